/*
 * Stand-in for the MobSDK (not served by any registry), written for this build:
 * only the members the app calls. 
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
