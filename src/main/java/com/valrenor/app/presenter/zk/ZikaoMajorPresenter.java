/*
 * Searches the majors of a project and level, optionally by name, and relays the service's four
 * outcomes to ZikaoMajorSearchView on the UI thread. The service is injected by ARouter in the
 * constructor. Each outcome is posted only if a view is attached when the callback arrives.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.zikao.MajorListResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.zk.ZikaoMajorSearchView;

/**
 * Presenter for the major search: the majors of a project and level, optionally filtered by name.
 */
public class ZikaoMajorPresenter extends MvpPresenter<ZikaoMajorSearchView> {

    /**
     * Set by the companion injector class during inject.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService zikaoService;

    /**
     * Must run before getMajorList, or zikaoService is null.
     */
    public ZikaoMajorPresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * With no view attached, no request is sent.
     */
    public void getMajorList(String projectCode, String levelCode, String majorName) {
        if (isViewAttached()) {
            // The third and fifth arguments are passed as null; majorName goes in as given.
            zikaoService.getMajorList(projectCode, levelCode, null, majorName, null, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast expects a MajorListResponse from the service.
                                getView().getMajorListSuccess((MajorListResponse) data);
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
                                // The failed reply is forwarded with the same type as on success.
                                getView().getMajorListFail((MajorListResponse) data);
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
                                // Error carries no reply, only the call.
                                getView().getMajorListError();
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
                                // Completion has its own view call, getMajorListCopmlete.
                                getView().getMajorListCopmlete();
                            }
                        });
                    }
                }
            });
        }
    }
}
