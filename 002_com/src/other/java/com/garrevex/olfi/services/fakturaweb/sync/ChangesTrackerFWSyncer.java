package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Brukes for klasser som bruker sporing av endring med
 * ENDRETDATO,
 * om sporing er innebydd eller ikke, dvs ENDRETDATO oppdateres av sesjonen må sjekkes
 */
public abstract class ChangesTrackerFWSyncer<T extends GarrevexModel, U> extends AbstractFWSyncer<T, U>{
	
	private static final String multiKeySeparator = ":";
	
	public ChangesTrackerFWSyncer(Class<T> t, String tabell, String keyName) {
		super(t, tabell, keyName);
	}	
	
	/**
	 * Subclasses that opt in have their local sync date advanced unconditionally, before the
	 * receipt-based checks in the parent run.
	 */
	@Override
	public void syncComplete(SyncHandlerReceipt r) {
		if(this.isCustomErrorToLocalSyncDateHandling()) {
			SyncUtils.setLastSync(this.table);
		}
		
		super.syncComplete(r);
		
	}

	/**
	 * encode the multi key to a single string value that can be parsed,
	 * each part is converted to hex and joined with the separator
	 */
	public static String encodeKey(List<String> actualKey) {
		StringBuilder keyQuery = new StringBuilder();
		for(int i = 0; i < actualKey.size(); i++) {
			String get = actualKey.get(i);
			String part = singleValue("select hex(binary(?)) as v", get);
			if(part == null) {
				return null;
			}
			keyQuery.append(part);
			if(i < actualKey.size() -1) {
				keyQuery.append(multiKeySeparator);
			}
		}
		
		return keyQuery.toString();
	}

	/**
	 * Runs a one-parameter query and returns column "v" of the first row, or null when there are
	 * no rows. Checked exceptions are wrapped in RuntimeException, and the connection is always
	 * closed.
	 */
	private static String singleValue(String sql, String param) {
		jData d = new jData();
		try {
			d.queryPreparedStatment(sql, param);
			if(d.gotoFirst()) {
				return d.getPropertyString("v");
			}
			return null;
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new RuntimeException(e);
		} finally {
			d.close();
		}
	}
	
	/**
	 * parse it back to the list of id keys
	 */
	public static List<String> decodeKey(String encodedKey){
		String[] split = encodedKey.split(multiKeySeparator);
		List<String> r = new ArrayList<>(split.length);
		for(String s: split) {
			String stringFromFirstColumn = singleValue("select unhex(?) as v", s);
			r.add(stringFromFirstColumn);
		}
		return r;
	}
	
	/**
	 * get the locally new datas 
	 */
	public static List<String> getLocalyNewIds(String table, List<String> key) throws Exception{
		StringBuilder keyQuery = new StringBuilder();
		keyQuery.append("convert(concat(");
		for(int i = 0; i < key.size(); i++) {
			String get = key.get(i);
			keyQuery.append("hex(binary("+table+"."+get+"))");
			if(i < key.size() -1) {
				keyQuery.append(",':',");
			}
		}
		keyQuery.append(") using latin1)");
		
		List<String> allNewRecords = new ArrayList<>(100);
		try(jData d = new jData()){
			d.query("select "+keyQuery+" as uniqueKey "
					+"from "+table+" where "+keyQuery+" not in (select distinct node_id from rep_props where PROP_TYPE_ID = '/ziriuspropswebsync_id"+table+"')");
			if(d.gotoFirst()) {
				do {
					String propertyString = d.getPropertyString("uniqueKey");
					allNewRecords.add(propertyString);
				}while(d.gotoNext());
			}
		}
		return allNewRecords;
	}
	
	public static List<String> getLocalyNewIds(String table, String key) throws Exception{
		List<String> allNewRecords = new ArrayList<>(100);
		try(jData d = new jData()){
			d.query("select "+key+" from "+table+" where "+table+"."+key
					+" not in (select distinct node_id from rep_props where PROP_TYPE_ID = '/ziriuspropswebsync_id"+table+"')");
			if(d.gotoFirst()) {
				do {
					allNewRecords.add(d.getPropertyString(key));
				}while(d.gotoNext());
			}
		}
		return allNewRecords;
	}
	
	@Override
	public List<String> getLocalyNewIds() throws Exception {
		return getLocalyNewIds(this.table, this.keyName);
	}

	
	/**
	 * When any general error exists, every element gets a null change date so the next sync picks
	 * it up again. Otherwise only the elements with errors are nulled, and the rest get today's
	 * date, but only where the date is still null.
	 */
	public void handleNullDateElements(BatchReceipt batchReceipt, List<String> allElements) {
		boolean generalError = false;
		List<String> exceptionThatOccured = batchReceipt.getExceptionThatOccured();
		if(exceptionThatOccured != null && !exceptionThatOccured.isEmpty()) {
			for(String s: allElements) {
				this.setNullChangedDate(s);
				generalError = true;
			}
		}
		if(!generalError) {
			List<String> okElements = new ArrayList<>(allElements);
			Set<String> keySet = batchReceipt.getExceptionThatOccuredOnElement().keySet();
			if(keySet != null) {
				for(String s: keySet) {
					this.setNullChangedDate(s);
					okElements.remove(s);
				}
			}
			for(String s : okElements) {
				this.setTodaysChangedDateOnNullDate(s);
			}
		}
	}
	
	/**
	 * dersom feil oppstod, så vil dato settes til null for kvitteringsobjektet som feilet eller alle om batchkvitteringen er generelt failure.
	 * Dette vil gjøre at objektet vil bli sjekket ved neste sync med data.
	 */
	private void setNullChangedDate(String primaryKey) {
		SqlUtil.execUpdate("update "+this.table+" set endretdato = null where "+this.getKeyName()+" = ?", primaryKey);
	}
	
	/**
	 * dersom feil ikke oppstod, så kan alle objekt som i endredato er null få dagens dato da de ble prossesert
	 */
	private void setTodaysChangedDateOnNullDate(String primaryKey) {
		SqlUtil.execUpdate("update "+this.table+" set endretdato = now() where "+this.getKeyName()+" = ? and endretdato is null", primaryKey);
	}
		
	public boolean isCustomErrorToLocalSyncDateHandling() {
		return false;
	}

	/**
	 * <p>Henter radene som er endret siden siste sync eller mangler ENDRETDATO,
	 * og setter deretter manglende ENDRETDATO til nå
	 */
	@Override
	public List<String> getLocalyChangedIds() throws Exception {
		
		Set<String> r = new LinkedHashSet<>();
		
		// Also picks up rows with a null ENDRETDATO, so rows whose date was cleared after a
		// failure are sent again.
		String sql = "select "+this.getKeyName()+", prop_desc from "+this.getTable()+",rep_props where "+this.getTable()+"."+this.getKeyName()
											+" = node_id and PROP_TYPE_ID = '/ziriuspropswebsync_id"+this.getTable()+"' and ("+this.getTable()+".ENDRETDATO > ? or "+this.getTable()+".ENDRETDATO is null)";
		
		try(jData ds = new jData()){
			ds.queryPreparedStatment(sql, SyncUtils.getLastSyncDate(this.table));
			if(ds.gotoFirst()) {
				do {
					String primaryKey = ds.getPropertyString(this.getKeyName());
					r.add(primaryKey);
				}while(ds.gotoNext());
			}
		}
		// Runs after the select, so the rows just collected as null-dated still count as changed
		// in this pass, and they will not show up again next time unless they are cleared once
		// more.
		String sqlnull = "update "+this.getTable()+" set "+this.getTable()+".ENDRETDATO=now() where "+this.getTable()+".ENDRETDATO is null";
		jData d = new jData();
		try{
			int queryUpdateInt = d.queryUpdateIntNoWarning(sqlnull);
			System.out.println("Oppdaterte "+queryUpdateInt+" null rader");
		}finally {
			d.close();
		}
		return new ArrayList<>(r);
	}
}
