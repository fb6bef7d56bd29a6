/*
 * Sends a fixed label text twice to the printer named Generic / Text Only as raw bytes and waits
 * for each job to finish. getPrinterService finds the printer by exact name, and print hands it
 * the text as an auto-sensed stream.
 */
package com.garrevex.olfi.modules.report.etikettprint;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;

import org.icepdf.ri.common.PrintJobWatcher;

public class Test {

	public static void main(String[] args) {
		print();
		// print blocks until its job is done, so the second job starts after the first ends.
		print();

	}
	
	  public static void print(){
		try
        {
			String print = "" +
					"#START\n\r" +
					"01\n\r" +
					"142698\n\r" +
					"30515\n\r" +
					"Jallamekk\n\r" +
					"Leser du detta\n\r" +
					"funker det\n\r" +
					"Kl\u00f8fta\n\r" +
					"21032011\n\r" +
					"21032011\n\r" +
					"Lager\n\r" +
					"Depot Eksempel Handel\n\r" +
					"Eksempelveien 1\n\r" +
					"1234\n\r" +
					"Testby\n\r" +
					"1 AV 2\n\r" +
					"#SLUTT\n\r";
			
			PrintService printerService = getPrinterService("Generic / Text Only");
			// getBytes uses the platform default charset, so how non-ASCII letters reach the
			// printer depends on the machine.
			InputStream is = new ByteArrayInputStream(print.getBytes());
	        
            // create the print job
          
            Doc doc = new SimpleDoc(is, DocFlavor.INPUT_STREAM.AUTOSENSE,null);
            // If no printer had the name, the service is null and this throws; the catch below
            // only reports it.
            DocPrintJob job = printerService.createPrintJob();
            PrintJobWatcher pjDone = new PrintJobWatcher(job);
            job.print(doc, null);
            pjDone.waitForDone();
        }
        catch (Exception e)
        {
            System.err.println("Error printing: " + e);
            e.printStackTrace();
        }
	  }
	    
	  public static PrintService getPrinterService(String printerName){
	    String pn = printerName;
	    PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
	    aset.add(MediaSizeName.ISO_A4);
	    PrintService s = null;
	    PrintService[] services = 
	      PrinterJob.lookupPrintServices();
	    // Prints each service name while searching; matching is exact and case-sensitive, the
	    // first match wins, else null is returned.
	    for (int i = 0; i < services.length; i++) {
	      System.out.println(services[i].getName());
	      if(services[i].getName().equals(pn) ){
	        System.out.println("Velger:" +services[i].getName());
	        s = services[i];
	        break;
	      }
	    }
	    return s;
	  }
}
