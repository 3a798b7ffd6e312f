// Stand-in for React Native's ReactPackage: the engine runs no JavaScript, so a package is only a marker.
package com.facebook.react;

public interface ReactPackage {
}
