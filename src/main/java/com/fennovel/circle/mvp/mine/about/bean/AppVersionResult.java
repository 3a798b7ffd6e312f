/*
 * Wraps the version-check reply; only the nested AppVersionInfo carries data.
 */
package com.fennovel.circle.mvp.mine.about.bean;

/**
 * 版本信息
 */
public class AppVersionResult {

    /**
     * 最新版本：coerceUpdate 1 强制更新，updateFlag 1 可选更新
     */
    public static class AppVersionInfo {

        /**
         * coerceUpdate is a primitive and reads 0 when unset, while updateFlag is an Integer that
         * can be null, so it must be null-checked before comparing.
         */
        private int coerceUpdate;
        private Integer updateFlag;
        private String url;
        private String updateTips;
        private int versionCode;

        public int getCoerceUpdate() {
            return coerceUpdate;
        }

        public Integer getUpdateFlag() {
            return updateFlag;
        }

        public String getUrl() {
            return url;
        }

        public String getUpdateTips() {
            return updateTips;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
