/*
 * Imports one Teller settlement XML file (2016 layout) as diary lines, run as a progress action.
 * The constructor stores the file and the chosen company, customer, art and account ids.
 * getRunnables hands a single ImportFilesRunnable to the progress dialog. Its run parses the file,
 * builds the diary lines for every settlement in memory through importFile, saves them in one
 * call, and only then renames the file through TellerImportUtil.renameToOld.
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
import com.garrevex.tellerxmlbinding.settlement.TelllerSettlementBinder;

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

import no.teller.app.xmlschema.settlementreport.SchemaRoot;

public class ImportTellerFileNew2016 extends AbstractProgressAction
{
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
	 * All ids are stored unchanged for the runnable; TellerImportController passes its dialog
	 * selections here, with companyId already checked to be a non-zero integer.
	 */
	public ImportTellerFileNew2016(File fileToImport, int companyId, int customerId, int artId, int mainAccountId, int feeAccountId)
	{
		if (TITLE != null)
		{
			putValue(Action.NAME, TITLE);
		}

		if (ICON != null)
		{
			putValue(Action.SMALL_ICON, ICON);
		}

		if (TOOLTIP != null)
		{
			putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		}

		this.fileToImport = fileToImport;
		this.companyId = companyId;
		this.customerId = customerId;
		this.artId = artId;
		this.mainAccountId = mainAccountId;
		this.feeAccountId = feeAccountId;
	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog)
	{
		// A single runnable, given the dialog as its progress worker, so each action imports
		// exactly one file.
		return new Runnable[]
		{ new ImportFilesRunnable(dialog) };
	}

	private class ImportFilesRunnable extends ProgressRunnable
	{
		public ImportFilesRunnable(ProgressWorker... worker)
		{
			super("Importer", worker);
		}

		@Override
		public void run()
		{
			try
			{
				setProgressText("Importer " + fileToImport.getName());
				// Parsing comes first, so a file that does not bind to the schema raises
				// JAXBException here and gets the format message; any other failure, including one
				// from importFile or renameToOld, falls to the general message.
				SchemaRoot rootXmlNode = TelllerSettlementBinder.getSchemaRootFromXmlFile(fileToImport);
				importFile(rootXmlNode);
				// Reached only when importFile returned normally, so a file whose lines were not
				// saved keeps its name.
				TellerImportUtil.renameToOld(fileToImport, this);
			}
			catch (JAXBException t)
			{
				addErrorMessage("Filen følger ikke Teller xml formatets standard.", t);
			}
			catch (Throwable t)
			{
				addErrorMessage("Kunne ikke importere fil", t);
			}
		}

		private void importFile(SchemaRoot rootXmlNode) throws Exception
		{
			// Zero means no voucher number has been fetched yet; the first settlement's date fills
			// it, and as long as getBilagsNr returns non-zero every line of the whole file shares
			// that one number.
			int bilagsnr = 0;
			List<dagbokObject> dagbokliste = new ArrayList<>();

			// Called before any line is built, with the card acceptor number from the file; an
			// exception from it ends the import with nothing saved.
			TellerImportUtil.verifyFile(companyId, mainAccountId, feeAccountId, rootXmlNode.getCardAcceptorDetailsInfo().getParentCardAcceptorNum());

			for (SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo settlement : rootXmlNode.getCardAcceptorDetailsInfo().getPaymentsInfo())
			{
				Date bilagsdato = XMLUtils.getDate(settlement.getActualSettlementDate());

				if (bilagsnr == 0)
				{
					Calendar c = Calendar.getInstance();
					c.setTime(bilagsdato);
					// Only the year of the settlement date is passed, e.g. a first settlement
					// dated in 2016 asks getBilagsNr for art artId and year 2016.
					bilagsnr = regnskapUtil.getBilagsNr(artId, c.get(Calendar.YEAR));
				}

				BigDecimal expected = settlement.getExpectedNetSettlementAmount();

				// Distinct card product names over all batches, kept in first-seen order; the
				// joined text labels this settlement's fee lines and net line.
				Set<String> brands = new LinkedHashSet<>();
				for (SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo batch : settlement.getBatchInfo())
				{
					for (SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo.TransactionLevel transacton : batch.getTransactionLevel())
					{
						brands.add(transacton.getCardSchemeProductName());
					}
				}
				String brandText = SqlUtil.listToSqlListInStatement(brands, false);

				dagbokObject diaryLine;

				// Service charge and other fees each give a debit on the fee account for their
				// absolute value, and only when present and non-zero, so a settlement without fees
				// adds no fee lines.
				if (settlement.getServiceChargeAmount() != null && settlement.getServiceChargeAmount().signum() != 0)
				{
					diaryLine = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
					diaryLine.setDebetkontonr(feeAccountId);
					diaryLine.setBelop(settlement.getServiceChargeAmount().abs());
					diaryLine.setTekst(brandText);
					dagbokliste.add(diaryLine);
				}

				if (settlement.getOtherFeesAmount() != null && settlement.getOtherFeesAmount().signum() != 0)
				{
					diaryLine = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
					diaryLine.setDebetkontonr(feeAccountId);
					diaryLine.setBelop(settlement.getOtherFeesAmount().abs());
					diaryLine.setTekst(brandText);
					dagbokliste.add(diaryLine);
				}

				dagbokObject d;

				d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);
				// The sign of the expected net amount picks the side: e.g. -150.00 credits the
				// main account with 150.00, while zero or a positive amount debits it.
				if (expected.compareTo(BigDecimal.ZERO) == -1)
				{
					d.setKreditkontonr(mainAccountId);
				}
				else
				{
					d.setDebetkontonr(mainAccountId);
				}
				d.setBelop(expected.abs());
				d.setTekst(brandText);
				dagbokliste.add(d);

				for (SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo batch : settlement.getBatchInfo())
				{
					// Batches passing isValidRef2_2016 get one customer line per transaction; any
					// other batch is collapsed into one line for the default customer.
					if (TellerImportUtil.isValidRef2_2016(batch))
					{
						List<SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo.TransactionLevel> transactionList = batch.getTransactionLevel();

						for (SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo.TransactionLevel transaction : transactionList)
						{
							d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);

							String ref2 = transaction.getTransactionRefNum2();
							// A reference that yields customer id 0 falls back to the customer
							// chosen in the dialog.
							int id = TellerImportUtil.getCustomerIdFromRefnr(ref2);
							if (id == 0)
							{
								id = customerId;
							}

							// A negative original amount debits the customer subledger and any
							// other amount credits it, always with the absolute amount.
							if (transaction.getTransactionOriginalAmount().compareTo(BigDecimal.ZERO) == -1)
							{
								d.setDebetreskontronr(id);
							}
							else
							{
								d.setKreditreskontronr(id);
							}
							d.setBelop(transaction.getTransactionOriginalAmount().abs());
							d.setReferansenr(ref2);
							d.setTekst(transaction.getCardSchemeProductName());
							dagbokliste.add(d);
						}
					}
					else
					{
						List<SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo.TransactionLevel> transactionList = batch.getTransactionLevel();
						// The line's amount is summed from its initial value plus each
						// transaction's settlement amount, not its original amount; e.g. 200.00
						// and -50.00 give 150.00, credited to customerId.
						d = TellerImportUtil.getNewDagbok(artId, bilagsdato, bilagsnr);

						String tekst = "";
						for (SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo.TransactionLevel batchesBrandDetail : transactionList)
						{
							d.setBelop(d.getBelop().add(batchesBrandDetail.getTransactionSettlementAmount()));
							// Overwritten on each pass, so the line carries the last transaction's
							// product name, or an empty text when the batch has no transactions.
							tekst = batchesBrandDetail.getCardSchemeProductName();
						}

						if (d.getBelop().compareTo(BigDecimal.ZERO) == -1)
						{
							d.setDebetreskontronr(customerId);
						}
						else
						{
							d.setKreditreskontronr(customerId);
						}
						d.setBelop(d.getBelop().abs());

						// The lookup uses the absolute total; a null result leaves the reference
						// as getNewDagbok set it.
						String refnr = TellerImportUtil.getRefForCustomer(customerId, d.getBelop());
						if (refnr != null)
						{
							d.setReferansenr(refnr);
						}

						d.setTekst(tekst);
						dagbokliste.add(d);
					}
				}
			}

			// Lines from every settlement are saved together at the end; an exception anywhere
			// above means saveDagbok is never reached.
			TellerImportUtil.saveDagbok(dagbokliste);
		}
	}
}
