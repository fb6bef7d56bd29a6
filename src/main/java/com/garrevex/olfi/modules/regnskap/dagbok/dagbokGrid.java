/*
 * Shows, in a read-only grid, the journal lines whose loginid matches the logged-in user. Enter or
 * the popup menu loads the selected line into the owning formDagbok for editing. Other actions
 * open the distribution template dialog, change the period of the selected lines, or delete them.
 * Only the period change and the deletion reload the grid.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.regnskap.forms.fordelingsmal;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapEndrePeriode;
import com.garrevex.olfi.modules.regnskap.nydagbok.BilagGridPopupMenu;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

public class dagbokGrid extends dataGrid {

    formDagbok form;

    public dagbokGrid(formDagbok f) {

        super(new DBService(dagbokObject.class), false);
        form = f;
        t.setEditable(false);
        // The filter is persistent, so every reload stays limited to the current user's lines. The
        // id is quoted as a string literal.
        d.addPersistentWhere("loginid", "'" + Workbench.getUser().getSelgerid() + "'", "=");
        setReverseData(true);
        getTable(false);
        new BilagGridPopupMenu(this);
        UpdateGrid();
        // Any exception from endre is dropped, so the key event still reaches the adapter's own
        // handling.
        t.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                try {
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        endre();
                    }
                } catch (Exception e) {
                }
                super.keyPressed(evt);
            }
        });
    }

    public dagbokObject getFirstRow() {
        return (dagbokObject) t.getObject(0);
    }

    public void fordelingsmal() {
        dagbokObject m = (dagbokObject) t.getSelectedObject();
        if (m != null) {
            fordelingsmal fmal = new fordelingsmal(m, this);
            fmal.showDialogInCenter();
        }
    }

    public void endrePeriode() {
        if (t.getSelectedObjects() != null) {
            formRegnskapEndrePeriode ocr = new formRegnskapEndrePeriode(t.getSelectedObjects());
            ocr.showDialog();
            refresh();
        }
    }

    /**
     * Copies every bean property of the selected line into the form's existing data0 object, so
     * the form keeps editing the same bean instance it is bound to.
     */
    public void endre() {
        if (getSelectedObject() != null) {
            dagbokObject datatOc = getSelectedObject();
            dagbokObject datatO = form.data0;
            datatO.setRefnrreskontroposterid(-1);
            try {
                BeanUtils.copyProperties(datatO, datatOc);
            } catch (InvocationTargetException ex) {
            } catch (IllegalAccessException ex) {
            }
            // Whatever value the copy brought over, refnrreskontroposterid ends as 0.
            datatO.setRefnrreskontroposterid(0);
            // dbkey is set explicitly after the copy so the form targets the selected row's
            // record.
            datatO.setDbkey(datatOc.getDbkey());
            // When a side's type is 2, its account number is also written into that side's ledger
            // number. For example, debet type 2 with account 10500 gives debetreskontronr 10500.
            // form.data0 below is this same datatO object.
            if (datatO.getDebettype() == 2) {
                int b = datatO.getDebetkontonr();
                datatO.setDebetreskontronr(b);
            }
            if (form.data0.getKredittype() == 2) {
                int b = form.data0.getKreditkontonr();
                datatO.setKreditreskontronr(b);
            }
            // The form is rebound to the bean, then its line panel is rebuilt. The series id is
            // recomputed from the copied year and art.
            form.getPresentation().setBean(datatO);
            form.linjePanel.rebuild();
            form.sistSerie = regnskapUtil.getBilagsNrSerieId(datatO.getAar(), datatO.getArt());
        }
    }

    /**
     * Deletes each selected row by dbkey. An exception stops the loop at the failing row, but the
     * grid reloads either way.
     */
    public void slette() {
        Model[] models = t.getSelectedObjects();
        try {
            DBService d = new DBService<dagbokObject>(dagbokObject.class);
            for (int i = 0; i < models.length; i++) {
                dagbokObject o = (dagbokObject) models[i];
                d.slett(o.getDbkey());
            }
        } catch (Exception e) {
        }
        refresh();
    }

    @Override
    public void refresh() {
        UpdateGrid();
    }

    public dagbokObject getSelectedObject() {
        if (t.getSelectedObject() != null) {
            return (dagbokObject) t.getSelectedObject();
        } else {
            return null;
        }
    }
}
