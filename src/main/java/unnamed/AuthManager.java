/*
 * Coordinates sign-in, registration, logout, gadget and password operations for reader accounts
 * and paks, along with Facebook, Google and generic OAuth social sign-in. Each public start method
 * first appends a PendingRequest to the shared requests list and then calls the reader or pak
 * manager from App. The result comes back through bridgeListener, the notifier callbacks or
 * appListener, which remove the matching requests and notify every registered Listener on the main
 * looper. Social flows add a SOCIAL_LOGIN or SOCIAL_REGISTRATION marker first, and that marker
 * later decides whether the returned identity is registered or logged in. The host activity must
 * forward onActivityResult.
 */
package unnamed;

import static unnamed.AuthManager.PendingRequest.Destination.PAK;
import static unnamed.AuthManager.PendingRequest.Destination.READER;
import static unnamed.AuthManager.PendingRequest.RequestType.DISASSOCIATION;
import static unnamed.AuthManager.PendingRequest.RequestType.LOADING_GADGETS;
import static unnamed.AuthManager.PendingRequest.RequestType.LOGIN;
import static unnamed.AuthManager.PendingRequest.RequestType.LOGOUT;
import static unnamed.AuthManager.PendingRequest.RequestType.PASSWORD_SAVING;
import static unnamed.AuthManager.PendingRequest.RequestType.RABRS_AUTH;
import static unnamed.AuthManager.PendingRequest.RequestType.READERS;
import static unnamed.AuthManager.PendingRequest.RequestType.REGISTRATION;
import static unnamed.AuthManager.PendingRequest.RequestType.SOCIAL_LOGIN;
import static unnamed.AuthManager.PendingRequest.RequestType.SOCIAL_REGISTRATION;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.Localization;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;
import com.softproduct.mylbw.model.Pak;

import de.welralia.lookup.App;
import de.welralia.lookup.R;
import de.welralia.lookup.Session;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements both notifier callback interfaces so the constructor can hand this same instance to
 * the PakNotifier and the GadgetNotifier.
 */
public class AuthManager implements PakNotifier.Callback, GadgetNotifier.Callback, com.facebook.m<com.facebook.login.q> {
    private static final String callbackTag = PakNotifier.Callback.class.getSimpleName();
    static final String logTag = AuthManager.class.getSimpleName();

    /**
     * Receives partner sign-in results, which are started by startOAuth for partner providers;
     * initSession subscribes it to the shared ProviderDownloadListener. Every state change here
     * uses SocialNet.OPEN_ID, whichever partner provider was picked.
     */
    private final ProviderDownloadListener.Listener appListener = new ProviderDownloadListener.Listener() {
        @Override
        public void onPartnerSignedIn(String login, String provider, String displayName) {
            // The display name is preferred for the session user name, and the login is the
            // fallback when the partner sends no name.
            Session.setUserName(displayName == null ? login : displayName);
            // Clears the OPEN_ID login marker before the reader login starts, so listeners see the
            // social flow end even while the reader login is still pending.
            setSocialState(SocialNet.OPEN_ID, false, false);
            addReaderLogin(login, ReaderLoginProvider.createFromExternalValue(provider));
        }

        @Override
        public void onPartnerRegistered(String login, String provider, String displayName) {
            Session.setUserName(displayName == null ? login : displayName);
            setSocialState(SocialNet.OPEN_ID, true, false);
            addReaderLogin(login, ReaderLoginProvider.createFromExternalValue(provider));
        }

        @Override
        public void onIconReady(String providerId) {

        }

        @Override
        public void onWarning(ApiException error) {
            // A warning ends a pending partner login, while a failure below ends a pending partner
            // registration; each clears only markers of its own type.
            setSocialState(SocialNet.OPEN_ID, false, false);
        }

        @Override
        public void onFailure(ApiException error) {
            setSocialState(SocialNet.OPEN_ID, true, false);
        }

        @Override
        public void onComplete() {
            App.getProviderDownloadListener().onStart();
        }

        @Override
        public void onItemFailed(String providerId, ApiException error) {

        }
    };
    /**
     * In-flight operations, which the UI can query through the findRequestBy methods. An entry is
     * added before its operation starts and removed by the callback that reports the outcome.
     * Entries that have no callback are never removed.
     */
    private final List<PendingRequest> requests = new ArrayList<>();
    /**
     * Every entry is called on the main looper through runOnMain; a listener added twice is called
     * twice.
     */
    private final List<Listener> listeners = new ArrayList<>();
    private com.facebook.k callbackManager;
    private com.facebook.f0 accessTokenTracker;
    private OAuthClient oauthClient;
    private com.google.android.gms.auth.api.signin.GoogleSignInClient googleClient;

    /**
     * Registers with the notifiers and the bridge only after the Facebook, Google and OAuth
     * clients are created, so a callback that arrives at once finds those fields set.
     */
    public AuthManager(Application application, String facebookAppId, String googleAppId, PakNotifier pakNotifier, GadgetNotifier gadgetNotifier, ReaderBridge bridge) {
        App.getPakManager().getPaks();

        initFacebook();
        initGoogleSignIn(application);
        initSession(facebookAppId, googleAppId);

        pakNotifier.addCallback(this);
        gadgetNotifier.addCallback(this);
        bridge.addListener(bridgeListener);
    }

    /**
     * Returns the first request that matches all three keys, or null. Requests created without a
     * social net hold SocialNet.NONE, so a lookup for a specific network skips them.
     */
    private PendingRequest findRequest(PendingRequest.RequestType type, PendingRequest.Destination dest, SocialNet net) {
        for (PendingRequest request : requests) {
            if (request.type == type && request.destination == dest && request.socialNet == net) {
                return request;
            }
        }
        return null;
    }

    /**
     * Compares only the language code, so a locale such as de_AT matches a localization whose
     * language is "de". It returns null when nothing matches, and getLocalization then falls back
     * to EN.
     */
    private Localization findLocalization(Locale locale) {
        for (Localization localization : Localization.values()) {
            if (locale.getLanguage().equals(localization.language)) {
                return localization;
            }
        }
        return null;
    }

    private void initGoogleSignIn(Application application) {
        googleClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(application,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build());
    }

    public static String resolveProviderName(String name, Context context) {
        if (name == null) {
            return null;
        }
        // Fixed positions in the oauth_providers array: facebook 0, google_plus 1, twitter 2,
        // azure_active_directory_2 3, so the array needs at least four entries. Any other name,
        // for example "github", comes back unchanged.
        String[] providers = context.getResources().getStringArray(R.array.oauth_providers);
        switch (name) {
            case "google_plus":
                return providers[1];
            case "facebook":
                return providers[0];
            case "azure_active_directory_2":
                return providers[3];
            case "twitter":
                return providers[2];
            default:
                return name;
        }
    }

    /**
     * Marks the flow pending before the popup opens. Init failure and cancellation both fall
     * through to the reset at the end of the callback. A partner success returns early and leaves
     * the reset to appListener, and a profile success returns early and leaves it to
     * OAuthProfileCallback.
     */
    private void startOAuth(final Context context, final OAuthProvider provider, final boolean register) {
        setSocialState(provider.getSocialNet(), register, true);

        oauthClient.authorize(context, provider.getName(), response -> {
            if (response.isInitFailed()) {
                String message = provider.getName() + "; Failed to init OAuth-popup:" + response.error;
            } else if (!response.isCancelled()) {
                // Partner providers hand the token and token secret to ProviderDownloadListener,
                // and their result comes back through appListener rather than a profile request.
                if (provider.getLoginProvider().isPartnerProvider()) {
                    ProviderDownloadListener downloadListener = App.getProviderDownloadListener();
                    if (register) {
                        downloadListener.registerWithPartner(response.accessToken, response.tokenSecret, App.getAppContext());
                        return;
                    }
                    downloadListener.loginWithPartner(response.accessToken, response.tokenSecret, App.getAppContext());
                    return;
                }
                // the social state is reset once the profile request completes
                response.requestProfile(new OAuthProfileCallback(this, provider, register));
                return;
            }
            setSocialState(provider.getSocialNet(), register, false);
        });
    }

    /**
     * Handles the profile response for non-partner providers. The register flag given at
     * startOAuth decides between registration and login, and the social state is reset on success,
     * on parse failure and on error.
     */
    class OAuthProfileCallback extends JsonRequestCallback {
        final AuthManager authManager;
        final OAuthProvider provider;
        final boolean register;

        OAuthProfileCallback(AuthManager authManager, OAuthProvider provider, boolean register) {
            this.authManager = authManager;
            this.provider = provider;
            this.register = register;
        }

        @Override
        public void onError(String error) {
            String message = provider.getName() + "; OAuth /me request error: " + error;
            authManager.setSocialState(provider.getSocialNet(), register, false);
        }

        @Override
        public void onSuccess(JSONObject json) {
            OAuthProvider.Profile profile = provider.parseProfile(json);
            // A null profile means the JSON could not be parsed, and then neither registration nor
            // login is started.
            if (profile != null) {
                String message = provider.getName() + "; OAuth /me request success.";
                Session.setUserName(profile.displayName);
                if (register) {
                    authManager.registerReaderWithProvider(profile.login, provider.getLoginProvider());
                } else {
                    authManager.addReaderLogin(profile.login, provider.getLoginProvider());
                }
            } else {
                String message = provider.getName() + "; OAuth /me request: unsupported response json.";
            }
            authManager.setSocialState(provider.getSocialNet(), register, false);
        }
    }

    /**
     * Removes at most one request, because the loop stops at the first match. A null login matches
     * any login, but a null mac matches only requests that have no mac. For example,
     * (DISASSOCIATION, READER, null, "AA") removes the first reader disassociation for mac "AA",
     * whatever its login.
     */
    private void removeRequests(PendingRequest.RequestType type, PendingRequest.Destination dest, String login, String mac) {
        List<PendingRequest> matches = new ArrayList<>();
        for (PendingRequest request : requests) {
            boolean found = request.type == type && request.destination == dest;
            if (login != null) {
                found &= login.equals(request.login);
            }
            if (mac != null) {
                found &= mac.equals(request.mac);
            } else if (request.mac != null) {
                found = false;
            }
            if (found) {
                matches.add(request);
                break;
            }
        }
        // Matches are collected first and removed after the loop, because removing from an
        // ArrayList while iterating it with for-each throws ConcurrentModificationException.
        requests.removeAll(matches);
    }

    private void addRequest(PendingRequest request) {
        requests.add(request);
    }

    /**
     * Ends whichever social flow is pending for the network. If markers of both kinds exist, only
     * the registration marker is cleared. If neither exists, listeners are not notified at all.
     */
    private void notifySocialResult(SocialNet net) {
        PendingRequest pendingRegistration = findRequest(SOCIAL_REGISTRATION, READER, net);
        PendingRequest pendingLogin = findRequest(SOCIAL_LOGIN, READER, net);
        if (pendingRegistration != null) {
            setSocialState(net, true, false);
        } else if (pendingLogin != null) {
            setSocialState(net, false, false);
        }
    }

    /**
     * With pending true, one marker is appended on each call, so two starts leave two markers.
     * With pending false, every marker of that type and network is removed. In both cases
     * listeners receive the new state later, on the main looper.
     */
    private void setSocialState(SocialNet net, boolean register, boolean pending) {
        PendingRequest.RequestType type = register ? SOCIAL_REGISTRATION : SOCIAL_LOGIN;
        if (pending) {
            PendingRequest request = new PendingRequest(type, READER);
            request.socialNet = net;
            addRequest(request);
        } else {
            clearSocialRequests(type, READER, net);
        }
        runOnMain(() -> {
            for (Listener l : listeners) {
                l.onSocialStateChanged(net, pending);
            }
        });
    }

    /**
     * getResult throws ApiException when the sign-in failed. A pending registration takes
     * precedence over a pending login, and with neither pending the account is ignored.
     * notifySocialResult runs after both success and failure, so the Google marker is always
     * cleared.
     */
    private void handleGoogleSignIn(com.google.android.gms.tasks.Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(com.google.android.gms.common.api.ApiException.class);
            Session.setUserName(account.getDisplayName());
            PendingRequest pendingRegistration = findRequest(SOCIAL_REGISTRATION, READER, SocialNet.GOOGLEPLUS);
            if (pendingRegistration != null) {
                registerReaderWithProvider(account.getEmail(), ReaderLoginProvider.GOOGLE);
            } else {
                PendingRequest pendingLogin = findRequest(SOCIAL_LOGIN, READER, SocialNet.GOOGLEPLUS);
                if (pendingLogin != null) {
                    addReaderLogin(account.getEmail(), ReaderLoginProvider.GOOGLE);
                }
            }
            // Runs only after the account was read successfully; the failure path skips it.
            googleClient.signOut();
        } catch (com.google.android.gms.common.api.ApiException e) {
            Log.w(logTag, "Google signInResult:failed code=" + e.getStatusCode());
        }
        notifySocialResult(SocialNet.GOOGLEPLUS);
    }

    /**
     * Posting always defers the runnable, even on the main thread, so listener calls run after the
     * current callback has returned, and request removal inside the runnable also happens on the
     * main thread.
     */
    private void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Removes every request of this type and destination, whatever its login, mac or network.
     */
    private void clearRequests(PendingRequest.RequestType type, PendingRequest.Destination dest) {
        List<PendingRequest> matches = new ArrayList<>();
        for (PendingRequest request : requests) {
            if (request.type == type && request.destination == dest) {
                matches.add(request);
            }
        }
        requests.removeAll(matches);
    }

    /**
     * A non-null net keeps only requests for that network. A null net keeps only requests without
     * a login, so the social markers, which never carry a login, can be cleared for all networks
     * at once.
     */
    private void clearSocialRequests(PendingRequest.RequestType type, PendingRequest.Destination destination, SocialNet net) {
        List<PendingRequest> matches = new ArrayList<>();
        for (PendingRequest request : requests) {
            boolean found = request.type == type && request.destination == destination;
            if (net != null) {
                found &= net == request.socialNet;
            } else if (request.login != null) {
                found = false;
            }
            if (found) {
                matches.add(request);
            }
        }
        requests.removeAll(matches);
    }

    /**
     * A null login clears only requests that also have a null login; otherwise the login must be
     * equal. For example, a logout of "p1" leaves a pending LOGOUT for "p2" in place.
     */
    private void clearRequestsForLogin(PendingRequest.RequestType type, PendingRequest.Destination destination, String login) {
        List<PendingRequest> matches = new ArrayList<>();
        for (PendingRequest request : requests) {
            boolean found = request.type == type && request.destination == destination;
            if (login != null) {
                found &= login.equals(request.login);
            } else if (request.login != null) {
                found = false;
            }
            if (found) {
                matches.add(request);
            }
        }
        requests.removeAll(matches);
    }

    /**
     * The request records the provider's network so it can be told apart from a password login; it
     * is cleared by onActivated or onLoginRefused on the bridge.
     */
    private void addReaderLogin(String login, ReaderLoginProvider provider) {
        PendingRequest request = new PendingRequest(LOGIN, READER);
        request.login = login;
        request.socialNet = provider.getType();
        addRequest(request);

        App.getReaderManager().loginWithProvider(login, provider, getLocalization());
    }


    private com.facebook.k getCallbackManager() {
        return callbackManager;
    }

    /**
     * Bridge results for the reader account. Each handler posts to the main looper, removes the
     * finished request type there and then notifies the listeners.
     */
    private final EmptyReaderListener bridgeListener = new EmptyReaderListener() {
        @Override
        public void onSettingsSaved() {
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onReaderStateChanged();
                }
            });
        }

        @Override
        public void onPasswordResetSent() {
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onReaderUpdated();
                }
            });
        }

        @Override
        public void onDeactivated() {
            // A stored session while the reader manager has no login is flagged as expired before
            // the session info is cleared below.
            if (Session.hasStoredSession() && !isLoggedIn()) {
                Session.setSessionExpired(true);
            }
            runOnMain(() -> {
                clearRequests(LOGOUT, READER);
                for (Listener l : listeners) {
                    l.onReaderLoggedOut();
                }
            });
            // These run at once, before the posted runnable, so listeners handling
            // onReaderLoggedOut already see the session info cleared.
            Session.setSessionInfo(null);
            Session.setSessionExpired(null);
        }

        @Override
        public void onBusyChanged(final boolean loading) {
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onLoadingChanged(loading);
                }
            });
        }

        @Override
        public void onOnlineChanged(final boolean online) {
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onOnlineChanged(online);
                }
            });
        }

        @Override
        public void onActivated() {
            runOnMain(() -> {
                // Clears every pending reader login, password and social-provider logins alike.
                clearRequests(LOGIN, READER);
                for (Listener l : listeners) {
                    l.onReaderLoggedIn();
                }
            });
        }

        @Override
        public void onSessionError(ApiException error) {
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onReaderError(error);
                }
            });
        }

        @Override
        public void onDeactivationFailed(ApiException error) {
            runOnMain(() -> {
                clearRequests(LOGOUT, READER);
                for (Listener l : listeners) {
                    l.onReaderLogoutFailed(error);
                }
            });
        }

        @Override
        public void onPasswordResetFailed(ApiException error) {
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onReaderUpdateError(error);
                }
            });
        }

        @Override
        public void onLoginRefused(ApiException error, ReaderLoginDTO dto) {
            runOnMain(() -> {
                clearRequests(LOGIN, READER);
                for (Listener l : listeners) {
                    l.onReaderLoginFailed(error, dto);
                }
            });
        }

        @Override
        public void onSettingsSaveFailed(ApiException error) {
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onReaderStateError(error);
                }
            });
        }

        @Override
        public void onRegistrationSucceeded(String login, ReaderLoginProvider provider) {
            runOnMain(() -> {
                // Clears all reader registrations before the follow-up login below adds its own
                // LOGIN request.
                clearRequests(REGISTRATION, READER);
                for (Listener l : listeners) {
                    l.onReaderRegistered(login, provider);
                }
                // a social registration is followed by a login with the same provider
                if (provider.getType() != SocialNet.NONE) {
                    addReaderLogin(login, provider);
                }
            });
        }

        @Override
        public void onRegistrationFailed(ApiException error) {
            runOnMain(() -> {
                clearRequests(REGISTRATION, READER);
                for (Listener l : listeners) {
                    l.onReaderRegistrationFailed(error);
                }
            });
        }

        @Override
        public void onPasswordSaveFailed(ApiException error) {
            runOnMain(() -> {
                clearRequests(PASSWORD_SAVING, READER);
                for (Listener l : listeners) {
                    l.onPasswordSavingFailed(error);
                }
            });
        }

        @Override
        public void onGadgetDisassociated(String mac) {
            runOnMain(() -> {
                // Removes only the first reader disassociation for this mac, with any login,
                // because no login is passed.
                removeRequests(DISASSOCIATION, READER, null, mac);
                for (Listener l : listeners) {
                    l.onReaderGadgetDisassociated(mac);
                }
            });
        }

        @Override
        public void onGadgetDisassociationFailed(String mac, ApiException error) {
            runOnMain(() -> {
                removeRequests(DISASSOCIATION, READER, null, mac);
                for (Listener l : listeners) {
                    l.onReaderGadgetDisassociationFailed(mac, error);
                }
            });
        }

        @Override
        public void onPasswordChanged(String login) {
            runOnMain(() -> {
                clearRequests(PASSWORD_SAVING, READER);
                for (Listener l : listeners) {
                    l.onPasswordSaved(login);
                }
            });
        }

        @Override
        public void onGadgetsLoaded(List<GadgetNameAndMac> gadgets) {
            runOnMain(() -> {
                clearRequests(LOADING_GADGETS, READER);
                for (Listener l : listeners) {
                    l.onReaderGadgetsLoaded(gadgets);
                }
            });
        }

        @Override
        public void onGadgetsFailed(ApiException error) {
            runOnMain(() -> {
                clearRequests(LOADING_GADGETS, READER);
                for (Listener l : listeners) {
                    l.onReaderGadgetsLoadingFailed(error);
                }
            });
        }

        @Override
        public void onAccountLinkFailed(ApiException error) {
            runOnMain(() -> {
                // startRabrsAuth records no login, so the whole type is cleared on success and on
                // failure alike.
                clearRequests(RABRS_AUTH, READER);
                for (Listener l : listeners) {
                    l.onRabrsAuthFailed(error);
                }
            });
        }

        @Override
        public void onAccountLinked(String login) {
            runOnMain(() -> {
                clearRequests(RABRS_AUTH, READER);
                for (Listener l : listeners) {
                    l.onRabrsAuthorized(login);
                }
            });
        }
    };

    private void initFacebook() {
        // The callbackManager created here is the one onActivityResult forwards every activity
        // result to.
        callbackManager = com.facebook.k.a.a();
        com.facebook.login.o.b().a(getCallbackManager(), this);

        // The overridden a(old, current) ignores a null token and any token change that comes
        // while no Facebook marker is pending, so a token that appears outside startFacebookLogin
        // does not start a login.
        accessTokenTracker = new com.facebook.f0() {
            @Override
            protected void a(com.facebook.c0 oldAccessToken, com.facebook.c0 currentAccessToken) {
                if (currentAccessToken != null) {
                    PendingRequest pendingRegistration = findRequest(SOCIAL_REGISTRATION, READER, SocialNet.FACEBOOK);
                    PendingRequest pendingLogin = findRequest(SOCIAL_LOGIN, READER, SocialNet.FACEBOOK);

                    if (pendingRegistration == null && pendingLogin == null) {
                        return;
                    }
                    // A pending registration wins when both markers exist, and the same flag picks
                    // which marker is cleared at the end.
                    boolean isRegistration = pendingRegistration != null;
                    accessTokenTracker.b();

                    // The user name is set from the token before registration or login starts, so
                    // getCurrentLogin can return it for social logins.
                    Session.setUserName(currentAccessToken.b());
                    if (isRegistration) {
                        registerReaderWithProvider(currentAccessToken.a(), ReaderLoginProvider.FACEBOOK);
                    } else {
                        addReaderLogin(String.valueOf(currentAccessToken.a()), ReaderLoginProvider.FACEBOOK);
                    }
                    // Clears the Facebook marker after the registration or login request has been
                    // recorded.
                    setSocialState(SocialNet.FACEBOOK, isRegistration, false);
                }
            }
        };
        accessTokenTracker.b();
    }

    /**
     * Called by startFacebookLogin before each new login attempt.
     */
    private void stopFacebookSession() {
        accessTokenTracker.b();
        com.facebook.login.o.b().a();
    }

    /**
     * Called from a(loginResult); the token handling itself happens in the tracker's overridden a
     * method.
     */
    private void clearFacebookSession() {
        accessTokenTracker.b();

        com.facebook.c0.a(null);
        accessTokenTracker.a();
        com.facebook.c0.g();
    }

    /**
     * Stores both app ids on the OAuth client before any startOAuth call can use it, and
     * subscribes appListener to partner results.
     */
    private void initSession(String facebookAppId, String googleAppId) {
        App.getProviderDownloadListener().addListener(appListener);
        oauthClient = new OAuthClient();
        oauthClient.setFacebookAppId(facebookAppId);
        oauthClient.setGoogleAppId(googleAppId);
    }

    /**
     * Returns the first request of this type and destination, ignoring login, mac and network, or
     * null.
     */
    public PendingRequest findRequestByType(PendingRequest.RequestType type, PendingRequest.Destination dest) {
        for (PendingRequest request : requests) {
            if (request.type == type && request.destination == dest) {
                return request;
            }
        }
        return null;
    }

    /**
     * Returns null at once for a null or empty login, without searching.
     */
    public PendingRequest findRequestByLogin(PendingRequest.RequestType type, PendingRequest.Destination dest, String login) {
        if (!TextUtils.isEmpty(login)) {
            for (PendingRequest request : requests) {
                if (request.type == type && request.destination == dest && login.equals(request.login)) {
                    return request;
                }
            }
        }
        return null;
    }

    /**
     * The destination is not compared, so a reader and a pak disassociation for the same mac both
     * match; mac must not be null, since equals is called on it.
     */
    public PendingRequest findRequestByMac(PendingRequest.RequestType type, String mac) {
        for (PendingRequest request : requests) {
            if (request.type == type && mac.equals(request.mac)) {
                return request;
            }
        }
        return null;
    }

    @Override
    public void a() {
        // Clears whichever Facebook marker is pending and tells the listeners the flow ended.
        notifySocialResult(SocialNet.FACEBOOK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the Facebook callback manager first, whatever its request
        // code.
        getCallbackManager().a(requestCode, resultCode, data);
        // request code 1 is the Google sign-in started by startGoogleSignIn
        if (requestCode == 1) {
            // Any other result only clears the pending Google state.
            if (resultCode == Activity.RESULT_OK) {
                // getSignedInAccountFromIntent yields a task whose failure handleGoogleSignIn
                // catches and logs.
                handleGoogleSignIn(com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data));
            } else {
                notifySocialResult(SocialNet.GOOGLEPLUS);
            }
        }
    }

    /**
     * The marker must exist before the login opens, because the access token tracker ignores
     * tokens that arrive with no Facebook marker pending. Only the "public_profile" permission is
     * requested.
     */
    public void startFacebookLogin(Activity activity, boolean isRegistration) {
        setSocialState(SocialNet.FACEBOOK, isRegistration, true);
        stopFacebookSession();
        com.facebook.login.o.b().b(activity, Collections.singletonList("public_profile"));
    }

    public void startOAuthLogin(Context context, String providerName, boolean register) {
        startOAuth(context, OAuthProvider.fromName(providerName), register);
    }

    public void startDefaultOAuth(Context context, boolean register) {
        startOAuth(context, OAuthProvider.DEFAULT_PROVIDER, register);
    }

    public void addListener(Listener listener) {
        // No duplicate check is made; removeListener removes one occurrence per call.
        listeners.add(listener);
    }

    // region Facebook callbacks
    @Override
    public void a(com.facebook.login.q loginResult) {
        // Runs on success; the tracker's overridden a method does the registration or login when
        // the new token arrives.
        clearFacebookSession();
    }

    @Override
    public void a(com.facebook.o error) {
        // On an error only the pending Facebook marker is cleared; no registration or login is
        // started.
        notifySocialResult(SocialNet.FACEBOOK);
    }
    // endregion

    @Override
    public void onPakActivated(Pak pak, Boolean reconnect) {
        String message = "pakActivated: login = " + pak.getLogin() + ", reconnect = " + reconnect;
        // Reloads the pak list before listeners hear of the activation.
        App.getPakManager().getPaks();
        runOnMain(() -> {
            // Clears only the LOGIN requests for this pak's login, so logins pending for other
            // paks stay listed.
            clearRequestsForLogin(LOGIN, PAK, pak.getLogin());
            for (Listener l : listeners) {
                l.onPakActivated(pak, reconnect);
            }
        });
    }

    @Override
    public void onPakActivationFailed(Pak pak, String message) {
        String text = "pakActivationFail: login = " + pak.getLogin() + ", message = " + message;
        runOnMain(() -> {
            clearRequestsForLogin(LOGIN, PAK, pak.getLogin());
            for (Listener l : listeners) {
                l.onPakActivationFailed(pak, message);
            }
        });
    }

    /**
     * Cleared by onPakDeactivated or onPakDeactivationFailed for the same login.
     */
    public void logoutPak(String login) {
        PendingRequest request = new PendingRequest(LOGOUT, PAK);
        request.login = login;
        addRequest(request);

        App.getPakManager().logout(login);
    }

    /**
     * The registration request carries the provider's network; on success the bridge's
     * onRegistrationSucceeded starts a login with the same provider for any provider other than
     * NONE.
     */
    public void registerReaderWithProvider(String login, ReaderLoginProvider provider) {
        PendingRequest request = new PendingRequest(REGISTRATION, READER);
        request.login = login;
        request.socialNet = provider.getType();
        addRequest(request);

        App.getReaderManager().registerWithProvider(login, provider, getLocalization());
    }

    @Override
    public void onPakDeactivationFailed(String login, String message) {
        String text = "pakDeactivationFail: login = " + login + ", message = " + message;
        runOnMain(() -> {
            clearRequestsForLogin(LOGOUT, PAK, login);
            for (Listener l : listeners) {
                l.onPakDeactivationFailed(login, message);
            }
        });
    }

    /**
     * Cleared by onGadgetsLoaded or onGadgetsFailed, which remove every reader gadget load, not
     * just this login's.
     */
    public void loadReaderGadgets(String login, String password, ReaderLoginProvider provider) {
        PendingRequest request = new PendingRequest(LOADING_GADGETS, READER);
        request.login = login;
        request.password = password;
        addRequest(request);

        App.getReaderManager().loadGadgets(login, password, provider);
    }

    /**
     * No request is recorded, and the session user name changes right away, before the update
     * result is known.
     */
    public void updateCredentials(String login, String oldPassword, String newPassword) {
        App.getReaderManager().updateCredentials(login, oldPassword, newPassword);
        Session.setUserName(login);
    }

    /**
     * Completion is matched by mac alone, through removeRequests with a null login.
     */
    public void disassociateGadget(String mac, String login, String password, ReaderLoginProvider provider) {
        PendingRequest request = new PendingRequest(DISASSOCIATION, READER);
        request.mac = mac;
        request.login = login;
        request.password = password;
        addRequest(request);

        App.getReaderManager().disassociateGadget(mac, login, password, provider);
    }

    @Override
    public void onPakGadgetDisassociationFailed(String login, String mac, ApiException error) {
        String text = "gadgetDisassociationFailed: login = " + login + ", mac = " + mac + ", error = " + error.getMessage();
        error.printStackTrace();
        runOnMain(() -> {
            // Matches both login and mac, and removes at most one request.
            removeRequests(DISASSOCIATION, PAK, login, mac);
            for (Listener l : listeners) {
                l.onPakGadgetDisassociationFailed(login, mac, error);
            }
        });
    }

    @Override
    public void onPakGadgetsLoaded(String login, List<GadgetNameAndMac> gadgets) {
        boolean first = true;
        StringBuilder message = new StringBuilder("associatedGadgetsLoaded: login = " + login + ", gadgets = [");
        for (GadgetNameAndMac gadget : gadgets) {
            if (!first) {
                message.append(", ");
            }
            message.append(gadget.getUsername());
            first = false;
        }
        message.append("]");
        runOnMain(() -> {
            // Removes every pak gadget load, not only the one for this login.
            clearRequests(LOADING_GADGETS, PAK);
            for (Listener l : listeners) {
                l.onPakGadgetsLoaded(login, gadgets);
            }
        });
    }

    @Override
    public void onPakReadersLoaded(String login, String[] readers) {
        String text = "pakReaders: pak = " + login + ", readers = " + Arrays.toString(readers);
        runOnMain(() -> {
            // Clears only the readers request for this pak login.
            clearRequestsForLogin(READERS, PAK, login);
            for (Listener l : listeners) {
                l.onPakReadersLoaded(login, readers);
            }
        });
    }

    @Override
    public void onPakReadersFailed(String login, String error) {
        String text = "pakReadersFail: pak = " + login + ", message = " + error;
        runOnMain(() -> {
            clearRequestsForLogin(READERS, PAK, login);
            for (Listener l : listeners) {
                l.onPakReadersFailed(login, error);
            }
        });
    }

    @Override
    public void onPaksLoaded(List<Pak> paks) {
        // A null or empty list is not passed on to the listeners.
        if (paks != null && !paks.isEmpty()) {
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onPaksLoaded(paks);
                }
            });
        }
    }

    /**
     * Password accounts report the reader manager's login. Social accounts report the session user
     * name, which the social flows set from the provider's display name.
     */
    public String getCurrentLogin() {
        if (App.getReaderManager().getLoginProvider().getType() == SocialNet.NONE) {
            return App.getReaderManager().getLogin();
        } else {
            return Session.getUserName();
        }
    }

    public void startGoogleSignIn(Activity activity, boolean isRegistration) {
        setSocialState(SocialNet.GOOGLEPLUS, isRegistration, true);
        // Request code 1 is the code onActivityResult checks for the Google result.
        activity.startActivityForResult(googleClient.getSignInIntent(), 1);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onPakDeactivated(Pak pak, Boolean reconnect) {
        String message = "pakDeactivation: login = " + pak.getLogin() + ", reconnect = " + reconnect;
        App.getPakManager().getPaks();
        // Once no active paks remain, the shared pak session is reset, before listeners are
        // notified.
        if (App.getPakManager().getActivePaks().isEmpty()) {
            App.getPakSession().reset();
        }
        runOnMain(() -> {
            clearRequestsForLogin(LOGOUT, PAK, pak.getLogin());
            for (Listener l : listeners) {
                l.onPakDeactivated(pak, reconnect);
            }
        });
    }

    public void addReadersRequest(String pakLogin) {
        PendingRequest request = new PendingRequest(READERS, PAK);
        request.login = pakLogin;
        addRequest(request);

        App.getPakManager().loadReaders(pakLogin);
    }

    @Override
    public void onPakErrors(List<Pak> paks) {
        // The error summary is built and listeners are notified only when the list holds at least
        // one pak.
        if (paks != null && !paks.isEmpty()) {
            boolean first = true;
            StringBuilder message = new StringBuilder("newPakErrors: paks = [");
            for (Pak pak : paks) {
                if (!first) {
                    message.append(", ");
                }
                message.append("(login = ").append(pak.getLogin()).append(", error = ").append(pak.getError()).append(")");
                first = false;
            }
            message.append("]");
            runOnMain(() -> {
                for (Listener l : listeners) {
                    l.onPakErrors(paks);
                }
            });
        }
    }

    /**
     * Stores login, password and mac; onPakGadgetDisassociated and its failure callback must
     * report the same login and mac for the request to be removed.
     */
    public void addDisassociationPak(String login, String password, String mac) {
        PendingRequest request = new PendingRequest(DISASSOCIATION, PAK);
        request.login = login;
        request.password = password;
        request.mac = mac;
        addRequest(request);

        App.getPakManager().disassociateGadget(login, password, mac);
    }

    /**
     * Uses the session language, so "fr" with no Localization whose language is "fr" falls back to
     * EN.
     */
    public Localization getLocalization() {
        Localization localization = findLocalization(new Locale(Session.getLanguage()));
        return localization != null ? localization : Localization.EN;
    }

    /**
     * The request has no login, so findRequestByType is the only way to find it.
     */
    public void startRabrsAuth(String login) {
        addRequest(new PendingRequest(RABRS_AUTH, READER));
        App.getReaderManager().authorizeRabrs(login);
    }

    @Override
    public void onPakGadgetDisassociated(String login, String mac) {
        String message = "gadgetDisassociated: login = " + login + ", mac = " + mac;
        runOnMain(() -> {
            removeRequests(DISASSOCIATION, PAK, login, mac);
            for (Listener l : listeners) {
                l.onPakGadgetDisassociated(login, mac);
            }
        });
    }

    public void rememberLogin(String login) {
        App.getReaderManager().rememberLogin(login, getLocalization());
    }

    /**
     * A null or empty login counts as logged out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(App.getReaderManager().getLogin());
    }

    /**
     * Records LOGOUT requests for the reader, if logged in, and for every pak, without calling any
     * manager. They are cleared by the reader deactivation callbacks and by the pak deactivation
     * callbacks for each login.
     */
    public void restoreSessions() {
        if (isLoggedIn()) {
            PendingRequest request = new PendingRequest(LOGOUT, READER);
            request.login = App.getReaderManager().getLogin();
            addRequest(request);
        }
        for (Pak pak : App.getPakManager().getPaks()) {
            PendingRequest request = new PendingRequest(LOGOUT, PAK);
            request.login = pak.getLogin();
            addRequest(request);
        }
    }

    public void updatePassword(String login) {
        App.getReaderManager().updatePassword(login, getLocalization());
    }

    public void resetReaderSession() {
        App.getReaderManager().resetSession();
    }

    @Override
    public void onPakGadgetsLoadingFailed(String login, ApiException error) {
        String message = "associatedGadgetsError: login = " + login + ", error = " + error.getMessage();
        runOnMain(() -> {
            clearRequests(LOADING_GADGETS, PAK);
            for (Listener l : listeners) {
                l.onPakGadgetsLoadingFailed(login, error);
            }
        });
    }

    public void logoutReader() {
        PendingRequest request = new PendingRequest(LOGOUT, READER);
        // The login is captured before logout, so the request still names the account that is
        // being logged out.
        request.login = App.getReaderManager().getLogin();
        addRequest(request);

        App.getReaderManager().logout();
    }

    public void loadPakGadgets(String login, String password) {
        PendingRequest request = new PendingRequest(LOADING_GADGETS, PAK);
        request.login = login;
        request.password = password;
        addRequest(request);

        App.getPakManager().loadGadgets(login, password);
    }

    public void loginPak(String login, String password) {
        PendingRequest request = new PendingRequest(LOGIN, PAK);
        request.login = login;
        request.password = password;
        addRequest(request);

        App.getPakManager().login(login, password);
    }

    public void loginReader(String login, String password) {
        PendingRequest request = new PendingRequest(LOGIN, READER);
        request.login = login;
        request.password = password;
        addRequest(request);

        App.getReaderManager().login(login, password, getLocalization());
    }

    public void registerReader(String email, String password) {
        PendingRequest request = new PendingRequest(REGISTRATION, READER);
        request.login = email;
        request.password = password;
        request.socialNet = SocialNet.NONE;
        addRequest(request);

        App.getReaderManager().register(email, password, getLocalization());
    }

    /**
     * Both passwords are kept on the request, but only the new one goes to the reader manager;
     * onPasswordChanged and onPasswordSaveFailed clear every PASSWORD_SAVING request.
     */
    public void savePassword(String oldPassword, String newPassword) {
        PendingRequest request = new PendingRequest(PASSWORD_SAVING, READER);
        request.password = oldPassword;
        request.newPassword = newPassword;
        addRequest(request);

        App.getReaderManager().savePassword(newPassword);
    }

    /**
     * A mutable record of one in-flight operation. Only the fields its start method sets are
     * filled, and socialNet stays NONE unless a social or provider flow sets it.
     */
    public static class PendingRequest {
        public RequestType type;
        public Destination destination;

        public String login;
        public String password;
        public String newPassword;
        public String mac;
        public SocialNet socialNet = SocialNet.NONE;

        public PendingRequest(RequestType type, Destination destination) {
            this.type = type;
            this.destination = destination;
        }

        @Override
        public String toString() {
            return "{type=" + type + ",dest=" + destination + ",login=" + login + ",password=" + password + ",newPassword=" + newPassword + ",mac=" + mac + "}";
        }

        public enum Destination {
            PAK, READER, LICENSE
        }

        public enum RequestType {
            LOGIN, LOGOUT, SOCIAL_LOGIN, SOCIAL_REGISTRATION, REGISTRATION, DISASSOCIATION, PASSWORD_SAVING, LOADING_GADGETS, READERS, RABRS_AUTH
        }
    }

    /**
     * Every method is invoked on the main looper through runOnMain, after the finished request has
     * been removed from the pending list.
     */
    public interface Listener {
        void onSocialStateChanged(SocialNet net, boolean pending);

        void onPakActivationFailed(Pak pak, String message);

        void onPakDeactivated(Pak pak, boolean reconnect);

        void onReaderRegistered(String login, ReaderLoginProvider provider);

        void onPakDeactivationFailed(String login, String message);

        void onPakGadgetDisassociationFailed(String login, String mac, ApiException error);

        void onPakGadgetsLoaded(String login, List<GadgetNameAndMac> gadgets);

        void onReaderGadgetDisassociationFailed(String mac, ApiException error);

        void onPakReadersLoaded(String login, String[] readers);

        void onReaderGadgetsLoaded(List<GadgetNameAndMac> gadgets);

        void onReaderError(ApiException error);

        void onReaderLoginFailed(ApiException error, ReaderLoginDTO dto);

        void onLoadingChanged(boolean loading);

        void onPakActivated(Pak pak, boolean reconnect);

        void onReaderGadgetDisassociated(String mac);

        void onPakReadersFailed(String login, String error);

        void onPakGadgetsLoadingFailed(String login, ApiException error);

        void onPakErrors(List<Pak> paks);

        void onReaderStateError(ApiException error);

        void onReaderLoggedIn();

        void onPakGadgetDisassociated(String login, String mac);

        void onPaksLoaded(List<Pak> paks);

        void onReaderRegistrationFailed(ApiException error);

        void onOnlineChanged(boolean online);

        void onRabrsAuthorized(String login);

        void onPasswordSavingFailed(ApiException error);

        void onReaderLoggedOut();

        void onRabrsAuthFailed(ApiException error);

        void onPasswordSaved(String login);

        void onReaderUpdateError(ApiException error);

        void onReaderStateChanged();

        void onReaderGadgetsLoadingFailed(ApiException error);

        void onReaderLogoutFailed(ApiException error);

        void onReaderUpdated();
    }
}
