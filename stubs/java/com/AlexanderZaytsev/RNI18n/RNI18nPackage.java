// Stand-in for react-native-i18n's RNI18nPackage: an empty package, no native modules.
package com.AlexanderZaytsev.RNI18n;

import com.facebook.react.ReactPackage;

public class RNI18nPackage implements ReactPackage {
}
