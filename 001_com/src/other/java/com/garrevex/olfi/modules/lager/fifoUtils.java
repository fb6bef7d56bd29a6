/*
 * Static helpers around varefifo stock records (the FIFO rows that tie stock to purchase lines and
 * order heads), working through the database with no state held in the class. Reserving and
 * releasing orders hand each order head to lager and fifo. The same methods then save the lines
 * and fix the estimated delivery date. Other methods run plain SQL through jData, opened per call
 * and closed after use, to find free FIFO rows, test whether purchase rows may be deleted and set
 * cost price, purchase status or delivery date. Clearing an item deletes its FIFO rows and posts a
 * matching stock movement for each. Private routines delete or repair location rows that point at
 * a missing or mismatched warehouse or location.
 */
package com.garrevex.olfi.modules.lager;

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


	/**
	 * Each element must be a hodeObject or the cast throws. The order is first moved back from
	 * picking and only then saved through fifo, so the save sees the released state.
	 */
	public static void releaseOgReserverOrdre(Object[] ob){

		for(int i=0; i<ob.length; i++){
			hodeObject hode = (hodeObject) ob[i];
			lager.tilbakeforOrdreFraTilPlukking(hode.getHodeid(), false);
			fifo.lagreOrdre(hode);
		}
	}



	public static List<varefifoObject> getAllVarefifoForInnkjop(int hodeid){
		DBService<varefifoObject> db = new DBService<varefifoObject>(varefifoObject.class);
		// Matches FIFO rows through the purchase line, so every row bought on any line of the
		// given purchase head is returned.
		db.addPersistentWhere("varefifo.innkjoplinjeid in (select linjeid from linje where hodeid="+hodeid+")");

		return db.getResult();
	}

	public static List<varefifoObject> getAllVarefifoForLinje(int linjeid){
		DBService<varefifoObject> db = new DBService<varefifoObject>(varefifoObject.class);
		db.addPersistentWhere("varefifo.linjeid ="+linjeid+"");

		return db.getResult();
	}

	public static void setinnkjopstatusOnFifoLinje(int status,int ordrelinjeid){
		jData updata = new jData();
		// The row is matched on INNKJOPLINJEID, so the passed line id must be a purchase line id.
		updata.queryUpdateIntNoWarning("UPDATE varefifo SET INNKJOPSTATUS= " + status + " WHERE INNKJOPLINJEID="+ordrelinjeid+"");

		updata.close();
	}

	public static void setKostprisFraFaktura(int linjeid, BigDecimal kostpris){
		jData d = new jData();
		try{
			d.queryUpdateInt("update varefifo set kostpris = " + kostpris + " where varefifo.INNKJOPLINJEID = " + linjeid);
		}finally{
			d.close();
		}
	}

	public static void setUtleveringsdato(hodeObject h){
		jData d = new jData();
		try{
			// Stamps the current database time on every FIFO row bound to this order head.
			d.queryUpdateInt("update varefifo set varefifo.UTLEVERTDATO=now() where varefifo.HODEID="+h.getHodeid());
		}finally{
			d.close();
		}
	}

	public static void reserverOrdre(Object[] ob,int type){

		for(int i=0; i<ob.length; i++){
			hodeObject hode = (hodeObject) ob[i];
			reserverOrdre(hode,type);
		}

	}

	/**
	 * Lines are read in LINJENR order. Each one is set to picked using the firm's
	 * auto-reserve-from-purchase setting and the given type, then updated in fifo and saved. The
	 * delivery date estimate is recalculated once, after all lines are done.
	 */
	public static void reserverOrdre(hodeObject hode,int type){
		DBService ld = new DBService<linjeObject>(linjeObject.class);
		ld.setWhere("HODEID", hode.getHodeid());
		ld.setOrderBy("LINJENR");
		List<linjeObject> l = ld.getAll(false).getLinjer();

		for(linjeObject x:l){
			lager.setLinjeTilPlukket(x, Workbench.getFirma().getAutoreserverinnkjop(), type,false);
			fifo.changeOrdreLinje(hode, x,false);
			ld.lagre(x);
		}
		DeliveryDateUtil.fixEstimateddeliverydateOnOrdre(hode.getHodeid(),false);

	}


	public static void releaseOrdre(Object... ob){
		for(Object obj:ob){
			hodeObject hode = (hodeObject) obj;
			lager.tilbakeforOrdreFraTilPlukking(hode.getHodeid(), false);
		}
	}

	public static void releaseOrdre(int hodeid){

		lager.tilbakeforOrdreFraTilPlukking(hodeid, false);

	}



	/**
	 * Each FIFO row of the item is deleted and then posted as an adjustment movement that carries
	 * its quantity, cost sum, cost price, warehouse, location and serial number. The warehouse and
	 * location are used as both the source and the target.
	 */
	public static void emtyFifo(String vareid){
		DBService b = new DBService<varefifoObject>(varefifoObject.class);
		b.addPersistentWhere("vareid",vareid,"=");

		ModelList l = b.getAll(false);
		for(int i=0; i<l.getAntLinjer(); i++){
			varefifoObject o = (varefifoObject) l.getLinje(i);
			b.delete(o);
			varejusteringObject n = new varejusteringObject();
			n.setAntall(o.getAntall());
			n.setBelop(o.getSumkost());
			n.setBevegtxtid(vareUtil.bevegtxtid_endring);
			n.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_endring));
			n.setFralagerid(o.getLagerid());
			n.setFralokasjonid(o.getLokasjonid());
			n.setLagerid(o.getLagerid());
			n.setLokasjonid(o.getLokasjonid());
			n.setKostpris(o.getKostpris());
			n.setSerienrid(o.getSerienrid());
			n.setVareid(o.getVareid());

			if(o.getBatchid()!=null){
				n.setBatchnr(o.getBatchid());
			}
			// When both batch ids are set, batchid2 is written last and replaces batchid.
			if(o.getBatchid2()!=null){
				n.setBatchnr(o.getBatchid2());
			}

			n.setVarenavn(o.getVarenavn());
			n.setOppdatert(false);
			n.setSkrevet(false);
			vareBevegelse.registrerBevegelse(n);			
		}

	}


	/**
	 * Returns false as soon as one FIFO row from this purchase line is bound to a head (hodeid not
	 * 0). With no matching rows it stays true.
	 */
	public static boolean kanSletteFifoRecord(linjeObject l){
		boolean retur = true;

		jData jdata = new jData();
		try{
			jdata.query("SELECT varefifoid FROM varefifo where innkjoplinjeid = " + l.getLinjeid() + " and hodeid != 0");

			if (jdata.gotoFirst()){
				retur = false;
			}


		}
		finally{
			jdata.close();
		}
		return retur;
	}

	/**
	 * Same test as kanSletteFifoRecord, but across all lines of a purchase head, using a subquery
	 * on linje.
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

	/**
	 * Returns the id of the first row the query yields, or 0 if none qualifies. A row counts as
	 * free when status2 is not 2, it has no head or line, innkjopstatus is below 2 and the serial
	 * number is null or empty. Single quotes in vareid are doubled before the id is put into the
	 * SQL.
	 */
	public static int getLedigFifoRecordIDUtenSerienr(String vareid){

		int retur = 0;



		jData jdata = new jData();
		try{
			jdata.query("SELECT varefifoid FROM varefifo where vareid = '" + (vareid == null ? null : vareid.replace("'", "''")) + "' and status2 !=2 and hodeid = 0 and linjeid = 0 and innkjopstatus < 2 and (serienrid is null or serienrid ='')");

			if (jdata.gotoFirst()){
				retur = jdata.getPropertyint("varefifoid");
			}
		}
		finally{
			jdata.close();
		}
		return retur;

	}
	/**
	 * Same filter as the one-argument version, restricted to one warehouse.
	 */
	public static int getLedigFifoRecordIDUtenSerienr(String vareid,int lagerid){
		int retur = 0;

		jData jdata = new jData();
		try{
			jdata.query("SELECT varefifoid FROM varefifo where vareid = '" + (vareid == null ? null : vareid.replace("'", "''")) + "' and status2 !=2 and hodeid = 0 and linjeid = 0 and innkjopstatus < 2 and (serienrid is null or serienrid ='') and lagerid="+lagerid);
			if (jdata.gotoFirst()){
				retur = jdata.getPropertyint("varefifoid");
			}
		}
		finally{
			jdata.close();
		}
		return retur;
	}

	/**
	 * Unlike the serial-less lookups, this one matches on the purchase line and needs
	 * innkjopstatus exactly 3. It returns 0 when nothing is found.
	 */
	public static int getLedigFifoRecordID(int linjeid){

		int retur = 0;
		jData jdata = new jData();
		try{
			jdata.query("SELECT varefifoid FROM varefifo where innkjoplinjeid = " + linjeid + " and status2 !=2 and hodeid = 0 and linjeid = 0 and innkjopstatus=3");

			if (jdata.gotoFirst()){
				retur = jdata.getPropertyint("varefifoid");
			}
		}
		finally{
			jdata.close();
		}
		return retur;
	}


	public static varefifoObject getLedigFifoRecord(int linjeid){
		DBService vfd = new DBService<varefifoObject>(varefifoObject.class);
		vfd.hente(4, getLedigFifoRecordID(linjeid)+"");
		// A loaded model without a database key is treated as not found and gives null.
		if(((ObjectDataKey)vfd.getModel()).getDbkey()!=null){
			return (varefifoObject) vfd.getModel();
		}
		return null;
	}

	public static varefifoObject getFifoRecord(int varefifoid){
		DBService vfd = new DBService<varefifoObject>(varefifoObject.class);
		varefifoObject v = (varefifoObject)vfd.getObjectbyId(varefifoid);
		return v;
	}

	/**
	 * When several rows match the item and serial number, only the first in list order is
	 * returned. null means no match.
	 */
	public static varefifoObject getVarefifoObjectWithSerienr(String varenr,String serienr) {
		DBService vfd = new DBService<varefifoObject>(varefifoObject.class);
		vfd.addPersistentWhere("vareid", varenr, "=");
		vfd.addPersistentWhere("serienrid", serienr, "=");
		ModelList l = vfd.getAll(false);
		if(l.getAntLinjer()!=0){
			return ((varefifoObject)l.getLinje(0));
		}
		return null;
	}
	
	

	public static void validateFifoAndLokasjon(){
	}
	private static void validateVarelokasjon(){


		jData d = new jData();
		try{

			DBService s = new DBService<varelokasjonObject>(varelokasjonObject.class);
			// First pass deletes location rows whose warehouse id has no row in lager.
			s.addPersistentWhere(" varelokasjon.LAGERID not in (select distinct lagerid from lager) ");
			Model[] m = s.getListFromModel();
			for(Model model:m){
				varelokasjonObject l	= (varelokasjonObject)model;
				s.delete(l);
				System.out.println("Sletter varelokasjon - finner ikke lager " + l.getLagerid() + " " + l.getVareid());

			}
			s = new DBService<varelokasjonObject>(varelokasjonObject.class);
			// Second pass deletes location rows whose location id has no row in lokasjon.
			s.addPersistentWhere(" varelokasjon.LOKASJONID not in (select distinct lokasjonid from lokasjon)");
			m = s.getListFromModel();
			for(Model model:m){
				varelokasjonObject l	= (varelokasjonObject)model;
				s.delete(l);
				System.out.println("Sletter varelokasjon - finner ikke lokasjon " + l.getLokasjonid() + " " + l.getVareid());

			}

				// Third pass finds each (warehouse, location) pair where the location belongs to
				// another warehouse and deletes every row with that pair. If a pair repeats, the
				// later lookup finds nothing left to delete.
				d.query("select varelokasjon.LAGERID as lag, varelokasjon.LOKASJONID as lok FROM varelokasjon,lokasjon " +
						"where varelokasjon.LOKASJONID=lokasjon.LOKASJONID and lokasjon.LAGERID!=varelokasjon.LAGERID  ");
				if(d.gotoFirst()){
					do{
							s = new DBService<varelokasjonObject>(varelokasjonObject.class);
							s.addPersistentWhere("  varelokasjon.LOKASJONID="+d.getPropertyint("lok")+" and varelokasjon.LAGERID="+d.getPropertyint("lag"));
							m = s.getListFromModel();
							for(Model model:m){
								varelokasjonObject l	= (varelokasjonObject)model;
								s.delete(l);
								System.out.println("Sletter varelokasjon - uriktig kombinasjon " + l.getLagerid() + "- " + l.getLokasjonid() + " - " + l.getVareid());

							}
					}while(d.gotoNext());
				}



		}finally{
			d.close();
		}
	}

	private static void validateLagerLokasjon(){

		jData d = new jData();
		try{
				// Selects FIFO rows whose location does not belong to the row's own warehouse,
				// including rows whose location does not exist at all.
				d.query("select varefifoid from varefifo where varefifoid not in (select distinct varefifoid from varefifo,lokasjon where varefifo.lokasjonid=lokasjon.lokasjonid and lokasjon.lagerid=varefifo.lagerid)");
				if(d.gotoFirst()){
					do{
							int varefifoid = d.getPropertyint("varefifoid");
							varefifoObject v = (varefifoObject) DBService.getObjectById(varefifoid, varefifoObject.class);
							int lagerid = v.getLagerid();
							// If the warehouse exists, only the location is reset to the item's
							// default there. If not, the row is first moved to another warehouse
							// from LagerUtil and then given that warehouse's default location.
							if(	LagerUtil.doLagerExist(lagerid)){
								v.setLokasjonid(LagerUtil.getDefaultLokasjon(v.getVareid(), v.getLagerid()));
							}
							else{
								try{
									v.setLagerid(LagerUtil.getRandomLagerId());
								}catch(Exception e){
								}
								v.setLokasjonid(LagerUtil.getDefaultLokasjon(v.getVareid(), v.getLagerid()));

							}
							DBService s = new DBService<varefifoObject>(varefifoObject.class);
							System.out.println("Retter lokasjon/lager på fifo trans " + v.getVareid());
							// The corrected row is saved one at a time while the outer query is
							// still being read.
							s.lagre(v);
					}while(d.gotoNext());
				}

		}finally{
			d.close();
		}
	}
}
