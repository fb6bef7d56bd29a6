/*
 * Keeps a time-entry record consistent while it is edited. The inherited hentet flag is cleared
 * when loading starts and set on load or creation, and only while it is set do edits of ids, wage
 * type, times and amounts trigger lookups and recalculations. Id fields are checked against their
 * registers, and both id and name are cleared when an id doesn't exist. Choosing a wage type
 * copies its name, VAT code, unit and prices, then resolves cost from the price list and sales
 * price from price agreements. Time spans are turned into hours, which feed tidbrukt, tidfakturert
 * and antall. Saving resets the linked head row's SYNKET column.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.olfi.modules.timer.service.LonnsartType;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class timerListener extends Listener implements PropertyChangeListener{

    public timerListener(JDataProvider dataProvider) {
        super(dataProvider);
    }
    
    public timerListener() {
    }

    public void propertyValueChange(PropertyChangeEvent evt) {
    	
    	String pname = evt.getPropertyName();
    	timerObject timer = (timerObject)evt.getSource();

    	// Clearing hentet at load start lets the setter events fired while fields are filled from
    	// the database pass without lookups or recalculation.
    	if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
    		hentet = false;
    	}

    	if (evt.getPropertyName().equalsIgnoreCase(evt_ny)) {
    		hentet = true;
    	}
    	
    	// A loaded record gets its prices recalculated once; any failure is printed and loading
    	// goes on.
    	if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
    		hentet = true;
    		try {
    			TimerUtil.calculatePrices(timer);
    		} catch (Exception e) {
                        e.printStackTrace();
    		}
    	}
    	

    	if (pname.equalsIgnoreCase(evt_lagret)) {
    		// A hodeid of 0 means no head is linked, so the project's head is used when a project
    		// id is set. If that is also 0, nothing is updated.
    		int hodeid = timer.getHodeid();
    		if(hodeid == 0 && timer.getProsjektid()!= null && timer.getProsjektid().length() != 0) {
    			hodeid = ProjectUtil.getHodeidForProject(timer.getProsjektid());
    		}
    		
    		if(hodeid != 0) {
    			jData jdata = new jData();
    			try {
    				// The jData handle is closed in finally, even when the update throws.
    				jdata.queryUpdateInt("UPDATE hode SET SYNKET='0' WHERE (HODEID="+hodeid+")");
    			}finally {
    				jdata.close();
    			}
    		}

    	}
    	

    	if (hentet) { 	
		
    		if (evt.getPropertyName().equals("selgerid"))
    		{
    			// An unknown seller clears both id and name. A known seller also gets its cost
    			// price from the price list for this seller and wage type.
    			if(ExistUtils.doSelgerExist(timer.getSelgerid())) {
    				timer.setSelgernavn(RecordNameUtil.getSelgerNavn(timer.getSelgerid()));
    				setKostpris(timer);
    			}
                else {
                    timer.setSelgerid("");
                    timer.setSelgernavn("");
                }
    		}
    		
    		if (evt.getPropertyName().equals("kundeid"))
    		{	
    			// The customer name is looked up without an existence check, and the id is kept as
    			// entered.
    			timer.setKundenavn(RecordNameUtil.getKundenavn(timer.getKundeid()));
    		}

    		if (evt.getPropertyName().equals("avdelingid"))
    		{
    			if(ExistUtils.doAvdelingExist(timer.getAvdelingid())) {
    				timer.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(timer.getAvdelingid()));
    			}
                else {
                    timer.setAvdelingid("");
                    timer.setAvdelingnavn("");
                }
    		}
    		
    		if (evt.getPropertyName().equals("anleggsregisterid"))
    		{
    			if(ExistUtils.doRecordExist(timer.getAnleggsregisterid(), "anleggsregister")) {
    				timer.setAnleggsregisternavn(RecordNameUtil.getAnleggsregisterName(timer.getAnleggsregisterid()));
    			}
                else {
                    timer.setAnleggsregisterid("");
                    timer.setAnleggsregisternavn("");
                }
    		}
    		
    		if (evt.getPropertyName().equals("prosjektid"))
    		{
    			if(ExistUtils.doProjectExist(timer.getProsjektid())) {
    				timer.setProsjektnavn(RecordNameUtil.getProsjektNavn(timer.getProsjektid()));
    			}
                else {
                    timer.setProsjektid("");
                    timer.setProsjektnavn("");
                }
    		}

    		if (evt.getPropertyName().equals("dimensjon1id"))
    		{
    			if(ExistUtils.doDimensjon1Exist(timer.getDimensjon1id())) {
    				timer.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(timer.getDimensjon1id()));
    			}
                else {
                    timer.setDimensjon1id("");
                    timer.setDimensjon1navn("");
                }
    		}
    		if (evt.getPropertyName().equals("dimensjon2id"))
    		{
    			if(ExistUtils.doDimensjon2Exist(timer.getDimensjon2id())) {
    				timer.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(timer.getDimensjon2id()));	
    			}
                else {
                    timer.setDimensjon2id("");
                    timer.setDimensjon2navn("");
                }
    		}
    		
    		if (evt.getPropertyName().equals("prisavtaleid"))
    		{
    			prisOppslag(timer);		
    		}
    		
    		if (evt.getPropertyName().equals("lonnsartid"))
    		{
    			DBService lonnsartDAO = new DBService (lonnsartObject.class);
    			// The id comes from the event's new value; a null new value throws
    			// NullPointerException here, outside any try block.
    			lonnsartDAO.hente (ModelObject.DATA_EQUAL, evt.getNewValue().toString());
    			lonnsartObject lonnsart = (lonnsartObject)lonnsartDAO.getModel();
    	    	 // Cost is first copied from the wage type and then replaced by the price-list
    	    	 // cost. The wage type's sales price may in turn be replaced by an agreement price
    	    	 // in prisOppslag.
    	    	 if (lonnsart.getNavn() != null && !lonnsart.getNavn().equals(""))
                 {
                     timer.setLonnsartnavn(lonnsart.getNavn());
                     timer.setMvakodeid(lonnsart.getMvakodeid());
                     timer.setKostpris(lonnsart.getKostpris());
                     setKostpris(timer);
                     timer.setLonnsartenhet (lonnsart.getEnhet());
                     
                     timer.setSalgspris(lonnsart.getSalgspris());
                     prisOppslag(timer);
                 }
                 else
                 {
                     // An unknown wage type zeroes cost, sales price and discount and sets the id
                     // to "0". lonnsartenhet is not reset, so the checks below still use the
                     // previous unit.
                     timer.setLonnsartnavn("Ukjent");
                     timer.setLonnsartid ("0");
                     timer.setKostpris(BigDecimal.valueOf(0.0));
                     timer.setSalgspris(BigDecimal.valueOf(0.0));
                     timer.setRabattprosent(BigDecimal.valueOf(0.0));
                 }

    	    	 if(timer.getLonnsartenhet() == null)
    	    	 {
    	    		 // Without a unit, no duration is computed.
    	    		 return;
    	    	 }
    	    	 // Fixed-asset units link the asset register. All other units, kilometres
    	    	 // included, get tidbrukt, tidfakturert and antall from the time span.
    	    	 if(timer.getLonnsartenhet().equals(""+LonnsartType.ANLEGGSMIDDEL.ordinal()))
    	    	 {
    	    		 timer.setAnleggsregisterid (lonnsart.getAnleggsregisterid());
    	    	 }
                 else {
                     // Set timer lengde       
                     Calendar start = Calendar.getInstance();
                     start.setTime(timer.getTidfra());
                     Calendar end = Calendar.getInstance();
                     end.setTime(timer.getTidtil());
                     // Only the time of day from tidfra and tidtil counts. Both are moved onto
                     // regdato's day with regdato's seconds and zero milliseconds, so times stored
                     // on different days are still compared on one date.
                     Calendar day = Calendar.getInstance();
                     day.setTime (timer.getRegdato()); 
                     // Set the date to use when comparing
                     start.set(Calendar.YEAR, day.get(Calendar.YEAR));
                     start.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR));
                     start.set(Calendar.SECOND, day.get(Calendar.SECOND));
                     start.set(Calendar.MILLISECOND, 0);
                     end.set(Calendar.YEAR, day.get(Calendar.YEAR));
                     end.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR));
                     end.set(Calendar.SECOND, day.get(Calendar.SECOND));
                     end.set(Calendar.MILLISECOND, 0);
                                
                     BigDecimal tidbrukt = TimerUtil.calculateHourMinutes(day, start, end);
                     timer.setTidbrukt(tidbrukt);
                     timer.setTidfakturert(tidbrukt);
                     timer.setAntall(tidbrukt);
                  }
                  
              }//Lonnsartid

              if (evt.getPropertyName().equals("tidfra") || evt.getPropertyName().equals("tidtil"))
              {
                  // A null or empty unit defaults to hours before the span is used.
                  if(timer.getLonnsartenhet() == null || timer.getLonnsartenhet().isEmpty()) {
                    	timer.setLonnsartenhet (Integer.toString(LonnsartType.TIMER.ordinal()));
                  }
            	  
                  // Set timer lengde       
                  Calendar start = Calendar.getInstance();
                  start.setTime(timer.getTidfra());
                  Calendar end = Calendar.getInstance();
                  end.setTime(timer.getTidtil());
                  Calendar day = Calendar.getInstance();
                  day.setTime (timer.getRegdato()); 
                  // Set the date to use when comparing
                  start.set(Calendar.YEAR, day.get(Calendar.YEAR));
                  start.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR));
                  start.set(Calendar.SECOND, day.get(Calendar.SECOND));
                  start.set(Calendar.MILLISECOND, 0);
                  end.set(Calendar.YEAR, day.get(Calendar.YEAR));
                  end.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR));
                  end.set(Calendar.SECOND, day.get(Calendar.SECOND));
                  end.set(Calendar.MILLISECOND, 0);	

                  //Calculate old elapsed time if one is overwriting the old value.
                  Calendar start_old = Calendar.getInstance();
                  // The old span is rebuilt by swapping in the event's old value for whichever end
                  // changed, anchored on regdato the same way, so the new and old durations can be
                  // compared.
                  start_old.setTime(timer.getTidfra());
                  if (evt.getPropertyName().equals("tidfra"))
                    start_old.setTime((Date)evt.getOldValue());
                  
                  start_old.set(Calendar.YEAR, day.get(Calendar.YEAR));
                  start_old.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR));
                  start_old.set(Calendar.SECOND, day.get(Calendar.SECOND));
                  start_old.set(Calendar.MILLISECOND, 0);

                  Calendar end_old = Calendar.getInstance();
                  end_old.setTime(timer.getTidtil());
                  if (evt.getPropertyName().equals("tidtil"))
                    end_old.setTime((Date)evt.getOldValue());
                  
                  end_old.set(Calendar.YEAR, day.get(Calendar.YEAR));
                  end_old.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR));
                  end_old.set(Calendar.SECOND, day.get(Calendar.SECOND));
                  end_old.set(Calendar.MILLISECOND, 0);	

                  // Kilometre units ignore time edits; their quantity comes from tidfakturert
                  // instead.
                  if(!timer.getLonnsartenhet().equals(""+LonnsartType.KILOMETER.ordinal())) {
              		  BigDecimal tidbrukt = TimerUtil.calculateHourMinutes(day, start, end);
              		  BigDecimal tidbrukt_old = TimerUtil.calculateHourMinutes(day, start_old, end_old);
    			  
              		  // Quantities are overwritten only when the length changes. For example,
              		  // moving 08:00–10:00 to 09:00–11:00 keeps the same length, so a hand-edited
              		  // tidfakturert survives.
              		  if(tidbrukt.compareTo(tidbrukt_old) != 0){
              			  timer.setTidbrukt(tidbrukt);
              			  timer.setTidfakturert(tidbrukt);
              			  timer.setAntall(tidbrukt);
              		  }            	  	
            	  }
              }
              if (evt.getPropertyName().equals("tidfakturert"))
              {
            	  // For kilometre units the billed amount also becomes tidbrukt, and every unit
            	  // copies it into antall.
            	  if(Integer.toString(LonnsartType.KILOMETER.ordinal()).equals(timer.getLonnsartenhet())) {
            		  timer.setTidbrukt(timer.getTidfakturert());
            	  }
                  timer.setAntall(timer.getTidfakturert());
              }
              if (evt.getPropertyName().equals("rabattprosent") || evt.getPropertyName().equals("antall") || evt.getPropertyName().equals("salgspris"))
              {	
                  try {
                	  // Failures in the price calculation are printed, not rethrown.
                	  TimerUtil.calculatePrices(timer);
                  }
                  catch (Exception e) {
                      e.printStackTrace();
                  }
              }
     	      if (evt.getPropertyName().equals("kostpris") || evt.getPropertyName().equals("tidbrukt"))
              {
            	  // A change to cost or used time recomputes cost through TimerUtil.setCost,
            	  // without a try block.
            	  TimerUtil.setCost(timer);
              }
		
    	}
    }


	/**
	 * Overwrites kostpris with the price-list cost for the current seller and wage type, replacing
	 * any value copied from the wage type.
	 */
	private void setKostpris(timerObject timer) {
		 BigDecimal kost = TimePrislisteUtil.getKost(timer.getSelgerid(),timer.getLonnsartid());
         timer.setKostpris(kost);
	}

	/**
	 * A nonzero prisid means an agreement price matched the wage type, customer and agreement, so
	 * price and line discount come from it. Otherwise the wage type's own sales price is used with
	 * zero discount.
	 */
	private void prisOppslag(timerObject timer) {
		prisObject pris = prisavtaleOppslag.getPrisLonnsart(timer.getLonnsartid(),timer.getKundeid(),timer.getPrisavtaleid());
        if (pris.getPrisid() != 0)
        {
            timer.setSalgspris(pris.getPris());
            timer.setRabattprosent(pris.getLinjerabatt());
        }
        else
        {
        	DBService lonnsartDAO = new DBService (lonnsartObject.class);
        	lonnsartDAO.hente (ModelObject.DATA_EQUAL, timer.getLonnsartid());
			lonnsartObject lonnsart = (lonnsartObject)lonnsartDAO.getModel();
            timer.setSalgspris(lonnsart.getSalgspris());
            timer.setRabattprosent(new BigDecimal("0"));
        }	
	}
}
