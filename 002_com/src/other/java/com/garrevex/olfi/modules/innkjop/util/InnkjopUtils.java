/*
 * Static helpers for purchase orders, stored as hode rows with linje rows and tied to varefifo
 * stock rows through innkjoplinjeid. Small lookups map between head id, purchase number, line id
 * and supplier. The larger flows do the following: group draft lines into one order per supplier,
 * split an order into a delivered part and a rest order, store purchase and receiving-list reports
 * in the CMS, and finish an order. Finishing is driven by UpdateInnkjopByHodeid, which averages
 * cost prices, moves the order to statistics, books the stock movements and then deletes the
 * order. Each query opens its own jData and closes it in a finally block.
 */
package com.garrevex.olfi.modules.innkjop.util;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.modules.varer.pris.FifoKost;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;

public class InnkjopUtils {

	/**
	 * Returns the purchase number stored on the given head, or 0 when no head has that id.
	 */
	public static int getInnkjopsnr(int hodeid) {
		jData jdata = new jData();
		try {
			jdata.query("select innkjopsnr as id from hode where hodeid = "+hodeid);
			if (jdata.gotoFirst()){
				return jdata.getPropertyint("id");				
			}else return 0;
		} finally {
			jdata.close();
		}
	}

	/**
	 * Returns 0 when the line id is not found. No head id of 0 can therefore be told apart from a
	 * missing line.
	 */
	public static int getHodeIdFromLinjeid(int linjeid) {
		jData jdata = new jData();
		try{
			jdata.query("select hodeid from linje where linjeid="+linjeid);
			if (jdata.gotoFirst()) return jdata.getPropertyint("HODEID");
		} finally{
			jdata.close();
		}
		return 0;
	}

    /**
     * Unlike the other lookups here, a missing purchase number raises NotFoundException instead of
     * returning 0.
     */
    public static int getHodeIdFromInnkjopsnr(int innkjopsNr) throws NotFoundException {
    	jData jdata = new jData();
    	try{
	    	jdata.query("SELECT HODEID FROM hode WHERE INNKJOPSNR = "+innkjopsNr);
	    	if (jdata.gotoFirst()){
	    		return jdata.getPropertyint("HODEID");
	    	}else throw new NotFoundException("INNKJOPSNR", "hode");
    	}finally{
    		jdata.close();
    	}
    }

	/**
	 * Counts the lines of the order that have at least one linked varefifo row with status2 other
	 * than 0. The count is returned as is, so 0 means no such stock rows were found.
	 */
	public static int kanSletteInnkjopsordre(int hodeid) {
		int retur = 0;
		jData jdata = new jData();
		try {
			jdata.query("SELECT count(linje.linjeid) as ant FROM linje, varefifo where linje.linjeid=varefifo.innkjoplinjeid and linje.hodeid="+hodeid+" and status2!=0");			
			if (jdata.gotoFirst()) retur = jdata.getPropertyint("ant");
		} finally{
			jdata.close();
		}
		return retur;
	}

	/**
	 * Reads kundeid, which on a purchase head holds the supplier, for the given purchase number.
	 * Returns 0 when no head matches.
	 */
	public static int getReskontroIdFromInnkjopsnr(int innkjopsnr) {
		jData jdata = new jData();
		try{
			jdata.query("select kundeid as id from hode where innkjopsnr = "+innkjopsnr);
			if (jdata.gotoFirst()){
				return jdata.getPropertyint("id");				
			}else return 0;
		} finally{
			jdata.close();
		}
	}

	/**
	 * Returns the name stored on the head, or an empty string when no head has this purchase
	 * number.
	 */
	public static String getReskontroNavnFromInnkjopsnr(int innkjopsnr) {
		jData jdata = new jData();
		try{
			jdata.query("select navn as id from hode where innkjopsnr = "+innkjopsnr);
			if (jdata.gotoFirst()){
				return jdata.getPropertyNotNull("id");
			}else return "";
		} finally{
			jdata.close();
		}
	}
	
	/**
	 * Files each draft line under a purchase head of type status for the line's supplier, creating
	 * heads where needed. Lines with supplier 0 are skipped.
	 */
	public static void transferToHode(Object[] ob, boolean ny, int status) throws Exception {
		DBService<linjeObject> s = new DBService<linjeObject>(linjeObject.class);
		// Compares each line's original hash with the hash of the copy now stored in the database.
		// On a mismatch it only prints both objects; the transfer still goes ahead.
		for (Object object : ob) {
			linjeObject l = (linjeObject)object;
			String orginalHash = l.getOrginalHash();
			linjeObject objectbyId = s.getObjectbyId(l.getLinjeid());
			String orginalHash1 = objectbyId.getOrginalHash();
			if (orginalHash==null?orginalHash1!=null:!orginalHash.equals(orginalHash1)) {
				System.out.println("1."+l.toString());
				System.out.println("2."+objectbyId.toString());
			}
		}
		Hashtable t = new Hashtable();
		// When reusing is allowed, maps each supplier (kundeid) to the first head of this order
		// type found for it. With two heads for supplier 12, the one returned first by the query
		// wins.
		if (!ny) {
			jData jdata = new jData();
			try {
				jdata.query("SELECT hodeid,kundeid FROM hode where ordretypeid = "+status);
				if (jdata.gotoFirst()){
					do{
						if (!(t.containsKey(new Integer(jdata.getPropertyint("kundeid"))))){
							t.put(new Integer(jdata.getPropertyint("kundeid")), jdata.getPropertyString("hodeid"));	    							
						}
					}while (jdata.gotoNext());
				}
			} finally {
				jdata.close();
			}

		}

		for (int i=0;i<ob.length;i++) {
			OrdreDAO ordre = new OrdreDAO();
			ordre.setInnkjop(true);
			linjeObject l= (linjeObject) ob[i];
			int lev = l.getLeverandorid();
			if (lev!=0) { 
				// An existing head for the supplier is loaded by its id, and the line is added to
				// it.
				if (t.containsKey(new Integer(lev))) {
					ordre.hente(4,t.get(new Integer(lev)) +"");
                    // The line takes the currency factor of its head. Mva codes 1 to 4 on the head
                    // map to line mva codes 4, 7, 5 and 8, each with a zero percentage; any other
                    // code leaves the line's mva as it is.
                    l.setValutafaktor(((hodeObject)ordre.getModel()).getVfaktor());

                    if (((hodeObject)ordre.getModel()).getMomskode()==1) {
                        l.setMvakodeid(4);
                        l.setMvaprosent(BigDecimal.ZERO);
                    }
                    if (((hodeObject)ordre.getModel()).getMomskode()==2) {
                        l.setMvakodeid(7);
                        l.setMvaprosent(BigDecimal.ZERO);
                    }
                    if (((hodeObject)ordre.getModel()).getMomskode()==3) {
                        l.setMvakodeid(5);
                        l.setMvaprosent(BigDecimal.ZERO);
                    }
                    if (((hodeObject)ordre.getModel()).getMomskode()==4) {
                        l.setMvakodeid(8);
                        l.setMvaprosent(BigDecimal.ZERO);
                    }

                    int lagerid = LagerUtil.getDefaultLagerForVare(l.getVareid());
                    ((hodeObject)ordre.getModel()).setLagerid(lagerid);

                    try {
						// The location is looked up with the line's own lagerid, not with the
						// default warehouse just set on the head. A failed lookup is printed, and
						// the line keeps its old location.
						int lokasjon = LagerUtil.getDefaultLokasjon(l.getVareid(), l.getLagerid());
						l.setLokasjonid(lokasjon);
						System.out.println("Default vareid/lager/lokasjon: " + l.getVareid() + "/" + lagerid + "/" + lokasjon);
					} catch (Exception e) {
						e.printStackTrace();
					}

                    ordre.getOrdreLinjer().addLinje(l);

                    OrdreUtils.calcLinjeSummer(l);

                    // When the delivery date setting is off, the estimated date is derived with
                    // true as the second argument; when it is on, false is passed.
                    if(!InnkjopSettingsController.isShowDeliveryDate()) {
						DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l, true);
					} else {
                    	System.out.println("Bruker levdato innkjøp skal ikke bruke dato fra varelev");
                    	DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l, false);
					}

                    // Head totals are recalculated from all lines now on the order before the
                    // first save.
                    OrdreUtils.calcOrdreSummer((hodeObject) ordre.getModel(), ordre.getOrdreLinjer().getLinjer());

                    // The order is saved first, then its delivery date is updated from the head,
                    // then it is saved again so that date is stored too.
                    ordre.lagre(ordre.getModel());

                    DeliveryDateUtil.updateLeveringsdatoOnInnkjop((hodeObject) ordre.getModel());

					ordre.lagre(ordre.getModel());

				} else {
                    // No head exists yet for this supplier, so a new one is created with the
                    // requested order type and the supplier as kundeid.
                    ordre.ny();
                    ((hodeObject)ordre.getModel()).setOrdretypeid(status);
                    ((hodeObject)ordre.getModel()).setKundeid(lev);

                    int lagerid = LagerUtil.getDefaultLagerForVare(l.getVareid());
                    ((hodeObject)ordre.getModel()).setLagerid(lagerid);

                    try {
                        int lokasjon = LagerUtil.getDefaultLokasjon(l.getVareid(), l.getLagerid());
                        l.setLokasjonid(lokasjon);
						System.out.println("Default vareid/lager/lokasjon: " + l.getVareid() + "/" + lagerid + "/" + lokasjon);
					} catch (Exception e) {
						e.printStackTrace();
					}

                    l.setValutafaktor(((hodeObject)ordre.getModel()).getVfaktor());

                    if (((hodeObject)ordre.getModel()).getMomskode()==1) {
                        l.setMvakodeid(4);
                        l.setMvaprosent(BigDecimal.ZERO);
                    }
                    if (((hodeObject)ordre.getModel()).getMomskode()==2) {
                        l.setMvakodeid(7);
                        l.setMvaprosent(BigDecimal.ZERO);
                    }
                    if (((hodeObject)ordre.getModel()).getMomskode()==3) {
                        l.setMvakodeid(5);
                        l.setMvaprosent(BigDecimal.ZERO);
                    }
                    if (((hodeObject)ordre.getModel()).getMomskode()==4) {
                        l.setMvakodeid(8);
                        l.setMvaprosent(BigDecimal.ZERO);
                    }

                    ordre.getOrdreLinjer().addLinje(l);

                    OrdreUtils.calcLinjeSummer(l);

                    if(!InnkjopSettingsController.isShowDeliveryDate()) {
						DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l, true);
					} else {
                    	System.out.println("Bruker levdato innkjøp skal ikke bruke dato fra varelev");
                    	DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l, false);
					}

                    OrdreUtils.calcOrdreSummer((hodeObject) ordre.getModel(), ordre.getOrdreLinjer().getLinjer());

                    ordre.lagre(ordre.getModel());

                    DeliveryDateUtil.updateLeveringsdatoOnInnkjop((hodeObject) ordre.getModel());

					ordre.lagre(ordre.getModel());

					 // The id of the new head is recorded after the save so later lines for the
					 // same supplier join this head. For example, three lines for supplier 7
					 // produce one order, not three.
					 t.put(new Integer(lev), ((hodeObject)ordre.getModel()).getHodeid()+"");

                }
			}
		}

	}

	/**
	 * Checks whether every item of the order has been received. If not, it returns false right
	 * away. If so, it sets each stock-controlled line's ordered quantity from its received fifo
	 * rows and marks the head as type 10030. The value returned is false on every path.
	 */
	public static boolean alleVarerMotatt(int hodeid) {
		boolean retur = false;
        int mangler = 0;
		jData jdata = new jData();
		try {
            // The sum of fifo quantities with innkjopstatus above 1 is read as an int. Only a sum
            // of 0 lets the other checks run.
            jdata.query("SELECT sum(varefifo.antall) as ant FROM linje , varefifo where linje.linjeid=varefifo.innkjoplinjeid and innkjopstatus > 1 and linje.hodeid="+hodeid);
			if (jdata.gotoFirst())mangler = jdata.getPropertyint("ant");
            if(mangler==0){
                // For lines without stock control, the outstanding quantity is ordered minus
                // delivered. No such lines at all (no row) counts as fully received.
                jdata.query("select sum(linje.ANTALLBESTILT - linje.ANTALLLEVERT) as antall FROM linje where hodeid ="+hodeid+" and linje.LAGERSTYRING=0 group by hodeid");
                if(jdata.gotoFirst()){
                    BigDecimal ant = jdata.getPropertyBigDecimal("antall");
                    if(ant.compareTo(BigDecimal.ZERO)==0){
                        retur = true;
                    }else{
                        retur = false;
                    }
                }else{
                    retur = true;
                }
            }
        } finally {
			jdata.close();
		}
		if (!retur) return false;
		DBService ld = new DBService(linjeObject.class);
		ld.addWhere("HODEID",""+hodeid,"=");
		ld.useLimit(false);
		ModelList ml = ld.getAll(false);
		jdata = new jData();
		try {
			for(int i=0;i<ml.getAntLinjer();i++){
				// For each stock-controlled line, the quantity in fifo rows with innkjopstatus 1
				// becomes the ordered quantity. This is skipped when antallbestiltopr is negative.
				if(((linjeObject)ml.getLinje(i)).getLagerstyring()){
					BigDecimal m = BigDecimal.ZERO;
					jdata.query("SELECT sum(varefifo.antall) as ant FROM  varefifo where innkjopstatus = 1 and varefifo.innkjoplinjeid="+((linjeObject)ml.getLinje(i)).getLinjeid());
					if(jdata.gotoFirst())m = jdata.getPropertyBigDecimal("ant");
					if(((linjeObject)ml.getLinje(i)).getAntallbestiltopr().compareTo(BigDecimal.ZERO)!=-1) ((linjeObject)ml.getLinje(i)).setAntallbestilt(m);
					ld.lagre(ml.getLinje(i));

				}
			}
		} finally {
			jdata.close();
		}
		DBService hd = new DBService(hodeObject.class);
		hd.hente(4,""+hodeid);
		// The head is retyped only when it was actually found.
		if(((ObjectDataKey)hd.getModel()).getDbkey()!=null) {
            ((hodeObject)hd.getModel()).setOrdretypeid(10030);
            hd.lagre(hd.getModel());
        }
		return false;
	}

	/**
	 * Moves the given lines onto the single draft head of type 10011, creating that head first if
	 * none exists.
	 */
	public static void godkjennInnkjopLinjerFraLinjeKladd(Object[] linjer, boolean reserver) {
		//siste kladd
		DBService hd = new DBService(hodeObject.class);
		hd.addPersistentWhere("ordretypeid","10011","=");
		// hente(0, "0") loads the first head matching the persistent where. A null dbkey means no
		// draft head exists yet.
		hd.hente(0,"0");
		if(((ObjectDataKey)hd.getModel()).getDbkey()==null){
			hodeObject o = new hodeObject();
			o.setOrdretypeid(10011);
			hd.setCurrentModel(o);
			hd.lagre(hd.getModel());
			// The new draft head is saved so it gets a hodeid, and its changed flag is reset.
			hd.getPresentation().resetChanged();
		}
		int hodeid=((hodeObject)hd.getModel()).getHodeid();
		DBService ld = new DBService(linjeObject.class);

		for(int i=0; i < linjer.length; i++) {
			linjeObject l = (linjeObject)linjer[i];
			l.setHodeid(hodeid);
			ld.lagre(l);
			// The draft head's type 10011 is at least 10010, so each line goes through this block
			// after it is saved.
			if(((hodeObject)hd.getModel()).getOrdretypeid()>=10010){
				// Fifo reservation is updated only for lines that have a line id after the save. A
				// delivery-date failure is printed, and the loop goes on with the next line.
				if(l.getLinjeid()!=0) fifo.add_removeFromFifoInnkjop(l,reserver);
				try {
					DeliveryDateUtil.setEstimatedDeliveryDateOnVarefifo(l);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}			
		}
	}

	/**
	 * Splits an order into what was delivered and a new rest order (type 10012, restordre set) for
	 * what is still outstanding. Returns true only when a rest order was saved.
	 */
	public static boolean splitInnkjop(hodeObject o) {
		boolean retur = false;
		hodeObject restOrdre = null;
		try {
			// The rest head starts as a copy of the order's bean properties. Its id and dbkey are
			// then cleared so saving inserts a new head.
			restOrdre = (hodeObject) BeanUtils.cloneBean(o);
		} catch (NoSuchMethodException ex) {
		} catch (InvocationTargetException ex) {
		} catch (InstantiationException ex) {
		} catch (IllegalAccessException ex) {
		}
		restOrdre.setHodeid(0);
		restOrdre.setDbkey(null);
		restOrdre.setOrdretypeid(10012);
		restOrdre.setRestordre(true);
		ModelList restLinjer = new ModelList();
		DBService ld = new DBService(linjeObject.class);
		ld.addWhere("HODEID", "" + o.getHodeid(), "=");
		ld.useLimit(false);
		ModelList ml = ld.getAll(false);
		BigDecimal resttot = BigDecimal.ZERO;
		BigDecimal besttot = BigDecimal.ZERO;
		for (int i = 0; i < ml.getAntLinjer(); i++) {
			linjeObject linje = (linjeObject) ml.getLinjer().get(i);
			// Rest is ordered minus delivered. Only lines with a positive rest are split, but
			// every line counts toward resttot and besttot.
			BigDecimal rest = linje.getAntallbestilt().subtract(linje.getAntalllevert());
			resttot = resttot.add(rest);
			besttot = besttot.add(linje.getAntallbestilt());
			if (rest.compareTo(BigDecimal.ZERO) == 1) {
				linjeObject restLinje = null;
				try {
					restLinje = (linjeObject) BeanUtils.cloneBean(linje);
				} catch (NoSuchMethodException ex1) {
				} catch (InvocationTargetException ex1) {
				} catch (InstantiationException ex1) {
				} catch (IllegalAccessException ex1) {
				}
				restLinje.setDbkey(null);

				if (restLinje.getAntall_1().compareTo(BigDecimal.ZERO) != 0)linje.setAntall_1(rest.divide(linje.getEnhetsfaktor(),2,BigDecimal.ROUND_HALF_UP));
				else linje.setAntall_1(BigDecimal.ZERO);
				
				// Worked example: ordered 10, delivered 4, enhetsfaktor 2. The rest line gets
				// ordered 6, delivered 0, and antall and antall_1 of 3.00 where those were
				// nonzero. The original keeps ordered 4 and antall_1 of 2.00.
				restLinje.setAntallbestilt(rest);
				
				
				if (restLinje.getAntall_1().compareTo(BigDecimal.ZERO) != 0)restLinje.setAntall_1(rest.divide(restLinje.getEnhetsfaktor(),2,BigDecimal.ROUND_HALF_UP));
				else restLinje.setAntall_1(BigDecimal.ZERO);
				
				
				restLinje.setAntalllevert(BigDecimal.ZERO);
				
				if (restLinje.getAntall().compareTo(BigDecimal.ZERO) != 0)restLinje.setAntall(rest.divide(restLinje.getEnhetsfaktor(),2,BigDecimal.ROUND_HALF_UP));
				else restLinje.setAntall(BigDecimal.ZERO);
				
				restLinjer.setLinje(restLinje);
				
				if (linje.getAntall_1().compareTo(BigDecimal.ZERO) != 0)linje.setAntall_1(linje.getAntalllevert().divide(linje.getEnhetsfaktor(),2,BigDecimal.ROUND_HALF_UP));
				else linje.setAntall_1(BigDecimal.ZERO);
				
				linje.setAntallbestilt(linje.getAntalllevert());
				
				if (linje.getAntall_1().compareTo(BigDecimal.ZERO) != 0)linje.setAntall_1(linje.getAntalllevert().divide(linje.getEnhetsfaktor(),2,BigDecimal.ROUND_HALF_UP));
				else linje.setAntall_1(BigDecimal.ZERO);				
			}
		}
		// When the total rest equals the total ordered, nothing was delivered, and the method
		// returns false without saving. It also returns false when no line had a positive rest. In
		// both cases the in-memory line changes are not stored.
		if (resttot.compareTo(besttot) == 0) {
			retur = false;
		} else {
			if (restLinjer.getAntLinjer() != 0) {
				DBService hd = new DBService(hodeObject.class);
				// The rest head is saved first so that it has a hodeid for its lines.
				hd.lagre(restOrdre);
				DBService ldd = new DBService(linjeObject.class);
				jData jdata = new jData();
				try {
					for (int i = 0; i < restLinjer.getAntLinjer(); i++) {
						linjeObject linje = (linjeObject) restLinjer.getLinjer().get(i);
						linje.setHodeid(restOrdre.getHodeid());
						int linjeid = linje.getLinjeid();
						// Clearing the line id makes the save insert a new line. The old id is
						// kept to move its fifo rows.
						linje.setLinjeid(0);
						OrdreUtils.calcLinjeSummer(linje);
						ldd.lagre(linje);
						// Only fifo rows with innkjopstatus 3 follow the rest line; other fifo
						// rows stay on the original line.
						jdata.queryUpdateIntNoWarning("UPDATE varefifo SET INNKJOPLINJEID='" + linje.getLinjeid() + "' WHERE (INNKJOPLINJEID=" + linjeid + " and INNKJOPSTATUS=3) ");
					}
				} finally {
					jdata.close();
				}

				OrdreUtils.calcOrdreSummer(restOrdre, restLinjer.getLinjer());
				hd.lagre(restOrdre);
				for (int i = 0; i < ml.getAntLinjer(); i++) {
					linjeObject linje = (linjeObject) ml.getLinjer().get(i);
					OrdreUtils.calcLinjeSummer(linje);
					ldd.lagre(linje);
				}
				OrdreUtils.calcOrdreSummer(o, ml.getLinjer());
				// After the split, the original order is retyped 10030 and saved with its
				// recalculated line and head totals.
				o.setOrdretypeid(10030);
				hd.lagre(o);
				retur = true;
				
				// CMS relations are copied to the rest order. Each message on the original is
				// duplicated onto it by clearing its key and id before saving.
				CmsDbTools.copyRelations(o, restOrdre);
				DBService s = new DBService(meldingObject.class);
				s.addPersistentWhere("hodeid",o.getHodeid(),"=");
				List<meldingObject> messages = s.getAll(false).getLinjer();
				for (meldingObject object : messages) {
					object.setDbkey(null);
					object.setMeldingid(0);
					object.setHodeid(restOrdre.getHodeid());
					s.lagre(object);					
				}
			}
		}
		return retur;
	}

	/**
	 * Replaces the stored report data of the first CMS node whose PURCHASENBR property matches
	 * this purchase number. If no such node exists, it creates one through savePurchaseToCms.
	 * Errors are printed and not passed on.
	 */
	public static void updatePurchaseToCms(hodeObject h, JasperPrint p) {
		try {
			byte[] x = reportUtil.exportXML(p);
			rep_nodeObject rx = new rep_nodeObject();
			Collection<rep_nodeObject> r = CmsDbTools.getNodesByProperty("PURCHASENBR",h.getInnkjopsnr()+"");
			if(r.size()!=0){
				 rx = (rep_nodeObject)r.toArray()[0];
				 CmsDbTools.insertUpdateBinaryData(rx, x);
			}else{
				savePurchaseToCms(h,p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Sets type 10020 on the given head object without saving it. It then builds the purchase
     * report with the form chosen for the supplier and currency, and stores it in the CMS.
     */
    public static rep_nodeObject storePurcaseReport(hodeObject hode) {
        hode.setOrdretypeid(10020);
        JasperPrint jp = null;
        reportQue reportQueue = new reportQue();
        int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(), hode.getValutaid());
        parameters p = new parameters();
        reportQueue.addReport(reportUtil.innkjop, blankett, "hode.hodeid", hode.getHodeid(), p);
        jp=reportQueue.getReport();
        rep_nodeObject doc = savePurchaseToCms(hode, jp);
        return doc;
    }

	/**
	 * Stores the report as Purchase_<purchase number>.jrpxml under the purchase folder. It links
	 * the node to the head and the supplier and adds the PURCHASENBR property that
	 * updatePurchaseToCms searches on. Returns null if the export fails; a later failure returns
	 * the node as far as it got.
	 */
	public static rep_nodeObject savePurchaseToCms(hodeObject h,JasperPrint p) {
		rep_nodeObject document = null;
		try {
			byte[] x = reportUtil.exportXML(p);
			document = new rep_nodeObject();
			document.setName("Purchase_"+h.getInnkjopsnr()+".jrpxml");
			document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av innkjøp "+h.getInnkjopsnr()));
			document.setParentpath("/garrevexRoot/garrevexClient/" + "purchase");
			document.setPath("/garrevexRoot/garrevexClient/" + "purchase" + "/" + document.getName());			
			CmsDbTools.saveCmsNode(document,x);
			CmsDbTools.addCategory(document, "PURCHASE");
			CmsDbTools.insertRelation(document, h);
			CmsDbTools.addRelation(document.getNode_id(),""+h.getKundeid(),"leverandor");
			CmsDbTools.addProperty(document,"PURCHASENBR",""+h.getInnkjopsnr());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * Stores a receiving list in the CMS and links it to the head, the supplier, any ledger
	 * postings of oppdateringsnr, and the stock movements that were just registered.
	 */
	public static void saveMottakslisteToCms(hodeObject h,JasperPrint p, int oppdateringsnr) throws Exception{
		Calendar b = Calendar.getInstance();
		// The same moment, 20 seconds back, is used for the file name and as the lower bound on
		// regdato. Movements registered after that moment are linked. For example, at 12:00:30
		// this picks up movements after 12:00:10.
		b.add( Calendar.SECOND, -20 ); // adjust 20 seconds
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String qsql = "'"+dateFormat.format(b.getTime())+"'";
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH_mm");

		String dato = sdf.format(b.getTime());

		byte[] x = null;
		try {
			// If the export fails, x stays null and the node is still saved with it.
			x = reportUtil.exportXML(p);
		} catch (JRException ex) {
			ex.printStackTrace();
		}
		rep_nodeObject document = new rep_nodeObject();
		document.setName("Mottaksliste_"+h.getFakturanr()+"_" + dato + ".jrpxml");
		document.setDescription(TextUtil.escapeIllegalJcrChars("Mottaksliste utført av "+Workbench.getUser().getNavn()+", " + dato));
		document.setParentpath("/garrevexRoot/garrevexClient/" + "mottaksliste");
		document.setPath("/garrevexRoot/garrevexClient/" + "mottaksliste" + "/" + document.getName());
		CmsDbTools.saveCmsNode(document,x);
		CmsDbTools.addCategory(document, "MOTTAKSLISTE");
		CmsDbTools.insertRelation(document, h);
		CmsDbTools.addRelation(document.getNode_id(),""+h.getKundeid(),"leverandor");
		// An oppdateringsnr of 0 skips archive links. Otherwise each distinct year, period and
		// voucher number posted under it gets an archive relation.
		if(oppdateringsnr!=0){
			jData d = new jData();
			try {
				d.query("select distinct foringsaar,BILAGSNR,FORINGSPERIODE from kontoposter where OPPDATERINGSNR="+oppdateringsnr);
				if(d.gotoFirst()){
					do{
						CmsDbTools.insertArchiveRelations(d.getPropertyint("foringsaar"), d.getPropertyint("FORINGSPERIODE"), d.getPropertyint("BILAGSNR"), oppdateringsnr, document.getNode_id());
					} while (d.gotoNext());

				}
			}finally{
				d.close();
			}			
		}
		// The first stored purchase report for this purchase number, if any, is also cross-linked
		// to the receiving list and to each movement.
		Collection<rep_nodeObject> r = CmsDbTools.getNodesByProperty("PURCHASENBR",h.getInnkjopsnr()+"");
		rep_nodeObject rx = null;
		if(r.size()!=0){
			rx = (rep_nodeObject)r.toArray()[0];
		}		
		jData jdata = new jData();
		try {
			// Only movements with bevegtxtid 17 are selected, and they must match this supplier
			// and purchase number.
			jdata.query("select varebevegelseid from varebevegelse where bevegtxtid=17 and reskontronr = "+ h.getKundeid() + " and innkjopsnr = " + h.getInnkjopsnr()+ " and regdato > "+ qsql +"");
			if (jdata.gotoFirst()) {
				do {
					CmsDbTools.addRelation(document.getNode_id(),jdata.getPropertyString("varebevegelseid"),"varebevegelse");
					if(rx!=null){
						CmsDbTools.addRelation(rx, document);
						CmsDbTools.addRelation(document, rx);
						CmsDbTools.addRelation(rx.getNode_id(),jdata.getPropertyString("varebevegelseid"),"varebevegelse");
					}
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}

	}

	/**
	 * Calls oppdaterKostPriser for every fifo row linked to the order's lines, but only while the
	 * head is of type 10100 or 10030. It passes the fifo row's own hodeid and linjeid and always
	 * returns true.
	 */
	public static boolean oppdaterePriser(int hodeid) {
		jData jdata = new jData();
		try {
			jdata.query("SELECT " +
					"varefifo.varefifoid, " +
					"varefifo.linjeid as linjeid, " +
					"varefifo.hodeid as hodeid," +
					"varefifo.kostpris as kostpris, " +
					"varefifo.antall as antall " +
					"FROM varefifo, linje, hode where  varefifo.innkjoplinjeid = linje.linjeid and " +
					"linje.hodeid=hode.hodeid and hode.hodeid=" + hodeid + " and ( hode.ordretypeid = " + 10100 + " or hode.ordretypeid = " + 10030 + ")"
			);
			if (jdata.gotoFirst()) {
				do {
					oppdaterKostPriser(jdata.getPropertyint("hodeid"), jdata.getPropertyint("linjeid"), jdata.getPropertyBigDecimalNotNull("antall"), jdata.getPropertyBigDecimalNotNull("kostpris"));
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return true;
	}

	/**
	 * Averages the fifo row's cost into the matching order line. When no such line exists, the
	 * statistics line with the same stathodeid and linjeid is used instead.
	 */
	public static void oppdaterKostPriser(int hodeid, int linjeid, BigDecimal antall, BigDecimal kostpris) {
		System.err.println("------------ oppdaterer priser kostfix 27.05.2021--------------------");
		DBService<linjeObject> sl = new DBService<linjeObject>(linjeObject.class);
		sl.addPersistentWhere("hodeid",hodeid+"","=");
		sl.addPersistentWhere("linjeid",linjeid+"","=");
		sl.hente(0,"");
		linjeObject linje = (linjeObject)sl.getModel();
		if(linje.getDbkey()!=null){
			// A line with nothing delivered takes the fifo quantity as delivered. The average then
			// reduces to the fifo cost: levert 5, antall 5 and kost 40 give 0*old + 40*5 divided
			// by 5 = 40.00.
			if(linje.getAntalllevert().compareTo(BigDecimal.ZERO)==0) linje.setAntalllevert(antall);
			linje.setKostpris(getNyKost(linje.getAntalllevert(), antall,linje.getKostpris(),kostpris, linje.getAntall()));
			sl.lagre(sl.getModel());
		}else{
			DBService<statlinjeObject> slx = new DBService<statlinjeObject>(statlinjeObject.class);
			slx.addPersistentWhere("stathodeid",hodeid+"","=");
			slx.addPersistentWhere("linjeid",linjeid+"","=");			
			slx.hente(0,"");			
			statlinjeObject linjeStat = (statlinjeObject)slx.getModel();
			if(linjeStat.getDbkey()!=null){
				linjeStat.setKostpris(getNyKost(linjeStat.getAntalllevert(),antall,linjeStat.getKostpris(), kostpris, linjeStat.getAntall()));			
				slx.lagre(slx.getModel());
			}
		}
	}
	
	/**
	 * Weighted average of the earlier units at the old cost and this batch at the new cost,
	 * rounded half up to 2 decimals. Example: levert 10, this batch 4, old 50, new 60 gives (6*50
	 * + 4*60) / 10 = 54.00. A zero levert makes the division fail; the failure is printed, and 0
	 * is returned.
	 */
	private static BigDecimal getNyKost(BigDecimal totalantLevert, BigDecimal detteant, BigDecimal gammelKost, BigDecimal nykost, BigDecimal totalantBestilt) {
		BigDecimal tot = BigDecimal.ZERO;
		BigDecimal kost = BigDecimal.ZERO;
		try { 
			BigDecimal organt = totalantLevert.subtract(detteant);
			tot = tot.add(organt.multiply(gammelKost));
			tot = tot.add(nykost.multiply(detteant));
			kost = tot.divide(totalantLevert,2,BigDecimal.ROUND_HALF_UP);		
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Gikk i feil ved beregning av ny kost. levertAnt:" + totalantLevert + " bestiltAnt:" + totalantBestilt);
		}
		return kost;
	}	
	
	/**
	 * Deletes the order's lines before its head.
	 */
	public static void sletteInnkjopOrdre(int hodeid){
		jData jdata = new jData();		
		try {
			jdata.queryUpdateIntNoWarning("DELETE FROM linje WHERE hodeid = "+hodeid );
			jdata.queryUpdateIntNoWarning("DELETE FROM hode WHERE hodeid = "+hodeid );
		} finally{
			jdata.close();
		}
	}

	/**
	 * Runs doFifoTransaction for every fifo row linked to the order's lines while the head is of
	 * type 10100 or 10030, and always returns true.
	 */
	public static boolean doVareTransaksjoner(int hodeid) {
		jData jdata = new jData();
		try {
			jdata.query("SELECT " +
					"varefifo.varefifoid," +
					"varefifo.vareid," +
					"linje.belop as lkost, " +
					"varefifo.linjeid as linjeid, " +
					"varefifo.hodeid as hodeid," +
					"varefifo.kostpris as kostpris, " +
					"varefifo.antall as antall " +
					"FROM varefifo, linje, hode where  varefifo.innkjoplinjeid = linje.linjeid and " +
					"linje.hodeid=hode.hodeid and hode.hodeid=" + hodeid + " and (" +
					" hode.ordretypeid = " + 10100 +
					" or hode.ordretypeid = " + 10030 +
					")" 
			);
			if(jdata.gotoFirst()){
				do{
					System.out.println("Her har jeg fifoID: "+jdata.getPropertyint("varefifoid")+jdata.getPropertyString("vareid"));
					int id =jdata.getPropertyint("varefifoid"); 
					doFifoTransaction(id);
				}while (jdata.gotoNext());
			}
		} finally{
			jdata.close();
		}
		return true;
	}

	/**
	 * Books one fifo row as a stock movement. Any exception is printed and swallowed, so
	 * doVareTransaksjoner goes on with the next row.
	 */
	public static void doFifoTransaction(int fifoid){
		try{
			DBService data = new DBService(varefifoObject.class);
			data.hente(4,fifoid + "");	
			if(((ObjectDataKey)data.getModel()).getDbkey()!=null) {
				boolean b = false;
				// The row is booked as a sale (b true) when its hodeid is nonzero and either that
				// head is missing, or the head is type 20000 and the fifo row's line is marked
				// kostnadsfort.
				if(((varefifoObject)data.getModel()).getHodeid()!=0){
					DBService hd = new DBService(hodeObject.class);
					hd.hente(4, ((varefifoObject) data.getModel()).getHodeid() + "");
					if (((ObjectDataKey) hd.getModel()).getDbkey() == null) b = true;
					if(((hodeObject)hd.getModel()).getOrdretypeid()==20000){
						jData d = new jData();
						try{
							d.query("select 1 from linje where kostnadsfort=1 and linjeid="+((varefifoObject)data.getModel()).getLinjeid());
							if(d.gotoFirst())b = true;
						} finally{
							d.close();
						}
					}
				}
				// For a sale, the movement is registered and a sold record is logged. The fifo row
				// is then deleted, and the item's price is recalculated.
				if(b){
					varejusteringObject vj = new varejusteringObject();
					// The movement uses the head id as its varejusteringid, the fifo row's
					// quantity, sum cost, warehouse and location, and unit STK.
					vj.setVarejusteringid(((varefifoObject)data.getModel()).getHodeid());
					vj.setAntall(((varefifoObject)data.getModel()).getAntall());
					vj.setBelop(((varefifoObject)data.getModel()).getSumkost());
					vj.setBevegtxtid(vareUtil.bevegtxtid_innkjopsordre);
					vj.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_innkjopsordre));
					vj.setEnhet("STK");
					vj.setKostpris(((varefifoObject)data.getModel()).getKostpris());
					vj.setLagerid(((varefifoObject)data.getModel()).getLagerid());
					vj.setLokasjonid(((varefifoObject)data.getModel()).getLokasjonid());
					vj.setOppdatert(false);
					vj.setSkrevet(false);
					vj.setVareid(((varefifoObject)data.getModel()).getVareid());
					vareBevegelse.registrerBevegelse(vj);
					FifoLogger.createFifoLogRecord(FifoLogger.type_sold, (varefifoObject)data.getModel(), "InnkjopUtils", ((varefifoObject)data.getModel()).getKundeid(), ((varefifoObject)data.getModel()).getJournalnr());
					data.slett(((ObjectDataKey)data.getModel()).getDbkey());
					FifoKost.calculateNewPrice(((varefifoObject)data.getModel()).getVareid());
				}else{ // dette skal da være en innkjøpsordre...
					varejusteringObject vj = new varejusteringObject();
					vj.setVarejusteringid(((varefifoObject)data.getModel()).getHodeid());
					vj.setAntall(((varefifoObject)data.getModel()).getAntall());
					vj.setBelop(((varefifoObject)data.getModel()).getSumkost());
					vj.setBevegtxtid(vareUtil.bevegtxtid_innkjop);
					vj.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_innkjop));
					vj.setEnhet("STK");
					vj.setKostpris(((varefifoObject)data.getModel()).getKostpris());
					vj.setLagerid(((varefifoObject)data.getModel()).getLagerid());
					vj.setLokasjonid(((varefifoObject)data.getModel()).getLokasjonid());
					vj.setOppdatert(false);
					vj.setSkrevet(false);
					vj.setVareid(((varefifoObject)data.getModel()).getVareid());
					((varefifoObject)data.getModel()).setStatus2(9999);
					((varefifoObject)data.getModel()).setInnkjopstatus(0);
					data.lagre((varefifoObject)data.getModel());
					vareBevegelse.registrerBevegelse(vj);
					FifoKost.calculateNewPrice(((varefifoObject)data.getModel()).getVareid());
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The order of steps matters. oppdaterePriser and doVareTransaksjoner both join on hode, so
	 * the order must still exist while they run. Cost prices are averaged before the order is
	 * copied to statistics, and the delete comes last.
	 */
	public static void UpdateInnkjopByHodeid(int hodeid, int oppdateringsnr, int bilagsnr) {
		oppdaterePriser(hodeid);
		InnkjopStattInnkjop.overforInnkjopStatt(hodeid, oppdateringsnr, bilagsnr);//overforer i innkjopstatistikk
		doVareTransaksjoner(hodeid);
		sletteInnkjopOrdre(hodeid);//sletter innkjopsordre
	}

	/**
	 * Counts heads of the given order type, or returns 0 when the query gives no row.
	 */
	public static int getAntallInnkjop(int ordretypeid) {
		jData d = new jData();
		try{
			d.query("select count(*) as ant from hode where ordretypeid="+ordretypeid);
			if(!d.gotoFirst())return 0;
			return d.getPropertyint("ant");
		}finally{
			d.close();
		}
	}

	/**
	 * Collects the purchase heads referred to by the INNKJOPSNR values on this head's lines, using
	 * each value as a head id. A number with no live head is looked up in the statistics heads and
	 * returned as a copy typed 88660909 and named HISTORIKK. A copy that fails is printed and left
	 * out.
	 */
	public static List<hodeObject> getRelatedInnkjop(hodeObject h) {
		List<hodeObject> hodeList = new ArrayList<hodeObject>();
		
		jData d = new jData();
		try{
			d.query("SELECT distinct INNKJOPSNR FROM linje WHERE HODEID = " + h.getHodeid() + " AND INNKJOPSNR > 0");
			if (d.gotoFirst()){
				do{
					hodeObject hode = (hodeObject)DBService.getObjectById(d.getPropertyint("INNKJOPSNR"), hodeObject.class);
					if (hode.getDbkey() != null){
						hodeList.add(hode);
					}else{
						DBService s = new DBService(innkjopstathodeObject.class);
						s.addPersistentWhere("innkjopstathodeid",d.getPropertyint("INNKJOPSNR"),"=");
						Model[] m = s.getListFromModel();
						System.out.println("lengde: "+m.length+", "+d.getPropertyint("INNKJOPSNR"));
						if(m.length!=0){
							innkjopstathodeObject shode = (innkjopstathodeObject)m[0];
							hodeObject shs = new hodeObject();
							try {	
								BeanUtils.copyProperties(shs, shode);
								shs.setHodeid(shode.getInnkjopstathodeid());
								shs.setOrdretypeid(88660909);
								shs.setOrdretypenavn("HISTORIKK");
								
								hodeList.add(shs);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}while (d.gotoNext());
			}
		} finally{
			d.close();
		}
		return hodeList;
	}
}
