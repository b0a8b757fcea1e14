// Stand-in for the Easemob (环信) chat SDK's com.easemob.chat.EMGroupManager: no chat server, so no groups to load.
package com.easemob.chat;

/** 群组管理 */
public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** 没有服务器，也就没有要加载的群组 */
	public void loadAllGroups() {
	}
}
