/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.tordaza.database;

public abstract class SessionTypeSwitchMap {
}
