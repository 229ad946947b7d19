package com.example.infiny.homefinder.Helpers;

/**
 * App-wide flags that the screens set for each other.
 */
public class Config {

    public static boolean filterBackFlag, resetFilter, afterFilterFlag, backFlag, resetFlag;
    public static boolean frombackground, fromnotification;
    public static boolean isHomeFlag, loginFlag, addHomeFlag, fromLanding, mapFlag;
    public static int searchFlag;
}
