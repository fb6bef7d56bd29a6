/*
 * Imports one card-settlement XML file as journal lines while a progress dialog is shown.
 * getRunnables hands the dialog a single ImportFilesRunnable, whose run parses the file through
 * NordicGSXMLBinder and then builds dagbokObject lines that share one voucher number. It saves
 * those lines with DBService and finally appends ".old" to the file name. The customer and account
 * ids given to the constructor decide where the lines post, and errors are passed to
 * addErrorMessage rather than rethrown.
 */
package com.garrevex.olfi.modules.regnskap.nordicgs;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.importer.nordicgs.NordicGSXMLBinder;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.xml.bind.JAXBException;

import no.gsnordic.ESettlement;
import no.gsnordic.MerchantDetail;
import no.gsnordic.PosDetail;
import no.gsnordic.TransDetail;

public class ImportNordicGsFile extends AbstractProgressAction  {

	private static final String TITLE = "Importer NordicGS";
	private static final String TOOLTIP = "Importer xml filer i valgte mappe";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/import.png");
	
	private final File fileToImport;
	private final String companyId;
	/**
	 * Customer posted on every POS-detail line, and the fallback when a transaction reference
	 * yields no customer.
	 */
	private final int customerId;
	private final int artId;
	/**
	 * Debit account of the net-amount line written for each merchant detail that has charges.
	 */
	private final int mainAccountId;
	/**
	 * Debit account of the matching charges line.
	 */
	private final int feeAccountId;

	public ImportNordicGsFile(File fileToImport,String companyId,int customerId,int artId,int mainAccountId,int feeAccountId) {
		super();
		if (TITLE != null)
			putValue(NAME, TITLE);
		if (ICON != null)
			putValue(SMALL_ICON, ICON);
		if (TOOLTIP != null)
			putValue(SHORT_DESCRIPTION, TOOLTIP);
		
		this.fileToImport = fileToImport;
		this.companyId = companyId;
		this.customerId = customerId;
		this.artId = artId;
		this.mainAccountId = mainAccountId;
		this.feeAccountId = feeAccountId;
	}
	
	

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		
		// The dialog is passed in as the runnable's ProgressWorker.
		return new Runnable[]{new ImportFilesRunnable(dialog)};
	}

	private class ImportFilesRunnable extends ProgressRunnable {

		public ImportFilesRunnable(ProgressWorker... workers) {
			super(TITLE, workers);
		}

		@Override
		public void run() {
			// The rename runs only if importFile returns normally, so a failed file keeps its name
			// and can be imported again.
			try {
				setProgressText("Importer " + fileToImport.getName());
				ESettlement rootXmlNode = NordicGSXMLBinder.getSchemaRootFromXmlFile(fileToImport);
				importFile(rootXmlNode);
				// Mark the file as imported by renaming it
				renameFile();
			} catch (JAXBException t) {
				addErrorMessage("Filen følger ikke teller formatets standard!", t);
			} catch (Throwable t) {
				addErrorMessage("Kunne ikke importere fil", t);
			}

		}

		/**
		 * Any exception thrown by verifyFile stops the import before any line is built or saved.
		 */
		private void importFile(ESettlement rootXmlNode) throws Exception {
			NordicGSImportUtil.verifyFile(companyId, mainAccountId, feeAccountId, rootXmlNode);
			List<MerchantDetail> merchantDetails = rootXmlNode.getMerchant().getMerchantDetail();
			// Zero means no voucher number has been fetched yet; the first line fetches one for
			// artId and the letter date's year, and every later line reuses it, including the fee
			// lines.
			int voucherNumber=0;
			Date voucherDate = rootXmlNode.getMerchant().getLetterDate().toGregorianCalendar().getTime();
			List<dagbokObject> diaryLines = new ArrayList<dagbokObject>();
			dagbokObject diaryLine;
			BigDecimal amount;
			Calendar calendar;
			boolean importDetails=true;
			// If any transaction has no real reference (missing or only zeros), import from the POS details instead
			for(TransDetail settlement : rootXmlNode.getMerchant().getTransDetail()) {
				// For example, "0000" becomes empty once its zeros are removed and selects the POS
				// branch, while "00120" becomes "12" and does not.
				if(settlement.getYourRef()==null || settlement.getYourRef().replaceAll("0", "").isEmpty()) {
					System.out.println("fant tom yourref. Kjører på posdetail");
					importDetails=false;
					break;
				}
			}
			
			if(importDetails==false) {
				for(PosDetail settlement : rootXmlNode.getMerchant().getPosDetail()) {
					if (voucherNumber == 0) {
						calendar=Calendar.getInstance();
						calendar.setTime(voucherDate);
						voucherNumber = regnskapUtil.getBilagsNr(artId, calendar.get(Calendar.YEAR));
					}
					diaryLine = NordicGSImportUtil.getNewDagbok(artId, voucherDate,voucherNumber);
					diaryLine.setTekst("Elavon " + settlement.getDescription());
					diaryLine.setReferansenr(settlement.getYourRef());
					// A currency amount in a code other than NOK goes to valutabelop and
					// valutakode, otherwise the NOK gross amount goes to belop; only the absolute
					// value is stored, and the sign picks the side below.
					if (settlement.getCurrencyGrossAmount() != null
							&& !settlement.getCurrencyGrossAmount().getCurrency().equals("NOK")) {
						amount = new BigDecimal(settlement.getCurrencyGrossAmount().getValue());
						diaryLine.setValutabelop(amount.abs());
						diaryLine.setValutakode(settlement.getCurrencyGrossAmount().getCurrency());
					} else {
						amount = new BigDecimal(settlement.getGrossAmount());
						diaryLine.setBelop(amount.abs());
					}
					// A negative amount debits the customer ledger (type 1), and zero or positive
					// credits it; for example, -250 is stored as a debit of 250.
					if (amount.compareTo(BigDecimal.ZERO) < 0) {
						diaryLine.setDebettype(1);
						diaryLine.setDebet(customerId);
						diaryLine.setDebetreskontronr(customerId);
					} else {
						diaryLine.setKredittype(1);
						diaryLine.setKredit(customerId);
						diaryLine.setKreditreskontronr(customerId);
					}
					diaryLine.setReferansenr(settlement.getYourRef());
					diaryLine.setTekst(diaryLine.getTekst() + " (" + rootXmlNode.getMerchant().getMerchantNo() + ")");
					diaryLines.add(diaryLine);
				}
				
			}else {
				for (TransDetail settlement : rootXmlNode.getMerchant().getTransDetail()) {
					// A result of 0 means the reference matched no customer, so the constructor's
					// customer is used instead.
					int customer = NordicGSImportUtil.getCustomerIdFromRefnr(settlement.getYourRef());
					if(customer==0) customer= customerId;
					
					if (voucherNumber == 0) {
						calendar=Calendar.getInstance();
						calendar.setTime(voucherDate);
						voucherNumber = regnskapUtil.getBilagsNr(artId, calendar.get(Calendar.YEAR));
					}
					diaryLine = NordicGSImportUtil.getNewDagbok(artId, voucherDate,voucherNumber);
					diaryLine.setTekst("Elavon " + settlement.getDescription());
					diaryLine.setReferansenr(settlement.getYourRef());
					if (settlement.getCurrencyAmount() != null && !settlement.getCurrencyAmount().getCurrency().equalsIgnoreCase("NOK")) {
						amount = new BigDecimal(settlement.getCurrencyAmount().getValue());
						diaryLine.setValutabelop(amount.abs());
						diaryLine.setValutakode(settlement.getCurrencyAmount().getCurrency());
					} else {
						amount = new BigDecimal(settlement.getAmount());
						diaryLine.setBelop(amount.abs());
					}
					if (amount.compareTo(BigDecimal.ZERO) < 0) {
						diaryLine.setDebettype(1);
						diaryLine.setDebet(customer);
						diaryLine.setDebetreskontronr(customer);
					} else {
						diaryLine.setKredittype(1);
						diaryLine.setKredit(customer);
						diaryLine.setKreditreskontronr(customer);
					}
					// The constructor's customerId is passed here, not the looked-up customer, and
					// a non-null result replaces the transaction reference.
					String refForCustomer = NordicGSImportUtil.getRefForCustomer(customerId, amount);
					if (refForCustomer != null)
						diaryLine.setReferansenr(refForCustomer);
					diaryLine.setTekst(diaryLine.getTekst() + " (" + rootXmlNode.getMerchant().getMerchantNo() + ")");
					diaryLines.add(diaryLine);
				}
			}
			// A merchant detail with null or zero charges adds no lines; otherwise it adds a
			// net-amount line on the main account and a charges line on the fee account, both
			// debit type 2 and both keeping their sign, unlike the customer lines.
			for (MerchantDetail merchantDetail : merchantDetails) {
				if(merchantDetail.getCharges()!=null  && new BigDecimal(merchantDetail.getCharges()).compareTo(BigDecimal.ZERO)!=0) {
					diaryLine = NordicGSImportUtil.getNewDagbok(artId,voucherDate, voucherNumber);
					if (merchantDetail.getCurrencyNetAmount() != null && !merchantDetail.getCurrencyNetAmount().getCurrency().equalsIgnoreCase("NOK")) {
						diaryLine.setValutabelop(new BigDecimal(merchantDetail.getCurrencyNetAmount().getValue()));
						diaryLine.setValutakode(merchantDetail.getCurrencyNetAmount().getCurrency());
					} else {
						diaryLine.setBelop(new BigDecimal(merchantDetail.getNetAmount()));
					}
					diaryLine.setTekst("Elavon Bank (" + rootXmlNode.getMerchant().getMerchantNo() + ")");
					diaryLine.setDebettype(2);
					diaryLine.setDebet(mainAccountId);
					diaryLine.setDebetkontonr(mainAccountId);
					diaryLines.add(diaryLine);
					
					diaryLine = NordicGSImportUtil.getNewDagbok(artId,voucherDate, voucherNumber);
					
					diaryLine.setBelop(new BigDecimal(merchantDetail.getCharges()));
					diaryLine.setTekst("Elavon Gebyr (" + rootXmlNode.getMerchant().getMerchantNo() + ")");
					diaryLine.setDebettype(2);
					diaryLine.setDebet(feeAccountId);
					diaryLine.setDebetkontonr(feeAccountId);
					diaryLines.add(diaryLine);
				}
				
			}
			// Saving starts only after every line is built, so a failure while building stores
			// nothing, but a failure while saving leaves the earlier lines stored.
			DBService dBService = new DBService<>(dagbokObject.class);
			for (dagbokObject d : diaryLines)
				dBService.lagre(d);

		}
		/**
		 * Keeps the file in its directory; for example, a.xml becomes a.xml.old.
		 */
		private void renameFile() {
			fileToImport.renameTo(new File(fileToImport.getParentFile(),fileToImport.getName()+".old" ));
		}
	}
	
	
}
