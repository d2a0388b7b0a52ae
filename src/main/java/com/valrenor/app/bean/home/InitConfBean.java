/*
 * Plain holder for two configuration values kept as raw strings. Nothing here parses or defaults
 * them, so each getter returns null until its setter is called.
 */
package com.valrenor.app.bean.home;

public class InitConfBean {
    private String is_sxzdcy_dhm_show;
    private String gkAdSchool;

    public String getIs_sxzdcy_dhm_show() {
        return is_sxzdcy_dhm_show;
    }

    public void setIs_sxzdcy_dhm_show(String is_sxzdcy_dhm_show) {
        this.is_sxzdcy_dhm_show = is_sxzdcy_dhm_show;
    }

    public String getGkAdSchool() {
        return gkAdSchool;
    }

    public void setGkAdSchool(String gkAdSchool) {
        this.gkAdSchool = gkAdSchool;
    }
}
