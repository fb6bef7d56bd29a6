/*
 * Looks up, checks and maintains supplier rows in the leverandor table, plus related rows in
 * kunde, varelev, reskontroposter, wf_invoice and bankkonto_leverandor. Every database method
 * opens its own jData and closes it in a finally block or try-with-resources, so callers share no
 * connection state. The search methods normalise numbers into MySQL REGEXP patterns through the
 * private regex builders, so stored values containing spaces or dashes still match. The bank
 * account methods keep each supplier's single standard account consistent: setDefaultBankkonto
 * clears the flag before setting it, while addBankAccountToSupplier,
 * ensureAtLeastOneStandardAccountOnSupplier and repairSupplierBankAccontDefaultStatus give a
 * supplier a standard account when it has none.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.workflow.flow.editors.BankAccountField;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class leverandorUtil {

    /**
     * Confirms that a supplier id exists with passiv = 0. getLeverandorIdByOrgnrAndAccount binds
     * the id as the single parameter and sometimes appends an orgnr REGEXP clause to this text.
     */
    private static final String QUERY_NO_ORG_NO = "select 1 from leverandor where leverandorid = ? and passiv = 0";

	/**
	 * Matches any NAVN that contains the input, because the LIKE pattern has % on both sides. Rows
	 * are sorted by PASSIV, so lower PASSIV values come first. The method never returns an empty
	 * list; no rows, including the case maxResults = 0, throw NotFoundException. A null input
	 * reaches the pattern as the text null.
	 */
	public static ArrayList<Integer> getSupplierByName(String input, int maxResults) throws NotFoundException{
		jData sql = new jData();
		try{
			String query = "select leverandorid from leverandor where NAVN is not null and NAVN like '%" + escapeSql(input) + "%' ORDER by PASSIV limit " + maxResults;
			sql.query(query);
			if(sql.gotoFirst()){
				ArrayList<Integer> matches = new ArrayList<Integer>();
				do{
					matches.add(sql.getPropertyint("leverandorid"));					
				}while(sql.gotoNext());
				return matches;								
			}

			throw new NotFoundException();			
		}finally{
			sql.close();
		}
	}
	
	/**
	 * Compares case-insensitively by upper-casing both the column and the argument, and matches
	 * the whole address, not a part of it. email must not be null, because toUpperCase is called
	 * on it before escaping.
	 */
	public static ArrayList<Integer> getSupplierByEmail(String email, int maxNumberOfMatches) throws NotFoundException{
		jData sql = new jData();
		try{
			String query = "select leverandorid from leverandor " +
						   "where EMAIL is not null and UPPER( EMAIL ) = '"+escapeSql(email.toUpperCase())+"' "+
						   " ORDER by PASSIV "+
						   " limit " + maxNumberOfMatches;
			sql.query(query);
			if(sql.gotoFirst()){
				ArrayList<Integer> matches = new ArrayList<Integer>();
				do{
					matches.add(sql.getPropertyint("leverandorid"));					
				}while(sql.gotoNext());
				return matches;								
			}

			throw new NotFoundException();			
		}finally{
			sql.close();
		}
	}
	
	
	/**
	 * The pattern built by buildRegexpPartialDigits is not anchored and REGEXP matches anywhere in
	 * the value, so every id containing the digit sequence is returned. For example, 42 matches
	 * 42, 142 and 4210.
	 */
	public static ArrayList<Integer> findSupplierByPartialId(int supplierPartialId, int maxNumberOfMatches) throws NotFoundException{
		jData sql = new jData();
		try{
			String query = "select leverandorid from leverandor " +
						   "where leverandorid REGEXP " +buildRegexpPartialDigits(supplierPartialId) +
						   " "+
						   " ORDER by PASSIV "+
						   " limit " + maxNumberOfMatches;
			sql.query(query);
			if(sql.gotoFirst()){
				ArrayList<Integer> matches = new ArrayList<Integer>();
				do{
					matches.add(sql.getPropertyint("leverandorid"));					
				}while(sql.gotoNext());
				return matches;								
			}

			throw new NotFoundException();			
		}finally{
			sql.close();
		}
	}
	

	
	/**
	 * Uses the anchored digits-only pattern, so only ORGNR values whose digits are exactly the
	 * input's digits match, whatever separators either side contains. For example, "987 654 321"
	 * matches a stored "987654321" but not "9876543210".
	 */
	public static ArrayList<Integer> deepGetSupplierByOrganizationNumber(String organizationNumber, int maxNumberOfMatches) throws NotFoundException{
		jData sql = new jData();
		try{
			String query = "select leverandorid from leverandor where ORGNR is not null and ORGNR REGEXP " + buildRegexpConsiderNumbersOnlyQuery(organizationNumber,true)  + " "+
				     	   " ORDER by PASSIV "+
					       "limit " +maxNumberOfMatches;
 
			sql.query(query);
			if(sql.gotoFirst()){
				ArrayList<Integer> matches = new ArrayList<Integer>();
				do{
					matches.add(sql.getPropertyint("leverandorid"));					
				}while(sql.gotoNext());
				return matches;								
			}

			throw new NotFoundException();			
		}finally{
			sql.close();
		}
	}
	
	/**
	 * Applies the same anchored digits-only pattern to TELEFON and to MOBIL, so a hit in either
	 * column returns the supplier. This query has no ORDER BY, so row order is up to the database.
	 */
	public static ArrayList<Integer> deepGetSupplierByPhoneNumber(String phoneNumber, int maxNumberOfMatches) throws NotFoundException{
		jData sql = new jData();
		try{
			String query = "select leverandorid from leverandor where "+
					       "(TELEFON is not null and TELEFON REGEXP " + buildRegexpConsiderNumbersOnlyQuery(phoneNumber,true)  + ") "+
					       "or (MOBIL is not null and MOBIL REGEXP " + buildRegexpConsiderNumbersOnlyQuery(phoneNumber,true)  + ") " +
				    	   "limit " +maxNumberOfMatches;
			
			
			sql.query(query);
			if(sql.gotoFirst()){
				ArrayList<Integer> matches = new ArrayList<Integer>();
				do{
					matches.add(sql.getPropertyint("leverandorid"));					
				}while(sql.gotoNext());
				return matches;								
			}

			throw new NotFoundException();			
		}finally{
			sql.close();
		}
	}
	
	/**
	 * Produces a quoted literal ready to splice into SQL. For example, 42 becomes '[0-9]*42.*'
	 * with the quotes included.
	 */
	private static String buildRegexpPartialDigits(int digitsToContain){
		StringBuilder buffer = new StringBuilder();
		buffer.append("'[0-9]*");
		buffer.append(digitsToContain);
		buffer.append(".*");
		buffer.append("'");
		return buffer.toString();
	}
	
	// escapes a value for use inside a quoted SQL string literal
	private static String escapeSql(String value){
		if(value == null){
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Recomputes SALDO for every supplier in one UPDATE with a correlated subquery. It sums belop
	 * over reskontroposter rows of type 1 whose reskontronr is the supplier id and whose foring is
	 * at or before the current period. A supplier with no such rows gets NULL, since SUM over zero
	 * rows yields NULL. The period string is spliced in without quotes.
	 */
	public static void updateSaldoOnAllSuppliers(){
        jData jdata = new jData();
        try {        	
        	String periode = DateUtil.getPeriode(new Date());
            String sql = "UPDATE leverandor set SALDO=(SELECT sum(reskontroposter.belop) sum" +
                    " FROM reskontroposter " +
                    " WHERE reskontroposter.reskontronr = leverandor.leverandorid " +
                    " AND reskontroposter.foring <= "+periode+
                    " AND reskontroposter.reskontrotype=1)";

            jdata.queryUpdateIntNoWarning(sql);
        } finally {
        	jdata.close();
        }		
	}

	
    /**
     * Only sets the field on the passed object; nothing is saved here.
     */
    public static void updateSaldoOnSupplier(leverandorObject c) {
        BigDecimal saldo = getSupplierSaldo(c.getLeverandorid());
        c.setSaldo(saldo);
    }
    
    /**
     * Uses reskontro type 1 and the current period, the same filter as the bulk update in
     * updateSaldoOnAllSuppliers.
     */
    public static BigDecimal getSupplierSaldo(int supplierId) {
        String periode = DateUtil.getPeriode(new Date());
        return KundeUtils.getReskontroSaldo(supplierId, 1, periode);
    }
    
    /**
     * Strips all non-digits, then writes ^, followed by each digit with [^0-9]* after it, and ends
     * with $. Separators may appear anywhere, but the digit sequence must match exactly. "12-34"
     * gives ^[^0-9]*1[^0-9]*2[^0-9]*3[^0-9]*4[^0-9]*$. With snutt true the pattern is quoted for
     * splicing into SQL text; with false it is returned bare for use as a prepared-statement
     * parameter. A null input throws NullPointerException.
     */
    private static String buildRegexpConsiderNumbersOnlyQuery(String stringWithNumbers, boolean snutt) {
    	//clean string of all non digits
    	stringWithNumbers = stringWithNumbers.replaceAll("[^0-9]", "");
    	StringBuilder buffer = new StringBuilder();
    	if(snutt){
    		buffer.append("'");
    	}
    	buffer.append("^");
    	buffer.append("[^0-9]*");
    	// substring(i++, i) takes one character per pass, because i is incremented between reading
    	// the two arguments.
    	for(int i=0;i<stringWithNumbers.length();){
    		buffer.append(stringWithNumbers.substring(i++, i));
    		buffer.append("[^0-9]*");
    	}
    	// The dollar (backslash-escaped when spliced into SQL) anchors the end, so stored values
    	// with extra trailing digits are not matched.
    	buffer.append(snutt ? "\\$" : "$");
    	if(snutt){
    		buffer.append("'");    		
    	}
    	return buffer.toString();
    }
	
	/**
	 * Returns 0 when no active supplier matches. It also returns 0 without querying when the raw
	 * input is null, has at most two characters (for example "12"), or contains no digits. When
	 * several active suppliers match, the first row returned wins, since the query has no ORDER
	 * BY.
	 */
	public static int getLeverandorIdByOrgnr(String orgnr){
		int leverandorid = 0;
		if(orgnr != null && orgnr.length() > 2){
			orgnr = orgnr.replaceAll("[^0-9]", "").trim();
			if(orgnr.isEmpty()){
				return leverandorid;
			}

			jData jdata = new jData();
			try{
				// Only suppliers with PASSIV = 0 are considered, unlike the search methods that
				// merely sort by PASSIV.
				jdata.query("select leverandorid from leverandor where orgnr REGEXP "+buildRegexpConsiderNumbersOnlyQuery(orgnr,true)+" and PASSIV = 0" );
				if(jdata.gotoFirst()){
					leverandorid = jdata.getPropertyint("leverandorid");
				}				
			}finally{
				jdata.close();
			}
		}
		return leverandorid;
	}
	
	/**
	 * Resolves a supplier from a bank account, optionally narrowed by orgnr. The method first
	 * finds every bankkonto_leverandor row whose BANKKONTO digits equal the account's digits or
	 * whose IBAN equals the raw account. It then returns the first of those suppliers that is
	 * active and, when orgnr is given, whose orgnr matches. If account rows exist but none pass
	 * this check, it returns 0 without falling back to an orgnr-only lookup. Every SQLException is
	 * logged and leads to a result of 0.
	 */
	public static int getLeverandorIdByOrgnrAndAccount(String orgnr, String account){
		if((orgnr == null || orgnr.isEmpty()) && (account == null || account.isEmpty())){
			return 0;
		}
		
		if(account == null || account.isEmpty()){
			return getLeverandorIdByOrgnr(orgnr);
		}
		
		// The raw text is kept for the IBAN equality test, while BANKKONTO is compared on digits
		// only.
		String unmodifiedAccount = account;
		account = account.replaceAll("[^0-9]", "");		
		if(orgnr != null){
			orgnr = orgnr.replaceAll("[^0-9]", "");
		}
		//first attempt, only lookup by account number
		try(jData sql = new jData()) {
			String query = "select leverandorid from bankkonto_leverandor where (BANKKONTO REGEXP "+buildRegexpConsiderNumbersOnlyQuery(account,true)+" or IBAN = ?)";
			Object [] params = {unmodifiedAccount};
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if(rs.first()){
				do{
					int supplierNo = sql.getPropertyint("leverandorid");
					if(supplierNo != 0){
						// Each candidate is checked with its own jData while the outer result set
						// is still being read.
						try(jData sql2 = new jData()) {
							if(orgnr == null  || orgnr.isEmpty())
								query = QUERY_NO_ORG_NO;
							else
									query = QUERY_NO_ORG_NO+ " and orgnr REGEXP "+buildRegexpConsiderNumbersOnlyQuery(orgnr, true);
							
							Object[] params2 = {supplierNo};
							ResultSet rs2 = sql2.queryPreparedStatment(query, params2);				
							if(rs2.first()){				
								return supplierNo;
							}						
						} catch (SQLException ex) {
		                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		                }				
					}
				}while(rs.next());
			}else if(orgnr != null && !orgnr.isEmpty()){
				return getLeverandorIdByOrgnr(orgnr);
			}else if(account != null && !account.isEmpty()) {
				try(jData sql3 = new jData()){
					query = "select leverandorid from bankkonto_leverandor where (BANKKONTO REGEXP "+buildRegexpConsiderNumbersOnlyQuery(account,true)+" or IBAN = ?)";
					params = new Object[] {unmodifiedAccount};
					rs = sql3.queryPreparedStatment(query, params);
					if(rs.first()){
						return sql3.getPropertyint("leverandorid");
					}
				} catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }
			}
		}catch (SQLException ex) {
          Logger.getLogger("sql").log(Level.SEVERE, null, ex);
      }
      return 0;		
	}
	
    /**
     * Returns the first supplier whose nobb_lev_nr equals the argument, or null when there is
     * none.
     */
    public static leverandorObject getLeverandorByNobbNr(String nobbnr){
        DBService s = new DBService<leverandorObject>(leverandorObject.class);
        s.addPersistentWhere("nobb_lev_nr", nobbnr,"=");
        Model[] m = s.getListFromModel();
        if(m == null || m.length == 0)
            return null;
        return (leverandorObject) m[0];
    }
    
    /**
     * Converts the int to its decimal text and delegates to the String overload.
     */
    public static leverandorObject getLeverandorByEanNr(int ean){
    	return getLeverandorByEanNr(ean+"");
    }
    
	
        /**
         * An empty or null EAN returns null before any query runs, and a missing match also
         * returns null.
         */
        public static leverandorObject getLeverandorByEanNr(String ean){
            if(null == ean || ean.isEmpty())
                return null;
            DBService s = new DBService<leverandorObject>(leverandorObject.class);
            s.addPersistentWhere("eannr", ean,"=");
            Model[] m = s.getListFromModel();
            if(m == null || m.length == 0)
                return null;
            return (leverandorObject) m[0];
    }
        
    /**
     * Resolves the id through the active-only orgnr lookup and then loads the full supplier, so a
     * passive supplier is never returned. The result is null when the lookup yields 0.
     */
    public static leverandorObject getLeverandorByOrgnr(String orgnr){
        int leverandorid = getLeverandorIdByOrgnr(orgnr);
        if(leverandorid != 0){
            DBService s = new DBService<leverandorObject>(leverandorObject.class);
            s.addPersistentWhere("leverandorid", leverandorid,"=");
            s.hente(ModelObject.DATA_EQUAL, leverandorid);
            return (leverandorObject) s.getModel();
        }
        return null;
    }

    /**
     * Same loading steps as getLeverandorByOrgnr, but the id comes from the combined account and
     * orgnr resolution.
     */
    public static leverandorObject getLeverandorByOrgnrAndAccount(String orgnr, String account){
        int leverandorid = getLeverandorIdByOrgnrAndAccount(orgnr,account);
        if(leverandorid != 0){
            DBService s = new DBService<leverandorObject>(leverandorObject.class);
            s.addPersistentWhere("leverandorid", leverandorid,"=");
            s.hente(ModelObject.DATA_EQUAL, leverandorid);
            return (leverandorObject) s.getModel();
        }
        return null;
    }

    /**
     * When no row is found, the loaded model has no db key, and the method returns null instead of
     * an empty object.
     */
    public static leverandorObject getLeverandor(int leverandorid){
        DBService s = new DBService<leverandorObject>(leverandorObject.class);
        s.hente(ModelObject.DATA_EQUAL, leverandorid);
        leverandorObject k = (leverandorObject) s.getModel();
        if(k.getDbkey() == null){
            return null;
        }else{
            return k;
        }
    }
    
    /**
     * Throws NotFoundException for null input or input without digits, because such an
     * organization number would match every ORGNR.
     */
    public static int deepGetSupplierByOrganizationNumber(String organizationNumber) throws NotFoundException{
        if(null == organizationNumber || organizationNumber.replaceAll("[^0-9]", "").isEmpty()){
            throw new NotFoundException();
        }else{
            jData sql = new jData();
            try{
                // This pattern has no ^ or $ anchors, so an ORGNR with extra digits before or
                // after the input's digits also matches. Sorting by PASSIV with limit 1 picks a
                // lower PASSIV value first.
                String query = "select LEVERANDORID from leverandor where ORGNR is not null and ORGNR REGEXP " + buildRegexpQueryWhereFromOrganiationNumber(organizationNumber)  + " "+
                               " ORDER by PASSIV "+
                               " limit 1" ;

                sql.query(query);
                if(sql.gotoFirst()){
                    return sql.getPropertyint("LEVERANDORID");                    
                }
            }finally{
                sql.close();
            }
        }
        throw new NotFoundException();
    }
    
    /**
     * Same lookup against the kunde table, returning KUNDEID. A non-null input without any digits
     * throws NotFoundException before the query runs.
     */
    public static int deepGetCustomerByOrganizationNumber(String organizationNumber) throws NotFoundException{
        if(organizationNumber != null && organizationNumber.replaceAll("[^0-9]", "").isEmpty()){
            throw new NotFoundException();
        }
        jData sql = new jData();
        try{
            String query = "select KUNDEID from kunde where ORGNR is not null and ORGNR REGEXP " + buildRegexpQueryWhereFromOrganiationNumber(organizationNumber)  + " "+
                           " ORDER by PASSIV "+
                           "limit 1" ;

            sql.query(query);
            if(sql.gotoFirst()){
                return sql.getPropertyint("KUNDEID");                    
            }
        }finally{
            sql.close();
        }

        throw new NotFoundException();
    }

    /**
     * Builds an unanchored, quoted pattern. "12 34" gives
     * '[^0-9]*1[^0-9]*2[^0-9]*3[^0-9]*4[^0-9]*', so the four digits must appear in order with only
     * non-digits between them, though other digits may come before or after. A null input returns
     * an empty string.
     */
    private static String buildRegexpQueryWhereFromOrganiationNumber(String organizationNumber) {
        if(null == organizationNumber){
            return "";
        }else{
            organizationNumber = organizationNumber.replaceAll("[^0-9]", "");
            StringBuffer buffer = new StringBuffer();
            buffer.append("'[^0-9]*");
            for(int i=0;i<organizationNumber.length();){
                buffer.append(organizationNumber.substring(i++, i));
                buffer.append("[^0-9]*");
            }
            buffer.append("'");
            return buffer.toString();
        }
    }

    /**
     * Returns true only when the KID column reads 1; any other value, or a missing supplier, gives
     * false.
     */
    public static boolean isKid(int levid){
        boolean returnv = false;
        jData jdata = new jData();
        try{
            jdata.query("select KID from leverandor where LEVERANDORID = "+levid+"");
            if(jdata.gotoFirst()){
                int i = jdata.getPropertyint("KID");
                if(i == 1){
                    returnv = true;
                }
            }			
        } finally {
        	jdata.close();
        }
        return returnv;
    }

    /**
     * Starts from true and returns false only when MOMSKODE reads 1, so a missing supplier counts
     * as true.
     */
    public static boolean isMvapliktig(int levid){
        boolean returnv = true;
        jData jdata = new jData();
        try{
            jdata.query("select MOMSKODE from leverandor where LEVERANDORID = "+levid+"");
            if(jdata.gotoFirst()){
                int i = jdata.getPropertyint("MOMSKODE");
                if(i == 1){
                    returnv = false;
                }
            }			
        } finally {
        	jdata.close();
        }
        return returnv;
    }

    /**
     * Returns 0 when the row is missing, the value is empty, or the text does not parse as an int;
     * the parse exception is swallowed.
     */
    public static int getMyndighetsrapporteringskode(int levid){
        int returnv = 0;
        jData jdata = new jData();
        try{
            jdata.query("select MYNDIGHETSRAPPORTERINGSKODE from leverandor where LEVERANDORID = "+levid+"");
            if(jdata.gotoFirst()){
                String i = jdata.getPropertyString("MYNDIGHETSRAPPORTERINGSKODE");
                if(i != null && i.length() != 0){
                    try{
                        returnv = Integer.parseInt(i);
                    }catch(Exception e){	}
                }
            }			
        } finally {
        	jdata.close();
        }
        return returnv;
    }

    /**
     * The result is always 0, whatever the update did.
     */
    public static int setMyndighetsrapporteringskode(int levid, int code){
        int returnv = 0;
        jData jdata = new jData();
        try{
            jdata.queryUpdateIntNoWarning("update leverandor set MYNDIGHETSRAPPORTERINGSKODE = "+code+"  where LEVERANDORID = "+levid+"");
        } finally {
        	jdata.close();
        }
        return returnv;
    }
    
    /**
     * Compares orgnr as an exact string, with no removal of non-digits, and includes passive
     * suppliers. The early returns inside try still run the finally block that closes jData.
     */
    public static boolean isLeverandorExist(String orgnr){
        jData jdata = new jData();
        try{
            if(orgnr == null || orgnr.length() == 0)
                return false;
            jdata.query("select leverandorid from leverandor where orgnr = '"+escapeSql(orgnr)+"'");
            if(!jdata.gotoFirst())
                return false;
        }finally{
            jdata.close();
        }
        return true;
    }

    /**
     * Binds every value as a parameter. It excludes prereg rows and rows whose art is 11 or
     * artToSkip, and returns true only when the first column of the result is 1.
     */
    public static boolean isRefNoUsedSkipArt(int levid, String bilagsnr ,int aar, int artToSkip) {
		return SqlUtil.getIntFromFirstColumn("SELECT 1 FROM reskontroposter WHERE RESKONTRONR = ? "+
                " AND REFERANSENR = ? and reskontroposter.FORINGSAAR=? and prereg=0 and art <> 11 and art <> ?", levid, bilagsnr, aar,artToSkip) == 1;
	}
    
	/**
	 * Same reference-number check as isRefNoUsedSkipArt, but with no art filter, so rows of every
	 * art count.
	 */
	public static boolean doBilagExist(int levid, String bilagsnr ,int aar){
        jData jdata = new jData();
        try{
            jdata.query("SELECT 1 FROM reskontroposter WHERE RESKONTRONR = "+levid+" "
                    + " AND REFERANSENR = '"+escapeSql(bilagsnr)+"' and reskontroposter.FORINGSAAR="+aar+" " +
                    "and prereg=0");
            if(!jdata.gotoFirst())
                return false;
        }finally{
            jdata.close();
        }
        return true;
            
        }
        
    /**
     * Returns true for any row with this id, passive or not.
     */
    public static boolean doLeverandorExist(int levid){
        jData jdata = new jData();
        try{
            jdata.query("select leverandorid from leverandor where leverandorid = "+levid+"");
            if(!jdata.gotoFirst())
                return false;
        }finally{
            jdata.close();
        }
        return true;
    }

    
   /**
    * Returns null for an empty or null varenr; otherwise it returns every varelev row with that
    * vareid.
    */
   public static List<varelevObject> getVarelevForVare(String varenr){
        if(null == varenr || varenr.length() == 0)
            return null;
        DBService s = new DBService<varelevObject>(varelevObject.class);
        s.addPersistentWhere("vareid", varenr,"=");
        return s.getResult();
    }
    
   /**
    * Returns the first varelev row for this item and supplier, or null when varenr is empty.
    */
   public static varelevObject getFirstVarelev(String varenr, int leverandorid){
       if(null == varenr || varenr.length() == 0)
           return null;
       return EntityService.getFirst(varelevObject.class, "varelev.vareid='"+escapeSql(varenr)+"' and varelev.leverandorid="+leverandorid);
   }

    /**
     * Builds a combo bound to the presentation model's leverandorid value and fills it with the
     * suppliers of the item, sorted by name. It preselects the row for the item's current
     * supplier, or index 0 when that supplier is not listed. It returns null when v is null or the
     * item has no suppliers.
     */
    public static zCombo getComboComponent(PresentationModel p, varerObject v) {
        if (v == null) {
            return null;
        }

        zCombo zcombo = new zCombo(p.getModel("leverandorid"));
        jData jdata = new jData();
        try {
            jdata.query("select varelev.LEVERANDORID as id, leverandor.NAVN as navn from varelev, leverandor where varelev.LEVERANDORID=leverandor.LEVERANDORID and varelev.VAREID='" + escapeSql(String.valueOf(v.getVareid())) + "' order by navn");
            if (jdata.gotoFirst()) {
                int sel = 0;
                int teller = 0;
                do {
                    zcombo.addUnit(new comboUnit(jdata.getPropertyint("id"), jdata.getPropertyString("navn")));
                    // If the same supplier id appears more than once, the last matching position
                    // is the one selected.
                    if (jdata.getPropertyint("id") == v.getLeverandorid()) {
                        sel = teller;
                    }
                    teller++;
                } while (jdata.gotoNext());
                zcombo.setSelectedIndex(sel);

            } else {
                return null;
            }
        } finally {
        	jdata.close();
        }
        return zcombo;
    }

    /**
     * Returns -1 when the supplier row does not exist, so callers can tell that case apart from a
     * stored id.
     */
    public static int getLeverandorbetbet(int reskoid) {
        jData jdata = new jData();
        int betbet = -1;
        try {

            jdata.query("SELECT betalingsbetid FROM leverandor  where leverandorid=" + reskoid);
            if (jdata.gotoFirst()) {
                betbet = jdata.getPropertyint("betalingsbetid");
            }
        } finally {
        	jdata.close();
        }
        return betbet;
    }


    /**
     * The fallback on a missed match is a customer id from getCustomerIdByOrgnr, looked up by
     * orgnr alone.
     */
    public static int getCustomerIdByOrgnrAndAccount(String orgnr, String account) {

		// Only a case where both arguments are null stops here; an empty orgnr together with an
		// account continues to the account-only branch.
		if(orgnr == null && account == null)
			return 0;
		
		if(account == null || account.isEmpty()){
			return getCustomerIdByOrgnr(orgnr);
        }

		if(orgnr == null || orgnr.isEmpty()){
			jData sql = new jData();
			try{
				// The account is used raw, without removing non-digits, as a substring match on
				// BANKKONTONR, and the first row returned wins.
				sql.query("select kundeid from kunde where BANKKONTONR like '%" + escapeSql(account) + "%'" );
				if(sql.gotoFirst()){
					return sql.getPropertyint("kundeid");
				}
			}finally{
				sql.close();
			}
			return 0;
		}

		//clean strings
		account = account.replaceAll("[^0-9]", "");		
		// After cleaning, the orgnr must pass OrganizationNumberInputVerifier.isValid, or the
		// method returns 0. Both columns are then matched as substrings.
		if(orgnr != null && orgnr.length() > 2){
			orgnr = orgnr.replaceAll("[^0-9]", "");
            if (OrganizationNumberInputVerifier.isValid(orgnr)) {
				jData jdata = new jData();
				try{
					jdata.query("select kundeid from kunde where orgnr like '%" + orgnr + "%' and BANKKONTONR like '%" + account + "%'");
					if (jdata.gotoFirst()) {
						return jdata.getPropertyint("kundeid");
					} else {
				  		return getCustomerIdByOrgnr(orgnr);
					}				
				}finally{
					jdata.close();
				}
            }			
		}
        return 0;		
	}

    /**
     * The local named leverandorid holds a kundeid. The result is 0 when the input has at most two
     * characters, fails isValid, or no kunde orgnr contains the digits.
     */
    private static int getCustomerIdByOrgnr(String orgnr){
		int leverandorid = 0;
		if(orgnr != null && orgnr.length() > 2){
			orgnr = orgnr.replaceAll("[^0-9]", "").trim();
            if (OrganizationNumberInputVerifier.isValid(orgnr)) {
				jData jdata = new jData();
				try{
					jdata.query("select kundeid from kunde where orgnr like '%" + orgnr + "%'" );
					if(jdata.gotoFirst()){
						leverandorid = jdata.getPropertyint("kundeid");
					}				
				}finally{
					jdata.close();
				}
            }
		}
		return leverandorid;
	}

     /**
      * Returns null when the supplier does not exist.
      */
     public static String getOrganizationNumberForSupplier(int supplierNumber){
     	jData sql = new jData();
     	try{
     		sql.query("select ORGNR from leverandor where leverandorid = " + supplierNumber);
     		if(sql.gotoFirst()){
     			return sql.getPropertyString("ORGNR");
     		}
     	}finally{
     		sql.close();
     	}
     	return null;
     }

    /**
     * Returns an empty string, not null, for ids of 0 or below and for suppliers that are not
     * found.
     */
    public static String getSupplierName(int leverandorid) {
        String navn = "";
        if(leverandorid > 0){
            jData sql = new jData();
            try{
                sql.query("select navn from leverandor where leverandorid =" + leverandorid);
                if(sql.gotoFirst()){
                    navn = sql.getPropertyString("navn");
                }
            }finally{
                sql.close();
            }
        }
        return navn;
    }

    /**
     * Returns the first payment term whose ANTALLDAGER equals days, or 0 when there is none.
     */
    public static int getBetalingsBetIdByDays(int days) {
        jData sql = new jData();
        try{
            sql.query("select betalingsbetid from betalingsbet where betalingsbet.ANTALLDAGER="+days);
            if(sql.gotoFirst()){
                return sql.getPropertyint("betalingsbetid");
            }
        }finally{
            sql.close();
        }
        return 0;
    }

     /**
      * Prefers the BBAN from the default account and falls back to its IBAN when the BBAN is null
      * or empty. Returns null when the supplier has no accounts.
      */
     public static String getBankAccount(int supplier) {
        bankkonto_leverandorObject defaultBankAccount = getDefaultBankAccount(supplier);
        if(defaultBankAccount != null){
            String bankkonto = defaultBankAccount.getBankkonto();
            if(bankkonto == null || bankkonto.isEmpty()){
                return defaultBankAccount.getIban();
            }else{
                return bankkonto;
            }
        }
        return null;
    }

    /**
     * Returns 0 when the document has no invoice row or its account id is null or 0.
     */
    public static int getBankAccountFromWfInvoice(int documentId) {
        jData sql = new jData();
        try{
            sql.query("select bankkonto_leverandor_id from wf_invoice where wf_document_id=" + documentId + " and bankkonto_leverandor_id is not null  and bankkonto_leverandor_id <> 0");
            if(sql.gotoFirst()){
                return sql.getPropertyint("bankkonto_leverandor_id");
            }
        }finally{
            sql.close();
        }
        return 0;
    }

    /**
     * Returnerer default bankkonto for leverandøren, eller første bankkonto om det ikke er satt noen default
     */
    public static bankkonto_leverandorObject getDefaultBankAccount(int leverandorid){
        bankkonto_leverandorObject first = EntityService.getFirst(bankkonto_leverandorObject.class,"LEVERANDORID = "+leverandorid+" and STANDARD = 1");
        if(first != null)
            return first;

        return EntityService.getFirst(bankkonto_leverandorObject.class,"LEVERANDORID = "+leverandorid);
    }
    
    /**
     * The LEVERANDORID filter means an account id that belongs to another supplier yields null.
     */
    public static bankkonto_leverandorObject getBankAccount(int leverandorid, int bankid){
        bankkonto_leverandorObject first = EntityService.getFirst(bankkonto_leverandorObject.class,"LEVERANDORID = "+leverandorid+" and bankkonto_leverandor_id="+bankid);
        if(first != null)
            return first;

        return null;
    }

    /**
     * Sett den angitte bankkonten som standardkonto for leverandøren, fjerner automatisk angitt standard på andre bankkontoer for denne leverandøren
     */
    public static void setDefaultBankkonto(bankkonto_leverandorObject bankkonto){
        // Only flags the in-memory object; the database is updated by the int overload, and this
        // object is not saved here.
        bankkonto.setStandard(true);        
        setDefaultBankkonto(bankkonto.getLeverandorid(), bankkonto.getBankkonto_leverandor_id());
    }

    /**
     * Sett den angitte bankkontoen til standard for den angitte leverandøren
     */
    public static void setDefaultBankkonto(int leverandorid, int bankkontoLeverandorId){
        // The order matters: clearing all of the supplier's flags first and then setting one
        // leaves exactly one standard account. Done the other way round, the second update would
        // clear the new flag. The two updates run as separate statements.
        try (jData sql = new jData()) {
            sql.updatePreparedStatment("update bankkonto_leverandor set standard = 0 where leverandorid = ?",leverandorid);
            sql.updatePreparedStatment("update bankkonto_leverandor set standard = 1 where BANKKONTO_LEVERANDOR_ID = ?",bankkontoLeverandorId);
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returnere sann hvis bankkontoen er angitt for leverandøren, og false hvis bankkonot ikke er angitt for leverandøren, eller leverandøren ikke eksisterer
     * @param supplier leverandørid
     * @param accountNumber kontonummer eller iban
     */
    public static boolean isBankAccountValidForSupplier(int supplier,
                                                        String accountNumber) {
        // Relies on -1 being the not-found result of getBankAccountIdForSupplier.
        return getBankAccountIdForSupplier(supplier, accountNumber) > -1;
    }

    /**
     * Puts the standard account first. Collections.sort is stable, so the other accounts keep the
     * order the query returned them in.
     */
    public static List<bankkonto_leverandorObject> getBankAccountsForSupplier(int leverandorid){
        List<bankkonto_leverandorObject> all = EntityService.getAll(bankkonto_leverandorObject.class, "leverandorid = "+leverandorid);
        Collections.sort(all, new Comparator<bankkonto_leverandorObject>() {
            @Override
            public int compare(bankkonto_leverandorObject o1, bankkonto_leverandorObject o2) {
                if(o1.getStandard() != o2.getStandard()){
                    return o1.getStandard()?-1:1;
                }
                return 0;
            }
        });
        return all;
    }

    /**
     * Returnerer true om strengen kan være norsk bban
     */
    public static boolean isNorwgianBBAN(String input){
        // Returns true for a trimmed input of exactly eleven digits with no other characters,
        // without checking any check digit. Any other input falls back to ModulusUtil.isMod11.
        if(input == null || input.length() == 0)
            return false;

        input = input.trim();

        String numbers = StringUtils.extractNumbers(input);
        if(numbers.length() == input.length() && numbers.length() == 11){
            return true;
        }
        
        return ModulusUtil.isMod11(input);
    }

    public static boolean isIban(String input) {
        // A modulus result of 1 counts as valid, as the IBAN check-digit rule requires a remainder
        // of 1. Inputs of four characters or fewer are rejected before the check.
        return input != null && input.length() > 4 && BankAccountField.calculateIBANModulus(input) == 1;        
    }

    /**
     * Lag nytt bankkonto for leverandør, og lagre i database. Autoarser det som er norsk bban/iban.
     */
    public static bankkonto_leverandorObject addBankAccountToSupplier(int supplierId, String accountNo, boolean standard){
        accountNo = BankAccountField.cleanBankAccountNo(accountNo);
        boolean iban = isIban(accountNo);
        boolean isNorwegianBBan = isNorwgianBBAN(accountNo);

        // Anything that fails the IBAN check is stored as a BBAN. An account goes into the IBAN
        // column only when it passes the IBAN check and also fails the BBAN check.
        if(!iban){
            isNorwegianBBan = true;
        }

        return addBankAccountToSupplier(supplierId,isNorwegianBBan?accountNo:null,isNorwegianBBan?null:accountNo,standard);
    }
            
    
    /**
     * Lag nytt bankkonto for leverandør, og lagre i database.
     */
    public static bankkonto_leverandorObject addBankAccountToSupplier(int supplierId, String bban, String iban, boolean standard){
        // A non-standard request is upgraded to standard when the supplier has no accounts yet, so
        // a supplier's first account always becomes standard. If the query fails, the flag stays
        // false.
        if(!standard){
            try (jData sql = new jData() ) {
                String query = "select 1 from bankkonto_leverandor where LEVERANDORID=?";
                Object[] params = new Object[] {supplierId};
                ResultSet rs = sql.queryPreparedStatment(query, params);
                standard = !rs.first();
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }
    	
        bankkonto_leverandorObject bankkonto = EntityService.newObject(bankkonto_leverandorObject.class);
        bankkonto.setLeverandorid(supplierId);
        bankkonto.setBankkonto(bban);
        bankkonto.setIban(iban);
        // Without an IBAN the country code is NO. Otherwise it is the IBAN's first two characters
        // upper-cased, and only if both are letters. An IBAN shorter than two characters throws
        // inside the try, and the country code is then left unset.
        if(iban == null || iban.isEmpty()){
            bankkonto.setLand_kode("NO");
        }else{
            try {
                String substring = iban.substring(0, 2).toUpperCase();
                if(substring.matches("[A-Z]{2}"))
                    bankkonto.setLand_kode(substring);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bankkonto.setBeskrivelse("Autoopprettet");        
        bankkonto.setStandard(standard);
        EntityService.save(bankkonto);
        // This runs after save because setDefaultBankkonto updates rows by the account's id. It
        // also clears the standard flag on the supplier's other accounts.
        if(standard){
        	setDefaultBankkonto(bankkonto);
        }
        return bankkonto;
    }
    
    
    /**
     * Returnerer bankkonto id for angitt leverandør
     * @param supplier leverandørid
     * @param accountNumber kontonummer eller iban
     */
    public static int getBankAccountIdForSupplier(int supplier, String accountNumber) {
        // An account matches on any of three tests: exact BANKKONTO, BANKKONTO by digits only
        // through the unquoted anchored pattern passed as a parameter, or exact IBAN. The <> ''
        // guards stop an empty input from matching blank columns. Returns -1 when nothing matches
        // or a SQLException is logged. A null accountNumber throws in the pattern builder.
        System.out.println("levid:'"+supplier+"' '"+accountNumber+"'");
        try (jData sql = new jData() ) {
            String query = "select BANKKONTO_LEVERANDOR_ID from bankkonto_leverandor where "
                    + "LEVERANDORID=? and ((BANKKONTO = ? and BANKKONTO <> '') or (BANKKONTO regexp ? and BANKKONTO <> '') or (IBAN=? and IBAN <> ''))";
            System.out.println("Regexp numbers only:"+buildRegexpConsiderNumbersOnlyQuery(accountNumber, false));
            Object[] params = new Object[] {supplier, accountNumber,buildRegexpConsiderNumbersOnlyQuery(accountNumber, false),accountNumber};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if(rs.first()){
                System.out.println("Finner: "+rs.getInt("BANKKONTO_LEVERANDOR_ID"));
                return rs.getInt("BANKKONTO_LEVERANDOR_ID");
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        System.out.println("returnerer -1");
        return -1;
    }

    /**
     * Setter en bankkonto til standard, om ingen annen er standard
     */
    public static void ensureAtLeastOneStandardAccountOnSupplier(bankkonto_leverandorObject konto){
    	try (jData sql = new jData() ) {
            String query = "select 1 from bankkonto_leverandor where " +
                    "bankkonto_leverandor.LEVERANDORID = ? and standard = 1";
            Object[] params = new Object[] {konto.getLeverandorid()};
            ResultSet rs = sql.queryPreparedStatment(query, params);            
            // Checks the database, not the passed object's flag, before making this account the
            // supplier's standard.
            if(!rs.first()){
            	setDefaultBankkonto(konto);
            }            
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }    	
    }
    
    /**
     * Finds suppliers that have accounts but none with standard = 1, and marks the lowest
     * bankkonto_leverandor_id of each as standard. A second jData, f, runs the per-supplier
     * queries so that the outer result set in d is not replaced while it is still being read.
     */
    public static void repairSupplierBankAccontDefaultStatus(){
		jData d = new jData();
		jData f = new jData();
		try{
    		d.query("Select distinct leverandorid from bankkonto_leverandor where leverandorid not in (select distinct leverandorid from bankkonto_leverandor where standard=1 )");
    		if(d.gotoFirst()){
    			do{
    				f.query("Select bankkonto_leverandor_id from bankkonto_leverandor where leverandorid = "+d.getPropertyString("leverandorid")+" order by bankkonto_leverandor_id asc limit 1");
    				if(f.gotoFirst()){
    					int bid = f.getPropertyint("bankkonto_leverandor_id");
    					f.queryUpdateInt("update bankkonto_leverandor set standard=1 where bankkonto_leverandor_id="+bid);
    					System.out.println("Reparert default på levbankkonto id "+bid);
    				}
    			}while(d.gotoNext());    			
    		}
		}finally{
			d.close();
			f.close();
		}    	
    }

    /**
     * Returns null for ids of 0 or below and for suppliers that are not found.
     */
    public static String getpakkePrefix(int leverandorid) {
        if(leverandorid > 0){
            jData sql = new jData();
            try{
                sql.query("select pakkeprefix from leverandor where leverandorid =" + leverandorid);
                if(sql.gotoFirst()){
                    return sql.getPropertyString("pakkeprefix");
                }
            }finally{
                sql.close();
            }
        }
        return null;
    }
    /**
     * Returns every varelev row linked to the supplier, with no null guard on the id.
     */
    public static List<varelevObject> getVarelevForLeverandor(int leverandor) {
        DBService<varelevObject> s = new DBService<>(varelevObject.class);
        s.addPersistentWhere("leverandorid", leverandor, "=");
        return s.getResult();
    }
    
}
