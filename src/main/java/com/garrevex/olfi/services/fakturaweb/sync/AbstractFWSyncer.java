/*
 * Base for syncers that tie one model class to one table and key column. It loads local models by
 * key, either through DBService with a built IN clause or through EntityService by a single key.
 * After a run, it moves the per-table sync timestamps forward from the exception sets in the
 * receipt. It also supplies the batch size that the handler suggests.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang.WordUtils;
import org.apache.xmlbeans.SystemProperties;

public abstract class AbstractFWSyncer<T extends GarrevexModel, U> implements FWSyncerHandler<U> {
	
	public static final int DEFAULT_BATCH_SIZE = 100;
	
	protected final Class<T> clazz;
	protected final String table;
	protected final String keyName;
	
	public AbstractFWSyncer(Class<T> t, String tabell, String keyName) {
		this.clazz = t;
		this.table = tabell;
		this.keyName = keyName;
	}
	
	@Override
	public String getName() {
		// Only the first letter of the table name is upper-cased, so "prosjekt" becomes
		// "Prosjekt".
		return WordUtils.capitalize(table);
	}

	public Class<T> getClazz() {
		return clazz;
	}
	
	public String getTable() {
		return table;
	}
	
	public String getKeyName() {
		return keyName;
	}
	
	public List<T> getByIds(List<String> primaryKeys) {
		StringBuilder wb = new StringBuilder();
		// The keys are written as quoted literals, so the keys ["a'b", "c"] become table.key in
		// ('a''b','c').
		wb.append(table).append(".").append(keyName).append(" in (");
		boolean first = true;
		for(String s: primaryKeys) {
			if(!first) {
				wb.append(",");
			} else {
				first = false;
			}
			
			wb.append("'").append(escapeLiteral(s)).append("'");
		}
		wb.append(")");
		DBService<T> dbservice = new DBService<T>(this.clazz);
		dbservice.addPersistentWhere(wb.toString());
		return dbservice.getResult();
	}

	private static String escapeLiteral(String s) {
		if(s == null) {
			return null;
		}
		// Backslashes are doubled before quotes, so that the backslashes added for escaping are
		// not doubled again.
		return s.replace("\\", "\\\\").replace("'", "''");
	}

	public T getLocalDataByKey(String primaryKey) {
		return EntityService.get(this.clazz, primaryKey);
	}
	
	@Override
	public void syncComplete(SyncHandlerReceipt r) {
		// The local sync date moves forward only when the insertInFakturaweb, updateInFakturaweb
		// and unspecified exception sets are all empty.
		if(r != null && r.getExceptions() != null) {
			if(r.getExceptions().get(ReceiptType.updateInGarrevex) != null && ((Set) r.getExceptions().get(ReceiptType.updateInFakturaweb)).isEmpty() && ((Set) r.getExceptions().get(ReceiptType.insertInFakturaweb)).isEmpty()
					&& ((Set) r.getExceptions().get(ReceiptType.unspecified)).isEmpty()) {
				SyncUtils.setLastSync(this.table);
			}
		}
		// The server sync date moves forward only when the insertInGarrevex, updateInGarrevex and
		// unspecified exception sets are all empty.
		if(r != null && r.getExceptions() != null) {
			if(r.getExceptions().get(ReceiptType.insertInGarrevex) != null && r.getExceptions().get(ReceiptType.updateInGarrevex) != null && ((Set) r.getExceptions().get(ReceiptType.insertInGarrevex)).isEmpty() && ((Set) r.getExceptions().get(ReceiptType.updateInGarrevex)).isEmpty()
					&& ((Set) r.getExceptions().get(ReceiptType.unspecified)).isEmpty()) {
				SyncUtils.setLastSyncServer(this.table);
			}
		}
	}
	
	@Override
	public int getSuggestedBatchSize() {
		try {
			// If the property is missing, the size is 100. If the value is not an integer, the
			// parse fails, the stack trace is printed and the size is still 100.
			String property = SystemProperties.getProperty("portalBatchSuggestSize", null);
			if(property == null) {
				return DEFAULT_BATCH_SIZE;
			} else {
				return Integer.parseInt(property);
			}
		}catch(Exception e ) {
			e.printStackTrace();
			return DEFAULT_BATCH_SIZE;
		}
	}
	
	
}
