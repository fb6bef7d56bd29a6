/*
 * Imports every .csv file in a folder as journal lines. Each data line holds
 * date;account;description;amount. Lines without a non-zero amount are dropped, and every account
 * must exist before anything is written. Then all lines are stored as type-23 entries under one
 * voucher number, and the files are renamed to .bak. A read or parse error aborts the run with
 * nothing imported.
 */
package com.garrevex.olfi.modules.imports.cbit;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CbitImporter {
	
	
	public static void importFolder(File folder, String dateFormat) throws Exception
	{
		System.out.println("import folder: " + folder.getAbsolutePath());
		
		// The match is case-sensitive, so "X.CSV" is skipped. If folder is not a readable
		// directory, listFiles returns null and the loop below throws to the caller.
		File[] listFiles = folder.listFiles(new FileFilter() {
			
			@Override
			public boolean accept(File pathname) {
				System.out.println("Accept file: " + pathname.getAbsolutePath());
				return pathname.isFile() && pathname.getName().endsWith(".csv");
			}
		});
		
		Map<File, byte[]> fileContent = new HashMap<File, byte[]>();
		List<File> fileList = new ArrayList<File>();
		List<CbitModel> allLines = new ArrayList<CbitModel>();
		List<String> errors = new ArrayList<String>();
		
		// All files are read up front, so the first IOException stops the run before any line is
		// parsed.
		for (File f : listFiles)
		{
			System.out.println("Leser inn fil: " + f.getName());
			try
			{
				byte[] readBytes = FileUtil.readBytes(f);
				fileContent.put(f, readBytes);
				fileList.add(f);
			}
			catch (IOException ex)
			{
				MessageBox.createErrorMessageBox("IO feil", "Kunne ikke importere grunnet feil: " + ex.getLocalizedMessage(), ex);
				MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
				return;
			}
		}
		
		// Any exception in any file, such as a bad date, account or amount, discards every line
		// collected so far.
		try
		{
			for (File f : fileList)
			{
				try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
					String line;
					int lineIndex = 0;

					while ((line = reader.readLine()) != null) {
						// We can't possibly know what the CSV looks like...
						// So we assume it has a header-line at the top.
						if (lineIndex > 0)
						{
							// A line with fewer than four fields leaves the amount null, and such
							// a line is skipped.
							CbitModel d = parseLine(line, dateFormat);

							System.out.println("konto : " + d.getKonto() + " belop: " + d.getBelop());
							
							// A line such as "01.01.2013;1000;Tekst;0.00" is dropped here because
							// its amount is zero.
							if (d != null && d.getBelop() != null && d.getBelop().signum() != 0) {

								allLines.add(d);

							}
						}
						lineIndex++;
					}
				}
				
				fileContent.remove(f);
			}	
		}
		catch(Exception ex)
		{
			MessageBox.createErrorMessageBox("Problem med import", "Det oppstod et problem under importen: " + ex.getLocalizedMessage(), ex);
			MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
			return;
		}
		
		for (CbitModel d : allLines)
		{
			if (!ExistUtils.doRecordExist(d.getKonto(), "konto"))
			{
				if (d.getBelop().signum() != 0)
				{
					errors.add("Konto er feil / Eksisterer ikke. " + d.getKonto());
				}
			}
		}
		
		// All or nothing: one unknown account means no line is inserted and every file keeps its
		// .csv name.
		if (!errors.isEmpty())
		{
			StringBuilder sb = new StringBuilder();
			for (String e : errors)
			{
				sb.append(e + "\n");
			}
			
			MessageBox.createMessageBox("Feil i importdata/grunndata", sb.toString()).showDialog();
		}
		else
		{
			importLines(allLines);
			
			MessageBox.createMessageBox("Import fullført", "Det ble importert: " + fileList.size() + " oppgjør\nMed totalt  " + allLines.size() + " dagbokslinjer").showDialog();
			
			// Rename the imported files to the next available .bak name
			for (File f : fileList)
			{
				File ensureExtension = FileUtil.ensureExtension(f, "bak");
				File nextAvailableFile = FileUtil.getNextAvailableFile(ensureExtension);
				
				// A file that fails to rename is reported; it stays .csv and is imported again next
				// time unless it is moved.
				if (!f.renameTo(nextAvailableFile))
				{
					MessageBox.createErrorMessageBox("Feil ved omdøping", "Kunne ikke gi nytt navn til: " + f.getAbsolutePath() + "\nFilen blir importert på nytt ved neste import").showDialog();
				}
			}
		}
	}
	
	/**
	 * Strips at most one quote from each end, so "\"Eksempel AS\"" becomes Eksempel AS and inner
	 * quotes stay.
	 */
	private static String cleanUpInput(String input)
	{
		if (input.startsWith("\""))
				input = input.substring(1);
		
		if (input.endsWith("\""))
				input = input.substring(0, input.length() - 1);
		
		return input;
	}
	
	//01.01.2013;1000;Eksempel AS;375700.00
	public static CbitModel parseLine(String line, String dateFormat) throws ParseException
	{
		// String.split drops trailing empty fields, so "01.01.2013;1000;Tekst;" gives three fields
		// and the amount stays unset. Empty middle fields are skipped below, and fields after the
		// fourth are ignored.
		String[] split = line.split(";");
		CbitModel model = new CbitModel();
		
		for (int i = 0; i < split.length; i++)
		{
			String input = split[i];
			
			if (input != null && !input.isEmpty())
			{
				input = cleanUpInput(input);
				
				switch (i)
				{
					case 0:
						model.setDato(getDate(input, dateFormat));
						break;

					case 1:
						// Integer.parseInt accepts only an optional sign and digits, so "1000 "
						// throws NumberFormatException and aborts the import.
						int konto = getInteger(input);
						model.setKonto(konto);
						break;
						
					case 2:
						model.setBeskrivelse(input);
						break;
						
					case 3:
						model.setBelop(getBigDecimal(input));
						break;
						
				}
			}
		}
		return model;
	}
	
	
	private static int getInteger(String input)
	{
		return Integer.parseInt(input);
	}
		
	private static Date getDate(String input, String dateFormat) throws ParseException
	{
		// SimpleDateFormat is lenient by default, so "32.01.2013" with dd.MM.yyyy becomes 1
		// February 2013 instead of failing.
		if (input != null && !input.isEmpty())
			return new SimpleDateFormat(dateFormat).parse(input);
		
		return null;
	}
	
	private static BigDecimal getBigDecimal(String input)
	{
		if (input != null && !input.isEmpty())
		{
			// "1 234,50 kr" becomes "1234.50", but "1.234,50" becomes "1.234.50" and BigDecimal
			// throws NumberFormatException.
			input = input.replaceAll("[,]", ".").replaceAll("[^0-9.-]", "");
			
			return new BigDecimal(input);
		}
		
		return null;
	}
	
	public static void importLines(List<CbitModel> list)
	{
		if (!list.isEmpty())
		{
			// The voucher number is fetched once, for type 23 and the year of the first line's
			// date, and every line shares it.
			Calendar cal = Calendar.getInstance();
			cal.setTime(list.get(0).getDato());
			int bilagsnr = regnskapUtil.getBilagsNr(23, cal.get(Calendar.YEAR));
			
			for (CbitModel o : list)
			{
				insertLine(o, bilagsnr);
			}
		}
	}
	
	public static void insertLine(CbitModel o, int bilagsnr)
	{
		DBService dd = new DBService<dagbokObject>(dagbokObject.class);
		int konto = o.getKonto();

		dd.ny();
		dagbokObject d = (dagbokObject) dd.getModel();
		
		
		d.setLoginid(Workbench.getUser().getSelgerid());
		d.setArt(23);
		
		
		Date dato = o.getDato();
		
		Calendar c = Calendar.getInstance();
		c.setTime(dato);
		
		
		// Calendar.MONTH is zero-based, so March (2) gives period 3.
		d.setPeriode(c.get(Calendar.MONTH) + 1);
		d.setAar(c.get(Calendar.YEAR));
		d.setBilagsnr(bilagsnr);
		d.setBilagsdato(dato);
		d.setForfallsdato(dato);

		
		BigDecimal belop = o.getBelop();
		// -250.00 posts to the credit side with amount 250.00, while zero or positive amounts post
		// to the debit side.
		if (belop.compareTo(BigDecimal.ZERO) == -1)
		{
			//Kreditt konto
			d.setKreditreskontronr(konto);
		}
		else
		{
			//Debet konto
			d.setDebetreskontronr(konto);
		}

		d.setBelop(o.getBelop().abs());
		
		
		// The VAT object is built from the account's code and the entry's year and period, and is
		// given the absolute amount. Its rate is stored, and its VAT amount goes to the outgoing
		// or incoming field depending on isUtgMva.
		int mvakode = regnskapUtil.getMomsKode(konto);
		mvaObject mva = new mvaObject(mvakode, konto, BigDecimal.ZERO, d.getAar(), d.getPeriode());
		mva.calculateMvaFraNetto(d.getBelop());

		d.setGrlsats(mva.getGrlsats());

		d.setDebetmvakode(0);
		d.setKreditmvakode(0);
		
		if (mva.isUtgMva())
		{
			d.setUtgmvabelop(mva.getMvaBelop());
		}
		else
		{
			d.setIngmvabelop(mva.getMvaBelop());
		}
		
		d.setTekst(o.getBeskrivelse());
		
		if (d.getTekst() != null && d.getTekst().length() > 50)
			d.setTekst(d.getTekst().substring(0, 50));
		
		// The currency amount repeats the absolute amount at rate 1.
		d.setValutabelop(belop.abs());
		d.setValutaenhettype(true);
		d.setValutakurs(BigDecimal.ONE);
		
		dd.lagre(dd.getModel());
	}
	
}
