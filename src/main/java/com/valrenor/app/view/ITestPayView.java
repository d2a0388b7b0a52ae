/*
 * Adds pay failure and pay success callbacks to the base view contract.
 */
package com.valrenor.app.view;

public interface ITestPayView extends IMvpView {
    void payFail();

    void paySuccess();
}
