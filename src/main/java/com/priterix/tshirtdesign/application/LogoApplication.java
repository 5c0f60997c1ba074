/*
 * Keeps two values on the Application object, so any screen holding the context can read what
 * another screen stored there: a double that is 0 until it is set, and a Bitmap.
 */
package com.priterix.tshirtdesign.application;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The manifest's application. It holds the home-screen review-prompt value, which stays 0 until
 * remote config raises it, and the design that the editor captured for the share screen.
 */
public class LogoApplication extends Application {

    private double showingPromt = 0;
    /**
     * Null until setBitmapResult runs; the getter returns that same Bitmap object, so the reader
     * shares it with the writer.
     */
    private Bitmap bitmapResult;

    public double getShowingPromt() {
        return showingPromt;
    }

    public void setShowingPromt(double showingPromt) {
        this.showingPromt = showingPromt;
    }

    public Bitmap getBitmapResult() {
        return bitmapResult;
    }

    public void setBitmapResult(Bitmap bitmapResult) {
        this.bitmapResult = bitmapResult;
    }
}
