/*
 * Holds base addresses; BaseUrl is the default ApiManager uses for services.
 */
package com.quarobex.datasourcelib.net;

public class ServiceUrl {

    public static final String BaseUrl = "http://service.example/dev-api/";

    public static final String EvayPageUrl = "http://203.0.113.10:9991/";

}
