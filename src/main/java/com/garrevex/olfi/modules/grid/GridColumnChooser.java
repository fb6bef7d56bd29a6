/*
 * Swing panel that lets the user pick grid and search columns for a table from two dual-list tabs,
 * showing the selections stored in system_sok. Both tabs offer the same candidates: every field of
 * the ObjectData, in its own order. Each tab's initializeData builds its model and preselects the
 * rows readList returns for its type. init lays the tabs out with a checkbox that switches between
 * raw and translated names.
 */
package com.garrevex.olfi.modules.grid;

import com.jidesoft.list.DefaultDualListModel;
import com.jidesoft.swing.CheckBoxList;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.duallist.GarrevexDualListRenderer;
import com.garrevex.gui.components.view.list.DualListTab;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.search.ColumnNameObject;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class GridColumnChooser extends JPanel {
    /**
     * Codes for the typen column of system_sok; readList compares against the literal 2 for
     * search, so SEARCH must stay 2.
     */
    public static final int GRID = 1;
    public static final int SEARCH = 2;
    String table;
    final CheckBoxList checkBoxList = null;
    private boolean searchOnly = false;
    /**
     * Supplies the candidate fields, the model used for translated names and, for search lookups,
     * the table id.
     */
    private ObjectData objectData = null;
    private DualListTab<ColumnNameObject> gridFields = null;
    private DualListTab<ColumnNameObject> searchFields = null;
    private JCheckBox translateNames = new JCheckBox("Vis feltoversettinger");


    public GridColumnChooser(String table, ObjectData d) {
        objectData = d;
        this.table = table;
        // Final so both anonymous tabs can capture the same list; both models then hold the same
        // ColumnNameObject instances.
        final List<ColumnNameObject> allFields = getFieldList();
        String fieldToDisplay = "translatedName";


        // initializeData fills a fresh DefaultDualListModel with every candidate and selects the
        // stored grid columns; getListModel returns null until initializeData has run.
        gridFields =
                new DualListTab<ColumnNameObject>() {
                    private DefaultDualListModel listModel;

                    public void initializeData() {
                        listModel = new DefaultDualListModel();
                        for (ColumnNameObject name : allFields) {
                            listModel.addElement(name);
                        }
                        ArrayList<ColumnNameObject> selected = readList(GRID);
                        selectRows(selected.toArray(new ColumnNameObject[selected
                                .size()]));
                    }

                    @Override
                    public DefaultDualListModel getListModel() {
                        return listModel;
                    }

                };

        // Works like the grid tab, but preselects the stored search columns.
        searchFields =
                new DualListTab<ColumnNameObject>() {
                    private DefaultDualListModel listModel;

                    public void initializeData() {
                        listModel = new DefaultDualListModel();
                        for (ColumnNameObject name : allFields) {
                            listModel.addElement(name);
                        }
                        ArrayList<ColumnNameObject> selected = readList(SEARCH);
                        selectRows(selected.toArray(new ColumnNameObject[selected
                                .size()]));
                    }

                    @Override
                    public DefaultDualListModel getListModel() {
                        return listModel;
                    }
                };

        init();
    }

    public static void main(String[] args) {
        boolean first = true, second = true;
        if (!(first ^ second))
            System.out.println("true");

    }

    /**
     * Reads stored columns for one type in indexen order. For search, the id is the ObjectData's
     * table, or the table id when that table is reskontroposter, with grid_ removed either way;
     * for grid, the table id is used as is. The catch absorbs every Exception, so query errors
     * give an empty list and close below still runs.
     */
    private ArrayList<ColumnNameObject> readList(int type) {
        jData db = new jData();
        ArrayList<ColumnNameObject> fields = new ArrayList<ColumnNameObject>();

        String id = table;
        if (type == 2) {
            if (objectData.getTable().equalsIgnoreCase("reskontroposter")) {
                id = id.replace("grid_", "");
            } else {
                id = objectData.getTable();
            }
            id = id.replace("grid_", "");
        }

        try {
            db.query("SELECT * FROM system_sok  where tabell='" + id + "' and typen=" + Integer.toString(type)
                    + " order by indexen");
            if (db.gotoFirst()) {
                do {
                    ColumnNameObject col =
                            new ColumnNameObject(db.getPropertyString("FELT"),
                                    ColumnNameUtil.getColumnNameSubstractTable(db.getPropertyString("FELT"), objectData.getModel()));
                    fields.add(col);
                } while (db.gotoNext());
            }
        } catch (Exception e) {
        }
        ;
        db.close();

        // An empty grid list falls back to GridColumnUtil's default string, split on commas with
        // blanks dropped: "navn,,pris" yields navn and pris.
        if (fields.size() == 0 && type == GRID) {
            id = id.replace("grid_", "");
            String[] temp = GridColumnUtil.getColumns(id).split(",");
            for (String s : temp) {
                s = s.trim();
                if (s.length() > 0) {
                    ColumnNameObject col =
                            new ColumnNameObject(s, ColumnNameUtil.getColumnName(s, objectData.getModel()));
                    fields.add(col);
                }
            }
        }

        return fields;
    }

    /**
     * Unlike the GridConfig version, the fields keep the ObjectData's order rather than being
     * sorted.
     */
    private ArrayList<ColumnNameObject> getFieldList() {
        ArrayList<ColumnNameObject> fields = new ArrayList<ColumnNameObject>();
        List fieldNames = objectData.getFelter();
        String navnet = "";
        Iterator iterator = fieldNames.iterator();

        while (iterator.hasNext()) {
            navnet = (String) iterator.next();
            ColumnNameObject col =
                    new ColumnNameObject(navnet, ColumnNameUtil.getColumnName(navnet, objectData.getModel()));
            fields.add(col);
        }

        return fields;
    }

    /**
     * Needs both tabs built first. The checkbox swaps one shared renderer into both tabs' dual
     * lists and repaints.
     */
    protected void init() {
        translateNames.setSelected(true);
        setLayout(new BorderLayout());

        translateNames.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (!translateNames.isSelected()) {

                    GarrevexDualListRenderer renderer =
                            new GarrevexDualListRenderer("fieldName");
                    gridFields.getDualList().setCellRenderer(renderer);
                    searchFields.getDualList().setCellRenderer(renderer);

                } else {
                    GarrevexDualListRenderer renderer =
                            new GarrevexDualListRenderer("translatedName");
                    gridFields.getDualList().setCellRenderer(renderer);
                    searchFields.getDualList().setCellRenderer(renderer);
                }
                updateUI();
            }

        });

        // Search tab in the left cell, grid tab in the right; the north panel carries only the
        // checkbox.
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
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));

    }
}
