/*
 * Empty final class in this package, declaring no fields or methods.
 */
package kotlin.text;

public final class s {}
