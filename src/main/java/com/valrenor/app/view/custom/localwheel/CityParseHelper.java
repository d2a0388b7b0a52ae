/*
 * Loads the province list from JSON text and holds the province, city and district the caller has
 * chosen. initData rebuilds the list on every call, while the setters only record the current
 * choice and never check it against the list.
 */
package com.valrenor.app.view.custom.localwheel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valrenor.app.bean.user.CityData;
import com.valrenor.app.bean.user.DistrictData;
import com.valrenor.app.bean.user.LocalData;
import com.valrenor.app.bean.user.LocalResponse;

import java.util.ArrayList;

/**
 * 城市解析类
 *
 */
public class CityParseHelper
{

    /**	省份集合 **/
    private ArrayList<LocalData> mProvinceBeanArrayList = new ArrayList<LocalData>();
    /**	省份当前数据 **/
    private LocalData mProvinceBean;
    /**	城市当前数据 **/
    private CityData mCityBean;
    /**	区县当前数据 **/
    private DistrictData mDistrictBean;
    /**	配置信息 **/
    private CityConfig	config;

    public CityParseHelper(CityConfig config)
    {
        this.config = config;
    }

    /**
     * 获取省份的集合
     */
    public ArrayList<LocalData> getProvinceBeanArrayList()
    {
        return this.mProvinceBeanArrayList;
    }

    /**
     * 获取省份当前数据
     */
    public LocalData getProvinceBean()
    {
        return this.mProvinceBean;
    }

    /**
     * 赋值省份
     *
     * @param provinceBean
     */
    public void setProvinceBean(LocalData provinceBean)
    {
        this.mProvinceBean = provinceBean;
    }

    /**
     * 获取城市当前数据
     */
    public CityData getCityBean()
    {
        return this.mCityBean;
    }

    /**
     * 赋值城市
     *
     * @param cityBean
     */
    public void setCityBean(CityData cityBean)
    {
        this.mCityBean = cityBean;
    }

    /**
     * 获取区县当前数据
     */
    public DistrictData getDistrictBean()
    {
        return this.mDistrictBean;
    }

    public void setDistrictBean(DistrictData districtBean)
    {
        this.mDistrictBean = districtBean;
    }

    /**
     * Reads the text that utils.getJson returns for "local", parses it with fastjson into a
     * LocalResponse, and keeps that response's data list as the province list.
     */
    public  ArrayList<LocalData> initData(Context context)
    {
        String json = utils.getJson(context, "local");
        // Resetting first means a parse that throws leaves an empty list here rather than the one
        // from an earlier call.
        mProvinceBeanArrayList = new ArrayList<LocalData>();
        try
        {
        	LocalResponse response = JSON.parseObject(json, LocalResponse.class);
            mProvinceBeanArrayList = response.getData();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Callers get null for both a missing and an empty list. When getData gave null, the field
        // itself stays null, so later getProvinceBeanArrayList calls return null too.
        if(mProvinceBeanArrayList == null || mProvinceBeanArrayList.isEmpty())
        {
            return null;
        }
        return mProvinceBeanArrayList;
    }
}
