/*
 * Imports a BestValue export file into the database as a progress task. run parses the file once
 * through BestValueUtil and then, according to three flags, creates or updates customers and
 * stores kasse and faktura rows as dagbokObject records under the voucher types passed to the
 * constructor. Each record block is text whose first line is a header, so every loop skips index
 * 0. Fields arrive joined by " ;", which is why each value is trimmed after splitting on ";".
 * Voucher numbers are cached in fields and shared by the rows of one kind within a run.
 */
package com.garrevex.olfi.modules.regnskap.bestvalue;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class BestValueImporter extends ProgressRunnable {
	/**
	 * Voucher types chosen in the window, passed to setArt for every kasse or faktura record
	 * respectively.
	 */
	private int kasseart = 0;
	private int faktart = 0;
	/**
	 * Zero means not fetched yet; the first row with a valid date gets a number from
	 * regnskapUtil.getBilagsNr for its year, and every later row of the same kind reuses that
	 * number.
	 */
	private int bilagsnr = 0;
	private int bilagsnrfakt = 0;

	private File file;
	private boolean customer;
	private boolean kasse;
	private boolean fakt;
	/**
	 * Parses the eight-digit dates in the file, for example 20110105 for 5 January 2011.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");


	public BestValueImporter(File file, boolean customer, boolean kasse, boolean fakt, int kasseart, int fakturaart,  ZProgressDialog... dialog) {
		super("Importerer fra BestValue", dialog);
		this.kasseart = kasseart;
		this.faktart = fakturaart;
		this.file = file;
		this.customer = customer;
		this.kasse = kasse;
		this.fakt = fakt;
	}

	@Override
	public void run() {

		setProgressText("importerer fra BestValue...");
		BestValueUtil u = new BestValueUtil(file);


		// import customers
		if (customer) {
			String kunder = u.getCustomerBuffer();
			// A file without a customer section leaves the buffer null, which is handled as zero
			// lines.
			String[] kundeArray = kunder == null ? new String[0] : kunder.split("\n");

			setProgressText("Legger inn " + kundeArray.length + " kunder...");
			addCompletionMessage("Legger inn " + kundeArray.length + " kunder...");
			for (int i = 0; i < kundeArray.length; i++) {
				if (i != 0) updateBestValueCustomer(kundeArray[i]);
			}

		}

		// insert in kasse
		if (kasse) {
			// Each list element is a whole section rather than a single row, so the count shown is
			// the number of sections.
			List kasseList = u.getDagbokList();
			addCompletionMessage("Legger inn " + kasseList.size() + " i kasse...");
			setProgressText("Legger inn " + kasseList.size() + " i kasse...");
			for (int i = 0; i < kasseList.size(); i++) {
				String v = (String) kasseList.get(i);
				insertKasseList(v);
			}
		}

		// insert fakt
		if (fakt) {
			List fakturaList = u.getFakturaList();
			addCompletionMessage("Legger inn " + fakturaList.size() + " faktura...");
			setProgressText("Legger inn " + fakturaList.size() + " faktura...");
			for (int i = 0; i < fakturaList.size(); i++) {
				String v = (String) fakturaList.get(i);
				insertFakturaList(v);
			}
		}


	}


    /**
     * Looks the customer up by the first field; when nothing matches, getDbkey is null and a new
     * model is created before fields are copied and saved.
     */
    private void updateBestValueCustomer(String s) {
        String[] array = s.split(";");
        DBService cust = null;
        cust = new DBService<kundeObject>(kundeObject.class);
        cust.hente(ModelObject.DATA_EQUAL, array[0].trim());


        if (((kundeObject) cust.getModel()).getDbkey() == null)
            cust.ny();

        // A parse error or a line with too few fields is only printed; lagre still runs and saves
        // whatever was copied before the failure.
        try {
            putKundedataInObject(array, (kundeObject) cust.getModel());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cust.lagre(cust.getModel());
    }

	private void insertFakturaList(String k) {
		String[] array = k.split("\n");
		for (int i = 0; i < array.length; i++) {
			if (i == 0) continue;
			insertFaktura(array[i]);
		}

	}

	/**
	 * Rows whose date field is not exactly eight characters are dropped after ny() without being
	 * saved.
	 */
	private void insertFaktura(String k) {
		DBService dd = new DBService<dagbokObject>(dagbokObject.class);
		String[] array = k.split(";");

		dd.ny();
		dagbokObject d = (dagbokObject) dd.getModel();
		d.setLoginid(Workbench.getUser().getSelgerid());
		d.setArt(this.faktart);
		// Field layout: 0 reference, 1 date, 4 text, 5 and 7 the debet and kredit reskontro
		// numbers, 6 and 8 their mva codes, 9 amount, 11 due date.
		String da = array[1].trim();
		if (da.length() == 8) {
			String aar = da.substring(0,4);
			String per = da.substring(4,6);
			// For 20110105, aar is 2011 and per is "01", giving periode 1.
			d.setPeriode(Integer.parseInt(per));
			d.setAar(Integer.parseInt(aar));
			if (bilagsnrfakt == 0) bilagsnrfakt = regnskapUtil.getBilagsNr(this.faktart, Integer.parseInt(aar));
			d.setBilagsnr(this.bilagsnrfakt);
			d.setReferansenr(array[0].trim());

			try {
				d.setBilagsdato(sdf.parse(da));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Empty reskontro fields leave the number unset instead of failing in parseInt.
			if (array[5].trim().length() != 0) d.setDebetreskontronr(Integer.parseInt(array[5].trim()));
			d.setDebetmvakode(getMvaCode(array[6]));
			if (array[7].trim().length() != 0) d.setKreditreskontronr(Integer.parseInt(array[7].trim()));
			d.setKreditmvakode(getMvaCode(array[8]));
			// An empty or non-numeric amount throws NumberFormatException here, and this class
			// does not catch it.
			d.setBelop(new BigDecimal(array[9].trim()));
			d.setTekst(array[4].trim());
			try {
				// A missing or unparseable due date only prints a trace and leaves forfallsdato
				// unset.
				String df = array[11].trim();
				d.setForfallsdato(sdf.parse(df));
			} catch (Exception e) {
				e.printStackTrace();
			}

			dd.lagre(dd.getModel());
		}




	}

	private void insertKasseList(String k) {
		String[] array = k.split("\n");
		for (int i = 0; i < array.length; i++) {
			if (i == 0) continue;
			insertKasse(array[i]);
		}
	}

	private void insertKasse(String k) {
		DBService dd = new DBService<dagbokObject>(dagbokObject.class);
		String[] array = k.split(";");

		dd.ny();
		dagbokObject d = (dagbokObject) dd.getModel();
		d.setLoginid(Workbench.getUser().getSelgerid());
		d.setArt(this.kasseart);
		// ex: 20110105
		String da = array[1].trim();
		if (da.length() == 8) {
			String aar = da.substring(0,4);
			String per = da.substring(4,6);
			d.setPeriode(Integer.parseInt(per));
			d.setAar(Integer.parseInt(aar));
			if (bilagsnr == 0) bilagsnr = regnskapUtil.getBilagsNr(this.kasseart, Integer.parseInt(aar));
			d.setBilagsnr(this.bilagsnr);
			// Kasse rows carry no separate due date, so forfallsdato takes the voucher date; parse
			// failures are silently ignored.
			try {
				d.setBilagsdato(sdf.parse(da));
				d.setForfallsdato(sdf.parse(da));
			} catch (Exception e) {}

			if (array[5].trim().length() != 0) d.setDebetreskontronr(Integer.parseInt(array[5].trim()));
			d.setDebetmvakode(getMvaCode(array[6]));
			if (array[7].trim().length() != 0) d.setKreditreskontronr(Integer.parseInt(array[7].trim()));
			d.setKreditmvakode(getMvaCode(array[8]));
			d.setBelop(new BigDecimal(array[9].trim()));
			d.setTekst(array[4].trim());
			dd.lagre(dd.getModel());
		}




	}

    /**
     * kundeid is taken from field 0 only when it is still 0; empty fields leave stored values as
     * they are. Mapping: 1 navn, 2 and 3 address lines, 4 poststed, 5 postnr, 6 phone, 7 fax, 8
     * email.
     */
    private void putKundedataInObject(String[] v, kundeObject k) throws Exception {
        if (k.getKundeid() == 0)
            k.setKundeid(Integer.parseInt(v[0].trim()));

        if (v[1] != null && v[1].length() != 0)
            k.setNavn(v[1].trim());

        if (v[2] != null && v[2].length() != 0)
            k.setAdresse1(v[2].trim());

        if (v[3] != null && v[3].length() != 0)
            k.setAdresse2(v[3].trim());

		if (v[5] != null && v[5].length() != 0)
			k.setPostnrid(v[5].trim());

        if (v[4] != null && v[4].length() != 0)
            k.setPoststed(v[4].trim());

        if (v[6] != null && v[6].length() != 0)
            k.setTelefon(v[6].trim());

        if (v[7] != null && v[7].length() != 0)
            k.setTelefax(v[7].trim());

        if (v[8] != null && v[8].length() != 0)
            k.setEmail(v[8].trim());
    }


	/**
	 * Maps source codes 3, 1, 2 and 0 to 20, 21, 22 and 9; any other integer passes through
	 * unchanged and anything unparseable becomes 9. For example " 1 " gives 21, "25" gives 25 and
	 * "x" gives 9.
	 */
	private int getMvaCode(String x) {
		if (x.trim().equalsIgnoreCase("3")) return 20;
		if (x.trim().equalsIgnoreCase("1")) return 21;
		if (x.trim().equalsIgnoreCase("2")) return 22;
		if (x.trim().equalsIgnoreCase("0")) return 9;
        try {
            return new Integer(x.trim());
        } catch (Exception e) {
            return 9;
        }

	}


}
