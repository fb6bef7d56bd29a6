/*
 * Form for editing varefifo entries whose innkjopstatus is above 1, paired with a read-only grid
 * that lists the same entries. Selecting a grid row loads that entry into the form, and the OK
 * button passes the current entry to oppdaterAutoInnkjop, reloads the form and refreshes the grid.
 * The grid and the form use separate DBService instances that carry the same filter.
 */
package com.garrevex.olfi.modules.innkjop;

import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AutoInnkjop extends dataForm implements ContextPopupMenuListener {

    dataGrid grid = null;
    JButton ok = null;
    DBService gd = null;

    public AutoInnkjop() {


        super(forms_2.getForm(forms_2.form_autoinnkjop), new DBService(varefifoObject.class), forms_2.form_autoinnkjop, forms_2.form_autoinnkjop, false);
        DBService griddb = new DBService<>(varefifoObject.class);

        // Both queries keep only entries with innkjopstatus > 1, so the form and the grid cover
        // the same set.
        griddb.addPersistentWhere("innkjopstatus", "1", ">");
        data.addPersistentWhere("innkjopstatus", "1", ">");

        grid = new dataGrid(griddb);
        grid.setReadOnly(true);

        try {
            // These fields are shown but cannot be edited in this form.
            getComponent("VARENAVN").setEnabled(false);
            getComponent("VAREID").setEnabled(false);
            getComponent("REGDATO").setEnabled(false);
            ok = getJButton("OK");

            ok.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    lagreFifo();
                }
            });
            // Pressing Enter while OK has focus triggers the save.
            UiUtils.enterPressesWhenFocused(ok);
        } catch (Exception e) {
        }
        // Each change in the grid selection asks setObject to load the chosen entry into the form.
        grid.t.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                setObject();
            }
        });
        replaceComponent("GRID", grid);
        forste();
    }

    @Override
    public void activate() {
        // The grid is refreshed on every activation so that changes made elsewhere are shown.
        grid.UpdateGrid();
        super.activate();
    }

    private void lagreFifo() {

        oppdaterAutoInnkjop.oppdater((varefifoObject) data.getModel());

        try {
            // The changed flag is cleared before the reload, after the entry has been passed on
            // for update.
            data.getPresentation().resetChanged();
            data.hente(0, "");
        } catch (Exception e) {
        }
        grid.UpdateGrid();

    }

    /**
     * Key of the entry last loaded from the grid; starts as "" so the first selection always
     * loads.
     */
    private String siste = "";

    private void setObject() {
        varefifoObject o = (varefifoObject) grid.t.getSelectedObject();
        // Repeated selection events for the same row, compared by key ignoring case, do not reload
        // the form.
        if (o != null && !siste.equalsIgnoreCase(o.getDbkey())) {
            siste = o.getDbkey();
            data.hente(4, siste);
        }

    }

    public void popupClicked(ContextPopupEvent evt) {
        if (evt.getCommand().equals("delete")) {
        }
    }
}
