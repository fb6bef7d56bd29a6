/*
 * Turns a filled JasperReports document into PDF bytes, a PDF or RTF file, a rendered page image,
 * or a printer job. The static printPages and printPageToImage each build a fresh instance bound
 * to one document. printPages sets up a page format that matches the report's page size and
 * orientation, and it queues the requested range as a Book backed by this object. The print job
 * then calls print once per page, and print renders that page through a Graphics2D exporter.
 */
package com.garrevex.olfi.modules.report.printer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRGraphics2DExporter;
import net.sf.jasperreports.engine.export.JRGraphics2DExporterParameter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.util.JRGraphEnvInitializer;

public class printService implements Printable {
	
	private JasperPrint jasperPrint = null;
	/**
	 * Index of the first requested report page; print adds it to the job's zero-based page number.
	 */
	private int pageOffset = 0;
  /**
   * Services found on the first lookup by printer name are cached here and shared by all
   * instances, so printers added later are not seen by later calls.
   */
  private static PrintService[] services = null;

	public static byte[] JasperToPdf(JasperPrint jrPrint) {
		try {
			return JasperExportManager.exportReportToPdf(jrPrint);
		} catch (JRException ex) {
			return null;
		}
	}
	
	public static boolean PrintToPdf(JasperPrint jrPrint, String filename) {
		try {
			JasperExportManager.exportReportToPdfFile(jrPrint,filename);
			return true;
		} catch (JRException ex) {
			return false;
		}
	}
	
	/**
	 * Any exception, not only JRException, is reported as false.
	 */
	public static boolean PrintToDoc(JasperPrint jrPrint, String filename) {
		try {
      JRRtfExporter exporter = new JRRtfExporter();
      exporter.setParameter(JRExporterParameter.JASPER_PRINT, jrPrint);
      exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, filename);
			exporter.exportReport();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	protected printService(JasperPrint jrPrint) throws JRException {
		JRGraphEnvInitializer.initializeGraphEnv();
		jasperPrint = jrPrint;
	}

	private boolean printPages(int firstPageIndex, int lastPageIndex, 
                             boolean withPrintDialog, String pname, String printername) throws JRException {
    boolean isOK = true;
		// Ranges outside the report, such as 0-5 on a 5-page report, are rejected before any job
		// is created.
		if (
				firstPageIndex < 0 || firstPageIndex > lastPageIndex ||
				lastPageIndex >= jasperPrint.getPages().size()
				) {
			throw new JRException("Invalid page index range : " + firstPageIndex + " - " + lastPageIndex + " of " + jasperPrint.getPages().size());
		}
		
		pageOffset = firstPageIndex;
		PrinterJob printJob = PrinterJob.getPrinterJob();
    if (pname==null) pname="Garrevex rapport";
		printJob.setJobName(pname);
		PageFormat pageFormat = printJob.defaultPage();
    HashPrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		Paper paper = pageFormat.getPaper();

		// For landscape the paper is given as height by width so that the printable area matches
		// the report page once the format is rotated. The imageable area is the whole sheet, with
		// no margin.
		switch (jasperPrint.getOrientationValue()) {
			case LANDSCAPE:
        aset.add(OrientationRequested.LANDSCAPE);
        pageFormat.setOrientation(PageFormat.LANDSCAPE);
				paper.setSize(jasperPrint.getPageHeight(), jasperPrint.getPageWidth());
				paper.setImageableArea(0, 0, jasperPrint.getPageHeight(), jasperPrint.getPageWidth());
				break;
			case PORTRAIT:
			default:
        aset.add(OrientationRequested.PORTRAIT);
        pageFormat.setOrientation(PageFormat.PORTRAIT);
				paper.setSize(jasperPrint.getPageWidth(), jasperPrint.getPageHeight());
				paper.setImageableArea(0, 0, jasperPrint.getPageWidth(), jasperPrint.getPageHeight());
				break;
		}
		pageFormat.setPaper(paper);
		
		Book book = new Book();
		// Pages 2 to 4 give 3 entries, numbered 0-2, which print maps back to 2-4 through
		// pageOffset.
		book.append(this, pageFormat, lastPageIndex - firstPageIndex + 1);
		
		printJob.setPageable(book);
		try {

      try {
        if (printername!=null) {
          if (services==null)
            services = PrintServiceLookup.lookupPrintServices(null, null);
          for (int i=0; i<services.length; i++) {
            PrintService y = services[i];
            // Case is ignored and the loop does not stop, so the last matching service is used;
            // with no match the job keeps its default printer.
            if (y.getName().equalsIgnoreCase(printername)) {
              printJob.setPrintService(y);
            }
          }
        }
      } catch (PrinterException pe) {
        // setPrintService throws when the service cannot handle this job, and the dialog is then
        // forced so the user can pick a printer.
        System.err.println("Feil ved henting av printer: \n"+ pe);
        withPrintDialog = true;
      }

			if (withPrintDialog) { 
				if (printJob.printDialog()) {
          // The printer chosen in the dialog is stored as the mapping for printername, so
          // PrinterPreferences can resolve it later.
          if (printername!=null)
            PrinterPreferences.setPrinterMapping(printername, printJob.getPrintService().getName());
          printJob.print();  
        }
        else isOK = false;
			} else {
				printJob.print();
			}
      // This is false only when the user cancelled the dialog and nothing was printed.
      return isOK;
		} catch (Exception ex) {
			// Any printing failure, including a PrinterException thrown from print, is wrapped in
			// a JRException.
			throw new JRException("Error printing report.", ex);
		}
	}
	

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// This check runs on every page callback, so interrupting the printing thread aborts the
		// job.
		if (Thread.currentThread().isInterrupted()) {
			throw new PrinterException("Current thread interrupted.");
		}

		pageIndex += pageOffset;
		
		// An index past the report's end tells the job that no more pages remain.
		if (pageIndex >= 0 && pageIndex < jasperPrint.getPages().size()) {
			try {
				JRGraphics2DExporter exporter = new JRGraphics2DExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				exporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, (Graphics2D) graphics);
        exporter.setParameter(JRGraphics2DExporterParameter.PAGE_INDEX, new Integer(pageIndex));
				exporter.exportReport();
			} catch (JRException e) {
        e.printStackTrace();
				throw new PrinterException(e.getMessage());
			}
			return PAGE_EXISTS;
		}
		return NO_SUCH_PAGE;
	}
	
	private Image printPageToImage(int pageIndex, float zoom) throws JRException {
		// The +1 makes up for the truncating int cast: a width of 595 at zoom 1.5 is 892.5, cut to
		// 892, which gives 893 pixels.
		Image pageImage = new BufferedImage(
				(int) (jasperPrint.getPageWidth() * zoom) + 1,
				(int) (jasperPrint.getPageHeight() * zoom) + 1,
				BufferedImage.TYPE_INT_RGB
				);
		
		JRGraphics2DExporter exporter = new JRGraphics2DExporter();
		exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
		exporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, (Graphics2D) pageImage.getGraphics());
		exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(pageIndex));
		exporter.setParameter(JRGraphics2DExporterParameter.ZOOM_RATIO, new Float(zoom));
		exporter.exportReport();
		
		return pageImage;
	}

	public static boolean printPages(JasperPrint jrPrint, int firstPageIndex, int lastPageIndex, boolean withPrintDialog, String reportname, String printername) throws JRException {
		printService printer = new printService(jrPrint);
		return printer.printPages(firstPageIndex, lastPageIndex, withPrintDialog, reportname, printername);
	}
	
	public static Image printPageToImage(JasperPrint jrPrint, int pageIndex, float zoom) throws JRException {
		printService printer = new printService(jrPrint);
		return printer.printPageToImage(pageIndex, zoom);
	}
}
