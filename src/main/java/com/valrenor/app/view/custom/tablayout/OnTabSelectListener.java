/*
 * Receives a tab's position when it is selected or reselected.
 */
package com.valrenor.app.view.custom.tablayout;

/**
 * 内部类选项卡选择监听器
 */
public interface OnTabSelectListener {
    
    void onTabSelect(int position);//选择时调用的方法

    void onTabReselect(int position);//调用该方法重新选择
}
