/*
 * Shares a single service call with ticket binding. bindSTicket takes the type as its first
 * argument, and this presenter fixes it where ZikaoSTicketBindPresenter fixes it to "0". The
 * constructor injects the service, and unBindSTicket sends the request. Each callback then checks
 * again that the ZikaoMyzkView is attached before forwarding through MainLooper.runOnUiThread.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.zk.ZikaoMyzkView;

/**
 * Presenter for my zikao: unbinds one of the user's exam tickets (uType "1").
 */
public class ZikaoMyzkPresenter extends MvpPresenter<ZikaoMyzkView> {

    /**
     * Package-private so the ARouter syringe in this package can set it; it is null until inject
     * runs in the constructor.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService zikaoService;

    public ZikaoMyzkPresenter() {
        // Has to come before any unBindSTicket call, or the service field is still null.
        ARouter.getInstance().inject(this);
    }

    public void unBindSTicket(String sTicket) {
        if (isViewAttached()) {
            // This literal is the only difference from the bind request; passing "0" here would
            // send the same request that ZikaoSTicketBindPresenter sends.
            zikaoService.bindSTicket("1", sTicket, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply data is dropped on success; the view only learns that
                                // the call went through.
                                getView().unBindSticketSuccess();
                            }
                        });
                    }
                }

                @Override
                public void onFail(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure reply is cast to BaseResponse, so the view gets the
                                // server's reply object rather than nothing.
                                getView().unBindSticketFail((BaseResponse) data);
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().unBindSticketError();
                            }
                        });
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().unBindSticketComplete();
                            }
                        });
                    }
                }
            });
        }
    }
}
