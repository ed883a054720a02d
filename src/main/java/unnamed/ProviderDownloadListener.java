package unnamed;

import android.content.Context;

import com.softproduct.mylbw.model.ReaderProvider;

import java.util.List;

public interface ProviderDownloadListener {

	List<ReaderProvider> getProviders();

	void addListener(Listener listener);

	void notifyPartnerSignedIn(String login, String provider, String displayName);

	void removeListener(Listener listener);

	void notifyPartnerRegistered(String login, String provider, String displayName);

	void onProviderIconReady(String providerId);

	void onStart();

	void onFinish();

	/**
	 * Signs the reader in with the partner's tokens (an OAuth client's access token and, in its
	 * token secret, the identity token), under the partner key that the context's resources hold.
	 * The listeners hear onPartnerSignedIn with the login, sign-in type and display name, or onWarning.
	 */
	void loginWithPartner(String accessToken, String identityToken, Context context);

	/**
	 * Registers the reader that the partner's tokens name, as loginWithPartner signs in. The
	 * listeners hear onPartnerRegistered with the login, sign-in type and display name, or onFailure.
	 */
	void registerWithPartner(String accessToken, String identityToken, Context context);

	interface Listener {
		void onFailure(ApiException apiException);

		void onPartnerSignedIn(String login, String provider, String displayName);

		void onPartnerRegistered(String login, String provider, String displayName);

		void onIconReady(String providerId);

		void onWarning(ApiException apiException);

		void onItemFailed(String providerId, ApiException apiException);

		void onComplete();
	}
}
