/*
 * Swing panel for choosing which columns of one table appear in a grid and which are offered as
 * search fields, storing both choices as ordered rows in the system_sok table. The constructor
 * builds the candidate lists: every field of the ObjectData for the grid, and the live database
 * columns for search. It preselects what readList finds stored, then init lays out two dual lists
 * side by side with a translate-names checkbox and buttons. save reads each dual list's selection
 * and hands it to writeList, which replaces the stored rows.
 */
package com.garrevex.olfi.modules.grid;

import com.jidesoft.swing.CheckBoxList;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.HorizontalButtonPanel;
import com.garrevex.gui.components.duallist.ZDualList;
import com.garrevex.gui.components.duallist.GarrevexDualListRenderer;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.search.ColumnNameObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class GridConfig extends JPanel {
    /**
     * Codes stored in the typen column of system_sok; they keep grid and search choices for the
     * same table apart.
     */
    public static final int GRID = 1;
    public static final int SEARCH = 2;
    /**
     * Table id as passed in; writeList and readList use it directly for GRID rows and derive the
     * SEARCH id from it or from d.
     */
    String table;
    final CheckBoxList checkBoxList = null;
    /**
     * When true, save skips storing the grid selection and stores only the search selection.
     */
    private boolean searchOnly = false;
    private ObjectData d = null;
    private ZDualList gridFields = null;
    private ZDualList searchFields = null;
    /**
     * Toggles both lists between raw field names and translated names; init starts it checked,
     * matching the translatedName display set in the constructor.
     */
    private JCheckBox translateNames = new JCheckBox("Vis feltoversettinger");

    /**
     * Bound to the Ok button; stores the current selections through save().
     */
    public Action save = new AbstractAction() {
        {
            putValue(AbstractAction.NAME, "Ok");
            putValue(AbstractAction.SHORT_DESCRIPTION, "Bruk disse innstillingene");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            save();
        }
    };

    /**
     * Reloads standard values for every table, but only after the question dialog reports result
     * 2; any other result leaves stored settings untouched.
     */
    public Action loadDefault = new AbstractAction() {
        {
            putValue(AbstractAction.NAME, "Hent standard");
            putValue(AbstractAction.SHORT_DESCRIPTION, "Laster inn standard verdier for alle tabeller");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Lese inn standard verdier", "Ønsker du å lese inn standardverdier for alle tabeller?");
            dialog.showDialog();
            if(dialog.getResult() == 2) {
                SetStdGridValues.start();
                update(SEARCH);
            }
        }
    };

    public Action loadDefaultCurrentTable = null;


    public GridConfig(String table, ObjectData d) {
        setPreferredSize(new Dimension(800, 0));
        this.d = d;
        this.table = table;

        // Created here, before init(), because the action captures the table parameter and init
        // places it on the button panel. Like loadDefault, it acts only on dialog result 2, and
        // only for this table.
        loadDefaultCurrentTable = new AbstractAction() {
            {
                putValue(AbstractAction.NAME, "Hent standard");
                putValue(AbstractAction.SHORT_DESCRIPTION, "Laster inn standard");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Lese inn standard verdier", "Ønsker du å lese inn standardverdier for tabellen?");
                dialog.showDialog();
                if(dialog.getResult() == 2) {
                    SetStdGridValues.startForOneTable(table);
                    update(SEARCH);
                }
            }
        };

        // Grid candidates are every field of the ObjectData, sorted by translated name.
        List<ColumnNameObject> allFields = getFieldList();
        List<ColumnNameObject> dbFields;
        // Derives the database table for the search list by dropping the first five characters and
        // then a leading sub_: grid_sub_ordre becomes sub_ordre and then ordre. This runs outside
        // the try, so an id shorter than five characters throws StringIndexOutOfBoundsException
        // from the constructor.
        String tableDbName = table.substring(5);
        if(tableDbName.startsWith("sub_")) {
            tableDbName = tableDbName.substring(4);
        }
        // If reading the live columns fails, the search list falls back to a copy of the grid
        // candidates so the panel still builds.
        try {
            dbFields = getDbFields(tableDbName);
        } catch (Exception e) {
            System.err.println("Her fant vi en bug med å hente data fra db: \n\n\n\nInput: " + table + "\nKalkulert db tabell: " + tableDbName + "\n\nDefaulter til gammel implemetasjon");
            e.printStackTrace();
            dbFields = new ArrayList<ColumnNameObject>(allFields);
        }

        String fieldToDisplay = "translatedName";

        // Each dual list gets its candidates, the stored selection from readList and the bean
        // property used as display text.
        gridFields = new ZDualList(allFields, readList(GRID), fieldToDisplay);
        // A missing or column-less database table gives an empty list, so search then offers the
        // same fields as the grid.
        if (dbFields.isEmpty()) {
            dbFields.addAll(allFields);
        }
        searchFields = new ZDualList(dbFields, readList(SEARCH), fieldToDisplay);

        init();
    }

    public void update(int type) {

    }

    /**
     * Stores the grid selection unless searchOnly is set, then the search selection; the order
     * returned by getSelectedItems becomes the stored index order.
     */
    public void save() {

        if (!searchOnly) {

            ArrayList gridSelected = new ArrayList(Arrays.asList(gridFields.getSelectedItems()));
            writeList(GRID, gridSelected);
            update(GRID);
        }

        ArrayList searchSelected = new ArrayList(Arrays.asList(searchFields.getSelectedItems()));
        writeList(SEARCH, searchSelected);
        update(SEARCH);

    }

    /**
     * Replaces the stored list for one type by deleting every system_sok row for the derived id
     * and type, then inserting one row per field. Each row holds the field's position as indexen
     * and its upper-cased name as felt. For SEARCH, the id is the table id without grid_ when the
     * ObjectData's table is reskontroposter (any case); otherwise it is the ObjectData's table.
     * The table id ukjent stores nothing, and an empty list just clears the stored rows.
     */
    private void writeList(int type, ArrayList fields) {

        if ("ukjent".equals(table)) {
            return;
        }

        // The connection is closed in finally, so a failed statement still releases it; the
        // exception still propagates, and update is then skipped.
        jData db = new jData();
        try{
            String id = table;
            if (type == SEARCH) {
                if (d.getTable().equalsIgnoreCase("reskontroposter")) {
                    id = id.replace("grid_", "");
                } else {
                    id = d.getTable();
                }
            }
            String fname;

            db.queryUpdateInt("DELETE FROM system_sok WHERE tabell='" + id + "' and typen=" + Integer.toString(type));

            for (int i = 0; i < fields.size(); i++) {
                ColumnNameObject col = (ColumnNameObject) fields.get(i);
                fname = col.getFieldName();
                db.queryUpdateInt("INSERT INTO system_sok (tabell,typen,indexen,felt) VALUES('" + id + "',"
                        + Integer.toString(type) + "," + Integer.toString(i) + ",'" +
                        fname.toUpperCase() + "')");
            }
        } finally {
            db.close();
        }
        update(type);
    }

    /**
     * Loads the stored selection for one type in indexen order. It derives the id as writeList
     * does, except that the search id also loses any grid_. Query errors are swallowed, leaving
     * the list empty, and ids containing ukjent skip the query. try-with-resources closes the
     * jData.
     */
    private ArrayList<ColumnNameObject> readList(int type) {
        try(jData db = new jData()) {
            ArrayList<ColumnNameObject> fields = new ArrayList<ColumnNameObject>();

            String id = table;
            if (type == SEARCH) {
                if (d.getTable().equalsIgnoreCase("reskontroposter")) {
                    id = id.replace("grid_", "");
                } else {
                    id = d.getTable();
                }
                id = id.replace("grid_", "");
            }

            if (!id.contains("ukjent")) {
                try {
                    db.query("SELECT * FROM system_sok  where tabell='" + id + "' and typen=" + Integer.toString(type) + " order by indexen");
                    if (db.gotoFirst()) {
                        do {
                            ColumnNameObject col = new ColumnNameObject(db.getPropertyString("FELT"), ColumnNameUtil.getColumnNameSubstractTable(db.getPropertyString("FELT"), d.getModel()));
                            fields.add(col);
                        } while (db.gotoNext());
                    }
                } catch (Exception e) {
                }
                ;
            }

            // With nothing stored for the grid, falls back to GridColumnUtil's comma-separated
            // defaults, keyed by the id without grid_, trimmed and with blanks dropped: " navn,
            // ,pris" gives navn and pris.
            if (fields.isEmpty() && type == GRID) {
                id = id.replace("grid_", "");
                String[] temp = GridColumnUtil.getColumns(id).split(",");
                for (String s : temp) {
                    s = s.trim();
                    if (s.length() > 0) {
                        ColumnNameObject col = new ColumnNameObject(s, ColumnNameUtil.getColumnName(s, d.getModel()));
                        fields.add(col);
                    }
                }
            }

            return fields;
        }
    }

    /**
     * Wraps each field name from the ObjectData with its translated column name and sorts by that
     * translation so the candidates read alphabetically.
     */
    private ArrayList<ColumnNameObject> getFieldList() {
        ArrayList<ColumnNameObject> fields = new ArrayList<ColumnNameObject>();
        List fieldNames = d.getFelter();
        String navnet = "";
        Iterator iterator = fieldNames.iterator();

        while(iterator.hasNext()) {
            navnet = (String) iterator.next();
            ColumnNameObject col = new ColumnNameObject(navnet, ColumnNameUtil.getColumnName(navnet, d.getModel()));
            fields.add(col);
        }
        fields.sort((o1, o2) -> o1.getTranslatedName().compareTo(o2.getTranslatedName()));

        return fields;
    }


    /**
     * Uses MySQL's show tables like to check that the table exists, then describe to read its
     * columns; each Field value becomes an entry with its translated name. A table that doesn't
     * exist yields an empty list, and the connection is closed even on error.
     */
    private List<ColumnNameObject> getDbFields(String table) {
        List<ColumnNameObject> fields = new ArrayList<ColumnNameObject>();
        jData sql = new jData();
        try {
            sql.query("show tables like '" + table + "'");
            if (sql.gotoFirst()) {
                sql.query("describe " + table);
                if(sql.gotoFirst()) {
                    do {
                        ColumnNameObject col = new ColumnNameObject(sql.getPropertyString("Field"), ColumnNameUtil.getColumnName(sql.getPropertyString("Field"), d.getModel()));
                        fields.add(col);
                    } while(sql.gotoNext());
                }
            }
        } finally {
            sql.close();
        }
        fields.sort((o1, o2) -> o1.getTranslatedName().compareTo(o2.getTranslatedName()));
        return fields;

    }

    /**
     * Must run after gridFields, searchFields and loadDefaultCurrentTable are set, since it
     * attaches the listener and adds all three to the layout.
     */
    protected void init() {
        translateNames.setSelected(true);
        setLayout(new BorderLayout());

        // Both lists get one shared new renderer showing either fieldName or translatedName;
        // updateUI repaints the panel with it.
        translateNames.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (!translateNames.isSelected()) {

                    GarrevexDualListRenderer renderer = new GarrevexDualListRenderer("fieldName");
                    gridFields.setRenderer(renderer);
                    searchFields.setRenderer(renderer);

                } else {
                    GarrevexDualListRenderer renderer = new GarrevexDualListRenderer("translatedName");
                    gridFields.setRenderer(renderer);
                    searchFields.setRenderer(renderer);
                }
                updateUI();
            }

        });

        // Centre row of two equal cells: search fields on the left and grid fields on the right,
        // with the wider padding on the sides facing the middle.
        JPanel panel = new ZPanel(new GridLayout(1, 2));

        ZPanel sidePanel = new ZPanel();

        searchFields.setBorder(BorderUtil.createRoundCornerBorder("Søkefelter"));
        sidePanel.setPreferredSize(null);
        sidePanel.add(searchFields);
        sidePanel.setBorder(new EmptyBorder(5, 5, 5, 20));

        panel.add(sidePanel);
        sidePanel = new ZPanel();
        gridFields.setBorder(BorderUtil.createRoundCornerBorder("Gridvisningsfelter"));
        sidePanel.add(gridFields);
        sidePanel.setPreferredSize(null);
        sidePanel.setBorder(new EmptyBorder(5, 20, 5, 5));
        panel.add(sidePanel);
        add(panel);

        panel = new ZPanel();
        add(panel, BorderLayout.NORTH);

        panel.add(translateNames, BorderLayout.EAST);

        // panel is evaluated as the receiver before the assignment inside the argument. The button
        // panel is therefore added to the north panel, and the border on the next line lands on
        // the button panel, not on the north panel.
        panel.add(panel = new HorizontalButtonPanel(new Action[]{save, loadDefaultCurrentTable}, true, true), BorderLayout.SOUTH);
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));
    }
}
