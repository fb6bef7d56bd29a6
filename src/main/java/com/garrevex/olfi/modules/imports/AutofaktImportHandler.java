/*
 * Recognises NELFO 4.0 invoice files by a header marker and imports them into a workflow as an
 * incoming invoice document. importFormat sends the raw text to Messenger.importOrders and parses
 * the returned payload into orders, and it requires exactly one order. It then archives the raw
 * bytes, inserts a new document into the target step, fills and saves that document's invoice
 * data, and refreshes the document. Every exception along the way ends in the outer catch, so
 * callers get null for any failure and a document object for success.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.BasicOrderData;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.services.ehf.EhfArchiveUtil;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flows.incominginvoice.ImportFormatHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class AutofaktImportHandler implements ImportFormatHandler {


	public static boolean isValidFormat(byte[] bytes, String ext) {

		   if (bytes == null || bytes.length == 0)
			   return false;

		   // Only the first 100 bytes at most are decoded with the platform charset, so the marker
		   // must lie entirely inside them; a 30-byte file is checked whole.
		   String e = new String(Arrays.copyOfRange(bytes, 0, Math.min(bytes.length, 100)));
		   if (e.contains("FH;EFONELFO;4.0;")) {
			   return true;
		   }

		   return false;
	}
	
	@Override
	public boolean isHandleFormat(byte[] content, String ext, String mime) {
		// Ignores ext and mime, so detection depends only on the content.
		return isValidFormat(content,ext);
	}


	@Override
	public wf_documentObject importFormat(byte[] content, String ext, String mime, Workflow workflow, wf_stepObject targetStep, String importType) {
		System.out.println("importer Autofakt!!!");
		try {
		
		ConvertDescription convertDescription = new ConvertDescription(Workbench.getFirma().getOrgnr(), "Nelfo4FakturaImport", "testing", -1);
		ConvertRequest cr = new ConvertRequest("Nelfo4FakturaImport", new String(content), convertDescription);

		cr.setConvertSource(new String(content));

		MessageWrapper messageWrapper = null;
		try  {
	    messageWrapper = Messenger.importOrders(cr);
		}  catch (Exception e) {

	    // Rethrown to the outer catch, which prints it and returns null.
	    throw e;
	}

		List<EdiOrder> orders = null;
		try {
	    BasicOrderData bod = ConverterUtil.getBodFromXML(messageWrapper.getPayload());
	    if (bod.getErrorMessage() != null && bod.getErrorMessage().length() > 0)
	    	throw new ProcessingException("",bod.getErrorMessage());
	    
	    orders = bod.getOrders();
	} catch (Exception e) {
		// A ProcessingException from the error check passes through unchanged; any other parse
		// failure is wrapped with the raw payload appended, to show what could not be parsed.
		if (e instanceof ProcessingException )
			throw (ProcessingException)  e;
	    throw new ProcessingException("Dataen kunne ikke parses FEIL:" + e.getMessage() + " som følge av: \r\n" + messageWrapper.getPayload() );
	}

		// Exactly one order is accepted; both zero and several orders give null.
		if (orders.size() != 1) {
			System.err.println("Her er det flere innkjøp på en og samme fil!!!! Vi må lage en løsning");
			return null;
		}
		
		if (orders.isEmpty()) {
			// her er det ingen autofakt fakturaer. hva gjør vi? 
			System.err.println("Her er det ingen autofakt fakturaer. hva gjør vi????");
			return null;
		}
		
		if (orders.size() != 1)
			return null;
		
		EdiOrder ediOrder = orders.get(0);

        System.out.println("Her!!");
		// The raw file is archived under a timestamp name plus the original extension before any
		// document exists, so it stays archived even if a later step fails.
		EhfArchiveUtil.saveEhfToCms(content, FormatHelper.SORTABLE_DATE_TIME_THREADED_INSTANCE.get().format(new Date()) + "." + ext);


		wf_documentObject docobj = new wf_documentObject();
		docobj.setWf_step_id(targetStep.getWf_step_id());
		
		selgerObject seler = Workbench.getUser();
		if (seler != null) {
			docobj.setCreated_by(seler.getSelgerid());
		}
		docobj.setSource(importType);
		docobj.setCreated_date(new java.util.Date());
		
		// The document has to be inserted before its invoice data can be fetched and saved against
		// it.
		workflow.getController().insertDocument(docobj, targetStep);
		
		wf_invoiceObject wf = InvoiceFlowDbUtil.getInvoiceDataForDocument(docobj,workflow);
		wf.setBankkontonr(ediOrder.getBankAccount());
		wf.setOrgnr(ediOrder.getSellerOrganizationNumber());
		wf.setFakturadato(ediOrder.getFakturadato());
		wf.setFakturanr(ediOrder.getFakturanr() + "");
		wf.setForfallsdato(ediOrder.getForfallsdato());
		wf.setSource("NELFO4");
		// The KID is taken from the parsed order.
		wf.setKid(ediOrder.getKidreferanse());
		wf.setLeverandornavn(ediOrder.getNavn());
		wf.setFakturabelop(ediOrder.getFakturabelop());

		// Adds each line amount to the basis for its VAT code: codes 1 to 3 have their own fields,
		// and any other code goes to the fourth. For example, a line of 100 with code 2 adds 100
		// to mva_2_grl, on top of whatever value the fetched invoice data already held.
		for (EanLineObject eanLineObject : ediOrder.getOrderLines()) {
			int mvaCode = MvaUtil.getVatCode(eanLineObject.getMvaprosent());
			if (mvaCode == 1)
				wf.setMva_1_grl(wf.getMva_1_grl().add(eanLineObject.getBelop()));
			else if (mvaCode == 2)
				wf.setMva_2_grl(wf.getMva_2_grl().add(eanLineObject.getBelop()));
			else if (mvaCode == 3)
				wf.setMva_3_grl(wf.getMva_3_grl().add(eanLineObject.getBelop()));
			else
				wf.setMva_4_grl(wf.getMva_4_grl().add(eanLineObject.getBelop()));

		}

		InvoiceFlowDbUtil.saveInvoiceDataForDocument(docobj,wf);


				// The refresh runs after the save so that the workflow view picks up the stored
				// invoice fields.
				System.out.println("refresher!");
		// oppdater innkjøpet
		workflow.getController().refreshDocument(docobj, targetStep );
			return docobj;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

	@Override
	public FileFilter getFileFilter() {
		// Accepts every file; whether the content is actually NELFO 4.0 is decided by
		// isHandleFormat.
		return new FileFilter() {
			
			@Override
			public String getDescription() { 
				return  "Alle filer";
			}
			
			@Override
			public boolean accept(File f) {
				
				return true;
			}
			
		};
	}

}
