/*
 * Writes merchandise records as semicolon-separated text to an output stream. The array overload
 * first writes a '#'-prefixed header block ending in a row of column names. For each merchandise
 * it then looks up the supplier link row and the supplier's organization number, derives a default
 * EAN, and hands these to the single-record overload. That overload formats each field through
 * MerchandiseFormatFields and writes the values in field-index order. A footer with the record
 * count closes the output. Organization numbers are cached per supplier id in an instance map, so
 * reusing one writer keeps earlier lookups.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class MerchandiseFormatWriter extends FormatRules{
	
	/**
	 * The cache also stores an empty string when no supplier row exists. That way a missing
	 * supplier is queried only once per writer instance.
	 */
	final HashMap<Integer, String> organizationNumber = new HashMap<Integer, String>(); // <leverandorid, orgnr>
	
	// ----------------------------------------------------------------------------------------------------------	
	public void exportMerchandise(OutputStream streamToWriteTo, varerObject merchandise, varelevObject defaultSupplier, String defaultBarcode, String defaultSupplierOrganizationNumber) throws IOException{
		// Values are keyed by each field's index. If two fields reported the same index, the later
		// put would replace the earlier one, giving one column per index.
		HashMap<Integer, byte[]> fieldMap = new HashMap<Integer, byte[]>();
		MerchandiseFormatFields currentField;
		
		{// var bar code
			currentField = MerchandiseFormatFields.BAR_CODE;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultBarcode));
		}
		
		{// Vare id
			currentField = MerchandiseFormatFields.ID;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVareid()));
		}
		
		{// Varegruppe id
			currentField = MerchandiseFormatFields.MERCHANDISE_GROUP_ID;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVaregruppeid()));
		}
		
		{// Varegruppe navn
			currentField = MerchandiseFormatFields.MERCHANDISE_GROUP_NAME;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVaregruppenavn()));
		}
		
		{// Passiv
			currentField = MerchandiseFormatFields.PASSIVE;
			// Boolean flags are exported as 1 or 0, not true/false. The same applies to MELTARA
			// below.
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getPassivkode()?1:0));
		}
		
		{// Standard navn
			currentField = MerchandiseFormatFields.STANDARD_NAME;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVarenavn()));
		}
		
		{// Standard salg pris
			currentField = MerchandiseFormatFields.STANDARD_SALES_PRICE;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getSalgspris()));
		}
		
		{// Supplier merchandise id
			currentField = MerchandiseFormatFields.SUPPLIER_MERCHANDISE_ID;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getLeverandorvarenr()));
		}
		
		{// Supplier merchandise name
			currentField = MerchandiseFormatFields.SUPPLIER_MERCHANDISE_NAME;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getVarenavn()));
		}
		
		{// Supplier name
			currentField = MerchandiseFormatFields.SUPPLIER_NAME;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getLeverandornavn()));
		}
		
		{// Supplier organization number
			currentField = MerchandiseFormatFields.SUPPLIER_ORGANIZATION_NUMBER;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplierOrganizationNumber));
		}
		
		{// Supplier sales currency
			currentField = MerchandiseFormatFields.SUPPLIER_SALES_CURRENCY;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getValutaid()));
		}
		
		{// Supplier sales discount
			currentField = MerchandiseFormatFields.SUPPLIER_SALES_DISCOUNT;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getRabattprosent()));
		}
		
		{//Supplier sales price
			currentField = MerchandiseFormatFields.SUPPLIER_SALES_PRICE;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getInnkjopspris()));
		}
		
		{// Supplier sales unit size
			currentField = MerchandiseFormatFields.SUPPLIER_SALES_UNIT_SIZE;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getAntallipakning()));
		}
		
		{// Supplier sales unit type
			currentField = MerchandiseFormatFields.SUPPLIER_SALES_UNIT_TYPE;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getEnhetsalg()));
		}
		
		{// Supplier garrevex id
			currentField = MerchandiseFormatFields.SUPPLIER_GARREVEX_ID;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getLeverandorid()));
		}
		
		{// VAT code
			currentField = MerchandiseFormatFields.VAT_CODE;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getMvakodeid()));
		}
		
		{// Format identifier
			currentField = MerchandiseFormatFields.FORMAT_IDENTIFIER;
			// This column takes no merchandise data. It always carries the field's own default
			// value, so every row identifies the format.
			fieldMap.put(currentField.getIndex(), currentField.formatObject(currentField.getDefaultValue()));
		}
		
		{// Varetype id
			currentField = MerchandiseFormatFields.VARETYPE_ID;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVaretypeid()));
		}
		
		{// Varekatalog id
			currentField = MerchandiseFormatFields.VAREKATALOG_ID;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVarekatalogid()));
		}
		
		{// E-handel
			currentField = MerchandiseFormatFields.MELTARA;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getMeltara()?1:0));
		}
		
		{// Tolltariff id
			currentField = MerchandiseFormatFields.TOLLTARIFF_ID;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVarer_tolltariff_id()));
		}
		
		{// nobbNr
			currentField = MerchandiseFormatFields.NOBBNR;
			fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getNobbnr()));
		}
		
		// HashMap iteration order is unspecified, so the keys are sorted before writing. For
		// example, keys put as 3, 1, 2 are written as columns 1;2;3, matching the header, which is
		// sorted by the same index.
		Set<Integer> keySet = fieldMap.keySet();
		Integer[] sortedArray = keySet.toArray(new Integer[keySet.size()]);
		Arrays.sort(sortedArray); 
		
		boolean first = true;
		// A ';' goes before every value except the first, so a data row has no trailing separator.
		for (Integer i : sortedArray) {
			if(first){
				first = false;
			}else{
				streamToWriteTo.write(';');
			}
			streamToWriteTo.write(fieldMap.get(i));
		}
	}
	
	// ----------------------------------------------------------------------------------------------------------	
	
	public void exportMerchandise(OutputStream streamToWriteTo, varerObject[] merchandises) throws IOException{
		// Order matters here: header, then one record per element, then the footer with the count.
		exportMerchandiseHeader(streamToWriteTo);
		
		int totLines = 0;
		for (int line = 0; line < merchandises.length; line++) {
			varerObject merchandise = merchandises[line];
			
			// The line break comes before each record, not after it. This break also ends the
			// header's column-name line. For an empty array, the footer's own line break does that
			// instead.
			newLine(streamToWriteTo);
			
			varelevObject supplier;
			try {
				supplier = getSupplierForMerchandise(merchandise);
			} catch (NotFoundException ex) {
				// A missing supplier link does not stop the export. An empty varelevObject is
				// used, so the supplier columns come from its default values.
				supplier = new varelevObject();
			}
			
			String supplierOrganizationNumber;
			// A supplier id of 0 means no supplier. The lookup is skipped and the
			// organization-number column stays empty.
			if(merchandise.getLeverandorid()!=0){
				supplierOrganizationNumber = getSupplierOrganizationNumber(merchandise);
			}else{
				supplierOrganizationNumber = "";
			}
			String defaultEan = vareUtil.getEanID(merchandise.getVareid());
			
			exportMerchandise(streamToWriteTo, merchandise, supplier, defaultEan, supplierOrganizationNumber);
			// Every loop pass writes exactly one record, so the footer count equals the array
			// length.
			totLines++;
		}
		
		exportMerchandiseFooter(streamToWriteTo, totLines);
	}
	
	
	public void exportMerchandiseHeader(OutputStream streamToWriteTo) throws IOException{
		// The first line, '#UTF-8', declares the character set. All text below is encoded with
		// getBytes("UTF-8") to match it.
		streamToWriteTo.write('#'); // Characterset	
		streamToWriteTo.write("UTF-8".getBytes("UTF-8")); // Character set type
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');	
		streamToWriteTo.write(" Eksport fra Garrevex ".getBytes("UTF-8")); 
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');	
		streamToWriteTo.write(("\tSelskap: " + Workbench.getFirma().getOrgnr() + " - " +  Workbench.getFirma().getNavn()).getBytes("UTF-8")); 
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');		
		// The pattern gives year.month.day, then hour and minute separated by spaces, in the
		// default time zone.
		streamToWriteTo.write(("\tDato: " + new SimpleDateFormat("yyyy.MM.dd HH mm").format(new Date())).getBytes("UTF-8")); 
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');		
		streamToWriteTo.write(("\tBruker: " + Workbench.getUser().getSelgerid() + " - " +  Workbench.getUser().getNavn()).getBytes("UTF-8")); 
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');	
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');		
		
		// The names are sorted with the same index key as the data rows, so each header name sits
		// above its column. Index subtraction is used as the comparison, which works for the small
		// non-negative indexes it is meant for.
		MerchandiseFormatFields[] fields = MerchandiseFormatFields.values();
		Arrays.sort(fields, new Comparator<MerchandiseFormatFields>() {
			@Override
			public int compare(MerchandiseFormatFields o1, MerchandiseFormatFields o2) {
				return o1.getIndex() - o2.getIndex();
			}
		});
		
		for (MerchandiseFormatFields field : fields) {
			// Unlike data rows, each header name is followed by ';', including the last one.
			streamToWriteTo.write(field.getVisualName().getBytes("UTF-8")); 
			streamToWriteTo.write(';');		
		}
	}
	
	/**
	 * The footer starts on a new line after the last record and is not itself followed by a line
	 * break.
	 */
	private void exportMerchandiseFooter(OutputStream streamToWriteTo, int linesExported) throws IOException{
		newLine(streamToWriteTo);
		streamToWriteTo.write('#');		
		streamToWriteTo.write((" Totalt linjer eksportert: " + linesExported).getBytes("UTF-8")); 
	}
	
	
	// ----------------------------------------------------------------------------------------------------------	
 	private static void newLine(OutputStream streamToWriteTo) throws IOException{
 		// CR (13) and then LF (10), giving Windows-style line endings.
 		streamToWriteTo.write((char)13);
 		streamToWriteTo.write((char)10);
	}
 	
 	private varelevObject getSupplierForMerchandise(varerObject merchandise) throws NotFoundException{
 		// A supplier id of 0 skips the query and falls through to the exception. A query that
 		// returns no row ends the same way.
 		if(merchandise.getLeverandorid() != 0){
 			DatabaseService<varelevObject> db = new DatabaseServiceImplementation<varelevObject>(varelevObject.class);
     		// The merchandise id is passed as a quoted string literal built by quoteLiteral, while
     		// the supplier id is passed as a number.
     		db.addPersistentWhere("VAREID", quoteLiteral(String.valueOf(merchandise.getVareid())), "=");
     		db.addPersistentWhere("LEVERANDORID", merchandise.getLeverandorid(), "=");
     		
     		varelevObject m = db.getFirst();
     		if(m !=null){
     			return m;
     		}
 		}
 		throw new NotFoundException("No merchandiseSupplier registered for supplier id '" +  merchandise.getLeverandorid() + "' and merchandiseId '" +  merchandise.getVareid() + "'");
 	}
 	
 	private static String quoteLiteral(String value){
 		// Backslashes are doubled and single quotes are doubled, then the whole value is wrapped
 		// in single quotes. For example, O'Neil becomes 'O''Neil'.
 		return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
 	}
 	
 	private String getSupplierOrganizationNumber(varerObject merchandise){
 		// Because a missing supplier is cached as an empty string, a null here means only that the
 		// id has not been queried yet.
 		if(organizationNumber.get(merchandise.getLeverandorid()) == null){
 			jData sql = new jData();
 			try{
 				// The int supplier id is concatenated directly into the statement. "limit 1" keeps
 				// only the first matching row.
 				sql.query("SELECT ORGNR FROM leverandor where LEVERANDORID = " + merchandise.getLeverandorid() + " limit 1");
 				if(sql.gotoFirst()){
 					organizationNumber.put(merchandise.getLeverandorid(), sql.getPropertyString("ORGNR"));
 				}else{
 					organizationNumber.put(merchandise.getLeverandorid(), "");
 				}
 			}finally{
 				sql.close();
 			}
 			
 		}
 		return organizationNumber.get(merchandise.getLeverandorid()); 
 	}
	
	
	private static class HelloReflection{
		public HelloReflection() {
		}
		
		public String getHelloWorld(){
			return "Hello Reflection";
		}
		
	}
	
	/**
	 * Looks up the public getHelloWorld method by name through reflection and invokes it on a new
	 * instance, printing "Hello Reflection". It does not touch the export code.
	 */
	public static void main(String[] args) throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		HelloReflection ref = new HelloReflection();
		Method m = ref.getClass().getMethod("getHelloWorld");
		System.out.println(m.invoke(ref));
	}
}
