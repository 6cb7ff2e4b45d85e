/*
 * Stand-in for the GeTui push SDK (not served by any registry), written for this build:
 * only the members the app calls. The core push service; here it binds nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
