/*
 * Pairs listener registration with an activity's resume and pause, forwards each activity result
 * to AuthManager, and runs action bar setup from onCreate through two overridable hooks. The
 * Listener methods all sit here as no-ops, so a subclass implements only the events it reacts to.
 */
package de.welralia.lookup.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginProvider;
import com.softproduct.mylbw.api.impl.dto.SocialNet;
import com.softproduct.mylbw.model.Pak;

import de.welralia.lookup.App;

import java.util.List;

import unnamed.ApiException;
import unnamed.AuthManager;

/**
 * The base of the app's activities: while shown it listens to AuthManager, taking each event with
 * the listener's default handling (nothing) unless the activity overrides it, and it hands the
 * results of the pages it started (the sign-in pages) to AuthManager. Its action bar shows the
 * custom view that an activity puts there in setupActionBar.
 */
public abstract class BaseActivity extends AppCompatActivity implements AuthManager.Listener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs right after the framework's onCreate, before a subclass's own onCreate body
		// continues (MainActivity sets its content view afterwards), so an override of
		// setupActionBar must not rely on views the subclass sets up later.
		setupActionBar();
	}

	protected ActionBar getCustomActionBar() {
		// getSupportActionBar returns null when the theme provides no action bar, so
		// setupActionBar needs a theme that has one.
		return getSupportActionBar();
	}

	protected void setupActionBar() {
		// Enabling the custom view is all the base does; a subclass that overrides this without
		// calling super leaves custom display off.
		getCustomActionBar().setDisplayShowCustomEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getAuthManager().addListener(this);
	}

	@Override
	protected void onPause() {
		// Removed before super.onPause, mirroring onResume, so no AuthManager event reaches the
		// activity once it starts pausing.
		App.getAuthManager().removeListener(this);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after the base handling, whatever the request code or result, so AuthManager
		// receives the result of every request the activity made.
		App.getAuthManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSocialStateChanged(SocialNet net, boolean pending) {
	}

	@Override
	public void onPakActivationFailed(Pak pak, String message) {
	}

	@Override
	public void onPakDeactivated(Pak pak, boolean reconnect) {
	}

	@Override
	public void onReaderRegistered(String login, ReaderLoginProvider provider) {
	}

	@Override
	public void onPakDeactivationFailed(String login, String message) {
	}

	@Override
	public void onPakGadgetDisassociationFailed(String login, String mac, ApiException error) {
	}

	/**
	 * Gadgets arrive here as a List, while ResultAccount and ResultListGadget carry arrays.
	 */
	@Override
	public void onPakGadgetsLoaded(String login, List<GadgetNameAndMac> gadgets) {
	}

	@Override
	public void onReaderGadgetDisassociationFailed(String mac, ApiException error) {
	}

	/**
	 * Readers come as a String array, matching ResultAccount.getReaders.
	 */
	@Override
	public void onPakReadersLoaded(String login, String[] readers) {
	}

	@Override
	public void onReaderGadgetsLoaded(List<GadgetNameAndMac> gadgets) {
	}

	@Override
	public void onReaderError(ApiException error) {
	}

	/**
	 * The login data that was tried comes along with the error.
	 */
	@Override
	public void onReaderLoginFailed(ApiException error, ReaderLoginDTO dto) {
	}

	@Override
	public void onLoadingChanged(boolean loading) {
	}

	@Override
	public void onPakActivated(Pak pak, boolean reconnect) {
	}

	@Override
	public void onReaderGadgetDisassociated(String mac) {
	}

	@Override
	public void onPakReadersFailed(String login, String error) {
	}

	@Override
	public void onPakGadgetsLoadingFailed(String login, ApiException error) {
	}

	@Override
	public void onPakErrors(List<Pak> paks) {
	}

	@Override
	public void onReaderStateError(ApiException error) {
	}

	@Override
	public void onReaderLoggedIn() {
	}

	@Override
	public void onPakGadgetDisassociated(String login, String mac) {
	}

	@Override
	public void onPaksLoaded(List<Pak> paks) {
	}

	@Override
	public void onReaderRegistrationFailed(ApiException error) {
	}

	@Override
	public void onOnlineChanged(boolean online) {
	}

	@Override
	public void onRabrsAuthorized(String login) {
	}

	@Override
	public void onPasswordSavingFailed(ApiException error) {
	}

	@Override
	public void onReaderLoggedOut() {
	}

	@Override
	public void onRabrsAuthFailed(ApiException error) {
	}

	@Override
	public void onPasswordSaved(String login) {
	}

	@Override
	public void onReaderUpdateError(ApiException error) {
	}

	@Override
	public void onReaderStateChanged() {
	}

	@Override
	public void onReaderGadgetsLoadingFailed(ApiException error) {
	}

	@Override
	public void onReaderLogoutFailed(ApiException error) {
	}

	@Override
	public void onReaderUpdated() {
	}
}
