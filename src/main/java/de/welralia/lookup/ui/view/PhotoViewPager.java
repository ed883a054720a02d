/*
 * A ViewPager for gallery photos whose single constructor is the two-argument one layout inflation
 * calls.
 */
package de.welralia.lookup.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery's pager of photos.
 */
public class PhotoViewPager extends ViewPager {
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
