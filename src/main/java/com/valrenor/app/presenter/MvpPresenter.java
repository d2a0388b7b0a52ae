/*
 * Base presenter that holds one view, and that view as a Context, between attachView and
 * detachView. Both are null once detached, so subclasses test isViewAttached before calling
 * getView.
 */
package com.valrenor.app.presenter;

import android.content.Context;

import com.valrenor.app.view.IMvpView;

public class MvpPresenter<V extends IMvpView> {

    private Context mContext;
    private V mvpView;

    public void attachView(V view){
        mvpView=view;
        // The view must itself be a Context, or this cast throws.
        mContext= (Context) view;
    }

    public void detachView(){
        mvpView=null;
        mContext=null;
    }

    public boolean isViewAttached(){
        return mvpView!=null;
    }

    public V getView(){
        return mvpView;
    }

    public Context getmContext() {
        return mContext;
    }

    public String getViewName(){
        return mvpView.getClass().getSimpleName();
    }


}
