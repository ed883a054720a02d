package de.welralia.lookup.ui.activity;

import android.os.Bundle;

import de.welralia.lookup.App;
import de.welralia.lookup.R;
import de.welralia.lookup.ui.activity.base.BaseActivity;
import de.welralia.lookup.ui.fragment.reader.AccountsReaderFragment;

/**
 * The program's start: the reader account screen.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new AccountsReaderFragment()).commit();
		}
	}

	/**
	 * Each time the screen shows, the sign-in providers are updated from the server (with their
	 * icons), and their listeners told when that is done, so that the screen lists them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		App.getProviderDownloadListener().onStart();
		App.getProviderDownloadListener().onFinish();
	}
}
