/*
 * Single-method contract that turns a BitmapRequest into an Android Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoader {

  Bitmap load(BitmapRequest bitmapRequest);
}
