/*
 * Builds an editor for the custom property values attached to one database record, identified by a
 * table name and a record id, and rebuilds it wholesale from the database whenever something
 * changes. A rebuild fills a tabbed pane with one grouped table of all values plus one grid tab
 * per property group, and can put a record selector above it. Add, edit and delete actions open a
 * configuration dialog or call PropUtil, then call refresh on the owning component, so the content
 * is rebuilt rather than single rows being updated. Changes to row models loaded into a table
 * reach the database through a save listener registered on each of them.
 */
package com.garrevex.olfi.modules.prop;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.util.AlphaNumObjectComparator;
import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.prop.db.PropValueModelSaveListener;
import com.garrevex.olfi.modules.prop.model.PropValue;
import com.garrevex.olfi.modules.prop.model.PropValueModel;
import com.garrevex.olfi.modules.prop.ui.PropTypeEditor;
import com.garrevex.olfi.modules.prop.ui.PropTypeRenderer;
import com.garrevex.olfi.modules.prop.ui.grid.GridTableModel;
import com.garrevex.olfi.modules.prop.valuetypes.PropType;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeBoolean;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeDate;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeDecimal;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeInteger;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * The tabbed pane sits in the centre of a BorderLayout, with the record selector in the north when
 * it is enabled.
 */
public class PropValueComponent extends JComponent {

    private final String tableName;
    private final String table_record_id;
    ZBanner banner = new ZBanner();
    /**
     * Decides whether refresh adds the record selector in the north; the two-argument constructor
     * leaves it true.
     */
    private boolean showEditorHeader = true;
    /**
     * Kept across rebuilds so refresh can read the current selection before the tabs are cleared;
     * it must exist before the first refresh runs.
     */
    private final TabbedPane tab;

    public PropValueComponent(final String table_name, final String table_record_id) {
        this.tableName = table_name;
        this.table_record_id = table_record_id;
        this.tab = new TabbedPane("prop_" + tableName);


        removeAll();
        setLayout(new BorderLayout());
        refresh();
    }


    /**
     * Same as the two-argument constructor, but lets a caller hide the record selector; it also
     * writes the record id to standard output.
     */
    public PropValueComponent(final String table_name, final String table_record_id, boolean showEditorHeader) {
        this.tableName = table_name;
        this.table_record_id = table_record_id;
        this.showEditorHeader = showEditorHeader;
        this.tab = new TabbedPane("prop_" + tableName);


        System.out.println("Inne i PropValueComponent table_record_id : " + table_record_id);

        removeAll();
        setLayout(new BorderLayout());
        refresh();
    }

    public final void refresh() {
        // On the first call from a constructor the tab pane is still empty, so getSelectedIndex
        // returns -1 and tab 0 is chosen; later calls keep the tab the user was on.
        int selectedTabIndex = tab.getSelectedIndex() < 0 ? 0 : tab.getSelectedIndex();
        refresh(selectedTabIndex);
    }


    /**
     * Rebuilds the whole content from the database. The index must not be negative. An index past
     * the last tab after the rebuild, for example when a group was removed, selects the last tab.
     */
    public final void refresh(int setSelectedTabIndex) {
        // Both the component and the tab pane are emptied because every tab and the selector are
        // built again below.
        removeAll();
        tab.removeAll();

        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(banner, BorderLayout.NORTH);
        wrapper.add(getPropValuesRegaularMode(this, tableName, table_record_id));
        // The combined table is always added first, so after a rebuild there is at least one tab
        // and it is tab 0.
        tab.addTab("Egenskaper", getPropValuesListMode(this, tableName, table_record_id));
        // This lookup passes true, unlike the false used by the list and regular modes, and each
        // group it returns gets its own grid tab.
        List<prop_confObject> propConfList = PropUtil.getPropConfParentsForRecord(tableName, null, table_record_id, true);

        for (prop_confObject propConfListLoop : propConfList) {
            // Wrapped in a one-element list because getPropValuesGridMode lays out a list of
            // groups and each tab here shows only one.
            List<prop_confObject> propConfListOne = new ArrayList<>();
            propConfListOne.add(propConfListLoop);
            tab.addTab(propConfListLoop.getName(), getPropValuesGridMode(this, tableName, table_record_id, propConfListOne));
        }

        if (showEditorHeader) {
            JPanel propConfForTableRecordSelector = PropUtil.propConfForTableRecordSelector(this, tableName, table_record_id);
            add(propConfForTableRecordSelector, BorderLayout.NORTH);

        }

        // Since tab 0 always exists, tabCount - 1 is never negative. Example: asking for index 4
        // with three tabs selects index 2.
        tab.setSelectedIndex(Math.min(setSelectedTabIndex, tab.getTabCount() - 1));
        add(tab);
        // The first rebuild runs inside the constructor, so in a subclass an override of
        // refreshLocal first runs before that subclass's own field initializers.
        refreshLocal();

    }

    /**
     * Called at the end of every rebuild; subclasses add their own parts here.
     */
    public void refreshLocal() {
    }


    /**
     * Gathers the values of every group for the record into one list, so a single table shows all
     * groups together.
     */
    public JComponent getPropValuesListMode(final PropValueComponent parent, String table_name, String table_record_id) {
        List<prop_confObject> propConfList = PropUtil.getPropConfParentsForRecord(table_name, null, table_record_id, false);
        List<PropValueModel> rows = new ArrayList<>();
        for (prop_confObject p : propConfList) {
            rows.addAll(PropUtil.getPropValues(p, table_name, table_record_id, false, 0));
        }

        // One listener instance is shared by all rows and is attached before the table is built.
        PropValueModelSaveListener propValueModelSaveListener = new PropValueModelSaveListener();
        for (PropValueModel m : rows) {
            m.addPropertyChangeListener(propValueModelSaveListener);
        }

        GarrevexTable<PropValueModel> createPropValueTable = createPropValueTable(parent, rows);
        return createPropValueTable.getView();
    }



    /**
     * Static, so it uses no instance state; the GridLayout gets one row per group and one column,
     * and refresh always passes a single group.
     */
    public static JComponent getPropValuesGridMode(final PropValueComponent parent, String table_name, String table_record_id, List<prop_confObject> propConfList) {
        JPanel propWrapper = new JPanel(new GridLayout(propConfList.size(), 1));
        for (prop_confObject p : propConfList) {
            addGridPropsToPanel(p, propWrapper, table_name, table_record_id, parent);
        }
        return propWrapper;
    }

    /**
     * Builds a form with one bordered panel per group: a button row, then a label and a typed
     * editor for each property, where each editor saves as soon as it fires an action.
     */
    public JComponent getPropValuesRegaularMode(final PropValueComponent parent, String table_name, String table_record_id) {
        final JPanel wrapper = new JPanel(new VerticalLayout(10, VerticalLayout.LEFT, VerticalLayout.TOP));

        List<prop_confObject> propConfList = PropUtil.getPropConfParentsForRecord(table_name, null, table_record_id, false);
        int i = 0;
        for (prop_confObject p : propConfList) {
            List<PropValueModel> propValues = PropUtil.getPropValues(p, table_name, table_record_id, false, 0);
            JPanel propWrapper = new JPanel(new BorderLayout());
            // The SpringLayout is turned into a two-column grid at the end, so components must be
            // added in left-cell, right-cell pairs.
            final JPanel dataPanel = new JPanel(new SpringLayout());
            dataPanel.setOpaque(false);
            propWrapper.add(dataPanel, BorderLayout.NORTH);
            dataPanel.setBorder(UiUtils.createLineBorder(p.getName()));

            // Creates a string-typed property in this group through a dialog, then rebuilds the
            // whole component.
            JideButton addPropButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    prop_confObject newConf = new prop_confObject();
                    // The group's propid becomes the parent id, linking the new property to this
                    // group.
                    newConf.setParent_id(p.getPropid());
                    newConf.setTarget_table(table_name);
                    newConf.setType("string");
                    PropConfComponent propConfComponent = new PropConfComponent(dataPanel, newConf, false);
                    propConfComponent.showDialogInCenter();
                    parent.refresh();
                }
            });

            JideButton editGroupButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    PropConfComponent propConfComponent = new PropConfComponent(dataPanel, p, false);
                    propConfComponent.showDialogInCenter();
                    // The tab count is read before the rebuild; refresh clamps it to the new
                    // count, so the last tab ends up selected even if the number of tabs changes.
                    parent.refresh(tab.getTabCount() - 1);
                }
            });
            JideButton newGroupButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    prop_confObject newConf = new prop_confObject();
                    // Differs from the add button only in the parent id of 0 and the true passed
                    // to the dialog.
                    newConf.setParent_id(0);
                    newConf.setTarget_table(table_name);
                    newConf.setType("string");
                    PropConfComponent propConfComponent = new PropConfComponent(dataPanel, newConf, true);
                    propConfComponent.showDialogInCenter();
                    parent.refresh(tab.getTabCount() - 1);
                }
            });


            // The blank label fills the left cell of the first grid row so the button row lands in
            // the right column.
            dataPanel.add(new JLabel(""));
            JPanel buttonWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttonWrapper.setPreferredSize(new Dimension(200, 30));
            buttonWrapper.add(newGroupButton);
            buttonWrapper.add(editGroupButton);
            buttonWrapper.add(addPropButton);
            dataPanel.add(buttonWrapper);
            for (final PropValueModel prop : propValues) {
                JLabel label = new JLabel(prop.getName());
                label.setPreferredSize(PropUtil.dimLabel);
                dataPanel.add(label);
                // String concatenation turns a null value into the text "null" before toObject
                // converts it for the chosen type.
                String value = prop.getValue().getValue() + "";
                PropType type;
                // The conf's type string selects the editor; any type other than the four checked
                // here gets a string editor.
                if (prop.getConf().getType().equals("boolean")) {
                    type = new PropTypeBoolean();
                } else if (prop.getConf().getType().equals("integer")) {
                    type = new PropTypeInteger();
                } else if (prop.getConf().getType().equals("date")) {
                    type = new PropTypeDate();
                } else if (prop.getConf().getType().equals("decimal")) {
                    type = new PropTypeDecimal();
                } else {
                    type = new PropTypeString();
                }

                ActionListener actionListener = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The new value is the source component's toString, and it is saved at
                        // once, with no separate commit step.
                        String toString = e.getSource().toString();
                        prop.getValue().setValue(toString);
                        PropUtil.savePropValue(prop.getValue());
                    }
                };

                JComponent valueComponent = type.createEditor(type.toObject(value), null, null, prop.getVirtual_value().getValidValues(), actionListener);
                UiUtils.enterNextFocus(valueComponent);
                dataPanel.add(valueComponent);
            }
            // A group with n properties holds 2 + 2n components, so dividing by two gives n + 1
            // rows: the button row plus one per property. Example: three properties give eight
            // components and four rows.
            SpringUtilities.makeCompactGrid(dataPanel, dataPanel.getComponentCount() / 2, 2, 0, 0, 5, 5);
            wrapper.add(propWrapper);
        }

        // pad with empty labels up to a multiple of three components
        while (wrapper.getComponentCount() % 3 != 0) {
            // Example: four group panels get two empty labels, for six components in all.
            JLabel jLabel = new JLabel("");
            wrapper.add(jLabel);

        }

        return new JScrollPane(wrapper);
    }

    /**
     * The property table of a record whose properties all belong to one group: no grouping and no
     * group menu; the properties are edited from the record selector.
     */
    public GarrevexTable<PropValueModel> createPropValueTableSingle(final PropValueComponent parent, List<PropValueModel> rows) {
        GarrevexTablePersistableRecipe propTable = new GarrevexTablePersistableRecipe("prop_valueObjectSingle");
        propTable.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "virtual_value"));
        // Only the value column can be edited; the name column stays read only.
        propTable.getEditableColumns().add("virtual_value");
        return GarrevexTableFactory.createTable(propTable, rows, new PropValueModel());
    }

    /**
     * Builds the grouped table and a context menu whose items depend on where it opens: group
     * items when the selection names a group, property items when a row has focus, or both.
     */
    public GarrevexTable<PropValueModel> createPropValueTable(final PropValueComponent parent, List<PropValueModel> rows) {
        GarrevexTablePersistableRecipe propTable = new GarrevexTablePersistableRecipe("prop_valueObjectxX");
        propTable.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "virtual_value"));
        propTable.getEditableColumns().add("virtual_value");
        propTable.setGroupColumnSorting(0);
        // Rows are grouped by their parent's name, so each group's properties appear together
        // under that name.
        propTable.getRowGroupingInOrder().add("parentName");
        final GarrevexTable<PropValueModel> createTable = GarrevexTableFactory.createTable(propTable, rows, new PropValueModel());
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PropValueModel>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<PropValueModel> selectionData) {
                String groupName = selectionData.getGroupName();
                // Group items are added only when the selection names a group that also has a
                // child list in the map.
                if (groupName != null) {
                    Map<String, List<PropValueModel>> childrenByGroup = selectionData.getChildrenByGroup();
                    final List<PropValueModel> currentPropValues = childrenByGroup.get(groupName);
                    if (currentPropValues != null) {
                        // The group is identified by the parent id of its first child, and its
                        // configuration is loaded once for all three group items.
                        int parent_id = currentPropValues.get(0).getParent_id();
                        final prop_confObject propConf = PropUtil.getPropConf(parent_id);
                        menu.add(new AbstractAction("Edit gruppeid " + parent_id, GarrevexIcons.getIcon("images/16/edit.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                PropConfComponent propConfComponent = new PropConfComponent(tab, propConf, false);
                                propConfComponent.showDialogInCenter();
                                parent.refresh();
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        createTable.resizeColumns();
                                    }
                                });
                            }
                        });
                        menu.add(new AbstractAction("Ny gruppe", GarrevexIcons.getIcon("images/16/document_new.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                prop_confObject newConf = new prop_confObject();
                                // The new group copies only the target table from the clicked
                                // group; no parent id is set.
                                newConf.setTarget_table(propConf.getTarget_table());
                                newConf.setType("string");
                                PropConfComponent propConfComponent = new PropConfComponent(tab, newConf, true);
                                propConfComponent.showDialogInCenter();
                                parent.refresh();
                            }
                        });
                        menu.add(new AbstractAction("Slett gruppe", GarrevexIcons.getIcon("images/16/garbage.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {

                                // One PropUtil call per value row, passing only that row's value
                                // id.
                                for (PropValueModel pv : currentPropValues) {
                                    PropUtil.deletePropValuesByPropValueId(pv.getValue().getProp_value_id());
                                }
                                currentPropValues.clear();
                                parent.refresh();
                            }
                        });

                    }
                }
                // The total row count is taken when the menu opens, not when an item is clicked.
                final int size = createTable.getRowManager().getAllRows().size();
                if (selectionData.getFocusedRow() != null) {

                    // The property items act on the table's focused row, while the check above
                    // tests only the selection data.
                    final prop_confObject confMaster = (createTable.getRowManager().getFocusedRow()).getConf();
                    String masterName = confMaster.getName();

                    // A template with no key and an empty name that shares the focused property's
                    // parent, type and target table; all three insert items use this one object
                    // and set only its index before opening the dialog.
                    final prop_confObject conf = new prop_confObject();
                    conf.setDbkey(null);
                    conf.setName("");
                    conf.setParent_id(confMaster.getParent_id());
                    conf.setType(confMaster.getType());
                    conf.setTarget_table(confMaster.getTarget_table());

                    
                    menu.add(new AbstractAction("Edit egenskap " + masterName, GarrevexIcons.getIcon("images/16/edit.png")) {//master row
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            PropConfComponent propConfComponent = new PropConfComponent(tab, confMaster, false);
                            propConfComponent.showDialogInCenter();
                            parent.refresh();
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    createTable.resizeColumns();
                                }
                            });
                        }
                    });
                    menu.addSeparator();
                    menu.add(new AbstractAction("Ny egenskap over " + masterName, GarrevexIcons.getIcon("images/16/up.png")) {//master row

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // One index above the focused property, never below 0. Example: index
                            // 3 gives 2, and index 0 stays 0.
                            int up = 0;
                            if ((confMaster.getProp_index() - 1) >= 0) {
                                up = confMaster.getProp_index() - 1;
                            }
                            conf.setProp_index(up);
                            PropConfComponent propConfComponent = new PropConfComponent(tab, conf, true);
                            propConfComponent.showDialogInCenter();
                            parent.refresh();
                        }
                    });
                    menu.add(new AbstractAction("Legg til egenskap", GarrevexIcons.getIcon("images/16/add.png")) {//master row
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Places the new property after all rows: with 5 rows the index is 6.
                            // The count covers every row in the table, not only the focused group.
                            conf.setProp_index(size + 1);
                            PropConfComponent propConfComponent = new PropConfComponent(tab, conf, true);
                            propConfComponent.showDialogInCenter();
                            parent.refresh();
                        }
                    });
                    menu.add(new AbstractAction("Ny egenskap under " + masterName, GarrevexIcons.getIcon("images/16/down.png")) {//master row
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Example: a focused property at index 3 gives the new one index 4.
                            conf.setProp_index(confMaster.getProp_index() + 1);
                            PropConfComponent propConfComponent = new PropConfComponent(tab, conf, true);
                            propConfComponent.showDialogInCenter();
                            parent.refresh();
                        }
                    });


                }

            }
        });
        return createTable;
    }

    /**
     * Builds one group's editable grid: a sortable table over the group's value rows with shared
     * typed editors, a button to add a row, and a listener on each row.
     */
    private static void addGridPropsToPanel(final prop_confObject p, JPanel propWrapper, final String table_name, final String table_record_id, final PropValueComponent parent) {
        List<PropValueModel> rows = PropUtil.getPropValueModelList(p, table_name, table_record_id);
        GridTableModel gridTableModel = new GridTableModel(rows);
        SortableTableModel sortableTableModel = new SortableTableModel(gridTableModel) {
            @Override
            protected Comparator getComparator(int column) {

                // Column 0 sorts alphanumerically on the text of each PropValue; the other columns
                // keep the default comparator.
                if (column == 0) {
                    return new AlphaNumObjectComparator<PropValue>() {
                        @Override
                        public String convertToString(PropValue o) {
                            return o.getValue();
                        }
                    };
                }
                return super.getComparator(column);
            }
        };
        SortableTable table = new SortableTable(sortableTableModel);
        table.sortColumn(0);
        table.setCellStyleProvider(new CellStyleProvider() {
            @Override
            public CellStyle getCellStyleAt(TableModel tm, int row, int column) {
                CellStyle cellStyle = new CellStyle();
                // Backgrounds alternate by the row index passed in: rows 1, 3 and 5 get the odd
                // colour, rows 0, 2 and 4 the base colour.
                if (row % 2 == 1) {
                    cellStyle.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
                } else {
                    cellStyle.setBackground(ColorConstants.TABLE_BACKGROUND_COLOR);
                }
                return cellStyle;
            }
        });
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        TableUtils.autoResizeAllColumns(table);
        GarrevexTableHelper.swapEnterAndTabKeys(table);


        // One editor and one renderer instance serve every column.
        PropTypeEditor cellEditor = new PropTypeEditor();
        PropTypeRenderer propTypeRenderer = new PropTypeRenderer();

        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellEditor(cellEditor);
            table.getColumnModel().getColumn(i).setCellRenderer(propTypeRenderer);
        }


        JideButton newButton = new JideButton(new AbstractNewAction("Ny " + p.getName()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Called only for its effect, with true as the fourth argument; the returned list
                // is dropped and the rebuild loads the rows again.
                PropUtil.getPropValues(p, table_name, table_record_id, true, 0);
                parent.refresh();
            }
        });

        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(scrollPane, BorderLayout.CENTER);
        propWrapper.add(wrapper);
        // The border is set on the shared propWrapper, so with several groups the last group's
        // name is shown; refresh passes one group per tab.
        propWrapper.setBorder(UiUtils.createLineBorder(p.getName()));
        JPanel buttonWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonWrapper.add(newButton);
        buttonWrapper.setPreferredSize(new Dimension(200, 30));
        wrapper.add(buttonWrapper, BorderLayout.NORTH);

        // Each grid has its own listener instance, registered on every row so that changes to any
        // row are reported to it.
        PropValueModelSaveListener propValueModelSaveListener = new PropValueModelSaveListener();
        for (PropValueModel m : rows) {
            m.addPropertyChangeListener(propValueModelSaveListener);
        }
    }
}
