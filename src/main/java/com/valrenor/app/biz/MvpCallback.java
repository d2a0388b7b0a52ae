/*
 * Generic result listener with success, failure, error and completion signals.
 */
package com.valrenor.app.biz;

/**
 * Mvp数据获取的回调
 *
 */
public interface MvpCallback<T> {

    void onSuccess(T response);

    void onFail(T response);

    void onError();

    void onComplete();
}
