package com.garrevex.image.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

/**

PrintImage is a generically-usable class for loading an image file,
and sending its contents to a printer
*/

public class PrintImage implements Printable {

	// The image I am actually printing
	protected RenderedImage renderedImage;

	// width and height of the loaded image
	protected int imageWidth;
	protected int imageHeight;

	// XY location to actually put Image on paper, in 1/72 of an inch
	protected Point printLoc = new Point (0,0);

	/**
	Constructor does nothing
	*/
	public PrintImage ()
	{
	}

	/**
	 * Sets and reads printLoc; print(Graphics, ...) does not use it.
	 */
	private void setPrintLocation (Point d) { printLoc = d;} ;
	private Point getPrintLocation () { return (printLoc);} ;

	// Here is the PrinterJob itself
	private PrinterJob pj=null;

	/**
	A general routine that loads a file, sets the parameters,
	and sends the image to the printer
	@param filename - the name of the file to print
	*/
	public void loadAndPrint (String filename)
	{
		// Load the rendered Image
		RenderedOp ro = JAI.create ("fileload",filename);
		// Now put it in the properties for this class
		this.renderedImage = ro.createInstance();
		// Goes straight into the print dialog; the loaded image stays in renderedImage.
		print();
	}


	/**
	Stores the given image and sends it to the printer
	@param image - an image object to print
	*/
	public void loadAndPrint (RenderedImage image)
	{
		// Now put it in the properties for this class
		this.renderedImage = image;
		print();
	}

	/**
	Prints a rendered image
	*/
	protected void print()
	{
		// the printerJob is created
		pj = PrinterJob.getPrinterJob();

		// This object draws the pages through print(Graphics, PageFormat, int).
		pj.setPrintable (this);

		// show the print dialog and print if the user confirms
		if (pj.printDialog())
		{
			// Print failures are only logged, and the caller is not told about them.
			try {pj.print();}
			catch (Exception PrintException)
			{
				PrintException.printStackTrace();
			}
		}
	}


	/**
	* Print the image
	*/
	@Override
	public int print(Graphics g, PageFormat f, int pageIndex) {

		// The image always goes on the first page only, so every later page index ends the job.
		if  (pageIndex >= 1) // only a single page is printed
			return Printable.NO_SUCH_PAGE;

		// just make sure again
		if ( renderedImage!=null)
		{

// BufferedImage must be provided for this to work
// Manufacture a bufferedImage from the RenderedImage
BufferedImage good = new BufferedImage(renderedImage.getWidth(),
																	 renderedImage.getHeight(),
																	 BufferedImage.TYPE_BYTE_GRAY);
// Drawing onto a grayscale buffer turns color images into gray on paper.
Graphics2D g2dtemp = (Graphics2D)good.getGraphics();
g2dtemp.drawRenderedImage(renderedImage,new AffineTransform());

// Now, the core of printGraphics stuff
Graphics2D g2d = (Graphics2D)g;

// Move the origin to the imageable area of the page
g2d.translate(f.getImageableX(),f.getImageableY());

// Scale the image to fill the imageable area of the page. Parameters are:
// image, destination x1, y1, x2, y2, source x1, y1, x2, y2, observer
g2d.drawImage(good,0,0,
							(int)f.getImageableWidth(),(int)f.getImageableHeight(),
							0,0,
							renderedImage.getWidth(),renderedImage.getHeight(),
							null);

return Printable.PAGE_EXISTS;

}else
{
	// With no image loaded nothing is printed, even for page 0.
	return Printable.NO_SUCH_PAGE;
}
}


/**
Prints a sample image file
*/
public static void main(String[] args)
{
	// Create a PrintImage object
	PrintImage test = new PrintImage();
	// Windows path for the sample file; it must exist for the demo to work.
	test.loadAndPrint ("C:\\Untitled-1.tif");

}

}
