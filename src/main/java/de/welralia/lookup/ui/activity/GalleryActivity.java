/*
 * Shows a swipeable pager over a list of image URI strings passed through start, opening at the
 * given index. A tab strip is bound to the pager and is visible only when there is more than one
 * item. The adapter's callback can hide the strip again whenever it reports false.
 */
package de.welralia.lookup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.view.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoPagerAdapter;

public class GalleryActivity extends FragmentActivity {

	public GalleryActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// The list must be present, since its size is read below; start always supplies a copy.
		final List<String> items = getIntent().getStringArrayListExtra("EXTRA_ITEMS");
		int index = getIntent().getIntExtra("EXTRA_INDEX", 0);

		PhotoViewPager viewPager = findViewById(R.id.pager);
        final TabLayout tabLayout = findViewById(R.id.tabs);

		tabLayout.setupWithViewPager(viewPager);

        // Tabs appear only when the adapter reports true and there are at least two items. For
        // example, with one item they stay hidden whatever the adapter reports.
        viewPager.setAdapter(new PhotoPagerAdapter(items, hasMulti -> tabLayout.setVisibility((hasMulti && items.size() > 1) ? View.VISIBLE : View.GONE)));

		viewPager.setCurrentItem(index);

		// Sets the initial visibility before any adapter callback: one item gives GONE, three give
		// VISIBLE.
		tabLayout.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
	}

	public static void start(Context context, List<String> imageUris, int index) {
		Intent intent = new Intent(context, GalleryActivity.class);
		intent.putExtra("EXTRA_ITEMS", new ArrayList<>(imageUris));
		intent.putExtra("EXTRA_INDEX", index);
		context.startActivity(intent);
	}
}
