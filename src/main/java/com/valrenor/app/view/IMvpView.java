/*
 * Base view contract for toast messages and for showing or hiding a loading state.
 */
package com.valrenor.app.view;

public interface IMvpView {

    void showToast(String msg);

    void showLoading();

    void hideLoading();

}
