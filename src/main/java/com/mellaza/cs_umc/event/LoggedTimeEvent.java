/*
 * Immutable holder for one float logged time, fixed at construction.
 */
package com.mellaza.cs_umc.event;

public class LoggedTimeEvent {

    private final float mLoggedTime;

    public LoggedTimeEvent(float loggedTime) {
        mLoggedTime = loggedTime;
    }

    public float getLoggedTime() {
        return mLoggedTime;
    }

}
