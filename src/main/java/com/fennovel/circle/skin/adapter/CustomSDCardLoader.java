package com.fennovel.circle.skin.adapter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import skin.support.load.SkinSDCardLoader;

/**
 * 自定义的SD卡皮肤加载策略: a skin "name" is the file "name.skin" in the "skins" folder of the app's
 * external files directory (context.getExternalFilesDir(null)/skins, no storage permission needed).
 * Load one with SkinCompatManager.getInstance().loadSkin(name, SKIN_LOADER_STRATEGY_SDCARD).
 */
public class CustomSDCardLoader extends SkinSDCardLoader {

    public static final int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE;
    private static final String SKIN_SUFFIX = ".skin";

    public static File getSkinDir(Context context) {
        return new File(context.getExternalFilesDir(null), "skins");
    }

    /** The names of the skins found in the skins folder, sorted. */
    public static List<String> getSkinNames(Context context) {
        List<String> names = new ArrayList<>();
        File[] files = getSkinDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                if (file.isFile() && fileName.endsWith(SKIN_SUFFIX)) {
                    names.add(fileName.substring(0, fileName.length() - SKIN_SUFFIX.length()));
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return new File(getSkinDir(context), skinName + SKIN_SUFFIX).getAbsolutePath();
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
