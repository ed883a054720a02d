/*
 * The platform's AppCompatTextView under the app's name, with only the constructor layout
 * inflation uses.
 */
package de.welralia.lookup.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class TextView extends AppCompatTextView {
	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
