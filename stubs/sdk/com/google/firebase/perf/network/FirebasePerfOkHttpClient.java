/*
 * Stand-in for the Firebase Performance (not served by any registry), written for this build:
 * only the members the app calls. It runs the call unmeasured.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
