/*
 * Stand-in for Firebase Remote Config and its Task: a small replacement for the Remote Config
 * server. A fetch completes, on the main thread, with the values of remote_config.properties
 * beside this file, which stands for the server's configuration.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
