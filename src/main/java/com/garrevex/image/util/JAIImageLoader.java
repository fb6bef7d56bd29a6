/*
 * Loads images through JAI from a URL, a URL string or a stream and returns them as an array of
 * PlanarImage. Every path ends in the stream loader, which reads the first image and checks for a
 * TIFF directory property. Non-TIFF data yields a one-element array, while TIFF data is read page
 * by page by following the chain of directory offsets. Each TIFF page is then rescaled by
 * formatTiffImage.
 */
package com.garrevex.image.util;

import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codec.TIFFDirectory;
import com.sun.media.jai.codec.TIFFField;

import java.awt.Image;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

public class JAIImageLoader {

    /**
     * A malformed URL string is printed and turned into a null return rather than an exception, so
     * callers must check for null.
     */
    public static PlanarImage[] load(URL pURL) throws IOException {
        try {
            return load(pURL.toString());
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Only spaces are escaped before parsing; other characters reach the URL constructor
     * unchanged.
     */
    public static PlanarImage[] load(String pURL) throws MalformedURLException, IOException {
        URL urlObject = new URL(encodeURL(pURL));
        return load(urlObject.openStream());
    }

    public static PlanarImage[] load(InputStream pImageStream) throws IOException {
        ParameterBlock pb = new ParameterBlock();

        // The wrapper is created with backward seeking enabled so the TIFF reading below can
        // return to earlier directory offsets in the same stream.
        SeekableStream stream = SeekableStream.wrapInputStream(pImageStream, true);
        pb.add(stream);

        PlanarImage source = JAI.create("stream", pb);

        // The code treats the presence of this property as the sign of TIFF data.
        Object prop = source.getProperty("tiff_directory");
        if (prop != Image.UndefinedProperty) {
            return handleTIFF(stream, source);
        } else {
            return new PlanarImage[]{source};
        }
    }

    /**
     * Counts the directories first to size the array. It then decodes each further page from the
     * same stream by pointing the decode parameter at the next directory offset, taken from the
     * previous page, and stops at offset 0.
     */
    private static PlanarImage[] handleTIFF(SeekableStream pStream, PlanarImage pFirstImage) throws IOException {
        int numPages = TIFFDirectory.getNumDirectories(pStream);

        TIFFDirectory dir = (TIFFDirectory) pFirstImage.getProperty("tiff_directory");

        PlanarImage[] images = new PlanarImage[numPages];

        double x = 0;
        double y = 0;
        double t = 1;

        // 282 and 283 are the TIFF XResolution and YResolution tags
        TIFFField xResField = dir.getField(282);
        if (xResField != null) {
            x = xResField.getAsDouble(0);
        }
        TIFFField yResField = dir.getField(283);
        if (yResField != null) {
            y = yResField.getAsDouble(0);
        }

        images[0] = formatTiffImage(pFirstImage);

        if (numPages > 1) {
            ParameterBlock pb = new ParameterBlock();

            pb.add(pStream);

            TIFFDecodeParam param = new TIFFDecodeParam();
            // Palette images are decoded with 16-bit palette entries.
            param.setDecodePaletteAsShorts(true);
            pb.add(param);

            long nextOffset = dir.getNextIFDOffset();
            int i = 1;
            // Each pass fills the next slot, so pages land in the array in file order.
            while (nextOffset != 0) {
                param.setIFDOffset(nextOffset);

                PlanarImage image = JAI.create("TIFF", pb);
                images[i] = formatTiffImage(image);
                i++;

                dir = (TIFFDirectory) image.getProperty("tiff_directory");
                nextOffset = dir.getNextIFDOffset();
            }
        }

        return images;
    }

    /**
     * Replaces each space with %20 and steps past the three inserted characters, so the new '%' is
     * not rescanned. Example: "a b" becomes "a%20b".
     */
    private static String encodeURL(String pURL) {
        StringBuffer urlBuffer = new StringBuffer(pURL);

        for (int i = 0; i < urlBuffer.length(); ) {
            if (urlBuffer.charAt(i) == ' ') {
                urlBuffer.replace(i, i + 1, "%20");
                i += 3;
            } else {
                i++;
            }
        }

        return urlBuffer.toString();
    }

    /**
     * Scales each axis by 400 divided by its resolution, with bilinear interpolation, so a 200 dpi
     * page doubles in size and a 600 dpi page shrinks to two thirds. An image without a TIFF
     * directory is returned unchanged, as is the source when reading the tags or building the
     * operation throws.
     */
    public static synchronized PlanarImage formatTiffImage(PlanarImage source) {
        TIFFDirectory dir = (TIFFDirectory) source.getProperty("tiff_directory");


        try {
            if (dir == null) {
                return source;
            }
            // scale to 400 dpi using the XResolution and YResolution tags
            float xRes = dir.getFieldAsFloat(282);
            float yRes = dir.getFieldAsFloat(283);

            float xScaleFactor = 400f / xRes;
            float yScaleFactor = 400f / yRes;

            ParameterBlock pb = new ParameterBlock();
            pb.addSource(source);
            pb.add(xScaleFactor);
            pb.add(yScaleFactor);
            pb.add(0f);
            pb.add(0f);
            pb.add(Interpolation.getInstance(Interpolation.INTERP_BILINEAR));
            return JAI.create("scale", pb);
        } catch (Exception e) {

            return source;
        }
    }
}
