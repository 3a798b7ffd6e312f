// Stand-in for React Native's MainReactPackage (the core modules): a marker package, no JavaScript runs.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
