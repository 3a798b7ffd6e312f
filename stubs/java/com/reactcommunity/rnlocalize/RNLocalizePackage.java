// Stand-in for react-native-localize's RNLocalizePackage: an empty package, no native modules.
package com.reactcommunity.rnlocalize;

import com.facebook.react.ReactPackage;

public class RNLocalizePackage implements ReactPackage {
}
