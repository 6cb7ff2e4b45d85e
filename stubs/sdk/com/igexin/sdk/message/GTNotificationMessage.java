/*
 * Stand-in for the GeTui push SDK (not served by any registry), written for this build:
 * only the members the app calls. A push message; the app reads none of its fields.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
