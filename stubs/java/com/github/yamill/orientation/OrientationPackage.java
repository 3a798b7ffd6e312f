// Stand-in for react-native-orientation's OrientationPackage: an empty package, no native modules.
package com.github.yamill.orientation;

import com.facebook.react.ReactPackage;

public class OrientationPackage implements ReactPackage {
}
