/*
 * Turns the reminder rows selected in a worklist tab into Svea cases, either reminders or
 * collection cases depending on a configured option. getRunnables passes the selection to a
 * progress runnable, which calls createSveaCase. For each row, that method checks the row with
 * isValidSveaCase and builds a CaseModel in createSveaCaseFromPurre: the debtor comes from the
 * customer, and the invoices from addReskontro and addInvoiceTransaction. It then sends the case,
 * looks up the case number by batch id, marks the postings it used, and logs the result. A
 * successful row is reloaded and removed from the table, while an ApiException on one row is shown
 * in a message box and the loop moves on to the next row.
 */
package com.garrevex.svea.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.creno.utils.CrenoUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.ReskoWithInterestInfo;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.SveaClient;
import com.garrevex.svea.SveaLogService;
import com.garrevex.svea.SveaMessageUtil;
import com.garrevex.svea.SveaMessageWrapper;
import com.garrevex.svea.api.CasesApi;
import com.garrevex.svea.model.AddressModel;
import com.garrevex.svea.model.CaseModel;
import com.garrevex.svea.model.CaseSummaryModel;
import com.garrevex.svea.model.DebtorModel;
import com.garrevex.svea.model.GetCaseNumbersResponse;
import com.garrevex.svea.model.InvoiceModel;
import com.garrevex.svea.options.SveaOptionsController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.validator.EmailValidator;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

public class CreateSveaCase extends AbstractProgressAction {

	/**
	 * Worklist tab that supplies the selected rows and from which rows are removed once their case
	 * has been created.
	 */
	private final PurreWorkListTableTab pwlt;
	/**
	 * Overwritten in the constructor, so the value seen by every run of this action is the one
	 * chosen from the options there.
	 */
	private CaseModel.TypeEnum caseType = CaseModel.TypeEnum.COLLECTION;
	
	
	public CreateSveaCase(PurreWorkListTableTab pwlt) {
		this.pwlt = pwlt;
		// default incassosak
		caseType = caseType;
		
		
		
		// Only the option text "Purring", in any letter case, gives REMINDER; any other value,
		// null included, gives COLLECTION. The same text is also used in the menu label.
		final String type = SveaOptionsController.getPurreInkasso();
		
		if ( "Purring".equalsIgnoreCase(type)) {
			caseType = CaseModel.TypeEnum.REMINDER;
		} else {
			caseType = CaseModel.TypeEnum.COLLECTION;
		}
			
		 putValue(NAME, "Opprett Svea " + type + " (Merkede)");
		 putValue(SMALL_ICON, GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png"));
	}

	@Override
	public Runnable[] getRunnables(final ZProgressDialog dialog) {
		// The selection is read when the runnables are built, so rows marked after that are not
		// sent; the selection size is used as the progress total.
		final List<Purre> selectedPurre = this.pwlt.getSelectedObjects();
		
		return new Runnable[] { new ProgressRunnable("Opprett Svea sak. size : " + selectedPurre.size(), selectedPurre.size(), dialog) {
			@Override
			public void run() {			
					createSveaCase(this, selectedPurre, caseType);
					
			}
		}
		};
	}

	/**
	 * Enabled only when a Svea username longer than two characters is configured and the workbench
	 * runs in Svea mode.
	 */
	public boolean isEnabled() {
		return  (SveaOptionsController.getUsername() != null) && (SveaOptionsController.getUsername().length() > 2) && Workbench.isSvea();
	}
	
	
	
	
	/**
	 * Builds and sends one case for a row and returns the batch id as a string. Only a failure of
	 * createCase itself reaches the caller; a failed case-number lookup is logged and the posts
	 * are still marked, with case number 0.
	 */
	private String createSveaCaseFromPurre(Purre p, SveaClient sveaClient, CaseModel.TypeEnum caseType) throws ApiException {
		final CaseModel caseModel = new CaseModel();
		caseModel.setCustomerNumber(SveaClient.sveaCustomerId);
		
		caseModel.setType(caseType);
		
		final kundeObject k = p.getKundeobject();
		
		final DebtorModel debtorModel = new DebtorModel();
		
		final AddressModel debAdr = new AddressModel();
		debAdr.setAddressLine1(k.getAdresse1());
		debAdr.setPostalCode(k.getPostnrid());
		debAdr.setCity(k.getPoststed());
		// The country code defaults to NO and is replaced only by a trimmed two-character code
		// that exists in the land table, so " se " may become "se" while "NOR" falls back to NO.
		String landkode ="NO";
		if ( k.getLand_kode() != null ) {
			 final String trimmedCountryCode = k.getLand_kode().trim();
			 if ( !trimmedCountryCode.isEmpty() && trimmedCountryCode.length() == 2 && ExistUtils.doRecordExist(trimmedCountryCode, "land") ) {
				landkode = trimmedCountryCode;
			 }
		}
		debAdr.setCountryCode(landkode);
		
		
		debtorModel.setName(k.getNavn());
		debtorModel.setAddress(debAdr);
		debtorModel.setExternalId(p.getKundeid()+ "");
		//MOBILNR
		
		final int mobileInteger = mobileIntegerUtil(k.getMobil());
		// Any exception while setting the mobile number or email is swallowed, so contact data can
		// never stop the case from being sent.
		try 
		{
			if ( mobileInteger == 0) {
				System.err.println("SVEA Mangler mobilnr på kunde");
			} else {
				//set number
				debtorModel.setMobilePhone( mobileInteger +"");
			}
		
			if(!EmailValidator.getInstance().isValid(k.getEmail())) {
				System.err.println("SVEA Ingen gyldig epost på kunde : " + k.getEmail());
			} else {
				debtorModel.setEmail( k.getEmail()); 
			}
		
		} catch(Exception e) 
		{
		}
		
		
		// The organisation number is reduced to its digits, and the digit count picks the debtor
		// type. For example, "987 654 321" becomes nine digits and is sent as a company, eleven
		// digits means a private person, and any other count is sent as a company without a social
		// number.
		final String socialNumber = normalizeDigits(k.getOrgnr());
		if ( socialNumber.length() == 11 )
		  {
			// Privatperson
			debtorModel.setType(DebtorModel.TypeEnum.PRIVATEPERSON);

			debtorModel.setSocialNumber(socialNumber);
			debtorModel.setPrivatePhone(k.getTelefon());
			if ( k.getFodselsdato() != null ) {
				Calendar birthDate = Calendar.getInstance();
				birthDate.setTime(k.getFodselsdato());
				// Calendar months are zero-based, hence the +1; the birth date is sent as midnight
				// UTC built from the local calendar's date fields.
				debtorModel.setBirthDate(OffsetDateTime.of(birthDate.get(Calendar.YEAR), birthDate.get(Calendar.MONTH) +1, birthDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0,ZoneOffset.UTC));
			}
		  }  else if ( socialNumber.length() == 9 ) {
			// Bedrift
			debtorModel.setType(DebtorModel.TypeEnum.COMPANY);

			debtorModel.setSocialNumber(socialNumber);
			debtorModel.setWorkPhone(k.getTelefon());
		  } else {
		    // Mangler/ugyldig orgnr: sendes som bedrift uten orgnr
			debtorModel.setType(DebtorModel.TypeEnum.COMPANY);
			if (!socialNumber.isEmpty()) {
				// The message is printed only when some digits were present, so a customer with no
				// number at all is sent silently.
				System.err.println("SVEA Ugyldig orgnr/personnr på kunde " + k.getKundeid() + ": " + k.getOrgnr());
			}
		  }
		
		caseModel.setDebtor(debtorModel);
		
		
		//create resko items 
		final int kidLength = SveaOptionsController.getKidLength();
		// The reminder flag decides which poster groups are read; the returned postings are the
		// ones turned into invoices, and they are marked after the send.
		final List<reskontroposterObject> reskontroPostsUsed = addReskontro(caseModel, p, kidLength, caseType.equals(CaseModel.TypeEnum.REMINDER));
			
		// Kryssreferanse brukes som ekstern id på saken
		final int crossReference = CrenoUtil.generateCrossReferenceForCustomer(p.getKundeid());
		caseModel.setExternalId((long)crossReference);		
		final UUID batchId;
		try {
			// If the send fails, the request is serialised and logged together with the HTTP code
			// and response body, then rethrown so that createSveaCase shows the error; no posting
			// is marked in that case.
			batchId = sveaClient.createCase(caseModel).getBatchId();
		} catch (ApiException ex) {
			String requestJson = new String(new SveaMessageWrapper(caseModel, "failed").getRawMessage());
			StringBuilder errorLog = new StringBuilder();
			errorLog.append("Svea create case failed for kundeid ").append(p.getKundeid())
					.append(", purrenr ").append(p.getPurrenr())
					.append(", type ").append(caseType)
					.append("\nHTTP code: ").append(ex.getCode())
					.append("\nMessage: ").append(ex.getMessage());
			if (ex.getResponseBody() != null && !ex.getResponseBody().trim().isEmpty()) {
				errorLog.append("\nResponse body:\n").append(ex.getResponseBody());
			}
			errorLog.append("\nRequest payload:\n").append(requestJson);
			SveaLogService.logError(errorLog.toString());
			System.err.println(errorLog.toString());
			throw ex;
		}

		final String sveaBatchIdString = batchId.toString();
		// Stays 0 when the lookup fails or does not return exactly one successful case.
		int foundCasenr = 0;
		try {
			foundCasenr = getFirstCaseNumberFromBatchid(batchId, sveaClient);
		} catch (ApiException ex) {
			// The case exists at Svea; the postings are still marked, with case number 0.
			SveaLogService.logError("Svea case number lookup failed for batchid " + sveaBatchIdString
					+ ", HTTP " + ex.getCode() + ": " + ex.getResponseBody());
			ex.printStackTrace();
		}
		final int sveaCasenr = foundCasenr;
		
		//add caseidinvoice/facturaid
		for ( reskontroposterObject reskontro : reskontroPostsUsed  ){
			// check fakturabelop over 0 // ellers payment from customer
			if ( reskontro.getBelop().compareTo( BigDecimal.ZERO) > 0 ) {
				// Each positive posting gets the cross reference, batch id and case number, which
				// ties it to this Svea case.
				SveaMessageUtil.markPostAsSveaPost(caseModel, reskontro, crossReference + "", sveaBatchIdString, sveaCasenr );	
			} else {
				System.err.println("Skipping marking post og inbound paiments . Let payment sync handle this");
				
			}
			
		}
		
		// log created
		System.out.println("createSveaCase sveaCasenr / caseType / batchid :   "+ sveaCasenr + " / " + caseType.toString() + " / " + sveaBatchIdString );
		
		GoogleLogger.logGeneralEvent(caseType.toString(), "svea", "created");
		
	    // The outgoing message is logged under the batch id together with the case number found,
	    // which may be 0.
	    SveaLogService.logOutgoingMessage(
		        new SveaMessageWrapper(caseModel, sveaBatchIdString),
		        SveaClient.sveaCustomerId,
		        sveaCasenr); 
		
		return sveaBatchIdString;
	}
	
	/**
	 * Collects the postings to send as invoices. Reminder mode takes groups below level 3 whose
	 * getPurres() is 1, and collection mode takes only level 3 groups; within those groups, only
	 * positive amounts are added. For example, a level-2 group with postings of 500 and -200 gives
	 * one invoice of 500.
	 */
	private static List<reskontroposterObject> addReskontro(final CaseModel caseModel, final Purre purre, final int kidLength, final boolean isSveaPurre) {
		//Reskontroenheter som vi sender saker for 
		final List<reskontroposterObject> transactions = new ArrayList<reskontroposterObject>();
		for ( PosterGroup posterGroup : purre.getPostergroupList()
				.getPostergroup() ) {
			
			//Purring
			if (isSveaPurre){
				//purregruppe under purre 3
				if ( posterGroup.getLevel() < 3 && posterGroup.getPurres() == 1 )	{
					List<ReskoWithInterestInfo> resontroposterobjectList = posterGroup.getPoster().getResontroposterobjectList();
					System.err.println("Ant poster i purreliste : " + resontroposterobjectList.size());
					for(reskontroposterObject reskontro : resontroposterobjectList){
						// check fakturabelop over 0
						if ( reskontro.getBelop().compareTo( BigDecimal.ZERO) > 0 )
						{
							
							addInvoiceTransaction(caseModel, reskontro,kidLength);
							System.err.println("Legger til invoice på purre sak. Fakturanr/referanse : " + reskontro.getReferansenr());
							transactions.add(reskontro);
							
						} else {
							System.err.println("Beløp er 0 eller negativt hopper over post.Fakturanr/referanse : " + reskontro.getReferansenr());
							
						}
					}
				}
			}else{
			//Inkasso
			if ( posterGroup.getLevel() == 3 ) {
				for(reskontroposterObject reskontro : posterGroup.getPoster().getResontroposterobjectList()){
					// check fakturabelop over 0
					if ( reskontro.getBelop().compareTo( BigDecimal.ZERO) > 0 )
					{
						addInvoiceTransaction(caseModel, reskontro, kidLength);
						System.err.println("Legger til invoice på purre sak. Fakturanr/referanse : " + reskontro.getReferansenr());
						transactions.add(reskontro);
						
					} else {
						System.err.println("Beløp er 0 eller negativt hopper over post.Fakturanr/referanse : " + reskontro.getReferansenr());
						
					}
				}
				
			}
			}
		}
		return transactions;
	}
	
	/**
	 * Uses the same level split as addReskontro (inkasso true means level 3 only), but without the
	 * getPurres() filter or the amount check. It therefore passes a row whose groups hold only
	 * zero or negative postings.
	 */
	public static boolean isValidSveaCase(final Purre purre, final boolean inkasso){
		//Reskontroenheter som vi sender saker for 
		final List<reskontroposterObject> transactions = new ArrayList<reskontroposterObject>();
		for ( PosterGroup posterGroup : purre.getPostergroupList()
				.getPostergroup() ) {
			
			//Purring
			if (!inkasso){
				//purregruppe under purre 3
				if ( posterGroup.getLevel() < 3 )	{
					for(reskontroposterObject reskontro : posterGroup.getPoster().getResontroposterobjectList()){
						transactions.add(reskontro);
					}
				}
			}else{
			//Inkasso
			if ( posterGroup.getLevel() == 3 ) {
				for(reskontroposterObject reskontro : posterGroup.getPoster().getResontroposterobjectList()){
					transactions.add(reskontro);
				}
				
			}
			}
		}
		return !transactions.isEmpty();
	}
	
	/**
	 * Returns "" for null and otherwise keeps only the ASCII digits, so "NO 987.654.321" becomes
	 * "987654321".
	 */
	private static String normalizeDigits(final String value) {
		if (value == null) {
			return "";
		}
		return value.replaceAll("[^0-9]", "");
	}
	
	/**
	 * Builds one invoice from a posting and adds it to the case. The dates become midnight UTC,
	 * the amount and remaining amount are both the full posting amount in NOK, the reference is
	 * used as the invoice number, and a PDF invoice copy is attached when one can be found.
	 */
	private static InvoiceModel addInvoiceTransaction(final CaseModel caseModel, final reskontroposterObject reskontro, final int kidLength) {
		final InvoiceModel invoice = new InvoiceModel();
		
		 final Date dueDate = reskontro.getForfallsdato();
		 final Calendar  dueCalendar = Calendar.getInstance();
		 dueCalendar.setTime(dueDate);
		 final int year =dueCalendar.get(Calendar.YEAR);
		 final int month = dueCalendar.get(Calendar.MONTH)+1;
		 final int day = dueCalendar.get(Calendar.DAY_OF_MONTH);
		 
		 
		final OffsetDateTime ofDueDate = OffsetDateTime.of(year, month, day, 0, 0, 0, 0, ZoneOffset.UTC);
		 invoice.setInvoiceDueDate(ofDueDate);
		 
		final Date invoiceDate = reskontro.getForingsdato();
		final Calendar invoiceCalendar = Calendar.getInstance();
		invoiceCalendar.setTime(invoiceDate);
		final OffsetDateTime ofInvoiceDate = OffsetDateTime.of(invoiceCalendar.get(Calendar.YEAR), invoiceCalendar.get(Calendar.MONTH)+1, invoiceCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0, ZoneOffset.UTC);
		 invoice.setInvoiceDate(ofInvoiceDate);
		
		invoice.setCurrency("NOK");
		invoice.setInvoiceAmount(reskontro.getBelop().doubleValue());
		invoice.setInvoiceAmountRemaining(reskontro.getBelop().doubleValue());
		invoice.setInvoiceNumber(reskontro.getReferansenr());
		
		//ADD PDF faktura kopi 
		try 
		{
		
		// Looks up the invoice header by invoice number and customer id; a copy is rendered only
		// when a record with a key was found and the report has pages. Any exception is printed,
		// and the invoice is then sent without a document.
		final DBService<stathodeObject> sd = new DBService<stathodeObject>(stathodeObject.class);
		sd.addPersistentWhere("fakturanr", ""+reskontro.getReferansenr(), "=");
		sd.addPersistentWhere("kundeid", ""+reskontro.getReskontronr(), "=");
		sd.hente(ModelObject.DATA_FIRST, null);
		
		if( ((ObjectDataKey)sd.getModel()).getDbkey() != null)
			try {
				final JasperPrint p = FakturaKopi.getFakturakopi(sd.getModel()) ;
				if ( p !=  null && p.getPages().size() != 0 ) {
					final byte[] fileContent = reportUtil.getPdfFromReport(p);
					// The PDF bytes are sent as a Base64 string in the invoice's document field.
					final String base64FileContent =Base64.getEncoder().encodeToString(fileContent);
					System.err.println("Sender med fakturakopi ved opprettelse av sak på fakturanr : " + reskontro.getReferansenr());
					invoice.setDocument(base64FileContent);
		        } 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		invoice.setInvoiceKidNr(reskontro.getKid());
		
		try {
		     // Only KID lengths below 25 are trimmed, and the last kidLength characters are kept.
		     // For example, "000123456789" with a length of 7 becomes "3456789". A shorter KID is
		     // kept as is, and if anything throws, the untrimmed KID is restored.
		     if ( kidLength < 25){
		    	 System.out.println("KID:" + reskontro.getKid());
		    	 final String kid = reskontro.getKid();
		    	 String fixedKid = "";
		    	 if ( kid.length() > kidLength ) {
		    		 fixedKid = kid.substring(kid.length() - kidLength);
		    	 } else {
		    		 fixedKid = kid;
		    	 }
		    		
		    	 System.out.println("fixedKID:" + fixedKid);
		    	 invoice.setInvoiceKidNr(fixedKid);
		     }
		} catch (Exception e){
			invoice.setInvoiceKidNr(reskontro.getKid());
			e.printStackTrace();
		}
	    // The accounting document number is sent as the posting's bilagsnr in text form.
	    invoice.setAccountingDocumentNumber(reskontro.getBilagsnr() +"");
		
		caseModel.addInvoicesItem(invoice);
		System.out.println("Fakturadato/forfall/beløp : " + invoice.getInvoiceDate() + " / " + invoice.getInvoiceDueDate() + " / " + invoice.getInvoiceAmount());
		return invoice;
	}

	/**
	 * Processes the rows one at a time. The inkasso flag passed to isValidSveaCase is true only
	 * for COLLECTION, and a client is fetched for each row. Only a successful row is reloaded and
	 * removed from the table, so a failed row stays visible for another attempt.
	 */
	public void createSveaCase(final ProgressRunnable pr, final List<Purre> selectedPurre, final CaseModel.TypeEnum type) 
	{
		for ( final Purre p : selectedPurre ) {
		   System.out.println("\n\n SVEA " + type.toString()+" : " + selectedPurre.size() + "   purrenr " + p.getPurrenr());
		   	
			// A row with nothing to send gets an information box instead of a call to Svea.
			if (isValidSveaCase(p,CaseModel.TypeEnum.COLLECTION == type) ) {
				//Kjør svea sak;
				try
				{
					final SveaClient sveaClient = SveaOptionsController.getSveaClient();
					final String cCase = createSveaCaseFromPurre(p,sveaClient,type);
					pr.setProgressText("Oppretter SVEA " +type+" sak med batchid: "  + cCase);
					System.out.println("Oppretter SVEA " +type+" sak med batchid: "  + cCase);
					
					PurreUtil.reloadPurre( p);
					
					//Oppdater listerad;
					this.pwlt.removeRows(new Purre[] { p }); 
				} catch (ApiException ex) {
					MessageBox.createErrorMessageBox("Feil ved opprettelse av Svea " +type+" sak","vennligst prøv på nytt. \n"
							+ ex.getResponseBody()).showDialog();
					Logger.getLogger(CreateSveaCase.class.getName())
							.log(Level.SEVERE,
									"Svea create failed. HTTP " + ex.getCode() + " response: " + ex.getResponseBody(), ex);
				}
				
			} else {
				MessageBox.createErrorMessageBox("Ingen purring/inkasso",
						"Det er ingen ting å kjøre purring/inkasso mot kunden: "+p.getKundeid() ).showDialog();
			}
		}
	}	
	
	
	public void createPurreCase(ProgressRunnable pr, List<Purre> selectedObjects) {
		System.out.println("SVEA Purring");
		MessageBox.createMessageBox("SVEA purring", "Ikke implementert").showDialog();
	}
    
    /**
     * Asks Svea for the case numbers created under the batch. A number is returned only when
     * exactly one case succeeded; otherwise the result is 0.
     */
    private int getFirstCaseNumberFromBatchid(final UUID batchId, final SveaClient sveaClient) throws ApiException 
    {
    	final CasesApi cases = new CasesApi(sveaClient.getApiClient());
    	final GetCaseNumbersResponse resposne = cases.getCaseNumbers(sveaClient.getToken(), batchId, null, SveaClient.sveaCustomerId);
    	final List<CaseSummaryModel> casesList =resposne.getSuccessfulCases();
    	int sveaCasenr =0;
    	//Save case number only when exactly one case was created
    	if ( casesList != null &&  casesList.size() == 1) {
    		
    		sveaCasenr = Integer.parseInt(casesList.get(0).getCaseNumber());
    	
    	}  
    	return sveaCasenr;
    }
    
    /**
     * Removes spaces, turns a leading + into 00, strips all other non-digits and parses the result
     * as an int. For example, "98 765 432" gives 98765432. Null input, an empty result or a value
     * above Integer.MAX_VALUE all give 0, and leading zeros are lost.
     */
    public static int mobileIntegerUtil(String number) {
    	try {
    		
    		System.out.println("modeile number: " + number);
    		number = number.replaceAll(" ", "");
    		System.out.println(number);
    		//Replace leading + with 00
    		if ( number.indexOf("+") == 0 ){
    			number = number.replaceFirst("\\+", "00");
    		}
    		System.out.println(number);
    		number = number.replaceAll("\\D", "");
    		System.out.println(number);
    		
    		
    	return Integer.parseInt(number);
    	
    	}catch(Exception e) {
    		
    	}
    	return 0;
    }
    
	/**
	 * Stand-alone entry point that runs mobileIntegerUtil on a sample number and prints the Base64
	 * form of a fixed string.
	 */
	public static void main(final String[] args) {

		mobileIntegerUtil("+47 98 765 (43210) privat");
		
		final String xx = "USERNAME:PASSWORD";
		System.out.println(com.garrevex.core.util.Base64.encodeBytes(xx.getBytes()));

	}
}
