// Stand-in for react-native-view-shot's RNViewShotPackage: an empty package, no native modules.
package fr.greweb.reactnativeviewshot;

import com.facebook.react.ReactPackage;

public class RNViewShotPackage implements ReactPackage {
}
