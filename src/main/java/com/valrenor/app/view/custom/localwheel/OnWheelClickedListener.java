package com.valrenor.app.view.custom.localwheel;

/**
 * 点击监听接口
 */
public interface OnWheelClickedListener {
	
	/**
	 * 回调点击事件
	 * @param wheel the wheel view
	 * @param itemIndex the item index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
