package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A view as a bitmap target, held weakly so that a pending load does not keep it. Its size is
 * the laid-out one, else its layout parameters' (zero or less when neither gives one).
 */
public abstract class ViewAware implements BitmapTarget {
	protected final Reference<View> viewRef;
	
	public ViewAware(View view) {
		this.viewRef = new WeakReference<>(view);
	}
	
	public View getView() {
		return viewRef.get();
	}
	
	public ViewSize getSize() {
		return ViewSize.CROP;
	}
	
	public int getWidth() {
		View view = viewRef.get();
		if (view == null) return 0;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		return view.getWidth() > 0 || params == null ? view.getWidth() : params.width;
	}
	
	public int getHeight() {
		View view = viewRef.get();
		if (view == null) return 0;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		return view.getHeight() > 0 || params == null ? view.getHeight() : params.height;
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		View view = viewRef.get();
		if (view != null) {
			displayBitmap(bitmap, view);
		}
	}
	
	protected abstract void displayBitmap(Bitmap bitmap, View view);
	
	protected abstract void displayDrawable(Drawable drawable, View view);
}
