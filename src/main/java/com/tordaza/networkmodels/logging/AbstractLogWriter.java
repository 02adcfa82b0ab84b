/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.tordaza.networkmodels.logging;

public abstract class AbstractLogWriter {
}
