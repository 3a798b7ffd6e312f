// Stand-in for react-native-svg's SvgPackage: an empty package, no native modules.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {
}
