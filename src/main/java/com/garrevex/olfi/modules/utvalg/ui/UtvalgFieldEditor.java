/*
 * Provides a form for choosing database tables and, for each chosen table, the columns to use,
 * built on two JIDE DualList components. The constructor lists every table of UpdateManager's
 * database as a TableObject and marks those already in the incoming FieldObjectList as chosen; the
 * field list starts empty. When a chosen table is painted selected and focused, UnitRenderer
 * rebuilds the field list from that table's columns. The field list's selection listener writes
 * the chosen fields back into that same TableObject. On save-and-close, menuAction gathers the
 * chosen tables into a new FieldObjectList and hands it to lagre.
 */
package com.garrevex.olfi.modules.utvalg.ui;

import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.db.util.DbUtil;
import com.garrevex.gui.components.duallist.GarrevexModel;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.utvalg.Objects.FieldObject;
import com.garrevex.olfi.modules.utvalg.Objects.FieldObjectList;
import com.garrevex.olfi.modules.utvalg.Objects.TableObject;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Table;

public class UtvalgFieldEditor extends dataForm {

    /**
     * Reassigned by nothing after construction, while felterList is replaced each time
     * updateFieldList runs.
     */
    ZDualList tabellerList;
    ZDualFieldList felterList;
    private JPanel feltPanel = new JPanel(new BorderLayout());
    /**
     * model and fieldmodel back the two dual lists; their getModel overrides return these fields,
     * so each setupRelations call switches what the lists read.
     */
    private GarrevexModel model;
    private GarrevexModel fieldmodel;

    public UtvalgFieldEditor(FieldObjectList listObject) {
        super(forms_2.form_rapportfelter, forms_2.form_rapportfelter, true);

        // Every table in the database becomes a fresh TableObject carrying only its name;
        // setupRelations later swaps in the chosen instances.
        final Table[] t = UpdateManager.INSTANCE.getDbpool().getDatabase().getTables();
        final TableObject[] tableArray = new TableObject[t.length];

        for (int i = 0; i < t.length; i++) {
            final TableObject ts = new TableObject();
            ts.setTableName(t[i].getName());
            tableArray[i] = ts;
        }

        tabellerList = new ZDualList(tableArray, listObject.getTableObjectList().toArray());

        tabellerList.setPreferredSize(new Dimension(300, 300));
        tpanel.add(tabellerList, BorderLayout.WEST);

        felterList = new ZDualFieldList(new String[0], new TableObject());
        feltPanel.add(felterList, BorderLayout.CENTER);
        feltPanel.setPreferredSize(new Dimension(300, 300));

        tpanel.add(feltPanel, BorderLayout.CENTER);

    }

    /**
     * Builds one FieldObject per column of the named table, in the order DbUtil returns them. The
     * visual name is padded on both sides; for column NAVN it is " NAVN ", and UnitRenderer
     * prepends one more space.
     */
    public FieldObject[] getDbFelter(String tabell) {
        final Column[] c = DbUtil.getColumsFromTable(tabell);
        final FieldObject[] list = new FieldObject[c.length];

        for (int i = 0; i < c.length; i++) {
            final FieldObject f = new FieldObject();
            f.setTable(tabell);
            f.setName(c[i].getName());
            f.setVisualName(" " + c[i].getName() + " ");
            list[i] = f;
        }

        return list;
    }

    class ZDualList extends DualList {

        public ZDualList(Object[] possibleUnits, Object[] chosenUnits) {
            getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Tabeller:"));
            getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Valgte tabeller:"));

            setButtonVisible("moveUp", false);
            setButtonVisible("moveDown", false);
            setButtonVisible("moveToTop", false);
            setButtonVisible("moveToBottom", false);

            setupRelations(possibleUnits, chosenUnits);

            setCellRenderer(new UnitRenderer());

            getModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                }
            });

        }

        /**
         * Matching is by table name, ignoring case, and if two chosen objects match one table the
         * later one wins. For example, database tables [A, B] with chosen [b] give possible [A,
         * b], where b is the chosen instance. Sharing that instance means fields edited on it are
         * the ones later saved.
         */
        private void setupRelations(Object[] possibleUnits, Object[] chosenUnits) {
            // already chosen tables replace their counterparts among the possible ones
            final Object[] possibleUnits2 = new Object[possibleUnits.length];
            for (int i = 0; i < possibleUnits.length; i++) {
                boolean notChosen = true;
                final TableObject ts = (TableObject) possibleUnits[i];
                for (int j = 0; j < chosenUnits.length; j++) {
                    final TableObject tx = (TableObject) chosenUnits[j];
                    if (tx.getTableName().equalsIgnoreCase(ts.getTableName())) {
                        possibleUnits2[i] = tx;
                        notChosen = false;

                    }
                }
                if (notChosen) {
                    possibleUnits2[i] = ts;
                }
            }

            UtvalgFieldEditor.this.model = new GarrevexModel(possibleUnits2, chosenUnits);
            setModel(UtvalgFieldEditor.this.model);

        }

        @Override
        public GarrevexModel getModel() {
            return UtvalgFieldEditor.this.model;
        }

    }

    class ZDualFieldList extends DualList {

        private TableObject ts;

        /**
         * The TableObject passed in is the one whose field list this component edits;
         * updateFieldList passes the chosen instance from the table list.
         */
        public ZDualFieldList(Object[] possibleUnits, TableObject t) {
            ts = t;
            getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Felter:"));
            getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Valgte felter:"));

            setupRelations(possibleUnits, ts);

            setCellRenderer(new UnitRenderer());

            getModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Reads from the editor's current felterList and replaces the table's whole
                    // field list on each selection-model change, rather than adding to it.
                    final Object[] o = felterList.getSelectedValues();

                    final List l = new ArrayList();
                    for (int i = 0; i < o.length; i++) {
                        l.add(o[i]);
                    }
                    ts.setFieldObjectList(l);

                }
            });
        }

        /**
         * Possible entries are the database columns; chosen entries come from the table's existing
         * field list, so earlier choices reappear when a table is revisited.
         */
        public void setupRelations(Object[] possibleUnits, TableObject t) {

            UtvalgFieldEditor.this.fieldmodel = new GarrevexModel(possibleUnits, t.getFieldObjectList().toArray());
            setModel(UtvalgFieldEditor.this.fieldmodel);
        }

        @Override
        public GarrevexModel getModel() {
            return UtvalgFieldEditor.this.fieldmodel;
        }

    }

    class UnitRenderer extends DefaultListCellRenderer {

        /**
         * Each dual list gets its own renderer instance, so lastTable is tracked per list; it
         * starts empty so the first focused table always loads.
         */
        private String lastTable = "";

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            final JLabel l = (JLabel) (super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus));

            if (value instanceof TableObject) {
                // a newly focused chosen table loads its fields into the field list
                if (isSelected && cellHasFocus) {

                    // The identity check against the table list's selected values restricts
                    // loading to chosen tables. The lastTable comparison, which ignores case,
                    // stops repaints of the same table from rebuilding the field list; switching
                    // to another table and back rebuilds it.
                    final Object[] selectedTables = tabellerList.getSelectedValues();

                    for (int i = 0; i < selectedTables.length; i++) {
                        final Object selected = selectedTables[i];
                        if (selected == value && ((TableObject) value).getTableName() != null && !((TableObject) value).getTableName().equalsIgnoreCase(lastTable)) {
                            lastTable = ((TableObject) value).getTableName();
                            updateFieldList((TableObject) value);
                        }
                    }
                }
                l.setText(" " + ((TableObject) value).getTableName() + "");
            } else if (value instanceof FieldObject) {
                l.setText(" " + ((FieldObject) value).getVisualName());
            } else if (value instanceof String) {
                l.setText(" " + value + "");
            } else {
                System.out.println(value.getClass().getName());
            }

            return l;
        }

    }

    /**
     * Discards the old field list component and builds a new one. felterList and fieldmodel then
     * both refer to the new table, and updateUI refreshes the panel.
     */
    private void updateFieldList(TableObject t) {

        feltPanel.removeAll();
        felterList = new ZDualFieldList(getDbFelter(t.getTableName()), t);

        feltPanel.add(felterList, BorderLayout.CENTER);
        feltPanel.updateUI();

    }

    @Override
    public void menuAction(String action) {

        // On save-and-close the chosen tables are collected and passed to lagre before the
        // superclass handles the action; every other action goes straight to the superclass.
        if (action.equals(TopMenu.menuButton_save_and_close)) {
            final FieldObjectList f = new FieldObjectList();

            final Object[] o = tabellerList.getSelectedValues();
            for (int i = 0; i < o.length; i++) {
                f.addTableObject((TableObject) o[i]);
            }
            lagre(f);
        }

        super.menuAction(action);
    }

    /**
     * Default implementation only prints to standard error; a subclass overriding it receives the
     * chosen tables with their field lists.
     */
    public void lagre(FieldObjectList x) {
        System.err.println("Override this");
    }

    /**
     * Returns a new FieldObjectList on every call, built the same way as the save path but without
     * calling lagre.
     */
    public FieldObjectList getFieldObjectList() {
        final FieldObjectList f = new FieldObjectList();

        final Object[] o = tabellerList.getSelectedValues();
        for (int i = 0; i < o.length; i++) {
            f.addTableObject((TableObject) o[i]);
        }

        return f;
    }

}
