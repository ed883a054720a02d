/*
 * Displays one image from the EXTRA_IMAGE_URI extra, with a progress view while ImageLoaderUtil
 * loads it. Cancellation closes the screen at once. A failure shows an attention dialog, and
 * dismissing that dialog closes the screen. Success just hides the progress view.
 */
package de.welralia.lookup.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import de.welralia.lookup.R;

import unnamed.ImageLoadListener;
import unnamed.ImageLoadError;
import unnamed.ImageLoaderUtil;
import unnamed.AlertDialogBuilder;

public class ImageOverviewActivity extends FragmentActivity {
	private ImageView imageView;
	private View progressView;

	public ImageOverviewActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_overview);

		imageView = findViewById(R.id.image_view);
		progressView = findViewById(R.id.progress);

		final String imageUri = getIntent().getStringExtra("EXTRA_IMAGE_URI");

		// The progress view is made visible before the load begins. Each terminal callback sets it
		// to INVISIBLE, which keeps its layout space.
		progressView.setVisibility(View.VISIBLE);

		ImageLoaderUtil.displayImage(imageUri, imageView, new ImageLoadListener(){
			@Override
			public void onLoadingCancelled(String uri, View view) {
				progressView.setVisibility(View.INVISIBLE);
				finish();
			}

			@Override
			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				progressView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingFailed(String uri, View view, ImageLoadError failReason) {
				progressView.setVisibility(View.INVISIBLE);
				AlertDialogBuilder dialog = new AlertDialogBuilder(ImageOverviewActivity.this);
				dialog.setTitle(R.string.title_attention);
				dialog.setMessage(R.string.image_unavailable);
				dialog.setNeutralButton(R.string.okay, R.drawable.ic_action_check, null);
				// Finishing on dismiss means any way of closing the dialog, not only the OK
				// button, leaves the screen.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						ImageOverviewActivity.this.finish();
					}
				});
				dialog.create().show();
			}

			@Override
			public void onLoadingStarted(String uri, View view) {
			}
		});
	}
}
