/*
 * Builds a balance listing from ledger postings, one row per entry of konto, kunde or leverandor,
 * followed by a closing Sum row. Callers set the filter state first: setPeriod, setParameters,
 * setType and setDimansjoner only store values in fields. getListFromModel then reads those
 * fields, runs seven per-id aggregate queries into hashtables, walks the master list and combines
 * the sums into each row. The constructor binds a fresh saldoregnskapObject to a
 * PresentationModel, and ny swaps a new bean into that same model; most other ObjectData
 * operations here return fixed values.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.SubData;

import java.util.ArrayList;
import java.util.List;

public class saldoregnskapData extends ModelObject implements ObjectData {

    /**
     * Bean currently bound to the presentation model; getModel returns it and ny replaces it.
     */
    public saldoregnskapObject       p;

    resultatObject ro;

    /**
     * Entries gathered by addSubData; getSubData hands back this same list instance rather than a
     * copy.
     */
    private List<SubData> subdata = new ArrayList<SubData>();

    @Override
	public void addSubData(SubData s)
    {
        subdata.add(s);
    }

    @Override
	public List<SubData> getSubData()
    {
        return subdata;
    }

    @Override
	public int slett(String id){return 0;}

    @Override
	public int delete(com.jgoodies.binding.beans.Model m){return 0;}

    public saldoregnskapData()
    {
        getWhereObject().setOrderBy("");
        p = new saldoregnskapObject();
        // The model wraps p, so p must be created before this line; resetChanged makes the new
        // bean start unmodified.
        model = new PresentationModel(p);
        model.resetChanged();
    }

    @Override
	public com.jgoodies.binding.beans.Model getModel()
    {
        return p;
    }

    @Override
    public com.jgoodies.binding.beans.Model[] getListFromModel(int id)
    {
    	// The id is ignored; each call rebuilds the whole listing from the current filter fields.
    	return getListFromModel();
    }

    public void page(int type)
    {

    }

    @Override
	public void useLimit(boolean x)
    {

    }
    @Override
	public ModelList getAll()
    {
        return null;
    }

    public void setResultatObject(resultatObject ro)
    {
        this.ro = ro;
    }

    @Override
	public ModelList getAll(boolean listener)
    {
        return null;
    }

    @Override
	public ModelList getAll(boolean listener,int li)
    {
        return null;
    }

    /**
     * Period parts are kept as strings because the queries build their bounds by concatenation;
     * for example, aar followed by a fra of 03 gives the literal aar03.
     */
    String aar = "2005";
    String fra = "08";
    String til = "12";

    /**
     * Display and sign options read in getListFromModel: nullsaldo shows every row,
     * nullsaldoiperioden shows rows with activity, and negate flips the stored signs.
     */
    boolean nullsaldo = false;
    boolean nullsaldoiperioden = false;
    boolean negate = false;

    public void setParameters(boolean nullsaldo,boolean nullsaldoiperioden,boolean negate)
    {
        this.nullsaldo = nullsaldo;
        this.nullsaldoiperioden = nullsaldoiperioden;
        this.negate = negate;

    }
    /**
     * Integer copies of the period, written onto every row the listing produces.
     */
    int iax = 0;
    int pfrax = 0;
    int ptilx = 0;
    /**
     * Selects the source: 0 reads kontoposter and konto; 1 and 2 read reskontroposter with
     * reskontrotype 0 or 1, and kunde or leverandor. Any other value issues none of the queries.
     */
    private int utvalgtype = 0;

    public void setType(int type)
    {
        this.utvalgtype = type;
    }

    /**
     * Extra conditions appended to every ledger query; each part starts with " and ", so nothing
     * is added when no dimension range is set.
     */
    String dimensjonSql = "";

    /**
     * Builds one range condition per dimension column and joins them with " and ". Example:
     * avdelingfra "10", avdelingTil "" and the rest empty give " and AVDELING >= '10' ".
     */
    public void setDimansjoner(String avdelingfra,String avdelingTil,String prosjektFra,String prosjektTil,String dim1fra,String dim1til,String dim2fra,String dim2til)
    {
        String SSQL = "";
        SSQL = addTool(SSQL,sqlTool(avdelingfra, avdelingTil, "AVDELING"));
        SSQL = addTool(SSQL,sqlTool(prosjektFra, prosjektTil, "PROSJEKT"));
        SSQL = addTool(SSQL, sqlTool(dim1fra, dim1til, "DIMENSJON1"));
        SSQL = addTool(SSQL, sqlTool(dim2fra, dim2til, "DIMENSJON2"));
        dimensjonSql = SSQL;
    }

    /**
     * Appends result prefixed with " and ", or returns sql unchanged when result is null or empty.
     * Example: addTool("", "X >= '1' ") returns " and X >= '1' ".
     */
    public static String addTool(String sql,String result)
    {
        if(result==null || result.length() == 0)
              return sql;
        sql = sql + " and " +  result;
        return sql;
    }
     /**
      * Turns an optional from/to pair into a quoted comparison: both present give a closed range,
      * one present gives a one-sided bound, and neither gives an empty string. Example: fra "A",
      * til "B" on field X gives "X >= 'A' and X <= 'B' ".
      */
     public static String sqlTool(String fra, String til, String field)
    {
        // Escape quotes so the values stay inside the SQL string literals
        if (fra != null)
            fra = fra.replace("'", "''");
        if (til != null)
            til = til.replace("'", "''");
        String ssql = "";
        if (fra != null && fra.length() != 0)
        {
            if (til != null && til.length() != 0)
            {
                ssql = field + " >= '" + fra + "' and " + field + " <= '" + til + "' ";
            }
            else
            {
                ssql = field + " >= '" + fra + "' ";
            }
        }
        else
        if (til != null && til.length() != 0)
        {
            ssql = field + " <= '" + til + "' ";
        }
        return ssql;
    }

    /**
     * Pads single-digit periods to two characters so aar+fra compares as one number. Example: pfra
     * 3 and ptil 12 give fra "03" and til "12".
     */
    public void setPeriod(int aar , int pfra , int ptil)
    {
        this.aar = aar+"";
        this.fra = pfra+"";
        this.til = ptil+"";
        iax = aar;
        pfrax = pfra;
        ptilx = ptil;
        if(fra.length()==1)
            fra= "0"+fra;
        if(til.length()==1)
            til = "0"+til;
    }

    /**
     * Each ledger query sums belop per id into one hashtable. The master query then drives one row
     * per id, and that row looks its sums up by the id's string form.
     */
    @Override
	public Model[] getListFromModel()
    {

            com.garrevex.dataObjects.utils.ModelList l = new com.garrevex.dataObjects.utils.ModelList();

            // Running totals over the visible rows only, used for the Sum row.
            java.math.BigDecimal sumib = new java.math.BigDecimal("0.00");
            java.math.BigDecimal suming = new java.math.BigDecimal("0.00");
            java.math.BigDecimal sumutg = new java.math.BigDecimal("0.00");
            java.math.BigDecimal sumdebet = new java.math.BigDecimal("0.00");
            java.math.BigDecimal sumkredit = new java.math.BigDecimal("0.00");
            java.math.BigDecimal sumsaldo = new java.math.BigDecimal("0.00");

            // Hashtables keyed by id string. inng holds the periods after 00 and before fra; debet
            // holds amounts >= 0 within fra..til; kredit holds negative amounts within fra..til;
            // utg holds periods 01 through til; ib holds everything before period 01; ibr holds
            // period 00 only.
            java.util.Hashtable inng = new java.util.Hashtable();
            java.util.Hashtable saldo = new java.util.Hashtable();
            java.util.Hashtable debet = new java.util.Hashtable();
            java.util.Hashtable kredit = new java.util.Hashtable();
            java.util.Hashtable utg = new java.util.Hashtable();
            java.util.Hashtable ib = new java.util.Hashtable();
            java.util.Hashtable ibr = new java.util.Hashtable();

            // One jData is reused for every query in turn and is closed in the finally block, even
            // when a query throws.
            com.garrevex.db.jData jdata = new com.garrevex.db.jData();

            try
            {
                // Example with fra "03": the bounds are > aar00 and < aar03, so periods 01 and 02
                // of the year are counted, and period 00 and earlier years are left out.
                if(utvalgtype==0)
                    jdata.query("SELECT kontoid , sum(belop) sum FROM kontoposter  WHERE  AVVIKENDE_foring < "+aar+""+fra+"  and AVVIKENDE_foring > "+aar+"00 "+dimensjonSql+" group by kontoid");
                else
                if(utvalgtype==1 || utvalgtype==2)
                    jdata.query("SELECT reskontronr as kontoid , sum(belop) as sum FROM reskontroposter  WHERE  reskontrotype = "+(utvalgtype-1)+" and foring < "+aar+""+fra+"  and foring > "+aar+"00 "+dimensjonSql+" group by reskontronr");
                // Rows whose sum is null are skipped, so a missing key means no postings, and the
                // row code treats it as no addition.
                if(jdata.gotoFirst())
                {
                    do{
                        if(jdata.getPropertyBigDecimal("sum")!=null)
                            inng.put(jdata.getPropertyString("kontoid"), jdata.getPropertyBigDecimal("sum"));
                    }while(jdata.gotoNext());
                }

                if(utvalgtype==0)
                    jdata.query("SELECT kontoid , sum(belop) sum FROM kontoposter  WHERE  AVVIKENDE_foring >= "+aar+""+fra+" and AVVIKENDE_foring <= "+aar+""+til+" "+dimensjonSql+" group by kontoid");
                else
                if(utvalgtype==1 || utvalgtype==2)
                    jdata.query("SELECT reskontronr as kontoid , sum(belop) sum FROM reskontroposter  WHERE   reskontrotype = "+(utvalgtype-1)+" and foring >= "+aar+""+fra+" and foring <= "+aar+""+til+" "+dimensjonSql+" group by reskontronr");
                    if(jdata.gotoFirst())
                    {
                        do{
                            if(jdata.getPropertyBigDecimal("sum")!=null)
                                saldo.put(jdata.getPropertyString("kontoid"), jdata.getPropertyBigDecimal("sum"));
                        }while(jdata.gotoNext());
                    }
                //Debet

                if(utvalgtype==0)
                    jdata.query("SELECT kontoid , sum(belop) sum FROM kontoposter  WHERE belop >= 0 and AVVIKENDE_foring >= "+aar+""+fra+" and AVVIKENDE_foring <= "+aar+""+til+" "+dimensjonSql+" group by kontoid");
                else
                if(utvalgtype==1 || utvalgtype==2)
                    jdata.query("SELECT reskontronr as kontoid , sum(belop) sum FROM reskontroposter  WHERE  belop >= 0 and  reskontrotype = "+(utvalgtype-1)+" and foring >= "+aar+""+fra+" and foring <= "+aar+""+til+" "+dimensjonSql+" group by reskontronr");
                    // The debet condition is belop >= 0 over the same fra..til range, so zero
                    // amounts fall here and not in kredit.
                    if(jdata.gotoFirst())
                    {
                        do{
                            if(jdata.getPropertyBigDecimal("sum")!=null)
                                debet.put(jdata.getPropertyString("kontoid"), jdata.getPropertyBigDecimal("sum"));
                        }while(jdata.gotoNext());
                    }
                //Kredit

                if(utvalgtype==0)
                    jdata.query("SELECT kontoid , sum(belop) sum FROM kontoposter  WHERE belop < 0 and AVVIKENDE_foring >= "+aar+""+fra+" and AVVIKENDE_foring <= "+aar+""+til+" "+dimensjonSql+" group by kontoid");
                else
                if(utvalgtype==1 || utvalgtype==2)
                    jdata.query("SELECT reskontronr as kontoid , sum(belop) sum FROM reskontroposter  WHERE  belop < 0 and  reskontrotype = "+(utvalgtype-1)+" and foring >= "+aar+""+fra+" and foring <= "+aar+""+til+" "+dimensjonSql+" group by reskontronr");
                    // Negative amounts in fra..til go to kredit; for any id, debet plus kredit
                    // covers every posting in the range.
                    if(jdata.gotoFirst())
                    {
                        do{
                            if(jdata.getPropertyBigDecimal("sum")!=null)
                                kredit.put(jdata.getPropertyString("kontoid"), jdata.getPropertyBigDecimal("sum"));
                        }while(jdata.gotoNext());
                    }

            //Saldo til

                if(utvalgtype==0)
                    jdata.query("SELECT kontoid , sum(belop) sum FROM kontoposter  WHERE AVVIKENDE_foring >= "+aar+"01 and AVVIKENDE_foring  <= "+aar+""+til+"  "+dimensjonSql+" group by kontoid");
                else
                if(utvalgtype==1 || utvalgtype==2)
                    jdata.query("SELECT reskontronr as kontoid , sum(belop) sum FROM reskontroposter  WHERE   reskontrotype = "+(utvalgtype-1)+" and foring >= "+aar+"01 and foring  <= "+aar+""+til+" "+dimensjonSql+" group by reskontronr");
                    // Runs from period 01 through til, which leaves out period 00; the row code
                    // adds the opening balance back separately.
                    if(jdata.gotoFirst())
                    {
                        do{
                            if(jdata.getPropertyBigDecimal("sum")!=null)
                                utg.put(jdata.getPropertyString("kontoid"), jdata.getPropertyBigDecimal("sum"));
                        }while(jdata.gotoNext());
                    }

            //BegynnelsesBalanse

                if(utvalgtype==0)
                    jdata.query("SELECT kontoid , sum(belop) sum FROM kontoposter  WHERE AVVIKENDE_foring < "+aar+"01  "+dimensjonSql+" group by kontoid");
                else
                if(utvalgtype==1 || utvalgtype==2)
                    jdata.query("SELECT reskontronr as kontoid , sum(belop) sum FROM reskontroposter  WHERE  reskontrotype = "+(utvalgtype-1)+" and foring < "+aar+"01 "+dimensjonSql+" group by reskontronr");
                    // Everything before period 01 of the year, so this covers all earlier years
                    // plus the year's period 00; it is used as the opening balance when
                    // resultatbalanse is 1.
                    if(jdata.gotoFirst())
                    {
                        do{
                            if(jdata.getPropertyBigDecimal("sum")!=null)
                                ib.put(jdata.getPropertyString("kontoid"), jdata.getPropertyBigDecimal("sum"));
                        }while(jdata.gotoNext());
                    }

            //BegynnelsesBalanse

                if(utvalgtype==0)
                    jdata.query("SELECT kontoid , sum(belop) sum FROM kontoposter  WHERE AVVIKENDE_foring = "+aar+"00 "+dimensjonSql+"  group by kontoid");
                else
                if(utvalgtype==1 || utvalgtype==2)
                    jdata.query("SELECT reskontronr as kontoid , sum(belop) sum FROM reskontroposter  WHERE reskontrotype = "+(utvalgtype-1)+" and foring = "+aar+"00 "+dimensjonSql+" group by reskontronr");
               // Only period 00 of the year; used as the opening balance when resultatbalanse is
               // not 1.
               if(jdata.gotoFirst())
                {
                    do{
                        if(jdata.getPropertyBigDecimal("sum")!=null)
                            ibr.put(jdata.getPropertyString("kontoid"), jdata.getPropertyBigDecimal("sum"));
                    }while(jdata.gotoNext());
                }


           
                // kunde and leverandor rows get a constant resultatbalanse of 1, so they always
                // take their opening balance from ib.
                if(utvalgtype==0)

                     jdata.query("SELECT kontoid, navn,resultatbalanse FROM konto order by kontoid");
                else
                if(utvalgtype==1)
                     jdata.query("SELECT kundeid as kontoid, navn, 1 as resultatbalanse FROM kunde order by kundeid");
                else
                if(utvalgtype==2)
                     jdata.query("SELECT leverandorid as kontoid, navn, 1 as resultatbalanse FROM leverandor order by leverandorid");

                int i = 0;
                if(jdata.gotoFirst())
                {
                    do
                    {

                        saldoregnskapObject c = new saldoregnskapObject();
                        c.setPeriodefra(pfrax);
                        c.setPeriodetil(ptilx);
                        c.setAarfra(iax);
                        c.setId(jdata.getPropertyint("kontoid"));
                        c.setNavn(jdata.getPropertyString("navn"));
                        // The row type is the resultatbalanse value, which also picks ib or ibr
                        // below.
                        c.setType(jdata.getPropertyint("resultatbalanse"));
                        
                        // aktivitet counts signs of movement or a balance, and utgaaendeSaldo
                        // counts a non-zero closing balance; the visibility test below reads both.
                        int aktivitet = 0;
                        int utgaaendeSaldo = 0;

                        // If neither ib nor ibr has the id, the row keeps its 0.00 default, so the
                        // later add calls never see null.
                        if(jdata.getPropertyint("resultatbalanse")==1)
                        {


                            if (ib.get(c.getId()+"")!=null )
                            {
                                java.math.BigDecimal b = (java.math.BigDecimal)ib.get(c.getId()+"");
                               if(negate) b = b.negate();
                                c.setIb(b);
                                if(b.compareTo(new java.math.BigDecimal("0"))!=0)
                                {
                                }
                            }
                        }
                        else
                        {
                            if (ibr.get(c.getId()+"")!=null )
                            {
                                java.math.BigDecimal b = (java.math.BigDecimal)ibr.get(c.getId()+"");
                                if(negate) b = b.negate();
                                c.setIb(b);
                                if(b.compareTo(new java.math.BigDecimal("0"))!=0)
                                {
                                }
                            }
                        }
                        // Opening plus movement before the period. Example: ib 100 and inng 40
                        // give inngaaende 140, or with negate, ib -100 and inng -40 give -140.
                        if (inng.get(c.getId()+"")!=null )
                        {
                            java.math.BigDecimal b = (java.math.BigDecimal)inng.get(c.getId()+"");
                            if(negate) b = b.negate();
                            b = b.add(c.getIb());
                            c.setInngaaende(b);
                            if(b.compareTo(new java.math.BigDecimal("0"))!=0)
                            {
                            }
                        }
                        else
                            c.setInngaaende(c.getIb());

                        // Closing balance is ib plus movement from period 01 through til. A
                        // non-zero result counts as both activity and a closing balance; a zero
                        // result leaves both counters unchanged.
                        if (utg.get(c.getId()+"")!=null )
                        {
                            java.math.BigDecimal b = (java.math.BigDecimal)utg.get(c.getId()+"");
                            if(negate) b = b.negate();
                            b = b.add(c.getIb());
                            c.setUtgaaende(b);
                            if(b.compareTo(new java.math.BigDecimal("0"))!=0)
                            {
                                utgaaendeSaldo++;
                                aktivitet++;
                            }

                        }
                        else
                        {
                            c.setUtgaaende(c.getIb());
                            if(c.getIb().compareTo(new java.math.BigDecimal("0"))!=0)
                            {
                                utgaaendeSaldo++;
                                aktivitet++;
                            }
                        }

                        // Any debet or kredit entry counts as activity, even if the sums are zero.
                        if (debet.get(c.getId()+"")!=null || kredit.get(c.getId()+"")!=null)
                        {
                            java.math.BigDecimal b = new java.math.BigDecimal("0");
                            java.math.BigDecimal b2 = new java.math.BigDecimal("0");
                            if (debet.get(c.getId()+"")!=null )
                                b = (java.math.BigDecimal)debet.get(c.getId()+"");
                            if (kredit.get(c.getId()+"")!=null )
                                b2 = (java.math.BigDecimal)kredit.get(c.getId()+"");

                            
                            // saldo is taken before the sign changes, so negate does not affect
                            // it. Example: debet 50 and kredit -20 give saldo 30 and kredit 20;
                            // with negate, debet is -50 and kredit -20 while saldo stays 30.
                            java.math.BigDecimal saldomekk = b.add(b2);
                            b2 = b2.negate();

                            
                            aktivitet++;
                            if(b.compareTo(new java.math.BigDecimal("0"))!=0)
                            {
                                
                            }
                            if(negate){
                                b = b.negate();
                                b2 = b2.negate();
                            }
                            c.setSaldo(saldomekk);
                            c.setKredit(b2);
                            c.setDebet(b);
                        }


                        // Decide whether the line is shown, based on the zero-balance options
                        boolean visLinje = false;
                        // With both options off, only rows with a non-zero closing balance are
                        // shown. nullsaldoiperioden also shows rows with any activity, and
                        // nullsaldo shows every row. Example: a row with zero closing but postings
                        // in range is hidden by default and shown with nullsaldoiperioden.
                        if(nullsaldoiperioden)
                        {
                            if(aktivitet!=0)
                                visLinje = true;
                        }
                        if(nullsaldo)
                            visLinje = true;
                        if(!nullsaldo && !nullsaldoiperioden)
                        {
                            if(utgaaendeSaldo!=0)
                                visLinje = true;
                        }
                        if(visLinje)
                        {
                            l.setLinje(c);
                            i++;
                            // Totals add only shown rows; every amount on a row is non-null
                            // because the bean defaults each one to 0.00.
                            sumib = sumib.add(c.getIb());
                            suming = suming.add(c.getInngaaende());
                            sumutg = sumutg.add(c.getUtgaaende());
                            sumdebet = sumdebet.add(c.getDebet());
                            sumkredit = sumkredit.add(c.getKredit());
                            sumsaldo = sumsaldo.add(c.getSaldo());
                        }
                        
                    }while(jdata.gotoNext());
                }
            }
            catch (Exception e ) { e.printStackTrace(); }
            finally
            {
                jdata.close();
            }
            // The Sum row is added after whatever rows were collected, also when an exception cut
            // the loop short.
            saldoregnskapObject g = new saldoregnskapObject();
            g.setNavn("Sum");
            g.setIb(sumib);
            g.setInngaaende(suming);
            g.setUtgaaende(sumutg);
            g.setDebet(sumdebet);
            g.setKredit(sumkredit);
            g.setSaldo(sumsaldo);
            l.setLinje(g);

            // Copies the collected rows, Sum last, into a typed array for the caller.
            saldoregnskapObject x[] =  new saldoregnskapObject[l.getAntLinjer()];
                for (int i = 0; i < l.getAntLinjer(); i++)
                 {
                    x[i] = (saldoregnskapObject)l.getLinjer().get(i);
                 }
            return x;

    }

    @Override
	public Model ny()
    {
        // Binds a fresh bean to the existing model instead of creating a new model, so anything
        // attached to model stays attached.
        p = new saldoregnskapObject();
        model.setBean(p);
        model.resetChanged();
        return p;
    }

    @Override
	public boolean hente(int type,int i)
    {
        return true;
    }

    @Override
	public boolean hente(int type,String i)
    {
        return true;
    }

    public void lagreEndring()
    {

    }

    @Override
	public boolean lagre(com.jgoodies.binding.beans.Model h2)
    {
        return false;
    }

    @Override
	public int slett(int id)
    {return 0;}

    public String getKey()
    {
        // Same key and table name as the constants in saldoregnskapObject.
        return "ID";
    }

    @Override
	public String getTable()
    {
        return "saldobalanseregnskap";
    }

}
