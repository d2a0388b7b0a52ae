/*
 * Immutable settings for the city picker, built with the nested Builder: the context the dialog
 * opens in, and the names of the province, city and district to preselect. Builder setters return
 * the builder for chaining. A name left unset stays null, and the matching wheel then stays on its
 * first item.
 */
package com.valrenor.app.view.custom.localwheel;

import android.content.Context;

/**
 * 省市区选择器配置：所在界面和默认选中的省、市、区名称
 */
public class CityConfig {
    private Context context;
    private String defaultProvinceName;
    private String defaultCityName;
    private String defaultDistrict;

    /**
     * Copies the builder's fields, so later calls on the builder do not change a config that is
     * already built.
     */
    private CityConfig(Builder builder) {
        context = builder.context;
        defaultProvinceName = builder.province;
        defaultCityName = builder.city;
        defaultDistrict = builder.district;
    }

    public Context getContext() {
        return context;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public static class Builder {
        private Context context;
        private String province;
        private String city;
        private String district;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
