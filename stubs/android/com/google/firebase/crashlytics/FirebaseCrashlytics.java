/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), the crash-reporting service.
 * The real one cannot start here (no FirebaseApp, no build id). This one keeps what the app gives it
 * (user id, custom keys, recorded exceptions) in memory, logs it and sends nothing anywhere.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private String userId;
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
        Timber.w(throwable, "Crashlytics (stand-in) recorded, user %s, keys %s", userId, customKeys);
    }
}
