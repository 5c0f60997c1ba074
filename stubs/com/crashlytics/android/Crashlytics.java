/*
 * Stand-in for the Crashlytics kit: crashes are not reported.
 */
package com.crashlytics.android;

/**
 * No members here, unlike the real kit, which has static calls such as logException.
 */
public class Crashlytics {
}
