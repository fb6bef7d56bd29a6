/*
 * Parses semicolon-separated package lines into PackageData objects, each wrapped in a
 * PackageDataWrapper that collects warnings for bad fields and errors for a wrong element count or
 * a package number already recorded for the product. importTdNetFlatFile reads a file line by line
 * and hands each line to importTdNetFlatFileLine. That method fills fields by position and turns
 * elements from index 48 on into length-distribution entries. It then checks the package number
 * against serienrhistorikk rows through seriesNumberNotInUse and builds the date from the separate
 * date and time elements. The other static helpers unwrap results, convert PackageData to and from
 * XML, and list packages whose product number does not exist.
 */
package com.garrevex.olfi.modules.varer.trelast.importer;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.db.DBService;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TdNetImporter {

	/**
	 * Used with String.split, which treats it as a regular expression; a semicolon has no special
	 * meaning there.
	 */
	private static String seperator = ";";

	private TdNetImporter() {
	}
	
	/**
	 * Reads with the platform default charset, and the element count check is always on. An I/O
	 * failure is only printed, and the lines parsed so far are still returned, so a missing file
	 * gives an empty array.
	 */
	public static PackageDataWrapper[] importTdNetFlatFile(File importSource) {
		List<PackageDataWrapper> importedLines = new ArrayList<PackageDataWrapper>();
		LineNumberReader lineNumberReader = null;
		try {
			lineNumberReader = new LineNumberReader(new FileReader(importSource));
			String line = null;
			while ((line = lineNumberReader.readLine()) != null) {
				importedLines.add(importTdNetFlatFileLine(line,false));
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
	 * Same as the two-argument form with the count check enabled; problems come back in the
	 * returned wrapper.
	 */
	public static PackageDataWrapper importTdNetFlatFileLine (String line) throws TdNetImportException
	{
		return importTdNetFlatFileLine(line,false);
	}	
	
	/**
	 * With skipLengthWarning false, a line whose element count is not 93 only gets an error, and
	 * its PackageData stays empty. With true, any count is parsed by position.
	 */
	public static PackageDataWrapper importTdNetFlatFileLine(String line, boolean skipLengthWarning) {
		
		// Trailing empty strings are kept, so a line ending in empty fields still counts 93
		// elements.
		String[] lineElements = line.split(seperator, -1);
		PackageData data = new PackageData();
		PackageDataWrapper pdw = new PackageDataWrapper(data);
		final int correctNumberOfElements = 93;
		if(lineElements.length != correctNumberOfElements && skipLengthWarning == false)
			pdw.addErrors(new TdNetImportException(line,"Linjen er korrupt. Antall elementer: " + lineElements.length + " forventet elementer: " + correctNumberOfElements));
		else {
			int currentElement = 0;
			String yyyymmdd = null;
			String hhmmss = null;
			for(String s : lineElements) {
				try{
					// Empty elements are skipped, but the finally block still counts them, so
					// later elements keep their positions; e.g. an empty element 5 leaves the
					// order number unset, and element 6 still becomes the supplier number.
					if(s == null || s.length() <= 0)
						continue;
					switch(currentElement) {				
						case 0:
							data.setBedrift(s);
							break;
						case 1:
							data.setAvdeling(s);
							break;
						case 2:
							data.setLinje(s);
							break;
						case 3:
							data.setSerieNr(Integer.parseInt(s));
							break;
						case 4:
							data.setSkiftNr(Integer.parseInt(s));
							break;
						case 5:
							data.setOrdreNr(s);
							break;
						case 6:
							data.setRavareLeverandorNr(s);
							break;
						case 7:
							data.setKundeNr(s);
							break;
						case 8:
							data.setSorterer(s);
							break;
						case 9:
							data.setPakkeNr(s);
							break;
						case 10:
							// Date and time are held until every element is read, then combined
							// into one date below.
							yyyymmdd = s;
							break;
						case 11:
							hhmmss= s;
							break;
						case 12:
							data.setAntall(Integer.parseInt(s));
							break;
						case 13:
							data.setLopeMeter( new BigDecimal(s));
							break;
						case 14:
							data.setBunter(Integer.parseInt(s));
							break;
						case 15:
							data.setAktueltVolum( new BigDecimal(s));
							break;
						case 16:
							data.setNomineltVolum( new BigDecimal(s));
							break;
						case 17:
							data.setAreal( new BigDecimal(s));
							break;
						case 18:
							data.setProduktNr(s);
							break;
						case 19:
							data.setIdNr(Integer.parseInt(s));
							break;
						case 20:
							data.setProfil(s);
							break;
						case 21:
							data.setKvalitet(s);
							break;
						case 22:
							data.setTreslag(s);
							break;
						case 23:
							data.setBehandling(s);
							break;
						case 24:
							data.setAktuellTykkelse( new BigDecimal(s));
							break;
						case 25:
							data.setAktuellBredde(  new BigDecimal(s));
							break;
						case 26:
							data.setNominellTykkeles(  new BigDecimal(s));
							break;
						case 27:
							data.setNominellBredde(  new BigDecimal(s));
							break;
						case 28:
							data.setDekkBredde(  new BigDecimal(s));
							break;
						case 29:
							data.setEanNr(s);
							break;
						case 30:
							data.setNobbNr(s);
							break;
						case 31:
							data.setFuktighet1(s);
							break;
						case 32:
							data.setFuktighet2(s);
							break;
						case 33:
							data.setToerking(s);
							break;
						case 34:
							data.setKant(s);
							break;
						case 35:
							data.setXLog(s);
							break;
						case 36:
							data.setKappType(s);
							break;
						case 37:
							data.setEmbalasje1(s);
							break;
						case 38:
							data.setEmbalasje2(s);
							break;
						case 39:
							data.setPakkeType(s);
							break;
						case 40:
							data.setPakkeHøyde(s);
							break;
						case 41:
							data.setPakkeBredde(s);
							break;
						case 42:
							data.setMekanisk(s);
							break;
						case 43:
							data.setImpregnering(s);
							break;
						case 44:
							data.setFarge(s);
							break;
						case 45:
							data.setFritekst1(s);
							break;
						case 46:
							data.setFritekst2(s);
							break;
						case 47:
							data.setLengdeFordelingsType(Integer.parseInt(s));
							break;
						default:
							// remaining elements are the length distribution; the length type is the element index minus 30
							PackageDistanceData pdd = new PackageDistanceData();
							// parseInt needs element 9 to have been a number; if it was empty
							// (null package number) or non-numeric, this element becomes a warning
							// and is not added.
							pdd.setParentId(Integer.parseInt(data.getPakkeNr()));
							BigDecimal bi = new BigDecimal(s);
							pdd.setAntall(bi);
							// Example: element 48 gives length type 18, and element 92, the last
							// of 93, gives 62.
							bi = new BigDecimal(""+currentElement);
							bi = bi.subtract(new BigDecimal("30"));
							pdd.setLengdeType(bi);
							data.addLengdefordeling(pdd);
							break;
					}
				}
				catch(Exception e)
				{
					// A bad element only adds a warning; its field stays unset and parsing goes on
					// with the next element.
					TdNetImportException t = new TdNetImportException(s, "Element " + currentElement + " i linjen " + line + " er korrupt: " + e.getMessage());
					pdw.addWarnings(t);				
				}
				finally
				{
					// Runs after continue and after an exception too, so currentElement always
					// equals the index of the next element.
					currentElement = currentElement + 1;
				}

			}
			// Done after all elements, because the lookup needs both the package number (element
			// 9) and the product number (element 18).
			try {
				if(data.getPakkeNr() != null)
					seriesNumberNotInUse(data);
			}
			catch(TdNetImportException e)
			{
				// A duplicate package number is an error, not a warning, but the wrapper is still
				// returned with its fields filled in.
				pdw.addErrors(e);
			}
			// The calendar starts at the current date and time, so any part not set below keeps
			// its current value; a date with no time gives that day at the current time of day.
			GregorianCalendar gc = new GregorianCalendar();
			boolean set = false;
			try{
			if(yyyymmdd!=null){
				// Expects yyyyMMdd: a shorter string throws and becomes a warning with set left
				// false, though fields set before the failure stay changed. Month digits 03 become
				// index 2, as Calendar months count from 0. The lenient calendar rolls an
				// out-of-range day such as 32 into the next month.
				gc.set(Calendar.YEAR,Integer.parseInt(yyyymmdd.substring(0,4)));
				gc.set(Calendar.MONTH,Integer.parseInt(yyyymmdd.substring(4, 6))-1);
				gc.set(Calendar.DATE,Integer.parseInt(yyyymmdd.substring(6,8)));
				set = true;
			}
			}
			catch(Exception e)
			{
				TdNetImportException t = new TdNetImportException(yyyymmdd, "Element " + yyyymmdd + " i linjen " + line + " er korrupt: " + e.getMessage());
				pdw.addWarnings(t);				
			}
			try{
				// Time is used only with at least six characters (HHmmss). Without a parsed date,
				// the year is set to 0 and the month to January, while the day of month keeps its
				// current value.
				if(hhmmss !=null && hhmmss.length() > 5){
					if(!set){
						gc.set(Calendar.YEAR,0);
						gc.set(Calendar.MONTH,Calendar.JANUARY);
						gc.set(Calendar.MONTH,Calendar.JANUARY);
					}
					gc.set(Calendar.HOUR_OF_DAY,Integer.parseInt(hhmmss.substring(0,2)));
					gc.set(Calendar.MINUTE,Integer.parseInt(hhmmss.substring(2,4)));
					gc.set(Calendar.SECOND,Integer.parseInt(hhmmss.substring(4,6)));
					set = true;
				}						
			}
			catch(Exception e)
			{
				// Time failures are only printed, while date failures become warnings.
				e.printStackTrace();
			}					
			// Without a usable date or time, the PackageData date stays unset.
			if(set)
				data.setDato(gc.getTime());
				
		}
		return pdw;
	}
	
	/**
	 * Iterates throug an array of packagedatawrapper and grabs the warp data object
	 * and puts it in a different array
	 * @param packageDataWrapper input
	 * @return output
	 */
	public static PackageData[] removeWrapper(PackageDataWrapper[] packageDataWrapper)
	{
		// Null wrappers are skipped and the rest are packed to the front, so the array keeps its
		// input length with trailing nulls; e.g. [w1, null, w2] gives [d1, d2, null].
		PackageData[] pd = new PackageData[packageDataWrapper.length];
		int i = 0;
		for(PackageDataWrapper pdw : packageDataWrapper) {
			if(pdw !=null)
				pd[i++]=pdw.getPackageData();
		}
		return pd;
	}
	
	/**
	 * Changes a packageData to an XML string
	 * @param packageData input data object 
	 * @return xml as string
	 */
	public static String packageDataToXml(PackageData packageData){
		// A new mapper is made on each call; packageDataFromXml uses the same mapper type for the
		// reverse direction.
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
		return xml2bean.writeXML(packageData);
	}
	
	/**
	 * Changes a packagedata xml string to an object
	 * @param xml xml as string
	 * @return object data
	 */
	public static PackageData packageDataFromXml(String xml){
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
		return (PackageData) xml2bean.createObject(xml,PackageData.class);
	}
	
	/**
	 * Lists invalid merchandises
	 * @param packageData input data
	 * @return output data
	 */
	public static PackageData[] listInvalidMerchandiseIDs(PackageData[] packageData) {
		// Product numbers found to exist are cached, and later packages with them are not queried
		// again. A number found missing is queried again and listed again for each package that
		// carries it.
		List<PackageData> invalidPackages = new ArrayList<PackageData>();
		Map<String,Boolean> cache = new HashMap<String,Boolean>();
		for(PackageData p : packageData) {
			Boolean cachedValue = cache.get(p.getProduktNr());
			if(cachedValue==null||cachedValue==false){
			
				cache.put(p.getProduktNr(), vareUtil.vareExist(p.getProduktNr()));
				if(cache.get(p.getProduktNr()) == false)
					invalidPackages.add(p);
			}
		}
		
		return invalidPackages.toArray(new PackageData[invalidPackages.size()]);
	}

	/**
	 * Makes sure that a series number is not in use
	 * @param data input
	 * @return true if the series number is not in use
	 * @throws TdNetImportException if the series number is already in use on the merchandise
	 */
	public static boolean seriesNumberNotInUse(PackageData data) throws TdNetImportException
	{
		// Looks for serienrhistorikk rows with this package number as serienr for this product.
		// Any match throws, so the method either returns true or throws. getPakkeNr must not be
		// null, which the line parser checks before calling.
		DBService<serienrhistorikkObject> dbs = new DBService<serienrhistorikkObject>(serienrhistorikkObject.class);
		dbs.addWhere("serienr", data.getPakkeNr().toString(), "=");
		dbs.addWhere("vareid", data.getProduktNr(), "=");
		if(dbs.getAll(false).getLinjer().size() > 0)
			throw new TdNetImportException("","Dette serienummeret(" + data.getPakkeNr().toString() + ") er allerde i bruk på varen (" + data.getProduktNr() + ")" );
		
		return true;
		
	}	
}
