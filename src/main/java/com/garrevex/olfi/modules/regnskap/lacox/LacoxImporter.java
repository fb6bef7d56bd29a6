package com.garrevex.olfi.modules.regnskap.lacox;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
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

/**
 * Imports data from a file that LacoxUtil parses when the importer is built, running as a progress
 * task. With customer set, each customer row is inserted or updated by customer number. With fakt
 * set, each invoice block becomes journal rows, with one voucher number per block. In every block
 * the first line is a header and is skipped.
 */
public class LacoxImporter extends ProgressRunnable {
	
	private LacoxUtil util;
	
	private boolean customer;
	private boolean kasse;
	private boolean fakt;
	
	private int kasseart = 0;
	private int faktart = 0;
	
	private int bilagsnr = 0;
	private int bilagsnrfakt = 0;
	private int bilagsaarfakt = 0;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

	
	
	public LacoxImporter(File fil, boolean customer, boolean kasse, boolean fakt, int kasseart, int fakturaart, ZProgressDialog dialog) {
		super("Lacox Importer", new ProgressWorker[]{dialog});
		this.util = new LacoxUtil(fil);
		this.kasseart = kasseart;
		this.faktart = fakturaart;
		this.fakt = fakt;
		this.customer = customer;
		this.kasse = kasse;
	}
	@Override
	public void run() {
		if (customer) {
			resetProgress();
			setProgressText("Importerer kunder...");
			// Rows are joined by newlines. The first row is the header built by LacoxUtil, so the
			// loop skips index 0 but still counts it as progress.
			String v = util.getCustomerBuffer();
			if (v != null) {
				String[] array = v.split("\n");
				this.setMaximumProgress(array.length);
				for (int i = 0; i < array.length; i++) {
					if (i != 0) {
						updateBestValueCustomer(array[i]);
					}					
					this.addProgress();
				}
			} else {
				addCompletionMessage("Ingen kunder å importere.");
			}
		}
		if (fakt) {
			this.resetProgress();
			this.setIndeterminate(true);
			setProgressText("Importerer faktura...");
			List l = util.getFakturaList();
			setMaximumProgress(l.size());
			// The bar stays indeterminate when there are three or fewer invoice blocks.
			if (l.size() > 3) {
				this.setIndeterminate(false);
			}
			for (int i = 0; i < l.size(); i++) {				
				String v = (String)l.get(i);				
				insertFakturaList(v);
				addProgress();
			}
		}
		StringBuffer report = new StringBuffer();
		report.append("\nImport fra Lacox ferdig!\n");
		addCompletionMessage(report.toString());
	}
		
	private void insertFakturaList(String k) {
		String[] array = k.split("\n");
		// Resetting to 0 forces a new voucher number for the first row of each block.
		this.bilagsnrfakt = 0;
		for (int i = 0; i < array.length; i++) {
			if (i != 0) {
				insertFaktura(array[i]);
			}  
		}
		
	}
	/**
	 * Fields are read by position after splitting on ";": 0 date (yyyyMMdd), 3 reference, 6 text,
	 * 7 and 10 the debit and credit subledger, 9 and 12 the debit and credit VAT code, 13 the
	 * amount, and 15 the due date. A row whose date is not eight characters is skipped completely.
	 * A non-numeric amount or subledger throws out of the import.
	 */
	private void insertFaktura(String k) {
		DBService dd = new DBService(dagbokObject.class);
		String[] array = k.split(";");
		dd.ny();
		dagbokObject d = (dagbokObject) dd.getModel();
		d.setLoginid(Workbench.getUser().getSelgerid());
		d.setArt(this.faktart);
		String da = array[0].trim();
		if (da.length() == 8) {
			// The year is characters 0 to 3 and the period is characters 4 and 5 of the date.
			String aar = da.substring(0, 4);
		  	String per = da.substring(4, 6);
			d.setPeriode(Integer.parseInt(per));
			d.setAar(Integer.parseInt(aar));
			
			// One voucher number is fetched per invoice block, and again whenever the row's year
			// changes, using that row's year.
			if (bilagsnrfakt == 0 || bilagsaarfakt != Integer.parseInt(aar)) {
				this.bilagsnrfakt = regnskapUtil.getBilagsNr(faktart, Integer.parseInt(aar));
				this.bilagsaarfakt = Integer.parseInt(aar);
			} 
			d.setBilagsnr(bilagsnrfakt);
			d.setReferansenr(array[3].trim());
			try {				
				d.setBilagsdato(sdf.parse(da));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (array[7].trim().length() != 0) {
				d.setDebetreskontronr(Integer.parseInt(array[7].trim())); 
			}
			d.setDebetmvakode(getMvaCode(array[9]));
			if (array[10].trim().length() != 0) {
				d.setKreditreskontronr(Integer.parseInt(array[10].trim()));
			}
			d.setKreditmvakode(getMvaCode(array[12]));
			d.setBelop(new BigDecimal(array[13].trim()));			
			d.setTekst(array[6].trim());
			String df = null;
			// A missing or unparsable due date is ignored. This includes a row too short to have
			// column 15, because the caught exception also covers the index error.
			try {	
				df = array[15].trim();
				d.setForfallsdato(sdf.parse(df));
			} catch (Exception e) {
			}
			dd.lagre(dd.getModel());
		}
	}	
	private void updateBestValueCustomer(String s) {
		
		String[] array = s.split(";");	  	
	  	DBService cust = new DBService(kundeObject.class);
	  	// Looks the customer up by column 0. When nothing is found, the model has no dbkey and a
	  	// blank model is started, so the save below inserts rather than updates.
	  	cust.hente(ModelObject.DATA_EQUAL, array[0].trim());	  		  	
	  	if (((kundeObject)cust.getModel()).getDbkey() == null) {
	  		cust.ny();
	  	}
	  	// A failure while copying fields is only printed. The model is still saved with whatever
	  	// was set before the failure.
	  	try {
	  		putKundedataInObject(array, (kundeObject)cust.getModel());
	  	} catch (Exception ex) {
	  		ex.printStackTrace();
	  	}
	  	cust.lagre(cust.getModel());	  	
	}
	/**
	 * An empty column leaves the existing value, so updates only overwrite fields the file fills.
	 * The customer number is set only when the model has none, which is the case for a new record.
	 * Note that column 5 is the postal code and column 4 the place.
	 */
	private void putKundedataInObject(String[] v, kundeObject k) throws Exception {
		// 0 = kundenr // MUST BE FILLED!
		if (k.getKundeid() == 0) {
			k.setKundeid(Integer.parseInt(v[0].trim()));
		}
		if (v[1] != null && v[1].length() != 0) {
			k.setNavn(v[1].trim());
		}
		if (v[2] != null && v[2].length() != 0) {
			k.setAdresse1(v[2].trim());
		}
		if (v[3] != null && v[3].length() != 0) {
			k.setAdresse2(v[3].trim());
		}
		if (v[5] != null && v[5].length() != 0) {
			k.setPostnrid(v[5].trim());
		}
		if (v[4] != null && v[4].length() != 0) {
			k.setPoststed(v[4].trim());
		}
		if (v[6] != null && v[6].length() != 0) {
			k.setTelefon(v[6].trim());
		}
		if (v[7] != null && v[7].length() != 0) {
			k.setTelefax(v[7].trim());
		}
	}
	
	/**
	 * Maps file VAT codes 3, 1, 2 and 0 to 21, 20, 22 and 9. Any other number passes through
	 * unchanged, so "25" gives 25. Non-numeric text such as "x" gives 9.
	 */
	private int getMvaCode(String x) {
		if (x.trim().equalsIgnoreCase("3")) {
			return 21;
		} else if (x.trim().equalsIgnoreCase("1")) {
			return 20;
		} else if (x.trim().equalsIgnoreCase("2")) {
			return 22;
		} else if (x.trim().equalsIgnoreCase("0")){
			return 9;
		} else {
			try {
				return new Integer(x.trim());
			} catch (Exception e) {
				return 9;
			}
		}
	}

}
