// Stand-in for the autoimageslider library (not served here): the stand-in's slides change without animation.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
