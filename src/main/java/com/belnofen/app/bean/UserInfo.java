/*
 * Logged-in user profile, Serializable so it can go in an extra or be nested in OrderInfo.
 */
package com.belnofen.app.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {
    /**
     * An int that reads as 0 when not filled.
     */
    private int userid;
    /**
     * setToken is the only mutator, so a refreshed token can be written into an existing object
     * while the profile fields stay as read.
     */
    private String token;
    private String username;
    private String nickname;
    private String headimg;
    private String spreadcode;
    private String realname;
    private String sex;
    private String birthday;
    private String email;
    private String signature;

    public int getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSpreadcode() {
        return spreadcode;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getSignature() {
        return signature;
    }
}
