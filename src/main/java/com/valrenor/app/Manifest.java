/*
 * Holds the custom JPush message permission name as a compile-time string constant.
 */
package com.valrenor.app;

/**
 * Permission declarations
 */
public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.valrenor.app.permission.JPUSH_MESSAGE";
    }
}
