/*
 * Builds the rows of a result report for one level of an account hierarchy. getListFromModel takes
 * the parent id from the first persistent where-clause and counts the children to size an array.
 * It then reads them from konto for parents 10 to 99, or from kontosort filtered by parent and the
 * selection's gruppering1. Each row is a resultatregnskapObject tied to the resultatObject given
 * through setResultatObject, which must be set before loading because ro is read for every row.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.customObjects.changeListeners.resultatregnskapListener;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;

public class resultatregnskapData extends ModelObject implements ObjectData {
    public resultatregnskapObject p;
     /**
      * Selection bean that supplies gruppering1, department, project and periods to every loaded
      * row; it is null until setResultatObject is called.
      */
     resultatObject ro;

    public int slett(String id) {
        return 0;
    }

    public int delete(Model m) {
        return 0;
    }

    public resultatregnskapData() {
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



    public void page(int type) {

    }

    public ModelList getAll() {
        return null;
    }

    public ModelList getAll(boolean listener, int li) {
        return null;
    }

    public Model[] getListFromModel(int id) {
        return getListFromModel();
    }


    public void setResultatObject(resultatObject ro) {
        this.ro=ro;
    }

    public void useLimit(boolean x) {
    }

    public ModelList getAll(boolean listener) {
        return null;
    }

    public Model[] getListFromModel() {
        // parent stays 0 when the where list is empty, its first entry is null or its value is not
        // an integer, because every failure here is swallowed; 0 means the top level, which also
        // gets a SUM row.
        int parent = 0;
        try {
            whereStatement by = (whereStatement) getWhereObject().getPersistentWhereList().get(0);
            if(by!=null) {
                parent = Integer.parseInt(by.getValue());
            }
        } catch (Exception e) {
        }
        resultatregnskapObject[] x = null;
        int ant = 0;
        jData jd = new jData();

        try {
            // parents 10-99 are report groups; their rows come straight from the accounts
            if(parent>9&&parent<100) {
                // The count only sizes the array before the rows are read, so the count query and
                // the row query must use the same filter.
                jd.query("SELECT count(*) ant  FROM konto where rapportgruppeid="+parent);
                if(jd.gotoFirst()) {
                    ant = jd.getPropertyint("ant");
                    x = new resultatregnskapObject[ant];
                }
            } else {
                jd.query("SELECT count(*) ant FROM kontosort where parent = "+parent+" and type="+ro.getGruppering1());
                if(jd.gotoFirst()) {
                    ant = jd.getPropertyint("ant");
                    // The top level reserves one extra slot for the SUM row added after the loop;
                    // for example, 4 kontosort children give an array of 5.
                    if(parent==0) { ant++; }
                    x = new resultatregnskapObject[ant];
                }
            }
            if(parent>9&&parent<100) {
                // Aliasing kontoid as kontosortid lets the loop below read both result shapes
                // through the same KONTOSORTID column.
                jd.query("SELECT kontoid as kontosortid, navn FROM konto where rapportgruppeid =" + parent);
            } else {
                jd.query("SELECT kontosortid, navn FROM kontosort where parent = " + parent+" and type="+ro.getGruppering1());
            }
            if (jd.gotoFirst()) {
                int i = 0;
                do {
                    resultatregnskapListener k = new resultatregnskapListener();

                    resultatregnskapObject b = new resultatregnskapObject();

                    b.setParent(parent);
                    b.setAvdeling(ro.getAvdeling());
                    b.setProsjekt(ro.getProsjekt());
                    b.addPropertyChangeListener(k);
                    b.setId(jd.getPropertyint("KONTOSORTID"));
                    b.setNavn(jd.getPropertyString("NAVN"));
                    b.setDbkey("" + jd.getPropertyint("KONTOSORTID"));
                    b.setParent(parent);
                    // Copies periodefra, periodetil and aarfra from ro and subscribes the row to
                    // ro, so later changes to those fields and to department or project flow into
                    // the row.
                    b.setresultatObject(ro);


                    // Calls the row's listener directly with a hentet event once every field is
                    // set, instead of waiting for a real property change.
                    k.propertyChange(new java.beans.PropertyChangeEvent(b,"hentet",null,null));
                    x[i] = b;
                    i++;
                } while (jd.gotoNext());
                // After the loop, i points at the reserved slot; the SUM row has id 0 and carries
                // ro's gruppering1 as its dbkey instead of a kontosort id.
                if (parent == 0) {
                    resultatregnskapListener k = new resultatregnskapListener();

                    resultatregnskapObject b = new resultatregnskapObject();

                    b.setParent(parent);
                    b.setAvdeling(ro.getAvdeling());
                    b.setProsjekt(ro.getProsjekt());
                    b.addPropertyChangeListener(k);
                    b.setId(0);
                    b.setNavn("SUM");
                    b.setDbkey("" + ro.getGruppering1());
                    b.setParent(0);
                    b.setresultatObject(ro);
                    k.propertyChange(new java.beans.PropertyChangeEvent(b,"hentet",null,null));
                    x[i] = b;
                }
            } else {
                // With no rows, the caller gets whatever the count produced: an empty array, or at
                // the top level an array with one null slot, because the SUM row is added only
                // when rows exist.
                System.err.println("Ikke noe data!");
            }

        } catch (Exception e) {
            System.err.println("Feil i resultatregnskapData:");
            e.printStackTrace();
        } finally {
            jd.close();
        }
        // The result may be null or hold null slots when a query or a row setup failed.
        return x;
    }

    public Model ny() {
        p = new resultatregnskapObject();
        model.setBean(p);
        model.resetChanged();
        resultatregnskapListener k = new resultatregnskapListener();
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
