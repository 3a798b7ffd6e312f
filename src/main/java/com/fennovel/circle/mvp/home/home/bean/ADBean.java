/*
 * Holds a parsed advertisement list, with one ADDetailBean per banner in result.
 */
package com.fennovel.circle.mvp.home.home.bean;

import java.util.List;

/**
 * 广告列表
 */
public class ADBean {

    public List<ADDetailBean> result;
}
