/*
 * Swing action that imports one weekly settlement XML file into dagbokObject entries.
 * ImportFilesRunnable binds the file through TelllerWeekSettlementBinder, passes the parent card
 * acceptor number to TellerImportUtil.verifyFile with the company and both account ids, then walks
 * every payment of every week. For each payment it emits fee entries, then one main-account entry
 * for the gross minus fees, then customer entries per batch, all under one bilagsnr. Entries are
 * collected in memory and handed to saveDagbok in one call; renameToOld runs only when importFile
 * completes without throwing.
 */
package com.garrevex.olfi.modules.regnskap.tellerimport;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.tellerxmlbinding.weeksettlement.TelllerWeekSettlementBinder;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.xml.bind.JAXBException;

import no.teller.weeksettlement.SchemaRoot;

public class ImportTellerFileNew extends AbstractProgressAction {
	private static final String TITLE = "Importer";
	private static final String TOOLTIP = "Importer xml filer i valgte mappe";	
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/import.png");

	private final File fileToImport;
	private final int companyId;
	private final int customerId;
	private final int artId;
	private final int mainAccountId;
	private final int feeAccountId;

	public ImportTellerFileNew(File fileToImport, int companyId, int customerId, int artId, int mainAccountId, int feeAccountId) {		
		if(TITLE != null) putValue(Action.NAME, TITLE);
		if(ICON != null) putValue(Action.SMALL_ICON, ICON);
		if(TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		
		this.fileToImport = fileToImport;
		this.companyId = companyId;
		this.customerId = customerId;
		this.artId = artId;
		this.mainAccountId = mainAccountId;
		this.feeAccountId = feeAccountId;
	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		return new Runnable[] { new ImportFilesRunnable(dialog) }; 
	}
	
	private class ImportFilesRunnable extends ProgressRunnable {

		public ImportFilesRunnable(ProgressWorker... worker) {
			super(TITLE, worker);
		}

		@Override
		public void run() {
			try {
				setProgressText("Importer " + fileToImport.getName());
				SchemaRoot rootXmlNode = TelllerWeekSettlementBinder.getSchemaRootFromXmlFile(fileToImport);
				importFile(rootXmlNode);
				TellerImportUtil.renameToOld(fileToImport, this);
			}catch (JAXBException t) {
				addErrorMessage("Filen følger ikke Teller xml formatets standard.", t);
			}catch(Throwable t) {
				addErrorMessage("Kunne ikke importere fil", t);
			}
		}
		private void importFile(SchemaRoot rootXmlNode) throws Exception {
	        int bilagsnr = 0;
	        List<dagbokObject> dagbokliste = new ArrayList<dagbokObject>();
			TellerImportUtil.verifyFile(companyId, mainAccountId, feeAccountId, rootXmlNode.getCardAcceptorDetailsInfo().getParentCardAcceptorNum());
			for(SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo week: rootXmlNode.getCardAcceptorDetailsInfo().getWeekLevelPaymentInfo()) {
				for(SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo settlement : week.getPaymentsInfo()) {
					Date bilagsdato = XMLUtils.getDate(settlement.getActualSettlementDate());
		            // Fetched once from the year of the first payment's date and reused for every
		            // entry across all weeks.
		            if(bilagsnr==0) {
		            	Calendar c = Calendar.getInstance();
		            	c.setTime(bilagsdato);
		            	bilagsnr = regnskapUtil.getBilagsNr(artId, c.get(Calendar.YEAR));
		            }
		            
		            // Starts from the gross, which must be non-null, and has each nonzero fee
		            // subtracted below. Gross 1000 with service charge 20 and other fees 5 gives
		            // fee entries of 20 and 5 and a main-account debit of 975; a service charge of
		            // -20 instead credits the fee account 20 and raises the main amount to 1020.
		            BigDecimal amountWithFees = settlement.getGrossTransactionAmount();
		            
		            // LinkedHashSet drops repeated product names and keeps first-seen order, so A,
		            // B, A across all batches becomes A, B before listToSqlListInStatement joins
		            // it into the text shared by the fee and main-account entries.
		            Set<String> brands = new LinkedHashSet<>();
		            for(SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo batch : settlement.getBatchInfo()) {
		            	for(SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo.TransactionLevel transacton : batch.getTransactionLevel()) {
		            		brands.add(transacton.getCardSchemeProductName());
		            	}
		            }
		            String brandText = SqlUtil.listToSqlListInStatement(brands, false);
		            
		            // A null or zero service charge gives no entry and leaves amountWithFees
		            // unchanged; signum() also treats 0.00 as zero, which equals(BigDecimal.ZERO)
		            // would not.
		            if(settlement.getServiceChargeAmount() != null && settlement.getServiceChargeAmount().signum() != 0) {
						//Hovedkonto avgifter
						dagbokObject d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
						
						if(settlement.getServiceChargeAmount().compareTo(BigDecimal.ZERO) == -1) {
							d.setKreditkontonr(feeAccountId);
						}else {
							d.setDebetkontonr(feeAccountId);
						}
						d.setBelop(settlement.getServiceChargeAmount().abs());
						amountWithFees = amountWithFees.subtract(settlement.getServiceChargeAmount());
						d.setTekst(brandText);
						dagbokliste.add(d);
		            }
		            if(settlement.getOtherFeesAmount() != null && settlement.getOtherFeesAmount().signum() != 0) {
						//Hovedkonto avgifter. Settes til samme konto som serviceCahrge
						dagbokObject d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);						
						// Other fees take the same direction as the service charge: negative
						// credits the fee account, positive debits it. Both are subtracted
						// from gross the same way.
						if(settlement.getOtherFeesAmount().compareTo(BigDecimal.ZERO) == -1) {
							d.setKreditkontonr(feeAccountId);
						}else {
							d.setDebetkontonr(feeAccountId);
						}
						amountWithFees = amountWithFees.subtract(settlement.getOtherFeesAmount());
						d.setBelop(settlement.getOtherFeesAmount().abs());
						d.setTekst(brandText);
						dagbokliste.add(d);
		            }
		            
		            
		            dagbokObject d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
					// Zero or positive debits mainAccountId, negative credits it, always with the
					// absolute value as belop.
					if(amountWithFees.compareTo(BigDecimal.ZERO) == -1) {
						d.setKreditkontonr(mainAccountId);
					}else {
						d.setDebetkontonr(mainAccountId);
					}
					d.setBelop(amountWithFees.abs());
					d.setTekst(brandText);
					//Hovedkonto Nettobeløp
					dagbokliste.add(d);
					//Kunde	
					for(SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo batch : settlement.getBatchInfo()) {
						// The per-transaction path posts each TransactionOriginalAmount, while the
						// summary path for other batches sums TransactionSettlementAmount.
						if (TellerImportUtil.isValidRef2(batch)){
							List<SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo.TransactionLevel> transactionList = batch.getTransactionLevel();
							for(SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo.TransactionLevel transaction:transactionList) {
								d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
								String ref2 = transaction.getTransactionRefNum2();
								int id = TellerImportUtil.getCustomerIdFromRefnr(ref2);
								// A reference that yields customer id 0 falls back to the action's
								// customerId.
								if(id == 0) {
									id = customerId;
								}
								
								// Så lenge vi har samme konto på alt, så er det da samme om det er salg eller kritt?
								if(transaction.getTransactionOriginalAmount().compareTo(BigDecimal.ZERO) == -1) {
									d.setDebetreskontronr(id);
								}else {
									d.setKreditreskontronr(id);
								}
								
								d.setBelop(transaction.getTransactionOriginalAmount().abs());
								d.setReferansenr(ref2);
								d.setTekst(transaction.getCardSchemeProductName());
								dagbokliste.add(d);
							}
						}else {
							List<SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo.TransactionLevel> transactionList = batch.getTransactionLevel();
							d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
							String tekst = "";
							for(SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo.TransactionLevel batchesBrandDetail: transactionList) {
								// The sum starts from the amount getNewDagbok put on the entry,
								// which must be non-null; tekst keeps the product name of the last
								// transaction, or stays empty for a batch with none.
								d.setBelop(d.getBelop().add(batchesBrandDetail.getTransactionSettlementAmount()));
								tekst = batchesBrandDetail.getCardSchemeProductName();
							}
							if(d.getBelop().compareTo(BigDecimal.ZERO) == -1) {
								d.setDebetreskontronr(customerId);
							}else {
								d.setKreditreskontronr(customerId);
							}
							d.setBelop(d.getBelop().abs());
							//Hvis bestemte kunder skal det på referansenummer.
							String refnr = TellerImportUtil.getRefForCustomer(customerId, d.getBelop());
							if(refnr != null) {
								d.setReferansenr(refnr);
							}
							d.setTekst(tekst);
							dagbokliste.add(d);
						}
					}
				}
			}

			// Reached only after every week and payment was processed; an exception anywhere
			// earlier leaves nothing handed to saveDagbok.
			TellerImportUtil.saveDagbok(dagbokliste);
		}
	}

}
