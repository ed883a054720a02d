package unnamed;

import android.graphics.Bitmap;

/**
 * Where a loaded bitmap is shown.
 */
public interface BitmapTarget {
	void setImageBitmap(Bitmap bitmap);
}
