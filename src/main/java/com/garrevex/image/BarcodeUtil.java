/*
 * Renders EAN-128 barcodes with the barbecue library and turns the image into an in-memory GIF
 * stream. The stream method chains the two steps: it parses and draws the barcode, then encodes
 * it, with an option to also write image files to disk.
 */
package com.garrevex.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.output.OutputException;

public class BarcodeUtil {
	public static BufferedImage getEAN128Barcode(String barcode, boolean drawText)
			throws BarcodeException, OutputException {
		// Defaults to a bar height of 100 and a bar width of 2.
		return getEAN128Barcode(barcode, drawText, 100, 2);
	}

	public static BufferedImage getEAN128Barcode(String barcode, boolean drawText, int barHeight, int barWidth)
			throws BarcodeException, OutputException {
		// Parsing throws BarcodeException when the text is not valid EAN-128 data.
		Barcode ParseEAN128 = BarcodeFactory.parseEAN128(barcode);

		ParseEAN128.setDrawingText(drawText);
		ParseEAN128.setBarHeight(barHeight);
		ParseEAN128.setBarWidth(barWidth);
		// Resolution stays at 144 whatever sizes the caller passes.
		ParseEAN128.setResolution(144);

		return BarcodeImageHandler.getImage(ParseEAN128);
	}

	public static InputStream BufferedImageToInputStream(BufferedImage image, boolean writeFile)
			throws DataFormatException, IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// These in-memory GIF bytes are what the returned stream reads; the disk copies below do
		// not affect them.
		ImageIO.write(image, "gif", bos);
		if (writeFile) {
			ImageIO.write(image, "gif", new File("c:\\barcode\\etikett.gif"));
			ImageIO.write(image, "png", new File("c:\\barcode\\etikett.png"));
			ImageIO.write(image, "jpeg", new File("c:\\barcode\\etikett.jpeg"));
		}
		byte[] data = bos.toByteArray();
		return new ByteArrayInputStream(data);
	}

	public static InputStream getEAN128BarcodeInputStream(String barcode, boolean drawText, int barHeight, int barWidth)
			throws BarcodeException, OutputException, DataFormatException, IOException {
		// Disk output is off, so only the in-memory stream is produced.
		boolean writeFile = false;
		BufferedImage image = getEAN128Barcode(barcode, drawText, barHeight, barWidth);
		return BufferedImageToInputStream(image, writeFile);
	}

	/**
	 * Builds one barcode stream with text drawn and a bar height of 80, then discards it.
	 */
	public static void main(String[] args) throws IOException, BarcodeException, OutputException, DataFormatException {
		getEAN128BarcodeInputStream("(02)07090020823850(15)231231(37)18", true,
				80, 2);
	}
}
