package unnamed;

import android.graphics.Bitmap;

/**
 * Callback that receives a loaded bitmap, its target and source options.
 */
public interface BitmapLoadCallback {
    void onBitmapLoaded(final Bitmap bitmap, final BitmapTarget target, final BitmapOptions loadedFrom);
}
