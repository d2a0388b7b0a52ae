/*
 * Asks the routed IZikaoService for the scores of one exam ticket and hands the result to the
 * attached ZikaoMyzkDetailView. The constructor injects the service, then getZkScore sends the
 * request. Each of the four MvpCallback methods checks again that a view is attached before
 * passing its outcome, through MainLooper.runOnUiThread, to the matching view method.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.zikao.PointZikaoData;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.zk.ZikaoMyzkDetailView;

/**
 * Presenter for my zikao detail: the scores of one exam ticket.
 */
public class ZikaoMyzkDetailPresenter extends MvpPresenter<ZikaoMyzkDetailView> {

    /**
     * Package-private so the ARouter syringe in this same package can assign it; it stays null
     * until the constructor's inject call has run.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService zikaoService;

    public ZikaoMyzkDetailPresenter() {
        // Must run before getZkScore; without it zikaoService is still null and the request throws
        // a NullPointerException.
        ARouter.getInstance().inject(this);
    }

    public void getZkScore(String sTicket) {
        // With no view attached, no request is sent at all, so nothing comes back to any view.
        if (isViewAttached()) {
            zikaoService.getZkScore(sTicket, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast relies on the service passing a PointZikaoData; a null
                                // data casts to null without an exception.
                                getView().getZkScoreSuccess((PointZikaoData) data);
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
                                getView().getZkScoreFail((PointZikaoData) data);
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
                                getView().getZkScoreError();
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
                                getView().getZkScoreComplete();
                            }
                        });
                    }
                }
            });
        }
    }
}
