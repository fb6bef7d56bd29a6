package com.garrevex.olfi.modules.varer.trelast.importer;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDataWrapper;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Imports lumber package data from the fixed-width Senior flat file format and writes it to
 * storage and serial number history. All members are static.
 */
public class SeniorImporter {

	

	private SeniorImporter() {
	}


	/**
	 * Reads the file in groups of three physical lines, joined without separators, and parses each
	 * group as one package line. A trailing group of one or two lines is never parsed. If the file
	 * is missing or unreadable, the lines parsed so far are returned.
	 */
	public static PackageDataWrapper[] importSeniorFlatFile(File importSource) {

		List<PackageDataWrapper> importedLines = new ArrayList<PackageDataWrapper>();
		LineNumberReader lineNumberReader = null;
		try {
			lineNumberReader = new LineNumberReader(new FileReader(importSource));
			String line = null;
			StringBuffer lineBuffer = new StringBuffer(300);
			int linesRead = 0;
			// every three physical lines make up one package line
			while ((line = lineNumberReader.readLine()) != null) {
				lineBuffer.append(line);
				linesRead++;
				// For example, after lines 1 to 3 the buffer holds their concatenation, which is
				// parsed. Lines 4 to 6 then start a fresh buffer.
				if (linesRead % 3 == 0) {
					importedLines.add(importSeniorFileLine(lineBuffer.toString()));
					lineBuffer = new StringBuffer(300);					
				}
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				if (lineNumberReader != null)
					lineNumberReader.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return importedLines.toArray(new PackageDataWrapper[importedLines.size()]);
	}

	/**
	 * Iterates throug an array of packagedatawrapper and grabs the warp data object
	 * and puts it in a different array
	 * 
	 * @param packageDataWrapper input
	 * @return output
	 */
	public static PackageData[] removeWrapper(PackageDataWrapper[] packageDataWrapper) {
		// The result has the input length. Null wrappers are skipped without leaving a gap, so any
		// unused slots are at the end and stay null.
		PackageData[] pd = new PackageData[packageDataWrapper.length];
		int i = 0;
		for (PackageDataWrapper pdw : packageDataWrapper) {
			if (pdw != null)
				pd[i++] = pdw.getPackageData();
		}
		return pd;
	}

	/**
	 * Changes a packageData to an XML string
	 * 
	 * @param packageData input data object
	 * @return xml as string
	 */
	public static String packageDataToXml(PackageData packageData) {
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
		return xml2bean.writeXML(packageData);
	}

	/**
	 * Changes a packagedata xml string to an object
	 * 
	 * @param xml xml as string
	 * @return object data
	 */
	public static PackageData packageDataFromXml(String xml) {
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
		return (PackageData) xml2bean.createObject(xml, PackageData.class);
	}

	/**
	 * Lists invalid merchandises
	 * 
	 * @param packageData input data
	 * @return output data
	 */
	public static PackageData[] listInvalidMerchandiseIDs(PackageData[] packageData) {
		// Caches the existence lookup per product number so that repeated products are looked up
		// once. Only a cached true skips the lookup, so a missing product is looked up again and
		// reported once per package.
		List<PackageData> invalidPackages = new ArrayList<PackageData>();
		Map<String, Boolean> cache = new HashMap<String, Boolean>();
		for (PackageData p : packageData) {
			Boolean cachedValue = cache.get(p.getProduktNr());
			if (cachedValue == null || cachedValue == false) {

				cache.put(p.getProduktNr(), vareUtil.vareExist(p.getProduktNr()));
				if (cache.get(p.getProduktNr()) == false)
					invalidPackages.add(p);
			}
		}

		return invalidPackages.toArray(new PackageData[invalidPackages.size()]);
	}

	/**
	 * Puts the imported merchandise into the given storage
	 * @param data import data
	 * @param storage storage id
	 * @return result
	 */
	synchronized public static serienrhistorikkObject[] insertMerchandiseToStorage(PackageData[] data, int storage) {
		List<serienrhistorikkObject> seriesHistory = new ArrayList<serienrhistorikkObject>();
		int iz = 0;
		List<varejusteringObject> merchandiseAdjustments = new ArrayList<varejusteringObject>();
		for (PackageData pd : data) {
			// A null package is only logged here. The next line using it throws a
			// NullPointerException and aborts the whole call before anything is committed.
			if (pd == null) {
				System.err.println("Her går det feil!!!!");
			}
			varejusteringObject vjo = new varejusteringObject();
			vjo.setBevegtxtid(vareUtil.bevegtxtid_overforing);
			vjo.setLagerid(storage); 
			vjo.setAntall(BigDecimal.ONE);
			vjo.setKostpris(BigDecimal.ZERO);
			vjo.setLokasjonid(1);
			vjo.setSerienrid(pd.getPakkeNr().toString());
			vjo.setVareid(pd.getProduktNr());
			vjo.setOppdatert(true);
			vjo.setSkrevet(true);
			merchandiseAdjustments.add(vjo);
			iz++;
		}
		
		try {
			// The commit must run before the loop below, because the serial number history rows
			// read there are the ones the commit created. A failed commit is only printed, and the
			// loop then finds no rows for those packages.
			LagerJusteringUtil.commitLagerJustering(merchandiseAdjustments, false, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Copies volume, count, running metres and date onto the first matching history row.
		// Packages without a row are skipped and left out of the returned array.
		for (PackageData pd : data) {
			DBService<serienrhistorikkObject> dbs = new DBService<serienrhistorikkObject>(serienrhistorikkObject.class);
			dbs.addWhere("serienr", pd.getPakkeNr().toString(), "=");
			dbs.addWhere("vareid", pd.getProduktNr(), "=");
			try {
				List<serienrhistorikkObject> linjer = dbs.getAll(false).getLinjer();
				
					
				if (linjer == null || linjer.size() == 0)
					continue;				
				serienrhistorikkObject sho = linjer.get(0);
				if (sho != null) {
					seriesHistory.add(sho);
					sho.setT_akt_volum(pd.getAktueltVolum());
					// The count goes through its string form because it is held as an Integer.
					sho.setT_antall(new BigDecimal(pd.getAntall().toString()));
					sho.setT_lopemeter(pd.getLopeMeter());
					sho.setT_nom_volum(pd.getNomineltVolum());
					// A package whose date failed to parse has a null date. That causes a
					// NullPointerException here, which the catch below logs for this package only.
					sho.setSerienrhistorikkdato(new Timestamp(pd.getDato().getTime()));
					dbs.lagre(sho);
				} else {
					System.out.println("Fant ikke serienr!! " + pd.getSerieNr());
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}		
		return seriesHistory.toArray(new serienrhistorikkObject[seriesHistory.size()]);

	}
	
	/**
	 * Makes sure that a series number is not in use
	 * @param data input
	 * @return true if the series number is not in use
	 * @throws TdNetImportException if the series number is already in use on the merchandise
	 */
	public static boolean seriesNumberNotInUse(PackageData data) throws TdNetImportException
	{
		// A match requires both the package number and the product number, so the same package
		// number on another product is allowed.
		DBService<serienrhistorikkObject> dbs = new DBService<serienrhistorikkObject>(serienrhistorikkObject.class);
		dbs.addWhere("serienr", data.getPakkeNr().toString(), "=");
		dbs.addWhere("vareid", data.getProduktNr(), "=");
		if (dbs.getAll(false).getLinjer().size() > 0)
			throw new TdNetImportException("","Dette serienummeret(" + data.getPakkeNr().toString() + ") er allerde i bruk på varen (" + data.getProduktNr() + ")" );
		
		return true;
		
	}

	/**
	 * Format:
	 * etasje 2 siffer
	 * pakkenummer 6 siffer
	 * dato 6sifre (yyMMdd)
	 * nominelltTykkelste 3siffer 20mm = '020'
	 * nominellBredde 3siffer 100mm = '100'
	 * aktuellTykkelste 3siffer
	 * aktuellBredde 3siffer
	 * vareGrupne 3siffer
	 * kvalitet 2siffer
	 * treslag 1siffer
	 * behandling 2siffer
	 * antall* 4siffer
	 * lopemeter 6siffer deles på 10
	 * nominellVolums 4siffer deles på 100
	 * aktuellVolums 4siffer deles på 100
	 * 
	 * Resten av linjen fra posisjon 70 er lengdefordelingen.
	 * 
	 * vareNr er treslag + vareGr + aktuellTykkelse + aktuellBredde + kvalitet + behandling
	 * 
	 * @param line linjen som skal leses
	 * @return pakkedata med eventuelle advarsler og feil
	 */
	public static PackageDataWrapper importSeniorFileLine(String line) {
		// The first 70 characters are fixed-width fields. Spaces in them become zeros so that
		// blank numeric fields parse as zero. A line shorter than 70 characters fails in the first
		// substring and yields a warning with empty data.
		PackageData data = new PackageData();
		PackageDataWrapper pdw = new PackageDataWrapper(data);
		try {			
			String matrix = line.substring(70);
			// After the zero padding, the next lines slice 2+6+6+3+3+3+3+3+2+1+2 characters of
			// header. Count, running metres and both volumes then use the characters from 34 to
			// 52.
			line = line.substring(0,70).replaceAll(" ", "0");
			String pakkelinje = line.substring(0, 2);
			String pakkeNummer = line.substring(2, 8);
			String dato = line.substring(8, 14);
			String nomTykkelse = line.substring(14, 17);
			String nomBredde = line.substring(17, 20);
			String aktTykkelse = line.substring(20, 23);
			String aktBredde = line.substring(23, 26);
			String vareGr = line.substring(26, 29);
			String kvalitet = line.substring(29, 31);
			String treslag = line.substring(31, 32);
			String etterbehandling = line.substring(32, 34);
			String vareNr = treslag + vareGr + aktTykkelse + aktBredde + kvalitet + etterbehandling;
			String antall = line.substring(34, 38);
			String lopemeter = line.substring(38, 44);
			String nomVolum = line.substring(44, 48);
			String aktVolum = line.substring(48, 52);

			data.setLinje(pakkelinje);
			data.setPakkeNr(pakkeNummer);
			try {
				data.setDato((new SimpleDateFormat("yyMMdd")).parse(dato));
			} catch (ParseException ex) {
				data.setDato(null);
			}

			data.setNominellTykkeles(new BigDecimal(nomTykkelse));

			data.setNominellBredde(new BigDecimal(nomBredde));

			data.setAktuellTykkelse(new BigDecimal(aktTykkelse));

			data.setAktuellBredde(new BigDecimal(aktBredde));
			data.setKvalitet(kvalitet);
			data.setTreslag(treslag);
			data.setBehandling(etterbehandling);
			data.setProduktNr(vareNr);
			// The numbers are stored with implied decimals. For example, running metres '001235'
			// becomes 123.5, and volume '0245' becomes 2.45.
			data.setLopeMeter(new BigDecimal(lopemeter).divide(new BigDecimal("10")));
			data.setAntall(Integer.parseInt(antall));
			data.setNomineltVolum(new BigDecimal(nomVolum).divide(new BigDecimal("100")));
			data.setAktueltVolum(new BigDecimal(aktVolum).divide(new BigDecimal("100")));

			int plankLength = 18;
			// Columns are separated by one or two spaces, so a run of three or more spaces yields
			// empty elements. Each filled column is the count for the next length type, starting
			// at 18. An empty element records a zero count only while the length is below 62.
			for (String element : matrix.split("  ?")) {
				if (element.length() > 0) {
					PackageDistanceData pdd = new PackageDistanceData();
					pdd.setParentId(Integer.parseInt(data.getPakkeNr()));
					pdd.setLengdeType(new BigDecimal(Integer.toString(plankLength++)));
					pdd.setAntall(new BigDecimal(element.trim()));
					data.addLengdefordeling(pdd);
				}
				else {
					if (plankLength < 62) {
					PackageDistanceData pdd = new PackageDistanceData();
					pdd.setParentId(Integer.parseInt(data.getPakkeNr()));
					pdd.setLengdeType(new BigDecimal(Integer.toString(plankLength++)));
					pdd.setAntall(BigDecimal.ZERO);
					data.addLengdefordeling(pdd);
					}
				}
			}
		} catch (Exception e) {
			TdNetImportException t = new TdNetImportException(line, "Linjen '" + line + "' er korrupt: " + e.getMessage());
			e.printStackTrace();
			pdw.addWarnings(t);
		}
		// This runs even after a corrupt line, unless no package number was read from it.
		try {
			if (data.getPakkeNr() != null)
				seriesNumberNotInUse(data);
		}
		catch(TdNetImportException e)
		{
			e.printStackTrace();
			pdw.addErrors(e);
		}
		return pdw;

	}
}
