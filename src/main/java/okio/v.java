/*
 * Empty final class in this package, declaring no fields or methods.
 */
package okio;

public final class v {}
