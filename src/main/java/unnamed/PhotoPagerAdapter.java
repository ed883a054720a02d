package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page an image, loaded by its URI. Each time the pager lays out its pages, the adapter
 * tells its listener whether it holds several.
 */
public class PhotoPagerAdapter extends PagerAdapter {
	private final List<String> items;
	private final Listener listener;
	
	public PhotoPagerAdapter(List<String> items, Listener listener) {
		this.items = items;
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.load(items.get(position), imageView);
		return imageView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void finishUpdate(ViewGroup container) {
		listener.onItemsChanged(getCount() > 1);
	}
	
	public interface Listener {
		void onItemsChanged(boolean hasMulti);
	}
}
