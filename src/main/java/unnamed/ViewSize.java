package unnamed;

import android.widget.ImageView;

/**
 * How an image fills its view: wholly inside it, or cropped to cover it. The decoder scales
 * down by the larger side ratio for FIT_INSIDE and by the smaller for CROP.
 */
public enum ViewSize {
	FIT_INSIDE, CROP;
	
	public static ViewSize of(ImageView imageView) {
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			default:
				return CROP;
		}
	}
}
