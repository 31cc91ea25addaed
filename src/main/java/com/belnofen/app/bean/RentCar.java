/*
 * Holds one rentable car listing as mutable state: each private field has a getter that returns it
 * unchanged and a setter that overwrites it, with no checks or derived values. Start and end
 * areas, counts, prices, and their coded and text forms are stored side by side, and nothing in
 * the class keeps them consistent with each other.
 */
package com.belnofen.app.bean;

public class RentCar {

    private int id;
    private int renttype;
    /**
     * The start and end area ids and their names are four separate fields, so changing an id
     * through its setter does not update the matching name.
     */
    private int areaid;
    private int endareaid;
    private String areaname;
    private String endareaname;
    /**
     * Nothing relates carcount to rentcount, so rentcount may exceed carcount or be negative if a
     * caller sets it that way.
     */
    private int carcount;
    private int rentcount;
    private String goodssku;
    private int businessid;
    private String businessname;
    private String businessabbreviation;
    private String title;
    private String tags;
    /**
     * The three prices are doubles, which hold binary approximations of decimal amounts: 0.1 + 0.2
     * gives 0.30000000000000004, so sums of these values may need rounding before display or
     * comparison.
     */
    private double price;
    private double oprice;
    private double driverprice;
    private String thumbnail;
    /**
     * A text field that is independent of the numeric displacement below; neither is computed from
     * the other.
     */
    private String displacementtype;
    private double displacement;
    private int gearboxtype;
    private int cartype;
    /**
     * Stored next to oiltypestr with no link between them, so setOiltype leaves the text as it
     * was.
     */
    private int oiltype;
    private String oiltypestr;
    private int setcount;
    private int bestcount;
    /**
     * The boolean flags here start false and are read through is-prefixed getters such as
     * isIsrent, isIsrecommend and isIstop.
     */
    private boolean isrent;
    /**
     * Typed as Object, so the dates can hold null or any type, and a caller of getStartdate or
     * getEnddate has to check the runtime type before casting.
     */
    private Object startdate;
    private Object enddate;
    private boolean isrecommend;
    private boolean istop;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRenttype() {
        return renttype;
    }

    public void setRenttype(int renttype) {
        this.renttype = renttype;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getEndareaid() {
        return endareaid;
    }

    public void setEndareaid(int endareaid) {
        this.endareaid = endareaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getEndareaname() {
        return endareaname;
    }

    public void setEndareaname(String endareaname) {
        this.endareaname = endareaname;
    }

    public int getCarcount() {
        return carcount;
    }

    public void setCarcount(int carcount) {
        this.carcount = carcount;
    }

    public int getRentcount() {
        return rentcount;
    }

    public void setRentcount(int rentcount) {
        this.rentcount = rentcount;
    }

    public String getGoodssku() {
        return goodssku;
    }

    public void setGoodssku(String goodssku) {
        this.goodssku = goodssku;
    }

    public int getBusinessid() {
        return businessid;
    }

    public void setBusinessid(int businessid) {
        this.businessid = businessid;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getBusinessabbreviation() {
        return businessabbreviation;
    }

    public void setBusinessabbreviation(String businessabbreviation) {
        this.businessabbreviation = businessabbreviation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Returns the stored double as is, with no currency, discount or rounding applied.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * oprice is kept separately from price and no relation between them is enforced, so either one
     * may be larger.
     */
    public double getOprice() {
        return oprice;
    }

    public void setOprice(double oprice) {
        this.oprice = oprice;
    }

    public double getDriverprice() {
        return driverprice;
    }

    public void setDriverprice(double driverprice) {
        this.driverprice = driverprice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDisplacementtype() {
        return displacementtype;
    }

    public void setDisplacementtype(String displacementtype) {
        this.displacementtype = displacementtype;
    }

    public double getDisplacement() {
        return displacement;
    }

    public void setDisplacement(double displacement) {
        this.displacement = displacement;
    }

    public int getGearboxtype() {
        return gearboxtype;
    }

    public void setGearboxtype(int gearboxtype) {
        this.gearboxtype = gearboxtype;
    }

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public int getOiltype() {
        return oiltype;
    }

    public void setOiltype(int oiltype) {
        this.oiltype = oiltype;
    }

    public String getOiltypestr() {
        return oiltypestr;
    }

    public void setOiltypestr(String oiltypestr) {
        this.oiltypestr = oiltypestr;
    }

    public int getSetcount() {
        return setcount;
    }

    public void setSetcount(int setcount) {
        this.setcount = setcount;
    }

    public int getBestcount() {
        return bestcount;
    }

    public void setBestcount(int bestcount) {
        this.bestcount = bestcount;
    }

    public boolean isIsrent() {
        return isrent;
    }

    public void setIsrent(boolean isrent) {
        this.isrent = isrent;
    }

    public Object getStartdate() {
        return startdate;
    }

    public void setStartdate(Object startdate) {
        this.startdate = startdate;
    }

    public Object getEnddate() {
        return enddate;
    }

    public void setEnddate(Object enddate) {
        this.enddate = enddate;
    }

    public boolean isIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(boolean isrecommend) {
        this.isrecommend = isrecommend;
    }

    public boolean isIstop() {
        return istop;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }
}
