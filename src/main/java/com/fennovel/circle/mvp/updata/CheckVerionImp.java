/*
 * Receives the result of a version check: hasNewVerison with the server's info, or noNewVerison. A
 * failed check calls neither.
 */
package com.fennovel.circle.mvp.updata;

import com.fennovel.circle.mvp.mine.about.bean.AppVersionResult;

/**
 * 版本检查结果
 */
public interface CheckVerionImp {

    void hasNewVerison(AppVersionResult.AppVersionInfo versionInfo);

    void noNewVerison();
}
