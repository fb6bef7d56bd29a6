/*
 * Turns an image stream into an in-memory PDF with one zero-margin page per decoded image. The
 * first conversion method decodes each page with a JAI decoder chosen by the image type and uses
 * the static helper to turn non-buffered pages into BufferedImages. The second method takes its
 * pages from JAIImageLoader. Both size the document from the first image, add each image in order
 * as an iText Image and print timings to standard output.
 */
package com.garrevex.image.util;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codecimpl.util.ImagingException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.media.jai.PlanarImage;
import javax.swing.table.DefaultTableModel;

public class PDFUtil {

	DefaultTableModel model;

	public static byte[] convertImageToPDF(InputStream imageSource, ImageType imageType) throws DocumentException, IOException {

		long timeStamp = System.currentTimeMillis();

		// The seekable memory cache lets the decoder jump around in a stream that can only be read
		// forward.
		MemoryCacheSeekableStream mss = new MemoryCacheSeekableStream(imageSource);
		// A null TIFFDecodeParam leaves the decoder on its default settings.
		ImageDecoder decoder = ImageCodec.createImageDecoder(imageType.getJAIDecoder(), mss, (TIFFDecodeParam) null);

		ByteArrayOutputStream outfile = new ByteArrayOutputStream();
		Document doc = null;
		// Stays 1 when getNumPages throws ImagingException, so page 0 is still decoded.
		int pageCount = 1;
		try {
			pageCount = decoder.getNumPages();
		} catch (ImagingException e) {
		}
		BufferedImage bufferedImage = null;
		PdfWriter writer;
		long pdfDuration = 0;
		for (int i = 0; i < pageCount; i++) {
			RenderedImage renderedImage = decoder.decodeAsRenderedImage(i);
			if (renderedImage instanceof BufferedImage) {
				bufferedImage = (BufferedImage) renderedImage;
			}else{
				bufferedImage = convertRenderedImage(renderedImage);
			}
			// The document is created only once, from the first page, so later pages reuse its
			// width and height.
			if (i == 0) {
				long pdfStartDuration = System.currentTimeMillis();
				doc = new Document(new Rectangle(bufferedImage.getWidth(), bufferedImage.getHeight()));
				doc.setMargins(0, 0, 0, 0);
				writer = PdfWriter.getInstance(doc, outfile);
				// Makes images stay in the order they are added instead of letting iText move an
				// image that does not fit.
				writer.setStrictImageSequence(true);
				doc.open();
			}
			long pdfStartDuration = System.currentTimeMillis();
			// White is the background for transparent pixels, and false keeps the image from being
			// reduced to black and white.
			doc.add(Image.getInstance(bufferedImage, Color.white, false));
			pdfDuration += System.currentTimeMillis() - pdfStartDuration;
		}

		System.out.println("total tid brukt p\u00e5 \u00e5 mekke pdf: " + pdfDuration);
		// Closing the document writes the PDF trailer, so it has to happen before toByteArray.
		doc.close();
		outfile.flush();
		System.out.println("ferdig det tok: " + (System.currentTimeMillis() - timeStamp));
		return outfile.toByteArray();
	}

	public static BufferedImage convertRenderedImage(RenderedImage img) {
		if (img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		ColorModel cm = img.getColorModel();
		int width = img.getWidth();
		int height = img.getHeight();
		// A raster made by the color model itself is one the BufferedImage constructor will
		// accept. For example, a 100x50 image gets a 100x50 raster.
		WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
		boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
		Hashtable properties = new Hashtable();
		String[] keys = img.getPropertyNames();
		// getPropertyNames may return null when the image has no properties.
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				properties.put(keys[i], img.getProperty(keys[i]));
			}
		}
		BufferedImage result = new BufferedImage(cm, raster, isAlphaPremultiplied, properties);
		// The result wraps this same raster, so copying the pixels after the constructor call
		// still fills the returned image.
		img.copyData(raster);
		return result;
	}

	public static byte[] convertImageToPDF2(InputStream imageSource) throws DocumentException, IOException {

		long totTime = System.currentTimeMillis();

		long time = System.currentTimeMillis();
		PlanarImage[] planarImages = JAIImageLoader.load(imageSource);
		System.out.println("ferdig etter: " + (System.currentTimeMillis() - time));

		System.out.println("henter opp pdf info");
		time = System.currentTimeMillis();
		// Reads index 0, so the loader must return at least one image. Every page takes this size.
		com.lowagie.text.Rectangle imageRectangle = new com.lowagie.text.Rectangle((float) planarImages[0].getWidth(), (float) planarImages[0].getHeight());
		ByteArrayOutputStream outfile = new ByteArrayOutputStream();
		Document doc = new Document(imageRectangle);
		doc.setMargins(0, 0, 0, 0);
		PdfWriter writer = PdfWriter.getInstance(doc, outfile);
		writer.setStrictImageSequence(true);
		doc.open();
		System.out.println("ferdig etter: " + (System.currentTimeMillis() - time));

		for (PlanarImage image : planarImages) {
			System.out.println("konverterer planarImage til bufferedimage");
			time = System.currentTimeMillis();
			// Builds a whole BufferedImage for each page before iText encodes it.
			BufferedImage bi = image.getAsBufferedImage();
			System.out.println("ferdig etter: " + (System.currentTimeMillis() - time));

			System.out.println("bufferedimage til lowagie image");
			time = System.currentTimeMillis();
			Image img = com.lowagie.text.Image.getInstance(bi, Color.white, false);
			System.out.println("ferdig etter: " + (System.currentTimeMillis() - time));
			doc.add(img);
			
		}

		doc.close();
		outfile.flush();
		System.out.println("total tid brukt = " + (System.currentTimeMillis() - totTime));
		return outfile.toByteArray();
	}

}
