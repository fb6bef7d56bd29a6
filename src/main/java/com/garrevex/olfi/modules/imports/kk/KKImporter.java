/*
 * Imports customer and invoice records from semicolon-separated text files in a folder into the
 * accounting database. importFolder reads every .txt file into memory and sorts it into customer
 * or invoice files by comparing its first 100 bytes with a fixed header. It then parses every data
 * line into CustomerObject or InvoiceObject values before writing anything. Next it creates or
 * updates customers and posts each invoice as one journal (dagbok) entry against the sales account
 * of the firm's fixed-price item, then renames the source files to .bak. Parsing goes by column
 * position only, so the order of cases in the switch statements must match the file layout.
 */
package com.garrevex.olfi.modules.imports.kk;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.regnskap.services.AccountingServiceUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KKImporter {
	
	// First 100 bytes of the header line of a KK customer file / invoice file
	private static final byte[] customerIdentifier = new byte[]{34,75,117,110,100,101,32,110,114,34,59,34,75,117,110,100,101,32,110,97,118,110,34,59,34,75,111,110,116,97,107,116,32,112,101,114,115,111,110,34,59,34,65,118,100,34,59,34,65,100,114,101,115,115,101,34,59,34,80,111,115,116,32,110,114,34,59,34,80,111,115,116,32,97,100,114,34,59,34,80,111,115,116,66,111,107,115,32,97,100,114,101,115,115,101,34,59,34,80,111};
	private static final byte[] invoiceIdentifier  = new byte[]{34,70,97,107,116,117,114,97,110,114,34,59,34,79,114,100,114,101,110,114,34,59,34,86,-27,114,82,101,102,34,59,34,70,97,107,116,117,114,97,100,97,116,111,34,59,34,66,101,116,102,114,105,115,116,34,59,34,75,117,110,100,101,110,114,34,59,34,75,117,110,100,101,97,118,100,34,59,34,75,117,110,100,101,114,101,102,34,59,34,79,114,100,114,101,100,97,116,111,34,59};

	/**
	 * Strips one pair of outer quotes per pass, as cleanUpInput does: the first pass turns
	 * "\"Test\"" into Test and the second leaves it unchanged. It then prints the first 100 bytes
	 * of a file as signed numbers, which throws ArrayIndexOutOfBoundsException if the file is
	 * shorter.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException {
    String input = "\"Test\"";
    if (input.startsWith("\"")) {
      input = input.substring(1);
    }
    if (input.endsWith("\"")) {
      input = input.substring(0, input.length() - 1);
    }
    System.out.println("input: " + input);
    if (input.startsWith("\"")) {
      input = input.substring(1);
    }
    if (input.endsWith("\"")) {
      input = input.substring(0, input.length() - 1);
    }
    System.out.println("input: " + input);
  	byte[] readBytes = FileUtil.readBytes(new File("C:\\kk\\Faktura.txt"));
  	for (int i = 0; i < 100; i++) {
  	  System.out.print(readBytes[i] + ", ");
  	}
	}
	
  public static void importFolder(File folder) throws Exception {
    // The fixed-price item is required because insertFaktura takes the sales account for every
    // invoice from its account code, and checking it first stops the import before any file is
    // read.
    if (!vareUtil.doItemExist(Workbench.getFirma().getFastprisvareid())) {
      throw new Exception("Fastprisvare er ikke definert i Firma");
    }
  	System.out.println("import folder: " + folder.getAbsolutePath());
  	// Only regular files whose names end in .txt, matched case-sensitively, are considered, so
  	// subfolders and files already renamed to .bak are skipped.
  	File[] listFiles = folder.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
	    	System.out.println("Accept file: " + pathname.getAbsolutePath());
	    	return pathname.isFile() && pathname.getName().endsWith(".txt");
			}
		});
  	Map<File, byte[]> fileContent = new HashMap<>();
  	List<File> customerFiles = new ArrayList<>();
  	List<File> invoiceFiles = new ArrayList<>();
  	List<CustomerObject> allCustomers = new ArrayList<>();
  	List<InvoiceObject> allInvoices = new ArrayList<>();
		// Every file is read and classified before anything is parsed or saved, so aborting here
		// or an IO error leaves the database unchanged.
		for (File f : listFiles) {
    	System.out.println("Leser inn fil: " + f.getName());
		  try {
	      byte[] readBytes = FileUtil.readBytes(f);
	      fileContent.put(f, readBytes);
	      if (isCustomerFile(readBytes)) {
	        System.out.println("er kundefil");
	      	customerFiles.add(f);
	      	continue;
	      }
	      if (isInvoiceFile(readBytes)) {
	        System.out.println("er fakturafil");
	      	invoiceFiles.add(f);
	      	continue;
	      }
	  		// For a file that matches neither header the user chooses: yes aborts the whole
	  		// import, while no skips only that file and goes on with the rest.
	  		if (QuestionDialogHelper.showQuestionMessageBox("Ukjent fil", "Filen '" + f.getAbsolutePath() + "' er ikke i KK format, ønsker du å avbryte hele importen?")) {
	  			MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
	  			return;
	  		}
			} catch (IOException ex) {
	  		MessageBox.createErrorMessageBox("IO feil", "Kunne ikke importere grunnet feil: " + ex.getLocalizedMessage(), ex);
	  		MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
	  		return;
		  }
		}
		// Every file is parsed before any record is stored, so a bad number or date in any line
		// throws here and aborts the import with nothing written.
		try {
      for (File f : customerFiles) {
        // The files are decoded with the single-byte ISO-8859-1 charset used by the KK header.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(fileContent.get(f)), StandardCharsets.ISO_8859_1));
        // Skips the header line, which was already used for classification.
        reader.readLine();
        String line;
        while ((line = reader.readLine()) != null) {
          if (line.trim().isEmpty()) {
            continue;
          }
          CustomerObject parseCustomer = parseCustomer(line);
          if (parseCustomer != null) {
            allCustomers.add(parseCustomer);
          }
        }
        // Drops the raw bytes once a file is parsed, since they are not read again.
        fileContent.remove(f);
      }
      for (File f : invoiceFiles) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(fileContent.get(f)), StandardCharsets.ISO_8859_1));
        reader.readLine();
        String line;
        while ((line = reader.readLine()) != null) {
          if (line.trim().isEmpty()) {
            continue;
          }
          InvoiceObject parseInvoice = parseInvoice(line);
          if (parseInvoice != null) {
          	allInvoices.add(parseInvoice);
          }
        }
        fileContent.remove(f);
      }
		} catch (Exception ex) {
  		MessageBox.createErrorMessageBox("Problem med import", "Det oppstod et problem under importen: " + ex.getLocalizedMessage(), ex);
  		MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
  		return;
		}
		// Customers are stored before invoices, so each journal entry's customer ledger number can
		// refer to a customer saved in this run. Exceptions from either step are not caught here,
		// and records saved before the failure stay saved.
		importCustomers(allCustomers);
		importInvoices(allInvoices);
		// The counts are of parsed records, so customers that already existed and were only
		// updated are included.
		MessageBox.createMessageBox("Import fullført", "Det ble importert: " + allInvoices.size() + " faktura\nDet ble importert eller oppdatert " + allCustomers.size() + " kunder").showDialog();
		// Files are renamed to .bak only after both import steps finish, so a processed folder is
		// not picked up again. A failed rename is reported to the user.
		for (File f : customerFiles) {
			// Each file is renamed only after both import steps finish, using the name returned by
			// getNextAvailableFile as the target.
			File ensureExtension = FileUtil.ensureExtension(f, "bak");
			File nextAvailableFile = FileUtil.getNextAvailableFile(ensureExtension);
			if (!f.renameTo(nextAvailableFile)) {
				MessageBox.createErrorMessageBox("Kunne ikke endre filnavn", "Filen '" + f.getAbsolutePath() + "' ble importert, men kunne ikke gis nytt navn. Flytt eller gi den nytt navn før neste import.").showDialog();
			}
		}
		for (File f : invoiceFiles) {
			File ensureExtension = FileUtil.ensureExtension(f, "bak");
			File nextAvailableFile = FileUtil.getNextAvailableFile(ensureExtension);
			if (!f.renameTo(nextAvailableFile)) {
				MessageBox.createErrorMessageBox("Kunne ikke endre filnavn", "Filen '" + f.getAbsolutePath() + "' ble importert, men kunne ikke gis nytt navn. Flytt eller gi den nytt navn før neste import.").showDialog();
			}
		}
  }

	private static boolean isCustomerFile(byte[] readBytes) {
	  // A file of 100 bytes or fewer never matches because the length check is strict;
	  // Arrays.copyOf cuts the content to exactly the identifier's length for the comparison.
	  if (readBytes != null && readBytes.length > 100) {
	  	byte[] copyOf = Arrays.copyOf(readBytes, 100);
	  	return Arrays.equals(copyOf, customerIdentifier);
	  }
	  return false;
  }

	private static boolean isInvoiceFile(byte[] readBytes) {
	  if (readBytes != null && readBytes.length > 100) {
	  	byte[] copyOf = Arrays.copyOf(readBytes, 100);
	  	return Arrays.equals(copyOf, invoiceIdentifier);
	  }
	  return false;
  }

	/**
	 * Removes at most one leading and one trailing double quote, so "\"Oslo\"" becomes Oslo, a
	 * lone quote becomes an empty string, and inner quotes are kept.
	 */
	private static String cleanUpInput(String input) {
	  if (input.startsWith("\"")) {
	    input = input.substring(1);
	  }
	  if (input.endsWith("\"")) {
	    input = input.substring(0, input.length() - 1);
	  }
	  return input;
  }

	private static CustomerObject parseCustomer(String line) {
	  // String.split drops trailing empty fields, and empty fields are skipped below, so missing
	  // columns leave the matching setters uncalled.
	  String[] split = line.split(";");
	  CustomerObject customerObject = new CustomerObject();
		for (int i = 0; i < split.length; i++) {
	    String input = split[i];
	    if (input == null || input.isEmpty()) {
	    	continue;
	    }
	    input = cleanUpInput(input);
	    // Column index maps directly to field, and any columns after index 14 are ignored.
	    switch (i) {
	    	case 0 :customerObject.setKundeNr(getInteger(input)); break;
	    	case 1 :customerObject.setKundeNavn(input); break;
	    	case 2 :customerObject.setKontaktPerson(input); break;
	    	case 3 :customerObject.setAvd(input); break;
	    	case 4 :customerObject.setAdresse(input); break;
	    	case 5 :customerObject.setPostNr(input); break;
	    	case 6 :customerObject.setPostAdr(input); break;
	    	case 7 :customerObject.setPostboksAdresse(input); break;
	    	case 8 :customerObject.setPostboksPostNr(input); break;
	    	case 9 :customerObject.setPostboksPostAdr(input); break;
	    	case 10 :customerObject.setLand(input); break;
	    	case 11 :customerObject.setTelefonNrPrivat(input); break;
	    	case 12 :customerObject.setTelefonNrArb(input); break;
	    	case 13 :customerObject.setMobilNr(input); break;
	    	case 14 :customerObject.setTelefaxNr(input); break;
	    }
	  }
	  return customerObject;
  }
	
	/**
	 * Invoices use the same positional parsing. A quoted empty field "\"\"" passes the empty check
	 * and becomes empty after cleanup, which yields null for the date and amount columns but a
	 * NumberFormatException for the integer columns 0 and 5.
	 */
	private static InvoiceObject parseInvoice(String line) throws ParseException {
	  String[] split = line.split(";");
	  InvoiceObject invoiceObject = new InvoiceObject();
		for (int i = 0; i < split.length; i++) {
	    String input = split[i];
	    if (input == null || input.isEmpty()) {
	    	continue;
	    }
	    input = cleanUpInput(input);
	    switch (i) {
      	case 0 :invoiceObject.setFakturaNr(getInteger(input)); break;
      	case 1 :invoiceObject.setOrdreNr(input); break;
      	case 2 :invoiceObject.setVaarRef(input); break;
      	case 3 :invoiceObject.setFakturadato(getDate(input)); break;
      	case 4 :invoiceObject.setBetfrist(getDate(input)); break;
      	case 5 :invoiceObject.setKundenr(getInteger(input)); break;
      	case 6 :invoiceObject.setKundeAvd(input); break;
      	case 7 :invoiceObject.setKunderef(input); break;
      	case 8 :invoiceObject.setOrdredato(getDate(input)); break;
      	case 9 :invoiceObject.setBestillingstype(input); break;
      	case 10 :invoiceObject.setFastpris(getBigDecimal(input)); break;
      	case 11 :invoiceObject.setVeriTimeLst(getBigDecimal(input)); break;
      	case 12 :invoiceObject.setVeriKappListe(getBigDecimal(input)); break;
      	case 13 :invoiceObject.setVeriExtOrdre(getBigDecimal(input)); break;
      	case 14 :invoiceObject.setTidligereFakturert(getBigDecimal(input)); break;
      	case 15 :invoiceObject.setSumEksMva(getBigDecimal(input)); break;
      	case 16 :invoiceObject.setFMva(getBigDecimal(input)); break;
      	case 17 :invoiceObject.setMoms(getBigDecimal(input)); break;
      	case 18 :invoiceObject.setSum(getBigDecimal(input)); break;
      	case 19 :invoiceObject.setTotalOrdreVerdi(getBigDecimal(input)); break;
      	case 20 :invoiceObject.setRestveriForBet(getBigDecimal(input)); break;
      	case 21 :invoiceObject.setRestveriEtterBet(getBigDecimal(input)); break;
      	case 22 :invoiceObject.setKid(input); break;
      }
	  }
	  return invoiceObject;
  }

	/**
	 * Throws NumberFormatException for anything other than a plain integer, including values with
	 * surrounding spaces.
	 */
	private static int getInteger(String input) {
	  return Integer.parseInt(input);
  }

	private static Date getDate(String input) throws ParseException {
	  if (input == null || input.isEmpty()) {
	  	return null;
	  }
	  // The value must carry a time part after the date; a date alone throws ParseException, which
	  // importFolder catches and turns into an aborted import.
	  return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(input);
  }

	private static BigDecimal getBigDecimal(String input) {
	  if (input == null || input.isEmpty()) {
	  	return null;
	  }
	  // Commas become decimal points, then every character other than a digit, point or minus is
	  // removed, so "1 234,50" becomes 1234.50. A value such as "1.234,50" becomes 1.234.50 and
	  // throws NumberFormatException, as does a value left empty.
	  input = input.replaceAll("[,]", ".").replaceAll("[^0-9.-]", "");
	  return new BigDecimal(input);
  }

	private static void importCustomers(List<CustomerObject> allCustomers) {
    for (CustomerObject customer : allCustomers) {
      createUpdateCustomer(customer);
    }
  }

	private static void importInvoices(List<InvoiceObject> allInvoices) {
		for (InvoiceObject invoice : allInvoices) {
			insertFaktura(invoice);
		}
  }
	
  /**
   * Maps an invoice to an invoice-journal record, where a negative sum gives type K and a zero or
   * positive sum gives F. The sum must be non-null.
   */
  private static faktjournalObject importInvoice(InvoiceObject invoice) {
    faktjournalObject faktjournal = new faktjournalObject();
    faktjournal.setOrdrenr(NumberUtil.extractInt(invoice.getOrdreNr()));
    faktjournal.setFakturadato(invoice.getFakturadato());
    faktjournal.setFakturanr(invoice.getFakturaNr() + "");
    faktjournal.setForfallsdato(invoice.getBetfrist());
    faktjournal.setKundeid(invoice.getKundenr());
    BigDecimal belop = invoice.getSum();
    if (belop.compareTo(BigDecimal.ZERO) == -1) {
    	faktjournal.setFakturatype("K");
    } else {
    	faktjournal.setFakturatype("F");
    }
    return faktjournal;
  }

	/**
	 * Creates and saves one journal entry per invoice, each in its own DBService. The invoice
	 * date, sum and column-16 value must be non-null, since a NullPointerException here leaves
	 * earlier invoices saved.
	 */
	private static void insertFaktura(InvoiceObject invoice) {
    DBService dagbokService = new DBService(dagbokObject.class);
    dagbokService.ny();
    dagbokObject dagbok = (dagbokObject) dagbokService.getModel();
    dagbok.setLoginid(Workbench.getUser().getSelgerid());
    dagbok.setArt(21);
    
    Date fdato = invoice.getFakturadato();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(fdato);
    // Calendar.MONTH counts from 0, so a date in March gives 2 + 1 = 3.
    dagbok.setPeriode(calendar.get(Calendar.MONTH) + 1);// 1-12
    dagbok.setAar(calendar.get(Calendar.YEAR));
    dagbok.setBilagsnr(invoice.getFakturaNr());
    String utgFakNr = invoice.getFakturaNr() + "";
    dagbok.setReferansenr(utgFakNr);
    dagbok.setBilagsdato(invoice.getFakturadato());
    // The column-16 value is treated as a fraction, so 0.25 becomes 25.00 before the output VAT
    // code lookup.
    BigDecimal vatPercent = invoice.getFMva().multiply(new BigDecimal(100));
    int vatCode = AccountingServiceUtil.getMvaKodeUtg(vatPercent);
    
    BigDecimal belop = invoice.getSum();
    // A negative sum is posted as a credit note, with the customer on the credit ledger side and
    // the sales account on the debit side; a zero or positive sum does the reverse. The stored
    // amount is the absolute value, so a sum of -500 is saved as 500 with the sides swapped.
    if (belop.compareTo(BigDecimal.ZERO) == -1) {
      //kreditnota
      dagbok.setKreditreskontronr(invoice.getKundenr());
		} else {
	    dagbok.setDebetreskontronr(invoice.getKundenr());
		}
    
    dagbok.setBelop(belop.abs());
    dagbok.setTekst("Utg.faktura " + utgFakNr);
    dagbok.setForfallsdato(invoice.getBetfrist());
    
    // Every invoice is posted to the sales account of the firm's fixed-price item, whatever the
    // invoice contains.
    kontokodeObject kontokodeObjectForVare = vareUtil.getKontokodeObjectForVare(Workbench.getFirma().getFastprisvareid());
    int salgpliktig = kontokodeObjectForVare.getSalgpliktig();
    if (belop.compareTo(BigDecimal.ZERO) == -1) {
      dagbok.setDebet(salgpliktig);
      dagbok.setDebet(salgpliktig);
      dagbok.setDebetkontonr(salgpliktig);
      dagbok.setDebetmvakode(vatCode);
    } else {
      dagbok.setKredit(salgpliktig);
      dagbok.setKredit(salgpliktig);
      dagbok.setKreditkontonr(salgpliktig);
      dagbok.setKreditmvakode(vatCode);
    }
    
    dagbokService.lagre(dagbokService.getModel());
  }

	/**
	 * Looks the customer up by number, creates a new record with that id if none exists, and
	 * otherwise overwrites the existing one. Contact person, the PO box fields and the private
	 * phone are parsed but not copied; the work phone goes to the telefon field and the department
	 * to the EDI location.
	 */
	private static void createUpdateCustomer(CustomerObject customer) {
    DBService kundeService = new DBService(kundeObject.class);
    kundeObject kunde = KundeUtils.getKunde(customer.getKundeNr());
    if (kunde == null) {
      kunde = (kundeObject) kundeService.ny();
      kunde.setKundeid(customer.getKundeNr());
    }
    kunde.setAdresse1(customer.getAdresse());
    kunde.setEdilokasjon(customer.getAvd());
    kunde.setNavn(customer.getKundeNavn());
    kunde.setLandnavn(customer.getLand());
    kunde.setMobil(customer.getMobilNr());
    kunde.setPostnrid(customer.getPostNr());
    kunde.setPoststed(customer.getPostAdr());
    kunde.setTelefax(customer.getTelefaxNr());
    kunde.setTelefon(customer.getTelefonNrArb());
    kundeService.lagre(kunde);
  }
	
}
