package com.valrenor.app.view.custom;

//fragment相关跳转
public interface FragmentInteraction {
    /**
     * Called from a fragment to ask its host to show the page given by name.
     */
    public void showPage(String name);
}
