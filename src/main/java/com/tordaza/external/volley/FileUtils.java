package com.tordaza.external.volley;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// The SDK's file and date helpers.
public final class FileUtils {
    // Checks a file before its upload: it must be readable.
    public static boolean isReadableFile(File file) {
        return file.isFile() && file.canRead();
    }

    // Deletes a file or a folder with all it holds.
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    // Parses a "yyyy/MM/dd" date.
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }
}
