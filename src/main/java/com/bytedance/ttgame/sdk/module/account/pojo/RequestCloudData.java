/*
 * A plain row of the login screens' settings: page urls, visitor and binding switches, login-way
 * lists, a domain list and a bind limit.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import java.util.List;

/**
 * One row of the request_cloud table: the cloud configuration for the login screens.
 */
public class RequestCloudData {
    public int id;
    public String logoUrl;
    public String protocolUrl;
    public String policyUrl;
    public boolean protocolCheck;
    public int identityType;
    public String little_helper;
    public boolean display_visitor;
    /**
     * Like the other two list fields, this list is kept as one JSON array string by
     * RequestCloudConverters, and a null list stays null.
     */
    public List<String> hide_login_way;
    public List<String> loginList;
    public String oneKeyConf;
    public boolean unlimited_visitor_status;
    public boolean multi_bind_status;
    public List<String> to_resolve_domains;
    public boolean game_net_quality_report;
    public String zbProtocolUrl;
    public boolean isCanUnbind;
    public int bindLimit;
}
