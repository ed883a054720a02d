/*
 * Adapts an ImageView to ViewAware. It sets bitmaps and drawables on the view and starts any
 * AnimationDrawable once it is attached. For sizing, it falls back to the view's maximum width and
 * height when the base class reports none.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageViewTarget extends ViewAware {
	
	public ImageViewTarget(ImageView imageView) {
		super(imageView);
	}
	
	@Override
	public ImageView getView() {
		return (ImageView) super.getView();
	}
	
	@Override
	protected void displayBitmap(Bitmap bitmap, View view) {
		((ImageView) view).setImageBitmap(bitmap);
	}
	
	@Override
	protected void displayDrawable(Drawable drawable, View view) {
		((ImageView) view).setImageDrawable(drawable);
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}
	
	@Override
	public ViewSize getSize() {
		
		// viewRef may already be cleared, and in that case the base class size is used instead.
		ImageView imageView = (ImageView) viewRef.get();
		if (imageView != null) {
			return ViewSize.of(imageView);
		}
		
		return super.getSize();
	}
	
	@Override
	public int getHeight() {
		
		int height = super.getHeight();
		// A non-positive height falls back to getMaxHeight. If the view is gone, the non-positive
		// value is returned unchanged.
		if (height <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				height = imageView.getMaxHeight();
			}
		}
		return height;
	}
	
	@Override
	public int getWidth() {
		
		int width = super.getWidth();
		if (width <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				width = imageView.getMaxWidth();
			}
		}
		return width;
	}
	
}
