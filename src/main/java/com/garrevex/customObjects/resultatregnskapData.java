/*
 * Builds one level of a result-accounting tree at a time. getListFromModel reads the parent id
 * from the first persistent where entry, falling back to 0. Parents 10 to 99 list the konto rows
 * of that report group; any other parent lists kontosort children of the grouping type taken from
 * ro. Each row copies department and project from ro, gets its own listener and receives a
 * "hentet" event. At the top level a SUM row is added last. setResultatObject must be called
 * before getListFromModel, because every path dereferences ro.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.customObjects.changeListeners.resultatregnskapListener;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.SubData;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

public class resultatregnskapData  extends ModelObject implements ObjectData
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


	public resultatregnskapObject p;
	/**
	 * Report criteria supplying the grouping type, department and project; it is set only through
	 * setResultatObject.
	 */
	resultatObject ro;
	public int slett(String id) {
		return 0;
	}

	public int delete(Model m) {
		return 0;
	}

	public resultatregnskapData()
	{
		getWhereObject().setOrderBy("");
		p = new resultatregnskapObject();
		model = new PresentationModel(p);
		model.resetChanged();
		resultatregnskapListener k = new resultatregnskapListener();
		p.addPropertyChangeListener(k);
	}

	public Model getModel() {
		
		return p;
	}
	
	public void page(int type)
	{
		
	}

    public ModelList getAll()    {

        return null;
    }

    public ModelList getAll(boolean listener, int li)     {

        return null;
    }

    public Model[] getListFromModel(int id) {

		return getListFromModel();
	}

	public void setResultatObject(resultatObject ro)
	{
		this.ro = ro;
	}

    public void useLimit(boolean x)
	{
		
	}


    public ModelList getAll(boolean listener)    {

        return null;
    }

    public Model[] getListFromModel()   {
		int parent = 0;
		try{
			// An empty persistent list or a non-numeric value throws here and is caught, so parent
			// stays 0 (the top level).
			whereStatement by = getWhereObject().getPersistentWhereList().get(0);
			if (by!=null)
			{
				parent = Integer.parseInt(by.getValue());
			}
		}catch(Exception e)
		{
			// No usable parent in the persistent where list: start at the top level
		}
		// Stays null when the count query returns no row. Any exception in the try block below is
		// printed, and x is returned as far as it was filled.
		resultatregnskapObject[] x = null;
				
		int ant = 0;
		
		jData jdata = new jData();
		
		try{
			// Parents 10-99 are report groups whose children are accounts
			if (parent>=10 && parent<=99)
			{
				// The count query sizes the array exactly to the rows the second query is expected
				// to return.
				jdata.query("SELECT count(*) ant  FROM konto where rapportgruppeid="+parent);
				if (jdata.gotoFirst())
				{	 
					ant = jdata.getPropertyint("ant");
					x = new resultatregnskapObject[ant];
				}
			}else
			{
				jdata.query("SELECT count(*) ant FROM kontosort where parent = "+parent+" and type="+ro.getGruppering1());
				if (jdata.gotoFirst())
				{
					// At parent 0, four child groups give an array of 5, and the SUM row fills the
					// last slot.
					ant = jdata.getPropertyint("ant");
					// Room for the SUM line at the top level
					if (parent==0)
						ant++;
					x = new resultatregnskapObject[ant];
				}
			}
		
			if (parent>=10 && parent<=99)
			{
				// kontoid is aliased to kontosortid, so the loop below reads the same column for
				// both kinds of parent.
				jdata.query("SELECT kontoid as kontosortid, navn FROM konto where rapportgruppeid ="+parent);
			}else
			jdata.query("SELECT kontosortid, navn FROM kontosort where parent = "+parent+" and type="+ro.getGruppering1());
			if (jdata.gotoFirst())
			{
				int i = 0;
				do{
					// Each row gets its own listener, unlike resultatData, where one listener is
					// shared.
					resultatregnskapListener k = new resultatregnskapListener();
					resultatregnskapObject b = new resultatregnskapObject();
					b.setParent(parent);
					b.setAvdeling(ro.getAvdeling());
					b.setProsjekt(ro.getProsjekt());
					b.addPropertyChangeListener(k);
					b.setId(jdata.getPropertyint("KONTOSORTID"));
					b.setNavn(jdata.getPropertyString("NAVN"));
					b.setDbkey(""+jdata.getPropertyint("KONTOSORTID"));
					b.setParent(parent);
					b.setresultatObject(ro);
					// The "hentet" event goes straight to the row's listener instead of through
					// the bean's change support.
					k.propertyChange(new PropertyChangeEvent(b, "hentet", null, null));
					x[i] = b;
					i++;
				}while (jdata.gotoNext());
				if (parent==0)
				{
					resultatregnskapListener k = new resultatregnskapListener();
					resultatregnskapObject b = new resultatregnskapObject();
					b.setParent(parent);
					b.setAvdeling(ro.getAvdeling());
					b.setProsjekt(ro.getProsjekt());
					b.addPropertyChangeListener(k);
					b.setId(0);
					b.setNavn("SUM");
					// The SUM row has id 0, and its dbkey is the grouping type rather than a row
					// id.
					b.setDbkey(""+ro.getGruppering1());
					b.setParent(0);
					b.setresultatObject(ro);
					k.propertyChange(new PropertyChangeEvent(b, "hentet", null, null));
					x[i] = b;	
				}
				
			}else
			{
				// With no child rows, x is returned as allocated: zero length for most parents, or
				// one empty slot at parent 0.
				System.err.println("Ikke noe data!");		
			}
		}
		catch(Exception e)
		{
			System.err.println("Feil i resultatregnskapData:");
			e.printStackTrace();
		}		
		finally{
			jdata.close();
		}
		
		return x;
	}

    /**
     * Like the constructor, but it also fires a "new" object change with the new bean's dbkey,
     * read through the rebound presentation model.
     */
    public Model ny() {
		p = new resultatregnskapObject();
		model.setBean(p);
		model.resetChanged();
		
		resultatregnskapListener k = new resultatregnskapListener();
		p.addPropertyChangeListener(k);
		
		fireObjectChange("new", ""+this.getPresentation().getModel("dbkey").getValue());
		
		return p;	
	}
	
	public boolean hente(int type, int i) {
		return true;
	}

    public boolean hente(int type, String i)   {
        return true;
    }

    public void lagreEndring()
	{
			
	}
	
	public int slett(int id) {
		return 0;
	}
	
	
	public String getKey()
	{
		return "ID";
	}
	
	public String getTable()
	{
		return "resultatregnskap";
	}

    @Override
    public boolean lagre(Model h2) {
        return false;
    }
}
