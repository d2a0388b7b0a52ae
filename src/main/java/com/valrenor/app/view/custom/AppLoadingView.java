/*
 * Frame layout that inflates a panel holding a progress bar and a text line, and starts in the
 * loading state. The other setters move it to the error, empty or custom-text state by hiding the
 * bar and replacing the text. Any setter can follow any other, since each one sets both the bar
 * and the text.
 */
package com.valrenor.app.view.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrenor.app.R;

/**
 * 自定义的loading页面
 */
public class AppLoadingView extends FrameLayout {


    private ProgressBar load_progress;
    private TextView load_txt;
    private LinearLayout load_layout;

    public AppLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.app_loading_view, this);
        load_layout = findViewById(R.id.load_layout);
        load_progress = findViewById(R.id.load_progress);
        load_txt = findViewById(R.id.load_txt);
        setInitView();
    }

    /**
     * This is the only setter that makes the bar visible again after the others have hidden it.
     */
    public void setInitView() {
        load_progress.setVisibility(View.VISIBLE);
        load_txt.setText("正在加载，请稍候...");
    }

    public void setErrorView() {
        load_progress.setVisibility(View.GONE);
        load_txt.setText("请求失败,请稍后再试");
    }

    public void setEmptyView() {
        load_progress.setVisibility(View.GONE);
        load_txt.setText("未查询到任何数据");
    }

    public void setTextView(String text){
        load_progress.setVisibility(View.GONE);
        load_txt.setText(text);
    }
}
