package com.dorlanix.utils;

/**
 * DAY_MILLISECONDS is 24 * 60 * 60 * 1000 = 86,400,000; the int product fits before widening to
 * long.
 */
public class Constants {
    public static final long DAY_MILLISECONDS = 24 * 60 * 60 * 1000;
    public static final int KEY_LOCATION_INTERVAL = 20000;
    public static final int KEY_DISTANCE_DISPLACEMENT = 100;
    public static final int HTTP_SUCCESS = 200;

    public interface Keys {

        String KEY_GET_URL = "KEY_GET_URL";
    }
}
