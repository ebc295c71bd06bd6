package com.anthonycr.grant;

/**
 * Stand-in for the "grant" permissions library's PermissionsManager (not served). It is told each
 * permission result; nothing in the app registers an action waiting on a permission, so there is no
 * one to hand the result to.
 */
public class PermissionsManager {

    private static PermissionsManager instance;

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
    }
}
