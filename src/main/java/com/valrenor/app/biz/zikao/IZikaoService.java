/*
 * Declares the ARouter provider for the zikao requests. Each method returns nothing and reports
 * its outcome only through the MvpCallback passed last. @NonNull parameters must be given; a
 * @Nullable one may be null, though bindSTicket and getProject still demand their ticket for one
 * type value.
 */
package com.valrenor.app.biz.zikao;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrenor.app.biz.MvpCallback;

public interface IZikaoService extends IProvider {
    /**
     * Each argument is encoded and posted alongside the stored token.
     */
    void firmOrder(@NonNull String projectCode,
                   @NonNull String sTicket,
                   @NonNull String majorCode,
                   @NonNull String cList,
                   @NonNull String type,
                   final MvpCallback mvpCallback);

    void getZkScore(@NonNull String sTicket,
                    final MvpCallback mvpCallback);

    void getClassList(@NonNull String projectCode,
                      @NonNull String sTicket,
                      @NonNull String majorCode,
                      final MvpCallback mvpCallback);

    void getZkUserInfo(final MvpCallback mvpCallback);

    /**
     * A null or empty sTicket is accepted only when uType is not "0".
     */
    void bindSTicket(@NonNull String uType,
                        @Nullable String sTicket,
                        final MvpCallback mvpCallback);

    void commit(@NonNull String projectCode,
                @NonNull String uName,
                @NonNull String uIdCard,
                @NonNull String uBirth,
                @NonNull String uGender,
                @NonNull String nationCode,
                @NonNull String uPhone,
                @NonNull String uEmail,
                @NonNull String residenceCode,
                @NonNull String politicsCode,
                @NonNull String zipCode,
                @NonNull String address,
                @NonNull String diplomaCode,
                @NonNull String healthCode,
                @NonNull String jobCode,
                @NonNull String levelCode,
                @NonNull String majorCode,
                @NonNull String cityCode,
                @NonNull String areaCode,
                @Nullable String confirmAddress,
                @Nullable String school,
                final MvpCallback mvpCallback);

    /**
     * Unlike the token-carrying methods above, this sends its codes as plain values.
     */
    void getPointList(@NonNull String projectCode,
                      @NonNull String majorCode,
                      final MvpCallback mvpCallback);

    /**
     * Null or empty majorCode, majorName and school are left out of the request.
     */
    void getMajorList(@NonNull String projectCode,
                      @NonNull String levelCode,
                      @Nullable String majorCode,
                      @Nullable String majorName,
                      @Nullable String school,
                      final MvpCallback mvpCallback);

    /**
     * sTicket is read only when type is "1", and then it must be non-empty.
     */
    void getProject(@NonNull String type,
                    @Nullable String sTicket,
                    final MvpCallback mvpCallback);
}
