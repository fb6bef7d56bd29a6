/*
 * Works with hour records (timerObject): turns a duration into an end time, and turns a start and
 * end time into decimal hours. It also prices records with discount, VAT and cost, and replaces an
 * order's hour lines with lines built from grouped hour rows. calculatePrices(List) totals what
 * calculatePrices(timerObject) writes onto each record. That method gets its VAT rate through
 * getMvaProsent and then calls setCost. generateOrdrelinjer deletes the order's existing hour
 * lines and then calls generateOrdrelinjerNoValidation, which clones one template line per SQL row
 * and saves them all at the end. Grouping choices 0 to 2 share one index across the combo, the row
 * list, the display names and the GROUP BY clauses.
 */
package com.garrevex.olfi.modules.timer.util;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.service.TimeGruppering;
import com.garrevex.olfi.modules.timer.service.TimerSum;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.options.pages.controller.hours.HoursSettings;

import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Holds only static members; the only static data are the public constants and grouping indexes
 * below.
 */
public class TimerUtil {
	
	/**
	 * Sort-order codes 1 to 4, each named for the combination of LONNSART and ANSATT keys it
	 * orders by.
	 */
	public final static int SORT_LONNSART = 1;
	public final static int SORT_ANSATT = 2;
	public final static int SORT_ANSATT_LONNSART = 3;
	public final static int SORT_LONNSART_ANSATT = 4;
	
	/**
	 * Grouping indexes 0 to 2, the same values getTimeGruppeNavn and getTimeGruppeSql accept; they
	 * are not final, so other code can reassign them.
	 */
	public static int timmegruppe_type1 =0;
	public static int timmegruppe_type2 =1;
	public static int timmegruppe_type3 =2;
		
	/**
	 * Sets tidtil to tidfra plus antall hours; both must be non-null. Example: tidfra 08:00 and
	 * antall 2.75 give 2 whole hours and 0.75 × 60 = 45 minutes, so 10:45.
	 */
	public static void setTimeTo(timerObject time){
		GregorianCalendar gc = new GregorianCalendar(); 
		gc.setTime( time.getTidfra() );		
		
		//Sett sluttiden (Key: tidtil)
		int wholeHours = Integer.parseInt(time.getAntall().setScale( 0, BigDecimal.ROUND_DOWN ).toBigInteger().toString()); //De hele timene
		BigDecimal minutesToHoursConversion = new BigDecimal("60");
		// Fractions of a minute are dropped: antall 1.01 gives 0.6 minutes, which becomes 0.
		int wholeMinutes = Integer.parseInt(time.getAntall().subtract(new BigDecimal(Integer.toString(wholeHours))).multiply(minutesToHoursConversion).toBigInteger().toString()); //Restminuttene		
		gc.add(GregorianCalendar.HOUR, wholeHours );
		gc.add(GregorianCalendar.MINUTE, wholeMinutes );
		
		time.setTidtil( new Timestamp(gc.getTimeInMillis()));
	}
	
	//Oppdaterer kundeid og prisavtale på timen fra ordren koblet til prosjektet
	public static void fixPriceAgreements(timerObject t){ 
		//Prøv å finn prisavtale hvis vi har prosjekt
		if(t.getProsjektid()!=null && t.getProsjektid().length()!=0 && t.getPrisavtaleid()==0){
			//Finn hodeid
			int hodeid = ProjectUtil.getHodeidForProject(t.getProsjektid());
			// Runs only when the record has a project and no price agreement yet; if the header
			// query finds no row, the record is left unchanged.
			jData d = new jData();
			try{
				//Ser opp prisavtale/kundeid for salgsordre koblet til prosjekt
				d.query("select hode.PRISAVTALEID, hode.KUNDEID from hode where hode.hodeid=" + hodeid );
				if(d.gotoFirst()){
					// An existing customer id is kept, but the price agreement is always taken
					// from the order header when a row is found.
					if(t.getKundeid()==0){
						t.setKundeid(d.getPropertyint("KUNDEID"));
					}
					t.setPrisavtaleid(d.getPropertyint("PRISAVTALEID"));					
				}
			}finally{
				// Closing in finally releases the query even when query or a getter throws.
				d.close(); d=null;
			}
		}
	}
	
	/**
	 * The combo ids 0 to 2 equal the index that getTimeGruppeSql expects, so a selected id can be
	 * passed straight through.
	 */
	public static void fillTimeGruppering( zCombo z ){
		z.addUnit( new comboUnit( 0, getTimeGruppeNavn(0)) );
		z.addUnit( new comboUnit( 1, getTimeGruppeNavn(1)) );
		z.addUnit( new comboUnit( 2, getTimeGruppeNavn(2)) );		
	}

	/**
	 * Builds the same three choices as rows of numeric id, id as text, display name and a clock
	 * icon.
	 */
	public static ArrayList<IdNameRow> getTimeGrupper(){
		ArrayList<IdNameRow> idNames = new ArrayList<IdNameRow>();
		for(int i=0; i<3; i++){
			IdNameRow<Integer> row = (IdNameRow<Integer>) new DefaultIdNameRow<Integer>( i, Integer.toString(i), getTimeGruppeNavn(i), GarrevexIcons.getIcon("images/16/clock.png") );
			idNames.add(row);
		}
		return idNames;
	}

	/**
	 *  Hjelpemetode: Returnerer timegruppering navn som man kan vise til brukere.
	 * @param i
	 * @return
	 */
	public static String getTimeGruppeNavn( int i){
		// Each name lists the columns that getTimeGruppeSql groups by for the same index; any
		// other index gives "Ukjent".
		if( i ==0 ) return "Dato, Art, Selger, Avdeling, Prosjekt, Dimensjoner, Pris, Rabatt";
		if( i ==1 ) return "Selger, Dato, Art, Pris, Rabatt";
		if( i ==2 ) return "Art, Pris, Rabatt";
		return "Ukjent";
	}
	
	
	/**
	 * Index 0 and any unknown index both give the full grouping. The clause names table alias t
	 * and regdato, so the query it is appended to must use that alias and expose regdato.
	 */
	public static String getTimeGruppeSql( int i){
		if( i ==0 )    {
			return "group by regdato, t.lonnsartid, t.selgerid, t.avdelingid, t.prosjektid, t.dimensjon1id, t.dimensjon2id, t.salgspris,t.rabattprosent";
		}
		if( i ==1 ) {
			return "group by regdato, t.lonnsartid, t.selgerid, t.salgspris,t.rabattprosent";
		}
		if( i ==2 ){
			return "group by  t.lonnsartid, t.salgspris,t.rabattprosent"; //Grupper på ARTID, PRIS OG RABATT
		}
		
		return "group by regdato, t.lonnsartid, t.selgerid, t.avdelingid, t.prosjektid, t.dimensjon1id, t.dimensjon2id, t.salgspris,t.rabattprosent";
	}
	
	/**
	 * Returns the difference between two timestamps in seconds
	 * Used to calculate the hours:minutes worked default = 0:0
	 *
	 * @param startTime
	 * @param endTime
	 * @return difference in seconds
	 */
	private static long getElapsedHourMinutes(Calendar startTime, Calendar endTime) {
		if (endTime.get(Calendar.HOUR_OF_DAY) == 0 && endTime.get(Calendar.MINUTE) == 0) {
		}
		if (startTime.get(Calendar.HOUR_OF_DAY) == 0) {
		}
		// Convert calendar values to date objects
		Date start = startTime.getTime();
		Date end = endTime.getTime();
		
		// Convert both dates to long to calculate difference in milliseconds
		long startMillis = start.getTime();
		long endMillis = end.getTime();
		
		// Subtract the start time (in milliseconds) from the end time (in milliseconds) and divide by 1000 to get seconds
		long difference = Math.abs(endMillis - startMillis);
		return difference/1000;
	}
	
	/**
	 * Calculates the hour and minute difference between two times
	 *
	 * @param startTime The first time
	 * @param endTime The latter time
	 * @return The elapsed time in hours (decimal - minutes are divided by 60 and rounded to 2 decimals)
	 */
	public static BigDecimal calculateHourMinutes(Calendar startTime, Calendar endTime) {
		BigDecimal calculatedTime = null;
		// Example: 7,500 seconds gives 2 hours, and the remaining 300 seconds give 5 minutes;
		// round(5, 60) is 0.08, so the result is 2.08. Leftover seconds below a minute are lost.
		long timeInSeconds = getElapsedHourMinutes(startTime, endTime);

		long hours = timeInSeconds / 3600;
		timeInSeconds -= (hours * 3600);
		long minutes = timeInSeconds / 60;
		// calculatedTime stays null only if one of the catch blocks runs; the hours and minutes
		// line below is printed to stderr on every call.
		try {
				calculatedTime = new BigDecimal(hours);
				calculatedTime = calculatedTime.add(round(minutes, 60));
		} catch (NumberFormatException nfe) {
			System.err.println(nfe);
		} catch (Exception e) {
			System.err.println(e);
		}
		System.err.println(hours + " hour(s) " + minutes + " minute(s)");
		
		return calculatedTime;
	}


	/**
	 * Changes both Calendars passed in: each takes the day of year of ordreRegDato, while keeping
	 * its own year and time of day.
	 */
	public static BigDecimal calculateHourMinutes(Calendar ordreRegDato, Calendar startTime, Calendar endTime) {
		BigDecimal calculatedTime = null;

		//Legg regdato i Day_of_year
		startTime.set(Calendar.DAY_OF_YEAR, ordreRegDato.get(Calendar.DAY_OF_YEAR));
		endTime.set(Calendar.DAY_OF_YEAR, ordreRegDato.get(Calendar.DAY_OF_YEAR));

		//Lik start- og sluttid gir 0 timer
		if (endTime.getTimeInMillis() == startTime.getTimeInMillis()) {
			return BigDecimal.ZERO;
		}

		//Hvis sluttiden er før starttiden, er sluttiden del av neste dag
		if (endTime.getTimeInMillis() < startTime.getTimeInMillis()) {
			//Øk endTime en dag
			endTime.set(Calendar.DAY_OF_YEAR, endTime.get(Calendar.DAY_OF_YEAR)+1);
		}

		calculatedTime = calculateHourMinutes(startTime, endTime);

		return calculatedTime;
	}
	
	/**
	 * Returns null unless both the amount and the percentage are above zero. Example: 250.00 × 10
	 * = 2500.00, divided by 100 at two decimals with HALF_UP, gives 25.00.
	 */
	public static BigDecimal getRabattBelop(BigDecimal belop, BigDecimal rabatt) {
		BigDecimal rabattBelop = null;
		if (belop != null && belop.compareTo(BigDecimal.valueOf(0)) == 1 && rabatt != null && rabatt.compareTo(BigDecimal.valueOf(0)) == 1) {
			try {
				belop = belop.multiply(rabatt);
				rabattBelop = belop.divide(BigDecimal.valueOf(100) , 2, BigDecimal.ROUND_HALF_UP);

			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rabattBelop;
		}
	
	/**
	 * Calculate price, VAT, and total price values for a time
	 *
	 * @param timer The time to calculate
	 * @return The time
	 * @throws Exception
	 */
	public static timerObject calculatePrices(timerObject timer) throws Exception {

		// Missing quantity and discount percentage are written back to the record as zero, so they
		// are also zero after the call.
		if (timer.getAntall() == null) timer.setAntall(BigDecimal.ZERO);
		if (timer.getRabattprosent() == null) timer.setRabattprosent(BigDecimal.ZERO);
		BigDecimal timer_antall = BigDecimal.ZERO; 
		BigDecimal pris = BigDecimal.ZERO;
		if(timer != null && timer.getAntall() != null){
			timer_antall = timer.getAntall();
		}
		if(timer!=null && timer.getSalgspris() != null){
			pris = timer.getSalgspris();
		}
		// Example: antall 2.5 × salgspris 800 = 2000; 10 % discount takes off 200.00, leaving
		// 1800.00; rabattkr 50 then gives a belop of 1750.00.
		BigDecimal price = timer_antall.multiply(pris);
		price = price.subtract(price.multiply(timer.getRabattprosent()).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP));
		price = price.subtract(timer.getRabattkr());
		
		timer.setBelop( price.setScale(2, BigDecimal.ROUND_HALF_UP) );
		
		// Calculate VAT
		BigDecimal mvaprosent = getMvaProsent(timer.getMvakodeid());
		if (mvaprosent != null) {
			// VAT is kept at four decimals: 25 % of 1750.00 gives 437.5000, so belopinkmva is
			// 2187.5000.
			timer.setBelopmva( timer.getBelop().multiply(mvaprosent).divide(new BigDecimal("100"), 4 , BigDecimal.ROUND_HALF_UP));
			timer.setBelopinkmva( timer.getBelop().add(timer.getBelopmva()) );
		} else {
			// With no rate found for the VAT code, VAT is zero and the amount including VAT equals
			// belop.
			timer.setBelopmva( BigDecimal.valueOf(0) );
			timer.setBelopinkmva( timer.getBelop() );
		}
		// Cost is computed from tidbrukt, not antall, and does not depend on the sales price or
		// discount.
		setCost( timer );
		
		return timer;
	}


	public static void setCost( timerObject timer ){
		// No rounding is applied, so the scale of sumkost is the sum of the two factors' scales.
		BigDecimal cost = timer.getTidbrukt().multiply(timer.getKostpris());
		timer.setSumkost( cost);
	}
	
	/**
	 * Calculate price, VAT, and total price values for all times in list
	 *
	 * @param timerList The list of times to calculate
	 * @return The sums of the times in the list, or null
	 */
	public static TimerSum calculatePrices(List timerList) {
		// Returns null for a null or empty list. Each element is changed in place by
		// calculatePrices.
		TimerSum timerSum = null;
		
		if (timerList != null && timerList.size() > 0) {
			BigDecimal belop = BigDecimal.ZERO;
			BigDecimal belopMva = BigDecimal.ZERO;
			BigDecimal belopInkMva = BigDecimal.ZERO;
			timerSum = new TimerSum();
			
			try {
				for (int i = 0; i < timerList.size(); i++) {
					timerObject timer = (timerObject) timerList.get(i);
					try {
						timer = calculatePrices(timer);
					} catch (Exception e) {
							e.printStackTrace();
							continue;
					}
					belop = belop.add(timer.getBelop());
					belopMva = belopMva.add(timer.getBelopmva());
					belopInkMva = belopInkMva.add(timer.getBelopinkmva());
				}
				
				timerSum.setBelop(belop);
				timerSum.setBelopMva(belopMva);
				timerSum.setBelopInkMva(belopInkMva);
			} catch (ClassCastException cce) {
				cce.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return timerSum;
	}
	
	private static BigDecimal getMvaProsent(int mvakodeid) {
		return OrdreUtils.getMvaProsent(mvakodeid);
	}

	/**
	 * Divides at two decimals with HALF_UP: 5 / 60 gives 0.08 and 30 / 60 gives 0.50. A zero
	 * divisor throws, the exception is caught, and null is returned.
	 */
	private static BigDecimal round(long number, int divisor) {
		BigDecimal result = null;
		try {
				result = new BigDecimal(number);
				result = result.divide(BigDecimal.valueOf(divisor), 2, BigDecimal.ROUND_HALF_UP);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Generates order lines with time values for the order.
	 * Saves them to the database
	 * @param ordreDAO
	 * @param gruppering
	 */
	public static void generateOrdrelinjer(OrdreDAO ordreDAO, TimeGruppering gruppering) {

		// Orders of type 800, 20000 or 0 are left untouched: no lines are removed and none are
		// generated.
		if (ordreDAO.getHodeModel().getOrdretypeid() == 800 
		|| ordreDAO.getHodeModel().getOrdretypeid() == 20000
		|| ordreDAO.getHodeModel().getOrdretypeid() == 0) 
		{
			return;
		}
		
		//Fjern eksisterende timelinjer
		List ordrelinjer = ordreDAO.getOrdreLinjer().getLinjer();
		// A line counts as an hour line when its vareid equals the company's hour article number,
		// ignoring case. The index steps back after each delete, so the next line is not skipped
		// if slettLine removes the line from this same list.
		for (int i = 0; i < ordrelinjer.size(); i++) {
			linjeObject linje = (linjeObject) ordrelinjer.get(i);
			if (linje.getVareid() != null && linje.getVareid().equalsIgnoreCase( Workbench.getFirma().getTimevarenr())) {
				ordreDAO.getOrdreLinjer().slettLine(linje);
				// The order interface is refreshed after each delete, not once at the end.
				if (ordreDAO.isInterface()) {
					ordreDAO.getEventInterface().oppdaterOrdrelinjer(true, false);
				}
				i--;
			}
		}
		generateOrdrelinjerNoValidation( ordreDAO, gruppering);
	}

	/**
	 * One order line is added per row of the grouping's SQL, and all lines are saved in one call
	 * after the last row. The row must supply salgspris, kostbelop, totant, kostpris,
	 * rabattprosent, regdato, lonnsartnavn, selgernavn, the dimension columns and lonnsartid. If
	 * there are no rows, nothing is saved. Any exception ends the method quietly, and lines added
	 * before the failure are not saved here.
	 */
	public static void generateOrdrelinjerNoValidation(OrdreDAO ordreDAO, TimeGruppering gruppering){
		jData jdata = new jData(); 
		try {
			String sql = gruppering.getSQL();
			
			System.out.println("Sql: " + sql);
			
			jdata.query(sql);
			
			linjeObject linjeMal = createTimeOrdrelinje(ordreDAO);
			if (jdata.gotoFirst()) {
				do {
					// Create new instance of linjeObject
					linjeObject linje = (linjeObject) BeanUtils.cloneBean(linjeMal); 
					linje.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
					linjeListener k = new linjeListener();
					linje.addPropertyChangeListener(k);
					k.propertyChange(new PropertyChangeEvent(linje, Listener.evt_hentet, null, null));
					
					System.out.println("Setter salgspris: " + jdata.getPropertyBigDecimal("salgspris") );
					linje.setEnhetspris( jdata.getPropertyBigDecimal("salgspris") );
					
					// When the hours setting is on, the unit cost is kostbelop / totant: 1000.00 /
					// 8 gives 125.00. A null or zero totant makes the division throw, and the
					// catch falls back to the row's kostpris.
					if( ConfigUtil.getClientConfig(false, false, "hoursSettings", HoursSettings.class ).isUseHoursCountAsCostPrice() ){
						try {
							BigDecimal kost = jdata.getPropertyBigDecimalNotNull("kostbelop").setScale(2, RoundingMode.HALF_UP).divide(jdata.getPropertyBigDecimal("totant"), 2, BigDecimal.ROUND_HALF_UP);
							linje.setKostpris(kost);
						} catch(Exception e) {
							e.printStackTrace();
							linje.setKostpris(jdata.getPropertyBigDecimal("kostpris"));
						}
					} else {
						linje.setKostpris(jdata.getPropertyBigDecimal("kostpris"));
					}
					linje.setRabattprosent( jdata.getPropertyBigDecimal("rabattprosent") );
					linje.setAntall_1(jdata.getPropertyBigDecimal("totant"));
					linje.setAntallbestilt(jdata.getPropertyBigDecimal("totant"));						
					
					linje.setValutafaktor(ordreDAO.getHodeModel().getVfaktor());
					
					
					StringBuffer varenavn = new StringBuffer();

					//Gruppering 2 (Art, Pris, Rabatt) har verken dato eller selger
					if( Workbench.getFirma().getTimegruppering() != 2)
						varenavn.append(jdata.getPropertyDate("regdato") + ": ");
					varenavn.append(jdata.getPropertyString("lonnsartnavn"));
					if( Workbench.getFirma().getTimegruppering() != 2)
						varenavn.append(", " + jdata.getPropertyString("selgernavn"));
					
					
					String navn = varenavn.toString();
					
					// Titles are cut to their first 59 characters.
					if ( navn.length() > 59) {
						navn = navn.substring(0, 59);
					}
					
					linje.setVarenavn( navn);
					
					linje.setAvdelingid(jdata.getPropertyString("avdelingid"));
					linje.setProsjektid(jdata.getPropertyString("prosjektid"));
					linje.setDimensjon1id(jdata.getPropertyString("dimensjon1id"));
					linje.setDimensjon2id(jdata.getPropertyString("dimensjon2id"));
					
					// The wage type id is kept in fremmedreflinjenr, so each line can be traced
					// back to its LONNSART.
					linje.setFremmedreflinjenr(jdata.getPropertyString("lonnsartid"));
					
					// Add the line to the order
					ordreDAO.getOrdreLinjer().addLinje(linje);
				} while (jdata.gotoNext());
				ordreDAO.getOrdreLinjer().saveLinjer(ordreDAO.getHodeModel().getHodeid());
			}
		} catch (Exception e) {
			return;
		} finally {
			jdata.close();
		}
	}
	
	
	/**
	 * The template gets the company's hour article number as vareid. That is the value
	 * generateOrdrelinjer matches when it removes lines, so a later run replaces the lines made
	 * here.
	 */
	private static linjeObject createTimeOrdrelinje(OrdreDAO ordreDAO) {
		DBService linjeDAO = new DBService<linjeObject>(linjeObject.class);
		linjeDAO.ny();
		linjeObject linje = (linjeObject) linjeDAO.getModel();
		linje.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
		linje.setVareid(Workbench.getFirma().getTimevarenr());
		return linje;
	}
	
	/**
	 * True when at least one timer row has this hodeid, and false when the count is zero or no row
	 * comes back.
	 */
	public static boolean isOrdreTimer( int hodeid ){
		boolean retur = false;
		jData jdata = new jData();
		
		try{
			jdata.query("SELECT count(*) ant FROM timer where hodeid = " + hodeid + "");
			if(jdata.gotoFirst()){
				if(jdata.getPropertyint("ant")!=0){
					retur = true;
				}
			}
		}finally{
			jdata.close(); jdata = null;
		}
		
		return retur;
	}
	
	/**
	 * Counts the timer rows for the order with godkjent = 0; the result is 0 when the query
	 * returns no row.
	 */
	public static int getIkkeGodkjenteTimer( int hodeid ){
		int retur = 0;
		jData jdata = new jData();
		
		try{
			jdata.query("SELECT count(*) ant FROM timer where hodeid = " + hodeid + " and godkjent = 0");
			if(jdata.gotoFirst()){
				retur = jdata.getPropertyint("ant");
			}
		}finally{
			jdata.close(); jdata = null;
		}
		
		return retur;
	}		

	
	
	/** 
	 * Skriver kun ut en stacktrace.
	 * @param ordrenr
	 * @param time
	 */
	public final static void setOrdreOnTime( int ordrenr, timerObject time){
		
		new Exception("LOL").printStackTrace();
	}
	
	/**
	 * Henter pris for en lønnsart med tilhørende prisavtaler.
	 * @param lonnstartid
	 * @param kundeid
	 * @param avtalenr
	 * @return
	 */
	public static prisObject getPrisLonnsart(String lonnstartid, int kundeid, int avtalenr  ){
		// The first query reads the base prices of the LONNSART. If it finds no row, the sales
		// price and price id are never set, and pris1 and kostpris stay zero for the price rows
		// below.
		jData jdata = new jData();
		prisObject p = new prisObject();
		
		BigDecimal pris1 = BigDecimal.ZERO;
		BigDecimal kostpris = BigDecimal.ZERO;
		BigDecimal innkjopspris = BigDecimal.ZERO;
		int levavtaleid = 0;
		
		try{
			String lonnsartidLiteral = quoteSqlString(lonnstartid);
			String SQL1 = "" + 
			"  SELECT lonnsart.lonnsartid as VAREID,lonnsart.salgspris as SALGSPRIS,lonnsart.KOSTPRIS,lonnsart.kostpris as innkjopspris, 0 as levid " + 
			" FROM  lonnsart where lonnsart.lonnsartid= "+lonnsartidLiteral;
			
			jdata.query(SQL1);
			
			if (jdata.gotoFirst()) {
				pris1 = jdata.getPropertyBigDecimal("salgspris");
				kostpris = jdata.getPropertyBigDecimal("kostpris");

				p.setPris( jdata.getPropertyBigDecimal("salgspris") );
				innkjopspris = jdata.getPropertyBigDecimal("innkjopspris");
				p.setPrisid(0);
			}  
			
			// Matches active price rows either by the LONNSART's price group under agreement
			// avtalenr or directly by vareid, each for every customer (kundeid 0) or for this
			// kundeid.
			String SQL2 = " SELECT priser.priserid, priser.prisavtaleid,priser.faktor, priser.innkjpospris,priser.prisgruppeid,priser.linjerabatt,priser.fastpris " + 
			" FROM priser,lonnsart "+ 
			" " +
			" WHERE ((priser.prisgruppeid = lonnsart.prisgruppeid and priser.prisavtaleid = "+avtalenr+" )"+
			"or(priser.vareid=lonnsart.lonnsartid)) " + 
			" and  lonnsart.lonnsartid="+lonnsartidLiteral + 
			" and priser.aktiv=1 and (priser.kundeid=0 or priser.kundeid="+kundeid+")  ";

			jdata.query(SQL2);
			if (jdata.gotoFirst()) {
				DBService vd;
				do {
					// The price id becomes -2 as soon as any matched row belongs to the company's
					// standard price agreement.
					if(Workbench.getFirma().getStdprisavtale() == jdata.getPropertyint("prisavtaleid")){
						p.setPrisid(-2);
					}

					
					// Picks the base each price row builds on: innkjopspris when the innkjpospris
					// flag is set, the sales price when FAKTOR is zero, otherwise kostpris.
					if(jdata.getPropertyboolean("innkjpospris")) {
						if(levavtaleid!=0){
							vd = new DBService<varelevObject>(varelevObject.class);
							vd.hente(ModelObject.DATA_EQUAL, levavtaleid + "");
							if (((ObjectDataKey) vd.getModel()).getDbkey() != null)
		
							innkjopspris = ((varelevObject) vd.getModel()).getInnkjopsprissystemvaluta();
						}
						p.addPris( jdata.getPropertyint("prisavtaleid"), jdata.getPropertyint("priserid"), jdata.getPropertyint("PRISGRUPPEID"), innkjopspris, jdata.getPropertyBigDecimal("FAKTOR"), jdata.getPropertyBigDecimal("fastpris"), jdata.getPropertyBigDecimal("linjerabatt") );
					} else if( jdata.getPropertyBigDecimal("FAKTOR").compareTo(BigDecimal.ZERO)==0){
						p.addPris( jdata.getPropertyint("prisavtaleid"), jdata.getPropertyint("priserid"), jdata.getPropertyint("PRISGRUPPEID"), pris1, jdata.getPropertyBigDecimal("FAKTOR"), jdata.getPropertyBigDecimal("fastpris"), jdata.getPropertyBigDecimal("linjerabatt") );					
					}else{
						p.addPris( jdata.getPropertyint("prisavtaleid"), jdata.getPropertyint("priserid"), jdata.getPropertyint("PRISGRUPPEID"), kostpris, jdata.getPropertyBigDecimal("FAKTOR"), jdata.getPropertyBigDecimal("fastpris"), jdata.getPropertyBigDecimal("linjerabatt") );
					}
				} while (jdata.gotoNext());
			}
		}finally{
			jdata.close();
		}
		return p;
	}

	/**
	 * Doubling each single quote keeps the value inside one SQL literal: ab'c becomes 'ab''c'.
	 */
	private static String quoteSqlString(String value) {
		if (value == null) {
			return "''";
		}
		return "'" + value.replace("'", "''") + "'";
	}


	
}
