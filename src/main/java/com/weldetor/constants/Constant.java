/*
 * Shared string constants: labels for order types and return reasons, the app name, and a base URL
 * that HttpClient.getExactURL can prefix onto a path.
 */
package com.weldetor.constants;

public class Constant {

    public static final String TYPE_NEW_ORDER = "New order";
    public static final String TYPE_UPDATE_ORDER = "Update Order";
    public static final String TYPE_RETURN_ORDER = "Return order" ;
    public static final String NOT_SELLING = "Not selling";
    public static final String EXPIRED = "Expired";
    public static final String DAMAGEED = "Damaged";
    public static final String APP_NAME = "AyurWin" ;
    public static final String NON_PAYMENT = "Non payment";

    /**
     * getExactURL joins strings with no separator logic, so because this value ends in a slash,
     * any sub-path added to it should not start with one.
     */
    public static final String BASE_URL = "http://www.google.co.in/";
}
