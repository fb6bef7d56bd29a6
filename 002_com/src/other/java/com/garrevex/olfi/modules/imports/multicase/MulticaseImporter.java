/*
 * Imports a tab-separated Multicase invoice journal file into the accounting diary. importFile
 * wraps the work in a ProgressRunnable whose run method reads every row through readFile and then
 * passes the rows to importMulticaseLine. Rows with an account below 9999 become ledger journal
 * lines with a split-off VAT line. Other rows become a customer insert or update plus an invoice
 * journal that is converted straight into diary entries. The ledger lines are converted to diary
 * entries afterwards, added to the same list, checked against existing accounts and saved in one
 * call.
 */
package com.garrevex.olfi.modules.imports.multicase;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringFaktjournalToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdateringUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MulticaseImporter {
	
	/**
	 * Used both to read the file bytes and to decode them into text in readFile.
	 */
	private final static String encoding = "utf-8";
	
	/**
	 * Returns the work unstarted: nothing is read or saved until the caller runs the returned
	 * runnable, which reports progress and messages through the given dialogs.
	 */
	public ProgressRunnable importFile(final File file, final boolean customer, final boolean import_update_customer, final ZProgressDialog ... dialog){
		
		ProgressRunnable runnable = new ProgressRunnable("Import av Multicase faktura", dialog){

			@Override
			public void run() {
				try {
					MulticaseFakturaJournalLineWrapper lines[] = readFile(file, encoding);
					List<hovedbokjournalObject> hjour = new ArrayList<hovedbokjournalObject>();
					resetProgress();
					setMaximumProgress(lines.length);
					setProgressText("Leser data...");
					
					List<dagbokObject> diaries = new ArrayList<dagbokObject>();
					// Fills diaries with entries from customer rows and hjour with ledger lines,
					// in file order; ledger lines become diary entries only at the next step.
					importMulticaseLine(diaries, lines, hjour, this);
					resetProgress();
					setIndeterminate(true);
					setProgressText("Oppdaterer dagbok...");
					
					// Converts all collected ledger lines in one call, so their entries come after
					// every customer entry in the saved list.
					List<dagbokObject> hbbok = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(hjour, 1, null, "Import Multicase", 21);
					
					diaries.addAll(hbbok);
					if(!diaries.isEmpty()){
						for (dagbokObject dagbokObject : diaries) {
							// Account 0 is skipped by this check, and a missing account only adds
							// an error message; the save below still runs.
							if(dagbokObject.getDebetkontonr() != 0 && !regnskapUtil.doKontoExist(dagbokObject.getDebetkontonr())){
								addErrorMessage("Konto " + dagbokObject.getDebetkontonr() + " eksisterer ikke");
							}
							if(dagbokObject.getKreditkontonr() != 0 && !regnskapUtil.doKontoExist(dagbokObject.getKreditkontonr())){
								addErrorMessage("Konto " + dagbokObject.getKreditkontonr() + " eksisterer ikke");
							}
						}
						setProgressText("Oppdaterer bilagsnummer...");
						setProgressText("Lagrer dagbok...");
						OppdateringUtil.saveDagbok(diaries);
					}
					// The count is every row read, including rows that were skipped or failed.
					addCompletionMessage("Det ble importert " + (lines.length) + " linjer");
				} catch (FileNotFoundException ex) {
					addErrorMessage("Kan ikke finne filen.", ex);
				} catch (UnsupportedEncodingException ex) {
					addErrorMessage("Filen har feil encoding.", ex);
				} catch (IOException ex) {
					addErrorMessage("Har ikke tilgang til filen.", ex);
				} 
			}//run
		};//runnable
		return runnable;
	}//importFile
	
	private void importMulticaseLine(final List<dagbokObject> diaries, final MulticaseFakturaJournalLineWrapper[] lines, final List<hovedbokjournalObject> hjour, ProgressRunnable progress){
		for (MulticaseFakturaJournalLineWrapper line : lines) {
			// Creates a missing dimension-2 record keyed by the freight id text before either
			// branch runs, so both ledger and invoice rows can refer to it; freight id 0 is
			// skipped.
			if(line.getFraktid() != 0 && !ExistUtils.doRecordExist(line.getFraktid() + "", "dimensjon2")){
				DBService ss = new DBService<dimensjon2Object>(dimensjon2Object.class);
				dimensjon2Object dim2 = new dimensjon2Object();
				dim2.setDimensjon2id(line.getFraktid() + "");
				dim2.setNavn(line.getFraktidnavn());
				dim2.setAnsvarlig("Opprettet av Eksempelfirma Sync");
				ss.lagre(dim2);
			}

			// Numbers below 9999 are ledger accounts, the rest are customer ids
			if(line.getKonto() < 9999){
				// Rows with no amount or a zero amount add no ledger lines.
				if(line.getBelop() != null && line.getBelop().compareTo(BigDecimal.ZERO) != 0){
					hovedbokjournalObject org = gethovedbokjournalObject(line, 0);
					// Must be built after org, because it reads org's year and period and writes
					// the VAT rate and VAT amount back onto org.
					hovedbokjournalObject mva = getMvahovedbokjournalObject(line, org);
					hjour.add(org);
					try{
						// A reference that is not an integer only prints a stack trace and leaves
						// the invoice number unset on both lines.
						org.setFakturanr(Integer.parseInt(line.getRefNr()));
						mva.setFakturanr(Integer.parseInt(line.getRefNr()));
					}catch(Exception e){
						e.printStackTrace();
					}
					if(mva != null){
						// The original line keeps the net amount, and the VAT line follows it in
						// hjour. For a line of 125 whose VAT line holds 25, org is reduced to 100.
						org.setBelop(org.getBelop().subtract(mva.getBelop()));
						hjour.add(mva);
					}
				}
			}else {
				// The customer is saved before the invoice is built, and stays saved even if
				// building the invoice fails below.
				insertUpdateCustomer(line);
				try {
					List<faktjournalObject> fjour = new ArrayList<faktjournalObject>();
					faktjournalObject f = getFaktjournalObject(line, 0);
					fjour.add(f);
					List<dagbokObject> df = OppdateringFaktjournalToDagbok.doUpdateFaktjournalToDagbok(fjour);
					for (dagbokObject object : df) {
						if(line.getTekst() != null && line.getTekst().length() != 0){
							// Overrides each entry text with at most the first 50 characters of
							// the row text; an empty or null row text keeps what the conversion
							// produced.
							object.setTekst(line.getTekst().substring(0, Math.min(50, line.getTekst().length())));
						}
					}
					diaries.addAll(df);
				} catch (Exception e) {
					e.printStackTrace();
					progress.addErrorMessage("Kunne ikke importere faktura for kunde " + line.getKonto(), e);
				}
			}
			progress.addProgress();
		}//for
	}//importMulticaseLine

	/**
	 * Loads the customer with the row's account number if it exists, otherwise creates it with
	 * that id, then copies name and address fields from the row as they are, null included.
	 */
	private static void insertUpdateCustomer(MulticaseFakturaJournalLineWrapper line){
		int id = line.getKonto();
		kundeObject kunde = null;
		DBService service = new DBService<kundeObject>(kundeObject.class);
		boolean isNew = false;
		if(ExistUtils.doKundeExist(id))
			kunde = KundeUtils.getKunde(id);
		else {
			// For a new customer the object comes from the service model after ny, and the same
			// service saves it below.
			service.ny();
			isNew = true;
			kunde = (kundeObject) service.getModel();
			kunde.setKundeid(id);
		}
		kunde.setNavn(line.getNavn());
		if(kunde.getNavn() == null || kunde.getNavn().length() == 0)
			kunde.setNavn("Ukjent kunde");
		kunde.setAdresse1(line.getAddresse());
		kunde.setPostnrid(line.getPostnr());
		kunde.setPoststed(line.getPoststed());
		// Default template values are applied only to new customers, after the row fields are set.
		if(isNew)
			MalStore.setDefaultMalOnObject(kunde);
		service.lagre(kunde);
	}
	
	/**
	 * Each row segment becomes one wrapper even if all its fields fail to parse, so the result has
	 * one entry per row.
	 */
	protected MulticaseFakturaJournalLineWrapper[] readFile(File input, String encoding) throws FileNotFoundException, UnsupportedEncodingException, IOException{
		ArrayList<MulticaseFakturaJournalLineWrapper> lines = new ArrayList<MulticaseFakturaJournalLineWrapper>(1000);
		
		SimpleDateFormat dateParser = new SimpleDateFormat("dd.MM.yyyy");
		int lineNo = 0;
		// The file is read with the given encoding, and the bytes are turned back into a String
		// with the same encoding.
		String file = new String(FileUtil.getBytesFromFile(input, encoding), encoding);
		// Splits only on carriage return; with CRLF endings the newline left at the start of each
		// row is removed by trimming its first field. Trailing empty segments are dropped by
		// split, but blank rows in between still yield empty wrappers.
		for (String line : file.split("\r")) {
			lineNo++;
			MulticaseFakturaJournalLineWrapper importLine = new MulticaseFakturaJournalLineWrapper();
			String[] split = line.split("\t");
			
			// Fields are picked by column position; columns 5, 6, 9 to 11, 14 and any past 18 are
			// ignored.
			for (int i = 0; i<split.length; i++) {
				String currentValue = split[i].trim();
				// Empty fields leave the wrapper's default value in place.
				if(currentValue != null && currentValue.length() != 0){
					try {
						switch (i) {
						case 0:
							importLine.setFakturaDato( dateParser.parse(currentValue));
							break;
						case 1:
							importLine.setKonto(Integer.parseInt(currentValue));
							break;
						case 2:
							importLine.setRefNr(currentValue);
							break;
						case 3:
							importLine.setForfallsDato(dateParser.parse(currentValue));
							break;
						case 4:
							importLine.setKid(currentValue);
							break;
						case 7:
							importLine.setBelop(new BigDecimal(currentValue));
							break;
						case 8:
							importLine.setArt(currentValue);
							break;
						case 12:
							importLine.setMotPost(currentValue);
							break;
						case 13:
							importLine.setMomskode(Integer.parseInt(currentValue));
							break;
						case 15:
							importLine.setNavn(currentValue);
							break;
						case 16:
							importLine.setAddresse(currentValue);
							break;
						case 17:
							importLine.setPostnr(currentValue);
							break;
						case 18:
							importLine.setPoststed(currentValue);
							break;
						}
					} catch (Exception e) {
						System.err.println("FEIL PÅ LINjE: " + lineNo);
						e.printStackTrace();
					}
				}
			}
			lines.add(importLine);
		}
		return lines.toArray(new MulticaseFakturaJournalLineWrapper[lines.size()]);
	}
	
	/**
	 * Returns a new VAT ledger line and, as a side effect, writes the VAT rate and VAT amount onto
	 * the passed original line.
	 */
	private static hovedbokjournalObject getMvahovedbokjournalObject(MulticaseFakturaJournalLineWrapper line, hovedbokjournalObject journal){
		hovedbokjournalObject result = new hovedbokjournalObject();
		if(line.getFakturaDato() == null){
		}
		// VAT codes 4 and 3 from the file are mapped to 20 and 21; any other code is passed on
		// unchanged.
		int kode = line.getMomskode();
		if(line.getMomskode() == 4)
			kode = 20;
		else if(line.getMomskode() == 3)
			kode = 21;

		// The VAT object is keyed by the mapped code and the row's account, and takes its year and
		// period from the original line, so that line must be built first.
		mvaObject mva = new mvaObject(kode, line.getKonto(), BigDecimal.ZERO, journal.getAar(), journal.getPeriode());
		mva.calculateMva(line.getBelop());
		int accountNr = mva.getKonto();

		// The VAT line posts the computed VAT amount to the account the VAT object yields, dated
		// with the invoice date.
		result = OrdreOppdateringUtil.nyHovedboklinje(line.getFakturaDato(), null, accountNr, mva.getMvaBelop(), 1);
		journal.setGrlsats(mva.getGrlsats());
		journal.setUtgmva(mva.getMvaBelop());

		return result;
	}
	private static hovedbokjournalObject gethovedbokjournalObject(MulticaseFakturaJournalLineWrapper line, int journalnr) {
		hovedbokjournalObject result = new hovedbokjournalObject();		
		// Posts the full row amount to the row's account; the caller later subtracts the VAT
		// share.
		result = OrdreOppdateringUtil.nyHovedboklinje(line.getFakturaDato(), null, line.getKonto(), line.getBelop(), 1);
		return result;
	}
	private static faktjournalObject getFaktjournalObject(MulticaseFakturaJournalLineWrapper line, int journalnr){
		faktjournalObject f = new faktjournalObject();
	
		f.setKontantfaktura(false);
		
		// Negative amounts give invoice type K, zero and positive amounts give F; a null amount
		// throws here.
		if(line.getBelop().compareTo(BigDecimal.ZERO) < 0){
			f.setFakturatype("K");
		}else {
			f.setFakturatype("F");
		}
		f.setStathodeid(0);
		f.setJournalnr(journalnr);
		f.setFakturanr(line.getRefNr());
		Calendar calendar = Calendar.getInstance();
		// A null invoice date throws here, which the caller reports as a failed invoice for the
		// customer.
		calendar.setTime(line.getFakturaDato());
		f.setFakturaaar(calendar.get(Calendar.YEAR));
		// Calendar months start at 0, so the first month of the year becomes period 1.
		f.setFakturaper(calendar.get(Calendar.MONTH) + 1);
		f.setFakturadato(line.getFakturaDato());
		f.setForfallsdato(line.getForfallsDato());
		f.setKundeid(line.getKonto());
		f.setNavn(line.getNavn());
		f.setAdresse1(line.getAddresse());
		f.setPostnrid(line.getPostnr());
		f.setPoststed(line.getPoststed());
		if(line.getBetalingsbet() != null){
			f.setDimensjon1(line.getBetalingsbet());
		}
		if(line.getFraktid() != 0){
			f.setDimensjon2(line.getFraktid() + "");
		}
		f.setKidreferanse(line.getKid());
		f.setHovedbokskontonr(regnskapUtil.getKonto(0, line.getKonto()));
		f.setMotpostnr(line.getMotPost());
		f.setFakturabelop(line.getBelop());
		// The invoice is in the company's own currency, with a rate of 1.
		f.setValutaid(Workbench.getFirma().getValutaid());
		f.setValutakurs(new BigDecimal("1"));
		line.getMomskode();
		return f;
	}
}
