package com.garrevex.cms;

import com.garrevex.core.util.MimeTypes;

/**
 * File type helpers for archive nodes: the extension of a name and the MIME type stored for it.
 */
public class FileTypesUtil {

    /**
     * The extension of a file name or path with its dot, such as ".pdf"; null when the last part
     * of the name has no dot.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return null;
        }
        // Both kinds of separator count, so a dot in a folder name is not taken: "a.b/c" gives
        // null and "a/c.pdf" gives ".pdf".
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        int dot = name.lastIndexOf('.');
        // This is also true when there is no dot at all, since -1 <= -1. A trailing dot gives ".",
        // and ".cfg" gives the whole name.
        if (dot <= slash) {
            return null;
        }
        return name.substring(dot);
    }

    /**
     * The MIME type for an extension given with or without its dot; the octet-stream type when
     * the extension is unknown or null.
     */
    public static String getMimeTypeForExtension(String extension) {
        return MimeTypes.getMimeType(extension);
    }
}
