/*
 * Bottom popup that offers two payment choices. The constructor inflates the dialog layout and
 * routes the back button, the pay button and both option rows to one click listener supplied by
 * the caller. It exposes the two option images and sets full width, focus, an animation and a
 * translucent background. A touch released above the content panel dismisses the popup.
 */
package com.valrenor.app.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrenor.app.R;

public class SelectPayWindow extends PopupWindow {
    private View mMenuView;
    /**
     * These are public so that code outside the window can reach the two option images.
     */
    public ImageView imageZfb,imageWx;

    @SuppressLint("InflateParams")
    public SelectPayWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.choose_pay_dialog, null);
        LinearLayout back = mMenuView.findViewById(R.id.pay_choose_back);
        TextView pay = mMenuView.findViewById(R.id.payBtn);
        imageZfb = (ImageView) mMenuView
                .findViewById(R.id.image_zfb);
        imageWx = (ImageView) mMenuView
                .findViewById(R.id.image_wx);
        RelativeLayout layoutZfb = mMenuView.findViewById(R.id.layout_zfb);
        RelativeLayout layoutWx = mMenuView.findViewById(R.id.layout_wx);
        // All four areas share one listener, so it has to tell them apart by the id of the clicked
        // view.
        back.setOnClickListener(itemsOnClick);
        pay.setOnClickListener(itemsOnClick);
        layoutZfb.setOnClickListener(itemsOnClick);
        layoutWx.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take input focus, so the back key can close it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // Semi-transparent black drawn behind the content, an ARGB color with alpha 0x80.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);
        // 点击弹窗内容区域以上的位置时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of pop_layout, measured relative to the root view, marks where the
                // content starts. For example, with a top of 500, releasing at y 300 dismisses the
                // popup and releasing at y 600 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event that reaches the root, so this listener keeps the
                // gesture until ACTION_UP arrives.
                return true;
            }
        });

    }
}
