/*
 * Fetches the class groups for one project, ticket and major through the injected IZikaoService
 * and reports them to the attached ZikaoTheoryCourseView. The constructor injects the service, and
 * getClassList sends the request. Each of the four callbacks checks again that a view is attached,
 * then forwards through MainLooper.runOnUiThread to the matching view method.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.zikao.ZikaoClazzResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.ZikaoTheoryCourseView;

/**
 * Presenter for the course choice: the class groups offered for a project, ticket and major.
 */
public class ZikaoTheoryCoursePresenter extends MvpPresenter<ZikaoTheoryCourseView> {

    /**
     * Package-private so the ARouter syringe in this package can set it; it remains null until
     * inject runs.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService zikaoService;

    public ZikaoTheoryCoursePresenter() {
        // Must come before getClassList, or the call throws a NullPointerException on the service.
        ARouter.getInstance().inject(this);
    }

    public void getClassList(String projectCode, String sTicket, String majorCode) {
        // When no view is attached, the class list is not requested.
        if (isViewAttached()) {
            // The three Strings go on by position, unchanged; swapping projectCode and majorCode
            // would still compile.
            zikaoService.getClassList(projectCode, sTicket, majorCode, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success and failure both arrive as ZikaoClazzResponse, so the
                                // view reads either reply the same way.
                                getView().getClassListSuccess((ZikaoClazzResponse) data);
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
                                getView().getClassListFail((ZikaoClazzResponse) data);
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
                                getView().getClassListError();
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
                                // Called last in the callback sequence, so the view can end any
                                // loading state here whatever the outcome was.
                                getView().getClassListCopmlete();
                            }
                        });
                    }
                }
            });
        }
    }
}
