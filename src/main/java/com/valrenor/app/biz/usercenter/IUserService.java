/*
 * ARouter provider contract for loading user info through an MvpCallback.
 */
package com.valrenor.app.biz.usercenter;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrenor.app.biz.MvpCallback;

public interface IUserService extends IProvider {
    void getUserInfo(MvpCallback mvpCallback);
}
