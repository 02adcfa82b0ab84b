/*
 * Empty final class, declaring no fields or methods.
 */
package one.upswing.sdk;

public final class UnusedMarkerThree {

}
