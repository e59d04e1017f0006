// Stand-in for SmartLocation's Play services provider (no Play services here); the app builds it but hands it to nothing.
package io.nlopez.smartlocation.location.providers;

public class LocationGooglePlayServicesProvider {
    public void setCheckLocationSettings(boolean check) { }
}
