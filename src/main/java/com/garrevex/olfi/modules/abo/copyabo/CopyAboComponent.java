/*
 * Builds a panel for copying one subscription to several customers. A searchable combo lists every
 * subscription, and choosing one rebuilds an editable table holding one copy per target customer,
 * with customer id, name and email taken from that customer. createAboCopies then saves the table
 * rows and duplicates the source subscription's merchandise and project rows onto each saved copy.
 * The table content follows the current combo selection, so callers should read getCurrentAbo and
 * the rows together.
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

import org.apache.commons.beanutils.PropertyUtils;

public class CopyAboComponent extends JPanel {

    /**
     * Customers that each get one copied row; the stored list is read again on every rebuild.
     */
    private final List<kundeObject> targets;
    private final JComboBox aboCombo;
    private final GarrevexTable<aboObject> abos;

    public CopyAboComponent(List<kundeObject> targets) {
        super(new BorderLayout());
        this.targets = targets;
        List<aboObject> all = EntityService.getAll(aboObject.class);

        aboCombo = new JComboBox(all.toArray());
        // Type-ahead matches on the same 'kundeid - kundenavn (aboid)' text the renderer shows,
        // case-insensitive and not only from the start of the text.
        ComboBoxSearchable comboBoxSearchable = new ComboBoxSearchable(aboCombo) {
            @Override
            protected String convertElementToString(Object o) {
                aboObject abo = (aboObject) o;
                return abo.getKundeid() + " - " + abo.getKundenavn() + " (" + abo.getAboid() + ")";
            }
        };
        comboBoxSearchable.installListeners();
        comboBoxSearchable.setCaseSensitive(false);
        comboBoxSearchable.setFromStart(false);
        comboBoxSearchable.setRepeats(true);
        aboCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                aboObject abo = (aboObject) value;
                setText(abo.getKundeid() + " - " + abo.getKundenavn() + " (" + abo.getAboid() + ")");
                return this;
            }
        });
        aboCombo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events rebuild, so the paired DESELECTED event of a change does
                // not trigger a second rebuild.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    buildTableForAbo(getCurrentAbo());
                }
            }
        });

        // Every listed column is visible, but kundeid and kundenavn are left out of the editable
        // set, so only email, reference and free-text fields can be changed per row.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("copyAbo");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                new String[]{"kundeid", "kundenavn", "epost", "vaaresref", "kundensref", "ponumber", "annenref1", "annenref2", "fritextlinje"}
        ));
        garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList(
                new String[]{"epost", "vaaresref", "kundensref", "ponumber", "annenref1", "annenref2", "fritextlinje"}
        ));
        abos = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<>(), new aboObject());

        // With an empty subscription list the combo has no selection, so this call receives null
        // and leaves the table empty.
        this.buildTableForAbo(getCurrentAbo());

        JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanel.add(new JLabel("Abonnement å kopiere"));
        jPanel.add(aboCombo);

        super.add(jPanel, BorderLayout.NORTH);
        super.add(abos.getView());
    }

    /**
     * Replaces all table rows with fresh copies of abo. Example: three targets give three rows,
     * each carrying abo's properties but with aboid 0, no dbkey, and the target's own id, name and
     * email.
     */
    private void buildTableForAbo(aboObject abo) {
        if (abo == null) {
            abos.getRowManager().removeAllRows();
            return;
        }
        List<aboObject> copies = new ArrayList<>(targets.size());
        for (kundeObject k : targets) {
            aboObject copy = new aboObject();
            // If the property copy fails, the error is logged and the row is still added with
            // whatever was copied plus the customer fields set below.
            try {
                PropertyUtils.copyProperties(copy, abo);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(GridMouseListener.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(GridMouseListener.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(GridMouseListener.class.getName()).log(Level.SEVERE, null, ex);
            }
            copy.setAboid(0);
            copy.setDbkey(null);
            copy.setKundeid(k.getKundeid());
            copy.setKundenavn(k.getNavn());
            copy.setEpost(k.getEmail());
            copies.add(copy);
        }

        abos.getRowManager().removeAllRows();
        abos.getRowManager().addRows(copies);
        abos.resizeColumns();
    }

    /**
     * Rows are saved before the inner loops, which read each row's aboid after that save.
     */
    public void createAboCopies(aboObject abo) {
        // Fetched once, and the same objects are reused for every target: each is re-pointed to
        // that row's aboid, with key and id cleared, before each save.
        List<abovarerObject> sourceMerchandise = EntityService.getAll(abovarerObject.class, "abovarer.ABOID = " + abo.getAboid());
        List<abo_prosjektObject> sourceProjects = EntityService.getAll(abo_prosjektObject.class, "abo_prosjekt.ABOID = " + abo.getAboid());

        List<aboObject> allRows = abos.getRowManager().getAllRows();
        EntityService.saveAll(allRows);
        for (aboObject o : allRows) {
            for (abovarerObject v : sourceMerchandise) {
                v.setAboid(o.getAboid());
                v.setDbkey(null);
                v.setAbovareid(0);
                EntityService.save(v);
            }
            for (abo_prosjektObject v : sourceProjects) {
                v.setAboid(o.getAboid());
                v.setDbkey(null);
                v.setAbo_prosjekt_id(0);
                EntityService.save(v);
            }
        }

    }

    public aboObject getCurrentAbo() {
        return (aboObject) aboCombo.getSelectedItem();
    }
}
