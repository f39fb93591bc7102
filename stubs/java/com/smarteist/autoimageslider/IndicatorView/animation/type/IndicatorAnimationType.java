// Stand-in for the autoimageslider library (not served here): the stand-in's dots change without animation.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
