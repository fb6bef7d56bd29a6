/*
 * Manages which customers belong to a fixed-price agreement. A grid lists the customers whose
 * fastprisavtaleid matches the master id model, and it is re-queried each time that model changes.
 * Typing a customer id looks up and shows the name, and LAGRE assigns that customer to the
 * agreement, saves it and puts it at the top of the grid. The Slett action detaches the selected
 * customers by setting their agreement id to 0 rather than deleting them. After both actions the
 * grid is rebuilt from its in-memory list instead of being re-queried.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;

public class FastprisKunder extends dataForm {

    // Our Private Component
    dataGrid g;
    // DataServices
    DBService griddata = new DBService(kundeObject.class);
    /**
     * Used only to save customers whose agreement id has changed; the grid query goes through
     * griddata.
     */
    DBService kundeData = new DBService(kundeObject.class);
    DBService priser = new DBService(fastprisObject.class);
    // Other
    ValueModel kundeidValueHolder = new ValueHolder(0);
    ValueModel kundenavn = new ValueHolder("");
    ValueModel masterid = null;

    JTextField kundeidField = null;

    public FastprisKunder(ValueModel masterId) {
        super("Fastpriskunder",
                "fastpriskunder",
                "forms/FASTPRISAVTALE_KUNDER.jfrm",
                false);

        masterid = masterId;
        build();
    }

    private void build() {

        // Grid
        griddata.clearPersistentWhere();
        //Setting where clause for the grid to display correct data for this master
        griddata.addPersistentWhere(
                "fastprisavtaleid",
                masterid.getValue() + "",
                "=");

        // An id of 0 means no saved agreement, so the initial query is skipped and the grid starts
        // empty.
        g = new dataGrid(griddata, false);
        if (((Integer) masterid.getValue()) != 0) {
            g.UpdateGrid();
        }

        replaceComponent("GRID", g);
        g.t.getMouseMenu().addMouseMenu(slett);

        kundeidField = CustomComponentFactory.createIntegerField(kundeidValueHolder, true);
        JTextField kundenavnField = CustomComponentFactory.createTextField(kundenavn, true);
        kundenavnField.setFocusable(false);

        replaceComponent("KUNDEID", kundeidField);
        replaceComponent("NAVN", kundenavnField);

        // Search
        sokObject.addSearch(new DBService(kundeObject.class), kundeidField, ("kunde"), kundeidValueHolder);

        // Listeners
        kundeidValueHolder.addValueChangeListener(
                new PropertyChangeListener() {

                    // Runs on each change of the id, including a reset made by blankAndFocus when
                    // the id was not already 0. A null or empty name clears both fields and
                    // returns focus to the id field.
                    public void propertyChange(PropertyChangeEvent evt) {
                        String t = RecordNameUtil.getKundenavn(((Integer) kundeidValueHolder.getValue()).intValue());
                        if (t != null && t.length() != 0) {
                            kundenavn.setValue(t);
                        } else {
                            blankAndFocus();
                        }
                    }
                });

        UiUtils.enterPressesWhenFocused(((JButton) getComponent("LAGRE")));

        ((JButton) getComponent("LAGRE")).addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {

                        // A zero id does nothing, and a lookup that finds no stored record (null
                        // dbkey) only clears the fields. Otherwise the customer is moved to this
                        // agreement and saved, then added to the front of the grid's current list
                        // so it appears first without a new query.
                        if (((Integer) kundeidValueHolder.getValue()).intValue() != 0) {
                            DBService kunder = new DBService(kundeObject.class);
                            // 4 selects lookup by customer id
                            kunder.hente(ModelObject.DATA_EQUAL, ((Integer) kundeidValueHolder.getValue()).intValue());
                            kundeObject k = (kundeObject) kunder.getModel();
                            if (k.getDbkey() != null) {
                                k.setFastprisavtaleid(((Integer) masterid.getValue()));
                                kundeData.lagre(k);

                                // The grid may return null when it has no rows, so a new list is
                                // used in that case.
                                List l = g.t.getAllObjectsAsList();
                                if (l == null) {
                                    l = new ArrayList();
                                }
                                l.add(0, k);

                                g.UpdateGridCustomData(l.toArray());
                                blankAndFocus();
                            } else {
                                blankAndFocus();
                            }
                        }
                    }
                });

        // Unlike build(), this reloads even when the new id is 0. The filter is cleared before the
        // new one is added so only the current agreement id applies.
        masterid.addValueChangeListener(
                new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        griddata.clearPersistentWhere();
                        griddata.addPersistentWhere(
                                "fastprisavtaleid",
                                masterid.getValue() + "",
                                "=");

                        g.UpdateGrid();
                    }
                });
    }

    /**
     * Resets the entry fields for the next customer; it is called after a save, after a lookup
     * that finds no record, and when no name is found.
     */
    private void blankAndFocus() {
        kundeidValueHolder.setValue(0);
        kundenavn.setValue("");
        kundeidField.requestFocus();
    }

    public Action slett = new AbstractAction("Slett") {
        {
            this.putValue(Action.SHORT_DESCRIPTION, "Slett");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
            this.putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/garbage.png"));
        }

        // Each selected customer is detached by setting its agreement id to 0 and saving it, so
        // the customer record itself remains. The grid list is re-read and the grid rebuilt after
        // each removal, and null entries in the selection are skipped.
        public void actionPerformed(ActionEvent evt) {

            Object[] k = g.t.getSelectedObjectsAsObject();

            for (int i = 0; i < k.length; i++) {

                kundeObject ko = (kundeObject) k[i];

                if (ko != null) {

                    ko.setFastprisavtaleid(0);
                    kundeData.lagre(ko);

                    List l = g.t.getAllObjectsAsList();
                    if (l == null) {
                        l = new ArrayList();
                    }
                    l.remove(ko);

                    g.UpdateGridCustomData(l.toArray());
                }
            }
        }
    };
}
