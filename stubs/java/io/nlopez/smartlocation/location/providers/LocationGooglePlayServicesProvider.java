// Stand-in for SmartLocation's Play services provider (no Play services here); the app builds it but hands it to nothing.
package io.nlopez.smartlocation.location.providers;

public class LocationGooglePlayServicesProvider {
    private boolean mCheckLocationSettings;

    public void setCheckLocationSettings(boolean check) { mCheckLocationSettings = check; }
}
