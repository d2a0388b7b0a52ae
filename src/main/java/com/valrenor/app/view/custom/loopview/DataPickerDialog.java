/*
 * Bottom-aligned single-column picker dialog built through its Builder: a bar holding cancel, the
 * title and confirm sits above a LoopView that shows the string list. The LoopView's listener
 * keeps the latest chosen index. Confirm dismisses the dialog and reports that index, or the
 * initial selection if the wheel never reported one; cancel only dismisses.
 */
package com.valrenor.app.view.custom.loopview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 单列数据选择对话框：标题、取消、确定和一个LoopView；确定时回调选中项在数据中的下标
 */
public class DataPickerDialog extends Dialog {

    public interface OnDataSelectedListener {
        /**
         * itemValue is an index into the data list, not the item's text.
         */
        void onDataSelected(int itemValue);
    }

    public DataPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private List<String> data;
        /**
         * Stays 0 when setSelection is not called.
         */
        private int selection;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(String title, List<String> data) {
            this.title = title;
            this.data = data;
            return this;
        }

        /**
         * Index of the item shown selected when the dialog opens.
         */
        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context);
            // A one-element array lets the anonymous listeners update the index through a final
            // local.
            final int[] selected = {selection};
            LoopView loopView = new LoopView(context);
            loopView.setArrayList(data);
            // setPosition shows this item in the middle but does not call the listener, so
            // selected starts with the same value.
            loopView.setPosition(selection);
            loopView.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int index) {
                    selected[0] = index;
                }
            });

            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            TextView cancel = new TextView(context);
            cancel.setText("取消");
            cancel.setPadding(pad, pad, pad, pad);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports nothing to the listener.
                    dialog.dismiss();
                }
            });
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            TextView sure = new TextView(context);
            sure.setText("确定");
            sure.setPadding(pad, pad, pad, pad);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDataSelected(selected[0]);
                    }
                }
            });
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.addView(cancel);
            // Weight 1 lets the title fill the space between the two buttons, which keep their
            // natural width.
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(sure);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(bar);
            layout.addView(loopView);
            // Must run before setContentView; the dialog is only built here, and the caller shows
            // it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            // Bottom gravity and full width make the dialog sit along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
