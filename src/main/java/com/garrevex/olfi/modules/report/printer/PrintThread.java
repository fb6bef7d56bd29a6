package com.garrevex.olfi.modules.report.printer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Prints a page range of a report on a separate thread named PrintThread, so the starting thread
 * does not wait for the print dialog or spooling.
 */
class PrintThread extends Thread
{
	JasperPrint jasperPrint;
	int firstPageIndex = 0;
	int lastPageIndex = 0;
	boolean withPrintDialog = false;
  String pname, printername;
	
	/**
	 * Constructor for print thread
	 * @param jasperPrint the document to print
	 * @param firstPageIndex first page to print
	 * @param lastPageIndex last page to print
	 * @param withPrintDialog whether to show the print dialog
	 * @param pname the print job name
	 * @param printername the printer to print to
	 */
	public PrintThread(JasperPrint jasperPrint, int firstPageIndex, int lastPageIndex,
                     boolean withPrintDialog, String pname, String printername)
	{
		super("PrintThread");
		this.jasperPrint = jasperPrint;
		this.firstPageIndex = firstPageIndex;
		this.lastPageIndex = lastPageIndex;
		this.withPrintDialog = withPrintDialog;
    this.pname = pname;
    this.printername = printername;
	}

	/**
	 * Page indexes are zero-based and inclusive. An out-of-range pair is rejected by printService
	 * before a job is created.
	 */
	public void run()
	{
		try {
	  printService.printPages(jasperPrint, firstPageIndex, lastPageIndex, withPrintDialog, pname, printername);
		} catch (JRException ex) {}
	}
}
