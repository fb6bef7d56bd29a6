/*
 * Turns repository documents into input the OCR client accepts, sends it, and stores the text that
 * comes back for the document. interpretDocument is the entry point. For PDFs it first tries
 * extractRawTextFromPdf and, if that gives too little text, converts the page to TIFF. For TIFFs
 * it cuts one page out through getBytesForTiffImagePage and convertRenderedImage. Stored text is
 * written with saveOCRText and read or deleted with direct queries on rep_ocr.
 */
package com.garrevex.olfi.services.ocr;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.garrevex.client.OcrClient;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.cms.ziriusdocument.GarrevexDocument;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentService;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.ServerErrorException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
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
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.media.jai.util.ImagingException;

public class OcrUtil
{
	public static final String INVALID_SIZE_ERROR_TEXT = "Kan ikke tolke dokumenter over 1 MB";

	/**
	 * 
	 * Ocr-behandler dokumentet, metoden vil avhengig av parametrene enten velge å ocr-behandle kun gitt side eller ocr-behandle hele dokumentet
	 * 
	 * 
	 * @param pageIndex
	 *          0 basert sideindex, negativ parameter betyr at hele dokumentet skal ocr-behandles
	 * @param document
	 *          Dokumentet som skal behandles
	 */
	public static String interpretDocument(int pageIndex, rep_nodeObject document) throws Exception, IOException, DataFormatException,
			IllegalArgumentException, ServerErrorException
	{

		// Lower-casing lets the comparisons below match names such as SCAN.PDF or Scan.Tif.
		String extension = FileUtil.getFileExtension(document.getName()).toLowerCase();
		// Store filer: rekursivt kall som kun ocr-behandler første side
		if (pageIndex < 0 && document.getSize() > 1024 * 1024 && !Workbench.isDeveloperMode())
		{
			// Example: pageIndex -1 with a 2 MB file (over 1,048,576 bytes) recurses with page 0.
			// The recursion stops there because pageIndex is then non-negative.
			return interpretDocument(0, document);
		}

		byte[] bytesToInterpret;
		boolean pdf = extension.equals("pdf");
		try
		{
			if (pdf)
			{
				byte[] originalBytes = CmsDbTools.getBinaryFromDocument(document);
				try
				{
					// Forsøk å trekke ut rå-teksten direkte, sparer serveren for ocr-gjenkjenning
					String extractRawTextFromPdf = extractRawTextFromPdf(originalBytes);
					// Hvis vi har over 2000 bokstaver har vi sannsynligvis en tekst-Pdf, og ikke et skannet bilde
					if (extractRawTextFromPdf != null && extractRawTextFromPdf.length() > 2000)
					{
						// A 1,500-character extraction is not enough and falls through to TIFF
						// conversion. An exception from the text service leads to the same
						// fallback.
						saveOCRText(document.getNode_id(), extractRawTextFromPdf);
						return extractRawTextFromPdf;
					}
				}
				catch (Exception ignore)
				{
					//ignorer, best effort for ressurssparing
					ignore.printStackTrace();
				}
				//Konverter gitt Pdf-side til Tiff
				bytesToInterpret = ImageUtil.convertPdfToTiff(originalBytes, PDFViewerOptionsController.getPdfToTiffQuality(), pageIndex);
				// From here on the OCR client is told the data is TIFF, whatever the stored file
				// name says.
				extension = "tiff";
			}
			else
			{
				// A TIFF is cut down to one page only when pageIndex is non-negative. With -1 the
				// whole file is sent unchanged.
				if (pageIndex >= 0 && (extension.equals("tif") || extension.equals("tiff")))
				{
					// Tiff -> kun ta ut gitt side
					bytesToInterpret = getBytesForTiffImagePage(pageIndex, CmsDbTools.getBinaryFromDocument(document));
				}
				else
				{
					// Ellers: send hele filen direkte til ocr-behandling
					bytesToInterpret = CmsDbTools.getBinaryFromDocument(document);
				}
			}
			// For this format the stored bytes are parsed as a GarrevexDocument and only its first
			// page's data is sent, labelled as PNG, whatever pageIndex was.
			if (extension.equals("ziriusdocument"))
			{
				GarrevexDocument garrevexDocument = GarrevexDocumentService.getInstance().getDocument(document.getNode_id(), bytesToInterpret);
				bytesToInterpret = garrevexDocument.getPages().get(0).getData();
				extension = "PNG";
			}
		}
		catch (Exception ex)
		{
			// Any conversion failure shows a warning and returns the message in place of OCR text.
			// Nothing is saved to the OCR store in that case.
			ex.printStackTrace();
			AlertHandler.showWarning("OCR feil", "Kunne ikke konvertere " + document.getName() + " til tiff", ex);
			return "Kunne ikke konvertere " + document.getName() + " til tiff";
		}
		// The OCR reply bytes are decoded as ISO-8859-1, so each byte becomes one character. The
		// text is saved for the node before it is returned.
		String interpretedText = new String(OcrClient.getTextFromImage(bytesToInterpret, extension.toUpperCase()), "ISO-8859-1");
		saveOCRText(document.getNode_id(), interpretedText);
		return interpretedText;

	}

	/**
	 * Looks the node up again by its id and hands it to CmsDbTools, which inserts or updates its
	 * OCR text.
	 */
	public static void saveOCRText(String documentId, String text)
	{
		rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(documentId);
		CmsDbTools.insertUpdateOCRData(nodeFromId, text);

	}

	/**
	 * Fjerner OCR-teksten fra tabell
	 */

	public static void removeOCRText(String documentId)
	{
		// The jData connection is closed in finally, even when the delete throws.
		jData sql = new jData();
		try
		{
			// Removes every rep_ocr row whose NODE_ID matches. The id passes through escapeSql
			// before it is placed inside the quoted literal.
			String query = "DELETE FROM rep_ocr WHERE NODE_ID='" + escapeSql(documentId) + "'";
			sql.queryUpdateIntNoWarning(query);

		}
		finally
		{
			sql.close();
		}

	}

	/**
	 * Returns TEKST from the first matching row, or null only when no row matches. The connection
	 * is closed in finally on both paths.
	 */
	public static String getOCRText(String documentId)
	{
		jData jdbcConnection = new jData();
		try
		{
			String query = "select TEKST from rep_ocr where node_id='" + escapeSql(documentId) + "'";
			jdbcConnection.query(query);

			if (jdbcConnection.gotoFirst())
			{
				return jdbcConnection.getPropertyNotNull("TEKST");
			}
			else
			{
				System.out.println("ingen tekst lagret");

			}
		}
		finally
		{
			jdbcConnection.close();
		}

		return null;

	}

	// Dobler enkle anførselstegn slik at verdien ikke kan bryte ut av SQL-strengen
	private static String escapeSql(String value)
	{
		// Each single quote is doubled, so a'b becomes a''b. A null value stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Posts a GZIP-compressed serialized empty string to the URL stored under
	 * "OcrImageResultDaemon", passing type and uuid as request headers. It then reads back one
	 * serialized String.
	 */
	private static String get(String type, String uuid) throws IOException
	{
		URL servletURL;
		try
		{
			servletURL = new URL(ResourceManager.getString("OcrImageResultDaemon"));

			URLConnection servletConnection = servletURL.openConnection();
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);
			servletConnection.addRequestProperty("type", type);
			servletConnection.addRequestProperty("uuid", uuid);
			ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
			out.writeObject("");
			// Closing the stream writes the GZIP trailer, and the reply is read only after that.
			out.close();

			ObjectInputStream in = openStringInputStream(new GZIPInputStream(servletConnection.getInputStream()));
			String reply = (String) in.readObject();
			in.close();
			return reply.toString();

		}
		catch (ClassNotFoundException e)
		{
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Class not found", "class not found", e).showDialog();
			// A ClassNotFoundException is first shown to the user and then rethrown as an
			// IOException, so callers only have to handle IOException.
			throw new IOException("Kritisk feil");
		}

	}

	private static ObjectInputStream openStringInputStream(InputStream stream) throws IOException
	{
		// Strings and null are read without any class lookup, so only they get through. Any
		// object, array or enum in the reply ends in InvalidClassException.
		return new ObjectInputStream(stream)
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				throw new InvalidClassException(desc.getName(), "Uventet type i svar");
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
			{
				throw new InvalidClassException("Uventet type i svar");
			}
		};
	}

	/**
	 * Posts the raw PDF bytes over HTTP and reads the whole reply into memory in 16 KB chunks,
	 * decoding it as ISO-8859-1. An empty reply gives an empty string, which interpretDocument
	 * treats as too short.
	 */
	public static String extractRawTextFromPdf(byte[] inputBytes) throws IOException
	{
		URL servletURL = new URL("https://pdftotext.example/services/PDFToText/PDFToText");

		URLConnection servletConnection = servletURL.openConnection();
		servletConnection.setDoOutput(true);
		servletConnection.setUseCaches(false);
		try (OutputStream outputStream = servletConnection.getOutputStream())
		{
			outputStream.write(inputBytes);
		}

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try (InputStream is = servletConnection.getInputStream())
		{
			int nRead;
			byte[] data = new byte[16384];

			while ((nRead = is.read(data, 0, data.length)) != -1)
			{
				buffer.write(data, 0, nRead);
			}

			buffer.flush();
		}

		System.out.println("Her er pdf resultat: " + new String(buffer.toByteArray(), "ISO-8859-1"));
		return new String(buffer.toByteArray(), "ISO-8859-1");
	}

	/**
	 * Henter gitt side fra tiff-dokumentet som png
	 * 
	 * @param binaryFromDocument
	 *          Hele tiff-dokumentet
	 */
	private static byte[] getBytesForTiffImagePage(int pageIndex, byte[] binaryFromDocument) throws IOException
	{
		// The whole file is already in memory, so the seekable stream that JAI's decoder needs
		// comes from a byte array.
		SeekableStream s = new MemoryCacheSeekableStream(new ByteArrayInputStream(binaryFromDocument));
		TIFFDecodeParam param = null;

		ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", s, param);
		// count stays 1 if getNumPages throws, so only page 0 can be decoded. For example,
		// pageIndex 2 then returns the whole original file.
		int count = 1;
		try
		{
			count = decoder.getNumPages();
		}
		catch (ImagingException ex)
		{
			ex.printStackTrace();
		}
		for (int i = 0; i < count; i++)
		{
			if (i == pageIndex)
			{
				RenderedImage renderedImage = decoder.decodeAsRenderedImage(i);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BufferedImage bufferedImage = null;
				if (renderedImage instanceof BufferedImage)
				{
					bufferedImage = (BufferedImage) renderedImage;
				}
				else
				{
					bufferedImage = convertRenderedImage(renderedImage);
				}
				// Encoding as PNG means the caller gets one self-contained image and not a
				// multi-page TIFF.
				ImageIO.write(bufferedImage, "png", baos);
				return baos.toByteArray();
			}
		}
		// Sideindeks finnes ikke i dokumentet -> returner originalbildet
		return binaryFromDocument;
	}

	public static BufferedImage convertRenderedImage(RenderedImage img)
	{
		if (img instanceof BufferedImage)
		{
			return (BufferedImage) img;
		}
		ColorModel cm = img.getColorModel();
		int width = img.getWidth();
		int height = img.getHeight();
		// The raster is created at the image's full width and height with the same color model, so
		// the two are compatible.
		WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
		boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
		Hashtable properties = new Hashtable();
		String[] keys = img.getPropertyNames();
		if (keys != null)
		{
			for (int i = 0; i < keys.length; i++)
			{
				// Properties are copied one by one because the BufferedImage constructor takes
				// them as a Hashtable.
				properties.put(keys[i], img.getProperty(keys[i]));
			}
		}
		BufferedImage result = new BufferedImage(cm, raster, isAlphaPremultiplied, properties);
		// copyData fills the raster that result already wraps, so the pixels show up in result
		// without another copy.
		img.copyData(raster);
		return result;
	}

}
