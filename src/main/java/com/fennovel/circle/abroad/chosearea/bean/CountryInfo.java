/*
 * One service-area node, as the cloud sends it and as it is saved to preferences through Gson.
 * Only domain has a setter; Gson fills the other fields. isCurrentNode 0 marks the node chosen as
 * the default when none is stored.
 */
package com.fennovel.circle.abroad.chosearea.bean;

/**
 * 服务区域节点（以 JSON 保存在本地）
 */
public class CountryInfo {

    private String nodeName;
    private String domain;
    private int isCurrentNode;

    public String getNodeName() {
        return nodeName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getIsCurrentNode() {
        return isCurrentNode;
    }
}
