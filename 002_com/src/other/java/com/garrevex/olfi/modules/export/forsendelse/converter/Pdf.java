/*
 * Turns an EDI order into invoice PDF bytes. convert names every job's output after the first job,
 * then looks up the order's header row, first among live headers and then among invoice-copy
 * headers with the same invoice number. A found row is printed through the invoice-copy report.
 * Otherwise an invoice report is queued by header id, and if queuing fails a copy report filtered
 * on both ids is used. convertToViewer adds nothing to the inherited behaviour.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Converts an order to pdf.
 */
public class Pdf extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper jobs) throws Exception {
		// Delegates unchanged to Converter, so viewing behaves as it does for the base class.
		ConvertedData convertToViewer = super.convertToViewer(jobs);
		return convertToViewer;
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		String fileName = "";
		if (jobs.length > 0) {
			// The name comes only from the recipe and the first job; the loop gives every job's
			// converter that same name, so all jobs deliver one file.
			fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");
			for (JobWrapper job : jobs) {
				job.getJob().getConverter().setFileName(fileName);
			}
			// Only the first job's source is read; the other jobs contribute nothing but the
			// shared file name.
			EdiOrder ediOrder = (EdiOrder) jobs[0].getSource();
			
			// check if faktura or invoicecopy has the data
			Object hode = getHode(ediOrder.getHodeid(), ediOrder.getFakturanr()+""); 
			// The invoice number reaches getHode as text because "" is appended, e.g. 1042 becomes
			// "1042", to match its string filter.
			if(hode!=null){
				JasperPrint print = FakturaKopi.getFakturakopi(new Object[] { hode });
				return new ConvertedData(reportUtil.getPdfFromReport(print), null, fileName);
			}else{
				
				reportQue reportPrinter = new reportQue();
				try {
					// If queuing fails for any reason, the catch falls back to the copy report
					// filtered on stathodeid and fakturanr, the same pair that getHode searched.
					reportPrinter.addFakturaReport(ediOrder, "hode.hodeid", ediOrder.getHodeid());
				} catch (Exception e) {
					String where = "WHERE stathode.stathodeid = " + ediOrder.getHodeid() + " and stathode.fakturanr = "
							+ ediOrder.getFakturanr();
					reportPrinter.addReport(reportUtil.fakturakopi, where, 3);
				}
				return new ConvertedData(reportUtil.getPdfFromReport(reportPrinter.getReport()), null, fileName);
			}
		}
		// With no jobs there is nothing to convert, and null is returned.
		return null;
	}

	/**
	 * Returns the first matching model or null. The live table is searched by id alone and the
	 * copy table by id plus invoice number, so a live row wins even when a copy exists.
	 */
	private Object getHode(int hodeid, String fakturanr) {
		DBService dbService = new DBService<hodeObject>(hodeObject.class);
		dbService.addPersistentWhere("hodeid", hodeid, "=");
		Model[] hodes = dbService.getListFromModel();

		if (hodes.length != 0) {
			return hodes[0];
		} else { //check for invoice copy
			dbService = new DBService<stathodeObject>(stathodeObject.class);
			dbService.addPersistentWhere("stathodeid", hodeid, "=");
			dbService.addPersistentWhere("fakturanr", fakturanr, "=");
			hodes = dbService.getListFromModel();
			if (hodes.length != 0) {
				return hodes[0];
			}
		}
		return null;
	}
}
