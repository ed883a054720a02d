/*
 * Feeds a list with categories and inserts one header row before the first custom category.
 * setCategories sorts the given categories and wraps them into items. getView then picks the
 * category or header layout for each row from getItemViewType. Category rows are shown activated
 * when their id is in the selected list.
 */
package unnamed;

import de.welralia.lookup.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.softproduct.mylbw.model.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private List<CategoryItem> items;
	private LayoutInflater inflater;
	/**
	 * setSelectedIds stores the caller's list itself, not a copy, so later changes to that list
	 * show on the next bind.
	 */
	private List<Long> selectedIds = new ArrayList<Long>();

	public CategoryAdapter(Context context){
		inflater = LayoutInflater.from(context);
		items = new ArrayList<CategoryItem>();
	}

	private View getCategoryView(int position, View convertView, ViewGroup parent){
		Category category = items.get(position).category;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.category_item, parent, false);
		}
		TextView nameView = (TextView) ViewHelper.findView(convertView, R.id.category_name);
		nameView.setText(category.getName());
		// Activation is set both ways because convertView may be recycled from a row that was
		// selected.
		if (selectedIds.contains(category.getId())){
			nameView.setActivated(true);
		} else {
			nameView.setActivated(false);
		}
		return convertView;
	}

	private View getHeaderView(int position, View convertView, ViewGroup parent){
		if (convertView == null){
			convertView = inflater.inflate(R.layout.category_header, parent, false);
		}
		// The cast requires the category_header layout's root to be a TextView.
		TextView headerView = (TextView) convertView;
		headerView.setText(items.get(position).titleRes);
		return convertView;
	}

	private static class CategoryItem {

		final Category category;
		final int titleRes;

		CategoryItem(Category category){
			this.category = category;
			this.titleRes = -1;
		}

		CategoryItem(int titleRes){
			this.category = null;
			this.titleRes = titleRes;
		}

		boolean isHeader(){
			return category == null;
		}
	}

	private List<CategoryItem> buildItems(List<Category> categories){
		// Sorts the caller's list in place, non-custom categories first and then custom ones, each
		// by ascending order. For example, C (order 1) and A (order 2), both non-custom, with B
		// (order 1, custom) become C, A, header, B.
		Collections.sort(categories, (first, second) -> {
			if (first.isCustom() != second.isCustom()){
				return second.isCustom() ? -1 : 1;
			}
			return first.getOrder() - second.getOrder();
		});

		// The extra slot is for the single header item.
		List<CategoryItem> newItems = new ArrayList<CategoryItem>(categories.size() + 1);
		boolean sharedHeaderAdded = false;
		for (Category category : categories){
			if (!sharedHeaderAdded && category.isCustom()){
				newItems.add(new CategoryItem(R.string.default_categories_header));
				sharedHeaderAdded = true;
			}
			newItems.add(new CategoryItem(category));
		}
		return newItems;
	}

	public Category findCategoryById(long id){
		for (CategoryItem item : items){
			// The header check comes first because header items have a null category.
			if (!item.isHeader() && item.category.getId() == id){
				return item.category;
			}
		}
		return null;
	}

	public void setCategories(List<Category> categories){
		items = buildItems(categories);
	}

	public void setSelectedIds(List<Long> selected) {
		this.selectedIds = selected;
	}

	private static final int TYPE_CATEGORY = 0;
	private static final int TYPE_HEADER = 1;

	@Override
	public int getItemViewType(int position) {
		return items.get(position).isHeader() ? TYPE_HEADER : TYPE_CATEGORY;
	}

	@Override
	public int getViewTypeCount() {
		// This count must match the two type constants, so the list recycles a view only into a
		// row of the same layout.
		return 2; //TYPE_CATEGORY and TYPE_HEADER
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)){
			case TYPE_CATEGORY:
				return getCategoryView(position, convertView, parent);
			case TYPE_HEADER:
				return getHeaderView(position, convertView, parent);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Category; use getItemId or findCategoryById to reach the
		// category.
		return position;
	}

	@Override
	public long getItemId(int position) {
		Category category = items.get(position).category ;
		// Header rows report -1 as their id.
		return category == null ? -1 : category.getId();
	}
}
