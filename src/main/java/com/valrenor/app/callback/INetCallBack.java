/*
 * A callback whose onComplete method receives a single String result from its caller.
 */
package com.valrenor.app.callback;

public interface INetCallBack {

    void onComplete(String result);
}
