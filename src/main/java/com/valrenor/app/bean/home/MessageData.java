package com.valrenor.app.bean.home;

import java.util.ArrayList;

/**
 * One page of messages plus the server time of the reply; doc is null until set.
 */
public class MessageData {
    private String time;
    private ArrayList<MessageDoc> doc;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<MessageDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<MessageDoc> doc) {
        this.doc = doc;
    }
}
