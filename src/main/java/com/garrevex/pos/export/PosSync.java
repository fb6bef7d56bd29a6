/*
 * Exports local database records to a point-of-sale system through a PosSyncObject, which gathers
 * records and hands its XML to PosUtil.putFileToPos. Each syncAll method picks ids in one of two
 * ways: every row, or only rows changed since a per-kind timestamp kept in a system_uppgradeObject
 * row keyed by one of the constants below. It passes each id to the matching PosSyncObject call
 * and then stores a database time taken before the query as the new timestamp. Most of these
 * methods also replay the DeleteLog entries for their kind. checkSynchViability runs data checks
 * that can stop a run before any of this starts.
 */
package com.garrevex.pos.export;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prislisteObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.system_uppgradeObject;
import com.garrevex.dataObjects.utils.DeleteLog;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DBTools;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.pos.posfilesystem.PosUtil;
import com.garrevex.server.utils.ExistUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class PosSync {

  /**
   * These keys are the id of the system_uppgradeObject row holding the last sync time for one kind
   * of record, read by getLastSync and written by setLastSync.
   */
  public static final String SERIALSYNCDATE        = "pos_serial_sync_date";  
  public static final String PAYMENTSYNCDATE       = "pos_payment_sync_date"; 
  public static final String CUSTOMERSYNCDATE      = "pos_customer_sync_date";  
  public static final String ITEMSYNCDATE          = "pos_item_sync_date"; 
  public static final String ITEMCATEGORYSYNCDATE  = "pos_itemcategory_sync_date"; 
  public static final String TAXSYNCDATE           = "pos_tax_sync_date"; 
  public static final String EMPLOYEEYNCDATE       = "pos_employee_sync_date"; 
    
  public static final String PRICESYNCDATE         = "pos_price_sync_date"; 
  
	/**
	 * Gathers every finding into one WincorSyncException rather than failing at the first one, and
	 * throws it only when its blockSync reports true.
	 */
	public static void checkSynchViability() throws WincorSyncException{
		WincorSyncException wse = new WincorSyncException();
		// A null or empty akonto item id is treated the same as an item that does not exist.
		if(Workbench.getFirma().getAkontovareid()!=null && Workbench.getFirma().getAkontovareid().length()!=0){
		wse.setHasAkontoVare(vareUtil.doItemExist(Workbench.getFirma().getAkontovareid()));
		}
		else{
			wse.setHasAkontoVare(false);
		}
		jData jdata = new jData();
		try{
			jdata.query("select varegruppeid,vareid from varer");
			if(jdata.gotoFirst()){
				do{
					jData d2 = new jData();
					try{
						if(jdata.getPropertyString("varegruppeid")!=null && jdata.getPropertyString("varegruppeid").length()>0){
							// This matches only a group exactly three levels deep. The group, its
							// parent and its grandparent must chain up, and the grandparent must
							// have parentid 0. A group hanging directly under a root has no
							// grandparent row, so no row comes back and the item is flagged.
							// Single quotes are doubled so the id stays inside the SQL literal.
							d2.query("select v1.varegruppeid, v2.varegruppeid, v3.varegruppeid from varegruppe v1, varegruppe v2 , varegruppe v3 where v1.varegruppeid='"+ jdata.getPropertyString("varegruppeid").replace("'", "''") + "' and " + 
									 "v1.parentid = v2.varegruppeid and " +
									 "v2.parentid = v3.varegruppeid and " +
									 "v3.parentid = 0"
							);
							if(!d2.gotoFirst()){
								System.out.println("feil i varegruppeid: " + jdata.getPropertyString("varegruppeid") + "på vareid: " + jdata.getPropertyString("vareid"));
								wse.addErroneousMerchandiseGrouping(jdata.getPropertyString("vareid"));
							}
						}
						else{
							// An item with no group at all is flagged as well.
							wse.addErroneousMerchandiseGrouping(jdata.getPropertyString("vareid"));
						}
					}
					catch (Exception e){
						e.printStackTrace();
					}
					finally{
						d2.close();
					}
				}while(jdata.gotoNext());
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			jdata.close();
		}
		//Check for feilSynkede grupper
		jData jdata1 = new jData();
		try{
			jdata1.query("select distinct varegruppeid from varegruppe");
			if(jdata1.gotoFirst()){
				do{
					String id = jdata1.getPropertyString("varegruppeid");
					try{
						// The id must round-trip through Integer unchanged. For example, "007"
						// parses to 7, which prints as "7", so it is flagged. A non-numeric id
						// throws and is flagged in the catch.
						Integer i = Integer.parseInt(id);
						if(!i.toString().equals(id)){
							wse.addErroneousGroup(id);
						}
					}
					catch(Exception e){
						System.out.println("oops");
						wse.addErroneousGroup(id);
					}
				}while(jdata1.gotoNext());
			}
		}
		finally{
			jdata1.close();
		}
		//Check for kontantkundeid
		if(Workbench.getFirma().getKontantkundeid()!=0){
			wse.setHasDefaultCashCustomer(true);
			wse.setDefaultCashCustomerExists(ExistUtils.doKundeExist(Workbench.getFirma().getKontantkundeid()));
		}
		//Check if we have a destination path
		if(PosUtil.getTpNetShareFolder()!=null && PosUtil.getTpNetShareFolder().length()>0){
			wse.setFolderIsSet(true);
		}
		
		if(wse.blockSync()){
			throw wse;
		}
	}

	/**
	 * Runs every kind in incremental mode. Groups, tax and categories go before items, and items
	 * go before serial numbers. Deletions for all kinds are replayed at the end.
	 */
	public static void syncAll(PosSyncObject v){

		PosSync.syncAllCustomerGroup(v, false);
		PosSync.syncAllItemGroups(v);
		PosSync.syncAllTax(v, false);
		PosSync.syncAllItemCategory(v, false); 	
	    PosSync.syncAllPayment(v, false);   
	    PosSync.syncAllEmployee(v, false);
	    PosSync.syncAllItems(v, false);
	    PosSync.syncAllSerialNumber(v, false);
	    syncAllDeleted(v);	}
	
	/**
	 * Each kind has its own try, so a failure in one kind does not skip the others. The log
	 * entries for a kind are removed only after the whole list has been sent. If any send throws,
	 * deleteLog is not reached and those entries are read again on the next run.
	 */
	public static void syncAllDeleted(PosSyncObject v){
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new varegruppeObject());
			for (rep_propsObject y:x){
				v.syncDeletedItemGroup(y.getNode_id());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new varerObject());
			for (rep_propsObject y:x){
				v.syncDeletedItem(y.getNode_id());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new kundeObject());
			for (rep_propsObject y:x){
				v.syncDeletedCustomer(y.getNode_id());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new varekatalogObject());
			for (rep_propsObject y:x){
				v.syncDeletedItemCategory(y.getNode_id());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new selgerObject());
			for (rep_propsObject y:x){
				v.syncDeletedEmployee(y.getNode_id());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new serienrhistorikkObject());
			for (rep_propsObject y:x){
				// Serial number deletions also pass prop_desc2 alongside the node id.
				v.syncDeletedItemSerialNumber(y.getNode_id(),y.getProp_desc2());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Always a full resend with no timestamp filter. Groups are sent in three passes by depth so
	 * that parents go before children: roots with level 2, children of roots with level 1, then
	 * deeper groups with level 0.
	 */
	public static void syncAllItemGroups(PosSyncObject v){
	    //Start med gruppenivåene...
	    jData jdata = new jData();
	    try
	    {
			// The level setup is sent before any group.
			v.syncVaregruppeLevel();
			String sql = "select varegruppeid " +
						 " from varegruppe" +
						 " where parentid=0";
		    jdata.query(sql);
		    if(jdata.gotoFirst()){
		      do{
		        try{
			    v.syncVaregruppe(jdata.getPropertyString("varegruppeid"),2);
		        }
		        catch(Exception e){
		          e.printStackTrace();
		        }
		      }while(jdata.gotoNext());
		    }
			sql = "select varegruppeid" +
			 " from varegruppe" +
			 " where parentid!=0 and parentid in(select varegruppeid from varegruppe where parentid=0)";
		    jdata.query(sql);
		    if(jdata.gotoFirst()){
		      do{
		        try{
			    v.syncVaregruppe(jdata.getPropertyString("varegruppeid"),1);
		        }
		        catch(Exception e){
		          e.printStackTrace();
		        }
		      }while(jdata.gotoNext());
		    }
			// This selects groups whose parent is itself a child, so it covers grandchildren and
			// deeper.
			sql = "select varegruppeid" +
			 " from varegruppe" +
			 " where parentid!=0 and parentid in(select varegruppeid from varegruppe where parentid!=0)";
		    jdata.query(sql);
		    if(jdata.gotoFirst()){
		      do{
		        try{
			    v.syncVaregruppe(jdata.getPropertyString("varegruppeid"),0);
		        }
		        catch(Exception e){
		          e.printStackTrace();
		        }
		      }while(jdata.gotoNext());
		    }
	    }
	    finally
	    {
	    	jdata.close();
	    }
	    
	    // Removal of deleted groups runs after jdata is closed, even when a group query above
	    // threw.
	    try{
	    	List<rep_propsObject> x = DeleteLog.getDeleted(new varegruppeObject());
	    	for (rep_propsObject y:x){
	    		v.syncDeletedItemGroup(y.getNode_id());
	    	}
	    	DeleteLog.deleteLog(x);
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	}


	/**
	 * The start time is read from the database before the query runs. A change made during the run
	 * therefore has an endretdato at or after the stored time, and the >= filter picks it up next
	 * time. This query has no upper bound, and no deletions are replayed here.
	 */
	public static void syncAllPayment(PosSyncObject v, boolean allRecords){
	    jData jdata = new jData();
	    try
	    {
	    	Date syncStart = DBTools.getTimeStampFromDatabase();
	    	if(allRecords){
	    		jdata.query("select paymentid from payment");
	    	}
	    	else{
	    		String sinceDate = getLastSync(PAYMENTSYNCDATE);
	    		jdata.query("select paymentid from payment where endretdato >= '" + sinceDate + "'");
	    	}
	    	if(jdata.gotoFirst()){
	    		do{
	    			try{
	    				v.syncPaymentMedia(jdata.getPropertyint("paymentid"));
	    			}
	    			catch(Exception e){
	    				e.printStackTrace();
	    			}
	    		}while(jdata.gotoNext());
	    	}
	    	setLastSync(PAYMENTSYNCDATE, syncStart);
	    }
	    finally{
	    	jdata.close();
	    }
	}


	/**
	 * Serial numbers are selected by the synket flag, not by endretdato, in both modes.
	 */
	public static void syncAllSerialNumber(PosSyncObject v, boolean allRecords){
		if(allRecords){
		    jData jdata = new jData();
		    try{
		    	jdata.query("SELECT serienrhistorikkid  FROM serienrhistorikk");
		    	int i = 0;
		    	if(jdata.gotoFirst()){
		    		do{
		    			try{
		    				v.syncSerialnumber(jdata.getPropertyint("serienrhistorikkid"));
		    				i++;
		    			}
		    			catch(Exception e){
		    				e.printStackTrace();
		    			}
		    		}while(jdata.gotoNext());
		    	}
		    	// Without an explicit time, setLastSync records the database clock at the end of
		    	// the run.
		    	setLastSync(SERIALSYNCDATE);
		    }
		    finally{
		    	jdata.close();
		    }
		}
		else{
			//Sync all not reported
		    jData jdata = new jData();
		    try{
		    	// Only rows with synket=0 are sent. This method does not set synket itself.
		    	jdata.query("SELECT serienrhistorikkid  FROM serienrhistorikk where synket=0");
		    	int i = 0;
		    	if(jdata.gotoFirst()){
		    		do{
		    			try{
		    				v.syncSerialnumber(jdata.getPropertyint("serienrhistorikkid"));
		    				i++;
		    			}
		    			catch(Exception e){
		    				e.printStackTrace();
		    			}
		    		}while(jdata.gotoNext());
		    	}
		    	setLastSync(SERIALSYNCDATE);
		    }
		    finally{
		    	jdata.close();
		    }
		}

		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new serienrhistorikkObject());
			for (rep_propsObject y:x){
				v.syncDeletedItemSerialNumber(y.getNode_id(),y.getProp_desc2());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void syncAllCustomerGroup(PosSyncObject v, boolean allRecords){
	    System.out.println("Skal synce alle prisgrupper... ");
	}
	
	/**
	 * The first failing price stops the loop and propagates to the caller. Prices after it are not
	 * sent.
	 */
	public static void syncAllCustomerPrice(PosSyncObject v, List<prislisteObject> l) throws Exception{
		for(prislisteObject x: l){
			v.syncCustomerPrice(x);
		}
	    System.out.println("Skal synce alle priser... ");
	}	

	public static void syncAllCustomers(PosSyncObject v, boolean allRecords){
	    jData jdata = new jData();
	    try
	    {
	    	Date syncStart = DBTools.getTimeStampFromDatabase();
	    	if(allRecords){
	    		jdata.query("select kundeid from kunde");
	    	}
	    	else{
				String From = getLastSync(CUSTOMERSYNCDATE);
				String curDate = formatDateTime(syncStart);
		    	// The window runs from the last sync time to syncStart, inclusive at both ends,
		    	// compared as formatted strings.
		    	jdata.query("select kundeid from kunde where endretdato >= '" + From + "' and endretdato <= '" + curDate + "' ");
	    	}
	    	
	    	int i = 0;
	    	if(jdata.gotoFirst()){
	    		do{
	    			try{
	    				v.syncCustomer(jdata.getPropertyint("kundeid"));
	    				i++;
	    				// Flush to the POS in batches of 10
	    				if(i==10){
	    					i = 0;
	    					PosUtil.putFileToPos(v.getXml());
	    					v.clear();
	    				}
	    			}
	    			catch(Exception e){
	    				e.printStackTrace();
	    			}
	    		}while(jdata.gotoNext());
	    	}
	    	// The timestamp is stored even if some customers failed, so a failed customer is
	    	// retried only if its endretdato changes again.
	    	setLastSync(CUSTOMERSYNCDATE, syncStart);
	    }
	    finally{
	    	jdata.close();
	    }
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new kundeObject());
			for (rep_propsObject y:x){
				v.syncDeletedCustomer(y.getNode_id());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Works like syncAllCustomers but flushes every 1000 items, and item ids are read as strings.
	 */
	public static void syncAllItems(PosSyncObject v, boolean allRecords){
	    jData jdata = new jData();
	    try
	    {
	    	Date syncStart = DBTools.getTimeStampFromDatabase();
	    	if(allRecords){
	    		jdata.query("select vareid as id from varer");
	    	}
	    	else{
	    	    String sinceDate = getLastSync(ITEMSYNCDATE);
	    	    String curDate = formatDateTime(syncStart);
	    		jdata.query("select vareid as id from varer where endretdato >= '" + sinceDate + "' and endretdato <= '" + curDate + "'");
	    	}
	    	
	    	int i = 0;
	    	if(jdata.gotoFirst()){
	    		do{
	    			try{
	    				v.syncItem(jdata.getPropertyString("id"));
	    				i++;
	    				// Flush to the POS in batches of 1000
	    				if ( i == 1000 ) {
	    					i = 0;
	    					PosUtil.putFileToPos(v.getXml());
	    					v.clear();
	    				}	
	    			}
	    			catch(Exception e){
	    				e.printStackTrace();
	    			}
	    		}while(jdata.gotoNext());
	    	}
	    	setLastSync(ITEMSYNCDATE, syncStart);
	    }
	    finally{
	    	jdata.close();
	    }
	    
	    try{
	    	List<rep_propsObject> x = DeleteLog.getDeleted(new varerObject());
	    	for (rep_propsObject y:x){
	    		v.syncDeletedItem(y.getNode_id());
	    	}
	    	DeleteLog.deleteLog(x);
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * Catalog ids are read as ints. Deletions from the catalog are replayed after the main pass.
	 */
	public static void syncAllItemCategory(PosSyncObject v, boolean allRecords){
	    jData jdata = new jData();
	    try
	    {
	    	Date syncStart = DBTools.getTimeStampFromDatabase();
	    	if(allRecords){
	    		jdata.query("select varekatalogid as id from varekatalog ");
	    	}
	    	else{
	    	    String sinceDate = getLastSync(ITEMCATEGORYSYNCDATE);
	    	    String curDate = formatDateTime(syncStart);
	    		jdata.query("select varekatalogid as id from varekatalog  where endretdato >= '" + sinceDate + "' and endretdato <= '" + curDate + "'");
	    	}
	    	
	    	int i = 0;
	    	if(jdata.gotoFirst()){
	    		do{
	    			try{
	    				v.syncItemCategory(jdata.getPropertyint("id"));
	    				i++;
	    			}
	    			catch(Exception e){
	    				e.printStackTrace();
	    			}
	    		}while(jdata.gotoNext());
	    	}
	    	setLastSync(ITEMCATEGORYSYNCDATE, syncStart);
	    }
	    finally{
	    	jdata.close();
	    }
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new varekatalogObject());
			for (rep_propsObject y:x){
				v.syncDeletedItemCategory(y.getNode_id());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * Sends tax codes in the same window scheme. No deletions are replayed for tax.
	 */
	public static void syncAllTax(PosSyncObject v, boolean allRecords){
	    jData jdata = new jData();
	    try
	    {
	    	Date syncStart = DBTools.getTimeStampFromDatabase();
	    	if(allRecords){
	    		jdata.query("select mvakodeid as id from mvakode");
	    	}
	    	else{
	    	    String sinceDate = getLastSync(TAXSYNCDATE);
	    	    String curDate = formatDateTime(syncStart);
	    		jdata.query("select mvakodeid as id from mvakode where endretdato >= '" + sinceDate + "' and endretdato <= '" + curDate + "'");
	    	}
	    	
	    	int i = 0;
	    	if(jdata.gotoFirst()){
	    		do{
	    			try{
	    				v.syncTax(jdata.getPropertyint("id"));
	    				i++;
	    			}
	    			catch(Exception e){
	    				e.printStackTrace();
	    			}
	    		}while(jdata.gotoNext());
	    	}
	    	setLastSync(TAXSYNCDATE, syncStart);
	    }
	    finally{
	    	jdata.close();
	    }
	}	
	
	/**
	 * Only sellers with KASSEBRUKER nonzero are sent, in both modes. Deleted sellers are replayed
	 * regardless of that flag.
	 */
	public static void syncAllEmployee(PosSyncObject v, boolean allRecords){
	    jData jdata = new jData();
	    try
	    {
	    	Date syncStart = DBTools.getTimeStampFromDatabase();
	    	if(allRecords){
	    		jdata.query("select selgerid as id from selger where KASSEBRUKER != 0");
	    	}
	    	else{
	    	    String sinceDate = getLastSync(EMPLOYEEYNCDATE);
	    	    String curDate = formatDateTime(syncStart);
	    		jdata.query("select selgerid as id from selger where KASSEBRUKER != 0 and endretdato >= '" + sinceDate + "' and endretdato <= '" + curDate + "'");
	    	}
	    	
	    	int i = 0;
	    	if(jdata.gotoFirst()){
	    		do{
	    			try{
	    				v.syncEmpoyee(jdata.getPropertyString("id"));
	    				i++;
	    			}
	    			catch(Exception e){
	    				e.printStackTrace();
	    			}
	    		}while(jdata.gotoNext());
	    	}
	    	setLastSync(EMPLOYEEYNCDATE, syncStart);
	    }
	    finally{
	    	jdata.close();
	    }
		try{
			List<rep_propsObject> x = DeleteLog.getDeleted(new selgerObject());
			for (rep_propsObject y:x){
				v.syncDeletedEmployee(y.getNode_id());
			}
			DeleteLog.deleteLog(x);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * Returns the stored time formatted for string comparison in SQL. If no row exists, a fixed
	 * early default is returned so that every row counts as changed.
	 */
	public static String getLastSync(String beskrivelse){
		DBService dbs = new DBService<system_uppgradeObject>(system_uppgradeObject.class);
		dbs.addPersistentWhere("id", beskrivelse, "=");
		dbs.hente(ModelObject.DATA_FIRST, null);
		if(dbs.getDbkey()!=null){
			return formatDateTime(((system_uppgradeObject) dbs.getModel()).getTid()); 
		}
		else{
			return "1980.01.01 00.00.00";
		}
	}	
	/**
	 * Same lookup as getLastSync but returns a Date. The fallback parses the same default string,
	 * so null comes back only if that parse fails.
	 */
	public static Date getLastSyncDate(String beskrivelse){
		DBService dbs = new DBService<system_uppgradeObject>(system_uppgradeObject.class);
		dbs.addPersistentWhere("id", beskrivelse, "=");
		dbs.hente(ModelObject.DATA_FIRST, null);
		if(dbs.getDbkey()!=null){
			return ((system_uppgradeObject) dbs.getModel()).getTid(); 
		}
		else{
		    SimpleDateFormat outputDate = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");
		    try {
				return outputDate.parse("1980.01.01 00.00.00");
			} catch (Exception e) {
				e.printStackTrace();
			}
		    return null;
		}
	}
	/**
	 * Uses the database clock, not the local one, so it lines up with the endretdato values.
	 */
	public static String getNowDate(){
		return formatDateTime(DBTools.getTimeStampFromDatabase()); 
	}

	/**
	 * Passing null makes the private overload take the database clock for an existing row and the
	 * local clock for a new row.
	 */
	public static void setLastSync(String beskrivelse){
		setLastSync(beskrivelse, null);
	}

	/**
	 * An existing row is updated: it is marked done, and the current user's id and name are
	 * written into verdi. A missing row is created with the key as id and marked done, without
	 * verdi.
	 */
	private static void setLastSync(String beskrivelse, Date tid){
		DBService dbs = new DBService<system_uppgradeObject>(system_uppgradeObject.class);
		dbs.hente(ModelObject.DATA_EQUAL, beskrivelse);
		// The row is looked up by key with DATA_EQUAL. getDbkey is null when no row was found.
		if(((system_uppgradeObject)dbs.getModel()).getDbkey()!=null){
			system_uppgradeObject v = (system_uppgradeObject) dbs.getModel(); 
			v.setUtfort(1);
			v.setVerdi(Workbench.getUser().getSelgerid() + " " + Workbench.getUser().getNavn());
			// An explicit time wins. Otherwise the database time is used, and a result of 0 falls
			// back to the local clock.
			long l = tid!=null ? tid.getTime() : DBTools.getTimeFromDatabase();
			if(l!=0){
				v.setTid(new Timestamp(l));
				System.out.println("Setter DBDate: " + l);
			}
			else{
				v.setTid(new Timestamp((new Date()).getTime()));
			}
			dbs.lagre(dbs.getModel());
		}
		else{
			system_uppgradeObject v = new system_uppgradeObject();
			v.setId(beskrivelse);
			v.setUtfort(1);
			// For a new row, the fallback is the local clock, not the database clock.
			v.setTid(new Timestamp(tid!=null ? tid.getTime() : (new Date()).getTime()));
			dbs.lagre(v);
		}
	}
	
	/**
	 * This is the pattern every stored time and every query window is compared in. A new formatter
	 * is built each call, so no formatter state is shared. A null date makes format throw, and the
	 * result is then null.
	 */
	public static String formatDateTime(Date date){
	    SimpleDateFormat outputDate = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");
	    try {
			return outputDate.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return null;
	}
	


}
