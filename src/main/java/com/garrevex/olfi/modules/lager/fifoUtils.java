/*
 * Reads, updates and deletes varefifo rows, which are linked to purchase lines through
 * innkjoplinjeid and to orders through hodeid and linjeid, and reserves or releases order heads by
 * delegating to lager and fifo. No state is shared: each method opens its own jData or DBService,
 * and the methods that wrap their jData in try/finally close it there. Reservation walks an
 * order's lines in line-number order and saves each line before handing it to fifo, then fixes the
 * delivery date once. The remaining methods find free or reserved FIFO rows, remove an item's rows
 * while logging a movement for each, and repair lager/lokasjon links.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.List;

public class fifoUtils {

   public fifoUtils() {
   }

	/**
	 * Each element must be a hodeObject, or the cast throws. Each head is processed on its own:
	 * its picking is undone first and only then is it passed to fifo.lagreOrdre.
	 */
	public static void releaseOgReserverOrdre(Object[] objects) {

		for (int i = 0; i < objects.length; i++) {
			hodeObject hode = (hodeObject) objects[i];
			lager.tilbakeforOrdreFraTilPlukking(hode.getHodeid(), false);
			fifo.lagreOrdre(hode);
		}
	}
	
   /**
    * The subquery collects every line id of the given head, so rows from all of that head's
    * purchase lines come back in one result.
    */
   public static List<varefifoObject> getAllVarefifoForInnkjop(int hodeid){
   	DBService<varefifoObject> db = new DBService<varefifoObject>(varefifoObject.class);
		db.addPersistentWhere("varefifo.innkjoplinjeid in (select linjeid from linje where hodeid="+hodeid+")");
		return db.getResult();
   }
 
   public static List<varefifoObject> getAllVarefifoForLinje(int linjeid){
     	DBService<varefifoObject> db = new DBService<varefifoObject>(varefifoObject.class);
  		db.addPersistentWhere("varefifo.linjeid ="+linjeid+"");
  		return db.getResult();
     }
   
   /**
    * The id given as ordrelinjeid is compared with the INNKJOPLINJEID column, so every varefifo
    * row created from that purchase line gets the new status.
    */
   public static void setinnkjopstatusOnFifoLinje(int status,int ordrelinjeid){
   	jData update = new jData();
   	update.queryUpdateIntNoWarning("UPDATE varefifo SET INNKJOPSTATUS= "+status+" WHERE INNKJOPLINJEID="+ordrelinjeid+"");
   	update.close();
   }
    	
   public static void setUtleveringsdato(hodeObject h){
      	jData jdata = new jData();
      	try{
      		// now() is evaluated by the database, and every varefifo row carrying this head id
      		// gets the same timestamp.
      		String oppdater = "update varefifo set varefifo.UTLEVERTDATO=now() where varefifo.HODEID="+h.getHodeid();
      		jdata.queryUpdateInt(oppdater);
      	}finally{
      		jdata.close();
      	}
      }
   
   public static void reserverOrdre(Object[] objects,int type) {

		for (int i = 0; i < objects.length; i++) {
			hodeObject hode = (hodeObject) objects[i];
			reserverOrdre(hode,type);
		}
	}

	/**
	 * Lines are loaded sorted by LINJENR, so reservation follows line order. Each line is marked
	 * through lager.setLinjeTilPlukket using the company's auto-reserve flag and the given type,
	 * and is saved before fifo.changeOrdreLinje sees it. The delivery date is recalculated once,
	 * after all lines are done.
	 */
	public static void reserverOrdre(hodeObject hode,int type) {
			DBService linjeDb = new DBService<linjeObject>(linjeObject.class);

			linjeDb.setWhere("HODEID", hode.getHodeid());
			linjeDb.setOrderBy("LINJENR");
			
			List<linjeObject> linjer = linjeDb.getAll(false).getLinjer();
			for (linjeObject linje : linjer) {	
				lager.setLinjeTilPlukket(linje,Workbench.getFirma().getAutoreserverinnkjop(), type,false);
				linjeDb.lagre(linje);
				fifo.changeOrdreLinje(hode, linje, false);
			}
			DeliveryDateUtil.fixEstimateddeliverydateOnOrdre(hode.getHodeid(), false);
	}
	
	/**
	 * Unlike releaseOgReserverOrdre, this only undoes picking and does not save the head through
	 * fifo afterwards.
	 */
	public static void releaseOrdre(Object... objects){
		for (Object o : objects) {
			hodeObject hode = (hodeObject) o;
			lager.tilbakeforOrdreFraTilPlukking( hode.getHodeid(),false);
		}
	}

	public static void releaseOrdre(int hodeid){
			lager.tilbakeforOrdreFraTilPlukking( hodeid,false);
	}
   
   /**
    * Every varefifo row for the item is deleted. For each one a change movement is registered that
    * mirrors its quantity, its sumkost as the amount, its cost price and its serial number. The
    * same lager and lokasjon are used as both source and target, and the flags oppdatert and
    * skrevet are set to false.
    */
   public static void emtyFifo(String vareid)
   {
      DBService varefifoDb = new DBService<varefifoObject>(varefifoObject.class);
      varefifoDb.addPersistentWhere("vareid", vareid, "=");
      ModelList fifoList = varefifoDb.getAll(false);
      for (int i = 0; i < fifoList.getAntLinjer(); i++)
      {
         varefifoObject record = (varefifoObject) fifoList.getLinje(i);
         varefifoDb.delete(record);
         varejusteringObject bevegelse = new varejusteringObject();
         bevegelse.setAntall(record.getAntall());
         bevegelse.setBelop(record.getSumkost());
         bevegelse.setBevegtxtid(vareUtil.bevegtxtid_endring);
         bevegelse.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(
         vareUtil.bevegtxtid_endring));
         bevegelse.setFralagerid(record.getLagerid());
         bevegelse.setFralokasjonid(record.getLokasjonid());
         bevegelse.setLagerid(record.getLagerid());
         bevegelse.setLokasjonid(record.getLokasjonid());
         bevegelse.setKostpris(record.getKostpris());
         bevegelse.setSerienrid(record.getSerienrid());
         bevegelse.setVareid(record.getVareid());
         bevegelse.setVarenavn(record.getVarenavn());
         bevegelse.setOppdatert(false);
         bevegelse.setSkrevet(false);
         vareBevegelse.registrerBevegelse(bevegelse);
      }
   }

   public static boolean kanSletteFifoRecord(linjeObject linje)
   {
      //Kan ikke slettes hvis en reservert fifo-record for innkjøpslinjen ligger på en ordre
      boolean retur = true;
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT varefifoid FROM varefifo where " +
         "innkjoplinjeid = " + linje.getLinjeid() + " and status2 = 1 " +
         "and hodeid != 0");
         // A single matching row is enough to block deletion, so only the first row is checked.
         if (jdata.gotoFirst())
         {
            retur = false;
         }
      }
      finally
      {
         jdata.close();
      }
      return retur;
   }

   //Escaper tekst for bruk i en SQL-streng i enkle anførselstegn
   private static String escapeSql(String value)
   {
      if (value == null)
      {
         return null;
      }
      // Backslashes are doubled before quotes are doubled, so the backslashes in the added quotes
      // are never escaped again. For example, a'b\c becomes a''b\\c.
      return value.replace("\\", "\\\\").replace("'", "''");
   }
   
   /**
    * Returns the id of the first varefifo row for the item that has status2 = 0, no head, no line,
    * innkjopstatus below 2 and no serial number, or 0 if there is none. There is no ORDER BY, so
    * the database decides which match comes first.
    */
   public static int getLedigFifoRecordIDUtenSerienr(String vareid)
   {
      int retur = 0;
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT varefifoid FROM varefifo where vareid = '" +
         escapeSql(vareid) + "' and status2 = 0 and hodeid = 0 and linjeid = 0 " +
         "and innkjopstatus < 2 and (serienrid is null or serienrid ='')");
         if (jdata.gotoFirst())
         {
            retur = jdata.getPropertyint("varefifoid");
         }
      }
      finally
      {
         jdata.close();
      }
      return retur;
   }

   /**
    * Same filters as the overload above, plus a filter on lagerid, so only free rows in that
    * warehouse count.
    */
   public static int getLedigFifoRecordIDUtenSerienr(String vareid, int lagerid)
   {
      int retur = 0;
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT varefifoid FROM varefifo where vareid = '" +
         escapeSql(vareid) + "' and status2 = 0 and hodeid = 0 and linjeid = 0 " +
         "and innkjopstatus < 2 and (serienrid is null or serienrid ='') and lagerid="+lagerid);
         if (jdata.gotoFirst())
         {
            retur = jdata.getPropertyint("varefifoid");
         }
      }
      finally
      {
         jdata.close();
      }
      return retur;
   }

   
   /**
    * Matches only rows of the purchase line that have innkjopstatus 3 and are not attached to any
    * head or line. Returns 0 when nothing matches.
    */
   public static int getLedigFifoRecordID(int linjeid)
   {
      int retur = 0;
      jData jdata = new jData();
      try
      {
         jdata.query("SELECT varefifoid FROM varefifo where " +
         "innkjoplinjeid = " + linjeid + " and status2 = 0 and hodeid = 0 " +
         "and linjeid = 0 " +
         "and innkjopstatus=3");
         if (jdata.gotoFirst())
         {
            retur = jdata.getPropertyint("varefifoid");
         }
      }
      finally
      {
         jdata.close();
      }
      return retur;
   }

   /**
    * The id from getLedigFifoRecordID is looked up as a string. A null dbkey on the loaded model
    * is taken to mean no row was found, and then null is returned.
    */
   public static varefifoObject getLedigFifoRecord(int linjeid)
   {
      DBService varefifoDb = new DBService<varefifoObject>(
      varefifoObject.class);
      varefifoDb.hente(ModelObject.DATA_EQUAL,
      getLedigFifoRecordID(linjeid) + "");
      if (((ObjectDataKey) varefifoDb.getModel()).getDbkey() != null)
      {
         return (varefifoObject) varefifoDb.getModel();
      }
      else
      {
         return null;
      }
   }

   public static varefifoObject getFifoRecord(int varefifoid)
   {
      DBService varefifoDb = new DBService<varefifoObject>(
      varefifoObject.class);
      return (varefifoObject) varefifoDb.getObjectbyId(varefifoid);
   }

   /**
    * Finner første fifo-record med gitt vareid og serienrid, eller null.
    */
   public static varefifoObject getVarefifoObjectWithSerienr(String varenr, String serienr)
   {
      DBService varefifoDb = new DBService<varefifoObject>(
      varefifoObject.class);
      varefifoDb.addPersistentWhere("vareid", varenr, "=");
      varefifoDb.addPersistentWhere("serienrid", serienr, "=");
      ModelList fifoList = varefifoDb.getAll(false);
      // When several rows share the item and serial number, only the first returned is used.
      if(fifoList.getAntLinjer()!=0){
    	  return (varefifoObject) fifoList.getLinje(0);
      }
      else
      {
    	  return null;
      }
   }

   public static void validateFifoAndLokasjon(){
   }
   
   /**
    * Runs three passes that delete varelokasjon rows: rows whose LAGERID is not in lager, rows
    * whose LOKASJONID is not in lokasjon, and rows whose lokasjon belongs to a different lager.
    * Each pass builds a new DBService, and every deletion is printed to standard output.
    */
   private static void validateVarelokasjon(){
	   jData data = new jData();
	   try{
		   DBService service = new DBService<varelokasjonObject>(varelokasjonObject.class);
		   //Slette hvis lager ikke finnes
		   service.addPersistentWhere(" varelokasjon.LAGERID not in (select distinct lagerid from lager) ");
		   Model[] models=service.getListFromModel();
		   for (Model model : models) {
			  varelokasjonObject varelokasjon = (varelokasjonObject) model;
			  service.delete(varelokasjon);
			  System.out.println("Sletter varelokasjon - finner ikke lager "+varelokasjon.getLagerid()+" "+varelokasjon.getVareid());
		   }
		   //Slette hvis lokasjon ikke finnes
		   service = new DBService<varelokasjonObject>(varelokasjonObject.class);
		   service.addPersistentWhere(" varelokasjon.LOKASJONID not in (select distinct lokasjonid from lokasjon)");
		   models=service.getListFromModel();
		   for (Model model : models) {
			  varelokasjonObject varelokasjon = (varelokasjonObject) model;
			  service.delete(varelokasjon);
			  System.out.println("Sletter varelokasjon - finner ikke lokasjon "+varelokasjon.getLokasjonid()+" "+varelokasjon.getVareid());
		   }
		   //Slette hvis lokasjon eierlager != lager
		   data.query("select varelokasjon.LAGERID as lag, varelokasjon.LOKASJONID as lok FROM varelokasjon,lokasjon where" +
           " varelokasjon.LOKASJONID=lokasjon.LOKASJONID and lokasjon.LAGERID!=varelokasjon.LAGERID  ");
		   // The join returns one row per varelokasjon match, so a lager/lokasjon pair can appear
		   // more than once. Once that pair has been deleted, a later repeat finds nothing more to
		   // delete.
		   if(data.gotoFirst()){
			   do{
				   service = new DBService<varelokasjonObject>(varelokasjonObject.class);
				   service.addPersistentWhere("  varelokasjon.LOKASJONID="+data.getPropertyint("lok")+
						                      " and varelokasjon.LAGERID="+data.getPropertyint("lag"));
				   models=service.getListFromModel();
				   for (Model model : models) {
					  varelokasjonObject varelokasjon = (varelokasjonObject) model;
					  service.delete(varelokasjon);
					  System.out.println("Sletter varelokasjon - uriktig kombinasjon "+varelokasjon.getLagerid()+"- "+varelokasjon.getLokasjonid()+" - "+varelokasjon.getVareid());
				   }
			   }while(data.gotoNext());
		   }
	   }finally{
		   data.close();
	   }
   }
   
   private static void validateLagerLokasjon(){
	   jData data = new jData();
	   try{
	   // Selects varefifo rows whose lokasjon is missing or lies in a different lager than the
	   // row's own lagerid.
	   data.query("select varefifoid from varefifo where varefifoid not in" +
			   " (select distinct varefifoid from varefifo,lokasjon where varefifo.lokasjonid=lokasjon.lokasjonid and lokasjon.lagerid=varefifo.lagerid)");
	   if(data.gotoFirst()){
		
		   do{
			   int varefifoid =data.getPropertyint("varefifoid"); 
			   varefifoObject varefifo = (varefifoObject) DBService.getObjectById(varefifoid,varefifoObject.class);
			   int lagerid = varefifo.getLagerid();
			   // If the row's lager exists, only the lokasjon is reset to that item's default in
			   // that lager. Otherwise a lager from getRandomLagerId is assigned first. If that
			   // call throws, the old lagerid stays and the default lokasjon is still looked up
			   // for it.
			   if(LagerUtil.doLagerExist(lagerid)){
				   varefifo.setLokasjonid(LagerUtil.getDefaultLokasjon(varefifo.getVareid(),varefifo.getLagerid()));
			   }else{
				   try{varefifo.setLagerid(LagerUtil.getRandomLagerId());}catch (Exception e) {}
				   varefifo.setLokasjonid(LagerUtil.getDefaultLokasjon(varefifo.getVareid(),varefifo.getLagerid()));
			   }
			   DBService service = new DBService<varefifoObject>(varefifoObject.class);
			   System.out.println("Retter lokasjon/lager på fifo trans "+varefifo.getVareid()); 
			   service.lagre(varefifo);
		   }while(data.gotoNext());
	   }
	   } finally{
		 data.close();  
	   }
	   
   }
      
  

	public static void setKostprisFraFaktura(int linjeid, BigDecimal kostpris){
		jData d = new jData();
		try{
			// Overwrites kostpris on every varefifo row from the purchase line. The BigDecimal
			// goes in through its string form, so 12.50 gives kostpris = 12.50.
			d.queryUpdateInt("update varefifo set kostpris = " + kostpris + " where varefifo.INNKJOPLINJEID = " + linjeid);
		}finally{
			d.close();
		}
	}

	/**
	 * Returns false if any varefifo row from any line of the purchase head is attached to an order
	 * (hodeid not 0), whatever its status2. kanSletteFifoRecord, by contrast, also requires
	 * status2 = 1.
	 */
	public static boolean kanSletteFifoRecordForInnkjop(int hodeid){
		boolean retur = true;
		jData jdata = new jData();
		try{
			jdata.query(" SELECT varefifoid "
					+ " FROM varefifo "
					+ " where varefifo.innkjoplinjeid in ( select linjeid from linje where hodeid = "+hodeid+" )"
					+ " and hodeid != 0"
					);
			if (jdata.gotoFirst()){
				retur = false;
			}
		}finally{
			jdata.close();
		}
		return retur;
	}
}
