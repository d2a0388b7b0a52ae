package com.valrenor.app.view.custom.localwheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图适配器接口.
 */
public interface WheelViewAdapter {

	/**
	 * 获取项目
	 *
	 * @param index the item index
	 * @param convertView the recycled view
	 * @param parent the parent view
	 * @return the view
	 */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets a view that can be used to present the empty view item
     * @param convertView the recycled view for the empty item
     * @param parent the parent view
     * @return the view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册DataSetObserver
     *
     * @param observer the DataSetObserver
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销DataSetObserver
     *
     * @param observer the DataSetObserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
