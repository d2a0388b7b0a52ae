package com.valrenor.app.view.custom;

//fragment相关跳转
public interface FragmentInteraction {
    /**
     * Called by the host to hand the fragment its list reply (JSON text, or "" on failure).
     */
    public void showPage(String result);
}
