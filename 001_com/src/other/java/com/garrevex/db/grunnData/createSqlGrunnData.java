/*
 * Exports database tables as semicolon-separated text or SQL and reloads base data from SQL
 * scripts on the classpath. Each export method reads every row through a ZPreparedStatement and
 * escapes each value by column type. getCsvForTable appends lines, getSqlForTable appends a script
 * with one shared INSERT prefix, and writeSqlForTable writes a file of full INSERT statements.
 * When requested, BLOB contents go to separate files named after the table and the row's
 * primary-key value, and each path is added to the caller's list. Loading reads "sql/<table>.sql"
 * through readTextFromFile, splits it on ";\n" and runs each statement through a jData from the
 * given provider.
 */
package com.garrevex.db.grunnData;

import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.Table;
import com.garrevex.db.metaData.dataBase;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.db.metaData.util;
import com.garrevex.gui.dialog.ZProgressDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

public class createSqlGrunnData {
	/**
	 * Metadata model loaded from dbMeta.getDB() on the first writeSqlForTable call and kept for
	 * the life of the class; WriteSQLForTable instances start from whatever it holds when they are
	 * constructed.
	 */
	public static dataBase database=null;
  public createSqlGrunnData() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Empties a table and reloads it from its bundled script. If the metadata lookup finds no such
   * table, the return skips the reload and the finally still closes the connection; if the lookup
   * itself throws, the error is printed and the delete goes ahead. For rapporter the row with
   * RAPPORTERID 'logo' is never deleted, and only rows with system=1 or a null navn are removed.
   */
  public static void createAndDeleteGrunndataForTable(String table,JDataProvider p){
		jData jData1=p.createJData();
		try{
			try{
				DatabaseMetaData md = jData1.conn.getMetaData();
				String[] types = {"TABLE"};
				ResultSet rs = md.getTables(null, null, table, types);
				// The name is passed as a table-name pattern, so an empty result means no table of
				// that name.
				if(!rs.next()){
					System.out.println("Table doesn't exist - returning!");
					return;
				}
			}
			catch(Exception s){s.printStackTrace();}

			if(table.equalsIgnoreCase("rapporter"))
				jData1.queryUpdateIntNoWarning("DELETE FROM "+table +" where RAPPORTERID!='logo' and (system=1 or navn is null)");
			else
				jData1.queryUpdateIntNoWarning("DELETE FROM "+table);
			
		}
		finally{
			jData1.close();
		}
  	// The reload opens its own jData after the one used for the delete has been closed, and it
  	// does not delete again.
  	createGrunndataForTable(table,p);
  }
  /**
   * Clears the system_sok rows for one grid, or every row when gridTable is null; for example
   * "kunde" runs "DELETE FROM system_sok  where TABELL='kunde'". Nothing is reloaded here.
   */
  public static void createAndDeleteGrunndataSystemSokGridFelter(String gridTable,JDataProvider p){
		jData jData1=p.createJData();
		try{
			try{
				DatabaseMetaData md = jData1.conn.getMetaData();
				String[] types = {"TABLE"};
				ResultSet rs = md.getTables(null, null, "system_sok", types);
				if(!rs.next()){
					System.out.println("Table doesn't exist - returning!");
					return;
				}
			}
			catch(Exception s){s.printStackTrace();}
			String tableWhere="";
			if(gridTable !=null)
				tableWhere=" where TABELL='" +gridTable+"'";
			jData1.queryUpdateIntNoWarning("DELETE FROM system_sok "+tableWhere);
			
		}
		finally{
			jData1.close();
		}
  }
  /**
   * Reads the bundled system_sok script and prints it to standard error; nothing is sent to the
   * database.
   */
  public static void createGrunndataForSystemSok(String gridTable,JDataProvider p){
	  String sqlScript = getSqlgrunndata("system_sok");
	  System.err.println("" +
			  sqlScript);
  }
  public static void createGrunndataForTable(String table,JDataProvider p){
	  createGrunndataForTable(table, false, p);
  }  
  /**
   * Runs a table's bundled script, optionally after deleting every row; system_versjon is always
   * skipped and a missing script does nothing. With the X marker, the first part minus its first
   * and last character becomes the prefix for every later part: "XINSERT INTO t (`a`) VALUES"
   * gives "INSERT INTO t (`a`) VALUE", so part " ('1')" runs "INSERT INTO t (`a`) VALUE ('1')". An
   * empty first part makes substring throw; the prefix then stays empty, and each part runs as a
   * full statement.
   */
  public static void createGrunndataForTable(String table,boolean deletefirst,JDataProvider p){
   if(table.equalsIgnoreCase("system_versjon"))
      return;
  	String sqlScript = getSqlgrunndata(table);
  	String insert="";
  	if(sqlScript!=null){
  		// The split works because readTextFromFile turns every line break into a single '\n', and
  		// getSqlForTable writes newlines inside values as the two characters \n, so ";\n" only
  		// occurs at statement ends.
  		String[] parts = sqlScript.split(";\n");

  		if(parts.length!=0){
  			try{
  				// A leading "X" marks the first part as the shared INSERT prefix
  				if(parts[0].substring(0,1).equalsIgnoreCase("X"))
  					insert=parts[0].substring(1,parts[0].length()-1);
			}
  			catch(Exception s){}
  			jData jData1=p.createJData();
  			try{
  				if(deletefirst)
  					jData1.queryUpdateIntNoWarning("delete from "+table);
  				int ant = parts.length;
  				int start=0;
  				// The prefix part is skipped only when one was found; a script without the marker
  				// executes from its first part.
  				if(insert.length()!=0)
  					start=1;
  				for(int index=start;index<ant;index++){
  					String s=parts[index];
  					if(s!=null){
  						// Restores the quotes that getSqlForTable marked: the value O'Brien,
  						// exported as 'OZXZ'Brien', is sent as 'O\'Brien'.
  						s=s.replace("ZXZ'","\\'");
  						jData1.queryUpdateIntNoWarning(insert+s);
  					}
  				}
  			}
  			finally{jData1.close();}
  		}
  	}

  }

  /**
   * Returns the text of sql/<table>.sql from the classpath, for example "sql/rapporter.sql" for
   * rapporter; a missing resource or any read failure yields null.
   */
  public static String getSqlgrunndata(String table){
    String s=null;
    try{
      s = readTextFromFile("sql/"+table+".sql");
    }
    catch(Exception s2){
    }
    if(s!=null)return s;
    return null;
  }

  /**
   * Writes no BLOB files, so the list and path are never used.
   */
  public static void getSqlForTable(Connection dbConn,StringBuffer result,String tableName) {
  	getSqlForTable(dbConn,result,tableName,false,null,null);
  }
  /**
   * Appends a table as semicolon-separated text. A header line of column names is written once,
   * taken from the first row, followed by one line per row; each line ends in ";", so the last
   * field is also followed by a separator. An empty table adds nothing, not even the header. NULL,
   * DATETIME and BLOB values become empty fields, and every other value is wrapped in single
   * quotes.
   */
  public static void getCsvForTable(Connection dbConn,StringBuffer result,String tableName,
          boolean files,List filliste, String path) {
  	try {
  		String primary="";
  		try{
  			// Only the first primary-key column is used, and only to name BLOB files; first()
  			// needs a scrollable result set, and any failure here is ignored.
  			ResultSet primaryKeys =dbConn.getMetaData().getPrimaryKeys(null,null,tableName);
  			primaryKeys.first();
  			primary=primaryKeys.getString("COLUMN_NAME");
  		}
  		catch(Exception e){

  		}
  		// The rows come from a ZPreparedStatement built from the SQL text alone; dbConn serves
  		// only the key lookup above.
  		ZPreparedStatement stmt = new ZPreparedStatement("SELECT * FROM " + tableName);
  		ResultSet rs = stmt.executeQuery();
  		ResultSetMetaData metaData = rs.getMetaData();
  		int columnCount = metaData.getColumnCount();
  		boolean forste=true;
  		while (rs.next()) {
  			StringBuffer felter = new StringBuffer();
  			StringBuffer verdier = new StringBuffer();
  			for (int i = 0; i < columnCount; i++) {
  				if (i > 0)	{
  					verdier.append(";");
  					felter.append(";");
  				}
  				String columnType= metaData.getColumnTypeName(i+1);
  				felter.append(metaData.getColumnName(i+1));
  				// With files set, a non-null BLOB is saved as path+table+"."+key, so "/tmp/",
  				// "bilder" and key 42 give "/tmp/bilder.42", and that name goes into filliste; any
  				// failure is swallowed so the row is still written.
  				if(columnType.equals("BLOB"))
  					try {
  						if(files)
  							if(rs.getObject(i+1)!=null){
  								FileUtil.wiriteBlobToFile(path+tableName+"."+rs.getObject(primary),rs.getBytes(i+1));
  								filliste.add(path+tableName+"."+rs.getObject(primary));
  							}
  					} catch (Exception e) {

  					}
  					// The if above covers only the try statement, so this value handling runs for
  					// every column.
  					Object value = rs.getObject(i + 1);
  					if(value == null||columnType.equalsIgnoreCase("DATETIME")||columnType.equalsIgnoreCase("BLOB"))
  						verdier.append("");
  					else {
  						String outputValue = value.toString();
  						// Fix for TinyIntegers which are to be treated as BooleanValues
  						if(columnType.equalsIgnoreCase("TINYINT")||columnType.equalsIgnoreCase("TINYINT UNSIGNED")){
  							// A Boolean read from a TINYINT prints as "true" or "false", and these
  							// become 1 and 0, so true is exported as '1'.
  							outputValue = outputValue.replaceAll("true", "1");
  							outputValue = outputValue.replaceAll("false", "0");
  						}
  						// Quotes become \' and semicolons become \;, so neither ends a value or a
  						// field; for example a;b'c is written as 'a\;b\'c'.
  						outputValue = outputValue.replace("'", "\\'");
  						outputValue = outputValue.replace(";","\\;");
  						verdier.append("'" +
  								outputValue
  								+ "'");
  					}
  			}
  			verdier.append(";\n");
  			if(forste){
  				result.append(felter+"\n");
  				forste=false;
  			}
  			result.append(verdier);
  		}
  		rs.close();
  		stmt.close();
  	} catch (SQLException e) {
  		System.err.println("getSqlForTable: 3 Unable to dump table " + tableName +
  				" because: " + e);
  	}
  }

  /**
   * Appends a table as a script for createGrunndataForTable: one line "X" plus "INSERT INTO t
   * (`a`,`b`) VALUES;", then one line " ('1','x');" for each row. An empty table appends nothing.
   * NULL, DATETIME and BLOB values are written as an unquoted NULL, and with files set, BLOB
   * contents go to files as in getCsvForTable.
   */
  public static void getSqlForTable(Connection dbConn,StringBuffer result,String tableName,
                                    boolean files,List filliste, String path) {
    try {
      boolean first = true ;
      String primary="";
      try{
      	ResultSet primaryKeys =dbConn.getMetaData().getPrimaryKeys(null,null,tableName);
      	primaryKeys.first();
      	primary=primaryKeys.getString("COLUMN_NAME");
      }
      catch(Exception e){

      }
      ZPreparedStatement stmt = new ZPreparedStatement("SELECT * FROM " + tableName);
      ResultSet rs = stmt.executeQuery();
      ResultSetMetaData metaData = rs.getMetaData();
      int columnCount = metaData.getColumnCount();
      while (rs.next()) {
        StringBuffer felter = new StringBuffer();
        StringBuffer verdier = new StringBuffer();
        for (int i = 0; i < columnCount; i++) {
          if (i > 0)	{
            verdier.append(",");
            felter.append(",");
          }
          String columnType= metaData.getColumnTypeName(i+1);
          // Column names are backquoted, so names that are SQL keywords still parse.
          felter.append("`"+metaData.getColumnName(i+1)+"`");
          if(columnType.equals("BLOB"))
	    			try {
	    				if(files)
	    					if(rs.getObject(i+1)!=null){
	    						FileUtil.wiriteBlobToFile(path+tableName+"."+rs.getObject(primary),rs.getBytes(i+1));
					    		filliste.add(path+tableName+"."+rs.getObject(primary));
	    					}
						} catch (Exception e) {

						}
          Object value = rs.getObject(i + 1);
          if(value == null||columnType.equalsIgnoreCase("DATETIME")||columnType.equalsIgnoreCase("BLOB"))
            verdier.append("NULL");
          else {
          	String outputValue = value.toString();
          	// Fix for TinyIntegers which are to be treated as BooleanValues
          	if(columnType.equalsIgnoreCase("TINYINT")||columnType.equalsIgnoreCase("TINYINT UNSIGNED")){
            		outputValue = outputValue.replaceAll("true", "1");
            		outputValue = outputValue.replaceAll("false", "0");
          	}
          	if(tableName.equalsIgnoreCase("rapporter")){
          	}
          	// Quotes are marked with ZXZ and restored when the script is applied
          	outputValue = outputValue.replace("\\","\\\\");
          	// The backslash doubling just above must run first, so that the backslashes added by
          	// the later replacements stay single; for example a\b;c'd ends as 'a\\b\;cZXZ'd'.
          	outputValue = outputValue.replaceAll("'", "ZXZ'");
            outputValue = outputValue.replace(";","\\;");
            // Carriage returns and newlines become the two-character sequences \r and \n, so each
            // row stays on one line.
            outputValue = outputValue.replace("\r","\\r");
            outputValue = outputValue.replace("\n","\\n");
            if(tableName.equalsIgnoreCase("rapporter")){
          	}
            verdier.append("'" +
            		outputValue
                           + "'");
          }
        }
        // The closing ")" followed by ";\n" is the separator that createGrunndataForTable splits
        // on.
        verdier.append(");\n");
        if(first){
          first=false;
          // The marker and the prefix line are written once, before the first row's tuple, using
          // that row's column list.
          result.append("X");
          result.append("INSERT INTO " + tableName + " (" + felter + ") VALUES;\n");
        }
        result.append(" (" + verdier);
      }
			rs.close();
			stmt.close();	    
    } catch (SQLException e) {
      System.err.println("getSqlForTable: 4 Unable to dump table " + tableName +
                         " because: " + e);
    }
  }

  /**
   * Writes a table into <table>.sql in the temp directory, one complete INSERT per row such as
   * "INSERT INTO t (a,b) VALUES ('1','x');", and adds the file and any BLOB files to filliste.
   * Tables the metadata model does not know are skipped, and the selected columns come from
   * util.getColumnListVerifyedAgainstDB for the model's table.
   */
  public static void writeSqlForTable(Connection dbConn,String tableName,
          boolean files,List filliste, String path,ZProgressDialog dialog) {
  	try {
  		if (database == null)
    {
      database = dbMeta.getDB();
    }
  		Table table = database.getTable(tableName);
  		if(table==null)return;
  		String primary="";
  		try{
  			ResultSet primaryKeys =dbConn.getMetaData().getPrimaryKeys(null,null,tableName);
  			primaryKeys.first();
  			primary=primaryKeys.getString("COLUMN_NAME");
  		}
  		catch(Exception e){

  		}
  		ZPreparedStatement stmt = new ZPreparedStatement("SELECT "+util.getColumnListVerifyedAgainstDB(table,DefaultJDataProvider.getInstance())+" FROM " + tableName);
  		// When passed through to the MySQL JDBC driver, Integer.MIN_VALUE as fetch size asks it to
  		// stream rows one at a time rather than load the whole table.
  		stmt.setFetchSize(Integer.MIN_VALUE);

  		ResultSet rs = stmt.executeQuery();
  		ResultSetMetaData metaData = rs.getMetaData();
  		int columnCount = metaData.getColumnCount();

  		try
  		{
  			BufferedWriter out=null;
  			// The file is created only when the table has a row. Any old copy is deleted first
  			// because the stream opens in append mode, and it is written in ISO-8859-1, the
  			// charset readTextFromFile reads with.
  			if(rs.next())
  			{
  				File file=new File(FileUtil.getTempDir()+File.separator+tableName+".sql");
  				if(file.exists())file.delete();
  				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(FileUtil.getTempDir()+File.separator+tableName+".sql",true), "ISO-8859-1"));
  				filliste.add(FileUtil.getTempDir()+File.separator+tableName+".sql");
  			}
  			int teller = 1;
  			dialog.setProgressText("Henter data fra tabell: "+ tableName);
  			do
  			{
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
  					// With files set, BLOB and LONGBLOB contents go to <temp>/<table>.<key>, and
  					// the statement gets '' in their place; failures are printed and the row
  					// continues.
  					if(columnType.equals("BLOB")||columnType.equals("LONGBLOB"))
  						try {
  							if(files)
  								if(rs.getObject(i+1)!=null){
  									FileUtil.wiriteBlobToFile(FileUtil.getTempDir()+File.separator+tableName+"."+rs.getObject(primary),rs.getBytes(i+1));
  									filliste.add(FileUtil.getTempDir()+File.separator+tableName+"."+rs.getObject(primary));
  								}
  						} catch (Exception e) {
  							e.printStackTrace();
  						}
  						Object value=null;
  						try {
  							value = rs.getObject(i + 1);
  						}catch (Exception ignored){}
  						if(value == null)
  							verdier.append("NULL");
  						else if(columnType.equalsIgnoreCase("BLOB")||columnType.equalsIgnoreCase("LONGBLOB"))
  							verdier.append("''");
  						else {
  							String outputValue = value.toString();
  							// Fix for TinyIntegers which are to be treated as BooleanValues
  							if(columnType.equalsIgnoreCase("TINYINT")||columnType.equalsIgnoreCase("TINYINT UNSIGNED")){
  									outputValue = outputValue.replaceAll("true", "1");
  									outputValue = outputValue.replaceAll("false", "0");
  							}
  							// Unlike getSqlForTable, quotes are escaped directly as \', carriage
  							// returns are kept, and DATETIME values are written as text rather
  							// than NULL.
  							outputValue = outputValue.replace("\\","\\\\");
  							outputValue = outputValue.replace("'", "\\'");
  							outputValue = outputValue.replace(";","\\;");
  							outputValue = outputValue.replace("\n","\\n");
  							verdier.append("'" +
  									outputValue
  									+ "'");
  						}
  				}
  				verdier.append(");\n");
  				if (out != null) {
  					// Each row repeats the column list, so every line is a statement of its own.
  					out.write("INSERT INTO " + tableName + " (" + felter + ") VALUES (" + verdier);
  				}
  			}  while (rs.next());
  			if(out!=null)out.close();
  		}
  		catch(Exception e){
  			e.printStackTrace();
  		}
  		rs.close();
  		stmt.close();
  	} catch (SQLException e) {
  		System.err.println("writeSqlForTable: 5 Unable to dump table " + tableName +
  				" because: " + e);
  	}
  }


  private void jbInit() throws Exception {
  }
	/**
	 * Opens a classpath resource, returning null if it is not found or cannot be opened.
	 */
	public static InputStream getInputStream(String path) {
		URL url = getURL(path);
		if (url != null) {
			try {
				return url.openStream();
			}
			catch (IOException e) {
			}
		}
		return null;
	}

  /**
   * The single instance exists to hold the class loader that getURL(String) uses.
   */
  private static final createSqlGrunnData INSTANCE=new createSqlGrunnData();

	public static URL getURL(String path) {
		return getURL(path, INSTANCE.defaultClassLoader);
	}

	private ClassLoader defaultClassLoader=createSqlGrunnData.class.getClassLoader();
	/**
	 * The path is resolved from the class loader's root, so it takes no leading slash, as in
	 * "sql/x.sql".
	 */
	public static URL getURL(String path, ClassLoader classLoader) {
		URL url = classLoader.getResource(path);
		return url;
	}

	/**
	 * Reads a resource as ISO-8859-1 text and joins its lines with single '\n' characters, which
	 * turns \r\n into \n and drops the final line break; for example "a\r\nb\n" reads as "a\nb". A
	 * missing resource or a read error returns null, and both streams are closed in finally
	 * blocks.
	 */
	public static String readTextFromFile(String path) {
		InputStream in = null;
		try {
			in = getInputStream(path);
			if (null == in) {
				return null;
			}

			StringBuffer result = new StringBuffer();
			Charset charset = Charset.forName("ISO-8859-1");

			InputStreamReader inputStreamReader = new InputStreamReader(in, charset);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			try {
				String line = reader.readLine();
				while (line != null) {
					result.append(line);
					line = reader.readLine();
					if (line != null) {
						result.append('\n');
					}
				}
				return result.toString();
			}
			catch (IOException e) {
			}
			finally {
				try {
					reader.close();
				}
				catch (IOException e) {
				}
			}
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException e) {
				}
			}

		}
		return null;
	}
}
