package unnamed;

/**
 * How the loader shows a bitmap: through its displayer.
 */
public final class DisplayImageOptions {
	final BitmapLoadCallback displayer;
	
	private DisplayImageOptions(BitmapLoadCallback displayer) {
		this.displayer = displayer;
	}
	
	/**
	 * Sets the bitmap on its target as it is.
	 */
	public static DisplayImageOptions createSimple() {
		return new DisplayImageOptions((bitmap, target, loadedFrom) -> target.setImageBitmap(bitmap));
	}
}
