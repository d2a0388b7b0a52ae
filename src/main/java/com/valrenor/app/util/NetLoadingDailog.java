package com.valrenor.app.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 网络加载中对话框 (the home screens only declare it; they show their progress with ProgressDialog)
 */
public class NetLoadingDailog extends Dialog {

    public NetLoadingDailog(Context context) {
        super(context);
    }
}
