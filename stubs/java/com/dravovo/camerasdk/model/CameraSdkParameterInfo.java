// Stand-in for the dravovo camera SDK's com.dravovo.camerasdk.model.CameraSdkParameterInfo: the picker's settings and the picked image paths.
package com.dravovo.camerasdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 图片选择的参数与结果，放在 Bundle 的 EXTRA_PARAMETER 里来回传 */
public class CameraSdkParameterInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Bundle 里的键 */
	public static final String EXTRA_PARAMETER = "extra_camerasdk_parameter";

	/** 单选（只选一张） */
	private boolean single_mode = true;
	/** 是否可以拍照 */
	private boolean show_camera = true;
	/** 是否裁剪 */
	private boolean croper_image = false;
	/** 是否加滤镜 */
	private boolean filter_image = false;
	/** 最多可选几张 */
	private int max_image = 9;
	/** 选中的图片路径 */
	private ArrayList<String> image_list;
	/** 预览的是第几张 */
	private int position;

	public boolean isSingle_mode() {
		return single_mode;
	}

	public void setSingle_mode(boolean single_mode) {
		this.single_mode = single_mode;
	}

	public void setShow_camera(boolean show_camera) {
		this.show_camera = show_camera;
	}

	public void setCroper_image(boolean croper_image) {
		this.croper_image = croper_image;
	}

	public void setFilter_image(boolean filter_image) {
		this.filter_image = filter_image;
	}

	public int getMax_image() {
		return max_image;
	}

	public ArrayList<String> getImage_list() {
		return image_list;
	}

	public void setImage_list(ArrayList<String> image_list) {
		this.image_list = image_list;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
