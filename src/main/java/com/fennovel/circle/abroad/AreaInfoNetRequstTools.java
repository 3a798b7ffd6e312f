package com.fennovel.circle.abroad;

import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;

import java.util.ArrayList;

/**
 * 向云端查询服务区域节点
 * Filled by the issue on abroad accounts (issue [6/11]).
 */
public class AreaInfoNetRequstTools {

    public interface AreaInfoNetImp {
        void onSuccess(ArrayList<CountryInfo> data);

        void onFail();

        void onException();
    }

    public static void getCountryInfo(AreaInfoNetImp areaInfoNetImp) {
    }
}
