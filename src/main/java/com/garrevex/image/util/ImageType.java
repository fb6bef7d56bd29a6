/*
 * Lists the image formats this code handles, each with the lowercase name used for its JAI
 * decoder, and maps file extensions to them.
 */
package com.garrevex.image.util;

public enum ImageType {
    JPEG("jpeg"),
    GIF("gif"),
    BMP("bmp"),
    PNG("png"),
    TIFF("tiff");

    private final String JAIDecoder;

    private ImageType(String JAIDecoder) {
        this.JAIDecoder = JAIDecoder;
    }

    public String getJAIDecoder() {
        return JAIDecoder;
    }

    /**
     * Matches the extension case-insensitively and expects no leading dot. Any unknown extension,
     * including an empty one, falls back to BMP, and a null extension throws NullPointerException.
     */
    public static ImageType getTypeForExtension(String extension) {
        extension = extension.toLowerCase();
        if (extension.equals("tif") || extension.equals("tiff")) {
            return TIFF;
        }
        if (extension.equals("png")) {
            return PNG;
        }
        if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("jpe") || extension.equals("jfif")) {
            return JPEG;
        }
        if (extension.equals("gif")) {
            return GIF;
        }
        return BMP;
    }
}
