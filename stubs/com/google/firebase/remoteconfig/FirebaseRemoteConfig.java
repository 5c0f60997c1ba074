/*
 * Stand-in for Firebase Remote Config and its Task: a small replacement for the Remote Config
 * server. A fetch completes, on the main thread, with the values of remote_config.properties
 * beside this file, which stands for the server's configuration.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Values fetched from the server become the ones read only once they are activated. A key that
 * has no value reads 0.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Properties fetched;
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here; the real one applies settings such as developer mode.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * cacheExpirationSeconds is ignored and the file is reread on each call; the real fetch keeps
     * cached values until they expire.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Properties values = new Properties();
        InputStream server = FirebaseRemoteConfig.class.getResourceAsStream("remote_config.properties");
        if (server == null) {
            return new Task<>(false);
        }
        try (InputStream in = server) {
            values.load(in);
        } catch (IOException e) {
            return new Task<>(false);
        }
        fetched = values;
        return new Task<>(true);
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public double getDouble(String key) {
        String value = active.getProperty(key);
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
