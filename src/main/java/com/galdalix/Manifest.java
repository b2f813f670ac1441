package com.galdalix;

/**
 * Permission name strings. MAPS_RECEIVE is prefixed with the com.galdalix package name.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Allows an application to receive Google Maps app-internal intents.
         */
        public static final String MAPS_RECEIVE="com.galdalix.permission.MAPS_RECEIVE";
    }
}
