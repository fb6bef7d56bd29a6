/*
 * Static helpers for importing Teller settlement files into dagbok entries. They create and save
 * dagbokObject rows, rename the processed file, check the merchant number and the ref2 field of
 * parsed batches, and look up reskontro postings by amount, customer or reference. An entry built
 * by getNewDagbok is only stored once it is passed to saveDagbok. The three isValidRef2 variants
 * apply one test to three parsed schemas, and both reskontro lookups close their jData query in a
 * finally block so it is released even when the query throws.
 */
package com.garrevex.olfi.modules.regnskap.tellerimport;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.tellerbinding.Batch;
import com.garrevex.tellerbinding.Transaction;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import no.teller.weeksettlement.SchemaRoot;

public class TellerImportUtil {
	public static void saveDagbok(List<dagbokObject> dagboks) {
		for (dagbokObject dagbok : dagboks) {
			// A fresh DBService is created and lagre called once per entry, so each dagbokObject
			// is saved on its own; an empty list saves nothing.
			DBService dbService = new DBService<dagbokObject>(dagbokObject.class);
			dbService.lagre(dagbok);
		}
	}

	/**
	 * Marks an imported file by appending ".old" to its name; a failed rename is reported on runnable.
	 */
	public static void renameToOld(File fileToImport, ProgressRunnable runnable) {
		// The target stays in the same directory with the suffix added to the full name, so
		// uke12.xml becomes uke12.xml.old.
		File target = new File(fileToImport.getParentFile(), fileToImport.getName() + ".old");
		// renameTo reports failure by returning false rather than throwing, so the file keeps its
		// old name and only an error message is recorded.
		if (!fileToImport.renameTo(target)) {
			runnable.addErrorMessage("Filen ble importert, men kunne ikke gis nytt navn: " + fileToImport.getName(),
					new IllegalStateException("Kunne ikke endre navn til " + target.getAbsolutePath()));
		}
	}

	public static dagbokObject getNewDagbok(int art, Date bilagsdato, int bilagsnr) {
		DBService dbService = new DBService<dagbokObject>(dagbokObject.class);
		// ny prepares a new model inside the service, which getModel then hands back for filling.
		dbService.ny();
		dagbokObject dagbok = (dagbokObject) dbService.getModel();
		dagbok.setLoginid(Workbench.getUser().getSelgerid());
		dagbok.setArt(art);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(bilagsdato);
		// Calendar.MONTH is zero-based, so a March date gives periode 3; month and year are read
		// in the default time zone.
		dagbok.setPeriode(calendar.get(Calendar.MONTH) + 1);
		dagbok.setAar(calendar.get(Calendar.YEAR));
		dagbok.setBilagsnr(bilagsnr);
		dagbok.setBilagsdato(bilagsdato);
		// The due date is simply the voucher date.
		dagbok.setForfallsdato(bilagsdato);
		return dagbok;
	}

	/**
	 * Sjekker om ref2 i fila er fyllt ut med gyldig verdi
	 */
	public static boolean isValidRef2(SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo batchInfo) {
		List<SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo.TransactionLevel> levels = batchInfo.getTransactionLevel();
		// Only the first transaction decides the result, since every path through the loop body
		// returns; a batch with no transactions counts as valid.
		for (SchemaRoot.CardAcceptorDetailsInfo.WeekLevelPaymentInfo.PaymentsInfo.BatchInfo.TransactionLevel transaction : levels) {
			String ref = transaction.getTransactionRefNum2();
			if (ref == null) {
				return false;
			}
			ref = ref.trim();
			// After trimming, every zero is removed, so an all-zero ref such as 0000 becomes empty
			// and is rejected, while 0105 leaves 15 and is accepted.
			ref = ref.replaceAll("0", "");
			if (ref.length() != 0) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Sjekker om ref2 i fila er fyllt ut med gyldig verdi
	 */
	public static boolean isValidRef2(Batch batch) {
		List<Transaction> transactions = batch.getTransactions();
		// Same rule as the schema overload: the first transaction's getTransRef2 alone decides,
		// and an empty batch is valid.
		for (Transaction transaction : transactions) {
			String ref = transaction.getTransRef2();
			if (ref == null) {
				return false;
			}
			ref = ref.trim();
			ref = ref.replaceAll("0", "");
			if (ref.length() != 0) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Verify that the merchant number in the file corresponds to the company id in setup
	 */
	static void verifyFile(int companyId, int mainAccountId, int feeAccountId,
			com.garrevex.tellerbinding.SchemaRoot rootXmlNode) throws Exception {
		// The merchant number is compared as an int here, unlike the String overload.
		int merch = rootXmlNode.getMerchants().getMerchantNo();
		if (merch != companyId) {
			throw new Exception("Feil Merchant no.\n"
					+ "Filen inneholder data mot selskap " + merch
					+ ", men ditt oppsettet er mot " + companyId);
		}
	}

	static void verifyFile(int companyId, int mainAccountId, int feeAccountId,
			String merchantId) throws Exception {
		// The id is compared as text, so a null merchant id passes, and 0123 fails against company
		// 123.
		if (merchantId != null && !merchantId.equals(Integer.toString(companyId))) {
			throw new Exception("Feil Merchant no.\n"
					+ "Filen inneholder data mot selskap " + merchantId
					+ ", men ditt oppsettet er mot " + companyId);
		}
	}

	/**
	 * Retrieves a referencenumber from reskontro with the given amount and customer id
	 */
	public static String getRefForCustomer(int kundeid, BigDecimal belop) {
		String ref = null;
		jData data = new jData();
		try {
			// Reads MOTPOSTNR from unpaid (betalt=0), reskontrotype 0 postings of this customer
			// whose amount equals belop as written by BigDecimal.toString.
			data.query("SELECT distinct reskontroposter.MOTPOSTNR as refnr "
					+ "FROM reskontroposter "
					+ "where betalt=0 "
					+ "and reskontroposter.belop=" + belop + "  "
					+ "and reskontrotype=0 "
					+ "and reskontroposter.RESKONTRONR=" + kundeid + "");

			// Only the first row is used; the result stays null when nothing matches.
			if (data.gotoFirst()) {
				ref = data.getPropertyString("refnr");
			}
		} finally {
			data.close();
		}
		return ref;
	}

	public static int getCustomerIdFromRefnr(String ref) {
		int customerId = 0;
		jData data = new jData();
		try {
			// Quotes are doubled so the reference cannot break out of the SQL literal
			data.query("SELECT distinct reskontroposter.RESKONTRONR as nr "
					+ "FROM reskontroposter "
					+ "where betalt=0 "
					+ "and referansenr='" + String.valueOf(ref).replace("'", "''") + "' "
					+ "and reskontrotype=0");

			// Yields the RESKONTRONR of the first matching unpaid posting, or 0 when none matches;
			// String.valueOf turns a null ref into the text null rather than throwing.
			if (data.gotoFirst()) {
				customerId = data.getPropertyint("nr");
			}
		} finally {
			data.close();
		}
		return customerId;
	}

	/**
	 * Sjekker om ref2 i fila er fyllt ut med gyldig verdi
	 */
	static boolean isValidRef2_2016(no.teller.app.xmlschema.settlementreport.SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo batchInfo) {
		List<no.teller.app.xmlschema.settlementreport.SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo.TransactionLevel> levels = batchInfo.getTransactionLevel();
		for (no.teller.app.xmlschema.settlementreport.SchemaRoot.CardAcceptorDetailsInfo.PaymentsInfo.BatchInfo.TransactionLevel transaction : levels) {
			String ref = transaction.getTransactionRefNum2();
			if (ref == null) {
				return false;
			}
			ref = ref.trim();
			ref = ref.replaceAll("0", "");
			if (ref.length() != 0) {
				return true;
			}
			return false;
		}
		return true;
	}
}
