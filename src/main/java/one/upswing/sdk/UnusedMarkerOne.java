package one.upswing.sdk;

// Marker class with no functionality
public final class UnusedMarkerOne {

}
