// Stand-in for MPAndroidChart v3.0.0 (Easing): names the easing; nothing is animated here.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
