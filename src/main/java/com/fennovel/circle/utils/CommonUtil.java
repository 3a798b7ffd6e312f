/*
 * Groups independent static helpers. startAppActivity falls back to startCommonWebActivity, and
 * getVersionName delegates to PackageUtils. The compiled email pattern is the only field.
 */
package com.fennovel.circle.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.fennovel.circle.base.CommonWebActivity;
import com.fennovel.circle.mvp.MainActivity;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class CommonUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 把打开的链接解析成它指向的界面；带分享码 data 参数的链接或 main 页面指向首页。不认识的链接返回 null
     */
    public static Intent parseIntent(Context context, String uri, Object extra) {
        Uri data = Uri.parse(uri);
        // A non-empty data query parameter or a last path segment of "main" leads to MainActivity.
        // ".../open?data=x1" and ".../app/main" both do, while ".../app/other" gives null.
        if (!TextUtils.isEmpty(data.getQueryParameter("data")) || "main".equals(data.getLastPathSegment())) {
            return new Intent(context, MainActivity.class);
        }
        return null;
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static String md5Encryption(String text) {
        try {
            // The text is hashed as UTF-8 bytes, so the digest does not depend on the device's
            // default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, so the result
                // always has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every Java platform must provide MD5 and UTF-8, so the checked exceptions are
            // wrapped rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public static void startCommonWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(CommonWebActivity.EXTRAS_PARA_URL, url);
        intent.putExtra(CommonWebActivity.EXTRAS_PARA_TITLE_NAME, title);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 用应用链接打开已安装的应用，没有能打开它的应用时打开网页链接
     */
    public static void startAppActivity(Context context, String appUrl, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        // resolveActivity returns null when no installed app handles the URL. In that case the web
        // link opens, and if the link is empty nothing opens.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(link)) {
            startCommonWebActivity(context, link, "");
        }
    }

    public static boolean checkWeiXinInstalled(Context context) {
        try {
            // Only the package's presence matters. A missing package throws NameNotFoundException,
            // which is read as not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static String getVersionName(Context context) {
        return PackageUtils.getAppVersionName(context);
    }
}
