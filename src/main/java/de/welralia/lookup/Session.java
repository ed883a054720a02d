package de.welralia.lookup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * What the app keeps of the reader's session in its preferences: the saved login and password,
 * the user name, the language, the stored session and whether it expired, and the switches for
 * the pak warning and the reader.
 */
public final class Session {

    private static final String SAVED_LOGIN = "saved.login";
    private static final String SAVED_PASSWORD = "saved.password";
    private static final String USER_NAME = "user.name";
    private static final String LANGUAGE = "language";
    private static final String SESSION_INFO = "session.info";
    private static final String SESSION_EXPIRED = "session.expired";
    private static final String PAK_WARNING = "pak.warning";
    private static final String READER_ENABLED = "reader.enabled";

    private Session() {
    }

    private static SharedPreferences preferences() {
        return App.getAppContext().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static String getSavedLogin() {
        return preferences().getString(SAVED_LOGIN, null);
    }

    public static void setSavedLogin(String login) {
        preferences().edit().putString(SAVED_LOGIN, login).apply();
    }

    public static void setSavedPassword(String password) {
        preferences().edit().putString(SAVED_PASSWORD, password).apply();
    }

    public static String getUserName() {
        return preferences().getString(USER_NAME, null);
    }

    public static void setUserName(String userName) {
        preferences().edit().putString(USER_NAME, userName).apply();
    }

    /**
     * The language set for the reader, else the device's.
     */
    public static String getLanguage() {
        return preferences().getString(LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static String getSessionInfo() {
        return preferences().getString(SESSION_INFO, null);
    }

    public static void setSessionInfo(String sessionInfo) {
        preferences().edit().putString(SESSION_INFO, sessionInfo).apply();
    }

    public static boolean hasStoredSession() {
        return getSessionInfo() != null;
    }

    /**
     * Null forgets whether the session expired.
     */
    public static void setSessionExpired(Boolean expired) {
        SharedPreferences.Editor editor = preferences().edit();
        (expired == null ? editor.remove(SESSION_EXPIRED) : editor.putBoolean(SESSION_EXPIRED, expired)).apply();
    }

    public static boolean isPakWarningEnabled() {
        return preferences().getBoolean(PAK_WARNING, true);
    }

    public static boolean isReaderEnabled() {
        return preferences().getBoolean(READER_ENABLED, true);
    }
}
