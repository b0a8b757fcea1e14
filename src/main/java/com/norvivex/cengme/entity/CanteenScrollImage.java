/*
 * Holds one image entry tied to a canteen: a picture path, a dish reference, a Meno string and an
 * ordering value, each stored and returned unchanged by its accessor pair.
 */
package com.norvivex.cengme.entity;

public class CanteenScrollImage extends ValueObject {

    private int ID;
    /**
     * Only ID is an int; CanteenID and DishID are Strings, so matching them against int IDs
     * elsewhere needs a conversion.
     */
    private String CanteenID;
    private String PicPath;
    private String DishID;
    private String Meno;
    /**
     * Kept as text, so sorting on it directly is by string order, which puts "10" before "9"
     * unless a caller parses it first.
     */
    private String OrderNum;
    
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getCanteenID() {
		return CanteenID;
	}
	public void setCanteenID(String canteenID) {
		CanteenID = canteenID;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public String getDishID() {
		return DishID;
	}
	public void setDishID(String dishID) {
		DishID = dishID;
	}
	public String getMeno() {
		return Meno;
	}
	public void setMeno(String meno) {
		Meno = meno;
	}
	public String getOrderNum() {
		return OrderNum;
	}
	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}
    
    
}
