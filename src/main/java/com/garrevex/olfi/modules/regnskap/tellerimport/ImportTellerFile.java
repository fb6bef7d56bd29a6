/*
 * Swing action that imports one settlement XML file into dagbokObject entries. ImportFilesRunnable
 * binds the file through TellerXmlBinder, passes the root to TellerImportUtil.verifyFile with the
 * company and both account ids, then walks each settlement: one entry for the net amount on the
 * main account, one for the service charge on the fee account, and customer entries per batch, all
 * under one bilagsnr. Entries are collected in memory and handed to saveDagbok in a single call;
 * renameToOld runs only after importFile returns without throwing.
 */
package com.garrevex.olfi.modules.regnskap.tellerimport;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.tellerbinding.Batch;
import com.garrevex.tellerbinding.BatchesBrandDetail;
import com.garrevex.tellerbinding.SchemaRoot;
import com.garrevex.tellerbinding.Settlement;
import com.garrevex.tellerbinding.Transaction;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.xml.bind.JAXBException;

public class ImportTellerFile extends AbstractProgressAction {
	private static final String TITLE = "Importer";
	private static final String TOOLTIP = "Importer xml filer i valgte mappe";	
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/import.png");

	private final File fileToImport;
	private final int companyId;
	private final int customerId;
	private final int artId;
	private final int mainAccountId;
	private final int feeAccountId;

	/**
	 * Each Action property is set only when its constant is non-null, so a null icon leaves
	 * SMALL_ICON unset instead of storing null.
	 */
	public ImportTellerFile(File fileToImport, int companyId, int customerId, int artId, int mainAccountId, int feeAccountId) {		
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
		// One runnable per action, with the dialog as its ProgressWorker; as an inner class it
		// reads this action's final fields directly.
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
				SchemaRoot rootXmlNode = TellerXmlBinder.getSchemaRootFromXmlFile(fileToImport);
				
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
			TellerImportUtil.verifyFile(companyId, mainAccountId, feeAccountId, rootXmlNode);
			List<Settlement> settlements = rootXmlNode.getMerchants().getSettlements();
			for(Settlement settlement:settlements) {
				Date bilagsdato = XMLUtils.getDate(settlement.getSettlementDate());
	            // bilagsnr is fetched once, from the year of the first settlement's date, and then
	            // reused for every entry of every settlement in the file.
	            if(bilagsnr==0) {
	            	Calendar c = Calendar.getInstance();
	            	c.setTime(bilagsdato);
	            	bilagsnr = regnskapUtil.getBilagsNr(artId, c.get(Calendar.YEAR));
	            }
	            System.out.println("Dato: " + bilagsdato);
	            
	            dagbokObject d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
				// The sign picks the side and abs() the amount: a net of -250 credits
				// mainAccountId with belop 250, while 250 or 0 debits it.
				if(settlement.getNetAmount().compareTo(BigDecimal.ZERO) == -1) {
					d.setKreditkontonr(mainAccountId);
				}else {
					d.setDebetkontonr(mainAccountId);
				}
				d.setBelop(settlement.getNetAmount().abs());
				d.setTekst(settlement.getBrands());
				//Hovedkonto Nettobeløp
				dagbokliste.add(d);
				//Hovedkonto avgifter
				d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
				if(settlement.getServiceCharge().compareTo(BigDecimal.ZERO) == -1) {
					d.setKreditkontonr(feeAccountId);
				}else {
					d.setDebetkontonr(feeAccountId);
				}
				d.setBelop(settlement.getServiceCharge().abs());
				d.setTekst(settlement.getBrands());
				dagbokliste.add(d);
				//Kunde	
				List<Batch> batchlist = settlement.getBatches();
				for(Batch batch:batchlist) {
					// Batches passing isValidRef2 give one customer entry per transaction; any
					// other batch collapses into a single entry for customerId.
					if (TellerImportUtil.isValidRef2(batch)){
						List<Transaction> transactionList = batch.getTransactions();
						for(Transaction transaction:transactionList) {
							d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
							String ref2 = transaction.getTransRef2();
							int id = TellerImportUtil.getCustomerIdFromRefnr(ref2);
							if(id == 0) {
								id = customerId;
							}
							// Customer entries take the side opposite the main account: a gross of
							// -80 sets debetreskontronr, a gross of 80 sets kreditreskontronr,
							// both with belop 80.
							if(transaction.getGrossAmount().compareTo(BigDecimal.ZERO) == -1) {
								d.setDebetreskontronr(id);
							}else {
								d.setKreditreskontronr(id);
							}
							d.setBelop(transaction.getGrossAmount().abs());
							d.setReferansenr(ref2);
							d.setTekst(transaction.getBrand());
							dagbokliste.add(d);
						}
					}else {
						List<BatchesBrandDetail> brandDetails = batch.getBrandDetails();
						d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
						String tekst = "";
						for(BatchesBrandDetail batchesBrandDetail:brandDetails) {
							// Summing starts from the amount getNewDagbok put on the entry, which
							// must be non-null; tekst ends as the brand of the last detail, or
							// stays empty when there are none.
							d.setBelop(d.getBelop().add(batchesBrandDetail.getGrossAmount()));
							tekst = batchesBrandDetail.getBrand();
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
			TellerImportUtil.saveDagbok(dagbokliste);
		}
	}

}
