/*
 * Fills a SyncData with the keys and ids that a sync run must handle. addLocalData first adds
 * locally changed keys, which are rows already linked in rep_props with an ENDRETDATO after the
 * last sync, and then locally new keys, which are rows with no such link. addRemoteNewAndChanged
 * sorts each remote object into remotely new or remotely changed by mapping its external id to a
 * local id and comparing versions. Every method appends to the collections that SyncData returns.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import org.apache.commons.beanutils.PropertyUtils;

public class FWSyncFactory {

	public static void addLocalData(SyncData d) throws SQLException{
		addLocalyChanged(d);
		addLocalyNew(d);
	}

	private static void addLocalyChanged(SyncData d) throws SQLException{
		String sql = "select "+d.getPrimaryKey()+", prop_desc from "+d.getTable()+",rep_props where "+d.getTable()+"."+d.getPrimaryKey()
		+" = node_id and PROP_TYPE_ID = '/ziriuspropswebsync_id"+d.getTable()+"' and "+d.getTable()+".ENDRETDATO > ?";

		jData ds = new jData();
		try{
			// The last sync date is bound as a parameter, and the comparison is strict, so a row
			// whose ENDRETDATO is null never matches here.
			ds.queryPreparedStatment(sql, d.getLastSync());
			if(ds.gotoFirst()) {
				do {
					d.getLocalyChanged().add(ds.getPropertyString(d.getPrimaryKey()));
				}while(ds.gotoNext());
			}
		}finally {
			ds.close();
		}
	}

	private static void addLocalyNew(SyncData ds) {
		jData d = new jData();
		try{
			d.query("select "+ds.getPrimaryKey()+" from "+ds.getTable()+" where "+ds.getTable()+"."+ds.getPrimaryKey()
			+" not in ( select distinct node_id from rep_props where PROP_TYPE_ID = '/ziriuspropswebsync_id"+ds.getTable()+"')");
			if(d.gotoFirst()) {
				do {
					// The raw property object is added here, not its string form as in
					// addLocalyChanged.
					ds.getLocalyNew().add(d.getProperty(ds.getPrimaryKey()));
				}while(d.gotoNext());
			}
		}finally {
			d.close();
		}
	}

	public static void addRemoteNewAndChanged(SyncData data) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		for(Object unitDTO: data.getAllRemoteData()) {
			Long unitId = (Long)PropertyUtils.getProperty(unitDTO, data.getExternalIdField());
			Integer version = (Integer)PropertyUtils.getProperty(unitDTO, data.getExternalVersionField());
			// A remote id with no local mapping, or one whose mapped local row is gone, counts as
			// new. For example, if id 42 maps to a row with sync version 3 and the remote version
			// is 4, the id is added as changed.
			String intId = SyncUtils.getIntId(unitId, data.getTable());
			if(intId == null) {
				data.getRemotlyNew().add(unitId);
			}else {
				boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(intId,data.getTable());
				if(doLocalRecordExist) {
					long syncVersion = SyncUtils.getSyncVersion(intId, data.getTable());
					if(syncVersion != version) {
						data.getRemotlyChanged().add(unitId);
					}
				}else {
					data.getRemotlyNew().add(unitId);
				}
			}
		}
	}
}
