/*
 * A callback with one method, dialogCancelBack, which takes no arguments and returns nothing.
 */
package com.valrenor.app.callback;

public interface DialogCancelCallBack {

    void dialogCancelBack();

}
