package com.valrenor.app.view.custom;

//fragment相关跳转
public interface FragmentToActivity {
    /**
     * 请求列表更新操作
     *
     * @param type
     * @param page
     */
    void reqList(String type, int page);


    /**
     * 设置Index
     *
     * @param index
     */
    void setIndex(int index);

    /**
     * 关闭当前Activity
     */
    void closeActivity();

}
