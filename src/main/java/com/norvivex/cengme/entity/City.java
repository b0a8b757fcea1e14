/*
 * Pairs an integer id with a name for a city row, with a getter and a setter for both.
 */
package com.norvivex.cengme.entity;

/**
 * 城市(也用作入学年份、学历、院系选择的通用行)
 */
public class City extends ValueObject {

	private int CityId;  //城市ID(city_id)
	private String CityName;  //城市名(city_name)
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
}
