package com.valrenor.app.view.custom.loopview;

/**
 * 滚动选择器的选中监听。
 */
public interface LoopListener {

	/**
	 * 当新的项滚动选取
	 *
	 * @param index
	 *            索引项目
	 */
	public void onItemSelect(int index);

}
