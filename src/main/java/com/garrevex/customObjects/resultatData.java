/*
 * Holds the criteria bean (resultatObject) for the result report inside a presentation model, with
 * a resultatListener attached. ny swaps in a fresh bean, rebinds the model, attaches the same
 * listener again and fires a "new" object change that carries the bean's dbkey.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.customObjects.changeListeners.resultatListener;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.SubData;

import java.util.ArrayList;
import java.util.List;

public class resultatData extends ModelObject implements ObjectData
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
	
	
	public resultatObject p;
	public int slett(String id) {
		return 0;
	}

	public int delete(Model m) {
		return 0;
	}

	public resultatData()
	{
		getWhereObject().setOrderBy("");
		p = new resultatObject();
		model = new PresentationModel(p);
		model.resetChanged();
        // Field initializers run before the constructor body, so k, declared further down, is
        // already set here.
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

    public void useLimit(boolean x)
	{
		
	}
	public Model[] getListFromModel(int id) {

		return getListFromModel();
	}

    public ModelList getAll(boolean listener)    {

        return null;
    }

    public Model[] getListFromModel()   {

        return null;
	}

    /**
     * A single listener instance is shared by the first bean and by every bean that ny creates.
     */
    resultatListener k = new resultatListener();

	public Model ny() {
		p = new resultatObject();
		// setBean rebinds the existing presentation model, so the value models already handed out
		// now follow the new bean.
		model.setBean(p);
		model.resetChanged();
		
		p.addPropertyChangeListener(k);
		
		// dbkey is read through the presentation model after setBean, so it belongs to the new
		// bean.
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
		return "periodefra";
	}
	
	public String getTable()
	{
		return "form_resultat";
	}

    @Override
    public boolean lagre(Model h2) {
        return false;
    }
}
