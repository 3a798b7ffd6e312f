// Stand-in for react-native-picker's PickerViewPackage: an empty package, no native modules.
package com.beefe.picker;

import com.facebook.react.ReactPackage;

public class PickerViewPackage implements ReactPackage {
}
