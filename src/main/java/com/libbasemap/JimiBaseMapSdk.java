/*
 * Static holder for the map module. jimiMapInit stores the application context, getMapPackage
 * returns a new anonymous ReactPackage on each call, and getMapLocation creates one shared
 * location object when first asked.
 */
package com.libbasemap;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.fennovel.base.map.JimiMapLocationImpl;
import com.fennovel.base.map.imp.JimiBaseMapLocationImp;

/**
 * 地图模块入口：定位使用手机系统定位
 */
public class JimiBaseMapSdk {

    private static Context sContext;
    private static JimiBaseMapLocationImp sLocation;

    public static void jimiMapInit(Context context) {
        // The application context is kept so that no activity is held by this static field.
        sContext = context.getApplicationContext();
    }

    /**
     * 提供给 RN 小程序的地图模块
     */
    public static ReactPackage getMapPackage() {
        return new ReactPackage() {
        };
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized JimiBaseMapLocationImp getMapLocation() {
        if (sLocation == null) {
            sLocation = new JimiMapLocationImpl();
        }
        return sLocation;
    }
}
