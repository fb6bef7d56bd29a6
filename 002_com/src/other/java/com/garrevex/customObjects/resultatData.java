/*
 * Keeps one report-selection bean, a resultatObject, behind a JGoodies PresentationModel so that a
 * form can bind to its properties. The constructor and ny() take the same steps in the same order:
 * they create the bean, point the model at it, reset the changed state, and attach the shared
 * listener k. ny() also announces the fresh bean through fireObjectChange, passing its dbkey.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.customObjects.changeListeners.resultatListener;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;

public class resultatData extends ModelObject implements ObjectData {
    public resultatObject p;
    public int slett(String id) {
        return 0;
    }
    public resultatData() {
        getWhereObject().setOrderBy("");
        p = new resultatObject();
        model = new PresentationModel(p);
        model.resetChanged();
        p.addPropertyChangeListener(k);

    }

    public int delete(Model m) {
        return 0;
    }

    public Model getModel() {
        return p;
    }



    public void page(int type) {

    }

    public ModelList getAll() {
        return null;
    }

    public ModelList getAll(boolean listener, int li) {
        return null;
    }

    public void useLimit(boolean x) {
    }

    public Model[] getListFromModel(int id) {
        return getListFromModel();
    }

    public ModelList getAll(boolean listener) {
        return null;
    }

    public Model[] getListFromModel() {
        return null;
    }

    /**
     * The field initializer runs before the constructor body, so k already exists when the
     * constructor attaches it; ny() attaches this same instance to every new bean.
     */
    resultatListener k = new resultatListener();

    public Model ny() {
        p = new resultatObject();
        model.setBean(p);
        // Clears the model's changed state after the bean swap, so the model starts clean for the
        // new bean.
        model.resetChanged();
        p.addPropertyChangeListener(k);

        fireObjectChange("new", "" + getPresentation().getModel(p.PROPERTYNAME_dbkey).getValue());

        return p;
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
        return 0;
    }

    /**
     * key and table are static in resultatObject, so these return the same strings whichever bean
     * is current.
     */
    public String getKey() {
        return p.key;
    }

    public String getTable() {
        return p.table;
    }

    public boolean lagre(Model bean) {
      return false;
  }
}
