/*
 * Plain holder for a located address's country and city; both fields are public and null until
 * set.
 */
package com.fennovel.base.map;

/**
 * 定位得到的地址（国家、城市）
 */
public class JimiMapAddress {

    public String country;
    public String city;
}
