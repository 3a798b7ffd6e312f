// Stand-in for the maker's native RTMP player React Native package: an empty package, no native modules.
package com.fennovel.rn.rtmp;

import com.facebook.react.ReactPackage;

public class JMRTMPPlayerPackage implements ReactPackage {
}
