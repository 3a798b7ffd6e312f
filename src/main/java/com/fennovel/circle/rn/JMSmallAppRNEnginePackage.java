package com.fennovel.circle.rn;

import com.facebook.react.ReactPackage;

/**
 * The app's own React Native package for the small-app engine, added to every React instance.
 */
public class JMSmallAppRNEnginePackage implements ReactPackage {
}
