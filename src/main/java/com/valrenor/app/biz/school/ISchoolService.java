package com.valrenor.app.biz.school;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrenor.app.biz.MvpCallback;

public interface ISchoolService extends IProvider {


    /**
     * 查看招生计划
     *
     * @param code        学校编码
     * @param year        招生计划的年份
     * @param mvpCallback mvp回调
     */
    void getSchoolPlan(@NonNull String code, @NonNull String year, MvpCallback mvpCallback);

    /**
     * @param code        学校编码
     * @param year        招生计划的年份
     * @param page        页码
     * @param num         每页展示条数
     * @param mvpCallback mvp回调
     */
    void getSchoolMajor(@NonNull String code, @NonNull String year, @NonNull String page, @NonNull String num, MvpCallback mvpCallback);

    /**
     * @param uCode       校码
     * @param mvpCallback mvp回调
     */
    void getSchoolDetail(@NonNull String uCode, MvpCallback mvpCallback);

    /**
     * 获取院校列表
     *
     * @param channel     渠道
     * @param uName       学校名称
     * @param batch       录取批次
     * @param province    省份
     * @param type        可空，学校类型代码
     * @param major       专业名称
     * @param isJbw       筛选标志
     * @param isEyy       筛选标志
     * @param page        当前页
     * @param num         返回记录数
     * @param mvpCallback
     */
    void getSchoolList(@Nullable String channel, @Nullable String uName, @Nullable String batch, @Nullable String province,
                       @Nullable String type, @Nullable String major, @Nullable String isJbw, @Nullable String isEyy, @NonNull String page, @NonNull String num, MvpCallback mvpCallback);


    /**
     * 获取院校列表的adbanner
     *
     * @param type 类型
     * @param mvpCallback
     */
    void getSchoolListBanner(@Nullable String type, MvpCallback mvpCallback);
}
