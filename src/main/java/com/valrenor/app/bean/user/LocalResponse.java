/*
 * Extends BaseResponse with an ArrayList of LocalData in the data field, which stays null until
 * set.
 */
package com.valrenor.app.bean.user;

import com.valrenor.app.bean.BaseResponse;

import java.util.ArrayList;

public class LocalResponse extends BaseResponse {
    private ArrayList<LocalData> data;

    public ArrayList<LocalData> getData() {
        return data;
    }

    public void setData(ArrayList<LocalData> data) {
        this.data = data;
    }
}
