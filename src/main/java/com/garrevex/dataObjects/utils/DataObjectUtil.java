/*
 * Builds SQL text for model classes from two properties files loaded on first use.
 * datasql.properties holds select, delete and equal templates keyed by class simple name, and
 * join.properties holds join definitions. Templates have ZselgerdbZ replaced with the logged-in
 * user's database name and ZidZ with a record id. The key value in navigation queries is quoted
 * according to the JDBC type of the key column.
 */
package com.garrevex.dataObjects.utils;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.db.WhereObject;

import java.io.IOException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Properties;

public class DataObjectUtil {
	
	/**
	 * Both are loaded once by init and kept for the life of the class. If loading throws
	 * IOException, the object stays empty but non-null, so loading is not retried.
	 */
	private static Properties prop  = null;
	private static Properties joinprop  = null;
	
	/**
	 * Parses an entry such as "a:b;c" into {a=b, c=""}. Parts are split on semicolons, then each
	 * part on colons. A part that does not split into exactly two keeps only its first piece, with
	 * an empty value. A class with no entry, or any exception, yields an empty table.
	 */
	public static Hashtable getJoinForClass(Class s){
		init();
		try{
		Hashtable h = new Hashtable();
		String x = joinprop.getProperty(s.getSimpleName());
		
		if(x==null){
			return new Hashtable();
		}
		String arr [] = x.split(";");
		for (int i = 0; i < arr.length; i++)
			{
				String arr2[] = arr[i].split(":");
				if(arr2.length==2)
					{
					h.put(arr2[0], arr2[1]);
					}
				else
					{
					h.put(arr2[0],"");
					}
			}
		return h;
		}catch(Exception e){e.printStackTrace();}
		return new Hashtable();
	}
	
	/**
	 * Returns null when the class has no select template. Otherwise it returns the template with
	 * the user database name filled in.
	 */
	public static String getSelectSql(Class<? extends GarrevexModel> s){
		init();
		String x = prop.getProperty(s.getSimpleName()+".selectsql");
		if(x!=null)
		x = x.replaceAll("ZselgerdbZ",loginUtil.getUserDb());
		return x;
	}
	
	/**
	 * Looks up the template by class simple name first, then by table name plus "Object". The
	 * WHERE clause from WhereUtil is always appended. ORDER BY is added only when an order column
	 * is set: descending when the order type is 1, ascending otherwise.
	 */
	public static String getSelectSql(WhereObject wo){
		init();
		String order = "asc";
		if(wo.getOrdertype()==1)
			order = "desc";
		
		if(wo.getOrderBy()==null||wo.getOrderBy().length()==0)
		   order = "";
		
		String x = prop.getProperty(wo.getClasstype().getSimpleName()+".selectsql");
		if(x==null)
		x = prop.getProperty(wo.getTablename()+"Object"+".selectsql");
		
		
		
		
		x = x.replaceAll("ZselgerdbZ",loginUtil.getUserDb());
		x=x+WhereUtil.getWhere(wo)+(order.length()==0?"":"   order by "+wo.getOrderBy()+" "+order+"");
		
		return x;
	}
	
	public static String getDeleteSql(Class c,Object id){
		init();
		String x = prop.getProperty(c.getSimpleName()+".deletesql");
	    x = x.replaceAll("ZselgerdbZ",loginUtil.getUserDb());
		// The id is inserted as plain text with no quoting, so id 42 turns ZidZ into 42.
		x = x.replaceAll("ZidZ", id+"");
		return x;
	}
	
	
	/**
	 * Builds a query relative to id. EQUAL uses "=". NEXT uses ">" with ascending order. PREVIOUS
	 * uses "<" with descending order. FIRST and LAST skip the key condition and order ascending or
	 * descending. Any other direction returns null.
	 */
	public static String getEqualSql(String id,WhereObject wo,int direction ){
		init();
		String x = prop.getProperty(wo.getClasstype().getSimpleName()+".equalsql");
		x = x.replaceAll("ZselgerdbZ",loginUtil.getUserDb());
		
		String table="ukjent";
		String key="ukjent";
		String snutt="'";
		
		try{
		// Creates an instance of the model class to read its key and table names, then asks the
		// database schema for the key column's type to choose a delimiter. Any failure is printed
		// and leaves table and key as "ukjent" with a single-quote delimiter.
		ObjectDataKey ob = (ObjectDataKey) wo.getClasstype().newInstance();
		key = ob.getKey();
		table = ob.getTable();
		
		
		 snutt =  getCharFromDBType(UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(table).findColumn(key).getTypeCode());
		
		}catch(Exception e){e.printStackTrace();}
		
		// A table named selger, in any letter case, gets the user database name as a prefix before
		// it is used in the key condition.
		if(table.equalsIgnoreCase("selger"))
			table = loginUtil.getUserDb()+table;
		
		String order = "  order by  "+wo.getOrderBy()+" desc";
		String order2 = "  order by  "+wo.getOrderBy()+" asc";
		
		if(wo.getOrderBy().length()==0){
			order = "";
			order2 = "";
		}
		
		String value = toSqlValue(id, snutt);
		
		if(direction==ModelObject.DATA_EQUAL)
			return x +" where "+table+"."+key+" = "+value+" "+WhereUtil.getWhere2(wo)+order;
		if(direction==ModelObject.DATA_NEXT)
			return x +" where "+table+"."+key+" > "+value+" "+WhereUtil.getWhere2(wo)+order2;
		if(direction==ModelObject.DATA_PREVIOUS)
			return x +" where "+table+"."+key+" < "+value+" "+WhereUtil.getWhere2(wo)+order;
		if(direction==ModelObject.DATA_FIRST)
			return x+WhereUtil.getWhere(wo)+order2;
		if(direction==ModelObject.DATA_LAST)
			return x+WhereUtil.getWhere(wo)+order;
		
		return null;
	}
	
	/**
	 * With an empty delimiter, a value that parses as BigDecimal is emitted trimmed and bare, so "
	 * 17 " becomes 17. A value that does not parse falls back to single quotes. Backslashes and
	 * single quotes in a quoted value are doubled, so it's becomes 'it''s'. A null id gives the
	 * delimiter around the text null, e.g. 'null'.
	 */
	private static String toSqlValue(String id, String snutt){
		if(id == null)
			return snutt+id+snutt;
		if(snutt.length()==0){
			try{
				new java.math.BigDecimal(id.trim());
				return id.trim();
			}catch(NumberFormatException e){
				snutt = "'";
			}
		}
		return snutt+id.replace("\\", "\\\\").replace("'", "''")+snutt;
	}
	
	private static void init(){
		try{
		if(prop == null){
		prop = new Properties();
		prop.load(ResourceManager.getInputStream("resources/datasql/datasql.properties"));
		}
		if(joinprop == null){
			joinprop = new Properties();
		joinprop.load(ResourceManager.getInputStream("resources/datasql/join.properties"));
		}
		}catch(IOException ex){}
	}
	/**
	 * Returns an empty string for the numeric JDBC types TINYINT, BIGINT, NUMERIC, DECIMAL,
	 * INTEGER, SMALLINT, FLOAT, REAL and DOUBLE, so their values go unquoted. Every other type,
	 * including any not listed, gets a single quote.
	 */
	public static String getCharFromDBType(Integer type){		
		
		if(type==Types.BIT)
			return "'";
		if(type==Types.TINYINT)
			return "";
		if(type==Types.BIGINT)
			return "";
		if(type==Types.LONGVARBINARY)
			return "'";
		if(type==Types.VARBINARY)
			return "'";
		if(type==Types.BINARY)
			return "'";
		if(type==Types.LONGVARCHAR)
			return "'";
		if(type==Types.NULL)
			return "'";
		if(type==Types.CHAR)
			return "'";
		if(type==Types.NUMERIC)
			return "";
		if(type==Types.DECIMAL)
			return "";
		if(type==Types.INTEGER)
			return "";
		if(type==Types.SMALLINT)
			return "";
		if(type==Types.FLOAT)
			return "";
		if(type==Types.REAL)
			return "";
		if(type==Types.DOUBLE)
			return "";
		if(type==Types.VARCHAR)
			return "'";
		if(type==Types.DATE)
			return "'";
		if(type==Types.TIME)
			return "'";
		if(type==Types.TIMESTAMP)
			return "'";
	
		
		

		
		
		return "'";
	
	}
}
