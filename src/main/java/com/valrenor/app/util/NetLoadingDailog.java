package com.valrenor.app.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 网络加载中对话框
 */
public class NetLoadingDailog extends Dialog {

    public NetLoadingDailog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
