/*
 * Requests a Baidu location fix and passes each result to a callback supplied by the caller.
 * initLocation stores the callback, stops any earlier client, builds a new LocationClient asking
 * for a POI list, an address and bd09ll coordinates, then starts it. The single static listener
 * reads the result's location type and forwards the location with a success flag. All state is
 * static, so only one client and one callback are live at a time, and each initLocation call
 * replaces both.
 */
package com.zenralix.maplib;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {
    /**
     * Null until initLocation runs and again after stopLocation, which lets stopLocation return
     * early when nothing is running.
     */
    private static LocationClient mLocationClient = null;
    /**
     * One listener instance is registered on every client; it reports through the static callback,
     * so results go to whichever callback the latest initLocation stored.
     */
    private static MyLocationListener myListener = new MyLocationListener();
    private static getLocation callback;
    //初始化定位
    public static void initLocation(Context context, getLocation callback){
        // Stored before the client is created and started, because the listener reads this field
        // on the first result.
        LocationUtils.callback = callback;
        // A client left running by an earlier call is stopped before a new one replaces it.
        stopLocation();
//声明LocationClient类
        mLocationClient = new LocationClient(context);
//注册监听函数
        mLocationClient.registerLocationListener( myListener );
        //实例化LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedLocationPoiList(true); //可选，设置是否需要POI列表
        option.setIsNeedAddress(true); //可选，设置是否需要地址信息

        option.setNeedNewVersionRgc(true);
        option.setCoorType("bd09ll");   //返回的定位结果是百度经纬度
        int span = 0;   //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(span);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Calling this twice, or before any initLocation, reaches the null check and does nothing.
     */
    public static void stopLocation(){
        if (mLocationClient == null){
            return;
        }
        mLocationClient.stop();
        mLocationClient = null;
    }

/***
 * 接口，用于返回位置
* */
    public interface getLocation{
        /**
         * locationResult is true only when the location type is 61, 66 or 161.
         */
        void getLocation(BDLocation location,boolean locationResult);
    }

/***
 * 百度地图内部当前位置回调类
* */
    private static class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
//获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            int error_code = location.getLocType();
            //61、66、161 视为定位成功
            boolean locationResult = true;
            // Each of the three success codes sets true, and every other code, 167 included, sets
            // false. For example, a type of 62 falls to the default and reports false.
            switch (error_code){
                case 61:
                    locationResult = true;
                    break;
                case 66:
                    locationResult=true;
                    break;
                case 161:
                    locationResult=true;
                    break;
                case 167:
                    locationResult=false;
                    break;
                default:
                    locationResult=false;
                    break;
            }
            // The callback runs for failures too and still receives the location, so callers must
            // check the flag before using its coordinates.
            LocationUtils.callback.getLocation(location,locationResult);
        }
    }
}
