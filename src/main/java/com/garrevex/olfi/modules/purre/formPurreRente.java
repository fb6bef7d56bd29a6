/*
 * Lists purreObject rows in five read-only grids on a tabbed pane, one grid per purrenivaa value
 * from 0 to 4; the first four show only rows with utskrevet = 0. Context menus on the grids call
 * popupClicked, which deletes rows, zeroes their interest fields, or moves rows between levels 3
 * and 4, also setting the level on the linked reskontroposter row. Each action then reloads only
 * the grids whose contents it changed. Buttons run PurreGrunnlag.testForDelete and reload every
 * grid, print reports through the static print methods, and call PurreGrunnlag.skrivUt only after
 * the user approves the printout.
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.purreObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.OpenCustomer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JButton;

public final class formPurreRente extends dataForm implements ContextPopupMenuListener {

    /**
     * These grids are shared by the constructor's listeners and by popupClicked, which reads each
     * grid's selection and reloads it after a change.
     */
    dataGrid anmodningGrid,  purreGrid,  inkassoGrid, iinkassoGrid, ovfiinkassoGrid;
    
    JButton generer, oppdater, skriv, inkassoliste;
    JideTabbedPane tab = new JideTabbedPane();

    private ContextPopupMenu popupMenu=null; // denne menyen benyttes for listen "Betalingsanmodning"
    private ContextPopupMenu popupMenuInkasso=null;
    private ContextPopupMenu popupMenuInkasso2=null;
    private ContextPopupMenu popupMenu2=null; // denne menyen benyttes for listen "Purrenota"
    private ContextPopupMenu popupMenu3=null; // denne menyen benyttes for listen "Inkassovarsel"

    public formPurreRente() {
        //opprett en dataform, hent riktig xml formatfil(ny riktig tabbednavn), pk for denne
        super(forms_2.getForm(forms_2.form_purre), new DBService(purreObject.class), forms_2.form_purre, forms_2.form_purre, false);

        // Components named in the form layout are swapped by name; TAB becomes the tabbed pane
        // that receives the five grids further down.
        replaceComponent("TABELLPX1", new JButton());
        replaceComponent("TAB",tab);

        // anmodning grid
        DBService car = new DBService(purreObject.class);
        // Each grid gets its own DBService, so the filters added here stay on this grid and do not
        // carry over to the next one.
        car.addPersistentWhere("purrenivaa", "0", "=");
        car.addPersistentWhere("utskrevet", "0", "=");
        anmodningGrid = new dataGrid(car);
        anmodningGrid.setReadOnly(true);
        
        // purre grid
        car = new DBService(purreObject.class);
        car.addPersistentWhere("purrenivaa", "1", "=");
        car.addPersistentWhere("utskrevet", "0", "=");
        purreGrid = new dataGrid(car);
        purreGrid.setReadOnly(true);

        // inkassovarsel grid
        car = new DBService(purreObject.class);
        car.addPersistentWhere("purrenivaa", "2", "=");
        car.addPersistentWhere("utskrevet", "0", "=");
        inkassoGrid = new dataGrid(car);
        inkassoGrid.setReadOnly(true);

        // inkasso grid
        car = new DBService(purreObject.class);
        car.addPersistentWhere("purrenivaa", "3", "=");
        car.addPersistentWhere("utskrevet", "0", "=");
        iinkassoGrid = new dataGrid(car);
        iinkassoGrid.setReadOnly(true);

        // overført til inkasso grid
        car = new DBService(purreObject.class);
        // Unlike the other four grids, this one has no utskrevet filter, so it shows level 4 rows
        // whether they have been printed or not.
        car.addPersistentWhere("purrenivaa", "4", "=");
        ovfiinkassoGrid = new dataGrid(car);
        ovfiinkassoGrid.setReadOnly(true);

        // The command strings given to addMenuItem must match the strings popupClicked compares
        // against, or the menu item does nothing.
        popupMenuInkasso = new ContextPopupMenu("PurreTable");
        popupMenuInkasso.setOwner(this);
        popupMenuInkasso.addMenuItem("overfortilinkassoliste", "Overf\u00f8r til 'overf\u00f8rt til inkasso'");
        iinkassoGrid.t.addMouseListener(popupMenuInkasso);

        popupMenuInkasso2 = new ContextPopupMenu("PurreTable");
        popupMenuInkasso2.setOwner(this);
        popupMenuInkasso2.addMenuItem("overfortilinkassoliste2", "Tilbakef\u00f8r til inkasso");
        ovfiinkassoGrid.t.addMouseListener(popupMenuInkasso2);


        popupMenu = new ContextPopupMenu("PurreTable");
        popupMenu.setOwner(this);
        popupMenu.addMenuItem("Slettanmodning", "Slette fra purreliste");
        // The interest-removal item is added only when the company's getRentepaabetalt is false,
        // so in that case no sletternte command can be sent.
        if (!Workbench.getFirma().getRentepaabetalt()) {
            popupMenu.addMenuItem("sletternte1", "Fjern renteberegning");
        }
        anmodningGrid.t.addMouseListener(popupMenu);

        // This menu is built here but attached to purreGrid further down, after the customer entry
        // has been added to the level 3 menu.
        popupMenu2 = new ContextPopupMenu("PurreTable2");
        popupMenu2.setOwner(this);
        popupMenu2.addMenuItem("Slettpurre", "Slette fra purreliste");
        if (!Workbench.getFirma().getRentepaabetalt()) {
            popupMenu2.addMenuItem("sletternte2", "Fjern renteberegning");
        }

        // This entry sits in the level 3 menu and reads the selection from iinkassoGrid; it does
        // nothing when no row is selected there.
        popupMenuInkasso.add(new OpenCustomer(0, this) {

            @Override
            public void actionPerformed(ActionEvent e) {

                purreObject d;
                d = (purreObject) iinkassoGrid.t.getSelectedObject();
                if (d == null) {
                    return;
                }

                // The customer id must be set before the inherited action runs, because that
                // action works on whichever id was set last.
                setCustomerId(d.getKundeid());
                super.actionPerformed(e);
            }
        });

        purreGrid.t.addMouseListener(popupMenu2);
        popupMenu3 = new ContextPopupMenu("PurreTable3");
        popupMenu3.setOwner(this);
        popupMenu3.addMenuItem("Slettinkasso", "Slette fra purreliste");
        if (!Workbench.getFirma().getRentepaabetalt()) {
            popupMenu3.addMenuItem("sletternte3", "Fjern renteberegning");
        }
        inkassoGrid.t.addMouseListener(popupMenu3);


        // legg til
        tab.add("Betalingsanmodning", anmodningGrid);
        tab.add("Purrenota", purreGrid);
        tab.add("Inkassovarsel", inkassoGrid);
        tab.add("Inkasso", iinkassoGrid);
        tab.add("Overf\u00f8rt til Inkasso", ovfiinkassoGrid);

        generer = getJButton("NYTTFORSLAG");
        generer.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs PurreGrunnlag.testForDelete, then reloads all five grids, since rows may
                // have changed level or been removed.
                PurreGrunnlag.testForDelete();
                anmodningGrid.UpdateGrid();
                purreGrid.UpdateGrid();
                inkassoGrid.UpdateGrid();
                iinkassoGrid.UpdateGrid();
                ovfiinkassoGrid.UpdateGrid();
            }
        });

        oppdater = getJButton("OPPDATER");
        oppdater.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                
            }
        });

        inkassoliste = getJButton("INKASSO");
        inkassoliste.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    reportViewer rep = new reportViewer();
                    // Opens the inkassoliste report with an empty second argument and an empty
                    // parameters object.
                    rep.vis("inkassoliste", "", 1, new parameters());
                } catch (Exception ex) {
                }
            }
        });

        skriv = getJButton("SKRIVPURRENOTA");
        skriv.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // The new due dates are written and the letters printed before the dialog appears.
                // Only a YES answer leads to skrivUt and to reloading the first three grids.
                formPurreRente.skrivutPurrebrev();

                ZDialog dialog = Messages.getGodkjenneUtskrift();
                dialog.showDialog();
                if (dialog.getResult() == ZDialog.YES) {
                    PurreGrunnlag.skrivUt();
                    //oppdaterer vindu
                    anmodningGrid.UpdateGrid();
                    purreGrid.UpdateGrid();
                    inkassoGrid.UpdateGrid();
                }
            }
        });

        JButton skriv2 = getJButton("SKRIVPURRELISTE");
        skriv2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                formPurreRente.skrivutPurreliste();

            }
        });

        // Loads every grid once the filters and menus are in place; forste() is called last, after
        // this loading.
        anmodningGrid.UpdateGrid();
        purreGrid.UpdateGrid();
        inkassoGrid.UpdateGrid();
        iinkassoGrid.UpdateGrid();
        ovfiinkassoGrid.UpdateGrid();

        this.forste();
    }

    /**
     * Skriver ut purrelisten for alle purringer som ikke er skrevet ut, opp til purrenivå 2.
     */
    public static void skrivutPurreliste() {
        try {
            reportQue q = new reportQue();
            // The filter matches unprinted rows with level 0, 1 or 2, which are the rows shown in
            // the first three tabs.
            q.addReport(reportUtil.purreliste, "WHERE (purre.utskrevet = 0) and purre.PURRENIVAA <= 2", 3);
            q.printReport();
        } catch (Exception ex) {
        }
    }

    /**
     * Setter nytt forfall ut fra firmaets purrebetalingsbet på alle rader i tabellen purre,
     * og skriver deretter ut purrebrev for de som ikke er skrevet ut.
     */
    public static void skrivutPurrebrev() {
        jData jdata = new jData();
        try {
            // The UPDATE has no WHERE clause, so every purre row gets the new due date, printed or
            // not. For example, with getPurrebetalingsbet of 14, PURREFORFALL becomes 14 days
            // after the moment of the update. The finally block closes jdata even when the update
            // throws, and the exception still leaves the method.
            jdata.queryUpdateInt("UPDATE purre SET PURREFORFALL = ADDDATE(now()," + Workbench.getFirma().getPurrebetalingsbet() + ")");
        } finally {
            jdata.close();
        }

        try {
            reportQue q = new reportQue();
            // This filter has no PURRENIVAA limit, so letters cover unprinted rows at every level,
            // including 3 and 4.
            q.addReport(reportUtil.purrebrev, "WHERE (purre.utskrevet = 0)", 3);

            q.printReport();
        } catch (Exception ex) {
        }

    }

    
    @Override
    public void popupClicked(ContextPopupEvent evt) {

        // Each command is checked on its own and needs a non-null selection in its grid. Moving to
        // level 4 reloads both inkasso grids, so the rows leave the Inkasso tab and appear under
        // Overført til Inkasso.
        if (evt.getCommand().equals("overfortilinkassoliste") && iinkassoGrid.t.getSelectedObjects() != null) {
            ovfInkasso(iinkassoGrid.t.getSelectedObjects(), 4);
            iinkassoGrid.UpdateGrid();
            ovfiinkassoGrid.UpdateGrid();
        }
        
        // This is the reverse move: it sets level 3, and both grids are reloaded.
        if (evt.getCommand().equals("overfortilinkassoliste2") && ovfiinkassoGrid.t.getSelectedObjects() != null) {
            ovfInkasso(ovfiinkassoGrid.t.getSelectedObjects(), 3);
            iinkassoGrid.UpdateGrid();
            ovfiinkassoGrid.UpdateGrid();
        }

        // Delete and interest-removal commands reload only the grid they came from, because the
        // rows do not change level.
        if (evt.getCommand().equals("Slettanmodning") && anmodningGrid.t.getSelectedObjects() != null) {
            slette(anmodningGrid.t.getSelectedObjects());
            anmodningGrid.UpdateGrid();
        }

        if (evt.getCommand().equals("sletternte1") && anmodningGrid.t.getSelectedObjects() != null) {
            sletterente(anmodningGrid.t.getSelectedObjects());
            anmodningGrid.UpdateGrid();
        }

        if (evt.getCommand().equals("Slettpurre") && purreGrid.t.getSelectedObjects() != null) {
            slette(purreGrid.t.getSelectedObjects());
            purreGrid.UpdateGrid();
        }

        if (evt.getCommand().equals("sletternte2") && purreGrid.t.getSelectedObjects() != null) {
            sletterente(purreGrid.t.getSelectedObjects());
            purreGrid.UpdateGrid();
        }

        if (evt.getCommand().equals("Slettinkasso") && inkassoGrid.t.getSelectedObjects() != null) {
            slette(inkassoGrid.t.getSelectedObjects());
            inkassoGrid.UpdateGrid();
        }
        if (evt.getCommand().equals("sletternte3") && inkassoGrid.t.getSelectedObjects() != null) {
            sletterente(inkassoGrid.t.getSelectedObjects());
            inkassoGrid.UpdateGrid();
        }
    }

    /**
     * Setter nytt purrenivå på purringene og tilhørende reskontroposter.
     *
     * @param models objektene/radene som skal overføres
     * @param id nytt purrenivå
     */
    private void ovfInkasso(Model[] models, int id) {


        // The purre row is saved before its reskontroposter row is looked up. If an exception
        // occurs, the loop ends, and rows already saved keep their new level.
        try {
            DBService rd = new DBService(reskontroposterObject.class);
            DBService d = new DBService(purreObject.class);
            for (int i = 0; i < models.length; i++) {
                purreObject o = (purreObject) models[i];

                o.setPurrenivaa(id);
                d.lagre(o);
                // Loads the reskontroposter row whose key equals the purre row's
                // getReskontorposterid into rd, where getModel can read it.
                rd.hente(ModelObject.DATA_EQUAL, "" + o.getReskontorposterid());
                reskontroposterObject r = (reskontroposterObject) rd.getModel();
                // A null dbkey means no matching reskontroposter row was found, so only the purre
                // row changes.
                if (r.getDbkey() != null) {
                    r.setPurrenivaa(id);
                    rd.lagre(r);
                }

            }

        } catch (Exception e) {
        }
    }


    private void slette(Model[] models) {
        try {
            DBService d = new DBService(purreObject.class);
            
            for (int i = 0; i < models.length; i++) {
                purreObject o = (purreObject) models[i];
                // Deletes only the purre row by its dbkey; the linked reskontroposter row is left
                // untouched.
                d.slett(o.getDbkey());

            }
        } catch (Exception e) {
        }

    }

    private void sletterente(Model[] models) {

        try {
            DBService d = new DBService(purreObject.class);
            
            for (int i = 0; i < models.length; i++) {
                purreObject o = (purreObject) models[i];
                // Sets the interest amount, days and rate to zero and then saves the row; all
                // other fields keep their values.
                o.setRentebelop(BigDecimal.ZERO);
                o.setRentedager(0);
                o.setRentesats(BigDecimal.ZERO);
                d.lagre(o);

            }
        } catch (Exception e) {
        }

    }
    
}
