/*
 * Sub-form that shows a grid of assortment list rows filtered by a key field of the parent data.
 * When the parent's key is "sortimentgruppeid", the constructor listens to that field; otherwise
 * it listens to "sortimentavtaleid". Each value change reloads the grid through updateGrid. For an
 * agreement key, ChechRecords first aligns the list rows with the assortment groups. It deletes
 * rows whose group no longer exists and inserts inactive rows for groups the agreement lacks.
 */
package com.garrevex.olfi.modules.kunder.sortiment;

import com.garrevex.dataObjects.sortimentlisteObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public final class formSortimentListe extends dataForm {

    /**
     * Public so the owning form can set the grid's ordering and column profile.
     */
    public dataGrid grid;
    ObjectData nydata;

    public formSortimentListe(ObjectData data) {
        super(forms_2.getForm(forms_2.form_sortimentliste), new DBService(sortimentlisteObject.class), forms_2.form_sortimentliste, forms_2.form_sortimentliste, false);
        nydata = data;
        grid = new dataGrid(new DBService(sortimentlisteObject.class), true);
        replaceComponent("PRISLISTE", grid);

        // Any other key, or a missing one, falls through to the agreement listener.
        if (nydata != null && nydata.getModel() != null && ((ObjectDataKey) nydata.getModel()).getKey() != null && ((ObjectDataKey) nydata.getModel()).getKey().equalsIgnoreCase("sortimentgruppeid")) {
            nydata.getPresentation().getModel("sortimentgruppeid").addValueChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    updateGrid(evt.getNewValue());
                }
            });
        } else {
            nydata.getPresentation().getModel("sortimentavtaleid").addValueChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    updateGrid(evt.getNewValue());
                }
            });

        }


    }

    /**
     * Does nothing for a null id or one that is not a number.
     */
    private void ChechRecords(Object avtaleid) {
        if (avtaleid == null) {
            return;
        }
        String avtaleidValue;
        try {
            // Normalises the id to plain decimal text. For example, " 007 " becomes "7", which is
            // what the SQL below uses.
            avtaleidValue = new BigDecimal(String.valueOf(avtaleid).trim()).toPlainString();
        } catch (NumberFormatException e) {
            return;
        }
        jData jdata = new jData();
        jData jdata2 = new jData();
        jData jdata3 = new jData();
        try {
            // a counts all assortment groups and b counts this agreement's rows. Syncing runs only
            // when they differ, for example 5 groups against 4 rows.
            int a = 0;
            int b = 0;
            jdata.query("select count(*) as ant from sortimentgruppe");//Hvor mange totalt i gruppen
            if (jdata.gotoFirst()) {
                a = jdata.getPropertyint("ant");
            }
            jdata.query("select count(*) as ant from sortimentliste where " + ((ObjectDataKey) nydata.getModel()).getKey() + " = " + avtaleidValue);//Hvor mange for denne avtalen
            if (jdata.gotoFirst()) {
                b = jdata.getPropertyint("ant");
            }
            if (a != b) {//Stemmer ikke lengre
                // Orphan rows are searched across all agreements, not just the current one.
                jdata.query("select \tsortimentliste.SORTIMENTGRUPPEID AS id,\n"
                        + "\tsortimentliste.SORTIMENTAVTALEID as id2  from sortimentliste where sortimentliste.SORTIMENTGRUPPEID not in (select sortimentgruppeid from sortimentgruppe)");
                if (jdata.gotoFirst()) {
                    do {//Slett records som ikke lengre finnes
                        // The delete runs on a separate handle so jdata's result set stays intact
                        // while it is walked.
                        jdata2.queryUpdateInt("DELETE FROM sortimentliste WHERE SORTIMENTGRUPPEID = " + jdata.getPropertyint("id") + " and SORTIMENTAVTALEID = " + jdata.getPropertyint("id2"));
                    } while (jdata.gotoNext());
                }
                // An agreement id of "0" gets orphans removed but no new rows, comparing the raw
                // value's text.
                if (!(avtaleid + "").equalsIgnoreCase("0")) {
                    jdata3.query("select * from sortimentgruppe where sortimentgruppeid not in ( select SORTIMENTGRUPPEID from sortimentliste where SORTIMENTAVTALEID=" + avtaleidValue + ")");
                    if (jdata3.gotoFirst()) {
                        do {//Legg til nye records
                            // New rows start with AKTIV set to 0. jdata is free for the insert
                            // because the loop walks jdata3.
                            jdata.queryUpdateInt("INSERT INTO sortimentliste (SORTIMENTAVTALEID,SORTIMENTGRUPPEID,AKTIV) VALUES(" + avtaleidValue + "," + jdata3.getPropertyString("sortimentgruppeid") + ",0)");
                        } while (jdata3.gotoNext());
                    }
                }
            }


        } finally {
            jdata.close();
            jdata2.close();
            jdata3.close();
        }
    }

    /**
     * For an agreement key, the rows are synced before the filter is reset and the grid reloaded. Errors are only
     * printed, so the grid may show stale data.
     */
    private void updateGrid(Object id) {
        try {

            System.out.println("Hente data for: " + id);
            
            if (!"sortimentgruppeid".equalsIgnoreCase(((ObjectDataKey) nydata.getModel()).getKey())) {
                ChechRecords(id);
            }
            // Clearing first keeps exactly one key filter, since added filters would otherwise
            // stack up on each change.
            grid.getObjectData().clearPersistentWhere();
            grid.getObjectData().addPersistentWhere(((ObjectDataKey) nydata.getModel()).getKey(), id + "", "=");
            grid.UpdateGrid();
        } catch (Exception e) {
            System.err.println("Feil i grid: " + e);
        }

    }
}
