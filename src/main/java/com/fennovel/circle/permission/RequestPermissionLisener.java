/*
 * Gives one verdict from RequestPermissionManager: succes only when every permission is granted.
 */
package com.fennovel.circle.permission;

/**
 * 权限申请结果
 */
public interface RequestPermissionLisener {

    void requestPermissionSucces();

    void requestPermissionRefuse();
}
