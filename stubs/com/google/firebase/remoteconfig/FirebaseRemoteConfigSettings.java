/*
 * Stand-in for Firebase Remote Config and its Task: a small replacement for the Remote Config
 * server. A fetch completes, on the main thread, with the values of remote_config.properties
 * beside this file, which stands for the server's configuration.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /**
         * The flag is dropped; the real builder keeps it.
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
