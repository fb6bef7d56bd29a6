/*
 * Builds audit rows as ziriuslogObject and saves them through DBService on a SwingWorker
 * background thread, so the caller does not wait for the insert. Each method that builds a row
 * first copies its arguments into final locals for the anonymous worker. In doInBackground it then
 * fills the target table, target id, the current Workbench user's id and name, a type, a fixed
 * code and a message, and calls lagre. The methods differ in where the table and id come from, in
 * the code, and in the message format. Callers get nothing back, and an exception thrown in
 * doInBackground stays inside the worker.
 */
package com.garrevex.dataObjects.log;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;

import javax.swing.SwingWorker;

public class LogUtil {

	/**
	 * Logs a price change for an item. The key's table and id are the target, and vareid goes in
	 * the type field. For old 10.50, new 12.00 and quantity 4, the message reads "fra 10.50 , til
	 * 12.00 , antall 4". A null BigDecimal prints as "null".
	 */
	public static void createFifopriceChange(ObjectDataKey dbkey,BigDecimal oldvalue,BigDecimal newValue,BigDecimal antall,String vareid)
	{
		// The anonymous SwingWorker captures these final copies. The same pattern repeats in each
		// method below.
		final ObjectDataKey dbkey_ = dbkey;
		final BigDecimal oldvalue_ =oldvalue;
		final BigDecimal newValue_ = newValue;
		final BigDecimal antall_= antall;
		final String vareid_ = vareid;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(dbkey_.getTable());
				l.setTargetid(dbkey_.getDbkey());
				// Workbench.getUser() is called when the worker runs, so the entry records whoever
				// is the user at that moment, which may differ from the user at call time.
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(vareid_);
				l.setCode("PRICE_CHANGE");
				l.setMessage("fra " + oldvalue_ + " , til " + newValue_ + " , antall " + antall_);
				// Each entry gets its own DBService for ziriuslogObject, and lagre is handed the
				// filled object.
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();
	}
	/**
	 * The field name becomes the type, and the message holds only the new value, so no old value
	 * is stored.
	 */
	public static void createChangeLog(ObjectDataKey dbkey,String field,String newValue)
	{
		final ObjectDataKey dbkey_=dbkey;
		final String field_=field;
		final String newValue_= newValue;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				// getTable and getDbkey are read on the worker thread. A key changed after the
				// call is therefore logged with its later values.
				l.setTargettable(dbkey_.getTable());
				l.setTargetid(dbkey_.getDbkey());
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(field_);
				l.setCode("CHANGE");
				l.setMessage(newValue_);
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();
	}

	/**
	 * Delegates with a null ref, which leaves refid untouched.
	 */
	public static void createCustomerCenterLog(String table,String id, String newValue){

		createCustomerCenterLog(table,id,newValue,null);
	}
	
	/**
	 * Logs under code KUNDESENTER, using the table name as both the target table and the type.
	 */
	public static void createCustomerCenterLog(String table,String id, String newValue, String ref){
		final String table_=table;
		final String id_=id;
		final String newValue_= newValue;
		final String ref_ =ref;
		
		
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(table_);
				l.setTargetid(id_);
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(table_);
				l.setCode("KUNDESENTER");
				l.setMessage(newValue_);
				// refid is set only for a non-null ref.
				if(ref_!=null){
					l.setRefid(ref_);
				}
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();
	}

	/**
	 * Same shape as createChangeLog, but with code SPLITT. HodeLog puts the split-off hodeid in
	 * the message.
	 */
	public static void createSplittLog(ObjectDataKey dbkey,String field,String newValue)
	{
		final ObjectDataKey dbkey_=dbkey;
		final String field_=field;
		final String newValue_= newValue;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(dbkey_.getTable());
				l.setTargetid(dbkey_.getDbkey());
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(field_);
				l.setCode("SPLITT");
				l.setMessage(newValue_);
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();
	}
	/**
	 * Takes the table and id as strings, so a print can be logged with only the id at hand and no
	 * key object.
	 */
	public static void createPrintLog(String table,String id, String field,String newValue)
	{
		final String table_=table;
		final String id_=id;
		final String field_=field;
		final String newValue_= newValue;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(table_);
				l.setTargetid(id_);
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(field_);
				l.setCode("PRINT");
				l.setMessage(newValue_);
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();
	}
	/**
	 * Records code FORSENDELSE. HodeLog passes the format as the field and an id as the message.
	 */
	public static void createForsendelseLog(ObjectDataKey dbkey,String field,String message)
	{
		final ObjectDataKey dbkey_=dbkey;
		final String field_=field;
		final String message_= message;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(dbkey_.getTable());
				l.setTargetid(dbkey_.getDbkey());
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(field_);
				l.setCode("FORSENDELSE");
				l.setMessage(message_);
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();
	}

	/**
	 * Same shape as createCreateLog and createDeleteLog. The three differ only in the code: SAVE,
	 * CREATE or DELETE.
	 */
	public static void createSaveLog(ObjectDataKey dbkey,String field,String message)
	{

		final ObjectDataKey dbkey_=dbkey;
		final String field_=field;
		final String message_= message;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(dbkey_.getTable());
				l.setTargetid(dbkey_.getDbkey());
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(field_);
				l.setCode("SAVE");
				l.setMessage(message_);
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();



	}
	public static void createDeleteLog(ObjectDataKey dbkey,String field,String message)
	{
		final ObjectDataKey dbkey_=dbkey;
		final String field_=field;
		final String message_= message;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(dbkey_.getTable());
				l.setTargetid(dbkey_.getDbkey());
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(field_);
				l.setCode("DELETE");
				l.setMessage(message_);
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();
	}
	/**
	 * EventType goes into the target table column, and no type is set.
	 */
	public static void createEventLog(String EventType,String ID, String message)
	{
		final String ID_=ID;
		final String EventType_=EventType;
		final String message_= message;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(EventType_);
				l.setTargetid(ID_);
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setCode("EVENT");
				l.setMessage(message_);
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();
	}



	public static void createCreateLog(ObjectDataKey dbkey,String field,String message)
	{
		final ObjectDataKey dbkey_=dbkey;
		final String field_=field;
		final String message_= message;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() 
		{
			protected Void doInBackground() throws Exception 
			{ 
				ziriuslogObject l = new ziriuslogObject();
				l.setTargettable(dbkey_.getTable());
				l.setTargetid(dbkey_.getDbkey());
				l.setUserid(Workbench.getUser().getSelgerid());
				l.setUsername(Workbench.getUser().getNavn());
				l.setType(field_);
				l.setCode("CREATE");
				l.setMessage(message_);
				DBService dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(l);
				return null;
			}
		};
		sw.execute();

	}

	
	/**
	 * Note the argument order: the new amount comes before the old one. For old 100, new 80 and
	 * reason "x", the message is "(100 -> 80): x".
	 */
	public static void createComplaintAmountChangeLog(BigDecimal newAmount, BigDecimal oldAmount, int reskontroId, String reason){
		final int reskontroId_ = reskontroId;
		final BigDecimal oldAmount_ = oldAmount;
		final BigDecimal newAmount_ = newAmount;
		final String reason_ = reason;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){

			@Override
			protected Void doInBackground() throws Exception {
				ziriuslogObject logEntry = new ziriuslogObject();
				// The target is always the reskontroposter table, with the int id written as text.
				logEntry.setTargettable("reskontroposter");
				logEntry.setTargetid(Integer.toString(reskontroId_));
				logEntry.setUserid(Workbench.getUser().getSelgerid());
				logEntry.setUsername(Workbench.getUser().getNavn());
				logEntry.setType("Complaint");
				logEntry.setCode("Complaint");
				logEntry.setMessage("(" +  oldAmount_ + " -> " + newAmount_ + "): " + reason_);
				
				DBService<ziriuslogObject> dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(logEntry);
				return null;
			}
			
		};
		sw.execute();
		
	}
	
	/**
	 * The message reads "Changed to: true" or "Changed to: false". Type and code are both
	 * RemittedChanged.
	 */
	public static void createRemitChanged(boolean remittert, int reskontroposterid){
		final boolean remittert_ = remittert;
		final int reskontroposterid_ = reskontroposterid;
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){

			@Override
			protected Void doInBackground() throws Exception {
				ziriuslogObject logEntry = new ziriuslogObject();
				logEntry.setTargettable("reskontroposter");
				logEntry.setTargetid(Integer.toString(reskontroposterid_));
				logEntry.setUserid(Workbench.getUser().getSelgerid());
				logEntry.setUsername(Workbench.getUser().getNavn());
				logEntry.setType("RemittedChanged");
				logEntry.setCode("RemittedChanged");
				logEntry.setMessage("Changed to: " + remittert_);
				
				DBService<ziriuslogObject> dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
				dbService.lagre(logEntry);
				return null;
			}
			
		};
		sw.execute();
		
	}
}
