/** Stand-in for MPAndroidChart's Easing (the library is not served here): only the 3.0.x-style option the callers pass. */
package com.github.mikephil.charting.animation;

public class Easing {

    /** The chart applies ease-in-out-quad itself when this option is given to animateX. */
    public enum EasingOption {
        EaseInOutQuad
    }
}
