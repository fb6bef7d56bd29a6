/*
 * Converts stored documents into JasperPrint reports made of page images, so they can be added to
 * a report. The document's bytes are fetched through CmsDbTools and handled by lowercase file
 * extension. Raster formats are re-encoded as one PNG. Each TIFF frame and each PDF page is
 * rendered to its own PNG, wrapped by reportQue.getJasperPrintFromImage and collected in a
 * reportQue, whose combined report is returned. Saved print XML is loaded directly, and any other
 * extension is treated as HTML, converted to PDF, then rendered page by page.
 */
package com.garrevex.cms.viewers;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.options.PDFViewerOptionsController;
import com.garrevex.cms.viewers.image.viewers.TiffViewer;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.batik.ext.awt.image.codec.ImageDecoder;
import org.icepdf.core.exceptions.PDFException;
import org.icepdf.core.exceptions.PDFSecurityException;

public class ReportImageUtil {

	/**
	 * Picks the converter from the lowercased extension of the node's name, so "Scan.TIF" gives
	 * "tif" and takes the TIFF path. Unrecognised extensions, and names with no extension, fall
	 * through to the HTML branch.
	 */
	public static JasperPrint addRepNodeToReport(rep_nodeObject document, JasperPrint print) throws DataFormatException, IOException, JRException, PDFException, PDFSecurityException
	{
		JasperPrint imagePrint = null;
		
	
		String ext = FileUtil.getFileExtension(document.getName().toLowerCase());
		if (ext.equals("png") || ext.equals("jpeg") || ext.equals("jpg") || ext.equals("bmp") || ext.equals("gif"))
		{
			imagePrint =  ReportImageUtil.getBufferedImageFrom_JPG_PNG_GIF_BMP(document);
		}
		else if (ext.equals("tif") || ext.equals("tiff"))
		{
			imagePrint =  ReportImageUtil.getBufferedImageFrom_TIFF(document);
		}
		else if (ext.equals("pdf"))
		{
			imagePrint =  ReportImageUtil.getBufferedImageFrom_PDF(document);
		}
		else if (ext.equals("jrpxml"))
		{
			 imagePrint = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(document)));
		}else {
			byte[] convertHtmlToPdf = ImageUtil.htmlToPdf(CmsDbTools.getBinaryFromDocument(document));
			 imagePrint =  ReportImageUtil.getBufferedImageFrom_PDF(convertHtmlToPdf);
				
		}
		
		// The given print, when present, and the converted print are each queued once. The return
		// value is the given print, or the converted print when none was given.
		reportQue r = new reportQue();
		
		
		if (print != null)
			r.addReport(print, null, 1);
		else
			print = imagePrint; 
		
		r.addReport(imagePrint, null,1);
		
		
		return  print;
		
	}
	
	public static JasperPrint getBufferedImageFrom_PDF(rep_nodeObject rep) throws DataFormatException, IOException, JRException, PDFException, PDFSecurityException
	{
		byte[] b = CmsDbTools.getBinaryFromDocument(rep);
		return getBufferedImageFrom_PDF(b);
	}
	
	/**
	 * Renders each page on its own. It reads the page count first, then calls capturePages for
	 * page i at the configured PDF-to-TIFF quality and keeps only the first image of the returned
	 * list. A 3-page PDF yields three single-image reports, queued in page order. A zero-page PDF
	 * queues nothing before getReport is called.
	 */
	public static JasperPrint getBufferedImageFrom_PDF(byte[] b) throws DataFormatException, IOException, JRException, PDFException, PDFSecurityException
	{
		reportQue q = new reportQue();
		JasperPrint lastReport = null;
			int pageCountForPdf = ImageUtil.getPageCountForPdf(b);
			for (int i = 0; i < pageCountForPdf;i++)
			{
			ArrayList<BufferedImage> page = ImageUtil.capturePages(b, PDFViewerOptionsController.getPdfToTiffQuality(), i);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG serves as a lossless intermediate format, because getJasperPrintFromImage takes
			// the image as encoded bytes.
			ImageIO.write(page.get(0), "png", out);
			byte[] toByteArray = out.toByteArray();

			 lastReport =  reportQue.getJasperPrintFromImage(toByteArray);
			 q.addReport(lastReport, null, 1);
				
			}
		
		
		
		return q.getReport();
	}
	
	
	/**
	 * Decodes the bytes with ImageIO and re-encodes them as PNG, so BMP, GIF, JPEG and PNG input
	 * all reach the report in one format. ImageIO.read returns null when no installed reader
	 * accepts the bytes.
	 */
	public static JasperPrint getBufferedImageFrom_JPG_PNG_GIF_BMP(rep_nodeObject rep) throws DataFormatException, IOException, JRException
	{
		byte[] b = CmsDbTools.getBinaryFromDocument(rep);
		
	    
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b);
		
	    
		
		BufferedImage img = ImageIO.read(byteArrayInputStream);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		byte[] toByteArray = out.toByteArray();

		return reportQue.getJasperPrintFromImage(toByteArray);
		
		
	}
	
	/**
	 * Reads every frame of a multi-page TIFF with an ImageIO reader and queues one image report
	 * per frame, in frame order. The try-with-resources closes the byte stream after the combined
	 * report is built.
	 */
	public static JasperPrint getBufferedImageFrom_TIFF(rep_nodeObject rep) throws DataFormatException, IOException, JRException
	{
		byte[] b = CmsDbTools.getBinaryFromDocument(rep);
		
		
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b);
		
		try (ByteArrayInputStream bais = byteArrayInputStream){
			

		
			System.err.println("18.01.2024  ImageIO Readers: " + Arrays.toString(ImageIO.getReaderFormatNames()));
			
		    // Rescans the classpath for ImageIO plugins, so that a TIFF reader supplied by a
		    // library jar is registered before the lookup below.
		    ImageIO.scanForPlugins();

		    Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("TIF");		


			// The first reader registered for "TIF" is used; next() throws NoSuchElementException
			// when no such reader exists.
			ImageReader next = readers.next();
			
			ImageInputStream iis = ImageIO.createImageInputStream(bais);
			
			
		    next.setInput(iis, true);
		    
		

		    reportQue q = new reportQue();
		    for (int i = 0; i < next.getNumImages(true);i++)
		    {
		    	ByteArrayOutputStream out = new ByteArrayOutputStream();
		    	ImageIO.write(next.read(i), "png", out);
				byte[] toByteArray = out.toByteArray();
		    	JasperPrint jasperPrintFromImage = reportQue.getJasperPrintFromImage(toByteArray); 
				q.addReport(jasperPrintFromImage, null, 1);
			
		    }
		    
		   return q.getReport();
		    
		    
		}
		
	}
	/**
	 * Returns the decoded page as-is when the decoder already produced a BufferedImage; otherwise
	 * it copies the page through convertRenderedImage.
	 */
	private static BufferedImage getBufferedImagePageFromTiff(ImageDecoder decoder,int page) throws IOException {
        RenderedImage renderedImage = decoder.decodeAsRenderedImage(page);
        
        if (renderedImage instanceof BufferedImage) {
            return (BufferedImage) renderedImage;
        }
        
        return convertRenderedImage(renderedImage);
    }
	
	/**
	 * Gets a TIFF reader from TiffViewer and reads each frame into an array sized by the frame
	 * count, so index i holds frame i.
	 */
	private static BufferedImage[] getBufferedFromTiff(InputStream tiffUrl) throws IOException{

        ImageReader imageReader = TiffViewer.getTifImageReader(tiffUrl);
		reportQue q = new reportQue();
		
        BufferedImage[] bufferedImages = new BufferedImage[imageReader.getNumImages(true)];

        for (int i = 0; i < imageReader.getNumImages(true); i++){
        	

            bufferedImages[i] = imageReader.read(i);
           
        }

        return bufferedImages;
    }
	
	/**
	 * Builds a BufferedImage with the source's color model and a compatible raster of the same
	 * width and height. It carries over every named property, then copies the pixels in with
	 * copyData.
	 */
	private static BufferedImage convertRenderedImage(RenderedImage img) {
        if (img instanceof BufferedImage) {
        	   
            return (BufferedImage) img;
        }  
        ColorModel cm = img.getColorModel();
        int width = img.getWidth();
        int height = img.getHeight();
        WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        String[] keys = img.getPropertyNames();
        // getPropertyNames returns null when the image has no properties, which is why the copy
        // loop is guarded.
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                properties.put(keys[i], img.getProperty(keys[i]));
            }
        }
        BufferedImage result = new BufferedImage(cm, raster, isAlphaPremultiplied, properties);
        img.copyData(raster);
        return result;
    }
	
}
