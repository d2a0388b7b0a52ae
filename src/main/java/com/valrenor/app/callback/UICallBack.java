/*
 * A callback whose netBack method receives untyped Object data, which implementers must cast
 * themselves.
 */
package com.valrenor.app.callback;

public interface UICallBack {

    void netBack(Object data);

}
