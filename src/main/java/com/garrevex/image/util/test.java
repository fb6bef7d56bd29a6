/*
 * Loads a TIFF image through JAI, draws a black text annotation onto it, and writes the result out
 * again as an uncompressed TIFF. All of the work runs in the constructor, and any exception is
 * printed rather than rethrown.
 */
package com.garrevex.image.util;

import com.sun.media.jai.codec.TIFFEncodeParam;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;

public class test {
	/**
	 * Read in TIFFImage and write to file with annotation.
	 */
	public test() {
		try {
			ParameterBlock pb = new ParameterBlock();
			RenderedImage ri = JAI.create("fileload", "C:\\JADE\\70001.TIF");
			// Turn the rendered image into a planar one.
			PlanarImage image = new RenderedImageAdapter(ri);

			// The text is drawn on this BufferedImage, which is then wrapped as a PlanarImage to
			// serve as the encode source.
			BufferedImage bufImg = image.getAsBufferedImage();
			Graphics2D g2d = bufImg.createGraphics();
			g2d.setColor(Color.black);
			g2d.drawString("annotation", 50, 200);
			PlanarImage planarImage = PlanarImage.wrapRenderedImage(bufImg);

			// The encode operation takes the source first, then its parameters in order: output
			// stream, format name, encoding settings.
			pb.addSource(planarImage);

			TIFFEncodeParam encodeParam = new TIFFEncodeParam();
			encodeParam.setCompression(TIFFEncodeParam.COMPRESSION_NONE);

			OutputStream os = new FileOutputStream("c:\\JADE\\ii.tiff");
			pb.add(os);
			pb.add("TIFF");
			pb.add(encodeParam);

			JAI.create("encode", pb);
			// Closed only after encode has written the image.
			os.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		new test();
	}
}
