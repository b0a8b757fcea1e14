/*
 * Holds one treat record (ids, message, times, head counts, location, type codes, status, scores
 * and several id strings) as a mutable bean extending ValueObject, so it is Serializable. Each
 * field has one getter and one setter that only read or assign it; no accessor parses, validates
 * or relates fields. ID, GuestID, NowNum, ObjecType, LookTimes, TreatType and StudentCardIsChecked
 * are ints and every other field is a String, so callers convert before arithmetic or comparison.
 */
package com.norvivex.cengme.entity;

//请客
public class TreatInfo extends ValueObject{
    private String $id ;
    private int ID ;
    private String TreatMessage ;
    private int GuestID ;
    private String Addtime ;
    private String BeginTime ;
    private String EndTime ;
    /**
     * MaxNum is a String while NowNum is an int, so comparing the two means parsing MaxNum first:
     * for MaxNum "10" and NowNum 7, Integer.parseInt gives 10, which is 3 above NowNum, while a
     * null or non-numeric MaxNum makes parseInt throw NumberFormatException.
     */
    private String MaxNum ;
    private int NowNum ;
    private int ObjecType ;
    private int LookTimes ;
    private String Address;
    private int TreatType ;
    private String UpdateTime ;
    /**
     * The field status is lower-case, but its accessors are still getStatus and setStatus.
     */
    private String status ;
    private String PraiseTimes ;
    /**
     * Dinnertime and StepTime are free Strings; no format is enforced on them.
     */
    private String Dinnertime;
    private String StepTime;
    
    public int getStudentCardIsChecked() {
		return StudentCardIsChecked;
	}

	public void setStudentCardIsChecked(int studentCardIsChecked) {
		StudentCardIsChecked = studentCardIsChecked;
	}

	private int StudentCardIsChecked;
    
    public String getDinnertime() {
		return Dinnertime;
	}

	public void setDinnertime(String dinnertime) {
		Dinnertime = dinnertime;
	}

	/**
	 * Score, SchoolID, CanteensID and DishsIDs are Strings even where they look numeric; DishsIDs
	 * is kept as one String, and no code here splits it.
	 */
	private String Score ;
    private String SchoolID ;
    private String Type;
    private String CanteensID ;
    private String DishsIDs ;
    private String Meno ;

    public String get$id ( ) { return $id; }

    public void set$id ( String value ) { this.$id = value; }

    public int getID ( ) { return ID; }

    public void setID ( int value ) { this.ID = value; }

    public String getTreatMessage ( ) { return TreatMessage; }

    public void setTreatMessage ( String value ) { this.TreatMessage = value; }

    public int getGuestID ( ) { return GuestID; }

    public void setGuestID ( int value ) { this.GuestID = value; }

    public String getAddtime ( ) { return Addtime; }

    public void setAddtime ( String value ) { this.Addtime = value; }

    public String getBeginTime ( ) { return BeginTime; }

    public void setBeginTime ( String value ) { this.BeginTime = value; }

    public String getEndTime ( ) { return EndTime; }

    public void setEndTime ( String value ) { this.EndTime = value; }

    public String getMaxNum ( ) { return MaxNum; }

    public void setMaxNum ( String value ) { this.MaxNum = value; }

    public int getNowNum ( ) { return NowNum; }

    public void setNowNum ( int value ) { this.NowNum = value; }

    public int getObjecType ( ) { return ObjecType; }

    public void setObjecType ( int value ) { this.ObjecType = value; }

    public int getLookTimes ( ) { return LookTimes; }

    public void setLookTimes ( int value ) { this.LookTimes = value; }

    public String getAddress ( ) { return Address; }

    public void setAddress ( String value ) { this.Address = value; }

    public int getTreatType ( ) { return TreatType; }

    public void setTreatType ( int value ) { this.TreatType = value; }

    public String getUpdateTime ( ) { return UpdateTime; }

    public void setUpdateTime ( String value ) { this.UpdateTime = value; }

    public String getStatus ( ) { return status; }

    public void setStatus ( String value ) { this.status = value; }

    public String getPraiseTimes ( ) { return PraiseTimes; }

    public void setPraiseTimes ( String value ) { this.PraiseTimes = value; }

    public String getStepTime ( ) { return StepTime; }

    public void setStepTime ( String value ) { this.StepTime = value; }

    public String getScore ( ) { return Score; }

    public void setScore ( String value ) { this.Score = value; }

    public String getSchoolID ( ) { return SchoolID; }

    public void setSchoolID ( String value ) { this.SchoolID = value; }

    public String getType ( ) { return Type; }

    public void setType ( String value ) { this.Type = value; }

    public String getCanteensID ( ) { return CanteensID; }

    public void setCanteensID ( String value ) { this.CanteensID = value; }

    public String getDishsIDs ( ) { return DishsIDs; }

    public void setDishsIDs ( String value ) { this.DishsIDs = value; }

    public String getMeno ( ) { return Meno; }

    public void setMeno ( String value ) { this.Meno = value; }

    public String getBackupString1 ( ) { return backupString1; }

    public void setBackupString1 ( String value ) { this.backupString1 = value; }

    /**
     * backupString1 is declared after its accessors; Java resolves fields across the whole class,
     * so this order is legal.
     */
    private String backupString1 ;

}
