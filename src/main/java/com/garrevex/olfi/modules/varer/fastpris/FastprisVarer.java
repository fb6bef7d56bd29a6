/*
 * A form that lists the fixed prices of one price agreement in a grid and lets the user add an
 * item to it or delete rows. The agreement id comes from the shared masterid model. The grid's
 * filters are set in build and rebuilt whenever masterid changes, so only active rows whose date
 * range covers today are listed. Typing an item number looks up the item to fill its name and
 * standard price. LAGRE checks the agreement, the item and any existing row, then saves a new row
 * and puts it at the top of the grid.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.fastpris.time.TimedPriceAgreementDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * The constructor calls build at once and build reads masterid.getValue(), so the masterid passed
 * in must not be null.
 */
public class FastprisVarer extends dataForm {

    /**
     * Created in build; refresh, LAGRE and slett all use it, so they only work once build has run.
     */
    dataGrid g;
    DBService<fastprisObject> griddata = new DBService<fastprisObject>(fastprisObject.class);
    /**
     * Shared by the varenr listener and LAGRE. Each lookup first clears its filters, so getModel()
     * holds the result of the last lookup only.
     */
    DBService<varerObject> varedata = new DBService<varerObject>(varerObject.class);
    /**
     * Used only to save new rows; the grid reads through griddata.
     */
    DBService<fastprisObject> priser = new DBService<fastprisObject>(fastprisObject.class);
    ValueModel varenr = new ValueHolder("");
    ValueModel varenavn = new ValueHolder("");
    ValueModel stdpris = new ValueHolder(BigDecimal.ZERO);
    ValueModel pris = new ValueHolder(BigDecimal.ZERO);
    ValueModel masterid = null;
    /**
     * Kept as a field so blankAndFocus can move focus back to the item number.
     */
    JTextField vnr = null;

    public FastprisVarer(ValueModel masterid) {
        super("Fastprisvarer", "fastprisvarer", "forms/FASTPRISAVTALE_VARER.jfrm", false);
        this.masterid = masterid;
        build();
    }

    /**
     * Reruns the grid query with the current filters of griddata.
     */
    public void refresh() {
        g.UpdateGrid();
    }

    private void build() {
        griddata.clearPersistentWhere();
        // The id is turned into text by concatenation, so a null id becomes the string "null" in
        // the filter.
        griddata.addPersistentWhere("fastprisavtaleid", masterid.getValue() + "", "=");
        // With the next line, this keeps only rows in effect today. A row with fra_dato tomorrow,
        // or one whose til_dato was yesterday, is left out.
        griddata.addPersistentWhere("fra_dato", "NOW()", "<=");
        griddata.addPersistentWhere("fastpris.til_dato >= CURRENT_DATE");
        griddata.addPersistentWhere("aktiv", "1", "=");
        g = new dataGrid(griddata, false);
        g.UpdateGrid();
        replaceComponent("GRID", g);
        // Adds the delete action to the grid's right-click menu.
        g.t.getMouseMenu().addMouseMenu(slett);

        vnr = CustomComponentFactory.createTextField(varenr, true);
        JTextField vnavn = CustomComponentFactory.createTextField(varenavn, true);
        JFormattedTextField sp = CustomComponentFactory.createBigDecimalField(stdpris, true);
        JFormattedTextField p = CustomComponentFactory.createBigDecimalField(pris, true);
        // Name and standard price are filled by the item lookup, so they take no focus.
        vnavn.setFocusable(false);
        sp.setFocusable(false);

        replaceComponent("VARENR", vnr);
        replaceComponent("VARENAVN", vnavn);
        replaceComponent("STDPRIS", sp);
        replaceComponent("PRIS", p);

        sokObject.addSearch(new DBService<varerObject>(varerObject.class),
                vnr, "varer", varenr);

        // Runs on each change of the item number. A known item fills name and standard price. An
        // unknown number clears the fields and refocuses.
        varenr.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                varedata.clearPersistentWhere();
                // The value is cast to String, so only text item numbers are expected here.
                varedata.hente(ModelObject.DATA_EQUAL, (String) varenr.getValue());

                varerObject vx = varedata.getModel();
                if (vx.getDbkey() != null) {
                    varenavn.setValue(vx.getVarenavn());
                    stdpris.setValue(vx.getSalgspris());
                } else {
                    blankAndFocus();
                }
            }
        });

        UiUtils.enterPressesWhenFocused((JButton) getComponent("LAGRE"));

        ((JButton) getComponent("LAGRE")).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {



                // A null or blank item number makes LAGRE do nothing, with no message.
                if (varenr.getValue() == null) {
                    return;
                }


                String selectedVarenr = varenr.getValue().toString().trim();

                if (selectedVarenr.trim().equals("")) {
                    return;
                }
                int fastprisavtaleid = 0;
                try {
                    // The id must be an Integer. Any other type fails the cast, falls back to 0
                    // and gets the error message below.
                    fastprisavtaleid = (Integer) masterid.getValue();
                } catch (Exception ex) {
                    fastprisavtaleid = 0;
                    ex.printStackTrace();
                }
                if (fastprisavtaleid == 0) {
                    MessageBox.createErrorMessageBox(
                            Workbench.getMainFrame(), "Feil",
                            "Fastprisavtalen eksisterer ikke eller er ennå ikke lagret i systemet").showDialog();
                    return;

                }

                varedata.clearPersistentWhere();
                // Besides checking that the item exists, this loads it into varedata, which the
                // dialog branch below reads.
                boolean exists = varedata.hente(ModelObject.DATA_EQUAL, selectedVarenr);
                if (!exists) {
                    MessageBox.createErrorMessageBox(
                            Workbench.getMainFrame(), "Feil",
                            "Varen eksisterer ikke i systemet").showDialog();
                    return;
                }

                // This check ignores dates and aktiv, unlike the grid filters. An expired or
                // inactive row for the item still leads into this branch, even if the grid does
                // not show it.
                if (SqlUtil.getIntFromFirstColumn("select 1 from fastpris where vareid = ? and fastprisavtaleid = ?",
                        selectedVarenr, (Integer) masterid.getValue()) == 1) {

                    ZDialog dialog = MessageBox.createQuestionMessageBox(
                            Workbench.getMainFrame(), "Advarsel",
                            "Varen eksisterer i avtalen fra før!\r\n\r\nØnsker du å lagre en ny prisavtaleverdi likevel?");

                    dialog.showDialog();

                    // 2 = the user confirmed the question
                    if (dialog.getResult() == ZDialog.YES) {
                        // Loads the agreement by id and hands it, with the item, to the
                        // timed-agreement dialog, including inactive rows. The grid is then
                        // reloaded.
                        DBService<fastprisavtaleObject> s = new DBService<fastprisavtaleObject>(fastprisavtaleObject.class);
                        s.hente(ModelObject.DATA_EQUAL, masterid.getValue() + "");
                        fastprisavtaleObject o = s.getModel();

                        varerObject v = varedata.getModel();

                        TimedPriceAgreementDialog merchandisePriceAgreementTimeDialog =
                                new TimedPriceAgreementDialog(o, v);

                        merchandisePriceAgreementTimeDialog.setIncludeInactive(true);

                        merchandisePriceAgreementTimeDialog.showDialogInCenter();
                        refresh();
                    }


                    // Returns whatever the answer, so in this branch the input fields are not
                    // cleared.
                    return;
                }


                DBService<fastprisObject> s = new DBService<fastprisObject>(fastprisObject.class);
                s.ny();

                fastprisObject o = s.getModel();


                o.setAktiv(true);

                // pris is never reset by blankAndFocus, so the last price typed stays in the field
                // for the next item.
                o.setFastprisavtaleid((Integer) masterid.getValue());
                o.setPris((BigDecimal) pris.getValue());
                o.setVareid(selectedVarenr.trim());
                o.setVarenavn((String) varenavn.getValue());
                o.setStdpris((BigDecimal) stdpris.getValue());



                // A non-null key after lagre is taken as success. The new row is then added at the
                // top of the grid's own list, with no new query.
                priser.lagre(o);
                if (o.getDbkey() != null) {
                    List l = g.t.getAllObjectsAsList();
                    if (l == null) {
                        l = new ArrayList();
                    }
                    l.add(0, o);
                    g.UpdateGridCustomData(l.toArray());
                } else {
                    // A save that yields no key is reported as the item already being in the
                    // agreement.
                    MessageBox.createErrorMessageBox(
                            Workbench.getMainFrame(), "Feil",
                            "Varen eksisterer i avtalen fra før").showDialog();
                }
                blankAndFocus();
            }
        });

        // Repeats the filters from build for the new agreement id; the two sets must stay the
        // same.
        masterid.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                griddata.clearPersistentWhere();
                griddata.addPersistentWhere("fastprisavtaleid", masterid.getValue() + "", "=");
                griddata.addPersistentWhere("fra_dato", "NOW()", "<=");
                griddata.addPersistentWhere("fastpris.til_dato >= CURRENT_DATE");
                griddata.addPersistentWhere("aktiv", "1", "=");

                g.UpdateGrid();
            }
        });
    }

    /**
     * Resets item number, name and standard price, but not pris.
     */
    private void blankAndFocus() {
        varenr.setValue("");
        varenavn.setValue("");
        stdpris.setValue(BigDecimal.ZERO);

        vnr.requestFocus();
    }
    /**
     * For each selected row, removes it from the grid's list and redraws the grid first, then
     * deletes it from the database.
     */
    public Action slett = new AbstractAction("Slett") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Slett");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
            putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/garbage.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            Object[] v = g.t.getSelectedObjectsAsObject();
            for (int i = 0; i < v.length; i++) {
                fastprisObject o = (fastprisObject) v[i];
                if (o != null) {
                    List l = g.t.getAllObjectsAsList();
                    if (l == null) {
                        l = new ArrayList();
                    }

                    l.remove(o);
                    g.UpdateGridCustomData(l.toArray());

                    // escape the item number before putting it into the SQL literal
                    String vareid = o.getVareid() == null ? null
                            : o.getVareid().replace("\\", "\\\\").replace("'", "''");
                    jData jdata = new jData();
                    try {
                        // Deletes every fastpris row for this item in the agreement, including
                        // inactive or expired rows the grid does not show. For example, an item
                        // with one current and one expired row loses both.
                        jdata.queryUpdateInt("delete from fastpris where vareid='" + vareid + "' and fastprisavtaleid=" + o.getFastprisavtaleid());
                    } finally {
                        // The connection is closed even if the delete throws.
                        jdata.close();
                    }
                }
            }
        }
    };
}
