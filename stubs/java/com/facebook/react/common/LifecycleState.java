// Stand-in for React Native's LifecycleState: the host lifecycle a ReactInstanceManager is in.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
