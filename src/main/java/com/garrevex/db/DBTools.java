/*
 * Static helpers for the data layer. They copy a bean's properties into a row bean while stamping
 * audit columns, fire change events straight at listeners, build Eniro and Nobb searches from a
 * where object, page by the order-by column, and run small server queries for engine support,
 * server time and the deletion log. Each query helper opens its own jData and closes it in a
 * finally block. The server-time offset is static state shared by getTimeStampFromDatabase,
 * resetServerTimeDiff and every database-bound copy that meets an ENDRETDATO column.
 */
package com.garrevex.db;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.olfi.modules.varer.nobb.NobbUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.server.db.WhereObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.WrapDynaBean;

/**
 * Should in some way be synchronized with jData.. usercodes is features that
 * shouldn't have to ugly in jData..
 *
 */
public class DBTools
{

	/**
	 * Copies for the database, so the audit columns are overwritten as the three-argument form
	 * describes.
	 */
	public static void putObjectInDynaBean(Object o, DynaBean dynaBean)
	{
		putObjectInDynaBean(o, dynaBean, false);
	}

	/**
	 * With inmem set the bean goes to the in-memory cache, not the database, so the audit columns
	 * keep the object's values.
	 */
	public static void putObjectInDynaBean(Object o, DynaBean dynaBean, boolean inmem)
	{
		String name = "";
		try
		{
			//o kan være applet eller et ziriuskunde f.eks.
			//dynaBean er en pekepinne til pointen i ziriuskunde.

			Map map = BeanUtils.describe(o); //Parameter wrappes eller inspiseres.. dvs. regenerer jeg kunden?
			WrapDynaBean bean = new WrapDynaBean(o); //Wrapper selve klassen

			DynaProperty[] properties = dynaBean.getDynaClass().getDynaProperties(); //Finner alle kjente objecktegenskaper.

			//Dette har med loggingen.
			if (o instanceof ziriuslogObject)
			{
				ziriuslogObject zlo = (ziriuslogObject) o;
				zlo.setUsersessionid(Workbench.getUserSessionId());
			}

			// Walks the target's properties, not the source's, so a source property with no
			// matching target column is ignored. A match needs the lower-cased target name as a
			// key in the described map. Example: target column KUNDENR matches source property
			// kundenr and is written back under KUNDENR.
			for (int i = 0; (i < properties.length); i++)
			{
				name = properties[i].getName();

				if (map.containsKey(name.toLowerCase()))//Finnes testobjectet i hashen til testdynabean?
				{
					try
					{
						// The plain copy always happens first; the branches below overwrite or add
						// audit values only when inmem is false.
						dynaBean.set(name.toUpperCase(), (bean).get(name.toLowerCase()));
						//Sjekker etter usercodes:
						if (inmem)
						{
						}
						else if (name.toUpperCase().equals("GENERATED"))
						{
							// GENERATED keeps the copied value and is also written a second time
							// under the backquoted key.
							dynaBean.set("`GENERATED`", (bean).get(name.toLowerCase()));
						}
						else
						{
							if (name.toUpperCase().equals("ENDRETDATO"))
							{
								// The change timestamp comes from the server clock or the cached
								// offset, never from the object.
								dynaBean.set("ENDRETDATO", getTimeStampFromDatabase());
							}
							else
							{
								if (name.toUpperCase().equals("ENDRETAV"))
								{
									dynaBean.set("ENDRETAV", Workbench.getUser().getSelgerid());
								}
								else
								{
									if (name.toUpperCase().equals("SYNKET"))
									{
										dynaBean.set("SYNKET", false);
									}
								} //SYNKET

							} //ENDRETAV
						} //ENDRETDATO
						//Slutt usercodes;
					}
					catch (Exception e)
					{
						// A failing property is reported and skipped; the remaining properties are
						// still copied.
						System.err.println("her går det feil:  " + properties[i].getName() + " " + properties[i].getType() + "\n" + name + "\n");
						e.printStackTrace();
					}

				}
			}
		}
		catch (Exception exx)
		{
			exx.printStackTrace();
		}
	}
	
	public static void fireObjectChange(String type,String value,PresentationModel presentationModel,Object source){
		try
		{
			// With no model there is nobody to notify, so the call does nothing.
			if (presentationModel==null)
				return;
			
            PropertyChangeEvent evt = new PropertyChangeEvent (
            	source, type, value, value);
            
            PropertyChangeListener[] listeners=presentationModel.getPropertyChangeListeners();
            
            if (listeners==null)
            	return;
            
            // Listeners are called directly, so the event arrives even though its old and new
            // values are equal, which firing through bean change support would suppress. A
            // listener that throws ends the loop through the outer catch, and later listeners are
            // skipped.
            for (int i=0;i<listeners.length;i++)
            {
            	if (listeners[i]!=null)
            		listeners[i].propertyChange(evt);
            }
			
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Returns the table option for MyISAM only when the server supports it; otherwise it returns an
	 * empty string, which uses the server default.
	 */
	public static String getIsamEngine() {
		jData j = new jData();
		//Checking if MyISAM is supported
		try {
			j.query("SHOW ENGINES");
			// Scans every engine row; only a MyISAM row whose support is YES or DEFAULT yields the
			// option, and its surrounding spaces let it be appended straight onto other SQL text.
			if(j.gotoFirst()){
				do {
					String engine = j.getPropertyString("Engine");
					String support = j.getPropertyString("Support");
					if ("MyISAM".equalsIgnoreCase(engine)
							&& ("YES".equalsIgnoreCase(support) || "DEFAULT".equalsIgnoreCase(support))) {
						return " ENGINE=MyISAM ";
					}
				}while(j.gotoNext());
			}
			return ""; //konfigurerer bare hvis MyISAM funnet
		} finally {
			j.close();
		}
	}

	/**
	 * Dispatches on id and table name. Ids 200 and 300 search Eniro for kunde and leverandor, and
	 * 300 also covers kontaktpers, converting each kundeObject hit where needed; 400 runs a Nobb
	 * lookup. Any other combination, including 500, returns null. Only the first persistent where
	 * value becomes the search text, and an empty list leaves it empty.
	 */
	public static Model[] getListFromModel(int id, String table, WhereObject whereObject)
	{

		String where = "";
		if (!whereObject.getPersistentWhereList().isEmpty())
		{
			where = whereObject.getPersistentWhereList().get(0).getValue();
		}

		if (id == 200 && table.equalsIgnoreCase("kunde"))
		{
			where = where.replaceAll("&", " ");
			List records = EniroUtil.getKunde(where + "&Qpriv=0&Qnliv=0&Qoff=0&Qbrreg=1").getResult().getRecords();
			Model[] models = new Model[records.size()];
			for (int i = 0; i < records.size(); i++)
			{
				models[i] = (Model) records.get(i);
			}
			return models;
		}

		if (id == 200 && table.equalsIgnoreCase("leverandor"))
		{
			where = where.replaceAll("&", " ");
			List records = EniroUtil.getKunde(where + "&Qpriv=0&Qnliv=0&Qoff=0&Qbrreg=1").getResult().getRecords();
			Model[] models = new Model[records.size()];
			for (int i = 0; i < records.size(); i++)
			{
				leverandorObject lev = new leverandorObject();
				// Leverandor searches reuse the kunde search and copy each hit into a new
				// leverandorObject.
				ConvertObject.kundeObjectToLeverandorObject((kundeObject) records.get(i), lev);
				models[i] = lev;
			}
			return models;
		}

		//søk i eniro
		if (id == 300 && table.equalsIgnoreCase("kunde"))
		{
			where = where.replaceAll("&", " ");
			// Unlike the 200 branch, the text is sent without any appended filter parameters.
			List records = EniroUtil.getKunde(where).getResult().getRecords();
			Model[] models = new Model[records.size()];
			for (int i = 0; i < records.size(); i++)
			{
				models[i] = (Model) records.get(i);
			}
			return models;
		}

		//søk i eniro
		if (id == 300 && table.equalsIgnoreCase("leverandor"))
		{
			where = where.replaceAll("&", " ");
			List records = EniroUtil.getKunde(where).getResult().getRecords();
			Model[] models = new Model[records.size()];
			for (int i = 0; i < records.size(); i++)
			{
				leverandorObject lev = new leverandorObject();
				ConvertObject.kundeObjectToLeverandorObject((kundeObject) records.get(i), lev);
				models[i] = lev;
			}
			return models;
		}

		//søk i eniro
		if (id == 300 && table.equalsIgnoreCase("kontaktpers"))
		{
			where = where.replaceAll("&", " ");
			List records = EniroUtil.getKunde(where + "&Qpriv=1&Qoff=0&Qnliv=0").getResult().getRecords();
			Model[] models = new Model[records.size()];
			for (int i = 0; i < records.size(); i++)
			{
				kontaktpersObject kontakt = new kontaktpersObject();
				ConvertObject.kundeObjectToKontaktpersObject((kundeObject) records.get(i), kontakt);
				models[i] = kontakt;
			}
			return models;
		}

		if (id == 400)
		{ //Henter inn et element fra regisreringsnr i nobb.
			// Needs at least one persistent where entry; with none, get(0) throws.
			whereStatement ws = whereObject.getPersistentWhereList().get(0);
			return NobbUtil.getNobbresultWithProgress(ws.getField(), ws.getValue());
		}

		if (id == 500)
		{
			whereStatement ws = whereObject.getPersistentWhereList().get(0);
			// This branch only logs the search value and then falls through to return null.
			System.err.println("St\u00f8tter ikke leverand\u00f8rs\u00f8k p\u00e5 Nobb lenger m\u00e5 bygges om. S\u00f8k : " + ws.getValue());
		}
		return null;
	}

	/**
	 * Registers the listener on the model, then sends it the optional extra event followed by an
	 * evt_henter event. Both events have the model as source and null old and new values. With a
	 * null listener the model is left untouched.
	 */
	public static void setDataInModel(Model model, Listener listener, String extraEventMessage)
	{
		if (listener != null)
		{
			model.addPropertyChangeListener(listener);
			if (extraEventMessage != null)
			{
				listener.propertyChange(new PropertyChangeEvent(model, extraEventMessage, null, null));

			}

			listener.propertyChange(new PropertyChangeEvent(model, Listener.evt_henter, null, null));
		}
	}


	// Henter ut flere sider
	public static void page(int type, WhereObject whereObject) {
		// Type 2 filters on the order-by field being greater than the page-to value, with order
		// type 0; type 3 uses less-than against the page-from value and order type 1. Any other
		// type leaves the where object unchanged. Example: ordering by navn with page-to Hansen
		// gives navn > 'Hansen'.
		if (type == 2) { // Neste
			whereObject.clearWhere();
			whereObject.insertWhere(whereObject.getOrderBy(), "'"+whereObject.getPageToo()+"'", ">");
			whereObject.setOrdertype(0);
		}
		if (type == 3) {
			whereObject.clearWhere();
			whereObject.insertWhere(whereObject.getOrderBy(), "'"+whereObject.getPageFrom()+"'", "<");
			whereObject.setOrdertype(1);
		}
	}

	public static BufferedReader readDatabaseFile()
	{
		// The caller owns the reader and must close it; bytes are decoded with the platform
		// default charset.
		return new BufferedReader(new InputStreamReader(ResourceManager.getInputStream("resources/dbmetadata/db_new.xml")));
	}
	/**
	 * Local clock minus server clock in milliseconds; zero means not measured yet.
	 */
	private static long serverTimeDiff=0;
	
	public static void resetServerTimeDiff(){
		serverTimeDiff=0;
	}
	
	public static Timestamp getTimeStampFromDatabase(){
		// Once the offset is known, the server time is derived from the local clock without a
		// query. Example: local 12:00:05 against server 12:00:00 gives 5000 ms, so a later local
		// 12:10:05 returns 12:10:00.
		if (serverTimeDiff!=0){		
			Timestamp now = new Timestamp(new java.util.Date().getTime());
			long last = now.getTime()-serverTimeDiff;			
			return new Timestamp(last);
		}
		Timestamp dbTime=null;
		jData data = new jData();
		try {
			data.query("select now() as da ");
			if(data.gotoFirst()){
				dbTime=data.getPropertyTimeStamp("da");
			}  
		}finally {
			data.close();
		}
		
		Timestamp now = new Timestamp(new java.util.Date().getTime());
		// Stores the offset for later calls; resetServerTimeDiff clears it and forces a fresh
		// query.
		serverTimeDiff=now.getTime()-dbTime.getTime();
		
		return dbTime;		
	}
	
	/**
	 * Always queries the server and returns its time in epoch milliseconds, or 0 when no row comes
	 * back.
	 */
	public static long getTimeFromDatabase(){		
		long time=0; 
		jData data = new jData();
		try {
			data.query("select now() as da ");
			if(data.gotoFirst()){
				time=data.getPropertyTimeStamp("da").getTime();			
			}  
		}finally {
			data.close();
		}
		return time;		
	}
	
	/**
	 * Returns the newest deletion time for this table and key in epoch milliseconds, or 0 when the
	 * deletion log has no entry.
	 */
	public static long isDeleted(String table, String id) {
		jData data = new jData();
		try {
			data.query("select slettet_dato from deletelog where tabell='"+escapeSql(table)+"' and primarykey='"+escapeSql(id)+"' ORDER BY SLETTET_DATO DESC LIMIT 1");
			if (data.gotoFirst()) {
				return data.getPropertyTimeStamp("slettet_dato").getTime();
			}
			return 0;
		} finally {
			data.close();
		} 
	}

	// Escapes a value for use inside a single-quoted SQL literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled and each single quote becomes two, so O'Brien becomes O''Brien
		// and a\b becomes a\\b. A null value is returned as null, which string concatenation turns
		// into the text null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
