/*
 * Fills a SyncData with the ids that differ between the local table and the remote data, using the
 * same conf_props link and ENDRETDATO rules as the syncer classes. addLocalData collects the
 * locally changed ids and then the locally new ones. addRemoteNewAndChanged reads an id and a
 * version from each remote object by bean property name and sorts the object into remotely new or
 * remotely changed.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import org.apache.commons.beanutils.PropertyUtils;

public class FWSyncFactory {
  
  public static void addLocalData( SyncData d ) throws SQLException{
    addLocalyChanged(d);
    addLocalyNew(d);
  }
  
  
  private static void addLocalyChanged( SyncData d )throws SQLException{
    String sql = "select " + d.getPrimaryKey() + ", prop_desc from " + d.getTable() + ",conf_props where " + 
        d.getTable() + "." + d.getPrimaryKey() + " = node_id and PROP_TYPE_ID = '/ziriuspropswebsync_id" +
        d.getTable() + "' and " + d.getTable() + ".ENDRETDATO > ?";
    jData ds = new jData();

    try{
      ds.queryPreparedStatment(sql, d.getLastSync() );
      if( ds.gotoFirst() ){
        do {
          d.getLocalyChanged().add(ds.getPropertyString(d.getPrimaryKey()));
        } while( ds.gotoNext() );
      }
    }
    finally{
      ds.close();
    }
  }
  
  private static void addLocalyNew( SyncData ds ){
    jData d = new jData();
    try{
      d.query("select " + ds.getPrimaryKey() + " from " + ds.getTable() + " where " + ds.getTable() + "." + ds.getPrimaryKey() + 	
          " not in ( select distinct node_id from conf_props where PROP_TYPE_ID = '/ziriuspropswebsync_id" +
          ds.getTable() + "')"
          );
      if( d.gotoFirst() ){
        do {
          // Adds the raw property value, not its string form as addLocalyChanged does.
          ds.getLocalyNew().add(d.getProperty(ds.getPrimaryKey()));
        } while( d.gotoNext() );
      }
    } 
    finally{
      d.close();
    }

  }

  public static void addRemoteNewAndChanged(SyncData data) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    
    for( Object unitDTO : data.getAllRemoteData() ){
      // The named properties are cast to Long and Integer, so a property of another type throws
      // ClassCastException; a null version throws NullPointerException at intValue when the local
      // record exists.
      Long unitId = (Long)PropertyUtils.getProperty(unitDTO, data.getExternalIdField());
      Integer version = (Integer)PropertyUtils.getProperty(unitDTO, data.getExternalVersionField());
      String intId = SyncUtils.getIntId( unitId , data.getTable() );
      // An object is new when it has no internal id or its mapped local record is gone, and
      // changed only when the stored sync version differs from the remote one, for example 3
      // stored against 4 remote.
      if(  intId != null ){
        boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(intId, data.getTable() );
        if( doLocalRecordExist ){
          long syncVersion = SyncUtils.getSyncVersion(intId, data.getTable() );
          if( syncVersion != version.intValue() ){
            data.getRemotlyChanged().add(unitId);
          }
        }
        else{
          data.getRemotlyNew().add(unitId);
        }
      }
      else{
        data.getRemotlyNew().add(unitId);
      }
    }
  }
  
  
}
