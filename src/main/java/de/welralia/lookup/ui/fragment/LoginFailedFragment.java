package de.welralia.lookup.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.activity.GadgetsActivity;

import unnamed.AlertDialogBuilder;

/**
 * The dialog that a sign-in refused for the account's gadget limit opens: it offers to open the
 * account's gadgets (GadgetsActivity), where one can be removed to make room for this device.
 */
public class LoginFailedFragment extends DialogFragment {

	public static final String TAG = LoginFailedFragment.class.getSimpleName();

	/**
	 * A pak account has no sign-in provider: it is given as null.
	 */
	public static LoginFailedFragment newInstance(String login, String password, ReaderLoginProvider provider,
			GadgetsActivity.SourceType sourceType) {
		Bundle arguments = new Bundle();
		arguments.putString("login", login);
		arguments.putString("password", password);
		if (provider != null) {
			arguments.putString("provider", provider.getExportableRepresentation());
		}
		arguments.putSerializable("sourceType", sourceType);
		LoginFailedFragment fragment = new LoginFailedFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = requireArguments();
		String provider = arguments.getString("provider");
		AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
		builder.setTitle(R.string.login_failed_header);
		builder.setMessage(R.string.login_failed_gadget_limit);
		builder.setPositiveButton(R.string.login_failed_show_gadgets, R.drawable.ic_action_check,
				v -> GadgetsActivity.start(requireActivity(), arguments.getString("login"), arguments.getString("password"),
						provider == null ? null : ReaderLoginProvider.createFromExternalValue(provider),
						(GadgetsActivity.SourceType) arguments.getSerializable("sourceType")));
		builder.setNegativeButton(R.string.button_cancel, R.drawable.ic_action_cancel, null);
		return builder.create();
	}
}
