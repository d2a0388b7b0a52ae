/*
 * Callback for a completed province, city and district pick or a cancel. Both bodies are empty, so
 * subclasses override only what they need.
 */
package com.valrenor.app.view.custom.localwheel;

import com.valrenor.app.bean.user.CityData;
import com.valrenor.app.bean.user.DistrictData;
import com.valrenor.app.bean.user.LocalData;

/**
 * 省市区选择回调
 */
public abstract class OnCityItemClickListener
{
    public void onSelected(LocalData province, CityData city, DistrictData district){};
    public void onCancel(){};
}
