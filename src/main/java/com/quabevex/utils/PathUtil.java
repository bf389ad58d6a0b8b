package com.quabevex.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked picture into a file path.
 */
public class PathUtil {

    /**
     * A file:// Uri gives its path; a content:// Uri gives the MediaStore DATA column of the row it
     * names. Returns null when no path can be found.
     */
    public static String getPath(Context context, Uri uri) {
        // The constant comes first because a Uri with no scheme gives null, which falls through to
        // return null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // -1 means the provider has no DATA column. moveToFirst is false on an empty
                    // result.
                    if (columnIndex != -1 && cursor.moveToFirst()) {
                        return cursor.getString(columnIndex);
                    }
                } finally {
                    // Runs on every path, including the return above.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
