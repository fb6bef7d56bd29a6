/*
 * Declares what a pooled database source must offer: JDBC connections and a DataSource, the
 * ddlutils Database model and Platform, pool size and open-connection counts, a logging flag,
 * setup and close, and the H2Service in-memory cache that belongs to the pool.
 */
package com.garrevex.db;

import com.garrevex.db.cloud.H2Service;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.ddlutils.Platform;
import org.apache.ddlutils.model.Database;

public interface ZDbPool {
   public Connection getConnection() throws SQLException;
   public DataSource getDataSource();
   public Database getDatabase() ;
   public Platform getPlatform() ;
     
  
   public int getMaxCon();   
   public int getOpenConnectionsCount();
 
   public H2Service getH2Service() ;

   public boolean init();
   
   public boolean initPool() throws ClassNotFoundException, SQLException ;
   /**
    * Variant of initPool that takes the driver name, URL and credentials as arguments; both
    * initPool forms can throw ClassNotFoundException as well as SQLException.
    */
   public boolean initPool(String jdbc, String url, String user, String password) throws ClassNotFoundException, SQLException ;
   public boolean isLog();
   public void close();
   public void setLog(boolean log);
   public void setMaxCon(int maxCon);
    
}
