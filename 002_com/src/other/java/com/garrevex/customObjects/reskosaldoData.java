/*
 * Lists the ledger balance of each reskontro account, summed over entries whose foring is at or
 * below a YYYYPP period. The list covers customers when type is 0 and suppliers for any other
 * type, and ends with a SUM line. getAll reads type and periodeString when it builds the SQL, so
 * setType and setPeriode must run before it. While reading, getAll stores the first and last
 * order-column values in the where object as page bounds. page(2) and page(3) turn those bounds
 * into conditions, and for ordertype 1 getAll reverses the list and swaps the bounds.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.jData;

import java.math.BigDecimal;

public class reskosaldoData extends ModelObject implements ObjectData {
	public reskosaldoObject p;
	
	/**
	 * Defaults are 2005 and 12, and periodeString starts as the matching YYYYPP value until
	 * setPeriode runs.
	 */
	private int aar=2005;
	private int periode=12;
	private String periodeString=(aar*100+periode)+"";
	/**
	 * Packs year and period as aar*100+periode: aar 2010 and periode 7 give "201007". periode must
	 * stay within 0 to 99, or it carries into the year digits.
	 */
	public void setPeriode(int aar, int periode) {
		this.aar=aar;
		this.periode=periode;
		int u = aar*100;
		u+=periode;
		this.periodeString=u+"";
	}
	/**
	 * Selects the SQL: 0 uses the customer query from getSql1, and any other value uses the
	 * supplier query from getSql2.
	 */
	private int type=0;
	public void setType(int type) {
		this.type = type;
	}
	public int delete(Model m) {
		return 0;
	}

	public reskosaldoData() {
		super();
		
		this.getWhereObject().setOrderBy("reskosaldo.reskonr");		
		this.getWhereObject().setTablename("reskosaldo");
		
		
		this.p = new reskosaldoObject();
		model = new PresentationModel(p);
		((PresentationModel)model).resetChanged();

	}
	
	
	public Model getModel() {
		return p;
	}
	
	/**
	 * Keeps p in step with the current model. A model that is not a reskosaldoObject throws
	 * ClassCastException after super has already taken it.
	 */
	public void setCurrentModel(Model m) {
		super.setCurrentModel(m);
		p=(reskosaldoObject) m;
	}
	
	public void useLimit(boolean x) {
		
	}
	
	/**
	 * Reads the column aliases produced by getSql1 and getSql2 into the given object and returns
	 * that same object.
	 */
	private reskosaldoObject setDataInModel(reskosaldoObject h, jData jdata) {

			h.setReskonr(jdata.getPropertyint("RESKONR"));
			h.setNavn(jdata.getPropertyString("NAVN"));
			h.setSaldo(jdata.getPropertyBigDecimal("SALDO"));
			h.setPeriode(jdata.getPropertyString("PERIODE"));
			return h;
	}
	
	public void page(int type) {
		
		// Type 2 pages forward with "order column > last value seen" and ascending ordertype 0.
		// Type 3 pages back with "< first value seen" and ordertype 1. Any other type changes
		// nothing. The bound is always quoted as a string literal.
		if (type==2) {
		    clearWhere();
		    addWhere(getWhereObject().getOrderBy(), "'"+getWhereObject().getPageToo()+"'", ">");
		    getWhereObject().setOrdertype(0);
		}
		if (type==3) {
		    clearWhere();
		    addWhere(getWhereObject().getOrderBy(), "'"+getWhereObject().getPageFrom()+"'", "<");
		    getWhereObject().setOrdertype(1);
		}

	}
	
	
	/**
	 * Both shorter overloads end in getAll(true, limit); listener and li do not change the query
	 * below.
	 */
	public ModelList getAll() { return getAll(true);}
	public ModelList getAll(boolean listener) {
		return getAll(listener,limit);
	}

	private String join="";
	public ModelList getAll(boolean listener, int li) {		
	    BigDecimal sum = new BigDecimal("0");
		
	    String sql="";
	    if (type==0) {
	    sql = getSql1();	
	    }
	    else {
	    sql = getSql2();	        
	    }
		
		
		jData jdata = new jData();
		ModelList l = new ModelList();
		
		try {
			jdata.query(sql);
			if (jdata.gotoFirst()) {
			    
			    // The first row fixes pageFrom. The loop below overwrites pageToo on every row, so
			    // it ends as the last row's value, zero balances included.
			    getWhereObject().setPageFrom(jdata.getPropertyString(getWhereObject().getOrderBy()));
			    
				do {
					getWhereObject().setPageToo(jdata.getPropertyString(getWhereObject().getOrderBy()));
					reskosaldoObject h = new reskosaldoObject();
					setDataInModel(h, jdata);
					// dbkey takes the account number as text.
					h.dbkey=jdata.getPropertyString("reskonr");
					
					
					
					// Zero balances are left out of the list and the total. Balances 100.50, 0 and
					// -20.25 give two lines and a sum of 80.25.
					if ((h.getSaldo().compareTo(new BigDecimal( "0") )!=0) ){
					    l.setLinje(h);
					    sum=sum.add( h.getSaldo() );
					}
					
				} while (jdata.gotoNext());
				
				// Closing line with the total of all listed balances
				reskosaldoObject h = new reskosaldoObject();
				h.setReskonr(0);
				h.setNavn("SUM");
				// The sum is rounded half up to two decimals, so 10.005 becomes 10.01. The SUM
				// line is added only when the query returned rows, so an empty result gives an
				// empty list.
				h.setSaldo(sum.setScale(2,  BigDecimal.ROUND_HALF_UP));
				l.setLinje(h);

			}
		}
		finally {
			jdata.close();
		}
		
	    // For backward paging the list is reversed, which puts the SUM line first. pageFrom and
	    // pageToo are swapped back so they again hold the first and last values in display order.
	    if (this.getWhereObject().getOrdertype()==1 && this.getWhereObject().getPageFrom() != null) {
	        l.reverse();	        
	        String s = getWhereObject().getPageFrom();
	        getWhereObject().setPageFrom(getWhereObject().getPageToo());
	        getWhereObject().setPageToo(s);
	    }

		return l;
	}

	public Model[] getListFromModel(int id) {
		// Id 0 gives the balance list. Any other id goes to the inherited two-argument lookup with
		// the table "reskosaldo".
		if (id==0) return getListFromModel();
		return getListFromModel(id, getTable());
	}
	
	public  Model[] getListFromModel() {
		ModelList ml = getAll();
		// The array has the same lines as getAll, SUM line included.
		reskosaldoObject[] x = new reskosaldoObject[ml.getAntLinjer()];
		for (int i=0;i<ml.getAntLinjer();i++) {
			x[i] = (reskosaldoObject) ml.getLinjer().get(i);
		}

		return x;
	}

	public Model ny() {
		return null;
	}
	

	public boolean hente(int type, int i) {		
		return true;
	}

	
	public boolean hente(int type, String i) {
		
		return true;
	}

	public void lagreEndring() {
		

	}

	public int slett(int id) {
		// Both slett overloads return -1 without deleting anything.
		return -1;
	}
	public int slett(String id) {
		return -1;
	}
	
	public String getKey() {
	    // Reads the public constants key and table on reskosaldoObject.
	    reskosaldoObject p=(reskosaldoObject) this.p;
	    return p.key;
	}
	
	public String getTable() {
	    reskosaldoObject p=(reskosaldoObject) this.p;
	    return p.table;
	}
	public reskosaldoObject hent(int type, String id, reskosaldoObject h) {
		return null;
	}

	public boolean lagre(Model h2) {
		return false;
	}

	/**
	 * Supplier balances come from entries with reskontrotype 1. The right outer join keeps entries
	 * with no matching leverandor row, and those get a null navn. The rows are grouped per
	 * account, so periode is not aggregated.
	 */
	private String getSql2() {
	    
	    return "SELECT reskontroposter.reskontronr as reskonr, leverandor.navn, reskontroposter.foring as periode,sum(reskontroposter.belop) as saldo " 
        +"FROM leverandor "
        +"RIGHT OUTER JOIN reskontroposter ON (leverandor.leverandorid = reskontroposter.RESKONTRONR) "
        +"WHERE (reskontrotype = 1) AND (foring <= "+periodeString+") " 
	    +"group by reskontroposter.reskontronr "
        +"order by leverandor.navn ";
    } 
	
	/**
	 * Customer balances come from entries with reskontrotype 0, joined to kunde on KUNDEID. This
	 * query has the same grouping and period limit as getSql2.
	 */
	private String getSql1() {
	    
	    return "SELECT reskontroposter.reskontronr as reskonr, kunde.navn, reskontroposter.foring as periode, sum(reskontroposter.belop) as saldo "  
        +"FROM kunde " 
        +"RIGHT OUTER JOIN reskontroposter ON (kunde.KUNDEID = reskontroposter.RESKONTRONR) " 
        +"WHERE (reskontrotype = 0) AND (foring <= "+periodeString+") " 
	    + "group by reskontroposter.reskontronr "
        + "order by kunde.navn ";
    }	

}
