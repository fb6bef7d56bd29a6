/*
 * Shows reskontroposter rows in a read-only grid ordered by betalt. Double-clicking a row opens a
 * new main panel listing the kontoposter with the same bilagsnr and foringsaar. A context-menu
 * action finds the stathode invoice with fakturanr equal to the row's referansenr and kundeid
 * equal to its reskontronr, then shows an invoice copy report if one is produced.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

import net.sf.jasperreports.engine.JasperPrint;

public class formReskontroPosterSporring extends dataForm {

    public Action fakturakopiTilSkjerm = new AbstractAction("Fakturakopi til skjerm") {

        {
            putValue(SHORT_DESCRIPTION, "Åpne fakturakopi");
        }

        public void actionPerformed(ActionEvent evt) {
            // The action works on the grid's selected row, so it relies on data being set, which
            // the constructor does before adding the menu entry.
            reskontroposterObject o = (reskontroposterObject) data.t.getSelectedObject();
            DBService sd = new DBService(stathodeObject.class);
            sd.addPersistentWhere("fakturanr", "" + o.getReferansenr(), "=");
            sd.addPersistentWhere("kundeid", "" + o.getReskontronr(), "=");
            sd.hente(ModelObject.DATA_FIRST, null);
            // A null dbkey after fetching the first match means no invoice header was found, and
            // nothing is shown.
            if (((ObjectDataKey) sd.getModel()).getDbkey() != null) {
                try {
                    JasperPrint p = FakturaKopi.getFakturakopi((stathodeObject) sd.getModel());
                    // The report is shown only if it exists and has at least one page.
                    // NotFoundException is logged, not shown to the user.
                    if (p != null && p.getPages().size() != 0) {
                        reportUtil.showReport(getThis(), p, "Fakturakopi");
                    }
                } catch (NotFoundException ex) {
                    Logger.getLogger(formReskontroPosterSporring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    };

    /**
     * Exposed through getkontoposterData, so other code works with this same service and its
     * filter.
     */
    DBService kd = new DBService(reskontroposterObject.class);

    private dataGrid data;

    public formReskontroPosterSporring() {
        this(true);
    }

    public formReskontroPosterSporring(boolean sporring) {
        super("ReskontroposterSporring", "ReskontroposterSporring", true);

        // Adds a persistent filter that keeps only rows whose model key column equals "0".
        kd.addPersistentWhere(((ObjectDataKey) kd.getModel()).getKey(), "0", "=");
        kd.setOrderBy("betalt");
        data = new dataGrid(kd, true);
        data.setVisualizeBigDecimalZeroValues(false);
        data.t.addMouseListener(new MouseListener());
        data.setReadOnly(true);
        // The selection bar (useUtvalg) is turned on only in query mode, which the no-argument
        // constructor chooses.
        if (sporring) {
            data.top.useUtvalg();
        }
        // The form's panel contents are replaced by this single grid.
        tpanel.removeAll();
        tpanel.add(data);
        data.t.getMouseMenu().addMouseMenu(fakturakopiTilSkjerm);
    }

    public DBService getkontoposterData() {
        return kd;
    }

    public dataGrid getdataGrid() {
        return data;
    }

    private class MouseListener extends MouseAdapter {

        @Override
        public synchronized void mouseClicked(MouseEvent evt) {
            try {
                // Only double (or more) clicks act. Single clicks are left to the table.
                if (evt.getClickCount() >= 2) {
                    Point p = evt.getPoint();
                    tableView v = (tableView) evt.getSource();
                    int row = v.rowAtPoint(p);
                    reskontroposterObject o = (reskontroposterObject) v.getObject(row);
                    dataForm d = new dataForm("Jalla", "Kontoposter, bilagsnr: " + o.getBilagsnr());
                    DBService g = new DBService(kontoposterObject.class);
                    g.addPersistentWhere("bilagsnr", "" + o.getBilagsnr(), "=");
                    g.addPersistentWhere("foringsaar", "" + o.getForingsaar(), "=");
                    // The second grid keeps both filters as persistent conditions. UpdateGrid
                    // loads its rows only after the new panel is installed as the main panel.
                    dataGrid gr = new dataGrid(g, true, false);
                    gr.setReadOnly(true);
                    d.add(gr);
                    d.setSuperForm(getMainForm(), null);
                    getMainForm().setNewMainPanel(null, d);
                    gr.UpdateGrid();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
