package de.welralia.lookup.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;

import de.welralia.lookup.ui.activity.GadgetsActivity;

/**
 * The dialog that a sign-in refused for the reader's gadget limit opens, for that account.
 */
public class LoginFailedFragment extends DialogFragment {

	public static final String TAG = LoginFailedFragment.class.getSimpleName();

	public static LoginFailedFragment newInstance(String login, String password, ReaderLoginProvider provider,
			GadgetsActivity.SourceType sourceType) {
		Bundle arguments = new Bundle();
		arguments.putString("login", login);
		arguments.putString("password", password);
		arguments.putString("provider", provider.getExportableRepresentation());
		arguments.putSerializable("sourceType", sourceType);
		LoginFailedFragment fragment = new LoginFailedFragment();
		fragment.setArguments(arguments);
		return fragment;
	}
}
