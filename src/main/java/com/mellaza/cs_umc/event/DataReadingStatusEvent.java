package com.mellaza.cs_umc.event;

/**
 * To inform the ui when data is being read or not read from sensor.
 */
public class DataReadingStatusEvent {

    /**
     * Final and without a setter. It also does not extend GenericEntity, so it cannot be wrapped
     * in CsUmsEvent.
     */
    private final boolean isReading;

    public DataReadingStatusEvent(boolean isReading) {
        this.isReading = isReading;
    }

    public boolean isReading() {
        return isReading;
    }
}
