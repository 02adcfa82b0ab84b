package com.tordaza.network;

public abstract class NullCheck {

    // Throws when the given object is not null.
    public static void requireNull(final Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
