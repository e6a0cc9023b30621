/*
 * Holds one push message's fields, filled through setters and printed whole by toString. Only
 * type, id, orderid and ordertype have getters. isjump, msg and status are write-only apart from
 * toString.
 */
package com.welvorix.employer.bean;

/**
 * 推送消息: type plus the push's parameters (id, msg, status, orderid, ordertype).
 * Type "18" = no worker took the need with this id.
 */
public class JpushBean {
    /**
     * Defaults to false until setIsjump is called.
     */
    private boolean isjump;
    private String type;
    private String id;
    private String msg;
    private String status;
    private String orderid;
    private String ordertype;

    public void setIsjump(boolean isjump) {
        this.isjump = isjump;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    @Override
    public String toString() {
        // Prints every field, with strings in single quotes and null as the word null. With type
        // "18", id "5" and nothing else set, the result begins JpushBean{isjump=false, type='18',
        // id='5', msg='null'.
        return "JpushBean{" +
                "isjump=" + isjump +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                ", orderid='" + orderid + '\'' +
                ", ordertype='" + ordertype + '\'' +
                '}';
    }
}
