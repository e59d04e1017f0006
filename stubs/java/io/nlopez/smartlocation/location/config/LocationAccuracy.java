// Stand-in for SmartLocation's accuracy setting (the library is not served here): HIGH adds GPS to the network provider.
package io.nlopez.smartlocation.location.config;

public enum LocationAccuracy {
    HIGH, MEDIUM
}
