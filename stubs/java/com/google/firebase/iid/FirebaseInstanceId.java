// Stand-in for Firebase instance id: FirebaseInstanceId. There is no Firebase backend, so the
// token is a random UUID generated on first use and kept in the app's SharedPreferences (file
// "com.google.firebase.iid"), so the same token comes back on every later call and run.
// The app never hands over a Context: it is taken from StandInContext.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.StandInContext;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        Context context = StandInContext.get();
        if (context == null) {
            source.setException(new IllegalStateException("No application context"));
            return source.getTask();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String finalToken = token;
        source.setResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return finalToken;
            }
        });
        return source.getTask();
    }
}
