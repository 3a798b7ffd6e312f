/*
 * Single-method contract that initialises a map with a Context.
 */
package com.fennovel.base.map.imp;

import android.content.Context;

public interface JimiBaseMapImp {

    /**
     * 初始化地图
     * @param context
     */
    void init(Context context);


}
