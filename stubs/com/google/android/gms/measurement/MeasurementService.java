/*
 * Stand-in for Google's measurement service, which the app's ActivityHelper reports to through
 * unnamed.LifecycleListener. One per application context. It keeps every call it is told, in
 * order, and answers the current screen from the activities it was told of.
 */
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LifecycleListener;
import unnamed.ObjectWrapper;
import unnamed.ResultCallback;
import unnamed.ScreenNameReceiver;

public final class MeasurementService implements LifecycleListener {

    /** The most user properties that a package may set. */
    public static final int MAX_USER_PROPERTIES = 25;

    private static MeasurementService instance;

    private final Context context;
    private final List<List<Object>> calls = new ArrayList<>();
    private String currentScreen;

    private MeasurementService(Context context) {
        this.context = context;
    }

    public static synchronized MeasurementService getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new MeasurementService(context);
        }
        return instance;
    }

    /** The calls told so far, each as its name and its arguments (activities unwrapped). */
    public synchronized List<List<Object>> getCalls() {
        return new ArrayList<>(calls);
    }

    private synchronized void keep(Object... call) {
        calls.add(Arrays.asList(call));
    }

    @Override
    public void onActivityCreated(ObjectWrapper activity, Bundle savedState, long elapsedRealtime) {
        keep("created", activity.unwrap(), savedState, elapsedRealtime);
    }

    @Override
    public synchronized void onActivityStarted(ObjectWrapper activity, long elapsedRealtime) {
        currentScreen = activity.unwrap().getClass().getSimpleName();
        keep("started", activity.unwrap(), elapsedRealtime);
    }

    @Override
    public synchronized void onActivityPaused(ObjectWrapper activity, long elapsedRealtime) {
        currentScreen = null;
        keep("paused", activity.unwrap(), elapsedRealtime);
    }

    @Override
    public void beginAdUnitExposure(String adUnitId, long elapsedRealtime) {
        keep("adUnitExposure", adUnitId, elapsedRealtime);
    }

    @Override
    public void logEvent(String name, String origin, Bundle params, boolean internal, boolean realtime, long timestamp) {
        keep("event", name, origin, params, internal, realtime, timestamp);
    }

    @Override
    public synchronized void getCurrentScreenName(ScreenNameReceiver receiver) {
        receiver.onResult(currentScreen);
    }

    @Override
    public void getMaxUserProperties(String packageName, ResultCallback callback) {
        callback.onResult(MAX_USER_PROPERTIES);
    }
}
