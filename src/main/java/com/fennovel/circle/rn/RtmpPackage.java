package com.fennovel.circle.rn;

import com.facebook.react.ReactPackage;

/**
 * The app's own React Native package for RTMP playback, added to every React instance.
 */
public class RtmpPackage implements ReactPackage {
}
