/*
 * Keeps process-wide static settings: the Application given to init, plus China and debug flags
 * that default to false until their setters run. getReflexInstance reads the China flag to choose
 * one of two class names and loads it with Class.forName, so setIsChina must be called before it.
 */
package com.fennovel.base;

import android.app.Application;
import android.content.Context;

/**
 * 基础SDK的Init和校验,所有的第三方库都需要调用此Init和校验
 */

public class JimiBaseSDK {

    private static Application application;


    public static void init(Application application) {
        JimiBaseSDK.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext(){
        // Needs init first; with no application stored, this call throws a NullPointerException.
        return application.getApplicationContext();
    }

    private static boolean isChina ;
    private static boolean isDebug ;


    public static void setIsChina(boolean isChina) {
        JimiBaseSDK.isChina = isChina;
    }

    public static boolean isIsChina() {
        return isChina;
    }

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug){
        JimiBaseSDK.isDebug = isDebug;
    }

    /*
    *通过反射获取class
    * @param 中文版需要反射的
    * @param 非中文版需要反射的
    */
    public static Class getReflexInstance(String ChinaClassPath, String ForeignClassPath) {
        Class classInstance;

        try {
            if (JimiBaseSDK.isIsChina()) {
                //中国版本
                classInstance = Class.forName(ChinaClassPath);
            } else {
                classInstance = Class.forName(ForeignClassPath);
            }
        } catch (Exception e) {
            System.err.println("something is wrong!!!");
            e.printStackTrace();
            // Any failure, such as an unknown class name, yields null, so callers must check the
            // result.
            classInstance = null;
        }
        return classInstance;
    }

}
