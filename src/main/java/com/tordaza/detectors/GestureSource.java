/*
 * Declares an empty marker interface that the gesture detector types share.
 */
package com.tordaza.detectors;

public interface GestureSource {

}
