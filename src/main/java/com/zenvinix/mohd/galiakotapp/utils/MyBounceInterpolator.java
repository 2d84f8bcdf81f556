/*
 * Animation curve that overshoots and settles at 1 like a damped spring.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    /**
     * Computes 1 − e^(−t/amplitude)·cos(frequency·t); it is 0 at t=0, and with amplitude 0.2 and
     * frequency 20 it is about 0.997 at t=1.
     */
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
