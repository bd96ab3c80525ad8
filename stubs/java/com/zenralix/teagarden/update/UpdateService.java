package com.zenralix.teagarden.update;

/**
 * Stand-in for the app update service, which cannot be reached here: it always answers that no newer version exists.
 */
public class UpdateService {

    public static boolean hasNewVersion(int versionCode) {
        return false;
    }
}
