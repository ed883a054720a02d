package unnamed;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;

import java.util.List;

public class EmptyReaderListener implements AccountService.Listener {

	@Override
	public void onLoginWithProvider(String username, ReaderLoginProvider provider) {
	}
	
	
	@Override
	public void onLoginStarted(String passcode) {
	}
	
	
	@Override
	public void onLoginSuccess(ApiException result, ReaderLoginDTO loginDto) {
	}
	
	
	@Override
	public void onLoginFailed(String username, ApiException result) {
	}
	
	
	@Override
	public void onRegistered(String username, String provider, String passcode) {
	}
	
	
	@Override
	public void onSessionError(ApiException result) {
	}


	@Override
	public void onGadgetsLoaded(List<GadgetNameAndMac> info) {
	}

	
	@Override
	public void onProfileFailed(ApiException result) {
	}

	
	@Override
	public void onGadgetsFailed(ApiException result) {
	}
	
	
	
	@Override
	public void onOnlineChanged(boolean online) {
	}


	
	@Override
	public void onLogout(String account) {
	}

	
	@Override
	public void onGadgetRemoveFailed(ApiException result) {
	}


	
	@Override
	public void onPasswordResetFailed(ApiException result) {
	}


	
	@Override
	public void onDeactivationFailed(ApiException result) {
	}


	
	@Override
	public void onSettingsFailed(ApiException result) {
	}


	
	@Override
	public void onSettingsSaveFailed(ApiException result) {
	}


	
	@Override
	public void onAccountDeleted(String result) {
	}


	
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
	public void onRegistrationFailed(ApiException result) {
	}
	
	@Override
	public void onLogoutFailed(String passcode, ApiException result) {
	}
	
	
	@Override
	public void onAccountDeleteFailed(String passcode, ApiException result) {
	}

	
	@Override
	public void onPasswordChangeFailed(String passcode, ApiException result) {
	}

	
	@Override
	public void onGadgetAddFailed(String passcode, ApiException result) {
	}

	
	@Override
	public void onActivationFailed(String passcode, ApiException result) {
	}

	
	@Override
	public void onCodeRedeemFailed(String passcode, ApiException result) {
	}

	
	@Override
	public void onVerificationFailed(String passcode, ApiException result) {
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
	public void onPasswordChanged(String passcode) {
	}
	
	
	@Override
	public void onGadgetAdded(String passcode) {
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
