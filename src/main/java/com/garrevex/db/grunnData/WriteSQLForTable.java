/*
 * Dumps one table to an SQL file as a progress task that can be stopped. run reads every row into
 * tmp_path/<table>.sql as a complete INSERT and saves each non-null BLOB to a file named after the
 * table and the row's primary-key value. It adds each of these paths to the shared filliste and
 * updates the progress text for each row. getPrimaryKey finds the key column in INFORMATION_SCHEMA
 * for the current database.
 */
package com.garrevex.db.grunnData;

import com.garrevex.backup.Backup;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.Table;
import com.garrevex.db.metaData.dataBase;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.db.metaData.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

public class WriteSQLForTable extends ProgressRunnable  {
  /**
   * Starts from the model cached by createSqlGrunnData; a model loaded here on demand stays in
   * this instance and is not stored back.
   */
  private dataBase database = createSqlGrunnData.database;
  private Connection dbConn ;
  private String tableName ;
  private List filliste;
  public WriteSQLForTable(Connection dbConn, String tableName, List filliste,ProgressWorker ...dialog) {
    super("Wrote SQL for table",dialog);
    this.dbConn = dbConn;
    this.tableName = tableName ;
    this.filliste = filliste;
  }
  @Override
  public void run(){
	  // A task stopped before it starts writes nothing and adds nothing to filliste.
	  if(isStop()) return;
	try{
	    if (database == null)
	    {
	    	database = dbMeta.getDB();
	    }
		Table table = database.getTable(this.tableName);
		if(table==null)return;
		String primary="";
		try{
			// The key column only names the BLOB files; failures here are ignored.
			primary=getPrimaryKey(tableName);
		}
		catch(Exception e){}


	  	ZPreparedStatement stmt = new ZPreparedStatement("SELECT "+util.getColumnListVerifyedAgainstDB(table,DefaultJDataProvider.getInstance())+" FROM " + tableName);
			stmt.setFetchSize(Integer.MIN_VALUE);

			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			int columnCount = metaData.getColumnCount();

			try
			{
				BufferedWriter out=null;
				if(rs.next())
				{
					// The file is opened only for a table with a row, and any old copy is deleted
					// first because FileWriter opens it in append mode; FileWriter uses the
					// platform's default charset.
					File file=new File(Backup.tmp_path+File.separator+tableName+".sql");
					if(file.exists())file.delete();
					out = new BufferedWriter(new FileWriter(Backup.tmp_path+File.separator+tableName+".sql",true));
					filliste.add(Backup.tmp_path+File.separator+tableName+".sql");
				}
				int teller = 1;
				this.setProgressText("Henter data fra tabell: "+ tableName);
			 do
			 {
				// Shows the number of the row being written, starting at (1), without logging each
				// update.
				this.setProgressTextWithoutLog("Henter data fra tabell: "+ tableName+" ("+teller+")");
				teller++;
        StringBuffer felter = new StringBuffer();
        StringBuffer verdier = new StringBuffer();

			  for (int i = 0; i < columnCount; i++) {
			    if (i > 0)	{
			      verdier.append(",");
			      felter.append(",");
			    }

			    String columnType= metaData.getColumnTypeName(i+1);
			    felter.append(metaData.getColumnName(i+1));
			    // MEDIUMBLOB is handled too, and BLOB files are written for every row, with no
			    // flag to turn them off; in the statement such a column becomes ''.
			    if(columnType.equals("BLOB")||columnType.equals("LONGBLOB")||columnType.equals("MEDIUMBLOB"))
			    	try {
			    		if(rs.getObject(i+1)!=null){
				    	FileUtil.wiriteBlobToFile(Backup.tmp_path+File.separator+tableName+"."+rs.getObject(primary),rs.getBytes(i+1));
				    	filliste.add(Backup.tmp_path+File.separator+tableName+"."+rs.getObject(primary));
			    	}
					} catch (Exception e) {

					}
			    Object value=null;
					try {
						value = rs.getObject(i + 1);
					}catch (Exception ignored){}
			    if(value == null)
			    	verdier.append("NULL");
			    else if(columnType.equalsIgnoreCase("BLOB")||columnType.equalsIgnoreCase("LONGBLOB")||columnType.equalsIgnoreCase("MEDIUMBLOB"))
		    			verdier.append("''");
			    else {
			    	String outputValue = value.toString();
			    	// Fix for TinyIntegers which are to be treated as BooleanValues
			    	if(columnType.equalsIgnoreCase("TINYINT")||columnType.equalsIgnoreCase("TINYINT UNSIGNED")){
				    		outputValue = outputValue.replaceAll("true", "1");
				    		outputValue = outputValue.replaceAll("false", "0");
			    	}
	    		// Backslashes are doubled before quotes and semicolons get theirs, and carriage
	    		// returns are then dropped, so a\b'c followed by \r\n becomes 'a\\b\'c\n', where
	    		// \n is the two characters backslash and n.
	    		outputValue = outputValue.replace("\\","\\\\");
			    outputValue = outputValue.replace("'", "\\'");
			    outputValue = outputValue.replace(";","\\;");
	    		outputValue = outputValue.replace("\n","\\n");
	    		outputValue = outputValue.replace("\r","");
			      verdier.append("'" +
			      		outputValue
			      + "'");
			    }
			  }
			  verdier.append(");\n");
				// isStop() is checked only after a row is written, so a stop request ends the file
				// after the current row and the file is still closed.
				if (out != null) {
				out.write("INSERT INTO " + tableName + " (" + felter + ") VALUES (" + verdier);
				}
				}  while (rs.next()&&!isStop());
				if(out!=null)out.close();
			}
			catch(Exception e){
			    // An empty table ends here too (its loop runs once without a row, and next() then
			    // throws); only a table whose file was begun has failed.
			    if(filliste.contains(Backup.tmp_path+File.separator+tableName+".sql"))
			        throw new RuntimeException("writeSqlForTable: 1 Unable to dump table " + tableName, e);
			}
			rs.close();
			stmt.close();

	  } catch (SQLException e) {
	    e.printStackTrace();
	    System.err.println("writeSqlForTable: 2 Unable to dump table " + tableName +
	                       " because: " + e);
	  }
  }
  
  /**
   * Returns a primary-key COLUMN_NAME for the table in the current database, or in any schema when
   * no database is selected, and null when no row is found. For a composite key only one column
   * comes back, and with no ORDER BY which one is not fixed. The jData is closed in every case.
   */
  public static String getPrimaryKey(String table) {
  	jData d = new jData();
  	try {
  		String sql = "SELECT\n\tA.COLUMN_NAME\nFROM\n\tINFORMATION_SCHEMA.COLUMNS A \nWHERE\n\tA.COLUMN_KEY IN ( 'PRI', 'pri' ) \n\tAND (\tISNULL(\tDATABASE ()) " +
				"\tOR (A.TABLE_SCHEMA = DATABASE ())) \n\t\tAND A.TABLE_NAME = '" + table + "'";
  		d.query(sql);
  		if (!d.gotoFirst()) {
  			return null;
			}
  		return d.getPropertyString("COLUMN_NAME");
		} finally {
  		d.close();
		}
	}
}
