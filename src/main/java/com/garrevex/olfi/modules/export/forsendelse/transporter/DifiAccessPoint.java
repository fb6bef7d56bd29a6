/*
 * Builds a document transfer object from the first converted payload and hands it to the access
 * point client. The receiver id comes from the job converter's "recipient" format parameter, and
 * the sender id from the firm's organisation number. Both ids get 0192 instead of 9908 when the
 * payload carries the BIS 3.0 marker. The receiver is checked as a participant before sending, and
 * failures are mapped to authentication errors, unreachable-receiver errors, or rethrown.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import eu.brimezo.outbound.api.DocumentDTO;
import eu.brimezo.outbound.client.AccessPointClient;

/**
 * Sends the first converted document through the BRIMEZO access point client, after checking that
 * the receiver is registered in SMP.
 */
public class DifiAccessPoint implements TransporterInterface {
	
	/**
	 * Marker text whose presence anywhere in the payload marks a BIS 3.0 document.
	 */
	private static String searchString_3_0 = 
			"urn:cen.eu:en16931:2017#compliant#urn:fdc:peppol.eu:2017:poacc:billing:3.0";
	
	private static boolean is3_0(byte[] bytes) {
		
		// Decodes with the platform default charset, so the marker is found only if it survives
		// that decoding.
		String content = new String(bytes);
		if (content!=null && content.contains(searchString_3_0)) {
			return true;
		}
		
		return false;
	}

	@Override
	public boolean publish(JobWrapper job, ConvertedData ... convertedData) throws Exception {

		DocumentDTO documentDTO = new DocumentDTO();

		// Only the first converted item is sent; calling with no items throws an index exception
		// here.
		documentDTO.setFileData(convertedData[0].getBytes());
	
		String targetId = null;		
		
		ConvertRecipe converter = job.getJob().getConverter();
		// The first parameter with id "recipient" wins; without one the receiver id stays null.
		for (Parameter param : converter.getFormatParameters().getParams()) {
			if (param.getId().equals("recipient")) {
				targetId = param.getValue();
				break;
			}
		}
		
		// Non-digits are stripped, so an org number "987 654 321 MVA" becomes "9908:987654321".
		documentDTO.setSenderId("9908:" + Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", ""));
		documentDTO.setLicenseId(SystemProperties.getLicenseDescriptor().getSerial());
		
		if (documentDTO.getSenderId() != null) {
			documentDTO.setSenderId(documentDTO.getSenderId().trim());
		}
		documentDTO.setReceiverId(targetId);
		
		if (documentDTO.getReceiverId() != null) {
			documentDTO.setReceiverId(documentDTO.getReceiverId().trim());
		}
		
		boolean is30 = is3_0(documentDTO.getFileData());
		
		// BIS 3.0 documents use the 0192 identifier scheme instead of 9908
		if (is30) {
			documentDTO.setSenderId(documentDTO.getSenderId().replace("9908:", "0192:"));
			documentDTO.setReceiverId(documentDTO.getReceiverId().replace("9908:", "0192:"));
		}
		
		System.out.println("Sender fra " + documentDTO.getSenderId() + " til " + documentDTO.getReceiverId() + " med serial " + documentDTO.getLicenseId());
		
		boolean isValid;
		try {
			isValid = EhfUtils.isValidPartitipant(documentDTO.getReceiverId());
			if (isValid) {
				System.err.println("ok, send invoice!");
				String sendInvoice = AccessPointClient.sendInvoice(documentDTO, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
				System.out.println("Returverdi fra sendInvoice " + sendInvoice);
			} else {
				throw new Exception("Mottaker er ikke registrert i SMP / Ugyldig mottaker. " + documentDTO.getReceiverId());
			} 

		} catch (Exception ex) {
			String message = ex.getMessage();
			if (ex instanceof IllegalArgumentException) {
				throw new UserAuthenticationException(ex);
			} else if (message != null && message.contains("authentication")) {
				throw new UserAuthenticationException(ex); 
			} else if (message != null && message.contains("Exception from EHF Server :UnknownHostException:")) {
				throw new Exception("Mottager: '" + targetId + "' kan ikke motta EHF", ex);
			} else {
				System.err.println("NewbIndia: " + ex.toString());
				throw ex;
			}
		}		
	
		// Reached only after a send; every failure path throws instead of returning false.
		return true;
	}
	

}
