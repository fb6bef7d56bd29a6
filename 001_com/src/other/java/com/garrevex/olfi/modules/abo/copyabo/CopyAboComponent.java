/*
 * Builds a panel for copying one abo to a list of target customers. All abo records are loaded
 * into a searchable combo box, and each new selection rebuilds the table below with one unsaved
 * copy per target. Each copy keeps the source's fields but takes the target's customer id, name
 * and email. The reference and text columns stay editable so copies can be adjusted before
 * createAboCopies saves every table row and then attaches the source's merchandise and project
 * rows to each saved copy.
 */
package com.garrevex.olfi.modules.abo.copyabo;

import com.jidesoft.swing.ComboBoxSearchable;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.grid.GridMouseListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.apache.commons.beanutils.BeanUtils;

public class CopyAboComponent extends JPanel {

    /**
     * Customers that receive a copy; its size sets the table's row count, one row per customer.
     */
    private final List<kundeObject> targets;
    private final JComboBox aboCombo;
    private final GarrevexTable<aboObject> abos;

    public CopyAboComponent(List<kundeObject> targets) {
        super(new BorderLayout());
        this.targets = targets;

        // Every abo is loaded up front, so the combo lists all of them. If the list is empty,
        // nothing is selected and the table stays empty.
        final List<aboObject> all = EntityService.getAll(aboObject.class);
        this.aboCombo = new JComboBox(all.toArray());

        ComboBoxSearchable comboBoxSearchable = new ComboBoxSearchable(aboCombo) {

            @Override
            protected String convertElementToString(Object object) {
                // Search text and the rendered label use the same format, e.g. kundeid 12,
                // kundenavn "X", aboid 7 gives "12 - X (7)", so typed text matches what is shown.
                aboObject a = (aboObject) object;
                return a.getKundeid() + " - " + a.getKundenavn() + " (" + a.getAboid() + ")";
            }

        };
        comboBoxSearchable.installListeners();
        // Matching ignores case and may hit anywhere in the label, so a customer name or the aboid
        // in brackets finds an entry.
        comboBoxSearchable.setCaseSensitive(false);
        comboBoxSearchable.setFromStart(false);
        comboBoxSearchable.setRepeats(true);

        this.aboCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                aboObject a = (aboObject) value;
                if (a != null) {
                    setText(a.getKundeid() + " - " + a.getKundenavn() + " (" + a.getAboid() + ")");
                }
                return this;
            }
        });

        // Only SELECTED events rebuild the table; the paired DESELECTED event of a change is
        // ignored, so each change rebuilds once.
        this.aboCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    buildTableForAbo(getCurrentAbo());
                }
            }
        });

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("copyAbo");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kundeid", "kundenavn", "epost", "vaaresref", "kundensref", "ponumber", "annenref1", "annenref2", "fritextlinje"));
        // kundeid and kundenavn are left out of the editable columns because they come from the
        // target customer.
        garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("epost", "vaaresref", "kundensref", "ponumber", "annenref1", "annenref2", "fritextlinje"));
        // The table starts empty and is filled by buildTableForAbo.
        abos = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList(), new aboObject());

        // A combo built from a non-empty array already has its first item selected, and no
        // listener saw that selection, so the table is filled here directly.
        if (getCurrentAbo() != null) {
            buildTableForAbo(getCurrentAbo());
        }

        // Build component
        JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanel.add(new JLabel("Abonnement å kopiere"));
        jPanel.add(aboCombo);

        add(jPanel, BorderLayout.NORTH);

        add(abos.getView());
    }

    /**
     * Replaces all table rows with fresh copies of the given abo. Clearing aboid and dbkey marks
     * each copy as not yet stored, while the customer fields are overwritten per target.
     */
    private void buildTableForAbo(aboObject abo) {
        List<aboObject> copies = new ArrayList<>(targets.size());
        for (kundeObject kunde : targets) {
            aboObject copy = new aboObject();
            try {
                // If copying properties fails, the error is logged and the copy is still added,
                // with only the fields set below.
                BeanUtils.copyProperties(copy, abo);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(GridMouseListener.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(GridMouseListener.class.getName()).log(Level.SEVERE, null, ex);
            }
            copy.setAboid(0);
            copy.setDbkey(null);
            copy.setKundeid(kunde.getKundeid());
            copy.setKundenavn(kunde.getNavn());
            copy.setEpost(kunde.getEmail());
            copies.add(copy);
        }
        abos.getRowManager().removeAllRows();
        abos.getRowManager().addRows(copies);
        abos.resizeColumns();
    }

    /**
     * The row list is saved first because each row's aboid is read afterwards and written onto the
     * copied merchandise and project rows.
     */
    public void createAboCopies(aboObject abo) {
        List<abovarerObject> sourceMerchandise = EntityService.getAll(abovarerObject.class, "abovarer.ABOID = " + abo.getAboid());
        List<abo_prosjektObject> sourceProjects = EntityService.getAll(abo_prosjektObject.class, "abo_prosjekt.ABOID = " + abo.getAboid());
        List<aboObject> allRows = abos.getRowManager().getAllRows();
        EntityService.saveAll(allRows);
        for (aboObject row : allRows) {
            // The same loaded source objects are reused for every row, so their keys are cleared
            // again on each pass before saving.
            for (abovarerObject merchandise : sourceMerchandise) {
                merchandise.setAboid(row.getAboid());
                merchandise.setDbkey(null);
                merchandise.setAbovareid(0);
                EntityService.save(merchandise);
            }
            for (abo_prosjektObject project : sourceProjects) {
                project.setAboid(row.getAboid());
                project.setDbkey(null);
                project.setAbo_prosjekt_id(0);
                EntityService.save(project);
            }
        }
    }

    public aboObject getCurrentAbo() {
        return (aboObject) aboCombo.getSelectedItem();
    }
}
