package com.anthonycr.grant;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the "grant" permissions library's PermissionsManager (not served): it keeps the
 * actions waiting on permissions and hands each permission result to them.
 */
public class PermissionsManager {

    private static PermissionsManager instance;

    private final List<PendingAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void addPendingAction(PendingAction action) {
        pendingActions.add(action);
    }

    // an action is told the result of each permission it waits on, and dropped once all are answered
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (Iterator<PendingAction> iterator = pendingActions.iterator(); iterator.hasNext();) {
            PendingAction action = iterator.next();
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (action.waiting.remove(permissions[i])) {
                    action.onResult(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
            if (action.waiting.isEmpty()) {
                iterator.remove();
            }
        }
    }

    public abstract static class PendingAction {
        private final Set<String> waiting;

        public PendingAction(String... permissions) {
            waiting = new HashSet<>(Arrays.asList(permissions));
        }

        public abstract void onResult(String permission, boolean granted);
    }
}
