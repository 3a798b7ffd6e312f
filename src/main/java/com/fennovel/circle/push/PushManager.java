/*
 * Subscribes the device to push tags on one of two services. It uses MiPush topics on a MIUI ROM
 * when Constant.CHINA is 1, and JPush tags otherwise.
 */
package com.fennovel.circle.push;

import com.fennovel.circle.MyApplication;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.utils.app.RomUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 推送标签：国内小米手机用小米推送，其余用极光推送（与 MyApplication 的初始化一致）
 */
public class PushManager {

    /**
     * Incremented before each setTags call, so the first call sends 1.
     */
    private static int sSequence;

    public static void registerPushTag(Set<String> tags) {
        if (RomUtils.isMiuiRom() && 1 == Constant.CHINA) {
            // MiPush takes one topic per call, so each tag is subscribed on its own.
            for (String tag : tags) {
                MiPushClient.subscribe(MyApplication.getApp(), tag, null);
            }
        } else {
            JPushInterface.setTags(MyApplication.getApp(), ++sSequence, tags);
        }
    }
}
