/*
 * Container for user-configuration data: the nested SystemInfo carries the location and
 * quiet-hours settings read and written through updateUserConf, and because it is Serializable it
 * can travel as an Intent extra.
 */
package com.fennovel.circle.mvp.mine.system.bean;

import java.io.Serializable;

/**
 * 用户配置
 */
public class SystemConfigResult {

    /**
     * 用户配置：所在地区、免打扰开关与时段、静音（开关 1 开，0 关）
     */
    public static class SystemInfo implements Serializable {

        private String country;
        private String province;
        private String region;
        /**
         * Both times are strings in the yyyy-MM-dd HH:mm:ss pattern; these two fields are the only
         * ones with setters, which are used when the time-window screen returns.
         */
        private String noDisturbFrom;
        private String noDisturbTo;
        private int noDisturb;
        private int mute;

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getRegion() {
            return region;
        }

        public String getNoDisturbFrom() {
            return noDisturbFrom;
        }

        public void setNoDisturbFrom(String noDisturbFrom) {
            this.noDisturbFrom = noDisturbFrom;
        }

        public String getNoDisturbTo() {
            return noDisturbTo;
        }

        public void setNoDisturbTo(String noDisturbTo) {
            this.noDisturbTo = noDisturbTo;
        }

        public int getNoDisturb() {
            return noDisturb;
        }

        public int getMute() {
            return mute;
        }
    }
}
