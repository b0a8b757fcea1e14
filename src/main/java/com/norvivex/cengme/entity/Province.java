/*
 * Id and name pair for a province, laid out like City, with a getter and a setter for both.
 */
package com.norvivex.cengme.entity;

/**
 * 省份
 */
public class Province extends ValueObject {

	private int ProvinceId;  //省份ID(province_id)
	private String ProvinceName;  //省份名(province_name)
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
}
