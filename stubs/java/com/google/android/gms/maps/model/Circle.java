// Stand-in for the Google Maps SDK (a host this machine lacks): the app only names this type (an unused list), so it has no members.
package com.google.android.gms.maps.model;

public final class Circle {
}
