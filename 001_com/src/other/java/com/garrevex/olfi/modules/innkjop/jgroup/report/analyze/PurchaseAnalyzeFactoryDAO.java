/*
 * Builds purchase-planning rows that set each active product's stock against open purchase orders,
 * sales and last year's sales, and works out when a new order must go out to allow for the
 * supplier's delivery days. inint and inintNew select products joined to their suppliers, narrowed
 * by the filter fields through setSqlWhere, and turn each row into a PurchaseAnalyzeObject via
 * getPurchaseAnalyzeObject. That object gets either thirteen monthly periods starting this month,
 * each opening with the previous period's closing balance, or totals for one window from now to
 * toDate. Every figure comes from a single-value SUM query run through getSum, which falls back to
 * zero.
 */
package com.garrevex.olfi.modules.innkjop.jgroup.report.analyze;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 * Henter avanserte rapporter<br/>
 *
 */
class PurchaseAnalyzeFactoryDAO {

    /**
     * Static, so all instances share it; inint and inintNew reset it to dd, which is created once
     * when the class loads, so it holds load time rather than the time of each call.
     */
    static GregorianCalendar calendar = new GregorianCalendar();
    static Date dd = new Date();

    /**
     * Accepts only a comma-separated list of column names (letters, digits, underscores and dots,
     * not starting with a digit), each optionally followed by ASC or DESC in any case, with spaces
     * around them; setSqlOrderBy checks against it before the text reaches the ORDER BY clause.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?\\s*(,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?\\s*)*");

    private int supplierId = 0;
    /**
     * merkeId/merkeId2, varegruppeId/varegruppeId2, vareId/vareId2 and levId/levId2 are filter
     * pairs read by setSqlWhere: the first value alone gives an equality test, and a nonzero
     * second value turns the pair into an inclusive BETWEEN range.
     */
    private int merkeId = 0;
    private int merkeId2 = 0;
    private int varegruppeId = 0;
    private int varegruppeId2 = 0;
    private int varekatalogId = 0;
    private int levId = 0;
    private int levId2 = 0;
    /**
     * inint and inintNew take the lower order-type bound as their argument rather than reading
     * this field.
     */
    private int ordretypeIdFrom=0;
    private String vareId = "";
    private String vareId2 = "";
    /**
     * Changed only through setSqlOrderBy, which validates it against ORDER_BY_PATTERN.
     */
    private String sqlOrderBy = "varenavn";
    /**
     * Built by setSqlWhere as a run of clauses that each start with " and", so it can follow the
     * fixed join conditions directly.
     */
    private String sqlWhere = "";
   
    private int estimatedYear;
    /**
     * Appended as is right after the ORDER BY list in both queries; empty by default, so no row
     * limit applies.
     */
    private String limit = "";
    /**
     * Static, so a value written through the instance setter applies to every instance.
     */
    private static int locationId = 1;
    /**
     * End of the analysis window used by inintNew; defaults to the moment the instance was
     * created.
     */
    Date toDate=new Date();
    /**
     * Henter varer med leverandør og analyserer beholdningen måned for måned.
     * @param ordertypeId_from
     * 			  The id of the orders from which numbers are counted
     */
    public List<PurchaseAnalyzeObject> inint(int ordertypeId_from) {
        // Runs the product and supplier query with the current filters and ordering, and builds a
        // month-by-month analysis for each row through the two-argument getPurchaseAnalyzeObject.
        // A product with several suppliers yields one row and one analysis per supplier.
        calendar.setTime(dd);
        List<PurchaseAnalyzeObject> paf = new ArrayList<>();
        this.setSqlWhere();

        String sql = "select varer.VARENAVN productName, varer.SOKENAVN productName2 ,varer.vareid productId, varelev.BESTILLINGSDAGER deliveryDays, varelev.leverandorid , leverandor.navn as leverandornavn from varer, varelev, leverandor WHERE varer.passivkode=0 and varer.vareid = varelev.VAREID and leverandor.leverandorid=varelev.leverandorid " + this.getSqlWhere() + " order by " + this.getSqlOrderBy() + limit;

        // Prints the full SQL to standard error on every call, not only in developer mode.
        System.err.println(sql);

        jData data = new jData();
        try {
            data.query(sql);

            int i = 0;
            // A non-empty result returns the filled ArrayList; no rows or any exception return
            // Collections.emptyList(), which cannot be added to.
            if (data.gotoFirst()) {
                do {
                    paf.add(getPurchaseAnalyzeObject(data, ordertypeId_from));
                    i++;
                } while (data.gotoNext());
                return paf;
            }
            return Collections.emptyList();

        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();

        } finally {
            // Closes the query in every path, including the early returns inside the try.
            data.close();
        }
    }
    
    /**
     * Som inint, men med distinct og kun varer med lagerstyring, analysert for perioden fram til toDate.
     * @param ordertypeId_from
     * @return
     */
    public List<PurchaseAnalyzeObject> inintNew(int ordertypeId_from) {
        // Like inint, but only for products with lagerstyring = 1, with DISTINCT rows, and
        // analysed as one window from now until toDate instead of monthly periods.
        calendar.setTime(dd);
        List<PurchaseAnalyzeObject> paf = new ArrayList<>();
        this.setSqlWhere();
       
        String sql = "SELECT\n"
        		+ "distinct \n"
        		+ "\tvarer.VARENAVN productName,\n"
        		+ "\tvarer.SOKENAVN productName2,\n"
        		+ "\tvarer.vareid productId,\n"
        		+ "\tvarelev.BESTILLINGSDAGER deliveryDays ,\n"
        		+ "\tvarelev.LEVERANDORID ,\n"
        		+ "\tleverandor.NAVN AS leverandornavn\n"
        		+ "FROM\n"
        		+ "\tvarer,\n"
        		+ "\tvarelev,  \n"
        		+ "\tleverandor\n"
        		+ "WHERE\n"
        		+ "\tvarer.passivkode = 0 \n"
                 + "\tAND varer.lagerstyring = 1 \n"
        		+ "\tAND varer.vareid = varelev.VAREID \n"
        		+ "\tand varelev.LEVERANDORID = leverandor.LEVERANDORID "
        		+ "" + this.getSqlWhere() + " order by " + this.getSqlOrderBy() + limit;

        // Start of the analysis window: the time of the call.
        Date fromDate =new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate);
        calendar.add(calendar.MONTH, +1);
        calendar.set(Calendar.DATE,1);
        calendar.add(calendar.DATE, -1);
        calendar.getTime();
        
        jData data = new jData();
        try {
            data.query(sql);
            int i = 0;
            if (data.gotoFirst()) {
                do {
                    // Passing use_periods false with both dates set sends each row down the
                    // fixed-window branch of getPurchaseAnalyzeObject.
                    paf.add(getPurchaseAnalyzeObject(data, ordertypeId_from, false, fromDate,toDate));
                    i++;
                } while (data.gotoNext());
                return paf;
            }
            return Collections.emptyList();
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();

        } finally {
            data.close();
        }
    }

    /**
     * Copies the product and supplier columns of the current row into a new PurchaseAnalyzeObject,
     * loads the product record, and sets stock from the storage status. It then picks the
     * analysis: monthly periods only when use_periods is true and both dates are null; every other
     * combination takes the fixed-window branch, which reads fromDate and toDate. Last year's
     * sales for the rest of the current month are added in every case.
     */
    public static PurchaseAnalyzeObject getPurchaseAnalyzeObject(jData d, int ordertypeId_from, boolean use_periods, Date fromDate, Date toDate) {

        String vareid = d.getPropertyNotNull("productId");
        PurchaseAnalyzeObject pao = new PurchaseAnalyzeObject();
        pao.setVareId(vareid);
        varerObject vare = vareUtil.getVare(vareid);
        pao.setProduct(vare);
        pao.setLeverandorid(d.getPropertyint("leverandorid"));
        pao.setLeverandornavn(d.getPropertyNotNull("leverandornavn"));
        // Joins id and name with a dash, so supplier 12 named Nord gives "12-Nord".
        pao.setIdNameLeverandor(d.getPropertyint("leverandorid") + "-" + d.getPropertyNotNull("leverandornavn"));
        pao.setProductName(d.getPropertyNotNull("productName"));
        pao.setProductName2(d.getPropertyNotNull("productName2"));
        // Number of days required for delivery
        int deliveryDays = d.getPropertyint("deliveryDays");
        
        pao.setDeliveryDays(deliveryDays);
        // Appends the delivery days to that label, for example "12-Nord <5 dager>".
        pao.setDeliveryDaysBySupplier(pao.getIdNameLeverandor() + " <" + deliveryDays + " dager>");

      
        // Both values are sums over the same storage records; the second one is the opening
        // balance the period calculations start from.
        BigDecimal inStock = getInStock(vareid);
        BigDecimal inStockWithoutOrder = getInStockWithoutOrder(vareid);
       
        pao.setInStockWithoutOrdrer(inStockWithoutOrder);
        
        pao.setInStock(inStock);
       
        // The fixed-window call writes its results straight into pao, so its return value is not
        // needed.
        if (use_periods && fromDate==null&& toDate==null) {
        	 // Månedsbasert  Henter varelagerstatus nå
       
        	pao.setPurchaseAnalyzePeriod(getPurchaseAnalyzePeriodes(pao, ordertypeId_from));
	       
        } else {  
        	//Tiden er gitt
        	getPurchaseAnalyzePeriodes(pao, ordertypeId_from, fromDate,toDate);
        }
        int this_year = YearMonth.now().getYear();
        
        // Uses last year with the current month and today's day of month, so it covers last year's
        // sales from this day to the end of the month.
        pao.setEstimatedSoldLastYearRemainingDaysInMonth(getEstimatedSoldLastYearRemainingDaysInMonth(vareid, this_year-1, YearMonth.now().getMonthValue(),MonthDay.now().getDayOfMonth()));
        return pao;
    }

    /**
     * Entry point for the monthly mode used by inint: no dates, periods on.
     */
    public static PurchaseAnalyzeObject getPurchaseAnalyzeObject(jData d, int ordertypeId_from) {
        return getPurchaseAnalyzeObject(d, ordertypeId_from, true, null, null);
    }
    
    
    /**
     * Adds up getAntall of each storage status entry whose type name is VAREFIFO and which
     * isPaalager reports as on stock, starting from 0.000. If reading the entries fails, the stack
     * trace is printed and the sum gathered so far is returned.
     */
    private static BigDecimal getInStock(String vareid){
    	
    	BigDecimal l=new BigDecimal("0.000");
    	
    	try {
        	for (StorageStatus s  : StorageStatusUtil.getStorageStatus(vareid)) {
        		
                if(s.getType().name().equals("VAREFIFO") && s.isPaalager() )
                {
                	l=l.add(s.getAntall());
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return l;
    }
    
     
    /**
     * Applies the same VAREFIFO and on-stock filter as getInStock; the result becomes pao's
     * InStockWithoutOrdrer, the opening balance for both period calculations.
     */
    private static BigDecimal getInStockWithoutOrder(String vareid){
    	
    	BigDecimal l=new BigDecimal("0.000");
    	
    	try {
        	for (StorageStatus s  : StorageStatusUtil.getStorageStatus(vareid)) {
        		
                if(s.getType().name().equals("VAREFIFO") && s.isPaalager() )
                {
                	l=l.add(s.getAntall());
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return l;
    }

    // Analyserer varelageret for den gitte perioden fromDate - toDate.
    private static boolean getPurchaseAnalyzePeriodes(PurchaseAnalyzeObject pao, int ordretypeIdFrom,Date fromDate,Date toDate) {
    	
    	 // Each flag stops its last-purchase date from being set more than once; in this
    	 // single-window version each check runs once anyway.
    	 boolean init_check = true;
		 boolean init_check_estimated = true;
		
        BigDecimal initItems = pao.getInStockWithoutOrdrer();
        BigDecimal initItemsEstimated = pao.getInStockWithoutOrdrer();
        
        GregorianCalendar cal = new GregorianCalendar();
        
        cal.setTime(fromDate);
        
        pao.setFromDate(fromDate);
        pao.setToDate(toDate);
        
           
                 
       // intValue truncates toward zero, so a balance of 0.9 already counts as empty. The month
       // passed is Calendar's zero-based value, which getLastPurchaseDate reads as the calendar
       // month before fromDate's month.
       if (initItems.intValue() <= 0 && init_check) {
               pao.setLastPurchaseDate(getLastPurchaseDate(pao.getVareId(), pao.getDeliveryDays(), initItems, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)));
               init_check = false;
       }

       if (initItemsEstimated.intValue() <= 0 && init_check_estimated) {
       		pao.setLastPurchaseDateEstimated(getLastPurchaseDateEstiamted(pao.getVareId(), pao.getDeliveryDays(), initItemsEstimated, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)));
       		init_check_estimated = false;
       }
       String vareid=pao.getVareId();
       
       // The window ends are read in the system default time zone, so they match the local dates
       // the SQL functions compare against.
       LocalDate localDate = fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
       int year_from = localDate.getYear();
       int month_from= localDate.getMonthValue();
       int day_from = localDate.getDayOfMonth();
       
       
     //Date to LocalDate
        LocalDate c_date = toDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
       
        int dayTo = c_date.getDayOfMonth();
        int monthTo = c_date.getMonthValue();
        int this_year = c_date.getYear();
        
        System.err.println("Analyze period From/To" +"\t"+ "year:"+"\t"+year_from+"/"+this_year +"\t" +"month:"+"\t"+month_from+"/"+monthTo +"\t" + "day:"+"\t"+day_from+"/"+dayTo);
        
       // Uses only toDate's year and month; the sold and purchased sums are not bounded below by
       // fromDate.
       BigDecimal soldItems = getSoldItems2(vareid, this_year, monthTo, ordretypeIdFrom);  
       pao.setSoldItems(soldItems);
       // Planlagt forbruk ut fra fjoråret
       int last_year = year_from - 1;
       
       // When the window lies in a single month, the estimate is last year's sales from toDate's
       // day to month end; otherwise it sums last year's rows between the two months.
       if ((this_year ==  year_from) && (monthTo == month_from)){
    	   pao.setEstimatedSoldItems(getEstimatedSoldLastYearRemainingDaysInMonth(vareid, last_year, month_from,dayTo));
       }
       else{
       pao.setEstimatedSoldItems(getEstimatedSoldItems2(vareid, last_year, month_from, this_year, monthTo));
       }
       BigDecimal purchasedItems = getPurchasedItems2(vareid, this_year,monthTo);
       pao.setPurchasedItems(purchasedItems);
       // Closing balance = open purchases - sales + opening stock; for example 5 - 8 + 10 = 7. The
       // estimated balance repeats this with the estimated sales.
       BigDecimal newInitItems = purchasedItems.subtract(soldItems).add(initItems);
       pao.setInitItems(newInitItems);
       BigDecimal estInitItems = purchasedItems.subtract(pao.getEstimatedSoldItems()).add(initItemsEstimated);
       pao.setEstimatedInitItems(estInitItems);
       
       return true;
   }

          
      // Henter fremtidige varelager fra nå og 12 måneder fram i tid.
      private static List<PurchaseAnalyzePeriod> getPurchaseAnalyzePeriodes(PurchaseAnalyzeObject pao, int ordretypeIdFrom) {
        
          // Produces thirteen periods: the current month and the next twelve. Each period opens
          // with the closing balance of the one before, so the list must be built in order.
          List<PurchaseAnalyzePeriod> pap = new ArrayList<>();
          boolean init_check = true;
	 		  boolean init_check_estimated = true;
     
          BigDecimal initItems = pao.getInStockWithoutOrdrer();
          BigDecimal initItemsEstimated = pao.getInStockWithoutOrdrer();
          GregorianCalendar cal = new GregorianCalendar();

          for (int i = 0; i <= 12; i++) {
           
             if(i>0)
             {
		           // Relies on the lenient GregorianCalendar: adding one to December (11) rolls
		           // over to January of the next year.
		           cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)+1);
		          	
		           try {
		                	  
		                // Carries the previous period's closing balance into this one; if that
		                // read fails, the stack trace is printed and the previous opening values
		                // stay.
		                initItems =  pap.get(i-1).getInitItems();
		                initItemsEstimated =  pap.get(i-1).getEstimatedInitItems();
		                System.err.println("INIT : "+cal.get(Calendar.YEAR) + "month : " + cal.get(Calendar.MONTH)+"    #"+ "initItems : " + initItems+"  #"+ "initItemsEstimated : " + initItemsEstimated);
		               
		           } catch (Exception e) {
		                   e.printStackTrace();
		           }
	        }
            
           
            
           // Only the first period whose balance drops to zero or below sets the last purchase
           // date; the flag then blocks later periods from overwriting it.
           if (initItems.intValue() <= 0 && init_check) {
                    Date m=getLastPurchaseDate(pao.getVareId(), pao.getDeliveryDays(), initItems, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
                    System.err.println("bestill før Year : " + cal.get(Calendar.YEAR) + "month : " + cal.get(Calendar.MONTH)+"    #"+ m);
                    pao.setLastPurchaseDate(m);
		            	
                    init_check = false;
            }


            if (initItemsEstimated.intValue() <= 0 && init_check_estimated) {
           	
           	System.out.println(pao.getVareId() + " bestill f\u00f8r estimert Year : " + cal.get(Calendar.YEAR) + "month : " + cal.get(Calendar.MONTH));
                  pao.setLastPurchaseDateEstimated(getLastPurchaseDateEstiamted(pao.getVareId(), pao.getDeliveryDays(), initItemsEstimated, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)));
                    init_check_estimated = false;
            }

            // Adds one to Calendar's zero-based month so the period queries get calendar months 1
            // to 12.
            pap.add(getPurchaseAnalyzePeriod(pao.getVareId(), initItems, initItemsEstimated, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,ordretypeIdFrom));

          }
         
          return pap;
      }

      /**
       * Fills one month's figures. Sales and open purchases are summed for the given year and
       * month; the estimated sales come from the same month one year earlier. Both closing
       * balances are derived from the balances passed in, and the next period uses them as its
       * opening values.
       */
      private static PurchaseAnalyzePeriod getPurchaseAnalyzePeriod(String vareid, BigDecimal initItems, BigDecimal estimatedInitItems, int year, int month,int ordertypeId_from) {
        
          PurchaseAnalyzePeriod pap = new PurchaseAnalyzePeriod();
          BigDecimal soldItems = getSoldItems(vareid, year, month,ordertypeId_from);
        
          pap.setSoldItems(soldItems);
        
          // Planlagt forbruk ut fra fjoråret
          int last_year = year - 1;
          int when_month = MonthDay.now().getDayOfMonth();
          int calendar_month = YearMonth.now().getMonthValue();
          int this_year = YearMonth.now().getYear();
          
          
          // For the current month only the days from today's day of month onward are taken from
          // last year, since the earlier part of the month has already passed.
          if ((this_year ==  year) && (calendar_month == month)){
        	  pap.setEstimatedSoldItems(getEstimatedSoldLastYearRemainingDaysInMonth(vareid,last_year, month, when_month));
          }
          else{
        	  pap.setEstimatedSoldItems(getEstimatedSoldItems(vareid, last_year, month));
          }
              
         
          BigDecimal purchasedItems = getPurchasedItems(vareid, year, month);
          
          pap.setPurchasedItems(purchasedItems);
          // Example: opening 10, purchased 5, sold 8 gives a closing balance of 7.
          BigDecimal newInitItems = purchasedItems.subtract(soldItems).add(initItems);
         
          pap.setInitItems(newInitItems);
          BigDecimal estInitItems = purchasedItems.subtract(pap.getEstimatedSoldItems()).add(estimatedInitItems);
         
          pap.setEstimatedInitItems(estInitItems);

          // Stores the month back as Calendar's zero-based value, so January is saved as 0.
          pap.setMonth(month - 1);
          pap.setYear(year);
          return pap;
      }

      /**
       * Walks the order lines of the given month in order of wished delivery date, subtracting
       * each quantity from initItems. The first line that takes the remainder to zero or below
       * gives the answer: its delivery date minus deliveryDays. It returns null when no line
       * reaches zero or the query fails.
       */
      private static Date getLastPurchaseDate(String vareid, int deliveryDays, BigDecimal initItems, int year, int month) {
        
          jData d = new jData();
          try {
        	  
              // The caller passes a zero-based month, so January (0) becomes December of the year
              // before; any other value is used as is, which points at the previous calendar
              // month.
              if (month == 0) {
                  year = year - 1;
                  month = 12;
              }

              String sql = "select ordrenr,hode.levdatoonsket, linje.antall from hode, linje " + " where hode.hodeid=linje.hodeid " + " and year(hode.levdatoonsket)=" + year + " and month(hode.levdatoonsket)=" + month + " and linje.vareid='" + escapeSql(vareid) + "' order by hode.levdatoonsket";
              d.query(sql);
               
              if (Workbench.isDeveloperMode()) {
                  System.err.println(sql);
              }

              BigDecimal ant;
              // Example: rest 10 and lines of 4 and 7 give 6, then -1, so the second line's date
              // minus the delivery days is returned.
              BigDecimal rest = initItems;
            
              if (d.gotoFirst()) {
                  do {
                      ant = d.getPropertyBigDecimal("antall");
                      rest = rest.subtract(ant);
                      if (rest.intValue() <= 0) {
                          // date found
                          GregorianCalendar gc = new GregorianCalendar();
                          gc.setTime(d.getPropertyDate("levdatoonsket"));
                          try {
                              gc.add(Calendar.DATE, -deliveryDays);
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                         
                          return gc.getTime();
                      }
                  } while (d.gotoNext());
              }
          } catch (Exception e) {
              // no date found; null is returned
          } finally {
              d.close();
          }
          return null;
      }

      /**
       * Unlike getLastPurchaseDate this runs no query: the result is the first day of the calendar
       * month before the zero-based month passed in, minus the delivery days. Example: month 2
       * (March) gives 1 February minus deliveryDays; month 0 gives 1 December of the previous
       * year.
       */
      private static Date getLastPurchaseDateEstiamted(String vareid, int deliveryDays, BigDecimal initItems, int year, int month) {
        
          if (month == 0) {
              year = year - 1;
              month = 12;
          }
         
          GregorianCalendar gc = new GregorianCalendar();
          // Only year, month and day are set, so the time of day stays that of the moment the
          // calendar was created.
          gc.set(year, month - 1, 1);
          try {
              gc.add(Calendar.DATE, -deliveryDays);
          } catch (Exception e) {
              e.printStackTrace();
          }
         
          return gc.getTime();
      }

      /**
       * Sums statlinje quantities for the product on stathode rows with innkjopsnr = 0 whose
       * wished delivery date falls in the given year and month; IFNULL turns no rows into zero.
       */
      private static BigDecimal getEstimatedSoldItems(String vareid, int year, int month) {
          
    	  String qry = "select IFNULL(sum(statlinje.ANTALL), 0) SUM, 'EstimatedSoldItems' DESCRIPTION from statlinje, stathode where " + "statlinje.stathodeid=stathode.stathodeid and statlinje.vareid='" + escapeSql(vareid) + "' and stathode.innkjopsnr = 0 and YEAR(stathode.LEVDATOONSKET)=" + year + " and month(stathode.LEVDATOONSKET)=" + month;
       
          if (Workbench.isDeveloperMode()) {
             System.err.println(qry);
          }
          
          BigDecimal sum = getSum(qry);
          return sum;
      }
      
      /**
       * Same sum as getEstimatedSoldItems, but year and month are each tested separately against
       * their lower and upper bounds.
       */
      private static BigDecimal getEstimatedSoldItems2(String vareid, int yearFrom, int monthFrom, int yearTo, int monthTo) {
          
    	  GregorianCalendar gc = new GregorianCalendar();
    	  String qry = "select IFNULL(sum(statlinje.ANTALL), 0) SUM, 'EstimatedSoldItems' DESCRIPTION from statlinje, stathode where " + "statlinje.stathodeid=stathode.stathodeid and statlinje.vareid='" + escapeSql(vareid) + "' "
    	  			+ "and stathode.innkjopsnr = 0 and YEAR(stathode.LEVDATOONSKET)<=" + yearTo + " and month(stathode.LEVDATOONSKET)<=" + monthTo + " and YEAR(stathode.LEVDATOONSKET)>=" 
    	  			+ yearFrom + " and month(stathode.LEVDATOONSKET)>=" + monthFrom;

          if (Workbench.isDeveloperMode()) {
             System.err.println(qry);
          }
          
          BigDecimal sum = getSum(qry);
          return sum;
      }

      /**
       * Same statistics sum, limited to one year and month and to days of month from the given day
       * onward.
       */
      private static BigDecimal getEstimatedSoldLastYearRemainingDaysInMonth(String vareid, int lastyear, int month,int day) {
        
          String qry = "select IFNULL(sum(statlinje.ANTALL), 0) SUM, 'EstimatedSoldItems' DESCRIPTION from statlinje, stathode where "
          		+ "statlinje.stathodeid=stathode.stathodeid and statlinje.vareid='" + escapeSql(vareid) + "' and stathode.innkjopsnr = 0 "
          		+ "and YEAR(stathode.LEVDATOONSKET)=" + lastyear + " and month(stathode.LEVDATOONSKET)=" + month + " and day(stathode.LEVDATOONSKET)>=" + day;
       
          if (Workbench.isDeveloperMode()) {
              System.err.println("getEstimatedSoldLastYearRemainingDaysInMonth :  "+qry);
           }
         
          BigDecimal sum = getSum(qry);
          return sum;
      }

      /**
       * Sums ordered minus delivered quantities on lines of headers with innkjopsnr > 0 and
       * ordretypeid between 10010 and 10021 for the given month.
       */
      private static BigDecimal getPurchasedItems(String vareid, int year, int month) {
      
    	  String qry = "select IFNULL(sum(linje.ANTALLBESTILT-linje.ANTALLLEVERT), 0) SUM, 'PurchasedItems' DESCRIPTION from linje, hode" + " where hode.ordretypeid between 10010 and 10021 and linje.hodeid=hode.hodeid" + " and  linje.vareid='" + escapeSql(vareid) + "' and hode.innkjopsnr>0" + " and YEAR(hode.LEVDATOONSKET)=" + year + " and month(hode.LEVDATOONSKET)=" + month;
          
          GregorianCalendar cal = new GregorianCalendar();
          // For the current month the query is swapped for one that also takes every earlier date:
          // rows dated at or before now, or whose year and month are each no later than the
          // current ones.
          if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
              qry = "select IFNULL(sum(linje.ANTALLBESTILT-linje.ANTALLLEVERT), 0) SUM, 'PurchasedItems' DESCRIPTION from linje, hode where  hode.ordretypeid between 10010 and 10021 and linje.hodeid=hode.hodeid and  linje.vareid='" + escapeSql(vareid) + "' and hode.innkjopsnr>0 and ((YEAR(hode.LEVDATOONSKET)<=YEAR(now()) and month(hode.LEVDATOONSKET)<=MONTH(now()) )" + "or hode.LEVDATOONSKET<=now())";
          }
          if (Workbench.isDeveloperMode()) {
              System.err.println(qry);
          }
          return getSum(qry);
              
      }

      /**
       * Same sum as getPurchasedItems, with year and month each tested as no later than the given
       * values, and the same swap when they name the current month.
       */
      private static BigDecimal getPurchasedItems2(String vareid, int yearTo, int monthTo) {
      
    	  String qry = "select IFNULL(sum(linje.ANTALLBESTILT-linje.ANTALLLEVERT), 0) SUM, 'PurchasedItems' DESCRIPTION from linje, hode"
    	  			+ " where hode.ordretypeid between 10010 and 10021 and linje.hodeid=hode.hodeid and  linje.vareid='" + escapeSql(vareid) 
    	  			+ "' and hode.innkjopsnr>0 and YEAR(hode.LEVDATOONSKET)<=" + yearTo + " and month(hode.LEVDATOONSKET)<=" + monthTo;
          
          GregorianCalendar cal = new GregorianCalendar();
          if (cal.get(Calendar.YEAR) == yearTo && cal.get(Calendar.MONTH) + 1 == monthTo) {
              qry = "select IFNULL(sum(linje.ANTALLBESTILT-linje.ANTALLLEVERT), 0) SUM, 'PurchasedItems' DESCRIPTION from linje, hode where "
              		+ " hode.ordretypeid between 10010 and 10021 and linje.hodeid=hode.hodeid and  linje.vareid='" + escapeSql(vareid) + "' "
              		+ "and hode.innkjopsnr>0 and ((YEAR(hode.LEVDATOONSKET)<=YEAR(now()) and month(hode.LEVDATOONSKET)<=MONTH(now()) )" 
              		+ "or hode.LEVDATOONSKET<=now())";
          }
          if (Workbench.isDeveloperMode()) {
              System.err.println(qry);
          }
          return getSum(qry);
              
      }

      /**
       * Sums line quantities on headers with innkjopsnr = 0 and ordretypeid from ordertypeId_from
       * up to but not including 900, for the given month.
       */
      private static BigDecimal getSoldItems(String vareid, int year, int month,int ordertypeId_from) {
          
    	  String qry = "select IFNULL(sum(linje.ANTALL), 0) SUM, 'SoldItems' DESCRIPTION from linje, hode " + "where linje.hodeid=hode.hodeid " + "and  linje.vareid='" + escapeSql(vareid) + "' and hode.innkjopsnr=0 " + "and YEAR(hode.LEVDATOONSKET)=" + year + " and month(hode.LEVDATOONSKET)=" + month +" and hode.ordretypeid < 900 and hode.ordretypeid >= "+ordertypeId_from ;
          
          GregorianCalendar cal = new GregorianCalendar();
          // As in getPurchasedItems, the current month takes in all earlier dates as well.
          if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
              qry = "select IFNULL(sum(linje.ANTALL), 0) SUM, 'SoldItems' DESCRIPTION from linje, hode where linje.hodeid=hode.hodeid " + "and  linje.vareid='" + escapeSql(vareid) + "' and hode.innkjopsnr=0 " + "and ((YEAR(hode.LEVDATOONSKET)<=YEAR(now()) and month(hode.LEVDATOONSKET)<=MONTH(now()) )" + "or hode.LEVDATOONSKET<=now()) and hode.ordretypeid < 900 and hode.ordretypeid >= "+ordertypeId_from ;
          }

          if (Workbench.isDeveloperMode()) {
              System.err.println(qry);
          }
             
          return getSum(qry);
              
      }
      
      /**
       * Same as getSoldItems, with year and month each tested as no later than the given values;
       * this variant prints no query in developer mode.
       */
      private static BigDecimal getSoldItems2(String vareid, int yearTo, int monthTo,int ordertypeId_from) {
          
    	  String qry = "select IFNULL(sum(linje.ANTALL), 0) SUM, 'SoldItems' DESCRIPTION from linje, hode where linje.hodeid=hode.hodeid "
    	  			+ "and  linje.vareid='" + escapeSql(vareid) + "' and hode.innkjopsnr=0 and YEAR(hode.LEVDATOONSKET)<=" 
    	  			+ yearTo + " and month(hode.LEVDATOONSKET)<=" + monthTo +" and hode.ordretypeid < 900 and hode.ordretypeid >= "+ordertypeId_from ;
          
          GregorianCalendar cal = new GregorianCalendar();
          if (cal.get(Calendar.YEAR) == yearTo && cal.get(Calendar.MONTH) + 1 == monthTo) {
              qry = "select IFNULL(sum(linje.ANTALL), 0) SUM, 'SoldItems' DESCRIPTION from linje, hode where linje.hodeid=hode.hodeid " + "and  linje.vareid='" + escapeSql(vareid) + "' and hode.innkjopsnr=0 " + "and ((YEAR(hode.LEVDATOONSKET)<=YEAR(now()) and month(hode.LEVDATOONSKET)<=MONTH(now()) )" + "or hode.LEVDATOONSKET<=now()) and hode.ordretypeid < 900 and hode.ordretypeid >= "+ordertypeId_from ;
          }
          return getSum(qry);
              
      }      
   
      /**
       * Runs a query that returns one row with a SUM column and returns that value. It returns
       * 0.00 when there is no row or the query fails; the jData is closed in every case.
       */
      private static BigDecimal getSum(String qry) {

          BigDecimal b = new BigDecimal("0.00");
          jData d = new jData();
          try {
              d.query(qry);
              if (d.gotoFirst()) {
                  b = d.getPropertyBigDecimalNotNull("SUM");
              }
          } catch (Exception e) {
              e.printStackTrace();
          } finally {
              d.close();
          }

          return b;
      }

      // Doubles single quotes so the value can be placed inside a quoted SQL literal
      private static String escapeSql(String value) {
          return value == null ? null : value.replace("'", "''");
      }

      public static int getLocationId() {
          return locationId;
      }

      /**
       * Instance method that writes the static field, so the value reaches every instance.
       */
      public void setLocationId(int locationId) {
          PurchaseAnalyzeFactoryDAO.locationId = locationId;
      }

      public int getEstimatedYear() {
          return estimatedYear;
      }

      public void setEstimatedYear(int estimatedYear) {
          this.estimatedYear = estimatedYear;
      }

      public String getSqlWhere() {
          return sqlWhere;
      }

      /**
       * Turns the filter pairs into AND clauses added to sqlWhere. Numeric pairs: first > 0 with
       * second 0 gives equality, second > 0 gives BETWEEN first and second. Example: merkeId 3
       * gives "and varer.merkeid=3"; adding merkeId2 7 gives "and (varer.merkeid between 3 and
       * 7)".
       */
      private void setSqlWhere() {

          if (merkeId > 0 && merkeId2 == 0) {
              sqlWhere = sqlWhere + " and varer.merkeid=" + merkeId;
          }
          if (merkeId2 > 0) {
              sqlWhere = sqlWhere + " and (varer.merkeid between " + merkeId + " and " + merkeId2 + ")";
          }

          if (varegruppeId > 0 && varegruppeId2 == 0) {
              sqlWhere = sqlWhere + " and varer.varegruppeid=" + varegruppeId;
          }
          if (varegruppeId2 > 0) {
              sqlWhere = sqlWhere + " and (varer.varegruppeid between " + varegruppeId + " and " + varegruppeId2 + ")";
          }

          // For product ids an empty second value or "0" means a single product; any other second
          // value makes a string BETWEEN range. Both values are escaped before quoting.
          if (vareId.length() > 0 && (vareId2.equals("0") || vareId2.length() == 0)) {
              sqlWhere = sqlWhere + " and varer.vareid='" + escapeSql(vareId) + "'";
          }
          if (vareId2.length() > 0 && !vareId2.equals("0")) {
              sqlWhere = sqlWhere + " and (varer.vareid between '" + escapeSql(vareId) + "' and '" + escapeSql(vareId2) + "')";
          }

          // The supplier filter uses varer.leverandorid, the product's own supplier column, not
          // the supplier from the varelev join.
          if (levId > 0 && levId2 == 0) {
              sqlWhere = sqlWhere + " and varer.leverandorid=" + levId;
          }
          if (levId2 > 0) {
              sqlWhere = sqlWhere + " and (varer.leverandorid between " + levId + " and " + levId2 + ")";
          }
      }

      public int getMerkeId() {
          return merkeId;
      }

      public void setMerkeId(int merkeId) {
          this.merkeId = merkeId;
      }

      public String getSqlOrderBy() {
          return sqlOrderBy;
      }

      public void setSqlOrderBy(String sqlOrderBy) {
          // Throws IllegalArgumentException for null or for anything outside ORDER_BY_PATTERN, and
          // keeps the previous value in that case.
          if (sqlOrderBy == null || !ORDER_BY_PATTERN.matcher(sqlOrderBy).matches()) {
              throw new IllegalArgumentException("Invalid order by: " + sqlOrderBy);
          }
          this.sqlOrderBy = sqlOrderBy;
      }

      public int getSupplierId() {
          return supplierId;
      }

      public void setSupplierId(int supplierId) {
          this.supplierId = supplierId;
      }

      public int getVaregruppeId() {
          return varegruppeId;
      }

      public void setVaregruppeId(int varegruppeId) {
          this.varegruppeId = varegruppeId;
      }

      public int getVarekatalogId() {
          return varekatalogId;
      }

      public void setVarekatalogId(int varekatalogId) {
          this.varekatalogId = varekatalogId;
      }

      public String getVareId() {
          return vareId;
      }

      public void setVareId(String vareId) {
          this.vareId = vareId;
      }

      public int getLevId() {
          return levId;
      }

      public void setLevId(int levId) {
          this.levId = levId;
      }

      public int getMerkeId2() {
          return merkeId2;
      }

      public void setMerkeId2(int merkeId2) {
          this.merkeId2 = merkeId2;
      }

      public String getVareId2() {
          return vareId2;
      }

      public void setVareId2(String vareId2) {
          this.vareId2 = vareId2;
      }

      public int getLevId2() {
          return levId2;
      }

      public void setLevId2(int levId2) {
          this.levId2 = levId2;
      }

	public int getOrdretypeIdFrom() {
		return ordretypeIdFrom;
	}

	public void setOrdretypeIdFrom(int ordretypeIdFrom) {
		this.ordretypeIdFrom = ordretypeIdFrom;
	}

	public int getVaregruppeId2() {
		return varegruppeId2;
	}

	public void setVaregruppeId2(int varegruppeId2) {
		this.varegruppeId2 = varegruppeId2;
	}

	public Date getToDate() {
		return toDate;
	}

	/**
	 * Sets the end of the window that inintNew passes on to each product's analysis.
	 */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

    
}
