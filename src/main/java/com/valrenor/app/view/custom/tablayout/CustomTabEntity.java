/*
 * Supplies a tab's title and the drawable resource ids for its selected and unselected icons.
 */
package com.valrenor.app.view.custom.tablayout;

import android.support.annotation.DrawableRes;

/**
 * 内部类自定义选项卡实体
 */
public interface CustomTabEntity {

    public String getTabTitle();//获取标题

    @DrawableRes
    public int getTabSelectedIcon();//获取已选择的图标

    @DrawableRes
    public int getTabUnselectedIcon();//获得图标未选中
}
