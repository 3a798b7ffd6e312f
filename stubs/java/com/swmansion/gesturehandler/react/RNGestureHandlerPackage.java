// Stand-in for react-native-gesture-handler's RNGestureHandlerPackage: an empty package, no native modules.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
