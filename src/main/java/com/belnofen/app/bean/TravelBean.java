/*
 * Holds one travel listing as mutable state: each private field has a getter that returns it
 * unchanged and a setter that overwrites it, with no checks. Coded values sit beside their text
 * forms, such as pricetype and pricetypestr, and the class never derives one from the other.
 */
package com.belnofen.app.bean;

public class TravelBean {

    private int id;
    private int traveltypeid;
    private String traveltypename;
    /**
     * Typed as Object, so it may hold null or any type; getSku returns it without casting and
     * leaves the type check to the caller.
     */
    private Object sku;
    private String title;
    private String titletags;
    private String subtitle;
    private String tags;
    /**
     * The start and end area ids and names are four separate fields with no link enforced, so an
     * id and its name can disagree after a single setter call.
     */
    private int areaid;
    private String areaname;
    private int endareaid;
    private String endareaname;
    /**
     * A float, so amounts are binary approximations with about seven significant digits: 123456.78
     * is held exactly as 123456.78125, and sendcoupons below has the same limit.
     */
    private float price;
    private String thumbnail;
    /**
     * pricetag is a free string with no relation to price or pricetype in this class.
     */
    private String pricetag;
    private boolean isrecommend;
    /**
     * The integer code and pricetypestr are set independently, so setPricetype does not refresh
     * the text.
     */
    private int pricetype;
    private float sendcoupons;
    /**
     * Starts false, as do the other booleans, and is read through isIsusecoupon.
     */
    private boolean isusecoupon;
    private String pricetypestr;

    public String getPricetag() {
        return pricetag;
    }

    public void setPricetag(String pricetag) {
        this.pricetag = pricetag;
    }

    public String getPricetypestr() {
        return pricetypestr;
    }

    public void setPricetypestr(String pricetypestr) {
        this.pricetypestr = pricetypestr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTraveltypeid() {
        return traveltypeid;
    }

    public void setTraveltypeid(int traveltypeid) {
        this.traveltypeid = traveltypeid;
    }

    public String getTraveltypename() {
        return traveltypename;
    }

    public void setTraveltypename(String traveltypename) {
        this.traveltypename = traveltypename;
    }

    public Object getSku() {
        return sku;
    }

    public void setSku(Object sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitletags() {
        return titletags;
    }

    public void setTitletags(String titletags) {
        this.titletags = titletags;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public int getEndareaid() {
        return endareaid;
    }

    public void setEndareaid(int endareaid) {
        this.endareaid = endareaid;
    }

    public String getEndareaname() {
        return endareaname;
    }

    public void setEndareaname(String endareaname) {
        this.endareaname = endareaname;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getSendcoupons() {
        return sendcoupons;
    }

    public void setSendcoupons(float sendcoupons) {
        this.sendcoupons = sendcoupons;
    }

    public boolean isIsusecoupon() {
        return isusecoupon;
    }

    public void setIsusecoupon(boolean isusecoupon) {
        this.isusecoupon = isusecoupon;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(boolean isrecommend) {
        this.isrecommend = isrecommend;
    }

    public int getPricetype() {
        return pricetype;
    }

    public void setPricetype(int pricetype) {
        this.pricetype = pricetype;
    }
}
