/*
 * Produces account balance lists for the customer or supplier ledger, cumulative up to a cutoff
 * period. setType picks the ledger and setPeriode the cutoff, and both must be set before getAll.
 * getAll runs the matching SQL, keeps accounts with a non-zero balance, adds a rounded SUM line
 * and records the first and last order-column values in the where object. page turns those
 * recorded bounds into next-page or previous-page conditions, and getAll reverses a descending
 * page afterwards. getListFromModel copies the result of getAll into an array.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.SubData;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class reskosaldoData extends ModelObject implements ObjectData
{
	private List<SubData> subdata = new ArrayList<SubData>();
	public void addSubData(SubData s)
	{
		subdata.add(s);
	}
	public List<SubData> getSubData()
	{
		return subdata;
	}
	/**
	 * These defaults are used when setPeriode is never called; periodeString is then built from
	 * them as yyyypp.
	 */
	private int aar = 2005;
	private int periode = 12;
    /**
     * Field initializers run in order, so aar and periode are already set when this is built.
     */
    private String periodeString = (aar*100+periode)+"";
	/**
	 * 0 selects the customer SQL in getAll; any other value selects the supplier SQL.
	 */
	private int type = 0;
	
	public void setType(int type)
	{
		this.type = type;
	}
		
	/**
	 * The cutoff is compared as foring <= yyyypp. A period above 99 spills into the year:
	 * setPeriode(2006, 100) gives 200700.
	 */
	public void setPeriode(int aar, int periode)
	{
		this.aar = aar;
		this.periode = periode;
        // Period as yyyypp, e.g. 200512
        int u = aar*100;
        u+=periode;
        periodeString = u+"";
	}
	
	/**
	 * Current row bean; setCurrentModel keeps it in step with the base class's current model.
	 */
	public reskosaldoObject p;
	public int delete(Model m) {
		return 0;
	}

	public reskosaldoData()
	{
        getWhereObject().setOrderBy("reskosaldo.reskonr");
        getWhereObject().setTablename("reskosaldo");
		p = new reskosaldoObject();
		model = new PresentationModel(p);
		model.resetChanged();
	}

	public Model getModel() {

		return p;
	}
	
	public void setCurrentModel(Model m)
	{
		super.setCurrentModel(m);
		// m must be a reskosaldoObject, or this cast throws ClassCastException.
		p = (reskosaldoObject)m;
	}
	
	public void useLimit(boolean x)
	{
		
	}
	
	/**
	 * Reads the uppercase forms of the reskonr, navn, saldo and periode aliases used in both SQL
	 * builders.
	 */
	private reskosaldoObject setDataInModel(reskosaldoObject h, jData jdata)
	{
		h.setReskonr(jdata.getPropertyint("RESKONR"));
		h.setNavn(jdata.getPropertyString("NAVN"));
		h.setSaldo(jdata.getPropertyBigDecimal("SALDO"));
        h.setPeriode(jdata.getPropertyString("PERIODE"));
		return h;
	}



	
	/**
	 * Type 2 (next page) asks for order-column values after pageToo, the last value seen, in
	 * ascending order. Type 3 (previous page) asks for values before pageFrom in descending order
	 * (ordertype 1). Any other type leaves the conditions as they are.
	 */
	public void page(int type)
	{
		
		
		if (type==2)
		{
			clearWhere();
			// The bound is wrapped in single quotes, so the order column is compared as text.
			addWhere(getWhereObject().getOrderBy(), "'"+getWhereObject().getPageToo()+"'" , ">");
			getWhereObject().setOrdertype(0);
		}
		if (type==3)
		{
			clearWhere();
			addWhere(getWhereObject().getOrderBy(), "'"+getWhereObject().getPageFrom()+"'" , "<");
			getWhereObject().setOrdertype(1);
				
		}
	}
    public ModelList getAll()
	{
		return getAll(true);
	}
	
	public ModelList getAll(boolean listener)
	{
		
		// limit comes from the ModelObject base class.
		return getAll(listener, limit);
	}
	
	
	
	
	
	private String join = "";

    /**
     * The RIGHT OUTER JOIN keeps postings with no matching customer, and those groups get a null
     * navn. The balance sums every posting up to the cutoff, so it is cumulative rather than for
     * one period.
     */
    private String getSql1()   {

        String sql = "SELECT reskontroposter.reskontronr as reskonr, kunde.navn, reskontroposter.foring as periode, sum(reskontroposter.belop) as saldo FROM " +
                "kunde RIGHT OUTER JOIN " +
                "reskontroposter ON (kunde.KUNDEID = reskontroposter.RESKONTRONR) " +
                "WHERE (reskontrotype = 0) AND (foring <= "+periodeString+") ";
            sql += "group by reskontroposter.reskontronr ";
            sql += "order by kunde.navn ";

        return sql;
    }

    /**
     * Supplier counterpart of getSql1: reskontrotype 1, joined to leverandor on leverandorid.
     */
    private String getSql2()   {

        String sql = "SELECT reskontroposter.reskontronr as reskonr, leverandor.navn, reskontroposter.foring as periode," +
                    "sum(reskontroposter.belop) as saldo " +
                "" +
                "FROM " +
                "leverandor RIGHT OUTER JOIN " +
                "reskontroposter ON (leverandor.leverandorid = reskontroposter.RESKONTRONR) " +
                "WHERE (reskontrotype = 1) AND (foring <= "+periodeString+") ";
            sql += "group by reskontroposter.reskontronr ";
            sql += "order by leverandor.navn ";


        return sql;
    }


    public ModelList getAll(boolean listener, int li)
	{
        BigDecimal sum = new BigDecimal("0");
		String sql = "";
        // type 0 is customer ledger, otherwise supplier ledger
        if (type==0)
            sql = getSql1();
        else
            sql = getSql2();
		
		jData jdata = new jData();
		ModelList l = new ModelList();
		
		try{
			jdata.query(sql);
			
			if (jdata.gotoFirst())
			{
				getWhereObject().setPageFrom(jdata.getPropertyString(getWhereObject().getOrderBy()));
				
				
				do{
					getWhereObject().setPageToo(jdata.getPropertyString(getWhereObject().getOrderBy()));
					reskosaldoObject h = new reskosaldoObject();
					setDataInModel(h, jdata);
					// dbkey is set to the account number, which matches getKey.
					h.dbkey = jdata.getPropertyString("reskonr");

                    // Only accounts with a non-zero balance are listed
                    if (h.getSaldo().compareTo(new BigDecimal("0"))!=0)   {
                        l.setLinje(h);
                        sum = sum.add(h.getSaldo());
                    }

				}while (jdata.gotoNext());

                // Closing total line
                reskosaldoObject h = new reskosaldoObject();
                // The SUM line uses account 0 and is added only when the query returned rows; an
                // empty result gives a list with no SUM line.
                h.setReskonr(0);
                h.setNavn("SUM");
                // The total is rounded half up to two decimals, so 1234.565 becomes 1234.57.
                h.setSaldo(sum.setScale(2, BigDecimal.ROUND_HALF_UP));
                l.setLinje(h);
			}
			
		}finally{
			jdata.close();
		}
		// A descending previous-page fetch is flipped back into ascending order, and the bounds
		// are swapped so pageFrom again holds the smallest value. The SUM line is reversed with
		// the rows and ends up first.
		if (getWhereObject().getOrdertype()==1 && getWhereObject().getPageFrom()!=null)
		{
			l.reverse();
			String tmp1 = getWhereObject().getPageFrom();
			getWhereObject().setPageFrom(getWhereObject().getPageToo());
			getWhereObject().setPageToo(tmp1);
		}
		return l;
	}
	
	public Model[] getListFromModel(int id)
	{
		// id 0 gives the full balance list; any other id goes to the base class's two-argument
		// lookup on table reskosaldo.
		if (id==0)
			return getListFromModel();
		else
			return getListFromModel(id, getTable());
	}

	
	public Model[] getListFromModel()
	{
		ModelList ml = getAll();
		reskosaldoObject[] x = new reskosaldoObject[ml.getAntLinjer()];
		for (int i = 0;i<ml.getAntLinjer();i++)
		{
			x[i] = (reskosaldoObject)ml.getLinjer().get(i);
		}
		return x;
	}

	public Model ny() {


		return null;
	}

	public boolean hente(int type,int i) {

        return true;
	}
	public boolean hente(int type,String i) {

        return true;	
	}
	
	public void lagreEndring()
	{
			
	}
	
	public int slett(int id) {

		return -1;
	}
	public int slett(String id) {
		
		return -1;
	}
	
	
	
	public String getKey()
	{
		// Matches the reskonr alias the queries produce.
		return "reskonr";
	}
	
	public String getTable()
	{
		return "reskosaldo";
	}

	public reskosaldoObject hent(int type, String id, reskosaldoObject h) {
		return null;
	}


    public boolean lagre(Model h2)   {

        return false;
    }



}
