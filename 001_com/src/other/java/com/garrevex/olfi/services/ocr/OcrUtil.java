/*
 * Stores, fetches and produces OCR text for CMS documents, where the text is kept as a separate
 * "ocr.txt" node related to the document and tagged with the OCR category. interpretDocument is
 * the main path: it loads the document's bytes, tries server-side PDF text extraction first,
 * otherwise turns the input into a single image (PDF to TIFF, one TIFF page to PNG, or the first
 * page of a ziriusdocument), sends it to OcrClient and saves the result through saveOCRText.
 * getOCRText and removeOCRText read and delete those saved nodes by the same category lookup.
 */
package com.garrevex.olfi.services.ocr;

import com.garrevex.client.OcrClient;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.cms.viewers.image.viewers.TiffViewer;
import com.garrevex.cms.ziriusdocument.GarrevexDocument;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentPage;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentService;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.ServerErrorException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.image.util.ImageUtil;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class OcrUtil {

	public static final String INVALID_SIZE_ERROR_TEXT = "Kan ikke tolke dokumenter over 1 MB";

	/**
	 * Any failure while building or saving the node is only logged, so callers never learn whether
	 * the text was stored. The relation and category use the node id read after saveCmsNode has
	 * run.
	 */
	public static void saveOCRText(String documentId, String text) {
		try {
			rep_nodeObject node = new rep_nodeObject();
			node.setName("ocr.txt");
			node.setParentpath("/garrevexRoot/ocr");
			node.setPath(node.getParentpath() + "/" + node.getName());
			node.setDescription("ocr generated " + DateUtil.formatDateTime(new Date()));
			node.setType("FILE");
			// Size comes from the platform default encoding, the same one used to store the bytes
			// below.
			node.setSize(text.getBytes().length);
			node.setMimetype("tplain");
			CmsDbTools.saveCmsNode(node, text.getBytes());
			// relate the text node to the document and mark it as OCR
			CmsDbTools.addRelation(documentId, node.getNode_id());
			CmsDbTools.addCategory(node.getNode_id(), "OCR");
		} catch (Exception ex) {
			Logger.getLogger(OcrUtil.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Deletes every node related under SYSTEM/OCR, so repeated interpretations that each saved a
	 * node are all removed.
	 */
	public static void removeOCRText(String documentId) {

		List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(documentId, "SYSTEM", "OCR");
		for (rep_nodeObject object : relatedNodesByCategory) {
			CmsDbTools.deleteDocument(object);
		}

	}

	/**
	 * Returns the first related OCR node with non-empty content, decoded in the platform default
	 * charset; null if none exists or any step throws.
	 */
	public static String getOCRText(String documentId) {

		try {
			// LOAD COMPLETE CMS TXT OBJECT
			List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(documentId, "SYSTEM", "OCR");
			for (rep_nodeObject object : relatedNodesByCategory) {
				byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(object);
				if (binaryFromDocument != null && binaryFromDocument.length > 0) {
					return new String(binaryFromDocument);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 
	 * @param pageIndex
	 * @param document
	 * @return interpreted text
	 * @throws Exception
	 * @throws IOException
	 * @throws DataFormatException
	 * @throws IllegalArgumentException
	 * @throws ServerErrorException
	 */
	public static String interpretDocument(int pageIndex, rep_nodeObject document) throws Exception, IOException, DataFormatException,
			IllegalArgumentException, ServerErrorException {
		
		String extension = FileUtil.getFileExtension(document.getName()).toLowerCase();
		// A negative page index on a document larger than 1 MB (1048576 bytes) is redone with page
		// 0 unless in developer mode; for example a 2,000,000-byte file with index -1 is
		// interpreted as page 0 only.
		if (pageIndex < 0 && (document.getSize() > 1048576) && !Workbench.isDeveloperMode()) {
			return interpretDocument(0, document);
		}

		boolean pdf = extension.equals("pdf");
		byte[] bytesToInterpret;
		try {
			if (pdf) {
				byte[] originalBytes = CmsDbTools.getBinaryFromDocument(document);
				
				try {
					// try to fetch raw text from PDF
					String rawText = extractRawTextFromPdf(originalBytes);
					// Extracted text is kept only when longer than 2000 characters; a shorter
					// result, including exactly 2000, falls through to OCR.
					if (rawText != null && rawText.length() > 2000) {
						saveOCRText(document.getNode_id(), rawText);
						return rawText;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// use OCR
				}
				
				bytesToInterpret = ImageUtil.convertPdfToTiff(originalBytes, PDFViewerOptionsController.getPdfToTiffQuality(), pageIndex);
				// Setting the extension to "tiff" keeps the ziriusdocument branch below from
				// running and tells the OCR client the format.
				extension = "tiff";
			} else {
				// For TIFF files a non-negative index selects one page; a negative index sends the
				// whole file.
				if (pageIndex >= 0
						&& (extension.equals("tif") || extension.equals("tiff"))) {
					bytesToInterpret = getBytesForTiffImagePage(pageIndex, CmsDbTools.getBinaryFromDocument(document));
				} else {
					bytesToInterpret = CmsDbTools.getBinaryFromDocument(document);
				}
			}

			// Checked after the byte loading above, so it applies only to non-PDF inputs whose
			// name ends in that extension.
			if (extension.equals("ziriusdocument")) {
				GarrevexDocument garrevexDocument = GarrevexDocumentService.getInstance().getDocument(document.getNode_id(), bytesToInterpret);
				// only the first page is interpreted
				bytesToInterpret = ((GarrevexDocumentPage) garrevexDocument.getPages().get(0)).getData();
				extension = "PNG";
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			AlertHandler.showWarning("OCR feil", "Kunne ikke konvertere " + document.getName() + " til tiff", ex);
			return "Kunne ikke konvertere " + document.getName() + " til tiff";
		}

		// Make interpretation
		String interpretedText = new String(OcrClient.getTextFromImage(bytesToInterpret, extension.toUpperCase()), "ISO-8859-1");
		saveOCRText(document.getNode_id(), interpretedText);

		return interpretedText;
	}

	/**
	 * Sends a gzip-compressed serialized empty string with the type and uuid as request headers,
	 * then reads back one serialized object.
	 */
	private static String get(String type, String uuid) throws IOException {
		try {
			URL servletURL = new URL(ResourceManager.getString("OcrImageResultDaemon"));
			URLConnection servletConnection = servletURL.openConnection();
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);
			servletConnection.addRequestProperty("type", type);			
			servletConnection.addRequestProperty("uuid", uuid);

			ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
			out.writeObject("");
			out.close();

			ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(servletConnection.getInputStream())) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Deserialization refuses any class other than String, so the reply can only
					// ever yield a String.
					if (!String.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Unexpected type in reply");
					}
					return super.resolveClass(desc);
				}
			};
			
			String reply = (String) in.readObject();

			in.close();
			
			return reply.toString();

		} catch (ClassNotFoundException e) {
			// A missing class is shown to the user in a dialog and then rethrown as an
			// IOException.
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Class not found", "class not found", e).showDialog();
			throw new IOException("Kritisk feil");
		}
	}
	
	 /**
	  * Posts the raw PDF bytes and returns the whole response body decoded as ISO-8859-1; I/O
	  * errors propagate to the caller, which in interpretDocument falls back to OCR.
	  */
	 public static String extractRawTextFromPdf(byte[] inputBytes) throws IOException {
		 URL servletURL = new URL("https://services.pdftext.example/services/PDFToText/PDFToText");
		 URLConnection servletConnection = servletURL.openConnection();
		 servletConnection.setDoOutput(true);
		 servletConnection.setUseCaches(false);
		 
		 try (OutputStream os = servletConnection.getOutputStream()) {			 
			 os.write(inputBytes);			 
		 }
		 
		 ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		 try (InputStream is = servletConnection.getInputStream()) {
			 byte[] data = new byte[16384];
			 int nRead;
			 
			 // Reads in 16 KB chunks until end of stream, so the full reply is buffered in memory.
			 while ((nRead = is.read(data, 0, data.length)) != -1) {
				 outputStream.write(data, 0, nRead);
			 }
			 
			 outputStream.flush();
		 }
		 
		 System.out.println("Her er pdf resultat: " + new String(outputStream.toByteArray(), "ISO-8859-1"));
		 return new String(outputStream.toByteArray(), "ISO-8859-1"); 

	 }

	/**
	 * Returns the requested page re-encoded as PNG; if the index is past the last page, such as 5
	 * on a 3-page TIFF, the original bytes come back unchanged.
	 */
	private static byte[] getBytesForTiffImagePage(int pageIndex, byte[] binaryFromDocument) throws IOException {
		ImageReader reader = TiffViewer.getTifImageReader(new ByteArrayInputStream(binaryFromDocument));

		int pages = reader.getNumImages(true);
		for (int i = 0; i < pages; i++) {
			if (i == pageIndex) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ImageIO.write(reader.read(i), "png", baos);
				return baos.toByteArray();
			}
		}

		return binaryFromDocument;
	}
	
	/**
	 * A BufferedImage is returned as the same object; any other image is copied into a new
	 * BufferedImage with a raster matching its color model, keeping alpha premultiplication and
	 * its named properties.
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
        Hashtable properties = new Hashtable();
        String[] keys = img.getPropertyNames();
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                properties.put(keys[i], img.getProperty(keys[i]));
            }
        }
        BufferedImage result = new BufferedImage(cm, raster,
                isAlphaPremultiplied, properties);
        // Pixels are copied after the BufferedImage wraps the raster, so the returned image shares
        // that filled raster.
        img.copyData(raster);
        return result;
    }

}
