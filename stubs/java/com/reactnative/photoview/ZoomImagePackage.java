// Stand-in for the React Native zoomable photo view's ZoomImagePackage: an empty package, no native modules.
package com.reactnative.photoview;

import com.facebook.react.ReactPackage;

public class ZoomImagePackage implements ReactPackage {
}
