/*
 * Loads a project list of a given type through the injected IZikaoService and reports it to the
 * attached ZikaoProjectView. The constructor injects the service, and getProject sends the
 * request. Each callback first checks that a view is still attached, then forwards through
 * MainLooper.runOnUiThread to the matching view method.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.zk.ZikaoProjectView;

/**
 * Presenter for the project list: loads the projects of a type, for type "1" those of a ticket.
 */
public class ZikaoProjectPresenter extends MvpPresenter<ZikaoProjectView> {

    /**
     * Package-private so the ARouter syringe in this package can assign it; it remains null until
     * the constructor injects.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService zikaoService;

    public ZikaoProjectPresenter() {
        // Runs before any getProject call can be made, so the service is in place for the first
        // request.
        ARouter.getInstance().inject(this);
    }

    public void getProject(String type, String sTicket) {
        // A presenter with no attached view sends no request and reports nothing.
        if (isViewAttached()) {
            // Both arguments go to the service exactly as given; this presenter does not check
            // whether sTicket fits the chosen type.
            zikaoService.getProject(type, sTicket, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success and failure both carry a GetProjectResponse, so the view
                                // handles one reply type in either case.
                                getView().getProjectSuccess((GetProjectResponse) data);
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
                                getView().getProjectFail((GetProjectResponse) data);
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
                                getView().getProjectError();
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
                                getView().getProjectComplete();
                            }
                        });
                    }
                }
            });
        }
    }
}
