/*
 * Sends a ticket bind request through the injected IZikaoService and reports the outcome to the
 * attached ZikaoSTicketBindView. It calls the same bindSTicket method as ZikaoMyzkPresenter; only
 * the first argument differs. The constructor injects the service before bindSTicket can run. Each
 * callback checks that a view is attached before forwarding through MainLooper.runOnUiThread.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.zk.ZikaoSTicketBindView;

/**
 * Presenter for the ticket bind: binds an exam ticket to the signed-in user (uType "0").
 */
public class ZikaoSTicketBindPresenter extends MvpPresenter<ZikaoSTicketBindView> {

    /**
     * Package-private so the ARouter syringe in this package can assign it; it is null until the
     * constructor's inject.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService zikaoService;

    public ZikaoSTicketBindPresenter() {
        // Has to run before bindSTicket, or the service reference is still null.
        ARouter.getInstance().inject(this);
    }

    public void bindSTicket(String sTicket) {
        // No attached view means no request is sent and no view method is called.
        if (isViewAttached()) {
            // "1" in this position is the unbind that ZikaoMyzkPresenter sends, so this literal
            // alone decides the direction.
            zikaoService.bindSTicket("0", sTicket, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success reply is discarded; the view is only told that the
                                // bind worked.
                                getView().bindSticketSuccess();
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
                                // The failure reply reaches the view cast to BaseResponse.
                                getView().bindSticketFail((BaseResponse) data);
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
                                getView().bindSticketError();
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
                                getView().bindSticketComplete();
                            }
                        });
                    }
                }
            });
        }
    }
}
