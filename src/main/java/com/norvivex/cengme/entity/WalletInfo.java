/*
 * Holds wallet figures and explanatory texts as a bean extending ValueObject, so it is
 * Serializable; each field has one getter and one setter that only read or assign it.
 */
package com.norvivex.cengme.entity;

public class WalletInfo extends  ValueObject{

	/**
	 * Counts such as NumberofgoldCOINS, Thenumberofdisciples and Discipleearnings are Strings, so
	 * arithmetic on them needs parsing; a new object holds null in each.
	 */
	private String NumberofgoldCOINS;//金币数量
	private String Thenumberofdisciples;//徒弟数量
	private String Discipleearnings;//徒弟贡献金币（昨天）
	/**
	 * Percentagevalues, Cantime and Piggybankrate are ints, so only whole numbers fit: a value of
	 * 5.5 cannot be held, and all three default to 0.
	 */
	private int Percentagevalues;//提成比例
	private int Cantime;//售价
	/**
	 * The instruction fields hold text as received; nothing here formats or checks it.
	 */
	private String Withdrawalinstructions;//提现说明
	private String Morecreditthat;//徒弟赚钱的解释说明
	private String QqCOINStopupinstructions;//充值比例
	private String GoldCOINSinthepiggybank;//金币满多少可转入钱包说明
	private int Piggybankrate;//小猪存钱罐利息

	
	public String getGoldCOINSinthepiggybank() {
		return GoldCOINSinthepiggybank;
	}
	public void setGoldCOINSinthepiggybank(String goldCOINSinthepiggybank) {
		GoldCOINSinthepiggybank = goldCOINSinthepiggybank;
	}
	public String getQqCOINStopupinstructions() {
		return QqCOINStopupinstructions;
	}
	public void setQqCOINStopupinstructions(String qqCOINStopupinstructions) {
		QqCOINStopupinstructions = qqCOINStopupinstructions;
	}
	public String getNumberofgoldCOINS() {
		return NumberofgoldCOINS;
	}
	public void setNumberofgoldCOINS(String numberofgoldCOINS) {
		NumberofgoldCOINS = numberofgoldCOINS;
	}
	public String getThenumberofdisciples() {
		return Thenumberofdisciples;
	}
	public void setThenumberofdisciples(String thenumberofdisciples) {
		Thenumberofdisciples = thenumberofdisciples;
	}
	public String getDiscipleearnings() {
		return Discipleearnings;
	}
	public void setDiscipleearnings(String discipleearnings) {
		Discipleearnings = discipleearnings;
	}
	public int getPercentagevalues() {
		return Percentagevalues;
	}
	public void setPercentagevalues(int percentagevalues) {
		this.Percentagevalues = percentagevalues;
	}
	public int getCantime() {
		return Cantime;
	}
	public void setCantime(int cantime) {
		this.Cantime = cantime;
	}
	public String getWithdrawalinstructions() {
		return Withdrawalinstructions;
	}
	public void setWithdrawalinstructions(String withdrawalinstructions) {
		Withdrawalinstructions = withdrawalinstructions;
	}
	public String getMorecreditthat() {
		return Morecreditthat;
	}
	public void setMorecreditthat(String morecreditthat) {
		Morecreditthat = morecreditthat;
	}
	public int getPiggybankrate() {
		return Piggybankrate;
	}
	public void setPiggybankrate(int piggybankrate) {
		Piggybankrate = piggybankrate;
	}
	
	
}
