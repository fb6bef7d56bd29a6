/*
 * Pushes local accounting tables to a remote collector through Services.sendData and records
 * progress in the config property store under names prefixed "bizview_". Each sync sends an object
 * template with a selector: "%" for all rows, or one update number, journal number or budget id.
 * On an "OK" reply, master tables record a database timestamp through setLastSync, and posting
 * tables record a per-id marker through setRecordSync. FirstSync chains these: it clears local
 * markers and server data, then sends master tables, budgets, ledger postings, sub-ledger postings
 * and statistics. Server replies are plain strings compared against "OK" or the client id.
 */
package com.garrevex.bizview.client;

import com.garrevex.bizview.client.model.BizviewLicenseObject;
import com.garrevex.bizview.client.model.BizviewUserObject;
import com.garrevex.bizview.client.model.ClientObject;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.dataObjects.budsjettkontoposterObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBTools;
import com.garrevex.db.jData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ServiceUtil {
	
	
	/**
	 * Prefix for property keys and categories; table "konto" gives category "bizview_konto".
	 */
	private static String syncPrefix="bizview_";
	
	/**
	 * Sends nothing unless deleteAllObjectsOnServer returns a value equal to "ok" ignoring case.
	 * Master tables go before postings and statistics.
	 */
	public static void FirstSync(ClientObject client) throws IOException {
		String clearData =deleteAllObjectsOnServer(client);
		if(clearData.equalsIgnoreCase("ok")){
			SyncChangedObjects(client);
			SyncBudsjett(client);
			SyncKontoposterFirst(client);
			SyncReskontroposter(client,"%");
			SyncStat(client,"%");
		}
	}
	

	/**
	 * Both budget tables are cleared locally and on the server first, then each budget with
	 * standard '1' sends its header and its account postings by BUDSJETTID. Replies are
	 * concatenated, so two budgets all answering "OK" return "OKOKOKOK". With no standard budget
	 * the result is "". No sync marker is recorded here.
	 */
	public static String SyncBudsjett(ClientObject client) throws IOException {
		deleteClientObjectOnServer(client,"Budsjett");
		deleteClientObjectOnServer(client,"Budsjettkontoposter");
		String client_id=client.getClient_id();
		String sendData ="";
		jData sql= new jData();
		try {
			sql.query("SELECT * FROM budsjett where standard ='1'");
			if (sql.gotoFirst()){
				do {
					String budsjettid=sql.getPropertyString("BUDSJETTID");
					System.out.println("Finner standard budjsett og skal overføre budsjettid: " +budsjettid);
					sendData=sendData+Services.sendData(budsjettid, client_id, new budsjettObject());
					sendData=sendData+Services.sendData(budsjettid, client_id, new budsjettkontoposterObject());
				} while (sql.gotoNext());
			} else {
				System.out.println("Har ingen standard budsjetter!!!!");
			}
			
		} finally {
			// Closing in finally releases the cursor even when sendData throws IOException midway.
			sql.close();			
		}
		
		return sendData;
	}
	

	/**
	 * "%" selects every row; the timestamp is written only when the reply equals "OK" ignoring
	 * case, so a failed send keeps the previous one.
	 */
	public static void SyncFirma(ClientObject client) throws IOException {
		String client_id=client.getClient_id();
		String sendData;
		sendData =Services.sendData("%",client_id,new firmaObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("firma");
		}	
	}	
	
	public static void SyncVarerObjects(ClientObject client) throws IOException {
		String client_id=client.getClient_id();
		String sendData;
		sendData =Services.sendData("%",client_id,new varerObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("varer");
		}
	}
	
	public static void SyncKundeObjects(ClientObject client) throws IOException {
		String client_id=client.getClient_id();
		String sendData;
		sendData =Services.sendData("%",client_id,new kundeObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("kunde");
		}
	}

	/**
	 * Same pattern as the other single-table syncs, for the supplier table.
	 */
	public static void SyncLeverandorObjects(ClientObject client) throws IOException {
		String client_id=client.getClient_id();
		String sendData;
		sendData =Services.sendData("%",client_id,new leverandorObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("leverandor");
		}
	}	
	
	/**
	 * Sends twelve master tables in a fixed order, each checked on its own. A non-OK reply skips
	 * only that table's timestamp, while an IOException stops the rest.
	 */
	public static void SyncChangedObjects(ClientObject client) throws IOException {
		String client_id=client.getClient_id();
		String sendData;
		sendData=Services.sendData("%",client_id,new firmaObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("firma");
		}
		sendData=Services.sendData("%",client_id,new kontoObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("konto");
		}
		sendData=Services.sendData("%",client_id,new varerObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("varer");
		}
		sendData=Services.sendData("%",client_id,new kundeObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("kunde");
		}
		sendData=Services.sendData("%",client_id,new leverandorObject() );		
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("leverandor");
		}
		sendData=Services.sendData("%",client_id,new prosjektObject() );		
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("prosjekt");
		}
		sendData=Services.sendData("%",client_id,new varegruppeObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("varegruppe");
		}
		sendData=Services.sendData("%",client_id,new selgerObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("selger");
		}
		sendData=Services.sendData("%",client_id,new avdelingObject() );		
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("avdeling");
		}
		sendData=Services.sendData("%",client_id,new bilagsartObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("bilagsart");
		}
		sendData=Services.sendData("%",client_id,new dimensjon1Object() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("dimensjon1");
		}
		sendData=Services.sendData("%",client_id,new dimensjon2Object() );
		if("OK".equalsIgnoreCase(sendData)){
			setLastSync("dimensjon2");
		}
		
	}	
	
	/**
	 * Clears local sync categories for nineteen tables, then asks the server to delete all of this
	 * client's objects. An exception while clearing is printed, and the server request still goes
	 * out.
	 */
	public static String deleteAllObjectsOnServer(ClientObject client) throws IOException{
		try{
			deleteRecordSync("avdeling");
			deleteRecordSync("bilagsart");
			deleteRecordSync("budsjett");
			deleteRecordSync("budsjettkontoposter");
			deleteRecordSync("dimensjon1");
			deleteRecordSync("dimensjon2");
			deleteRecordSync("firma");
			deleteRecordSync("konto");
			deleteRecordSync("kontoposter");
			deleteRecordSync("ordretype");
			deleteRecordSync("prosjekt");
			deleteRecordSync("reskontroposter");
			deleteRecordSync("selger");
			deleteRecordSync("stathode");
			deleteRecordSync("statlinje");
			deleteRecordSync("varegruppe");
			deleteRecordSync("varer");
			deleteRecordSync("kunde");
			deleteRecordSync("leverandor");


		} catch (Exception e){
			System.out.println("deleteRecordSync error: "+e);
		}

		String sendData=Services.sendData("deleteAllObjectsOnServer",client.getClient_id(),client);
		System.out.println("deleteAllObjectsOnServer return data: "+sendData);
		// Only an exact echo of the client id becomes "ok". Any other reply is returned unchanged,
		// and FirstSync also proceeds if that raw reply is "OK" in any case.
		if(sendData.equals(client.getClient_id())){
			sendData="ok";
		}		
		return sendData;
	}
	
	/**
	 * The action name is built from the table name, so "Leverandor" sends
	 * "deleteClientObjectOnServer_Leverandor" and clears category "bizview_Leverandor". The local
	 * markers are removed before the server is asked.
	 */
	public static String deleteClientObjectOnServer(ClientObject client,String tableName) throws IOException{
		deleteRecordSync(tableName);
		String sendData=Services.sendData("deleteClientObjectOnServer_"+tableName,client.getClient_id(),client);
		System.out.println(tableName+"--> deleteClientObjectOnServer return data: "+sendData);
		return sendData;
	}
	
	/**
	 * With "%", every distinct oppdateringsnr is sent as a separate request; otherwise only the
	 * given number is sent. An OK reply for 42 stores key "bizview_reskontroposter_42" with value
	 * "42".
	 */
	public static void SyncReskontroposter(ClientObject client,String oppdateringsnr) throws IOException {
		if (oppdateringsnr.equals("%")){
			System.out.println("Sync alle  SyncReskontroposter ");
			jData sql= new jData();
			try {
				sql.query("select distinct oppdateringsnr from reskontroposter");
				if (sql.gotoFirst()){
					do {
						oppdateringsnr=sql.getPropertyString("oppdateringsnr");
						String sendData;
						sendData=Services.sendData(oppdateringsnr,client.getClient_id(),new reskontroposterObject() );
						if("OK".equalsIgnoreCase(sendData)){
							setRecordSync("reskontroposter",oppdateringsnr);
						}
					} while (sql.gotoNext());
				}
				
			} finally {
				sql.close();			
			}
		} else {
			String sendData;
			sendData=Services.sendData(oppdateringsnr,client.getClient_id(),new reskontroposterObject() );
			if("OK".equalsIgnoreCase(sendData)){
				setRecordSync("reskontroposter",oppdateringsnr);
			}
		}	
	
	}
	
	/**
	 * Ledger postings are sent one distinct oppdateringsnr at a time, and that value is passed as
	 * SyncKontoposter's regnskapsar.
	 */
	public static void SyncKontoposterFirst(ClientObject client) throws IOException {
		jData sql= new jData();
		try {
			sql.query("select distinct oppdateringsnr from kontoposter");
			if (sql.gotoFirst()){
				do {
					SyncKontoposter(client, sql.getPropertyString("oppdateringsnr"));
				} while (sql.gotoNext());
			}
			
		} finally {
			sql.close();			
		}
	}	
	
	/**
	 * No "%" expansion here: the selector goes to the server as given.
	 */
	public static void SyncKontoposter(ClientObject client,String regnskapsar) throws IOException {
		String sendData;
		sendData =Services.sendData(regnskapsar,client.getClient_id(),new kontoposterObject() );
		if("OK".equalsIgnoreCase(sendData)){
			setRecordSync("kontoposter",regnskapsar);
		}		
	}	
	

	
	/**
	 * Each journal number sends its header before its lines, and each of the two gets its own
	 * marker only on its own OK reply.
	 */
	public static void SyncStat(ClientObject client,String journalnr) throws IOException {
		if (journalnr.equals("%")){
			jData sql= new jData();
			try {
				sql.query("select distinct journalnr from stathode");
				if (sql.gotoFirst()){
					do {
						journalnr=sql.getPropertyString("journalnr");
						String sendData;
						sendData=Services.sendData(journalnr,client.getClient_id(),new stathodeObject() );
						if("OK".equalsIgnoreCase(sendData)){
							setRecordSync("stathode",journalnr);
						}
						sendData=Services.sendData(journalnr,client.getClient_id(),new statlinjeObject() );
						if("OK".equalsIgnoreCase(sendData)){
							setRecordSync("statlinje",journalnr);
						}
					} while (sql.gotoNext());
				}
				
			} finally {
				sql.close();			
			}			
		} else {
			String sendData;
			sendData=Services.sendData(journalnr,client.getClient_id(),new stathodeObject() );
			if("OK".equalsIgnoreCase(sendData)){
				setRecordSync("stathode",journalnr);
			}
			sendData=Services.sendData(journalnr,client.getClient_id(),new statlinjeObject() );
			if("OK".equalsIgnoreCase(sendData)){
				setRecordSync("statlinje",journalnr);
			}
		}	
	}	
	
	/**
	 * Builds a separate ClientObject with dbName as both username and password. Returns true only
	 * when the reply equals client_id ignoring case.
	 */
	public static boolean getBizviewClient(String client_id, String dbName) throws IOException{
		ClientObject client = new ClientObject();
		client.setClient_id(client_id);
		client.setUsername(dbName);
		client.setPassword(dbName);
		String sendData=Services.sendData("getClient",client_id,client);
		System.out.println("return data: "+sendData);
		if (sendData.equalsIgnoreCase(client_id)){
			return true;
		} else {
			return false;
		}
		
	}
	
	
	/**
	 * "new" is sent as both the action and the client id.
	 */
	public static String newBizviewClient(ClientObject client) throws IOException{
		String sendData=Services.sendData("new","new",client);
		System.out.println("new client return data: "+sendData);
		return sendData;
	}
	
	public static String newBizviewUser(ClientObject client, String client_id) throws IOException{
		String sendData=Services.sendData("new", client_id,client);
		System.out.println("new clientUser return data: "+sendData);
		return sendData;
	}
	

	
	/**
	 * A missing value or any exception falls back to "1980.01.01 00.00.00", which matches the
	 * pattern getLastSyncDate parses.
	 */
	public static String getLastSync(String table){ 
		String lastSyncString; 
		try {
			lastSyncString = ConfigManager.getPropertyStore().getValue(false, false,syncPrefix+table ,syncPrefix+table);
			if (lastSyncString==null){
				lastSyncString="1980.01.01 00.00.00";		
			}
		} catch (Exception e){
			lastSyncString="1980.01.01 00.00.00";
		}
		return lastSyncString;
	}
	
	/**
	 * Returns null when the stored string does not fit "yyyy.MM.dd HH.mm.ss". A new formatter is
	 * made on each call.
	 */
	public static Date getLastSyncDate(String table){
		String lastSyncString= getLastSync(table);
		if(lastSyncString==null){
			lastSyncString="1980.01.01 00.00.00";		
		}
		SimpleDateFormat outputDate = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");
		
		try {
			return outputDate.parse(lastSyncString);
		} catch (Exception e){
			e.printStackTrace();	
			return null;
		}	
		
		
	}
	
	/**
	 * The time comes from the database, not the local clock, and is stored under key and category
	 * "bizview_"+table.
	 */
	public static void setLastSync(String table){
		String lastSync=getNowDate();
		ConfigManager.getPropertyStore().putValue(false,false, syncPrefix+table,lastSync, syncPrefix+table);
	}
	
	public static String getNowDate(){
		Date d = DBTools.getTimeStampFromDatabase();
		return formatDateTime(d);
	}
	
	
	/**
	 * When format throws, for example on a null date, the stack trace is printed and null is
	 * returned.
	 */
	public static String formatDateTime(Date ddate){
		SimpleDateFormat outputDate = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");
		try {
			return outputDate.format(ddate);
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * The key is "bizview_"+table+"_"+id with the id as its value, in the same category that
	 * setLastSync uses for that table.
	 */
	public static void setRecordSync(String table,String id){
		System.out.println("setRecordSync id: "+id);
		ConfigManager.getPropertyStore().putValue(false,false, syncPrefix+table+"_"+id,id, syncPrefix+table);
	}
	
	/**
	 * Removing the whole category drops both the per-id markers and the last-sync timestamp for
	 * the table.
	 */
	public static void deleteRecordSync(String table){
		ConfigManager.getPropertyStore().removeAllValuesFromCategory(false,false, syncPrefix+table);
	}
	
	
	/**
	 * Returns every value in the table's category. For a table that also had setLastSync called,
	 * its timestamp string appears in the list as well.
	 */
	public static ArrayList<String> getRecordSync(String table){
		ArrayList<String> ret = new ArrayList<String>();
		ArrayList<Property> al =ConfigManager.getPropertyStore().getAllPropertiesFromCategory(false,false, syncPrefix+table);
		for (Property p:al){
			ret.add(p.getValue());
		}
		return ret;
	}
	
	
	/**
	 * Pass-through: the action name is the method name, and the server's reply is returned
	 * unchecked.
	 */
	public static String CreateUpdateLicence(BizviewLicenseObject bizviewLicenceObject, String client_id) throws IOException{
		String sendData=Services.sendData("CreateUpdateLicence",client_id,bizviewLicenceObject);
		System.out.println("CreateUpdateLicence return data: "+sendData);
		return sendData;
	}
	
	
	public static String CreateUpdateUser(BizviewUserObject bizviewUserObject, String client_id) throws IOException{
		String sendData=Services.sendData("CreateUpdateUser",client_id,bizviewUserObject);
		System.out.println("CreateUpdateUser return data: "+sendData);
		return sendData;
	}
	
	public static String CreateUpdateClient(ClientObject clientoObject, String client_id) throws IOException{
		String sendData=Services.sendData("CreateUpdateClient",client_id,clientoObject);
		System.out.println("CreateUpdateClient return data: "+sendData);
		return sendData;
	}
	

}
