/*
 * Implements every AccountService.Listener callback with an empty body, so a subclass can override
 * just the events it needs and ignore the rest.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;

import java.util.List;

/**
 * Holds no state, so calls in any order or number have no effect.
 */
public class EmptyReaderListener implements AccountService.Listener {

	@Override
	public void onRegistrationSucceeded(String username, ReaderLoginProvider provider) {
	}
	
	
	@Override
	public void onAccountLinked(String url) {
	}
	
	
	/**
	 * Both the refusal error and the login DTO are dropped; nothing is logged or rethrown here.
	 */
	@Override
	public void onLoginRefused(ApiException error, ReaderLoginDTO loginDto) {
	}
	
	
	@Override
	public void onLoginFailed(String username, ApiException error) {
	}
	
	
	@Override
	public void onRegistered(String username, String provider, String passcode) {
	}
	
	
	@Override
	public void onSessionError(ApiException error) {
	}


	/**
	 * The gadget list is neither stored nor read, so a null or empty list is handled alike.
	 */
	@Override
	public void onGadgetsLoaded(List<GadgetNameAndMac> info) {
	}

	
	@Override
	public void onPasswordSaveFailed(ApiException error) {
	}

	
	@Override
	public void onGadgetsFailed(ApiException error) {
	}
	
	
	
	/**
	 * State-change callbacks such as this one keep no previous value, so repeated identical flags
	 * are harmless.
	 */
	@Override
	public void onOnlineChanged(boolean online) {
	}


	
	@Override
	public void onLogout(String account) {
	}

	
	@Override
	public void onGadgetRemoveFailed(ApiException error) {
	}


	
	@Override
	public void onPasswordResetFailed(ApiException error) {
	}


	
	@Override
	public void onDeactivationFailed(ApiException error) {
	}


	
	@Override
	public void onAccountLinkFailed(ApiException error) {
	}


	
	@Override
	public void onSettingsSaveFailed(ApiException error) {
	}


	
	@Override
	public void onAccountDeleted(String result) {
	}


	
	/**
	 * All three strings are ignored; any of them may be null without effect.
	 */
	@Override
	public void onProfileUpdated(String passcode, String key, String result) {
	}


	
	@Override
	public void onActivationStarted(String action) {
	}


	
	@Override
	public void onCodeRedeemed(String result) {
	}


	
	@Override
	public void onVerified(String result) {
	}


	/**
	 * Parameterless notifications below do nothing, so an override need not call super.
	 */
	@Override
	public void onSettingsLoaded() {
	}


	@Override
	public void onReset() {
	}


	@Override
	public void onSettingsSaved() {
	}

	@Override
	public void onRegistrationFailed(ApiException error) {
	}
	
	@Override
	public void onLogoutFailed(String passcode, ApiException error) {
	}
	
	
	@Override
	public void onAccountDeleteFailed(String passcode, ApiException error) {
	}

	
	@Override
	public void onPasswordChangeFailed(String passcode, ApiException error) {
	}

	
	/**
	 * Failure callbacks taking an identifier and an ApiException discard both, so errors reach no
	 * handler unless a subclass overrides them.
	 */
	@Override
	public void onGadgetDisassociationFailed(String mac, ApiException error) {
	}

	
	@Override
	public void onActivationFailed(String passcode, ApiException error) {
	}

	
	@Override
	public void onCodeRedeemFailed(String passcode, ApiException error) {
	}

	
	@Override
	public void onVerificationFailed(String passcode, ApiException error) {
	}

	
	@Override
	public void onSyncingChanged(boolean started) {
	}

	
	@Override
	public void onBusyChanged(boolean started) {
	}
	
	
	@Override
	public void onEmailChanged(String passcode, String key) {
	}

	
	@Override
	public void onPasswordChanged(String login) {
	}
	
	
	@Override
	public void onGadgetDisassociated(String mac) {
	}
	
	
	@Override
	public void onGadgetRemoved() {
	}


	@Override
	public void onPasswordResetSent() {
	}


	@Override
	public void onActivated() {
	}


	@Override
	public void onDeactivated() {
	}
}
