/*
 * Keeps the list of component items for the item in vd: strukturvareObject rows whose PARENTID is
 * that item's vareid, shown as one tab of a tabbed pane. doUpdate runs on tab changes and on
 * changes to the item's vareid. It builds the entry line and grid the first time the tab is
 * selected, then reloads the grid whenever the shown item differs from masterDBKey.
 * addStrukturVare saves the entry line under the current item. updatePrice recomputes sales
 * amount, stock, cost and margin percentage after adds, deletes and grid model changes. The item's
 * pakkevare flag hides or shows the structure sales price checkbox.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class formStrukturvare extends dataForm {
    /**
     * Service behind the grid rows; it is created in build and filtered by PARENTID in doUpdate.
     */
    private DBService svaredata = null;
    private dataGrid grid = null;
    /**
     * Entry line: a single new strukturvareObject edited through VNR, ANT, PRIS, RABKR and
     * LAASTPRIS, saved by addStrukturVare.
     */
    private DBService ldata;
    private JTextField vnr = null;
    private JFormattedTextField ant = null;
    private JFormattedTextField rabatt = null;
    private JFormattedTextField pris = null;
    private JFormattedTextField belop = null;
    private JCheckBox laastpris = null;
    private JFormattedTextField totsalgspris = new JFormattedTextField();
    private JFormattedTextField totlager = new JFormattedTextField();
    private JFormattedTextField totkostpris = new JFormattedTextField();
    private JFormattedTextField totdg = new JFormattedTextField();
    private JideTabbedPane tab;
    /**
     * Becomes true once build has run. Building waits until the tab is first selected.
     */
    private boolean init = false;
    /**
     * vareid of the item whose rows the grid shows. doUpdate uses it to skip reloads, and
     * addStrukturVare uses it to stop an item being added to its own structure.
     */
    public String masterDBKey = "";
    private DBService vd;

    public formStrukturvare(DBService vd, JideTabbedPane tab) {
        super(forms_2.getForm(forms_2.form_strukturvare), vd, forms_2.form_strukturvare, forms_2.form_strukturvare, false);
        this.tab = tab;
        this.vd = vd;
        // Any exception from doUpdate on a tab change is swallowed.
        tab.getModel().addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                try {
                    formStrukturvare.this.doUpdate();
                } catch (Exception e) {
                }
            }
        });

        vd.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                formStrukturvare.this.doUpdate();
            }
        });


        // Package items hide the structure sales price checkbox and its label; other items show
        // them. A missing component or failed cast is printed rather than thrown.
        vd.getPresentation().getModel("pakkevare").addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    if (((varerObject) vd.getModel()).getPakkevare()) {
                        ((JCheckBox) formStrukturvare.this.getComponent("STRUKTUR_SALGSPRIS")).setVisible(false);
                        formStrukturvare.this.getComponent("LABEL_SALGSPRIS").setVisible(false);
                    } else {
                        ((JCheckBox) formStrukturvare.this.getComponent("STRUKTUR_SALGSPRIS")).setVisible(true);
                        formStrukturvare.this.getComponent("LABEL_SALGSPRIS").setVisible(true);
                    }
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        });

    }

    public void doUpdate() {
        try {
            // Does nothing unless this panel is the selected tab. Item changes made while another
            // tab is showing are picked up when the tab change listener calls doUpdate again.
            if (tab.getSelectedComponent() == this) {
                if (init == false) {
                    build();
                    init = true;
                }
                if (((varerObject) vd.getModel()).getVareid() != null) {
                    // Reloads only when the item differs, ignoring case. For example, masterDBKey
                    // "abc" and vareid "ABC" count as the same item and skip the reload. The
                    // starting value "" means the first item with an id is always loaded.
                    if ((masterDBKey == null) || (!masterDBKey.equalsIgnoreCase(((varerObject) vd.getModel()).getVareid()))) {
                        try {
                            if ((((varerObject) vd.getModel()).getVareid() != null)) {
                                svaredata.clearPersistentWhere();
                                // Replaces the previous item's filter. Single quotes are doubled
                                // inside the quoted value, so O'K becomes 'O''K'.
                                svaredata.addPersistentWhere("PARENTID", "'" + ((varerObject) vd.getModel()).getVareid().replace("'", "''") + "'", "=");
                                grid.UpdateGrid();
                                ldata.getPresentation().resetChanged();
                                // Resets the entry line to a new record with quantity 1. The
                                // resetChanged calls before and after keep the reset and the
                                // default from showing as edits.
                                ldata.ny();
                                ldata.getPresentation().getModel("antall").setValue(new java.math.BigDecimal("1"));
                                ldata.getPresentation().resetChanged();
                                updatePrice();
                            }
                        } catch (Exception e) {
                        }
                        // Set even when the reload above throws, so the same vareid is not retried
                        // until the item changes.
                        masterDBKey = ((varerObject) vd.getModel()).getVareid();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Last vareid entered on the entry line; the pris listener compares the line's current vareid
     * against it.
     */
    private String vid = "";

    /**
     * Creates the entry line, replaces the named form components with fields bound to it, and sets
     * up the grid, the component search and the delete menu. doUpdate calls it once, before any
     * filtering, so svaredata and grid exist when doUpdate filters them.
     */
    public void build() {
        ldata = new DBService(com.garrevex.dataObjects.strukturvareObject.class);
        ldata.ny();
        ldata.getPresentation().resetChanged();

        // Each total field is swapped into the layout by name and made unfocusable. updatePrice
        // writes their text.
        totsalgspris = CustomComponentFactory.createBigDecimalField(ldata.getPresentation().getModel("belop"), true);
        replaceComponent("TOTSALGSPRIS",totsalgspris);
        totsalgspris.setName("TOTSALGSPRIS");
        totsalgspris.setFocusable(false);
        // A price change on the item last entered locks its price
        ldata.getPresentation().getModel("pris").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String x1 = ((strukturvareObject) ldata.getModel()).getVareid() + "";
                if (x1.length() == 0) {
                    return;
                }
                if (x1.equalsIgnoreCase(vid)) {
                    ((strukturvareObject) ldata.getModel()).setLaastpris(true);
                }
            }
        });
        // Clearing the entry's vareid to null stores an empty id here.
        ldata.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                vid = evt.getNewValue() == null ? "" : evt.getNewValue().toString();
            }
        });
        totlager = CustomComponentFactory.createBigDecimalField(ldata.getPresentation().getModel("belop"), true);
        replaceComponent("TOTLAGER",totlager);
        totlager.setName("TOTLAGER");
        totlager.setFocusable(false);

        totdg = CustomComponentFactory.createBigDecimalField(ldata.getPresentation().getModel("belop"), true);
        replaceComponent("TOTDG",totdg);
        totdg.setName("TOTDG");
        totdg.setFocusable(false);


        totkostpris = CustomComponentFactory.createBigDecimalField(ldata.getPresentation().getModel("belop"), true);
        replaceComponent("TOTKOSTPRIS",totkostpris);
        totkostpris.setName("TOTKOSTPRIS");
        totkostpris.setFocusable(false);

        belop = CustomComponentFactory.createBigDecimalField(ldata.getPresentation().getModel("belop"), true);
        replaceComponent("BELOP",belop);
        belop.setName("BELOP");
        belop.setFocusable(false);

        rabatt = CustomComponentFactory.createBigDecimalField(ldata.getPresentation().getModel("rabatt"), true);
        replaceComponent("RABKR",rabatt);
        rabatt.setName("RABKR");

        pris = CustomComponentFactory.createBigDecimalField(ldata.getPresentation().getModel("pris"), true);
        replaceComponent("PRIS",pris);
        pris.setName("PRIS");

        laastpris = CustomComponentFactory.createCheckBox(ldata.getPresentation().getModel("laastpris"), "");
        replaceComponent("LAASTPRIS",laastpris);
        laastpris.setName("LAASTPRIS");

        vnr = CustomComponentFactory.createTextField(ldata.getPresentation().getModel("vareid"), true);
        replaceComponent("VNR",vnr);
        vnr.setName("VNR");

        javax.swing.JTextField vnavn = CustomComponentFactory.createTextField(ldata.getPresentation().getModel("varenavn"), true);
        replaceComponent("VNAVN",vnavn);
        vnavn.setName("VNAVN");
        vnavn.setFocusable(false);

        ant = CustomComponentFactory.createBigDecimalField(ldata.getPresentation().getModel("antall"), true);
        replaceComponent("ANT",ant);
        ant.setName("ANT");

        // The VAT code combo starts with the VAT code of the item being edited.
        putIntCombo(zCombo.mvakode,"MVAKODEID","mvakodeid", com.garrevex.dataObjects.mvakodeObject.class);
        ((zCombo) getComponent("MVAKODEID")).setVerdi(((varerObject) vd.getModel()).getMvakodeid());

        // The ".." button adds the entry line to the structure. Enter also triggers it when the
        // button has focus.
        javax.swing.JButton ok = new javax.swing.JButton(new javax.swing.AbstractAction() {

            {
                putValue(javax.swing.Action.NAME, "..");
                putValue(javax.swing.Action.SHORT_DESCRIPTION, "Trykk for å legge til en vare til Strukturen");
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                addStrukturVare();
            }
        });
        ok.setName("OK");
        UiUtils.enterPressesWhenFocused(ok);
        replaceComponent("OK",ok);

        svaredata = new DBService(strukturvareObject.class);
        // Starting filter for the grid; doUpdate clears it and filters by the item's vareid once
        // an item is shown.
        svaredata.addPersistentWhere("PARENTID", "''", "=");

        this.grid = new dataGrid(svaredata, true);
        replaceComponent("STRUKTURTABELL",grid);


        // Quantity can't be entered before the entry line holds a valid item: while vareok is
        // false, focus goes back to VNR.
        ant.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained(java.awt.event.FocusEvent ef) {
                if (!(Boolean) ldata.getPresentation().getModel("vareok").booleanValue()) {
                    vnr.requestFocus();
                }
            }
        });
        // Lookup on VNR writes the chosen item's vareid into the entry line's vareid model.
        addSearch("VNR", com.garrevex.dataObjects.varerObject.class.getName(), ldata.getPresentation().getModel("vareid"), "vareid");
        grid.t.getMouseMenu().addMouseMenu(slette);
        // Any change to the grid's table model recomputes the totals.
        grid.t.getModel().addTableModelListener(new MyTableModelListener());
        grid.t.enableTableAnalyzer(true);
        setFocus();
    }

    private void addStrukturVare() {
        // Exact, case-sensitive comparison of the typed number with the shown item, so the item
        // can't be added to itself.
        if (masterDBKey.equals(vnr.getText())) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig vare", "Man kan ikke legge seg selv i en struktur").showDialog();
            vnr.requestFocus();
            return;
        }
        // Saving needs both a vareid on the item being edited, which means it must already have
        // one, and a valid component (vareok). The saved line gets parentid set to the item's
        // vareid, and the entry line is then reset to quantity 1.
        if (((data.getPresentation().getModel("vareid").getValue() != null) && (((Boolean) ldata.getPresentation().getModel("vareok").booleanValue())) == true)) {
            ldata.getPresentation().getModel("parentid").setValue(data.getPresentation().getModel("vareid").getValue());
            ldata.lagre(ldata.getModel());
            grid.UpdateGrid();
            ldata.getPresentation().resetChanged();
            ldata.ny();
            ldata.getPresentation().getModel("antall").setValue(new java.math.BigDecimal("1"));
            ldata.getPresentation().resetChanged();

            updatePrice();

        } else {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved strukturvare", "Kunne ikke legge til strukturvare!\r\n\r\nKunne ikke legge til strukturvare, dette kan skje av to grunner.\r\n\r\n1. Varen du prøver å legge til mangler vareid.\r\n2.Varen du jobber i mangler vareid, du må lagre før du kan gå videre.").showDialog();
        }
        // After success or any error except the self-reference case, focus goes back to VNR so the
        // next component can be typed.
        vnr.requestFocus();
    }

    /**
     * Deletes each selected row by its dbkey. The totals computed here read the grid before it is
     * reloaded, so the delete action recomputes them after the reload.
     */
    private void slette(Model[] models) {
        DBService d = new DBService(strukturvareObject.class);
        for (int i = 0; i < models.length; i++) {
            strukturvareObject o = (strukturvareObject) models[i];
            d.slett(o.getDbkey());
            updatePrice();
        }
    }

    public javax.swing.Action slette = new javax.swing.AbstractAction("Slette fra struktur") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Slette fra struktur");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
        
	}
        
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            // Nothing happens when no rows are selected. After deleting, the grid is reloaded
            // before the totals are recomputed.
            if (grid.t.getSelectedObjects() != null) {
                slette(grid.t.getSelectedObjects());
                grid.UpdateGrid();
                updatePrice();
            }
        }
    };

    /**
     * Fills the totals from all grid rows. With no rows it clears the totals and returns.
     */
    private void updatePrice() {
        com.jgoodies.binding.beans.Model[] s = grid.t.getAllObjects();
        if (s == null || s.length == 0) {
            totsalgspris.setText("");
            totlager.setText("");
            totkostpris.setText("");
            totdg.setText("");
            return;
        }
        StrukturVareUtil so = new StrukturVareUtil(s);

        totsalgspris.setText(so.getBelop().toString());
        totlager.setText(so.getAntPaaLager().toString());
        totkostpris.setText(so.getKostpris().toString());

        try {
            // Margin percent is (sales amount - cost) × 100 / sales amount, rounded half-down to 2
            // decimals. For example, 200 and 150 give 50 × 100 / 200 = 25.00. A sales amount of
            // zero throws on divide; the exception is swallowed and TOTDG keeps its previous text.
            BigDecimal dg = so.getBelop().subtract(so.getKostpris()).multiply(new BigDecimal("100")).divide(so.getBelop(), 2, BigDecimal.ROUND_HALF_DOWN);

            totdg.setText(dg.toString());
        } catch (Exception e) {
        }
    }


    public class MyTableModelListener implements TableModelListener {

        JTable table;
        JTextField textField;

        MyTableModelListener() {
        }

        public void tableChanged(TableModelEvent e) {
            updatePrice();
        }
    }
}
