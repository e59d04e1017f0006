/*
 * Receives CustomTimer's tick count each second, then one timeout call.
 */
package com.mellaza.cs_umc.util;

public interface CustomTimerCallback {
    void onTimeout();

    void onTick(int sec);
}
