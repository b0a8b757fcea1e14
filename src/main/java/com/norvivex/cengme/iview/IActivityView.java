/*
 * Three no-argument callbacks mirroring activity pause, resume and teardown stages.
 */
package com.norvivex.cengme.iview;

public interface IActivityView {
	public void onPause();

	public void onResume();

	public void onDestory();
}
