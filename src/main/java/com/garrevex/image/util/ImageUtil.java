/*
 * Turns PDF documents into TIFF bytes and page images, and supplies the raster helpers those paths
 * rely on. convertPdfToTiff either runs an external program configured by system properties or
 * sends the bytes to DocumentConverterClient. In the first case, a single requested page is cut
 * out of the result by decoding it and passing it through createTiff. capturePages loads a PDF
 * with icepdf and picks between taking each page's single embedded image and rendering whole
 * pages, based on text detection, the producer list from getProducersThatRequireRendering, image
 * counts and image size. Extracted or rendered pages go through rotateIfNeeded and
 * removeTransparencyFromBufferedImage, and createTiff writes page lists as one multi-page TIFF,
 * retrying with other compressions on failure.
 */
package com.garrevex.image.util;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codec.TIFFEncodeParam;
import com.garrevex.client.DocumentConverterClient;
import com.garrevex.client.Objects.DocumentFile;
import com.garrevex.core.util.FileUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.ImageObserver;
import java.awt.image.IndexColorModel;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.media.jai.ColorCube;
import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.icepdf.core.exceptions.PDFException;
import org.icepdf.core.exceptions.PDFSecurityException;
import org.icepdf.core.pobjects.Document;
import org.icepdf.core.pobjects.graphics.text.PageText;

public class ImageUtil {

    /**
     * Scale that the one-argument convertPdfToTiff overload passes on.
     */
    private static int DEFAULT_SCALE = 3;
    public static int DEFAULT_COMPRESSION = 7;
    public static final int DEFAULT_IMAGE_TYPE = BufferedImage.TYPE_BYTE_GRAY;
    /**
     * Built-in producer substrings; getProducersThatRequireRendering copies these first and then
     * appends any entries from the pdfRendering system property.
     */
    private static final String[] producersThatRequireRendereringPredefined = new String[]{
        "PDFDoc Scout",
        "PDFControl"
    };
    /**
     * Cached unmodifiable result of getProducersThatRequireRendering; it is null until the first
     * call, and after that the pdfRendering property is not read again.
     */
    private static List<String> producersThatRequireRenderering;

    /**
     * Sends the input bytes as the request body to a fixed conversion service and returns the
     * whole response body. The output stream must be written and closed before getInputStream is
     * called, because reading the response is what completes the exchange; an HTTP error status
     * surfaces as the IOException thrown by getInputStream.
     */
    public static byte[] htmlToPdf(byte[] inputBytes) throws IOException {
        URL servletURL = new URL("https://www.converter.example/services/HtmlToPDF");
        URLConnection servletConnection = servletURL.openConnection();
        // Enabling output makes an HTTP connection send the body written below as a POST.
        servletConnection.setDoOutput(true);
        servletConnection.setUseCaches(false);
        try (OutputStream outputStream = servletConnection.getOutputStream()) {
            outputStream.write(inputBytes);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream is = servletConnection.getInputStream()) {
            // Read response until the end of the stream is reached
            byte[] data = new byte[16384];
            for (int nRead; (nRead = is.read(data, 0, data.length)) != -1;) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
        }
        return buffer.toByteArray();
    }

    /**
     * Page -1 asks for every page of the document.
     */
    public static byte[] convertPdfToTiff(byte[] pdfBytes) throws PDFException, PDFSecurityException, IOException, Exception {
        return convertPdfToTiff(pdfBytes, DEFAULT_SCALE, -1);
    }

    /**
     * Monochromatic Bitmap, 1-Bit Per Pixel create a bilevel PlanarImage using
     * error diffusion or ordered dither
     */
    public static PlanarImage RGBToBilevel(PlanarImage src,
            boolean isErrorDiffusion) {
        // Create the parameter block object.
        ParameterBlock pb = new ParameterBlock();
        // The source comes first, and the operation parameters follow in the order the chosen JAI
        // operation expects: first the color map, then the error kernel or the dither mask.
        pb.addSource(src);

        // Define stuff for either ordered dither or error diffusion.
        String opName = null;
        // For error diffusion, the lookup table gives each of three bands only the levels 0 and
        // 0xff, and the kernel spreads each pixel's rounding error onto its neighbours, so areas
        // of gray become patterns of black and white dots.
        if (isErrorDiffusion) {
            opName = "errordiffusion";

            /* Use Floyd-Steinberg. */
            LookupTableJAI lut
                    = new LookupTableJAI(new byte[][]{{(byte) 0, (byte) 0xff},
                            {(byte) 0, (byte) 0xff},
                            {(byte) 0, (byte) 0xff}});
            pb.add(lut);
            pb.add(KernelJAI.ERROR_FILTER_FLOYD_STEINBERG);
        } else {
            opName = "ordereddither";

            // Two levels per axis give a 2x2x2 cube, so each of the three bands is reduced to two
            // values, as in the error diffusion branch.
            int size = 2;

            // Create the color cube for the ordered dither.
            ColorCube colorMap = ColorCube.createColorCube(DataBuffer.TYPE_BYTE, 0, new int[]{size, size, size});
            pb.add(colorMap);

            // Set the dither mask
            pb.add(KernelJAI.DITHER_MASK_443);
        }

        // Create an ImageLayout to specify a monochrome output image
        ImageLayout layout = new ImageLayout();

        // Entry 0 is black and entry 1 is white, so the single bit stored per pixel indexes
        // directly into this two-entry palette.
        byte[] map = new byte[]{(byte) 0, (byte) 255};
        // Create the IndexColorModel and set it in the layout.
        ColorModel cm = new IndexColorModel(1, 2, map, map, map);
        layout.setColorModel(cm);

        // Create a SampleModel with 1-bit dataType and set it in the layout.
        SampleModel sm = new MultiPixelPackedSampleModel(DataBuffer.TYPE_BYTE,
                src.getWidth(), src.getHeight(),
                1);
        layout.setSampleModel(sm);

        // Passing the layout as a rendering hint makes JAI produce a packed one-bit image with the
        // black and white palette above, in place of the operation's default layout.
        RenderingHints hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, layout);

        return JAI.create(opName, pb, hints);
    }

    /**
     * Rotates by the given degrees around the image centre onto a canvas enlarged to hold the
     * whole rotated image; positive angles turn clockwise on screen because y grows downward. Any
     * multiple of 360, including 0 and -360, returns the same instance rather than a copy.
     */
    public static BufferedImage rotateBufferedImage(BufferedImage orginalImage, int degrees) {

        if (degrees % 360 == 0) {
            return orginalImage;
        }
        double angle = Math.toRadians(degrees);
        double sin = Math.abs(Math.sin(angle)),
                cos = Math.abs(Math.cos(angle));

        int w = orginalImage.getWidth();
        int h = orginalImage.getHeight();

        // The bounding box of the rotated image: for w=100, h=50 and 90 degrees, sin is 1 and cos
        // is nearly 0, so newW = floor(50.00...) = 50 and newH = 100.
        int newW = (int) Math.floor(w * cos + h * sin);
        int newH = (int) Math.floor(h * cos + w * sin);

        GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getDefaultScreenDevice().getDefaultConfiguration();
        // The canvas comes from the default screen configuration, so this needs a graphics
        // environment with a screen device; in a headless JVM getDefaultScreenDevice throws
        // HeadlessException.
        BufferedImage rotatedImage = gc.createCompatibleImage(newW, newH, 1);
        Graphics2D g = rotatedImage.createGraphics();

        // Translating by half the size difference centres the original on the new canvas, and
        // rotating about the original's centre (integer halves) keeps it there; in the 100x50 case
        // at 90 degrees the offset is (-25, 25).
        g.translate((newW - w) / 2, (newH - h) / 2);
        g.rotate(angle, w / 2, h / 2);
        g.drawRenderedImage(orginalImage, null);
        g.dispose();

        return rotatedImage;
    }

    /**
     * Builds the list on the first call from the built-in entries plus the comma-separated
     * pdfRendering property, with each entry trimmed; synchronization makes concurrent first calls
     * build it only once. An empty entry, as in "a,,b", trims to an empty string, and since every
     * string contains the empty string, capturePages would then match any producer.
     */
    public static synchronized List<String> getProducersThatRequireRendering() {
        if (producersThatRequireRenderering == null) {
            List<String> r = new ArrayList<>();
            r.addAll(Arrays.asList(producersThatRequireRendereringPredefined));
            String property = System.getProperty("pdfRendering");
            if (property != null) {
                String[] split = property.split(",");
                for (String s : split) {
                    r.add(s.trim());
                }
            }
            producersThatRequireRenderering = Collections.unmodifiableList(r);
        }
        return producersThatRequireRenderering;
    }

    /**
     * Returns a BufferedImage argument unchanged; any other RenderedImage is copied into a fresh
     * raster made from its own color model, and its named properties are carried over so the
     * result keeps the source's metadata.
     */
    public static BufferedImage convertRenderedImage(RenderedImage img) {
        if (img instanceof BufferedImage) {
            return (BufferedImage) img;
        }
        ColorModel cm = img.getColorModel();
        int width = img.getWidth();
        int height = img.getHeight();
        WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
        // BufferedImage takes its properties as a Hashtable; getPropertyNames may return null when
        // the source has none, which the check below covers.
        Hashtable properties = new Hashtable();
        String[] keys = img.getPropertyNames();
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                properties.put(keys[i], img.getProperty(keys[i]));
            }
        }
        BufferedImage result = new BufferedImage(cm, raster, isAlphaPremultiplied, properties);
        // The raster is the one inside result, so copying into it after construction fills the
        // returned image.
        img.copyData(raster);
        return result;
    }

    /**
     * Chooses the backend by the useImageMagic system property; a missing value, or any value
     * other than "true" (ignoring case), selects DocumentConverterClient. Page is a zero-based
     * index, or -1 for the whole output.
     */
    public static byte[] convertPdfToTiff(byte[] pdfBytes, float scale, int page) throws PDFException, PDFSecurityException, IOException, Exception {
        //bruker ImageMagic hvis den er satt opp.
        boolean useImageMagic = Boolean.parseBoolean(System.getProperties().getProperty("useImageMagic"));
        if (useImageMagic) {
            System.out.println("kjører image magic");
            String imageMagicPath = System.getProperties().getProperty("imageMagicPath");
            String imageMagicParams = System.getProperties().getProperty("imageMagicParams");
            // Random UUID names keep concurrent calls from sharing temp files; the finally block
            // deletes both files whatever the outcome.
            File input = new File(FileUtil.getTempDir(), UUID.randomUUID().toString() + ".pdf");
            File output = new File(FileUtil.getTempDir(), UUID.randomUUID().toString() + ".tif");
            try {
                FileUtil.writeBytes(input, pdfBytes);
                // imageMagicParams is split at its first space into the program name and its
                // arguments: "tool -a 1" gives "tool" and "-a 1", and the command becomes
                // "<imageMagicPath>/tool" -a 1 "<input>" "<output>".
                String[] split = imageMagicParams.split(" ", 2);
                System.out.println("starter prosess: \"" + imageMagicPath + File.separatorChar + split[0] + "\" " + split[1] + " \"" + input.getAbsolutePath() + "\" \"" + output.getAbsolutePath() + "\"");
                Process exec = Runtime.getRuntime().exec("\"" + imageMagicPath + File.separatorChar + split[0] + "\" " + split[1] + " \"" + input.getAbsolutePath() + "\" \"" + output.getAbsolutePath() + "\"");
                try {
                    // Blocks until the external process exits. A non-zero exit code becomes an
                    // IOException, and that or any other failure here, including an interrupt, is
                    // rethrown wrapped in a new IOException.
                    int waitFor = exec.waitFor();
                    if (waitFor != 0) {
                        throw new IOException("ImageMagic kunne ikke kjøres med kommandoen " + imageMagicPath + File.separatorChar + imageMagicParams + " \"" + input.getAbsolutePath() + "\" \"" + output.getAbsolutePath() + "\"");
                    }

                } catch (Exception ex) {
                    throw new IOException(ex);
                }
                System.out.println("ferdig med tiff til pdf");
                // With -1, the program's TIFF output is returned byte for byte. Any other value
                // decodes just that zero-based page and re-encodes it alone through createTiff,
                // which brings its compression fallbacks.
                if (page == -1) {
                    return FileUtil.readBytes(output);
                } else {
                    byte[] readBytes = FileUtil.readBytes(output);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(readBytes);
                    ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", new MemoryCacheSeekableStream(byteArrayInputStream), (TIFFDecodeParam) null);
                    BufferedImage tmp = convertRenderedImage(decoder.decodeAsRenderedImage(page));
                    List<BufferedImage> images = new ArrayList<>();
                    images.add(tmp);
                    return createTiff(images);
                }
            } finally {
                input.delete();
                output.delete();
            }
        } else {
            // Otherwise the bytes go to DocumentConverterClient under a random .pdf name, and its
            // binary result is returned as is.
            DocumentConverterClient c = new DocumentConverterClient();
            DocumentFile convertPdfToTIFF = c.convertPdfToTIFF(UUID.randomUUID().toString() + ".pdf", pdfBytes);
            return convertPdfToTIFF.getBinary();
        }
    }

    /**
     * Loads the bytes into an icepdf Document only to read its page count; the finally block
     * disposes the document even when loading throws.
     */
    public static int getPageCountForPdf(byte[] pdfBytes) throws PDFException, PDFSecurityException, IOException {
        Document document = new Document();
        try {
            document.setByteArray(pdfBytes, 0, pdfBytes.length, null);
            return document.getNumberOfPages();
        } finally {
            document.dispose();
        }
    }

    /**
     * This method converts a pdf byte[] to a list of BufferedImages.
     * @param pdfBytes    pdf byte representation
     * @param scale       desired image scale
     * @param page        pdf page number or -1 for all pages.
     * @return the page images
     * @throws PDFException
     * @throws PDFSecurityException
     * @throws IOException
     */
    public static ArrayList<BufferedImage> capturePages(byte[] pdfBytes, float scale, int page) throws PDFException, PDFSecurityException, IOException {
        ArrayList<BufferedImage> bufferedImages = new ArrayList<>();
        Document document = new Document();
        try {
            // The null argument is the optional path icepdf accepts alongside the bytes; the
            // finally block below disposes the document on every exit path.
            document.setByteArray(pdfBytes, 0, pdfBytes.length, null);

            // When true, whole pages are rendered instead of embedded images being extracted; it
            // starts false, and every check below can only set it.
            boolean treatAsText = false;
            // First pass over the selected pages. Any text lines, a producer on the rendering
            // list, or an exception while inspecting the page selects rendering. The producer
            // match breaks only the inner loop, so the outer loop keeps running with the flag
            // already set.
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // A page greater than -1 selects one zero-based page, and -1 keeps them all. A
                // page number past the last page matches nothing, so every loop skips all pages
                // and an empty list is returned.
                if (page > -1 && i != page) {
                    continue;
                }
                try {
                    PageText pageText = document.getPageText(i);
                    if (pageText != null) {
                        if (pageText.getPageLines() != null && pageText.getPageLines().size() > 0) {
                            treatAsText = true;
                            break;
                        }
                    }
                    // The page view text is a second source of text, checked when getPageText
                    // yields no lines.
                    pageText = document.getPageViewText(i);
                    if (pageText != null && pageText.getPageLines().size() > 0) {
                        treatAsText = true;
                        break;
                    }

                    // Matching is a case-insensitive substring test, so a producer "Abc Writer 2"
                    // matches an entry "writer".
                    if (document.getInfo() != null) {
                        String producer = document.getInfo().getProducer();
                        if (producer != null) {
                            for (String producerName : getProducersThatRequireRendering()) {
                                if (producer.toLowerCase().contains(producerName.toLowerCase())) {
                                    System.out.println("Spesiell regel for producer: " + producer + " (" + producerName + "). Bytter til rendring!");
                                    treatAsText = true;
                                    break;
                                }
                            }
                        }
                        System.out.println("document.getInfo().getProducer(): " + document.getInfo().getProducer());
                        System.out.println("document.getInfo().getCreator(): " + document.getInfo().getCreator());
                        System.out.println("document.getInfo().getTrappingInformation(): " + document.getInfo().getTrappingInformation());
                    }

                } catch (Exception ex) {
                    // A failure while reading text or document info is logged and falls back to
                    // rendering rather than aborting the conversion.
                    Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
                    treatAsText = true;
                    break;
                }
            }
            if (!treatAsText) {
                // Second pass: extraction is used only when every selected page holds exactly one
                // image; zero or several images on any page select rendering.
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    if (page > -1 && i != page) {
                        continue;
                    }
                    int size = document.getPageImages(i).size();
                    if (size != 1) {
                        treatAsText = true;
                        break;
                    }
                }
                if (!treatAsText) {
                    // Third pass takes the images. One under 200 pixels in both width and height,
                    // such as 150x180, selects rendering and clears the images collected so far;
                    // 150x250 passes because only one side is under 200.
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        if (page > -1 && i != page) {
                            continue;
                        }
                        List pageImages = document.getPageImages(i);
                        for (Object image : pageImages) {
                            if (image == null) {
                                treatAsText = true;
                                System.out.println("pageImage er null");
                                break;
                            }
                            if (image instanceof BufferedImage) {
                                if (((BufferedImage) image).getWidth() < 200 && ((BufferedImage) image).getHeight() < 200) {
                                    System.out.println("Spesiell regel for situasjoner når bilde er mindre enn 200x200. Bytter til å rendre pdf!");
                                    bufferedImages.clear();
                                    treatAsText = true;
                                    break;
                                }
                                // Landscape images are turned to portrait before they are added.
                                image = rotateIfNeeded((BufferedImage) image);
                            } else if (image instanceof Image) {
                                // Other Image types are first drawn into a gray BufferedImage, so
                                // the cast when adding holds.
                                image = rotateIfNeeded(bufferImage((Image) image));
                            }
                            // Each extracted image is flattened onto white; opaque images pass
                            // through unchanged, and others become TYPE_BYTE_GRAY.
                            bufferedImages.add(ImageUtil.removeTransparencyFromBufferedImage((BufferedImage) image, Color.WHITE));
                        }
                    }
                }
            }
            if (treatAsText) {
                // Rendering all pages of a document with more than three pages caps the scale at
                // 3. Scale 5 with 10 pages and page -1 renders at 3, while page 2 of the same
                // document keeps 5.
                if (scale > 3f && document.getNumberOfPages() > 3 && page < 0) {
                    System.out.println("[PDF->Tiff] reduserer kvaliteten på tekst til 3 ettersom det er over 3 sider i pdfen");
                    scale = 3f;
                }

                float rotation = 0.0f;
                // Sizes the list for every page up front, even when only one page is selected.
                bufferedImages.ensureCapacity(document.getNumberOfPages());
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    if (page > -1 && i != page) {
                        continue;
                    }
                    // Each selected page is rendered with rotation 0 at the chosen scale, and the
                    // result is cast to BufferedImage, so the renderer must return one or the cast
                    // throws ClassCastException.
                    Image image = document.getPageImage(i, 1, 2, rotation, scale);
                    BufferedImage bufferedImage = (BufferedImage) image;
                    bufferedImages.add(ImageUtil.removeTransparencyFromBufferedImage(bufferedImage, Color.WHITE));
                }
            }
            return bufferedImages;
        } catch (InterruptedException ex) {
            // icepdf 6 declares this on page rendering; it counts as a failed read.
            throw new IOException(ex);
        } finally {
            document.dispose();
        }
    }

    /**
     * This method converts the pages of a pdf document to a list of BufferedImages.
     * @param document    pdf document
     * @param scale       desired image scale
     * @param page        pdf page number or -1 for all pages.
     * @return the page images
     * @throws PDFException
     * @throws PDFSecurityException
     * @throws IOException
     */
    public static ArrayList<BufferedImage> capturePages(Document document, float scale, int page) throws PDFException, PDFSecurityException, IOException, InterruptedException {
        // Same decision as the byte-array overload, but the caller owns the document: it is
        // neither loaded nor disposed here, rendering keeps the given scale without the three-page
        // cap, and InterruptedException from rendering is declared to the caller.
        ArrayList<BufferedImage> bufferedImages = new ArrayList<>();

        boolean treatAsText = false;
        // Text, producer and exception checks work as in the byte-array overload; any of them
        // selects rendering for all selected pages.
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            if (page > -1 && i != page) {
                continue;
            }
            try {
                PageText pageText = document.getPageText(i);
                if (pageText != null) {
                    if (pageText.getPageLines() != null && pageText.getPageLines().size() > 0) {
                        treatAsText = true;
                        break;
                    }
                }
                pageText = document.getPageViewText(i);

                if (pageText != null && pageText.getPageLines() != null && pageText.getPageLines().size() > 0) {
                    treatAsText = true;
                    break;
                }

                if (document.getInfo() != null) {
                    String producer = document.getInfo().getProducer();
                    if (producer != null) {
                        for (String producerName : getProducersThatRequireRendering()) {
                            if (producer.toLowerCase().contains(producerName.toLowerCase())) {
                                System.out.println("Spesiell regel for producer: " + producer + " (" + producerName + "). Bytter til rendring!");
                                treatAsText = true;
                                break;
                            }
                        }
                    }
                    System.out.println("document.getInfo().getProducer(): " + document.getInfo().getProducer());
                    System.out.println("document.getInfo().getCreator(): " + document.getInfo().getCreator());
                    System.out.println("document.getInfo().getTrappingInformation(): " + document.getInfo().getTrappingInformation());
                }

            } catch (Exception ex) {
                Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
                treatAsText = true;
                break;
            }
        }
        if (!treatAsText) {
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                if (page > -1 && i != page) {
                    continue;
                }
                int size = document.getPageImages(i).size();
                if (size != 1) {
                    treatAsText = true;
                    break;
                }
            }
            if (!treatAsText) {
                // In this extraction pass, every fallback case clears the images collected so far,
                // so rendering starts from an empty list and never mixes extracted and rendered
                // pages.
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    if (page > -1 && i != page) {
                        continue;
                    }
                    List<Image> pageImages = document.getPageImages(i);
                    if (pageImages.size() != 1) {
                        bufferedImages.clear();
                        treatAsText = true;
                        break;
                    }
                    Object image = pageImages.get(0);
                    if (image == null) {
                        System.out.println("pageImage er null på side " + i + " bytt til rendring");
                        bufferedImages.clear();
                        treatAsText = true;
                        break;
                    }
                    if (image instanceof BufferedImage) {
                        // Same size rule as the other overload: both sides must be under 200
                        // pixels to switch to rendering.
                        if (((BufferedImage) image).getWidth() < 200 && ((BufferedImage) image).getHeight() < 200) {
                            System.out.println("Spesiell regel for situasjoner når bilde er mindre enn 200x200. Bytter til å rendre pdf!");
                            bufferedImages.clear();
                            treatAsText = true;
                            break;
                        }
                        image = rotateIfNeeded((BufferedImage) image);
                    } else {
                        // Any entry that is not a BufferedImage is drawn into a gray BufferedImage
                        // before the orientation check.
                        image = rotateIfNeeded(bufferImage((Image) image));
                    }
                    bufferedImages.add(ImageUtil.removeTransparencyFromBufferedImage((BufferedImage) image, Color.WHITE));
                }
            }
        }
        if (treatAsText) {
            float rotation = 0.0f;
            bufferedImages.ensureCapacity(document.getNumberOfPages());
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                if (page > -1 && i != page) {
                    continue;
                }
                // The fallback renders every selected page at the given scale, with rotation 0,
                // and flattens it onto white.
                Image image = document.getPageImage(i, 1, 2, rotation, scale);
                BufferedImage bufferedImage = (BufferedImage) image;
                bufferedImages.add(ImageUtil.removeTransparencyFromBufferedImage(bufferedImage, Color.WHITE));
            }
        }
        return bufferedImages;
    }

    /**
     * Manual timing harness: a dialog asks for a repetition count and a PDF path, and its button
     * runs the one-argument convertPdfToTiff that many times, printing each run's time in
     * milliseconds.
     */
    public static void main(String[] args) {
        final JDialog jDialog = new JDialog();
        final JPanel jPanel = new JPanel(new GridLayout(3, 2));
        jPanel.add(new JLabel("Antall konverteringer"));
        final JTextField count = new JTextField("100");
        jPanel.add(count);
        jPanel.add(new JLabel("Fil: "));
        final JTextField file = new JTextField("C:\\Report_7.pdf");
        jPanel.add(file);
        jPanel.add(new JLabel(""));
        jPanel.add(new JButton(new AbstractAction("Konverter") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The conversions run on the Swing event thread, so the dialog does not respond
                // until all iterations have finished.
                try {
                    // A non-numeric count throws NumberFormatException, which the final catch
                    // logs.
                    int c = Integer.parseInt(count.getText());
                    byte[] readBytes = FileUtil.readBytes(new File(file.getText()));
                    // Each button press writes into a new folder under a fixed directory, named by
                    // a random UUID; it holds the source as org.pdf and one numbered TIFF per run,
                    // such as 0.tiff to 99.tiff for the default count of 100.
                    String toString = UUID.randomUUID().toString();
                    File folder = new File("C:\\pdftest\\ut\\" + toString);
                    folder.mkdirs();
                    FileUtil.writeBytes(new File(folder, "org.pdf"), readBytes);
                    for (int i = 0; i < c; i++) {
                        long start = System.currentTimeMillis();
                        System.out.print("iteration " + i);
                        byte[] convertPdfToTiff = ImageUtil.convertPdfToTiff(readBytes);
                        FileUtil.writeBytes(new File(folder, i + ".tiff"), convertPdfToTiff);
                        System.out.println(" finished in: " + (System.currentTimeMillis() - start) + " ms");
                    }
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (PDFException ex) {
                    Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (PDFSecurityException ex) {
                    Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }));
        jDialog.add(jPanel);

        jDialog.pack();
        // Closing the dialog disposes only this window.
        jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jDialog.setVisible(true);
    }

    /**
     * Converts a three-band image to bilevel in two JAI steps: bandcombine reduces it to one band,
     * then binarize sets each pixel to 1 where the value is at least 200 and to 0 otherwise.
     */
    public static BufferedImage toBilevel(BufferedImage src) {
        // Band 0 is weighted by 0.114, band 1 by 0.587 and band 2 by 0.299, and the fourth column
        // adds a constant 0, so the source must have exactly three bands. A pixel (100, 200, 50)
        // becomes 11.4 + 117.4 + 14.95 = 143.75, which is below 200, so it ends up 0.
        double[][] matrix = new double[][]{
            {0.114d, 0.587d, 0.299d, 0d}
        };
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(src);
        pb.add(matrix);
        RenderedOp dst = JAI.create("bandcombine", pb, null);
        dst = JAI.create("binarize", dst, new Double(200.0));
        return dst.getAsBufferedImage();
    }

    /**
     * Opaque images are returned as the same instance. Any other image is painted over a fill of
     * colorToUse into a new TYPE_BYTE_GRAY image, so colour is lost and transparent areas take the
     * gray level of the fill, which is white for Color.WHITE.
     */
    public static BufferedImage removeTransparencyFromBufferedImage(
            BufferedImage image, Color colorToUse) {
        int transparency = image.getColorModel().getTransparency();

        if (transparency == Transparency.OPAQUE) {
            return image;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage newImage
                = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = newImage.createGraphics();

        // Set the whole thing with the neutral color of the new image
        g.setColor(colorToUse);
        g.fillRect(0, 0, w, h);
        //Draw the original image over the previous one
        g.drawRenderedImage(image, null);
        g.dispose();

        return newImage;
    }

    /**
     * loops through an array of images and removes transparency, filling
     * with the given color.
     *
     * @param images the images to process
     */
    public static void removeTransparencyFromTiffPages(PlanarImage images[], Color colorToUse) {
        // Updates the array in place. Each page is flattened, encoded to an in-memory TIFF and
        // loaded back through JAIImageLoader, taking the first decoded image. An IOException from
        // encoding or loading is swallowed for that page.
        int currentIndex = 0;
        for (PlanarImage image : images) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BufferedImage bufferedImage = image.getAsBufferedImage();
                bufferedImage = ImageUtil.removeTransparencyFromBufferedImage(bufferedImage, colorToUse);
                ImageCodec.createImageEncoder("TIFF", baos, new TIFFEncodeParam()).encode(bufferedImage);
                image = JAIImageLoader.load(new ByteArrayInputStream(baos.toByteArray()))[0];
                images[currentIndex++] = image;
            } catch (IOException e) {
                //ignored
            }
        }
    }

    /**
     * Uses the same band weights as toBilevel, but keeps the resulting single gray band without
     * thresholding it.
     */
    public static PlanarImage colorToGray(PlanarImage i) {
        double[][] matrix = new double[][]{
            {0.114d, 0.587d, 0.299d, 0d}
        };

        //only three-band images are converted
        if (i.getSampleModel().getNumBands() != 3) {
            return i;
        }

        ParameterBlock pb = new ParameterBlock();
        pb.addSource(i);
        pb.add(matrix);
        return JAI.create("bandcombine", pb, null);
    }

    /**
     * Defaults to TYPE_BYTE_GRAY, so a colour image passed through this overload becomes gray.
     */
    public static BufferedImage bufferImage(Image image) {
        return bufferImage(image, BufferedImage.TYPE_BYTE_GRAY);
    }

    /**
     * Sizes the buffer from getWidth(null) and getHeight(null), which return -1 while an image's
     * size is not yet known; the image must already be loaded, or the BufferedImage constructor
     * throws IllegalArgumentException.
     */
    public static BufferedImage bufferImage(Image image, int type) {
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null),
                image.getHeight(null), type);
        final Graphics2D g = bufferedImage.createGraphics();

        g.drawImage(image, null, null);
        return bufferedImage;
    }

    /**
     * Polls every 100 ms until an observer has reported ALLBITS for the width or the height. The
     * loop condition ends the wait as soon as either flag is set, and interrupts during the sleep
     * are ignored.
     */
    private static void waitForImage(BufferedImage bufferedImage) {
        final ImageLoadStatus imageLoadStatus = new ImageLoadStatus();

        bufferedImage.getHeight(new ImageObserver() {
            public boolean imageUpdate(Image img, int infoflags, int x, int y,
                    int width, int height) {
                // An update counts only when its flags equal ALLBITS exactly, not when ALLBITS
                // arrives combined with other bits.
                if (infoflags == ImageObserver.ALLBITS) {
                    imageLoadStatus.heightDone = true;
                    return true;
                }
                return false;
            }
        });

        bufferedImage.getWidth(new ImageObserver() {
            public boolean imageUpdate(Image img, int infoflags, int x, int y,
                    int width, int height) {
                if (infoflags == ImageObserver.ALLBITS) {
                    imageLoadStatus.widthDone = true;
                    return true;
                }
                return false;
            }
        });

        while (!imageLoadStatus.widthDone && !imageLoadStatus.heightDone) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                //omit
            }
        }
    }

    /**
     * Turns landscape images to portrait by rotating 270 degrees: a 300x200 image becomes 200x300.
     * Square and portrait images are returned unchanged.
     */
    private static BufferedImage rotateIfNeeded(BufferedImage bufferedImage) {
        int w = bufferedImage.getWidth();
        int h = bufferedImage.getHeight();
        if (w > h) {
            return rotateBufferedImage(bufferedImage, 270);
        }
        return bufferedImage;
    }

    /**
     * Treats the first entry as the main image and hands the rest to the encoder through an
     * iterator; an empty list throws IndexOutOfBoundsException from get(0).
     */
    public static byte[] createTiff(List<BufferedImage> pages) throws IOException {
        return createTiff(pages.get(0), new ExtraPagesIterator() {
            // Index of the page last returned, where 0 is the first page that is passed
            // separately.
            int index = 0;

            // The other createTiff overload resets before every compression attempt, so each retry
            // starts again from the second page.
            public void reset() {
                index = 0;
            }

            // For 3 pages, next returns pages 1 and 2, after which index + 1 = 3 is no longer
            // below the size.
            public boolean hasNext() {
                return index + 1 < pages.size();
            }

            public Object next() {
                return pages.get(++index);
            }

            public void remove() {
                //do nothing
            }
        });
    }

    /**
     * Tries the compression codes 7, 5, 32773 and 32946 in that order. Each failed attempt prints
     * its exception to standard error and starts over with a fresh stream and fresh parameters, so
     * no partial output carries into the next try. The last attempt is not caught, so its
     * exception reaches the caller.
     */
    public static byte[] createTiff(BufferedImage firstPage, ExtraPagesIterator extraPageIterator) throws IOException {
        // Each fallback retries the encoding with another compression
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TIFFEncodeParam tiffEncodeParam = new TIFFEncodeParam();

            tiffEncodeParam.setCompression(7);

            // Resetting matters because a failed earlier attempt may have consumed part of the
            // iterator; with a null iterator, only firstPage is written.
            if (extraPageIterator != null) {
                extraPageIterator.reset();
                tiffEncodeParam.setExtraImages(extraPageIterator);
            }
            ImageEncoder encoder = ImageCodec.createImageEncoder("TIFF", out, tiffEncodeParam);
            encoder.encode(firstPage);

            return out.toByteArray();
        } catch (Exception ex) {
            System.err.println(ex.toString());
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                TIFFEncodeParam tiffEncodeParam = new TIFFEncodeParam();

                tiffEncodeParam.setCompression(5);

                if (extraPageIterator != null) {
                    extraPageIterator.reset();
                    tiffEncodeParam.setExtraImages(extraPageIterator);
                }
                ImageEncoder encoder = ImageCodec.createImageEncoder("TIFF", out, tiffEncodeParam);
                encoder.encode(firstPage);

                return out.toByteArray();
            } catch (Exception ex2) {
                System.err.println(ex2.toString());
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    TIFFEncodeParam tiffEncodeParam = new TIFFEncodeParam();

                    tiffEncodeParam.setCompression(32773);

                    if (extraPageIterator != null) {
                        extraPageIterator.reset();
                        tiffEncodeParam.setExtraImages(extraPageIterator);
                    }
                    ImageEncoder encoder = ImageCodec.createImageEncoder("TIFF", out, tiffEncodeParam);
                    encoder.encode(firstPage);

                    return out.toByteArray();
                } catch (Exception ex3) {
                    System.err.println(ex3.toString());
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    TIFFEncodeParam tiffEncodeParam = new TIFFEncodeParam();

                    tiffEncodeParam.setCompression(32946);

                    if (extraPageIterator != null) {
                        extraPageIterator.reset();
                        tiffEncodeParam.setExtraImages(extraPageIterator);
                    }
                    ImageEncoder encoder = ImageCodec.createImageEncoder("TIFF", out, tiffEncodeParam);
                    encoder.encode(firstPage);

                    return out.toByteArray();
                }
            }
        }
    }

    /**
     * Flags shared between the two observers in waitForImage and its polling loop.
     */
    static class ImageLoadStatus {

        public boolean widthDone = false;
        public boolean heightDone = false;
    }

    /**
     * Supplies pages 1 to pageCountForPdf-1 of an open document to the TIFF encoder one at a time,
     * extracting or rendering each page only when it is requested; page 0 is expected to be passed
     * separately as the first image. It never disposes the document, so the caller must keep it
     * open until encoding finishes.
     */
    private static class ExtraPDFPagesIterator implements ExtraPagesIterator {

        private final int pageCountForPdf;

        private final Document document;
        private final float scale;

        public ExtraPDFPagesIterator(int pageCountForPdf, Document document, float scale) {
            this.pageCountForPdf = pageCountForPdf;
            this.document = document;
            this.scale = scale;
        }
        /**
         * Index of the page last returned; 0 stands for the first page, which is given to the
         * encoder separately.
         */
        int index = 0;

        @Override
        public void reset() {
            index = 0;
        }

        @Override
        public boolean hasNext() {
            // For 3 pages, hasNext allows indices 1 and 2, and stops once index reaches 2.
            return index + 1 < pageCountForPdf;
        }

        @Override
        public Object next() {
            try {
                // With a page number, capturePages yields at most one image, which get(0) takes;
                // checked failures are logged and null is returned, while an empty result throws
                // IndexOutOfBoundsException.
                return capturePages(document, scale, ++index).get(0);
            } catch (PDFException ex) {
                Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (PDFSecurityException ex) {
                Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InterruptedException ex) {
                Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
            return null;
        }

        @Override
        public void remove() {
        }
    }

}
