// Stand-in for the Baidu map SDK's com.baidu.mapapi.radar.RadarNearbyInfo: one user found by the "radar" (周边雷达) search.
package com.baidu.mapapi.radar;

public class RadarNearbyInfo {

	public String userID;
	/** 距离（米） */
	public int distance;
	/** 上传位置时附带的信息 */
	public String comments;
}
