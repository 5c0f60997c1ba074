/*
 * Stand-in for Firebase Remote Config and its Task: a small replacement for the Remote Config
 * server. A fetch completes, on the main thread, with the values of remote_config.properties
 * beside this file, which stands for the server's configuration.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A finished piece of work. Its listeners are called on the main thread.
 */
public class Task<TResult> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Skips only destroyed activities; the real Task removes such a listener already
                // at the activity's onStop.
                if (!activity.isDestroyed()) {
                    listener.onComplete(Task.this);
                }
            }
        });
        return this;
    }
}
