package com.tordaza.utilities;

public final class Constants {
    public static String VALUE = "";
}
