/*
 * Exports a document either as a PDF starting at A4 size or as an in-memory ZIP archive. createPdf
 * dispatches each page on its extension. HTML is parsed into elements, and PDF pages are imported
 * at their own size. Each TIFF frame is re-encoded as PNG, and anything else is treated as an
 * image scaled into A4. zip names its entries by page position so the archive keeps the document
 * order.
 */
package com.garrevex.cms.ziriusdocument;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.html.simpleparser.StyleSheet;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.image.util.JAIImageLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.media.jai.PlanarImage;

import org.apache.commons.io.IOUtils;

public class GarrevexDocumentExportService {

    /**
     * Checks each page filename through FileUtil; an empty document passes.
     */
    public static boolean isPdfable(GarrevexDocument doc) {
        List<GarrevexDocumentPage> pages = doc.getPages();
        for (GarrevexDocumentPage p : pages) {
            if (!FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{p.getFilename()})) {
                return false;
            }
        }
        return true;
    }

    /**
     * The writer must be attached before open, and close finishes the PDF into the stream.
     * Extensions are compared ignoring case, so "TIF" and "tiff" both take the TIFF path.
     */
    public static void createPdf(GarrevexDocument doc, OutputStream stream) throws IOException, DocumentException {
        Document document = new Document(PageSize.A4);
        PdfWriter instance = PdfWriter.getInstance(document, stream);

        document.open();

        for (GarrevexDocumentPage page : doc.getPages()) {
            System.out.println("page: " + page.getExtension());
            byte[] data = page.getData();
            String extension = page.getExtension();
            if (page.getExtension().equalsIgnoreCase("html")) {
                addHtml(document, data);
            } else if (extension.equalsIgnoreCase("pdf")) {
                addPdf(document, instance, data);
            } else if (extension.equalsIgnoreCase("tif") || extension.equalsIgnoreCase("tiff")) {
                addTiff(document, data);
            } else {
                addImage(document, data);
            }
        }
        document.close();
    }

    /**
     * Returns the archive name "<documentId>.zip" paired with the finished archive bytes.
     */
    public static Pair<String, byte[]> zip(GarrevexDocument doc) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream)) {
            zipStream(doc, zipOutputStream);
            // Writes the central directory so the returned bytes form a complete archive
            zipOutputStream.finish();

            return new Pair<>(doc.getDocumentId() + ".zip", byteArrayOutputStream.toByteArray());
        }
    }

    public static void zipStream(GarrevexDocument doc, ZipOutputStream zipOutputStream) throws IOException {
        int index = 1;
        for (GarrevexDocumentPage page : doc.getPages()) {
            // A three-digit position prefix keeps entries in page order and makes equal filenames
            // distinct; the third page "scan.png" becomes "003scan.png". From page 1000 on, the
            // prefix grows to four digits.
            String name = String.format("%03d", index++) + page.getFilename();
            ZipEntry zipEntry = new ZipEntry(name);
            zipOutputStream.putNextEntry(zipEntry);
            try (InputStream inputStream = new ByteArrayInputStream(page.getData())) {
                IOUtils.copy(inputStream, zipOutputStream);
            }
            zipOutputStream.closeEntry();
        }
    }

    /**
     * Appends every page of the source PDF as a template drawn into a new output page. The page
     * size is set before newPage because it only applies to the page that newPage starts.
     */
    private static void addPdf(Document outputPDF, PdfWriter writer, byte[] data) throws IOException {
        PdfReader inputPdf = new PdfReader(data);
        int numberOfPages = inputPdf.getNumberOfPages();
        // PdfReader page numbers start at 1
        for (int i = 1; i <= numberOfPages; i++) {
            System.out.println("jalla1");
            // Page size is taken from each source page, so every imported page keeps its own size.
            outputPDF.setPageSize(inputPdf.getPageSizeWithRotation(i));
            outputPDF.newPage();
            PdfImportedPage page = writer.getImportedPage(inputPdf, i);
            int rotation = inputPdf.getPageRotation(i);
            PdfContentByte directContent = writer.getDirectContent();
            // Quarter-turned pages are placed with a 90-degree matrix shifted up by the page
            // height; half-turned pages get a 180-degree turn shifted by width and height; all
            // other pages are placed unturned.
            if (rotation == 90 || rotation == 270) {
                directContent.addTemplate(page, 0, -1f, 1f, 0, 0, inputPdf.getPageSizeWithRotation(i).getHeight());
            } else if (rotation == 180) {
                directContent.addTemplate(page, -1f, 0, 0, -1f,
                        inputPdf.getPageSizeWithRotation(i).getWidth(), inputPdf.getPageSizeWithRotation(i).getHeight());
            } else {
                directContent.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
            }
        }
    }

    /**
     * Each HTML page starts on a fresh PDF page, and its parsed elements are added in order. The
     * bytes are decoded with the platform default charset.
     */
    private static void addHtml(Document document, byte[] data) throws IOException, DocumentException {
        document.newPage();
        StyleSheet styles = new StyleSheet();

        ArrayList parts = HTMLWorker.parseToList(new StringReader(new String(data)), styles);
        for (int i = 0; i < parts.size(); i++) {
            Element e = (Element) parts.get(i);
            document.add(e);
        }
    }

    /**
     * JAIImageLoader returns one image per TIFF frame, so a multi-frame TIFF becomes several PDF
     * pages. Each frame goes through addImage as PNG bytes.
     */
    private static void addTiff(Document document, byte[] data) throws IOException, DocumentException {
        PlanarImage[] load = JAIImageLoader.load(new ByteArrayInputStream(data));
        for (PlanarImage i : load) {
            BufferedImage asBufferedImage = i.getAsBufferedImage();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ImageIO.write(asBufferedImage, "png", byteArrayOutputStream);
            addImage(document, byteArrayOutputStream.toByteArray());
        }
    }

    /**
     * Images wider than tall are turned 90 degrees. scaleToFit keeps the aspect ratio inside A4's
     * 595 by 842 points, so a 1190 by 1684 image is halved to fill the page exactly. Each image
     * sits at the lower-left corner of its own page.
     */
    private static void addImage(Document document, byte[] data) throws IOException, DocumentException {
        Image instance = Image.getInstance(data);
        if (instance.getWidth() > instance.getHeight()) {
            instance.setRotationDegrees(90f);
        }

        instance.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
        instance.setAbsolutePosition(0, 0);

        document.newPage();
        document.add(instance);
    }

}
