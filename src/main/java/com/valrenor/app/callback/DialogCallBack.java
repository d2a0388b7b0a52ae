/*
 * A callback with one method, dialogBack, which takes no arguments and returns nothing.
 */
package com.valrenor.app.callback;

public interface DialogCallBack {

    void dialogBack();

}
