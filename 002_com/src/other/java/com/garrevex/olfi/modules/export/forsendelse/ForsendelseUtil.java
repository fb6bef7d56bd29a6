/*
 * Creates and stores, without any user dialog, an export job that converts invoices to PDF and
 * emails them to one address; a convert recipe and an email publisher recipe are attached to the
 * same job.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;

public class ForsendelseUtil {

	/**
	 * Oppretter en eksportjobb for PDF-faktura mot en epostadresse uten å vise noen brukerdialoger.
	 */
	public static boolean SilentCreatePdfFakturaEmailForsendelseKunde(int kundeid, String email, boolean autosend){
		ExportJob job = new ExportJob();
		job.setName("PDF faktura-->" + email);
		job.setDescription("Autogenerert PDF faktura mot " + email);

		ConvertRecipe cr = new ConvertRecipe();
		job.setConverter(cr);
		cr.setFormatGroup("faktura");
		cr.setConvertType("invoiceToPDF");

		PublisherRecipe pr = new PublisherRecipe();
		job.setPublisher(pr);
		pr.setPublishtype("email");
		pr.setAutosend(autosend);

		pr.setEmail_address(email);

		// The customer id is turned into a string, so id 42 is saved under "42" with owner type
		// "kunde". The method returns true whenever this call returns without throwing.
		JobUtil.saveExportJob(job, kundeid+"", "kunde", null);

		System.out.println("Jobb er opprettet kundeid : " + kundeid + " epost : " + email);
		return true;
	}
}
