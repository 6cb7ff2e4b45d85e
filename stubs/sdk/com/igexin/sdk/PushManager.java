/*
 * Stand-in for the GeTui push SDK (not served by any registry), written for this build:
 * only the members the app calls. It keeps no connection: push is a device service.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
