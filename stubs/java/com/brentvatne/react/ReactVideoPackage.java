// Stand-in for react-native-video's ReactVideoPackage: an empty package, no native modules.
package com.brentvatne.react;

import com.facebook.react.ReactPackage;

public class ReactVideoPackage implements ReactPackage {
}
