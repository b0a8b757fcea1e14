/*
 * Mutable holder for choices gathered across registration or filter screens: login credentials,
 * province, city and school each as an id plus a name, the enrollment year as text and as a Date,
 * the education level, and the department. Every field has a getter and a setter except
 * DepartmentName, which can only be set.
 */
package com.norvivex.cengme.entity;

import java.util.Date;

/**
 * 注册/筛选时选择的信息
 */
public class SelectAll extends ValueObject {

	private String UserName;  //手机号
	private String Userpwd;  //密码
	/**
	 * Each level stores its id and its name as separate fields that are set independently; nothing
	 * here keeps the two in step.
	 */
	private int ProvinceId;
	private String ProvinceName;
	private int CityId;
	private String CityName;
	private int SchoolId;
	private String SchoolName;
	private String SchoolYearname;  //入学年份
	/**
	 * SchoolYearStr holds a java.util.Date, while SchoolYearname holds the text form of the year.
	 */
	private Date SchoolYearStr;  //入学时间
	private String RecordOfFormalSchooling;  //学历
	private String DepartmentName;  //院系
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserpwd() {
		return Userpwd;
	}
	public void setUserpwd(String userpwd) {
		Userpwd = userpwd;
	}
	public int getProvinceId() {
		return ProvinceId;
	}
	public void setProvinceId(int provinceId) {
		ProvinceId = provinceId;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public int getCityId() {
		return CityId;
	}
	public void setCityId(int cityId) {
		CityId = cityId;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public int getSchoolId() {
		return SchoolId;
	}
	public void setSchoolId(int schoolId) {
		SchoolId = schoolId;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	public String getSchoolYearname() {
		return SchoolYearname;
	}
	public void setSchoolYearname(String schoolYearname) {
		SchoolYearname = schoolYearname;
	}
	public Date getSchoolYearStr() {
		return SchoolYearStr;
	}
	public void setSchoolYearStr(Date schoolYearStr) {
		SchoolYearStr = schoolYearStr;
	}
	public String getRecordOfFormalSchooling() {
		return RecordOfFormalSchooling;
	}
	public void setRecordOfFormalSchooling(String recordOfFormalSchooling) {
		RecordOfFormalSchooling = recordOfFormalSchooling;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
}
