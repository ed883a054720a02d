/*
 * Runs the reader account screen: a login form, an account-creation form, social and provider
 * sign-in buttons, an offline panel, and a signed-in panel with a remember-me section for saving a
 * password. User actions enter through onClick and onEditorAction. They go to validation methods
 * that either show a dialog or start a request on App.getAuthManager(). Results come back through
 * AuthManager.Listener callbacks, which mostly call refreshState or pass the event to
 * LoginCallbackHelper. refreshState rebuilds every form from the AccountViewModel mode and the
 * auth manager's pending reader requests. The auth listener is attached only between onResume and
 * onPause, and the provider download listener only between onStart and onStop.
 */
package de.welralia.lookup.ui.fragment.reader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;
import com.softproduct.mylbw.model.Pak;
import com.softproduct.mylbw.model.ReaderProvider;

import de.welralia.lookup.App;
import de.welralia.lookup.R;
import de.welralia.lookup.Session;
import de.welralia.lookup.ui.activity.GadgetsActivity;
import de.welralia.lookup.ui.fragment.LoginFailedFragment;
import de.welralia.lookup.ui.fragment.base.BaseFragment;
import de.welralia.lookup.ui.fragment.reader.AccountViewModel.AccountMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.AlertDialogBuilder;
import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.AuthManager;
import unnamed.AuthManager.PendingRequest;
import unnamed.AuthManager.PendingRequest.Destination;
import unnamed.AuthManager.PendingRequest.RequestType;
import unnamed.AuthMode;
import unnamed.CheckBoxPrefs;
import unnamed.DialogFactory;
import unnamed.FeatureFlag;
import unnamed.KeyboardUtils;
import unnamed.LoginCallbackHelper;
import unnamed.ProviderAdapter;
import unnamed.ProviderDownloadListener;
import unnamed.SocialSessionHelper;

/**
 * Serves as its own click, editor-action, auth, provider-selection and RabrsAuthFragment callback.
 * Because of that, onClick and onEditorAction tell their sources apart by view id, and a new
 * control needs a matching branch there.
 */
public class AccountsReaderFragment extends BaseFragment implements
      View.OnClickListener,
      TextView.OnEditorActionListener,
      AuthManager.Listener,
      ProviderAdapter.ProviderSelectionListener,
      RabrsAuthFragment.Callback {

   /**
    * onViewCreated, onReaderLoggedIn and onReaderLoggedOut switch these three top-level panels.
    * The choice depends on whether the session has an account name and on AppConfig.authMode.
    */
   private View              loginModePanel;
   private View              offlinePanel;
   private View              accountSwitchPanel;
   private View              bottomPanel;
   /**
    * Child of loginModePanel. updateModeViews shows it or registerFormPanel, along with the
    * matching footer, according to the current AccountMode.
    */
   private View              loginFormPanel;
   private View              registerFormPanel;
   private View              loginFooter;
   private View              registerFooter;
   private TextView          headerText;

   /**
    * Visibility is computed only once, in onViewCreated. A click toggles the CheckBoxPrefs
    * preference but does not change this view's visibility.
    */
   private View              rememberToggleView;

   /**
    * Shown by updateAccountState only for a plain (SocialNet.NONE) account under AuthMode.NONE;
    * hidden for any other account.
    */
   private View              socialLoginsPanel;
   private RecyclerView      providerList;
   /**
    * Its enabled state is recalculated on each refreshState. It stays enabled while either the
    * login fields or the account-creation fields are usable.
    */
   private ProviderAdapter   providerAdapter;

   /**
    * Prefilled from Session.getSavedLogin() or from a pending LOGIN request. setLoginEnabled locks
    * them while a login-type request is pending.
    */
   private EditText          loginUsernameField;
   private EditText          loginPasswordField;
   private View              forgotPasswordButton;
   private View              loginButton;
   private View              lookupLink;

   /**
    * Part of the signed-in panel; a click opens GadgetsActivity. updateAccountState picks its
    * image from the session's login provider and hides it for RABRS accounts.
    */
   private ImageView         socialIcon;
   private TextView          accountNameLabel;
   private View              logoutButton;

   /**
    * updateAccountState shows this panel in place of logoutButton while a reader LOGOUT request is
    * pending.
    */
   private View              loggedInPanel;
   private TextView          titleLabel;
   private View              switchToRegisterButton;
   private View              switchToLoginButton;

   /**
    * Checking the box expands expandablePanel and unchecking collapses it. The register* fields
    * inside it feed submitRegistration, which saves a password for the account already in the
    * session through savePassword.
    */
   private CheckBox          rememberCheckBox;
   private ViewGroup         expandablePanel;
   private EditText          registerUsernameField;
   private EditText          registerPasswordField;
   private EditText          registerPasswordRepeatField;
   private View              registerSubmitButton;

   /**
    * Account-creation form. submitSocialRegistration sends these values to registerReader.
    * updateRegisterFields locks them, and prefills them, while a registration is pending.
    */
   private EditText          socialUsernameField;
   private EditText          socialPasswordField;
   private EditText          socialPasswordRepeatField;
   private View              socialSubmitButton;

   /**
    * Scoped to this fragment through ViewModelProvider, so the LOGIN/REGISTRATION mode survives
    * configuration changes. Its LiveData drives the observer set up in onViewCreated.
    */
   private AccountViewModel  viewModel;

   /**
    * Maps a network to its icon drawable for both the provider list and the signed-in panel. Any
    * network without a case returns null. It calls requireActivity, so use it only while the
    * fragment is attached.
    */
   private final IconProvider iconProvider = (socialNet, provider) -> {
      switch (socialNet) {
         case FACEBOOK:
            return ContextCompat.getDrawable(requireActivity(), R.drawable.icon_facebook);
         case TWITTER:
            return ContextCompat.getDrawable(requireActivity(), R.drawable.icon_twitter);
         case GOOGLEPLUS:
            return ContextCompat.getDrawable(requireActivity(), R.drawable.icon_google_plus);
         case OPEN_ID:
            // a downloaded provider icon takes precedence over the generic one
            if (provider != null && provider.isIconDownloaded()) {
               // Drawable.createFromPath returns null when the file cannot be decoded, so a broken
               // icon file produces no icon rather than the generic one.
               return Drawable.createFromPath(provider.getIconPath());
            }
            return ContextCompat.getDrawable(requireActivity(), R.drawable.icon_open_id);
         default:
            return null;
      }
   };

   /**
    * provider may be null. It is only consulted for OPEN_ID, where null falls back to the bundled
    * icon.
    */
   public interface IconProvider {
      Drawable getIcon(SocialNet socialNet, ReaderProvider provider);
   }

   /**
    * Gives the fragment an empty argument Bundle, so getArguments() is non-null from the start.
    */
   public AccountsReaderFragment() {
      setArguments(new Bundle());
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AccountViewModelFactory factory = new AccountViewModelFactory(this, null);
      viewModel = new ViewModelProvider(this, factory).get(AccountViewModel.class);
      // Checked only on first creation. After recreation, the retained view model already holds
      // whatever mode was in effect, so a pending REGISTRATION request must not force it again.
      if (savedInstanceState == null
            && App.getAuthManager().findRequestByType(RequestType.REGISTRATION, Destination.READER) != null) {
         viewModel.setMode(AccountMode.REGISTRATION);
      }
   }

   /**
    * attachToRoot is false because the fragment manager adds the returned view to container
    * itself.
    */
   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_login, container, false);
   }

   /**
    * Binds every view, wires listeners, builds the provider list, picks the top-level panel, and
    * starts observing the mode. This must run before any method that touches these fields,
    * including refreshState.
    */
   @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      titleLabel                   = view.findViewById(R.id.login_title);
      loginModePanel               = view.findViewById(R.id.login_and_read_panel);
      loginFormPanel               = loginModePanel.findViewById(R.id.login_form_panel);
      registerFormPanel            = loginModePanel.findViewById(R.id.register_form_panel);
      bottomPanel                  = loginModePanel.findViewById(R.id.switch_bar);
      loginFooter                  = loginModePanel.findViewById(R.id.login_footer);
      offlinePanel                 = view.findViewById(R.id.offline_panel);
      registerFooter               = loginModePanel.findViewById(R.id.register_footer);
      accountSwitchPanel           = view.findViewById(R.id.account_switch_panel);
      rememberToggleView           = view.findViewById(R.id.remember_toggle);
      headerText                   = view.findViewById(R.id.login_header_lbw);

      loginUsernameField       = view.findViewById(R.id.username_lbw);
      loginPasswordField       = view.findViewById(R.id.password_lbw);
      forgotPasswordButton     = view.findViewById(R.id.forgot_password);
      loginButton              = view.findViewById(R.id.login_button);
      lookupLink               = view.findViewById(R.id.lookup_link);
      socialLoginsPanel        = view.findViewById(R.id.social_logins_panel);
      socialIcon               = view.findViewById(R.id.social_icon);
      accountNameLabel         = view.findViewById(R.id.account_name);
      logoutButton             = view.findViewById(R.id.logout_button);
      loggedInPanel            = view.findViewById(R.id.logged_in_panel);

      rememberCheckBox         = view.findViewById(R.id.remember_account);
      expandablePanel          = view.findViewById(R.id.remember_expandable_panel);
      registerUsernameField    = view.findViewById(R.id.username);
      registerPasswordField    = view.findViewById(R.id.password);
      registerPasswordRepeatField
                               = view.findViewById(R.id.password_repeat);
      registerSubmitButton     = view.findViewById(R.id.register_button);

      socialUsernameField      = view.findViewById(R.id.social_username);
      socialPasswordField      = view.findViewById(R.id.social_password);
      socialPasswordRepeatField= view.findViewById(R.id.social_password_repeat);
      socialSubmitButton       = view.findViewById(R.id.social_register_button);

      switchToRegisterButton   = view.findViewById(R.id.switch_to_register);
      switchToLoginButton      = view.findViewById(R.id.switch_to_login);

      // Every clickable control routes to the single onClick, which branches on view id.
      rememberToggleView.setOnClickListener(this);
      forgotPasswordButton.setOnClickListener(this);
      loginButton.setOnClickListener(this);
      lookupLink.setOnClickListener(this);
      socialIcon.setOnClickListener(this);
      logoutButton.setOnClickListener(this);

      registerSubmitButton.setOnClickListener(this);
      socialSubmitButton.setOnClickListener(this);
      switchToRegisterButton.setOnClickListener(this);
      switchToLoginButton.setOnClickListener(this);

      // rememberCheckedListener is a field initialized at declaration, so it already exists when
      // onViewCreated runs.
      rememberCheckBox.setOnCheckedChangeListener(rememberCheckedListener);

      rememberToggleView.setVisibility(
            AppConfig.authMode == AuthMode.NONE
                  && CheckBoxPrefs.isChecked(requireContext())
                  ? View.VISIBLE
                  : View.GONE);

      // When the reader is disabled the adapter starts empty. loadProviders in onResume refills it
      // only under the same condition.
      List<ReaderProvider> initialProviders = Session.isReaderEnabled()
            ? App.getProviderDownloadListener().getProviders()
            : Collections.emptyList();

      // The adapter gets the icon mapping, the display names from R.array.social_names, the
      // downloaded providers, and this fragment as the receiver of onSocialNetSelected and
      // onProviderSelected.
      providerAdapter = new ProviderAdapter(iconProvider,
            Arrays.asList(getResources().getStringArray(R.array.social_names)),
            initialProviders,
            this);

      // Enabled up front. The first refreshState, from the mode observer or onResume, then sets it
      // according to pending requests.
      providerAdapter.setEnabled(true);

      providerList = view.findViewById(R.id.social_logo_panel);

      providerList.setVisibility(View.VISIBLE);

      // Lays provider icons out in rows that wrap and are centered horizontally.
      FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(getContext());
      flexLayoutManager.setFlexDirection(FlexDirection.ROW);
      flexLayoutManager.setJustifyContent(JustifyContent.CENTER);
      providerList.setLayoutManager(flexLayoutManager);

      providerList.setAdapter(providerAdapter);

      // Only the last field of each form listens for the editor action, so Enter or Done there
      // submits that form through onEditorAction.
      loginPasswordField.setOnEditorActionListener(this);
      socialPasswordRepeatField.setOnEditorActionListener(this);
      registerPasswordRepeatField.setOnEditorActionListener(this);

      // There are three layouts. No account name with a non-NONE auth mode shows only the offline
      // panel. No account name with AuthMode.NONE shows the login form. An existing account name
      // shows the account switch panel. onReaderLoggedOut and onReaderLoggedIn set the same
      // panels for those states.
      if (TextUtils.isEmpty(App.getSessionData().getLogin())) {
         if (AppConfig.authMode != AuthMode.NONE) {
            loginModePanel.setVisibility(View.GONE);
            offlinePanel.setVisibility(View.VISIBLE);
            accountSwitchPanel.setVisibility(View.GONE);
         } else {
            loginModePanel.setVisibility(View.VISIBLE);
            offlinePanel.setVisibility(View.GONE);
            accountSwitchPanel.setVisibility(View.GONE);
            // Only on first creation. After recreation the EditText restores its own text, and
            // writing the saved login here would overwrite what the user had typed.
            if (savedInstanceState == null) {
               String savedLogin = Session.getSavedLogin();
               if (!TextUtils.isEmpty(savedLogin)) {
                  loginUsernameField.setText(savedLogin);
               }
            }
         }
      } else {
         loginModePanel.setVisibility(View.GONE);
         offlinePanel.setVisibility(View.GONE);
         accountSwitchPanel.setVisibility(View.VISIBLE);
      }

      // The welcome text variant follows the same pak-warning flag that gates the pak confirmation
      // dialogs.
      headerText.setText(Session.isPakWarningEnabled()
            ? R.string.login_welcome_lbw
            : R.string.login_welcome_lbw_2);

      bottomPanel.setVisibility(View.VISIBLE);

      // Tied to the view lifecycle, so the observer goes away with the view. LiveData also
      // delivers the current mode when observing starts, which triggers an initial refreshState.
      // Switching to LOGIN clears only the login password. Switching to REGISTRATION clears both
      // social password fields. Usernames are kept in both cases.
      viewModel.getMode().observe(getViewLifecycleOwner(), mode -> {
         switch (mode) {
            case LOGIN:
               loginPasswordField.setText(null);
               break;
            case REGISTRATION:
               socialPasswordField.setText(null);
               socialPasswordRepeatField.setText(null);
               break;
         }
         refreshState();
      });
   }

   /**
    * Auth callbacks that arrive after this point are not seen. onResume makes up for that with
    * refreshState.
    */
   @Override public void onPause() {
      App.getAuthManager().removeListener(this);
      super.onPause();
   }

   /**
    * The auth listener registered here is removed in onPause. The refreshState call after registering
    * brings the view up to date with anything that changed while no listener was attached.
    */
   @Override public void onResume() {
      super.onResume();
      App.getAuthManager().addListener(this);
      loadProviders();
      refreshState();
   }

   /**
    * Stops provider download events once the fragment is no longer visible; onStart attaches them
    * again.
    */
   @Override public void onStop() {
      super.onStop();
      App.getProviderDownloadListener().removeListener(readerEventListener);
   }

   /**
    * Paired with the removal in onStop; the downloader listener is attached only between these two
    * calls.
    */
   @Override public void onStart() {
      super.onStart();
      App.getProviderDownloadListener().addListener(readerEventListener);
   }

   /**
    * Each case builds a deferred start call that captures isRegistration at the moment of
    * selection, not when a confirmation dialog is accepted. Any network without a case, such as
    * OPEN_ID or NONE, returns without starting anything. The start call then passes through the
    * same pak confirmation as provider logins.
    */
   @Override public void onSocialNetSelected(SocialNet socialNet) {
      boolean isRegistration = viewModel.isRegistrationMode();
      List<Pak> paks = App.getPakManager().getPaks();
      Runnable runnable;
      switch (socialNet) {
         case FACEBOOK:
            runnable = () -> App.getAuthManager().startFacebookLogin(getActivity(), isRegistration);
            break;
         case TWITTER:
            runnable = () -> App.getAuthManager().startOAuthLogin(getActivity(), "twitter", isRegistration);
            break;
         case GOOGLEPLUS:
            runnable = () -> App.getAuthManager().startGoogleSignIn(requireActivity(), isRegistration);
            break;
         default:
            return;
      }
      confirmPakThen(paks, runnable);
   }

   /**
    * This and the other pak, gadget, session and load callbacks below only forward their
    * arguments, together with this fragment, to the matching LoginCallbackHelper method.
    */
   @Override public void onPakActivationFailed(Pak pak, String importError) {
      LoginCallbackHelper.notifyPakActivationFailed(this, pak, importError);
   }

   @Override public void onPakDeactivated(Pak pak, boolean reconnect) {
      LoginCallbackHelper.notifyPakDeactivated(this, pak, reconnect);
   }

   /**
    * For a plain (SocialNet.NONE) registration, clears the social session held by
    * SocialSessionHelper. In every case it then refreshes the forms and empties the
    * account-creation fields.
    */
   @Override public void onReaderRegistered(String login, ReaderLoginProvider provider) {
      if (provider.getType() == SocialNet.NONE) {
         SocialSessionHelper.clearSession(requireActivity());
      }
      refreshState();
      clearSocialRegisterFields();
   }

   @Override public void onPakDeactivationFailed(String login, String errorMessage) {
      LoginCallbackHelper.notifyPakDeactivationFailed(this, login, errorMessage);
   }

   /**
    * Stores the new credentials in Session first. It then pops the top back-stack entry of the
    * parent fragment manager, such as the RabrsAuthFragment pushed by onRabrsAuthorized, before
    * forwarding the change to the auth manager and confirming with a dialog.
    */
   @Override public void onCredentialsUpdated(String login, String oldPassword, String newPassword) {
      Session.setSavedPassword(newPassword);
      Session.setSavedLogin(login);

      getParentFragmentManager().popBackStack();

      App.getAuthManager().updateCredentials(login, oldPassword, newPassword);
      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireActivity());
      dialogBuilder.setTitle(R.string.gadget_new_association_association_complete_header);
      dialogBuilder.setMessage(R.string.gadget_new_association_re_download);
      dialogBuilder.setNeutralButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
   }

   @Override public void onPakGadgetDisassociationFailed(String login, String mac,
         ApiException e) {
      LoginCallbackHelper.notifyGadgetDisassociationFailed(this, login, mac, e);
   }

   @Override public void onPakGadgetsLoaded(String login,
         List<GadgetNameAndMac> associatedGadgets) {
      LoginCallbackHelper.notifyAssociatedGadgetsLoaded(this, login, associatedGadgets);
   }

   @Override public void onReaderGadgetDisassociationFailed(String mac, ApiException e) {
      LoginCallbackHelper.notifyDisassociationFailed(this, mac, e);
   }

   @Override public void onPakReadersLoaded(String login, String[] readers) {
      LoginCallbackHelper.notifyPakReadersLoaded(this, login, readers);
   }

   @Override public void onReaderGadgetsLoaded(List<GadgetNameAndMac> gadgets) {
      LoginCallbackHelper.notifyGadgetsLoaded(this, gadgets);
   }

   @Override public void onReaderError(ApiException e) {
      LoginCallbackHelper.notifyRegistrationFailed(this, e);
   }

   /**
    * refreshState runs first so the login fields unlock before any dialog appears. The branch is
    * chosen by the exception message. The gadget-limit code opens LoginFailedFragment with the
    * attempted credentials. "reader.is.not.activated" offers an updatePassword request.
    * "reader.not.found" offers a switch to REGISTRATION mode. Anything else gets a generic
    * authentication error dialog.
    */
   @Override public void onReaderLoginFailed(ApiException e, ReaderLoginDTO loginInfo) {
      refreshState();
      String message = e.getMessage();
      // The constant sits on the left of each equals call, so a null message falls through to the
      // generic error branch instead of throwing.
      if ("exceeded.limit.of.readers.gadget".equals(message)) {
         LoginFailedFragment
               .newInstance(loginInfo.getLogin(), loginInfo.getPassword(),
                     ReaderLoginProvider.createFromExternalValue(loginInfo.getSocnet()),
                     GadgetsActivity.SourceType.READER)
               .show(requireActivity().getSupportFragmentManager(), LoginFailedFragment.TAG);
      } else {
         AlertDialogBuilder dialogBuilder;
         if ("reader.is.not.activated".equals(message)) {
            dialogBuilder = new AlertDialogBuilder(requireContext());
            dialogBuilder.setTitle(R.string.login_dialog_header);
            dialogBuilder.setMessage(R.string.login_dialog_reader_not_activated);
            dialogBuilder.setPositiveButton(R.string.button_request, R.drawable.icon_ok,
                  v -> App.getAuthManager().updatePassword(loginInfo.getLogin()));
         } else if ("reader.not.found".equals(message)) {
            dialogBuilder = new AlertDialogBuilder(requireContext());
            dialogBuilder.setTitle(R.string.login_dialog_header);
            dialogBuilder.setMessage(R.string.login_dont_have_rabrs_account);
            dialogBuilder.setNegativeButton(R.string.button_cancel, R.drawable.icon_cancel, null);
            dialogBuilder.setPositiveButton(R.string.common_register, R.drawable.icon_login,
                  v -> viewModel.setMode(AccountViewModel.AccountMode.REGISTRATION));
         } else {
            dialogBuilder = DialogFactory.createErrorDialog(requireActivity(), e, R.string.login_dialog_authentication_failed);
            dialogBuilder.setNeutralButton(R.string.button_ok, R.drawable.icon_ok, null);
         }
         dialogBuilder.create().show();
      }
   }

   /**
    * Loading changes only affect which controls are enabled, so a full refresh is enough.
    */
   @Override public void onLoadingChanged(boolean isLoading) {
      refreshState();
   }

   @Override public void onPakActivated(Pak pak, boolean reconnect) {
      LoginCallbackHelper.notifyPakActivated(this, pak, reconnect);
   }

   @Override public void onReaderGadgetDisassociated(String mac) {
      LoginCallbackHelper.notifyDisassociationPerformed(this, mac);
   }

   @Override public void onPakReadersFailed(String login, String errorMessage) {
      LoginCallbackHelper.notifyPakReadersFailed(this, login, errorMessage);
   }

   @Override public void onPakGadgetsLoadingFailed(String login,
         ApiException e) {
      LoginCallbackHelper.notifyAssociatedGadgetsFailed(this, login, e);
   }

   @Override public void onPakErrors(List<Pak> paks) {
      LoginCallbackHelper.notifyNewPakErrors(this, paks);
   }

   /**
    * Only shows an error dialog. Panels and fields stay as they are until another callback
    * refreshes them.
    */
   @Override public void onReaderLogoutFailed(ApiException e) {
      AlertDialogBuilder dialogBuilder = DialogFactory.createErrorDialog(getActivity(), e,
            R.string.account_logout_generic_error);
      dialogBuilder.setNeutralButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
   }

   /**
    * Clears both forms and shows the account switch panel. The mode is then forced back to LOGIN,
    * so that after a later logout the login form appears. setMode is called only when the mode
    * differs, because every LiveData update re-runs the observer, which clears fields and
    * refreshes again.
    */
   @Override public void onReaderLoggedIn() {
      refreshState();
      clearLoginFields();
      clearSocialRegisterFields();
      loginModePanel.setVisibility(View.GONE);
      offlinePanel.setVisibility(View.GONE);
      accountSwitchPanel.setVisibility(View.VISIBLE);
      if (viewModel.getMode().getValue() != AccountMode.LOGIN) {
         viewModel.setMode(AccountMode.LOGIN);
      }
   }

   @Override public void onPakGadgetDisassociated(String login, String mac) {
      LoginCallbackHelper.notifyGadgetDisassociated(this, login, mac);
   }

   @Override public void onPaksLoaded(List<Pak> paks) {
      LoginCallbackHelper.notifyPaksReceived(this, paks);
   }

   @Override public void onOnlineChanged(boolean online) {
      LoginCallbackHelper.notifySessionChanged(this, online);
   }

   /**
    * Refreshes before showing the dialog so the account-creation fields are unlocked behind it.
    * showAuthError handles the duplicate-account codes.
    */
   @Override public void onReaderRegistrationFailed(ApiException e) {
      refreshState();
      showAuthError(e);
   }

   /**
    * Pushes RabrsAuthFragment over R.id.container with a back-stack entry. Pressing back, or the
    * pop in onCredentialsUpdated, returns to this screen.
    */
   @Override public void onRabrsAuthorized(String url) {
      refreshState();
      FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
      transaction.add(R.id.container, RabrsAuthFragment.newInstance(url));
      transaction.addToBackStack(null);
      transaction.commit();
   }

   /**
    * After the error dialog, the password-saving fields are emptied. refreshState then unlocks
    * them, since the PASSWORD_SAVING request is no longer found among pending requests.
    */
   @Override public void onPasswordSavingFailed(ApiException e) {
      AlertDialogBuilder dialogBuilder = DialogFactory.createErrorDialog(getActivity(), e,
            R.string.account_remember_me_password_saving_failed);
      dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
      clearRegisterFields();
      refreshState();
      updateAccountState();
   }

   /**
    * Mirrors the no-account branch of onViewCreated and hides the account switch panel. Unlike
    * onViewCreated, it refills the saved login without checking for restored state.
    */
   @Override public void onReaderLoggedOut() {
      refreshState();
      clearRegisterFields();
      (AppConfig.authMode != AuthMode.NONE ? offlinePanel : loginModePanel).setVisibility(View.VISIBLE);
      accountSwitchPanel.setVisibility(View.GONE);
      String savedLogin = Session.getSavedLogin();
      if (!TextUtils.isEmpty(savedLogin)) {
         loginUsernameField.setText(savedLogin);
      }
   }

   /**
    * Shows the error and refreshes the forms so the lookup link and login fields unlock again.
    */
   @Override public void onRabrsAuthFailed(ApiException e) {
      AlertDialogBuilder dialogBuilder = DialogFactory.createErrorDialog(getActivity(), e, -1);
      dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
      refreshState();
      e.printStackTrace();
   }

   /**
    * Both the OK button and the dismiss listener collapse the remember panel. The collapse also
    * unchecks rememberCheckBox and, when it ends, empties the password-saving fields.
    */
   @Override public void onPasswordSaved(String login) {
      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireActivity());
      dialogBuilder.setTitle(R.string.gadget_new_association_association_complete_header);
      dialogBuilder.setMessage(R.string.account_remember_me_password_succesfully_saved);
      dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok,
            v -> setRememberExpanded(false));
      dialogBuilder.setOnDismissListener(dialogInterface -> setRememberExpanded(false));
      dialogBuilder.create().show();
      clearRegisterFields();
      refreshState();
   }

   @Override public void onReaderUpdateError(ApiException e) {
      LoginCallbackHelper.notifyLoadFailed(this, e);
   }

   /**
    * Confirmation only; it does not refresh any form state.
    */
   @Override public void onReaderUpdated() {
      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireActivity());
      dialogBuilder.setTitle(R.string.gadget_new_association_association_complete_header);
      dialogBuilder.setMessage(R.string.account_operation_complete_message);
      dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
   }

   @Override public void onReaderGadgetsLoadingFailed(ApiException e) {
      LoginCallbackHelper.notifyAssociatedGadgetsError(this, e);
   }

   /**
    * No dialog is shown for a state error; the forms are only re-synced with pending requests.
    */
   @Override public void onReaderStateError(ApiException e) {
      refreshState();
   }

   @Override public void onReaderStateChanged() {
      LoginCallbackHelper.notifySessionRefreshed(this);
   }

   /**
    * Flips the stored preference through CheckBoxPrefs; this fragment has no other visible effect.
    */
   private void onRememberToggleClick() {
      CheckBoxPrefs.toggle(requireContext());
   }

   /**
    * Uses the login username field as the account to recover. An empty field gives a dialog. With
    * network available, rememberLogin starts and the method returns without a dialog. Offline
    * gives a network dialog. Both dialog paths share the OK button added at the end.
    */
   private void requestPasswordReset() {
      String login = loginUsernameField.getText().toString();
      AlertDialogBuilder dialogBuilder;
      if (TextUtils.isEmpty(login)) {
         dialogBuilder = DialogFactory.createDialog(getActivity(), "",
               R.string.login_dialog_remember_login_field_empty);
      } else {
         if (App.isNetworkAvailable()) {
            App.getAuthManager().rememberLogin(login);
            return;
         }
         dialogBuilder = DialogFactory.createDialog(getActivity(), "",
               R.string.error_message_the_network_is_not_available);
      }
      dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
   }

   /**
    * Does nothing when the reader is disabled, so the adapter keeps its current list, which is
    * empty if it started disabled.
    */
   private void loadProviders() {
      if (Session.isReaderEnabled()) {
         List<ReaderProvider> providers = App.getProviderDownloadListener().getProviders();
         providerAdapter.setProviders(providers);
      }
   }

   /**
    * "reader.login.already.exists" and "reader.already.exists" are both treated as an existing
    * account, with an offer to switch to LOGIN mode. Any other message, including null, gets the
    * generic registration-failed dialog.
    */
   private void showAuthError(ApiException e) {
      AlertDialogBuilder dialogBuilder;
      String message = e.getMessage();
      if ("reader.login.already.exists".equals(message) || "reader.already.exists".equals(message)) {
         dialogBuilder = new AlertDialogBuilder(requireContext());
         dialogBuilder.setTitle(R.string.login_dialog_header);
         dialogBuilder.setMessage(R.string.account_already_exists_message);
         dialogBuilder.setNegativeButton(R.string.button_cancel, R.drawable.icon_cancel, null);
         dialogBuilder.setPositiveButton(R.string.button_login, R.drawable.icon_login,
               v -> viewModel.setMode(AccountViewModel.AccountMode.LOGIN));
      } else {
         dialogBuilder = DialogFactory.createErrorDialog(requireActivity(), e, R.string.account_registration_failed);
         dialogBuilder.setNeutralButton(R.string.button_ok, R.drawable.icon_ok, null);
      }
      dialogBuilder.create().show();
   }

   private void openLookupUrl() {
      App.getAuthManager().startRabrsAuth("lookup://" + App.getPackageId());
      refreshState();
   }

   /**
    * Shows the pak warning only when the warning is enabled and at least one pak exists; a null
    * list counts as none. Example: with the warning enabled and two paks, submitLogin runs only
    * after "proceed". With zero paks it runs at once.
    */
   private void confirmLogin() {
      List<Pak> paks = App.getPakManager().getPaks();
      if (Session.isPakWarningEnabled() && paks != null && paks.size() > 0) {
         AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireActivity());
         dialogBuilder.setTitle(R.string.login_paks_message_header);
         dialogBuilder.setMessage(R.string.login_paks_message);
         dialogBuilder.setPositiveButton(R.string.button_proceed, R.drawable.icon_ok, v -> submitLogin());
         dialogBuilder.setNegativeButton(R.string.button_cancel, R.drawable.icon_cancel, null);
         dialogBuilder.create().show();
      } else {
         submitLogin();
      }
   }

   /**
    * The confirmation text depends on the READER_PAKS feature flag. Only the positive button
    * starts logoutReader, followed by an immediate refresh to show the pending LOGOUT state.
    */
   private void confirmLogout() {
      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireActivity());
      dialogBuilder.setTitle(R.string.account_logout_confirmation_header);
      dialogBuilder.setMessage(App.getFeatureFlags().isEnabled(FeatureFlag.READER_PAKS)
            ? R.string.account_logout_confirmation_message_paks
            : R.string.account_logout_confirmation_message);
      dialogBuilder.setPositiveButton(R.string.account_logout_account, R.drawable.icon_ok, v -> {
         App.getAuthManager().logoutReader();
         refreshState();
      });
      dialogBuilder.setNegativeButton(R.string.button_no_stay, R.drawable.icon_cancel, null);
      dialogBuilder.create().show();
   }

   /**
    * Checks are made in order: both fields non-empty, then network available. Example: username
    * "user1" with an empty password gives the empty-fields dialog and makes no request. Both
    * filled while offline gives the network dialog. Both filled while online calls loginReader and
    * returns with no dialog.
    */
   private void submitLogin() {
      String login = loginUsernameField.getText().toString();
      AlertDialogBuilder dialogBuilder;
      String password = loginPasswordField.getText().toString();
      if (!TextUtils.isEmpty(login) && !TextUtils.isEmpty(password)) {
         if (App.isNetworkAvailable()) {
            App.getAuthManager().loginReader(login, password);
            refreshState();
            return;
         }
         dialogBuilder = DialogFactory.createDialog(getActivity(), "offline",
               R.string.error_message_the_network_is_not_available);
      } else {
         dialogBuilder = DialogFactory.createDialog(getActivity(), "",
               R.string.login_dialog_login_fields_empty);
      }
      dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
   }

   /**
    * Saves a password for the account already in the session, so the typed username must equal the
    * session login. Checks run in order: all three fields filled, username match, repeat match,
    * length between 5 and 50 inclusive, then network. Example: "abcd" (4 characters) fails the
    * length check, "abcde" passes it, and a 51-character password fails it.
    */
   private void submitRegistration() {
      KeyboardUtils.hideKeyboard(requireActivity());

      String login = App.getSessionData().getLogin();
      String username = registerUsernameField.getText().toString();
      String password = registerPasswordField.getText().toString();
      String repeat   = registerPasswordRepeatField.getText().toString();
      AlertDialogBuilder dialogBuilder;
      if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(repeat)) {
         if (!login.equals(username)) {
            dialogBuilder = DialogFactory.createDialog(getActivity(), "",
                  R.string.account_registration_username_account_match);
         } else if (!password.equals(repeat)) {
            dialogBuilder = DialogFactory.createDialog(getActivity(), "",
                  R.string.account_registration_password_repeat_match);
         } else if (password.length() < 5 || password.length() > 50) {
            dialogBuilder = DialogFactory.createDialog(getActivity(), "",
                  R.string.account_registration_password_length, 5, 50);
         } else {
            if (App.isNetworkAvailable()) {
               App.getAuthManager().savePassword(login, password);
               refreshState();
               return;
            }
            dialogBuilder = DialogFactory.createDialog(getActivity(), "",
                  R.string.error_message_the_network_is_not_available);
         }
      } else {
         dialogBuilder = DialogFactory.createDialog(getActivity(), "",
               R.string.login_dialog_fill_all_required_fields);
      }
      dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
   }

   /**
    * Hands the session's login, password and provider to GadgetsActivity as a READER source.
    */
   private void openGadgets() {
      String accountName = App.getSessionData().getLogin();
      String password = App.getSessionData().getPassword();
      ReaderLoginProvider loginProvider = App.getSessionData().getLoginProvider();
      GadgetsActivity.start(getActivity(), accountName, password, loginProvider, GadgetsActivity.SourceType.READER);
   }

   /**
    * Any pending reader REGISTRATION or SOCIAL_REGISTRATION locks the account-creation fields. A
    * pending plain (SocialNet.NONE) registration also refills them from the request, so the
    * submitted values stay visible. The returned flag feeds the provider adapter decision in
    * refreshState.
    */
   private boolean updateRegisterFields() {
      boolean areRegisterFieldsEnabled;
      PendingRequest pendingSocialRegistration = App.getAuthManager().findRequestByType(
            RequestType.SOCIAL_REGISTRATION, Destination.READER);
      PendingRequest pendingRegistration = App.getAuthManager().findRequestByType(
            RequestType.REGISTRATION, Destination.READER);
      if (pendingRegistration != null || pendingSocialRegistration != null) {
         areRegisterFieldsEnabled = false;
      } else {
         areRegisterFieldsEnabled = true;
      }
      setSocialFieldsEnabled(areRegisterFieldsEnabled);
      if (pendingRegistration != null && pendingRegistration.socialNet == SocialNet.NONE) {
         String login = pendingRegistration.login;
         String password = pendingRegistration.password;
         socialUsernameField.setText(login);
         socialPasswordField.setText(password);
         socialPasswordRepeatField.setText(password);
      }
      return areRegisterFieldsEnabled;
   }

   /**
    * Login controls unlock only when no LOGIN, SOCIAL_LOGIN or RABRS_AUTH reader request is
    * pending. A pending LOGIN puts its password back, and its login only for a plain account (null
    * or NONE network). A pending social login empties both fields. With nothing pending, the typed
    * text is left untouched.
    */
   private boolean updateLoginFields() {
      boolean areLoginFieldsEnabled;
      PendingRequest pendingLogin = App.getAuthManager().findRequestByType(RequestType.LOGIN,
            Destination.READER);
      PendingRequest pendingSocialLogin = App.getAuthManager().findRequestByType(RequestType.SOCIAL_LOGIN,
            Destination.READER);
      PendingRequest pendingRabrsAccountLink = App.getAuthManager().findRequestByType(RequestType.RABRS_AUTH,
            Destination.READER);
      if (pendingLogin == null && pendingSocialLogin == null && pendingRabrsAccountLink == null) {
         areLoginFieldsEnabled = true;
      } else {
         areLoginFieldsEnabled = false;
      }
      setLoginEnabled(areLoginFieldsEnabled);
      if (pendingLogin != null) {
         loginUsernameField.setText(
               (pendingLogin.socialNet == null || pendingLogin.socialNet == SocialNet.NONE)
                     ? pendingLogin.login
                     : null);
         loginPasswordField.setText(pendingLogin.password);
      } else if (pendingSocialLogin != null) {
         loginUsernameField.setText(null);
         loginPasswordField.setText(null);
      }
      return areLoginFieldsEnabled;
   }

   /**
    * Rebuilds the signed-in account area from pending reader requests. While a LOGOUT request is
    * pending, the logout button is hidden and loggedInPanel is shown. The register controls stay
    * locked while a password saving or logout request is pending.
    */
   private void updateAccountState() {
      // updateAccountState runs inside every refreshState, so these views always follow the
      // current pending requests.
      PendingRequest pendingLogout = App.getAuthManager().findRequestByType(RequestType.LOGOUT,
            Destination.READER);
      setLoggedInState(pendingLogout != null);
      PendingRequest pendingPasswordSaving = App.getAuthManager().findRequestByType(RequestType.PASSWORD_SAVING,
            Destination.READER);
      setRegisterEnabled(pendingPasswordSaving == null && pendingLogout == null);
      if (pendingPasswordSaving != null) {
         String login = pendingPasswordSaving.password;
         String password = pendingPasswordSaving.newPassword;
         registerUsernameField.setText(login);
         registerPasswordField.setText(password);
         registerPasswordRepeatField.setText(password);
      }
      String accountName = App.getSessionData().getLogin();
      ReaderLoginProvider loginProvider = App.getSessionData().getLoginProvider();
      boolean isRemembered = App.getSessionData().isRemembered();
      if (isRemembered) {
         accountNameLabel.setTextColor(getResources().getColor(R.color.account_registered_text_color));
      } else {
         accountNameLabel.setTextColor(Color.RED);
      }
      // accountNameLabel is also in setRegisterEnabled's group. Because this later call wins, the
      // label stays enabled only for a remembered account with no password-saving or logout
      // request pending.
      setViewsEnabled(isRemembered && pendingPasswordSaving == null && pendingLogout == null,
            accountNameLabel);
      // A plain account under AuthMode.NONE shows the stored account name, a person icon and the
      // social logins panel. Any other account shows its network icon, or no icon for RABRS, and
      // takes its name from Session.getUserName().
      if (loginProvider.getType() == SocialNet.NONE && AppConfig.authMode == AuthMode.NONE) {
         accountNameLabel.setText(accountName);
         socialIcon.setImageResource(R.drawable.icon_person);
         socialLoginsPanel.setVisibility(View.VISIBLE);
      } else {
         socialIcon.setVisibility(View.VISIBLE);
         if (loginProvider.getType() == SocialNet.RABRS) {
            socialIcon.setVisibility(View.GONE);
         } else {
            // For OPEN_ID accounts the adapter lookup by provider id supplies the downloaded icon.
            // A missing provider yields null, which makes iconProvider fall back to the bundled
            // icon.
            Drawable drawable = iconProvider.getIcon(loginProvider.getType(), providerAdapter.findProviderById(loginProvider.getProviderId()));
            socialIcon.setImageDrawable(drawable);
         }
         socialLoginsPanel.setVisibility(View.GONE);
         accountNameLabel.setText(Session.getUserName());
      }
   }

   /**
    * The mode must already be set. A null value makes Objects.requireNonNull throw
    * NullPointerException instead of leaving the panels in an arbitrary state.
    */
   private void updateModeViews() {
      AccountMode mode = viewModel.getMode().getValue();
      switch (Objects.requireNonNull(mode)) {
         case LOGIN:
            loginFormPanel.setVisibility(View.VISIBLE);
            registerFormPanel.setVisibility(View.GONE);
            loginFooter.setVisibility(View.VISIBLE);
            registerFooter.setVisibility(View.GONE);
            titleLabel.setText(R.string.account_registration_login_title);
            break;
         case REGISTRATION:
            loginFormPanel.setVisibility(View.GONE);
            registerFormPanel.setVisibility(View.VISIBLE);
            loginFooter.setVisibility(View.GONE);
            registerFooter.setVisibility(View.VISIBLE);
            titleLabel.setText(R.string.account_registration_register_title);
            break;
      }
   }

   private void clearSocialRegisterFields() {
      socialUsernameField.setText(null);
      socialPasswordField.setText(null);
      socialPasswordRepeatField.setText(null);
   }

   private void clearLoginFields() {
      loginUsernameField.setText(null);
      loginPasswordField.setText(null);
   }

   private void clearRegisterFields() {
      registerUsernameField.setText(null);
      registerPasswordField.setText(null);
      registerPasswordRepeatField.setText(null);
   }

   /**
    * Disabled views are also drawn at half opacity, so the locked state is visible and not only
    * non-interactive.
    */
   private void setViewsEnabled(boolean enabled, View... views) {
      for (View view : views) {
         view.setEnabled(enabled);
         view.setAlpha(enabled ? 1.0f : 0.5f);
      }
   }

   /**
    * Covers the password-saving form and, beyond it, the signed-in controls (social icon, account
    * label, logout button) and the switch-to-login button. All of them lock together.
    */
   private void setRegisterEnabled(boolean isRegisterEnabled) {
      setViewsEnabled(isRegisterEnabled,
            socialIcon, accountNameLabel, logoutButton,
            registerUsernameField, registerPasswordField, registerPasswordRepeatField,
            registerSubmitButton, switchToLoginButton);
   }

   private void setSocialFieldsEnabled(boolean isSocialEnabled) {
      setViewsEnabled(isSocialEnabled,
            socialUsernameField, socialPasswordField, socialPasswordRepeatField, socialSubmitButton);
   }

   private void setLoginEnabled(boolean isLoginEnabled) {
      setViewsEnabled(isLoginEnabled,
            loginUsernameField, loginPasswordField, forgotPasswordButton,
            loginButton, lookupLink, switchToRegisterButton);
   }

   /**
    * true means a logout is pending: the logout button is hidden and loggedInPanel is shown in its
    * place.
    */
   private void setLoggedInState(boolean isLoggedIn) {
      if (isLoggedIn) {
         logoutButton.setVisibility(View.GONE);
         loggedInPanel.setVisibility(View.VISIBLE);
      } else {
         logoutButton.setVisibility(View.VISIBLE);
         loggedInPanel.setVisibility(View.GONE);
      }
   }

   /**
    * setChecked notifies rememberCheckedListener only when the checked state actually changes.
    * measure(0, 0) uses UNSPECIFIED specs to get the panel's natural height. The height then runs
    * 0→h or h→0 over 300 ms by rewriting its layout params on each frame. The checkbox is disabled
    * until the animation ends, so the user cannot start a second, overlapping one.
    */
   private void setRememberExpanded(boolean isExpanding) {
      rememberCheckBox.setChecked(isExpanding);
      expandablePanel.measure(0, 0);
      int height = expandablePanel.getMeasuredHeight();
      ValueAnimator animator = isExpanding ? ValueAnimator.ofInt(0, height) : ValueAnimator.ofInt(height, 0);
      animator.addUpdateListener(animation -> {
         int h = (Integer) animation.getAnimatedValue();
         ViewGroup.LayoutParams lp = expandablePanel.getLayoutParams();
         lp.height = h;
         expandablePanel.setLayoutParams(lp);
      });
      animator.addListener(new AnimatorListenerAdapter() {
         @Override public void onAnimationStart(Animator animation) {
            // Expanding must make the panel visible before its height starts growing. Collapsing
            // hides the keyboard first, because the fields inside are about to disappear.
            if (isExpanding) {
               expandablePanel.setVisibility(View.VISIBLE);
            } else {
               KeyboardUtils.hideKeyboard(requireActivity());
            }
            rememberCheckBox.setEnabled(false);
         }

         @Override public void onAnimationEnd(Animator animation) {
            // The panel is hidden and its password-saving fields emptied only once it has shrunk
            // to zero, so no typed password remains in a closed panel.
            if (!isExpanding) {
               expandablePanel.setVisibility(View.GONE);
               registerUsernameField.setText(null);
               registerPasswordField.setText(null);
               registerPasswordRepeatField.setText(null);
            }
            rememberCheckBox.setEnabled(true);
         }
      });
      animator.setDuration(300);
      animator.start();
   }

   /**
    * Order matters: panels first, then each form's lock, then the provider adapter, then the
    * signed-in panel. Example: with a LOGIN pending and no registration pending, the login flag is
    * false and the register flag true, so the adapter stays enabled. With both kinds pending, both
    * flags are false and the adapter is disabled.
    */
   private void refreshState() {
      updateModeViews();
      boolean isLoginFieldsEnabled = updateLoginFields();
      boolean isRegisterFieldsEnabled = updateRegisterFields();
      providerAdapter.setEnabled(isLoginFieldsEnabled || isRegisterFieldsEnabled);
      updateAccountState();
   }

   /**
    * Reacts only to the remember checkbox. It expands or collapses the panel to match the new
    * checked state.
    */
   private final CompoundButton.OnCheckedChangeListener rememberCheckedListener = (
         buttonView, isChecked) -> {
      if (buttonView.getId() == R.id.remember_account) {
         setRememberExpanded(isChecked);
      }
   };

   /**
    * The callbacks that show dialogs or clear fields go through runOnUiThread. onIconReady and
    * onComplete call the adapter directly.
    */
   private final ProviderDownloadListener.Listener readerEventListener = new ProviderDownloadListener.Listener() {
      @Override public void onPartnerSignedIn(String providerId, String accessToken, String providerName) {
         // not needed
      }

      @Override public void onIconReady(String providerId) {
         // Hands the provider id to providerAdapter.selectProvider once that provider's icon is
         // ready.
         providerAdapter.selectProvider(providerId);
      }

      @Override public void onFailure(ApiException e) {
         // Download failures reuse showAuthError, so the duplicate-account codes get the same
         // switch-to-login offer as a failed registration.
         runOnUiThread(() -> showAuthError(e));
      }

      @Override public void onPartnerRegistered(String accessToken, String providerId, String providerName) {
         runOnUiThread(AccountsReaderFragment.this::clearSocialRegisterFields);
      }

      @Override public void onWarning(ApiException apiException) {
         runOnUiThread(() -> {
            AlertDialogBuilder dialogBuilder = DialogFactory.createErrorDialog(getActivity(), apiException, -1);
            dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok, null);
            dialogBuilder.create().show();
         });
      }

      @Override public void onItemFailed(String providerId, ApiException e) {
         // not needed
      }

      // Re-reads the provider list once downloads finish. This still applies only while the reader
      // is enabled.
      @Override public void onComplete() {
         loadProviders();
      }
   };

   /**
    * Starts an OAuth login through the generic path, using the selected provider's name. The
    * registration flag is captured at selection time, and pak confirmation gates the start just as
    * in onSocialNetSelected.
    */
   @Override public void onProviderSelected(ReaderProvider provider) {
      boolean isRegistration = viewModel.isRegistrationMode();
      confirmPakThen(App.getPakManager().getPaks(),
            () -> App.getAuthManager().startOAuthLogin(getActivity(), provider.getName(), isRegistration));
   }

   /**
    * Runs the action at once unless the pak warning is enabled and at least one pak exists, in
    * which case the user must confirm first. Cancelling drops the action. A null pak list counts
    * as empty.
    */
   private void confirmPakThen(List<Pak> paks, Runnable runnable) {
      if (Session.isPakWarningEnabled() && paks != null && paks.size() > 0) {
         AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireActivity());
         dialogBuilder.setTitle(R.string.login_paks_message_header);
         dialogBuilder.setMessage(R.string.login_paks_message);
         dialogBuilder.setPositiveButton(R.string.button_proceed, R.drawable.icon_ok, v -> runnable.run());
         dialogBuilder.setNegativeButton(R.string.button_cancel, R.drawable.icon_cancel, null);
         dialogBuilder.create().show();
      } else {
         runnable.run();
      }
   }

   /**
    * Any change in a social network's pending state can lock or unlock the forms, so the whole
    * screen is refreshed.
    */
   @Override public void onSocialStateChanged(SocialNet socialNet, boolean pending) {
      refreshState();
   }

   /**
    * Ids are compared one by one because all bound controls share this listener. An id without a
    * branch is ignored.
    */
   @Override public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.remember_toggle) {
         onRememberToggleClick();
      } else if (id == R.id.forgot_password) {
         requestPasswordReset();
      } else if (id == R.id.login_button) {
         confirmLogin();
      } else if (id == R.id.lookup_link) {
         openLookupUrl();
      } else if (id == R.id.social_icon) {
         openGadgets();
      } else if (id == R.id.logout_button) {
         confirmLogout();
      } else if (id == R.id.register_button) {
         submitRegistration();
      } else if (id == R.id.social_register_button) {
         submitSocialRegistration();
      } else if (id == R.id.switch_to_register) {
         // Only the mode is changed here. The LiveData observer then clears the relevant password
         // fields and refreshes the views.
         viewModel.setMode(AccountMode.REGISTRATION);
      } else if (id == R.id.switch_to_login) {
         viewModel.setMode(AccountMode.LOGIN);
      }
   }

   /**
    * Unlike submitRegistration, this does not check that the repeat field is filled. An empty
    * repeat still fails the equality check. Example: password "abcde" with an empty repeat gives
    * the repeat-mismatch dialog. With a matching repeat and network, registerReader starts and no
    * dialog is shown.
    */
   private void submitSocialRegistration() {
      String username = socialUsernameField.getText().toString();
      String password = socialPasswordField.getText().toString();
      String repeat = socialPasswordRepeatField.getText().toString();
      AlertDialogBuilder dialogBuilder;
      if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
         if (!password.equals(repeat)) {
            dialogBuilder = DialogFactory.createDialog(getActivity(), "",
                  R.string.social_registration_password_repeat_match);
         } else if (password.length() < 5 || password.length() > 50) {
            dialogBuilder = DialogFactory.createDialog(getActivity(), "",
                  R.string.account_registration_password_length, 5, 50);
         } else {
            if (App.isNetworkAvailable()) {
               App.getAuthManager().registerReader(username, password);
               refreshState();
               return;
            }
            dialogBuilder = DialogFactory.createDialog(getActivity(), "",
                  R.string.error_message_the_network_is_not_available);
         }
      } else {
         dialogBuilder = DialogFactory.createDialog(getActivity(), "",
               R.string.login_dialog_fill_all_required_fields);
      }
      dialogBuilder.setPositiveButton(R.string.button_ok, R.drawable.icon_ok, null);
      dialogBuilder.create().show();
   }

   /**
    * event is null for plain IME actions, so either the Enter key or IME_ACTION_DONE counts as
    * submit. Returning true consumes the action. Any other key or action on these fields returns
    * false, leaving the default editor behaviour in place.
    */
   @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      int id = v.getId();
      if (id == R.id.password_lbw) {
         if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
               || actionId == EditorInfo.IME_ACTION_DONE) {
            confirmLogin();
            return true;
         }
         return false;
      }
      if (id == R.id.social_password_repeat) {
         if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
               || actionId == EditorInfo.IME_ACTION_DONE) {
            submitSocialRegistration();
            return true;
         }
      } else if (id == R.id.password_repeat) {
         if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
               || actionId == EditorInfo.IME_ACTION_DONE) {
            submitRegistration();
            return true;
         }
      }
      return false;
   }
}
