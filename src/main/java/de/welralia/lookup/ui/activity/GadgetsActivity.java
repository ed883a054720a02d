/*
 * Shows the gadgets tied to one account and lets the user disassociate one after a yes/no
 * confirmation. start packs the account name, password, optional login provider and source type
 * into intent extras, and onCreate reads them back and rebuilds the ReaderLoginProvider. Each
 * onResume asks the shared auth manager to load gadgets from the PAK or READER side and shows the
 * progress view. The auth manager's callbacks fill the adapter or show error dialogs, but only
 * results matching this screen's source type change the list. A successful disassociation triggers
 * a reload with the stored credentials.
 */
package de.welralia.lookup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;

import de.welralia.lookup.App;
import de.welralia.lookup.R;
import de.welralia.lookup.Session;
import de.welralia.lookup.ui.activity.base.BaseActivity;

import java.util.List;

import unnamed.AuthManager;
import unnamed.LoginCallbackHelper;
import unnamed.GadgetListAdapter;
import unnamed.DialogFactory;
import unnamed.ApiException;
import unnamed.AlertDialogBuilder;

public class GadgetsActivity extends BaseActivity {



	private View emptyView;

	private ListView gadgetList;

	private View progressView;
	private GadgetListAdapter adapter;

	/**
	 * Account name taken from the launching intent. It is reused for every load and disassociation
	 * request, and it also filters PAK load callbacks by account.
	 */
	private String accountName;

	private String accountPassword;
	/**
	 * Picks between the PAK and READER backends. It is set in onCreate, then switched on by
	 * onResume, the confirm action and every callback.
	 */
	private SourceType sourceType;

	private TextView accountLabelView;

	/**
	 * Maps the tapped row back to its gadget. getPositionForView counts header views, so
	 * subtracting getHeaderViewsCount gives the adapter index: with one header, list position 3
	 * becomes adapter item 2. The gadget is only acted on if the user confirms the dialog.
	 */
	private View.OnClickListener gadgetClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int position = gadgetList.getPositionForView(v);
			GadgetNameAndMac gadget = (GadgetNameAndMac)adapter.getItem(position - gadgetList.getHeaderViewsCount());
			showConfirmDialog(new GadgetClickListener(gadget));
		}
	};
	private View backButton;
	/**
	 * Stays null unless the intent carried a login provider type. Only READER requests receive it.
	 */
	private ReaderLoginProvider loginProvider;

	public GadgetsActivity() {
	}

	private void findViews() {
		backButton = getCustomActionBar().getCustomView().findViewById(R.id.back_n);
		accountLabelView = findViewById(R.id.account);
		gadgetList = findViewById(R.id.gadget_list);
		emptyView = findViewById(R.id.empty);	
		progressView = findViewById(R.id.progress_layout);	
	}

	private void initContent() {
		
		// Logins through a social network other than NONE show the session's user name in the
		// header; otherwise the account name from the intent is shown.
		if (loginProvider != null && loginProvider.getType() != SocialNet.NONE) {
			accountLabelView.setText(getString(R.string.header_product_overview, Session.getUserName()));
		} else
			accountLabelView.setText(getString(R.string.header_product_overview, accountName));
		
		
		// The adapter has to exist before checkLoadingGadgets runs, because showLoadingState reads
		// adapter.isEmpty().
		adapter = new GadgetListAdapter(this);
		gadgetList.setAdapter(adapter);
		adapter.setActivateClickListener(gadgetClickListener);
		backButton.setOnClickListener(backClickListener);
		
		checkLoadingGadgets();
	}

	private void checkLoadingGadgets() {
		// A request counts as in progress when the auth manager holds a pending LOADING_GADGETS
		// request for this screen's destination.
		boolean loadingGadgets = App.getAuthManager().findRequestByType(AuthManager.PendingRequest.RequestType.LOADING_GADGETS, getRequestDestination()) != null;
		showLoadingState(loadingGadgets);
	}

	public static void start(Context context, String accountName, String accountPassword, ReaderLoginProvider provider, SourceType type) {
		Intent intent = new Intent(context, GadgetsActivity.class);
		intent.putExtra("EXTRA_ACCOUNT_NAME", accountName);
		intent.putExtra("EXTRA_ACCOUNT_PASSWORD", accountPassword);
		// Provider extras are written only for a non-null provider. onCreate uses the presence of
		// the type extra to decide whether to rebuild a provider at all.
		if (provider != null) {
			intent.putExtra("EXTRA_ACCOUNT_LOGIN_PROVIDER", provider.getType());
			intent.putExtra("EXTRA_ACCOUNT_LOGIN_PROVIDER_ID", provider.getProviderId());
		}
		intent.putExtra("EXTRA_ACCOUNT_TYPE", type);
		context.startActivity(intent);
	}

	private void showConfirmDialog(View.OnClickListener listener) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.title_confirm);
		builder.setMessage(R.string.ask_gadget_activation);
		// Only the positive button carries the action; the negative button is given no listener.
		builder.setPositiveButton(R.string.yes, R.drawable.ic_action_check, listener);
		builder.setNegativeButton(R.string.no, R.drawable.ic_action_cancel, null);

		builder.create().show();
	}

	private AuthManager.PendingRequest.Destination getRequestDestination() {
		// Maps the source type to the auth manager's destination enum. It returns null only when
		// the value matches neither case.
		switch (sourceType) {
			case PAK:
				return AuthManager.PendingRequest.Destination.PAK;
			case READER:
				return AuthManager.PendingRequest.Destination.READER;
		}
		return null;
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * The empty view and the progress view are never shown together; once loaded, the empty view
	 * shows only when there are no gadgets.
	 */
	private void showLoadingState(boolean loadingGadgets) {
		if (loadingGadgets)
		{
			emptyView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
		}
		else 
		{
			emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
			progressView.setVisibility(View.GONE);
		}
	}

	private void setGadgets(List<GadgetNameAndMac> gadgets) {
		// The adapter's content is replaced first and then the list is notified, so the next
		// showLoadingState sees the new emptiness.
		adapter.setGadgets(gadgets);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();

		// findViews looks up the back button inside this custom action bar view.
		getCustomActionBar().setCustomView(R.layout.actionbar_title_gadgets);
	}

	@Override
	public void onPakGadgetDisassociationFailed(String account, String mac, ApiException e) {
		// Every error callback forwards to LoginCallbackHelper first. A dialog is shown only when
		// the screen's source matches and DialogFactory does not class the exception as handled
		// silently.
		LoginCallbackHelper.onAddError(this, account, mac, e);

		if (sourceType != SourceType.PAK || DialogFactory.isHandledSilently(e))
			return;

		adapter.notifyDataSetChanged();

		AlertDialogBuilder builder = DialogFactory.createAccountErrorDialog(this, e, -1, account);
		builder.setNeutralButton(R.string.okay, R.drawable.ic_action_check, null);
		builder.create().show();
	}

	@Override
	public void onPakGadgetsLoaded(String accountName, List<GadgetNameAndMac> gadgets) {
		LoginCallbackHelper.onGadgetsLoaded(this, accountName, gadgets);
		// PAK results for a different account name are dropped, but the loading state is still
		// cleared.
		if (sourceType == SourceType.PAK && accountName.equals(this.accountName)) {
			setGadgets(gadgets);
		}

		showLoadingState(false);
	}

	@Override
	public void onReaderGadgetDisassociationFailed(String mac, ApiException e) {
		LoginCallbackHelper.onReaderError(this, mac, e);
		if (sourceType != SourceType.READER || DialogFactory.isHandledSilently(e))
			return;

		adapter.notifyDataSetChanged();

		AlertDialogBuilder builder = DialogFactory.createErrorDialog(this, e, -1);

		builder.setNeutralButton(R.string.okay, R.drawable.ic_action_check, null);

		builder.create().show();
	}

	@Override
	public void onReaderGadgetsLoaded(List<GadgetNameAndMac> gadgets) {
		LoginCallbackHelper.onReaderGadgetsLoaded(this, gadgets);
		if (sourceType == SourceType.READER) {
			setGadgets(gadgets);
		}

		showLoadingState(false);
	}

	@Override
	public void onReaderGadgetDisassociated(String mac) {
		super.onReaderGadgetDisassociated(mac);

		// Reloads with this screen's stored credentials; the callback passes only the gadget's mac.
		if (sourceType == SourceType.READER)
			App.getAuthManager().loadReaderGadgets(accountName, accountPassword, loginProvider);
	}

	@Override
	public void onPakGadgetsLoadingFailed(String account, ApiException e)
	{
		LoginCallbackHelper.onPakError(this, account, e);

		// Both the early return and the dialog path end by clearing the loading state, so the
		// progress view never stays up after a failure.
		if(sourceType != SourceType.PAK || DialogFactory.isHandledSilently(e)) {
			showLoadingState(false);
			return;
		}

		adapter.notifyDataSetChanged();
		AlertDialogBuilder builder = DialogFactory.createAccountErrorDialog(this, e, -1, account);

		builder.setNeutralButton(R.string.okay, R.drawable.ic_action_check, null);

		builder.create().show();

		showLoadingState(false);
	}


	@Override
	public void onPakGadgetDisassociated(String account, String mac) {
		super.onPakGadgetDisassociated(account, mac);

		// The reload uses the field accountName, not the account passed to the callback.
		if (sourceType == SourceType.PAK)
			App.getAuthManager().loadPakGadgets(accountName, accountPassword);
	}


	@Override
	public void onReaderGadgetsLoadingFailed(ApiException e) {
		LoginCallbackHelper.onReaderFailure(this, e);
		// The list is refreshed only when a dialog is shown; the loading state is cleared in every
		// case.
		if (sourceType == SourceType.READER) {
			if (!DialogFactory.isHandledSilently(e)) {
				AlertDialogBuilder builder = DialogFactory.createErrorDialog(this, e, -1);
				builder.setNeutralButton(R.string.okay, R.drawable.ic_action_check, null);
				builder.create().show();
				adapter.notifyDataSetChanged();
			}
		}
		showLoadingState(false);
	}


	/**
	 * Holds the gadget chosen in the list until the user confirms. Its onClick sends a
	 * disassociation request for gadget.getIfv() to the backend matching sourceType. The refreshed
	 * list arrives later through the disassociated callbacks.
	 */
	private class GadgetClickListener implements View.OnClickListener {
		private GadgetNameAndMac gadget;

		GadgetClickListener(GadgetNameAndMac gadget) {
			this.gadget = gadget;
		}


		@Override
		public void onClick(View v) {
			switch (sourceType) {
			case PAK:
				App.getAuthManager().addDisassociationPak(accountName, accountPassword, gadget.getIfv());
				break;

			case READER:
				App.getAuthManager().disassociateGadget(gadget.getIfv(), accountName, accountPassword, loginProvider);
				break;
			}

			adapter.notifyDataSetChanged();
		}
	}

	public enum SourceType {
		PAK,
		READER,
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gadgets);

		// onResume and getRequestDestination switch on this value, so the activity relies on being
		// launched with a non-null type, as start provides.
		sourceType = (SourceType) getIntent().getSerializableExtra("EXTRA_ACCOUNT_TYPE");
		accountName = getIntent().getStringExtra("EXTRA_ACCOUNT_NAME");
		accountPassword = getIntent().getStringExtra("EXTRA_ACCOUNT_PASSWORD");
		if (getIntent().hasExtra("EXTRA_ACCOUNT_LOGIN_PROVIDER")) {
			SocialNet socialNet = (SocialNet) getIntent().getSerializableExtra("EXTRA_ACCOUNT_LOGIN_PROVIDER");
			// OPEN_ID providers are rebuilt from their provider id; every other network is rebuilt
			// from its type alone.
			if (socialNet == SocialNet.OPEN_ID) {
				String providerId = getIntent().getStringExtra("EXTRA_ACCOUNT_LOGIN_PROVIDER_ID");
				loginProvider = new ReaderLoginProvider(providerId);
			} else {
				loginProvider = new ReaderLoginProvider(socialNet);
			}
		}

		findViews();
		initContent();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Each resume starts a fresh load and shows the progress view. The loaded or failed
		// callbacks hide it again.
		switch (sourceType) {
		case PAK:
			App.getAuthManager().loadPakGadgets(accountName, accountPassword);			
			break;

		case READER:
			App.getAuthManager().loadReaderGadgets(accountName, accountPassword, loginProvider);
			break;
		}

		showLoadingState(true);

		super.onResume();
	}
}
