/*
 * Base for syncers whose local change tracking rests on the ENDRETDATO column and on conf_props
 * rows that link each synced record to the remote system. New records are those without such a
 * link. Changed records are linked ones whose ENDRETDATO is after the last sync date or is null,
 * and reading them stamps every null ENDRETDATO in the table with now(). handleNullDateElements
 * then uses a batch receipt to null the date of failed records, so they are picked up again, and
 * to set today's date on the rest. Static helpers build and split composite keys as hex parts
 * joined by ':', with the database doing the hex conversion.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ChangesTrackerFWSyncer<T extends GarrevexModel, U> extends AbstractFWSyncer<T, U> {

  @SuppressWarnings("unused")
  private static final String multiKeySeparator = ":";

  public ChangesTrackerFWSyncer(Class<T> clazz, String table, String primaryKey) {
    super(clazz, table, primaryKey);
  }

  @Override
  public void syncComplete(SyncHandlerReceipt r) {
    // When a subclass turns on custom error handling, the table's last sync time is stored here,
    // before the base completion runs, unless the fetch failed and nothing was sent.
    if(isCustomErrorToLocalSyncDateHandling() && r.getExceptions().get(ReceiptType.unspecified).isEmpty()){
      SyncUtils.setLastSync(table);
    }
    
    super.syncComplete(r);
  }

  // Builds a key of hex encoded parts separated by ':'
  public static String encodeKey( List<String> actualKey) {
    StringBuilder key = new StringBuilder();
    for (int i = 0; i < actualKey.size() ; i++) {
      String get = actualKey.get(i);
      // Each part is hex encoded by the database, so parts (p1, p2) give hex(p1) + ':' + hex(p2);
      // a null from the query, including a failed query, makes the whole key null.
      String hex = getFirstColumn("select hex(binary(?))", get);
      if (hex == null) {
        return null;
      }
      key.append(hex);
      if (i < actualKey.size() -1 ) {
        key.append(':');
      }
    }

    return key.toString();
  }

  /**
   * Runs a query with one parameter and returns column 1 of the first row; no row, or any
   * exception, gives null, and the exception is only printed.
   */
  private static String getFirstColumn(String sql, String param) {
    String result = null;
    try (jData d = new jData()) {
      d.queryPreparedStatment(sql, param);
      if (d.gotoFirst()) {
        result = d.getPropertyString(1);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * Reverses encodeKey part by part: on cloud it runs the named query "unhex" with the part as
   * param1, and elsewhere it runs unhex(?) directly.
   */
  public static List<String> decodeKey(String encodedKey) {
    String[] split = encodedKey.split(":");
    List<String> elements = new ArrayList<String>(split.length);
    for (String s : split) {
      String stringFromFirstColumn = null;
      if( Workbench.isCloud() ){
        jData d = new jData();
        try{
          HashMap<String,String> h = new HashMap<String,String>();
          System.out.println("Hex: " + s);
          h.put("param1", s);
          try {
            d.queryUserNamedQuery("unhex" , h);
            if( d.gotoFirst() ){
              stringFromFirstColumn = d.getPropertyString(1);
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        } finally{
          d.close();
        }

      }
      else {
        stringFromFirstColumn = getFirstColumn("select unhex(?)", s);

      }
      // A part that fails to decode is added as null rather than dropped, so positions in the list
      // still match the key columns.
      elements.add(stringFromFirstColumn);
    }

    return elements;
  }

  
  public static List<String> getLocalyNewIds( String table, List<String> key) throws Exception {
    StringBuilder keyQuery = new StringBuilder();
    // Builds in SQL the same hex-and-':' form that encodeKey builds in Java, so node_id values
    // stored for composite keys can be compared with it; key columns (a, b) give
    // convert(concat(hex(binary(t.a)),':',hex(binary(t.b))) using latin1).
    keyQuery.append("convert(concat(");
    for (int i = 0; i < key.size() ; i++) {
      String get = key.get(i);
      keyQuery.append("hex(binary(" + table + "." + get + "))");
      if (i < key.size() -1 ) {
        keyQuery.append(",':',");
      }
    }
    keyQuery.append(") using latin1)");
    
    List<String> allNewRecords = new ArrayList<String>(100);

    try(jData d = new jData();){

      d.query("select " + keyQuery + " as uniqueKey from " + table + " where " + keyQuery +" not in (" +
          "select distinct node_id from conf_props where PROP_TYPE_ID = '/ziriuspropswebsync_id" +
          table + "')"
          );
      if (d.gotoFirst()) {
        do {
          String propertyString = d.getPropertyString("uniqueKey");
          allNewRecords.add(propertyString);
        } while (d.gotoNext());
      }
    }
    return allNewRecords;
  }

  public static List<String> getLocalyNewIds(String table, String key) throws Exception {
    List<String> allNewRecords = new ArrayList<String>(100);
    
    try (jData d = new jData()){
      // Unlike the composite variant, the subquery joins conf_props back to this table on the key,
      // so only node_ids that match a row of this table are excluded.
      d.query("select " + key + " from " + table + " where " + table+ "." + key + 	" not in (" +
          "select distinct " + key + " from " + table + ", conf_props where " +
          key + "= node_id and  PROP_TYPE_ID = '/ziriuspropswebsync_id" +
          table + "')"
          );
      if (d.gotoFirst()) {
        do {
          allNewRecords.add(d.getPropertyString(key));
        } while (d.gotoNext());
      }
      
    }
    
    return allNewRecords;
  }
  
  @Override
  public List<String> getLocalyNewIds() throws Exception {
    return getLocalyNewIds( table, keyName );
  }

  public void handleNullDateElements(BatchReceipt batchReceipt,
      List<String> allElements) {
    // When the batch reports a general error, every element gets a null ENDRETDATO so the next
    // getLocalyChangedIds picks it up again. Otherwise only elements with their own errors are
    // nulled, and the rest get now() only where their date is still null.
    boolean generalError = false;
    List<String> exceptionThatOccured = batchReceipt.getExceptionThatOccured();
    if( exceptionThatOccured != null && !exceptionThatOccured.isEmpty() ){
      for( String s : allElements ){
        setNullChangedDate(s);
        generalError = true;
      }
    }
   
    if( !generalError ){
      List<String> okElements = new ArrayList<String>(allElements);
      Set<String> keySet = batchReceipt.getExceptionThatOccuredOnElement().keySet();
      if( keySet != null ){
        for(String s : keySet){
          setNullChangedDate(s);
          okElements.remove(s);
        }
      }

      for( String s : okElements ){
        setTodaysChangedDateOnNullDate(s);
      }
    }

  }
  private void setNullChangedDate(String key) {
    SqlUtil.execUpdate("update " + table + " set endretdato = null where " + getKeyName() + " = ?", key);
  }

  private void setTodaysChangedDateOnNullDate(String key) {
    SqlUtil.execUpdate("update " + table + " set endretdato = now() where " + getKeyName() + " = ? and endretdato is null", key);
  }


  /**
   * Subclasses return true to have syncComplete store the table's last sync time.
   */
  public boolean isCustomErrorToLocalSyncDateHandling() {
    return false;
  }

  @Override
  public List<String> getLocalyChangedIds() throws Exception {
    // A LinkedHashSet drops duplicate keys, for example when one row has several matching
    // conf_props entries, and keeps the order of the query.
    Set<String> r = new LinkedHashSet<String>();
    String sql = "select " + getKeyName() + ", prop_desc from " + this.getTable() + ",conf_props where " + getTable() + "." + getKeyName() + " = node_id and PROP_TYPE_ID = '/ziriuspropswebsync_id" + this.getTable() + "' and (" + getTable() + ".ENDRETDATO > ? or " + getTable() + ".ENDRETDATO is null)";
    try (jData ds = new jData()) {
      ds.queryPreparedStatment(sql, SyncUtils.getLastSyncDate(table));
      if (ds.gotoFirst()) {
        do {
          String primaryKey = ds.getPropertyString(getKeyName());
          r.add(primaryKey);
        } while (ds.gotoNext());
      }
    }

    // Sets every null ENDRETDATO in the table to now(), including rows that are not linked in
    // conf_props and so were not returned above.
    String sqlnull = "update " + this.getTable() + " set " + getTable() + ".ENDRETDATO=now() where " + getTable() + ".ENDRETDATO is null";
    jData d = new jData();
    try {
      d.queryUpdateIntNoWarning(sqlnull);
    } finally {
      d.close();
    }
    return new ArrayList<String>(r);
  }


}
