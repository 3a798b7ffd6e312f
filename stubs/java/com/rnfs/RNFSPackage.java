// Stand-in for react-native-fs's RNFSPackage: an empty package, no native modules.
package com.rnfs;

import com.facebook.react.ReactPackage;

public class RNFSPackage implements ReactPackage {
}
