package com.valrenor.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.valrenor.app.callback.UICallBack;
import com.valrenor.app.util.ToastUtil;

/**
 * Base of the app's screens: toast, a loading dialog and the ConnectService callback. A plain
 * Activity: the screens use request codes above 16 bits (80501), which FragmentActivity refuses.
 */
public class BaseActivity extends Activity implements UICallBack {

    private ProgressDialog loadingDialog;

    public void showToast(String msg) {
        ToastUtil.makeText(this, msg);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在加载，请稍候");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Replies sent through ConnectService arrive here; screens that send them override it.
     */
    @Override
    public void netBack(Object data) {
    }
}
