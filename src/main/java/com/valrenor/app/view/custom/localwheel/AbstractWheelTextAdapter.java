/*
 * Base for wheel adapters whose items are plain text. Subclasses supply only getItemText, and
 * getItem wraps that text in a centered 16 sp dark grey TextView. Observers registered by a wheel
 * are kept in a DataSetObservable.
 */
package com.valrenor.app.view.custom.localwheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器：每项是一个显示getItemText的TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // getEmptyItem ignores convertView, so each call builds a fresh TextView; a subclass
        // overriding getEmptyItem must still return a TextView or this cast fails.
        TextView view = (TextView) getEmptyItem(convertView, parent);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The one-argument setTextSize takes sp.
        view.setTextSize(16);
        view.setTextColor(0xff333333);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
