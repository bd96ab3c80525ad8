/*
 * App-wide constants: a QR code type tag, two mutable flags, fixed page addresses, a trace-detail
 * address and two marker strings.
 */
package com.zenralix.teagarden.constant;

public class Constants {

    public static final String QR_CODE_GIFT = "gift";

    public static boolean isRelease = true;
    public static boolean isOpenPermission = true;

    public static final String ABOUT_US = "http://203.0.113.10:9991//imageServer/app/aboutUs/aboutUs.html";

    public static final String HELP_BOOK = "http://203.0.113.10:9991//imageServer/app/helpBook/helpBook.html";

    public static final String YSZC = "http://203.0.113.10:9991//imageServer/app/yinsizhengce/yinsizhengce.html";

    /**
     * Read once at class load from the evay.traceDetail system property, falling back to the
     * built-in address when it is unset.
     */
    public static final String TRACE_DETAIL = System.getProperty("evay.traceDetail", "http://203.0.113.10:9991/productInfo?productId=");


    public static final String ISFIRST = "isfrist";
    public static final String ISFIRSTLOAD = "isfristload130";

}
