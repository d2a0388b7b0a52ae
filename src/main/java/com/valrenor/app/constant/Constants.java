package com.valrenor.app.constant;

/**
 * Values shared between screens.
 */
public class Constants {

    /**
     * Number of the order being paid, for the WeChat pay result screen.
     */
    public static String orderNoTmp = "";
}
