/*
 * Holds one record's fields as a mutable bean: each private field has one getter that returns it
 * and one setter that assigns it, with no checks, defaults or links between fields. Through
 * ValueObject it is Serializable, and every field here is a String, int or boolean, so default
 * Java serialization can write all of them. Nothing ties one field to another, so callers may fill
 * and read them in any order.
 */
package com.norvivex.cengme.entity;

public class MoreTaskUser extends ValueObject{
    
    private String Title;
    private int ID;
    private String Content;
    private int OperatorID;
    private int Status;
    private String AddTime;
    private String UpdTime;
    private String PicUrl;
    private String LinkUrl;
    private String Remark;
    private int Type;
	private String SellerName;
	/**
	 * The boolean getter is named isIsClickable, built from the field name IsClickable, so code
	 * that looks up a getter by name must use that exact form.
	 */
	private boolean IsClickable;
	/**
	 * ReadTimes is a String, unlike the int counters beside it, so arithmetic on it needs parsing
	 * first; a new object holds null here and 0 in the int fields.
	 */
	private String ReadTimes;
	private int OrderNum;
	private int ClickTIme;
	/**
	 * isShared and Value are plain ints that no setter limits to a range, so 0 is both the default
	 * and a value a caller may set on purpose.
	 */
	private int isShared; 
	private int Value;
	

    public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}

	public int getIsShared() {
		return isShared;
	}

	public void setIsShared(int isShared) {
		this.isShared = isShared;
	}

	public int getClickTIme() {
		return ClickTIme;
	}

	public void setClickTIme(int clickTIme) {
		ClickTIme = clickTIme;
	}

	public int getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}

	public String getReadTimes() {
		return ReadTimes;
	}

	public void setReadTimes(String readTimes) {
		ReadTimes = readTimes;
	}

	public boolean isIsClickable() {
		return IsClickable;
	}

	public void setIsClickable(boolean isClickable) {
		IsClickable = isClickable;
	}

	public String getSellerName() {
		return SellerName;
	}

	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}

	public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(int operatorID) {
        OperatorID = operatorID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getUpdTime() {
        return UpdTime;
    }

    public void setUpdTime(String updTime) {
        UpdTime = updTime;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

	
    
}
