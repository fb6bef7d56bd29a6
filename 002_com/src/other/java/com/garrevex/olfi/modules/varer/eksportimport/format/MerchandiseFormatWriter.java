/*
 * Writes merchandise records to a byte stream as semicolon-separated text. The output has a
 * '#'-prefixed header naming the company, date, user and column names, then one line per
 * merchandise, then a footer with a line count. The array overload drives the export. For each
 * item it looks up the supplier row, the supplier's organization number (cached per supplier id on
 * the instance) and an EAN, and hands them to the single-item overload, which formats every field
 * and writes them in column-index order. Lines end with CR LF, and a small nested class with main
 * shows a reflective method call.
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

public class MerchandiseFormatWriter extends FormatRules {

   /**
    * Caches organization numbers by supplier id for the life of this writer, so each supplier is
    * queried once; an id with no supplier row is stored as "" so it is not looked up again.
    */
   final HashMap<Integer, String> organizationNumber = new HashMap<>();

   /**
    * Fields go into a map keyed by column index, so the order of the put calls below does not
    * affect the output; if two fields ever shared an index, the later put would replace the
    * earlier value.
    */
   public void exportMerchandise(OutputStream streamToWriteTo, varerObject merchandise, varelevObject defaultSupplier, String defaultBarcode, String defaultSupplierOrganizationNumber) throws IOException {
      HashMap<Integer, byte[]> fieldMap = new HashMap<>();

      MerchandiseFormatFields currentField = MerchandiseFormatFields.BAR_CODE;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultBarcode));

      currentField = MerchandiseFormatFields.ID;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVareid()));

      currentField = MerchandiseFormatFields.MERCHANDISE_GROUP_ID;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVaregruppeid()));

      currentField = MerchandiseFormatFields.MERCHANDISE_GROUP_NAME;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVaregruppenavn()));

      currentField = MerchandiseFormatFields.PASSIVE;
      // The boolean passive flag is written as the number 1 or 0.
      fieldMap.put(currentField.getIndex(), currentField.formatObject((merchandise.getPassivkode() ? 1 : 0)));

      currentField = MerchandiseFormatFields.STANDARD_NAME;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getVarenavn()));

      currentField = MerchandiseFormatFields.STANDARD_SALES_PRICE;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getSalgspris()));

      currentField = MerchandiseFormatFields.SUPPLIER_MERCHANDISE_ID;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getLeverandorvarenr()));

      currentField = MerchandiseFormatFields.SUPPLIER_MERCHANDISE_NAME;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getVarenavn()));

      currentField = MerchandiseFormatFields.SUPPLIER_NAME;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getLeverandornavn()));

      currentField = MerchandiseFormatFields.SUPPLIER_ORGANIZATION_NUMBER;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplierOrganizationNumber));

      currentField = MerchandiseFormatFields.SUPPLIER_SALES_CURRENCY;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getValutaid()));

      currentField = MerchandiseFormatFields.SUPPLIER_SALES_DISCOUNT;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getRabattprosent()));

      currentField = MerchandiseFormatFields.SUPPLIER_SALES_PRICE;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getInnkjopspris()));

      currentField = MerchandiseFormatFields.SUPPLIER_SALES_UNIT_SIZE;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(defaultSupplier.getAntallipakning()));

      currentField = MerchandiseFormatFields.SUPPLIER_SALES_UNIT_TYPE;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getEnhetsalg()));

      currentField = MerchandiseFormatFields.SUPPLIER_GARREVEX_ID;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getLeverandorid()));

      currentField = MerchandiseFormatFields.VAT_CODE;
      fieldMap.put(currentField.getIndex(), currentField.formatObject(merchandise.getMvakodeid()));

      currentField = MerchandiseFormatFields.FORMAT_IDENTIFIER;
      // This column holds the field's own default value rather than any merchandise data.
      fieldMap.put(currentField.getIndex(), currentField.formatObject(currentField.getDefaultValue()));

      Set<Integer> keySet = fieldMap.keySet();
      Integer[] sortedArray = keySet.toArray(new Integer[keySet.size()]);
      // Sorting the indices ascending (for example {3, 1, 2} becomes 1, 2, 3) puts the columns in
      // the same order the header uses for the column names.
      Arrays.sort(sortedArray);

      // The separator is written before every field except the first, so a record has no trailing
      // semicolon.
      boolean first = true;
      for (Integer i : sortedArray) {
         if (first) {
            first = false;
         } else {
            streamToWriteTo.write(';');
         }
         streamToWriteTo.write(fieldMap.get(i));
      }
   }

   public void exportMerchandise(OutputStream streamToWriteTo, varerObject[] merchandises) throws IOException {
      int line = 0;
      // The header ends on the column-name line without a line break, so the newLine at the start
      // of each record terminates the line before it.
      exportMerchandiseHeader(streamToWriteTo);

      for (; line < merchandises.length; line++) {
         varerObject merchandise = merchandises[line];

         newLine(streamToWriteTo);
         varelevObject supplier;
         try {
            // A missing supplier row does not skip the line: an empty varelevObject is used
            // instead, and its fields are formatted from whatever values that object starts with.
            supplier = getSupplierForMerchandise(merchandise);
         } catch (NotFoundException ex) {
            supplier = new varelevObject();
         }
         String supplierOrganizationNumber;
         // A supplier id of 0 means the merchandise has no supplier, so the query is skipped and
         // the column is written empty.
         if (merchandise.getLeverandorid() != 0) {
            supplierOrganizationNumber = getSupplierOrganizationNumber(merchandise);
         } else {
            supplierOrganizationNumber = "";
         }
         String defaultEan = vareUtil.getEanID(merchandise.getVareid());
         exportMerchandise(streamToWriteTo, merchandise, supplier, defaultEan, supplierOrganizationNumber);

      }
      line++;
      exportMerchandiseFooter(streamToWriteTo, line);
   }

   /**
    * Every header line starts with '#'. The last line lists each field's visual name followed by
    * ';' and has no line break, so the next write supplies it.
    */
   public void exportMerchandiseHeader(OutputStream streamToWriteTo) throws IOException {
      streamToWriteTo.write('#');
      streamToWriteTo.write("UTF-8".getBytes("UTF-8"));
      newLine(streamToWriteTo);
      streamToWriteTo.write('#');
      newLine(streamToWriteTo);

      streamToWriteTo.write('#');
      streamToWriteTo.write(" Eksport fra Garrevex ".getBytes("UTF-8"));
      newLine(streamToWriteTo);

      streamToWriteTo.write('#');
      // Company number and name come from the Workbench's current firm.
      streamToWriteTo.write(("\tSelskap: " + Workbench.getFirma().getOrgnr() + " - " + Workbench.getFirma().getNavn()).getBytes("UTF-8"));
      newLine(streamToWriteTo);

      streamToWriteTo.write('#');
      // The pattern gives year.month.day, then hour and minute separated by a space.
      streamToWriteTo.write(("\tDato: " + new SimpleDateFormat("yyyy.MM.dd HH mm").format(new Date())).getBytes("UTF-8"));
      newLine(streamToWriteTo);

      streamToWriteTo.write('#');
      streamToWriteTo.write(("\tBruker: " + Workbench.getUser().getSelgerid() + " - " + Workbench.getUser().getNavn()).getBytes("UTF-8"));
      newLine(streamToWriteTo);

      streamToWriteTo.write('#');
      newLine(streamToWriteTo);



      streamToWriteTo.write('#');
      newLine(streamToWriteTo);


      streamToWriteTo.write('#');
      streamToWriteTo.write(" Dokumentasjon: http://docs.example/View?id=merchandise-format".getBytes("UTF-8"));
      newLine(streamToWriteTo);

      streamToWriteTo.write('#');

      MerchandiseFormatFields[] fields = MerchandiseFormatFields.values();

      // The comparator subtracts the indices, which orders them ascending and matches the order
      // used for the record fields.
      Arrays.sort(fields, new Comparator<MerchandiseFormatFields>() {
         @Override
         public int compare(MerchandiseFormatFields o1, MerchandiseFormatFields o2) {
            return o1.getIndex() - o2.getIndex();
         }
      });
      for (MerchandiseFormatFields field : fields) {
         streamToWriteTo.write(field.getVisualName().getBytes("UTF-8"));
         streamToWriteTo.write(';');
      }



   }

   /**
    * Starts with a line break because the last record (or the header, when the array is empty) is
    * left unterminated; the footer line itself also ends without one.
    */
   private void exportMerchandiseFooter(OutputStream streamToWriteTo, int linesExported) throws IOException {
      newLine(streamToWriteTo);
      streamToWriteTo.write('#');
      streamToWriteTo.write((" Totalt linjer eksportert: " + linesExported).getBytes("UTF-8"));
   }

   private static void newLine(OutputStream streamToWriteTo) throws IOException {
      streamToWriteTo.write('\r');
      streamToWriteTo.write('\n');
   }

   /**
    * Filters on both merchandise id and supplier id and takes the first match. NotFoundException
    * is thrown when the supplier id is 0 or no row matches, and the caller turns it into an empty
    * supplier.
    */
   private varelevObject getSupplierForMerchandise(varerObject merchandise) throws NotFoundException {
      if (merchandise.getLeverandorid() != 0) {

         DatabaseService<varelevObject> db = new DatabaseServiceImplementation<>(varelevObject.class);
         // Quotes inside the id are doubled so the literal stays intact
         db.addPersistentWhere("VAREID", "'" + String.valueOf(merchandise.getVareid()).replace("'", "''") + "'", "=");
         db.addPersistentWhere("LEVERANDORID", merchandise.getLeverandorid(), "=");
         varelevObject m = db.getFirst();
         if (m != null) {
            return m;
         }
      }
      throw new NotFoundException("No merchandiseSupplier registered for supplier id '" + merchandise.getLeverandorid() + "' and merchandiseId '" + merchandise.getVareid() + "'");
   }

   /**
    * Returns the cached value when there is one; otherwise it queries the leverandor table once,
    * stores ORGNR or "" in the cache, and returns what was stored.
    */
   private String getSupplierOrganizationNumber(varerObject merchandise) {
      if (organizationNumber.get(merchandise.getLeverandorid()) == null) {
         jData sql = new jData();
         try {
            sql.query("SELECT ORGNR FROM leverandor where LEVERANDORID = " + merchandise.getLeverandorid() + " limit 1");
            if (sql.gotoFirst()) {
               organizationNumber.put(merchandise.getLeverandorid(), sql.getPropertyString("ORGNR"));
            } else {
               organizationNumber.put(merchandise.getLeverandorid(), "");
            }
         } finally {
            // The query object is closed in finally, so it is closed even if the query or the read
            // throws.
            sql.close();
         }
      }

      return organizationNumber.get(merchandise.getLeverandorid());

   }

   /**
    * A minimal class whose only purpose is to give main a public method to look up by name.
    */
   private static class HelloReflection {

      public HelloReflection() {
      }

      public String getHelloWorld(){
         return "Hello Reflection";
      }
   }
   
   /**
    * Looks up getHelloWorld by name through reflection, invokes it on a fresh instance and prints
    * the returned string; none of the export methods are called.
    */
   public static void main(String [] args) throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException{
      HelloReflection ref = new HelloReflection();
      // getMethod resolves only public methods, so getHelloWorld must stay public for this lookup
      // to succeed.
      Method m = ref.getClass().getMethod("getHelloWorld");
      System.out.println(m.invoke(ref));
   }
}
