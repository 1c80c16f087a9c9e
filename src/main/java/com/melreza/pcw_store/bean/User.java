/*
 * Plain data holder for a user, filled from JSON by fastjson and stored in the local database
 * through kjframe annotations. Its getters and setters only read and write the fields, with no
 * checks.
 */
package com.melreza.pcw_store.bean;

import com.alibaba.fastjson.annotation.JSONField;

import org.kymjs.kjframe.database.annotate.Id;

/**
 * 用户。聊天里遇到的用户按手机号存进本地数据库。
 */
public class User {
    /**
     * Read from and written to JSON under the key uid, not id.
     */
    @JSONField(name = "uid")
    private long id;
    /**
     * The mobile number, not the numeric id, is the key the local database uses for this record,
     * and its JSON key is temp_buyers_mobile.
     */
    @Id
    @JSONField(name = "temp_buyers_mobile")
    private String mobile;
    /**
     * Mapped to the JSON key temp_buyers_password.
     */
    @JSONField(name = "temp_buyers_password")
    private String password;
    private String nick;
    private String head;
    private String info;
    private String invitation;
    /**
     * Mapped to the JSON key is_vip; when that key is absent the field keeps the Java default,
     * false.
     */
    @JSONField(name = "is_vip")
    private boolean vip;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
