/*
 * Part of the stand-in for Sun's Java Advanced Imaging (javax.media.jai), which no registry
 * serves. Does the operations JAI.create is asked for.
 */
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.media.jai.util.ImagingException;

import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecodeParam;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.ImageEncodeParam;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.SeekableStream;

final class Operations {

    private Operations() {
    }

    static RenderedImage run(RenderedOp op, String name, ParameterBlock pb, RenderingHints hints) {
        try {
            switch (name) {
                case "fileload": {
                    try (SeekableStream s = new FileSeekableStream((String) pb.getObjectParameter(0))) {
                        return decode(op, s, null, param(pb, 1, ImageDecodeParam.class), 0);
                    }
                }
                case "stream":
                    return decode(op, (SeekableStream) pb.getObjectParameter(0), null, param(pb, 1, ImageDecodeParam.class), 0);
                case "tiff": {
                    Integer page = param(pb, 2, Integer.class);
                    return decode(op, (SeekableStream) pb.getObjectParameter(0), "tiff", param(pb, 1, ImageDecodeParam.class), page == null ? 0 : page);
                }
                case "encode":
                    return encode(pb);
                case "scale":
                    return scale(pb);
                // Here the matrix must have 1 or 3 rows, and the result is always 8-bit gray or
                // packed RGB, with values rounded and clamped to 0..255 whatever the source's data
                // type; JAI's bandcombine allows any number of rows and keeps the source's data
                // type.
                case "bandcombine":
                    return bandCombine(source(pb), (double[][]) pb.getObjectParameter(0));
                case "binarize":
                    return binarize(source(pb), ((Number) pb.getObjectParameter(0)).doubleValue());
                // Parameter 0, the colour map (a LookupTableJAI), is never read here, so the
                // result is always a one-bit black-and-white image; JAI's errordiffusion instead
                // maps each pixel to the nearest colour of that map and diffuses the error per
                // band.
                case "errordiffusion":
                    return errorDiffusion(source(pb), param(pb, 1, KernelJAI.class), hints);
                // Only the first mask is used and the ColorCube in parameter 0 is not read, so the
                // result is a one-bit black-and-white image thresholded on gray; JAI's
                // ordereddither quantizes each band to the cube's levels with that band's own
                // mask.
                case "ordereddither": {
                    KernelJAI[] masks = param(pb, 1, KernelJAI[].class);
                    return orderedDither(source(pb), masks == null ? KernelJAI.DITHER_MASK_443[0] : masks[0], hints);
                }
                // Only the nine operation names above are done here, and any other name, even one
                // JAI's registry knows, ends in this IllegalArgumentException.
                default:
                    throw new IllegalArgumentException("The operation \"" + name + "\" is not available");
            }
        } catch (IOException e) {
            throw new ImagingException("The operation \"" + name + "\" failed: " + e.getMessage(), e);
        }
    }

    /**
     * A parameter of the wrong class is read as absent here, so the caller's default is used,
     * whereas JAI's own argument check rejects it with an IllegalArgumentException.
     */
    private static <T> T param(ParameterBlock pb, int index, Class<T> type) {
        if (index >= pb.getNumParameters()) {
            return null;
        }
        Object v = pb.getObjectParameter(index);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    private static RenderedImage source(ParameterBlock pb) {
        if (pb.getNumSources() == 0) {
            throw new IllegalArgumentException("The operation needs a source image");
        }
        return (RenderedImage) pb.getSource(0);
    }

    private static RenderedImage decode(RenderedOp op, SeekableStream s, String format, ImageDecodeParam param, int page) throws IOException {
        if (format == null) {
            String[] names = ImageCodec.getDecoderNames(s);
            if (names.length == 0) {
                throw new IllegalArgumentException("No decoder can read the stream");
            }
            format = names[0];
        }
        ImageDecoder decoder = ImageCodec.createImageDecoder(format, s, param);
        if (decoder == null) {
            throw new IllegalArgumentException("No decoder for " + format);
        }
        RenderedImage image = decoder.decodeAsRenderedImage(page);
        String[] names = image.getPropertyNames();
        if (names != null) {
            for (String n : names) {
                op.setProperty(n, image.getProperty(n));
            }
        }
        return image;
    }

    private static RenderedImage encode(ParameterBlock pb) throws IOException {
        RenderedImage source = source(pb);
        String format = param(pb, 1, String.class);
        ImageEncoder encoder = ImageCodec.createImageEncoder(format == null ? "tiff" : format,
                (OutputStream) pb.getObjectParameter(0), param(pb, 2, ImageEncodeParam.class));
        if (encoder == null) {
            throw new IllegalArgumentException("No encoder for " + format);
        }
        encoder.encode(source);
        return source;
    }

    static BufferedImage buffered(RenderedImage image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        if (image instanceof PlanarImage && ((PlanarImage) image).rendering() instanceof BufferedImage) {
            return (BufferedImage) ((PlanarImage) image).rendering();
        }
        ColorModel cm = image.getColorModel();
        WritableRaster raster = cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight());
        image.copyData(raster.createWritableTranslatedChild(image.getMinX(), image.getMinY()));
        return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), new Hashtable<>());
    }

    private static float number(ParameterBlock pb, int index, float otherwise) {
        Number n = param(pb, index, Number.class);
        return n == null ? otherwise : n.floatValue();
    }

    private static RenderedImage scale(ParameterBlock pb) {
        BufferedImage src = buffered(source(pb));
        float sx = number(pb, 0, 1f);
        float sy = number(pb, 1, 1f);
        float tx = number(pb, 2, 0f);
        float ty = number(pb, 3, 0f);
        Interpolation interpolation = param(pb, 4, Interpolation.class);
        int type = interpolation == null || interpolation.getType() == Interpolation.INTERP_NEAREST
                ? AffineTransformOp.TYPE_NEAREST_NEIGHBOR
                : interpolation.getType() == Interpolation.INTERP_BILINEAR ? AffineTransformOp.TYPE_BILINEAR : AffineTransformOp.TYPE_BICUBIC;
        AffineTransform at = new AffineTransform(sx, 0, 0, sy, tx, ty);
        return new AffineTransformOp(at, type).filter(src, null);
    }

    private static RenderedImage bandCombine(RenderedImage image, double[][] matrix) {
        Raster src = image.getData();
        int bands = src.getNumBands();
        for (double[] row : matrix) {
            if (row.length != bands + 1) {
                throw new IllegalArgumentException("bandcombine: each matrix row needs " + (bands + 1) + " values for this image");
            }
        }
        int outBands = matrix.length;
        int type;
        if (outBands == 1) {
            type = BufferedImage.TYPE_BYTE_GRAY;
        } else if (outBands == 3) {
            type = BufferedImage.TYPE_INT_RGB;
        } else {
            throw new IllegalArgumentException("bandcombine makes 1 or 3 bands here");
        }
        int w = src.getWidth();
        int h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, type);
        WritableRaster dst = out.getRaster();
        double[] in = new double[bands];
        int[] px = new int[outBands];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                src.getPixel(src.getMinX() + x, src.getMinY() + y, in);
                for (int b = 0; b < outBands; b++) {
                    double v = matrix[b][bands];
                    for (int i = 0; i < bands; i++) {
                        v += matrix[b][i] * in[i];
                    }
                    px[b] = (int) Math.max(0, Math.min(255, Math.round(v)));
                }
                dst.setPixel(x, y, px);
            }
        }
        return out;
    }

    private static RenderedImage binarize(RenderedImage image, double threshold) {
        Raster src = image.getData();
        if (src.getNumBands() != 1) {
            throw new IllegalArgumentException("binarize needs a one-band image");
        }
        int w = src.getWidth();
        int h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        WritableRaster dst = out.getRaster();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst.setSample(x, y, 0, src.getSampleDouble(src.getMinX() + x, src.getMinY() + y, 0) >= threshold ? 1 : 0);
            }
        }
        return out;
    }

    /** A black-and-white image in the layout's two-colour model when it gives one; {image, index of white}. */
    private static Object[] bilevel(int w, int h, RenderingHints hints) {
        Object layout = hints == null ? null : hints.get(JAI.KEY_IMAGE_LAYOUT);
        ColorModel cm = layout instanceof ImageLayout ? ((ImageLayout) layout).getColorModel() : null;
        BufferedImage out;
        if (cm instanceof IndexColorModel && ((IndexColorModel) cm).getMapSize() == 2) {
            out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY, (IndexColorModel) cm);
        } else {
            out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        }
        IndexColorModel icm = (IndexColorModel) out.getColorModel();
        int white = gray(icm.getRGB(1)) >= gray(icm.getRGB(0)) ? 1 : 0;
        return new Object[]{out, white};
    }

    private static double gray(int rgb) {
        return 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
    }

    private static RenderedImage errorDiffusion(RenderedImage image, KernelJAI kernel, RenderingHints hints) {
        BufferedImage src = buffered(image);
        KernelJAI k = kernel == null ? KernelJAI.ERROR_FILTER_FLOYD_STEINBERG : kernel;
        int w = src.getWidth();
        int h = src.getHeight();
        Object[] b = bilevel(w, h, hints);
        BufferedImage out = (BufferedImage) b[0];
        int white = (Integer) b[1];
        WritableRaster dst = out.getRaster();
        float[][] rows = new float[k.height][w];
        for (int r = 0; r < k.height; r++) {
            if (r < h) {
                fillGray(src, r, rows[r]);
            }
        }
        for (int y = 0; y < h; y++) {
            float[] row = rows[0];
            for (int x = 0; x < w; x++) {
                float old = row[x];
                float now = old >= 127.5f ? 255f : 0f;
                dst.setSample(x, y, 0, now == 255f ? white : 1 - white);
                float err = old - now;
                for (int ky = 0; ky < k.height; ky++) {
                    for (int kx = 0; kx < k.width; kx++) {
                        float weight = k.data[ky * k.width + kx];
                        int dy = ky - k.yOrigin;
                        int dx = kx - k.xOrigin;
                        if (weight == 0f || dy < 0 || (dy == 0 && dx <= 0)) {
                            continue;
                        }
                        int tx = x + dx;
                        if (tx >= 0 && tx < w && dy < rows.length) {
                            rows[dy][tx] += err * weight;
                        }
                    }
                }
            }
            for (int r = 1; r < rows.length; r++) {
                rows[r - 1] = rows[r];
            }
            float[] next = new float[w];
            if (y + rows.length < h) {
                fillGray(src, y + rows.length, next);
            }
            rows[rows.length - 1] = next;
        }
        return out;
    }

    private static void fillGray(BufferedImage src, int y, float[] row) {
        for (int x = 0; x < row.length; x++) {
            row[x] = (float) gray(src.getRGB(x, y));
        }
    }

    private static RenderedImage orderedDither(RenderedImage image, KernelJAI mask, RenderingHints hints) {
        BufferedImage src = buffered(image);
        int w = src.getWidth();
        int h = src.getHeight();
        Object[] b = bilevel(w, h, hints);
        BufferedImage out = (BufferedImage) b[0];
        int white = (Integer) b[1];
        WritableRaster dst = out.getRaster();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float threshold = mask.data[(y % mask.height) * mask.width + x % mask.width];
                boolean isWhite = gray(src.getRGB(x, y)) / 255.0 > threshold;
                dst.setSample(x, y, 0, isWhite ? white : 1 - white);
            }
        }
        return out;
    }
}
