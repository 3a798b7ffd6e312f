/*
 * Collects build-region flags, fixed service hosts and run-type checks, and builds the app's web
 * page addresses from the currently stored service address. Page methods read preferences on every
 * call, so a new service address, such as one from a new area node, takes effect on the next call.
 * The two flavor flags are computed at class load and start out as each other's opposite.
 */
package com.fennovel.circle.commonlib;

import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.BuildConfig;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;

/**
 * 常量：版本区域、服务地址和由当前服务地址拼出的网页地址
 */
public class Constant {

    /**
     * 国内版 1，国外版 0；由渠道 "china" 决定
     */
    public static int CHINA = "china".equals(BuildConfig.FLAVOR) ? 1 : 0;
    /**
     * Starts as the opposite of CHINA: any flavor other than "china" gives ABROAD 1.
     */
    public static int ABROAD = "china".equals(BuildConfig.FLAVOR) ? 0 : 1;

    public static final String TEST_URL_106 = "http://test106.service.example/";
    public static final String TEST_URL_TEST = "http://test.service.example/";
    public static final String TEST_URL_137 = "http://test137.service.example/";
    public static final String TEST_URL_TEST_RUN = "http://testrun.service.example/";
    public static final String TEST_URL_TEST_ABROAD = "http://test-abroad.service.example/";
    public static final String TEST_URL_TEST_RUN_ABROAD = "http://testrun-abroad.service.example/";
    public static final String HONG_KONG = "http://hk.service.example/";
    public static final String EXPERIENCE_URL = "http://experience.service.example/";

    public static final String APP_YYB_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=" + BuildConfig.APPLICATION_ID;

    public static final String RUN_NORMAL = "RUN_NORMAL";
    public static final String RUN_RN = "RUN_RN";

    /**
     * 运行类型为 RN 调试
     */
    public static boolean getIsRNTest() {
        // Compares from the constant's side, so a stored run type of null counts as not RN.
        return RUN_RN.equals(runType());
    }

    /**
     * 非正常运行类型（RN 或 H5 调试）
     */
    public static boolean getIsLocalTest() {
        // A null or unknown stored run type also counts as local test, since only an exact
        // RUN_NORMAL is normal.
        return !RUN_NORMAL.equals(runType());
    }

    public static String ADCERTISE_5G() {
        return baseUrl() + "static/5g.html";
    }

    public static String ADCERTISE_FACEID() {
        return baseUrl() + "static/faceId.html";
    }

    public static String ADCERTISE_IOTCARD() {
        return baseUrl() + "static/iotCard.html";
    }

    /**
     * 分享链接前缀，后接分享码
     */
    public static String URL_WX_SHARE() {
        // Nothing is encoded here; whatever the caller appends follows the "=" as given.
        return baseUrl() + "static/share.html?data=";
    }

    public static String URL_SERVICE_AGREEMENT() {
        return baseUrl() + "static/serviceAgreement.html";
    }

    public static String URL_PRIVACY_POLICY() {
        return baseUrl() + "static/privacyPolicy.html";
    }

    public static String URL_INTRODUCE() {
        return baseUrl() + "static/introduce.html";
    }

    /**
     * 米圈（商城）页
     */
    public static String URL_CIRCLE() {
        return baseUrl() + "static/circle.html";
    }

    private static String runType() {
        // Reads preferences through JimiBaseSDK.getApplication() on every call, as baseUrl does.
        return SharedPreferenceUtil.getInstance(JimiBaseSDK.getApplication()).getRunType();
    }

    /**
     * 当前服务地址，以 "/" 结尾
     */
    private static String baseUrl() {
        String url = SharedPreferenceUtil.getInstance(JimiBaseSDK.getApplication()).getServiceEnvironment();
        return url.endsWith("/") ? url : url + "/";
    }
}
