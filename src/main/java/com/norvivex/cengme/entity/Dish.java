/*
 * Describes one menu item as a flat set of fields read and written through paired accessors:
 * identity and canteen link, name, description and picture path, price and a DisCount value,
 * flags, counters and three BackUp strings. Boxed fields (Integer, Double, Boolean) start as null
 * and can be set back to null, while the primitive int fields start at 0 and can never be null. No
 * accessor validates, converts or derives anything, so an instance only reflects what its caller
 * put in.
 */
package com.norvivex.cengme.entity;

public class Dish extends ValueObject {

    /**
     * ID is a boxed Integer, so an unpopulated instance returns null from getID rather than 0;
     * compare IDs with equals, not ==, because Integer identity is only reliable for cached values
     * from -128 to 127.
     */
    private Integer ID;
    private String DishName;

    private String Description;
    private String PicPath;
    private Integer CanteenID;
    /**
     * Price is a Double, so amounts are binary floating point: 0.1 + 0.2 gives
     * 0.30000000000000004, and a total built from it needs rounding before display.
     */
    private Double Price;
    private Integer DisCount;
    /**
     * This flag and IsSpecialRecommend, IsMeal, IsBreakfast, IsLunch and IsDinner are boxed
     * Booleans: each is null until set, and unboxing a null one in a condition throws
     * NullPointerException.
     */
    private Boolean IsSpecialPrice;
    private Boolean IsSpecialRecommend;
    private Integer ClickCount;

    /**
     * GoodNum and BadNum are primitive ints that default to 0 and hold whatever is set; nothing
     * here increments them or keeps them non-negative.
     */
    private int GoodNum;
    private int BadNum;
    private Integer status;
    /**
     * Type is a primitive int, 0 when unset, while status and Cuisine are nullable Integers, so a
     * missing value shows up as 0 for one and as null for the others.
     */
    private int Type;
    private Boolean IsMeal;
    /**
     * Kept as one raw String; nothing in this class splits or parses it.
     */
    private String DishsInMeal;
    private Boolean IsBreakfast;
    private Boolean IsLunch;
    private Boolean IsDinner;
    private int CollectionTime;
    private Integer Cuisine;
    /**
     * Stored as plain text, not a date type, so its format is whatever the setter received.
     */
    private String AddTime;

    private String BackUp1;

    private String BackUp2;

    private String BackUp3;

    public Integer getID() {
	return ID;
    }

    public void setID(Integer iD) {
	ID = iD;
    }

    public String getDishName() {
	return DishName;
    }

    public void setDishName(String dishName) {
	DishName = dishName;
    }

    public String getDescription() {
	return Description;
    }

    public void setDescription(String description) {
	Description = description;
    }

    public String getPicPath() {
	return PicPath;
    }

    public void setPicPath(String picPath) {
	PicPath = picPath;
    }

    public Integer getCanteenID() {
	return CanteenID;
    }

    public void setCanteenID(Integer canteenID) {
	CanteenID = canteenID;
    }

    public Double getPrice() {
	return Price;
    }

    public void setPrice(Double price) {
	Price = price;
    }

    public Integer getDisCount() {
	return DisCount;
    }

    public void setDisCount(Integer disCount) {
	DisCount = disCount;
    }

    public Boolean getIsSpecialPrice() {
	return IsSpecialPrice;
    }

    public void setIsSpecialPrice(Boolean isSpecialPrice) {
	IsSpecialPrice = isSpecialPrice;
    }

    public Boolean getIsSpecialRecommend() {
	return IsSpecialRecommend;
    }

    public void setIsSpecialRecommend(Boolean isSpecialRecommend) {
	IsSpecialRecommend = isSpecialRecommend;
    }

    public Integer getClickCount() {
	return ClickCount;
    }

    public void setClickCount(Integer clickCount) {
	ClickCount = clickCount;
    }

    public int getGoodNum() {
	return GoodNum;
    }

    public void setGoodNum(int goodNum) {
	GoodNum = goodNum;
    }

    public int getBadNum() {
	return BadNum;
    }

    public void setBadNum(int badNum) {
	BadNum = badNum;
    }

    public int getType() {
	return Type;
    }

    public void setType(int type) {
	Type = type;
    }

    public Boolean getIsMeal() {
	return IsMeal;
    }

    public void setIsMeal(Boolean isMeal) {
	IsMeal = isMeal;
    }

    public String getDishsInMeal() {
	return DishsInMeal;
    }

    public void setDishsInMeal(String dishsInMeal) {
	DishsInMeal = dishsInMeal;
    }

    public Boolean getIsBreakfast() {
	return IsBreakfast;
    }

    public void setIsBreakfast(Boolean isBreakfast) {
	IsBreakfast = isBreakfast;
    }

    public Boolean getIsLunch() {
	return IsLunch;
    }

    public void setIsLunch(Boolean isLunch) {
	IsLunch = isLunch;
    }

    public Boolean getIsDinner() {
	return IsDinner;
    }

    public void setIsDinner(Boolean isDinner) {
	IsDinner = isDinner;
    }

    public int getCollectionTime() {
	return CollectionTime;
    }

    public void setCollectionTime(int collectionTime) {
	CollectionTime = collectionTime;
    }

    public Integer getCuisine() {
	return Cuisine;
    }

    public void setCuisine(Integer cuisine) {
	Cuisine = cuisine;
    }

    public Integer getStatus() {
	return status;
    }

    public void setStatus(Integer status) {
	this.status = status;
    }

    public String getAddTime() {
	return AddTime;
    }

    public void setAddTime(String addTime) {
	AddTime = addTime;
    }

    public String getBackUp1() {
	return BackUp1;
    }

    public void setBackUp1(String backUp1) {
	BackUp1 = backUp1;
    }

    public String getBackUp2() {
	return BackUp2;
    }

    public void setBackUp2(String backUp2) {
	BackUp2 = backUp2;
    }

    public String getBackUp3() {
	return BackUp3;
    }

    public void setBackUp3(String backUp3) {
	BackUp3 = backUp3;
    }

}
