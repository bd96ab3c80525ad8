/*
 * Collects device and app facts: a UUID cached for the process, the version code, the first
 * non-loopback IPv4 address, the brand and the OS release. getUUID and getAppVersionCode read
 * through Utils.getContext, so Utils.init must have run first or they throw NullPointerException.
 */
package com.quarobex.corelib.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备与应用信息，用于请求头
 */
public class AppUtils {
    private static String uuid;

    /**
     * 设备唯一标识：由 ANDROID_ID 生成，取不到时使用本次运行的随机值
     */
    public static synchronized String getUUID() {
        if (uuid == null) {
            String androidId = Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes derives a name-based UUID from the bytes, so the same ANDROID_ID
            // always yields the same string; getBytes uses the platform default charset.
            uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        }
        return uuid;
    }

    public static int getAppVersionCode() {
        try {
            PackageInfo info = Utils.getContext().getPackageManager().getPackageInfo(Utils.getContext().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 本机 IPv4 地址（非回环），没有时返回 0.0.0.0
     */
    public static String getIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A four-byte raw address is IPv4, so 16-byte IPv6 addresses are skipped; the
                    // first match in interface enumeration order is returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }
}
