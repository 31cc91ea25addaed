/*
 * Holds one notice as mutable state with no behaviour of its own. Each private field has a getter
 * that returns it unchanged and a setter that overwrites it, with no validation, so any value is
 * stored as given, including null strings or negative ids.
 */
package com.belnofen.app.bean;

public class NoticeInfo {

    /**
     * Like the other int fields here, it reads 0 until its setter runs, so getId cannot tell an
     * unset id from a stored 0.
     */
    private int id;
    private int fromusertype;
    private int fromuserid;
    private int touserid;
    /**
     * A primitive boolean, so it starts false; its accessor pair uses the is-prefix form, isIsread
     * and setIsread.
     */
    private boolean isread;
    private int noticegroup;
    private int noticetype;
    private int assid;
    private String title;
    private String msg;
    private String pageurl;
    /**
     * Declared as Object, so it may hold null or a value of any type, and a caller of getReadtime
     * must check its type before casting.
     */
    private Object readtime;
    private String createtime;
    /**
     * Kept apart from createtime: setting either string leaves the other untouched, so the two can
     * disagree.
     */
    private String createtimestr;

    public String getCreatetimestr() {
        return createtimestr;
    }

    public void setCreatetimestr(String createtimestr) {
        this.createtimestr = createtimestr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFromusertype() {
        return fromusertype;
    }

    public void setFromusertype(int fromusertype) {
        this.fromusertype = fromusertype;
    }

    public int getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(int fromuserid) {
        this.fromuserid = fromuserid;
    }

    public int getTouserid() {
        return touserid;
    }

    public void setTouserid(int touserid) {
        this.touserid = touserid;
    }

    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public int getNoticegroup() {
        return noticegroup;
    }

    public void setNoticegroup(int noticegroup) {
        this.noticegroup = noticegroup;
    }

    public int getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(int noticetype) {
        this.noticetype = noticetype;
    }

    public int getAssid() {
        return assid;
    }

    public void setAssid(int assid) {
        this.assid = assid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public Object getReadtime() {
        return readtime;
    }

    public void setReadtime(Object readtime) {
        this.readtime = readtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
