/*
 * Builds a pie chart from the rows selected in a table. actionPerformed takes the table's
 * selection and passes it to showChart. showChart drops sum-footer rows and finds getters on the
 * first row by reflection. It then opens a dialog where the user picks value columns in a dual
 * list, a category column in a combo box, and three titles. On confirm, the chosen getters run on
 * each row, their values are summed per category and column, and the totals are shown in a second,
 * buttonless dialog through a viewer. Titles, category and chosen columns are stored in config
 * stores keyed by the table id, so the dialog reopens with the previous choices.
 */
package com.garrevex.gui.table.api.actions;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.javafx.chart.ChartComponent;
import com.garrevex.gui.javafx.chart.ChartDataPoint;
import com.garrevex.gui.javafx.chart.ChartDataPointTrimmed;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.gui.viewer.chart.ChartRecipe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ShowChartOverSelectedRowsAction extends AbstractAction {

    /**
     * Keys for values in the property store, each stored together with the current tableId.
     */
    public static final String TABLE_TO_CHART_CATEGORY = "TableToChartCategory";
    public static final String CHART_VALUE_TITLE = "chartValueTitle";
    public static final String CHART_KEY_TITLE = "ChartKeyTitle";
    public static final String CHART_REPORT_TITLE = "chartReportTitle";
    protected final GarrevexTable table;
    /**
     * Assigned by every showChart call before any saved value is read or written; the saved-title
     * getters and setters depend on it.
     */
    private String tableId;

    public ShowChartOverSelectedRowsAction(GarrevexTable table) {
        super("Valgte rader");
        this.putValue(Action.SHORT_DESCRIPTION, "Vis graf over valgte objekter");
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        GarrevexTableFunctionManagerSelectionData selectionData = table.getFunctionManager().getSelectionData();
        List selectedObjects = selectionData.getSelectedObjects();
        // With no selection, no dialog is opened.
        if (selectedObjects.isEmpty()) {
            return;
        }
        showChart(selectedObjects);
    }

    protected void showChart(List objects) {
        // Filtering works on a copy, so the selection list passed in is left unchanged; the copy
        // is final so the OK action can capture it.
        final List selectedObjects = new ArrayList(objects);
        filterOutSumRows(selectedObjects);
        // Returns when every selected row was a sum row.
        if (selectedObjects.isEmpty()) {
            return;
        }
        String tempId = table.getTableRecipe().getTableId();
        Object get = selectedObjects.get(0);
        // Falls back to the first row's class name, e.g. rows of class Order give the id "Order".
        if (tempId == null) {
            tempId = get.getClass().getSimpleName();
        }
        tableId = tempId;
        // Only the first row's class is inspected, and its Method objects are later invoked on
        // every row. Category candidates return String, Integer or int. An Integer getter is also
        // a Number getter, so it appears in both lists, while an int getter is only a category
        // candidate.
        List<Method> allKeyGetterMethods = listAllGetters(get, String.class);
        allKeyGetterMethods.addAll(listAllGetters(get, Integer.class));
        allKeyGetterMethods.addAll(listAllGetters(get, Integer.TYPE));
        List<Method> allNumberGetters = listAllGetters(get, Number.class);
        final Map<String, Method> stringToMethodMapping = new HashMap<String, Method>();
        final List<String> allKeyGetterStrings = new ArrayList<String>();
        final List<String> allNumberGettersStrings = new ArrayList<String>();
        for (Method m : allKeyGetterMethods) {
            // Stripping the three letters "get" turns getAmount into "Amount" before translation.
            // Both loops write into one map, so if a category getter and a number getter translate
            // to the same name, the number getter's entry stays.
            String substring = m.getName().substring(3);
            String translatedName = table.getTableRecipe().translateColumnName(substring);
            stringToMethodMapping.put(translatedName, m);
            allKeyGetterStrings.add(translatedName);
        }
        for (Method m : allNumberGetters) {
            String substring = m.getName().substring(3);
            String translatedName = table.getTableRecipe().translateColumnName(substring);
            stringToMethodMapping.put(translatedName, m);
            allNumberGettersStrings.add(translatedName);
        }
        final StandardDialog standardDialog = new StandardDialog<Object>(table.getView(), "Velg felter", "Velg felter å lage graf over", GarrevexIcons.getIcon("images/logos/pie-chart.png"), true);
        final NumberColumnDualListController numberColumnDualListController = new NumberColumnDualListController(allNumberGetters, tableId, table, "Tilgjengelige kolonner", "Grafkolonner");
        JLabel categoryLabel = new JLabel("Kategori");
        JLabel reportTitleLabel = new JLabel("Tittel");
        JLabel keyTitleLabel = new JLabel("Nøkkeltittel");
        JLabel valueTitleLabel = new JLabel("Verditittel");
        // Only the report title has a default, the table's export title; the key and value titles
        // start as whatever is saved.
        final JTextField reportTitle = new JTextField(getSavedReportTitle(table.getExportTitle()));
        final JTextField keyTitle = new JTextField(getSavedKeyTitle());
        final JTextField valueTitle = new JTextField(getSavedValueTitle());
        UiUtils.enterNextFocus(reportTitle, keyTitle, valueTitle);
        UiUtils.selectAllText(reportTitle, keyTitle, valueTitle);
        ZPanel root = new ZPanel();
        ZPanel titleWrapper = new ZPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
        // Index 0 is the no-category entry. It has no entry in stringToMethodMapping, so choosing
        // it leaves categoryMethod null and puts every point in one null category.
        allKeyGetterStrings.add(0, "Ingen");
        final JComboBox category = new JComboBox(allKeyGetterStrings.toArray());
        SearchableUtils.installSearchable(category);
        titleWrapper.add(wrap(categoryLabel, category));
        titleWrapper.add(wrap(reportTitleLabel, reportTitle));
        titleWrapper.add(wrap(keyTitleLabel, keyTitle));
        titleWrapper.add(wrap(valueTitleLabel, valueTitle));

        root.add(numberColumnDualListController);
        root.add(titleWrapper, BorderLayout.SOUTH);
        standardDialog.setView(root);
        // Restores the saved category by its displayed name. If the selection ends up empty, the
        // first entry is chosen.
        category.setSelectedItem(ConfigManager.getPropertyStore().getValue(true, false, tableId, TABLE_TO_CHART_CATEGORY));
        if (category.getSelectedIndex() < 0) {
            category.setSelectedIndex(0);
        }

        standardDialog.addDefaultAbortButton();
        standardDialog.addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The chosen columns are saved before the empty check, so an empty choice is
                // stored too.
                List<Method> persistSelectedColumns = numberColumnDualListController.persistSelectedColumns();
                if (persistSelectedColumns.isEmpty()) {
                    MessageBox.createErrorMessageBox(standardDialog, "Velg verdier", "Du må velge minst en verdikolonne").showDialog();
                    return;
                }
                standardDialog.dispose();
                setSavedKeyTitle(keyTitle.getText());
                setSavedReportTitle(reportTitle.getText());
                setSavedValueTitle(valueTitle.getText());
                // The category is stored by its translated display text, which must match an item
                // when the dialog is next opened.
                ConfigManager.getPropertyStore().putValue(true, false, tableId, category.getSelectedItem().toString(), TABLE_TO_CHART_CATEGORY);
                Method categoryMethod = stringToMethodMapping.get(category.getSelectedItem().toString());
                if (categoryMethod != null) {
                    // Lets invoke reach public getters that are declared in classes that are not
                    // public.
                    categoryMethod.setAccessible(true);
                }
                for (Method m : persistSelectedColumns) {
                    m.setAccessible(true);
                }
                Set<String> categories = new HashSet<String>();
                List<ChartDataPoint> points = new ArrayList<ChartDataPoint>();
                // Builds one point per row and value column, so 3 rows and 2 columns give 6
                // points. A null value counts as 0. A reflection failure is logged, and only that
                // point is skipped.
                for (Object o : selectedObjects) {
                    for (Method m : persistSelectedColumns) {
                        try {
                            String k = table.getTableRecipe().translateColumnName(m.getName().substring(3));
                            Object temp = categoryMethod != null ? categoryMethod.invoke(o) : null;
                            String c = temp != null ? temp.toString() : null;
                            Number invoke = (Number) m.invoke(o);
                            if (invoke == null) {
                                invoke = 0.0d;
                            }
                            double v = invoke.doubleValue();
                            ChartDataPointTrimmed chartDataPointTrimmed = new ChartDataPointTrimmed(c, k, v);
                            points.add(chartDataPointTrimmed);
                            // Collects the distinct categories, including null when there is no
                            // category or a row returns null.
                            categories.add(chartDataPointTrimmed.getCategory());
                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(ShowChartOverSelectedRowsAction.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IllegalArgumentException ex) {
                            Logger.getLogger(ShowChartOverSelectedRowsAction.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (InvocationTargetException ex) {
                            Logger.getLogger(ShowChartOverSelectedRowsAction.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                // Sum the values per category and value column
                List<ChartDataPoint> actualPoints = new ArrayList<ChartDataPoint>();
                // Sums the points per category and column. For example, rows (A,10), (A,5) and
                // (B,7) on column Amount give A/Amount=15 and B/Amount=7. Every category gets a
                // point for every chosen column, even when its total is 0.
                for (String s : categories) {
                    for (Method m : persistSelectedColumns) {
                        String key = table.getTableRecipe().translateColumnName(m.getName().substring(3));
                        double keyValue = 0.0d;
                        for (ChartDataPoint d : points) {
                            // Null-safe comparison, so rows with a null category are grouped
                            // together rather than skipped.
                            if ((d.getCategory() == null ? s == null : d.getCategory().equals(s)) && d.getKeyId().equals(key)) {
                                keyValue += (Double) d.getValue();
                            }
                        }
                        actualPoints.add(new ChartDataPointTrimmed(s, key, keyValue));

                    }
                }

                // The key and value titles go through the table's column translator, and the chart
                // type is fixed to pie.
                ChartRecipe chartComponent = new ChartRecipe(reportTitle.getText(),
                        TableColumnDefaultTranslator.getTranslatedName(tableId, keyTitle.getText()),
                        TableColumnDefaultTranslator.getTranslatedName(tableId, valueTitle.getText()),
                        ChartComponent.ChartType.PIE_CHART.getId(),
                        true, actualPoints);
                ViewerController createViewer = ViewerFactory.createViewer(table.getTableRecipe().getTableId());
                createViewer.setUndockAllowed(false);
                createViewer.addDefaultViewerCustomizers();
                createViewer.viewObject("6b5a5b80-fa8e-11e2-b778-0800200c9a66", chartComponent);
                // The result dialog shows the table id and the number of rows left after sum rows
                // were removed. It has no button panel and a preferred size of 800x600.
                StandardDialog standardDialog1 = new StandardDialog<Object>(table.getView(), reportTitle.getText(), "Tabell: " + tableId + " Objekter: " + selectedObjects.size(), GarrevexIcons.getIcon("images/logos/pie-chart.png"), false);
                standardDialog1.setButtonPanelVisible(false);
                standardDialog1.setPreferredSize(new Dimension(800, 600));
                standardDialog1.setView(createViewer.getViewerComponent());
                standardDialog1.showDialogInCenter();
            }
        });
        // The OK action above runs only from this dialog. Everything before this point only builds
        // the state that action captures.
        standardDialog.showDialogInCenter();
    }

    /**
     * getMethods includes inherited public methods. A method is kept if its name starts with
     * "get", it takes no parameters and its return type is assignable to returnType. Primitive
     * return types never match a class such as Number, so a getter returning int is found only
     * when Integer.TYPE is asked for.
     */
    public static List<Method> listAllGetters(Object o, Class returnType) {
        List<Method> getters = new ArrayList<Method>();
        final Class<? extends Object> aClass = o.getClass();
        for (Method f : aClass.getMethods()) {
            if (!f.getName().startsWith("get")) {
                continue;
            }

            if (f.getReturnType() == null) {
                continue;
            }

            if (!returnType.isAssignableFrom(f.getReturnType())) {
                continue;
            }

            if (f.getParameterTypes().length != 0) {
                continue;
            }

            getters.add(f);
        }
        return getters;
    }

    private String getSavedReportTitle(String defaultValue) {
        // getValueNotNull falls back to defaultValue, while the key and value title getters below
        // use getValue with no fallback.
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, tableId, CHART_REPORT_TITLE, defaultValue);
    }

    private String getSavedKeyTitle() {
        return ConfigManager.getPropertyStore().getValue(true, false, tableId, CHART_KEY_TITLE);
    }

    private String getSavedValueTitle() {
        return ConfigManager.getPropertyStore().getValue(true, false, tableId, CHART_VALUE_TITLE);
    }

    private void setSavedReportTitle(String value) {
        ConfigManager.getPropertyStore().putValue(true, false, tableId, value, CHART_REPORT_TITLE);
    }

    private void setSavedKeyTitle(String value) {
        ConfigManager.getPropertyStore().putValue(true, false, tableId, value, CHART_KEY_TITLE);
    }

    private void setSavedValueTitle(String value) {
        ConfigManager.getPropertyStore().putValue(true, false, tableId, value, CHART_VALUE_TITLE);
    }

    private JComponent wrap(JLabel label, JComponent field) {
        // Fixed label and field widths line up the label/field rows stacked in the vertical
        // layout.
        label.setPreferredSize(new Dimension(120, 20));
        field.setPreferredSize(new Dimension(180, 20));
        ZPanel zPanel = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        zPanel.add(label);
        zPanel.add(field);
        return zPanel;
    }

    private void filterOutSumRows(List selectedObjects) {
        // Removing through the iterator deletes rows during traversal without a
        // ConcurrentModificationException; sum footer rows never enter the chart.
        Iterator it = selectedObjects.iterator();
        while (it.hasNext()) {
            Object object = it.next();
            if (object instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
                it.remove();
            }
        }
    }

    /**
     * Dual list of the number columns. The left side shows all translated names, sorted. Saved
     * selections are read from the client config under id plus "_ncdlc", which holds the
     * untranslated column names.
     */
    class NumberColumnDualListController extends DualList {

        /**
         * Maps a getter name without "get" to its translated name, used to turn saved raw names
         * back into display names.
         */
        private final Map<String, String> columnNameToTranslatedColumnNameMap = new HashMap<String, String>();
        /**
         * Lets persistSelectedColumns turn a displayed name back into its getter.
         */
        private final Map<String, Method> translatedNameToMethodMap = new HashMap<String, Method>();
        /**
         * Backing data of the list model; the selection indexes below refer into this list.
         */
        private final List<String> allTranslatedColumns = new ArrayList<String>();
        private final String id;

        NumberColumnDualListController(List<Method> numberColumns, String id, GarrevexTable table, String unselectedTitle, String selectedTitle) {
            this.id = id;
            for (Method m : numberColumns) {
                String columnName = m.getName().substring(3);
                String translateColumnName = table.getTableRecipe().translateColumnName(columnName);
                columnNameToTranslatedColumnNameMap.put(columnName, translateColumnName);
                translatedNameToMethodMap.put(translateColumnName, m);
                allTranslatedColumns.add(translateColumnName);
            }

            getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), unselectedTitle));
            getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), selectedTitle));

            // Sorted before the model is set, so the indexes used for restored selections match
            // the displayed order.
            Collections.sort(allTranslatedColumns);

            String savedValue = ConfigManager.getConfigStore().getClientConfig(false, false, id + "_ncdlc", String.class);
            List<String> columns = TablePersistance.stringListFromString(savedValue);
            // The model must be in place before addSelectionInteval, so the indexes resolve
            // against these columns.
            setModel(new ColumnDualListModel());
            // Each saved raw name is translated, then selected at that name's position in the
            // sorted list.
            for (String columnToShow : columns) {
                String columnToShowTranslatedName = columnNameToTranslatedColumnNameMap.get(columnToShow);
                int indexOf = allTranslatedColumns.indexOf(columnToShowTranslatedName);
                addSelectionInteval(indexOf, indexOf);
            }

        }

        /**
         * Returns the getters for the selected display names and saves their raw names. For
         * example, a column shown as "Beløp" but read by getAmount is saved as "Amount", so the
         * saved value does not depend on the translated name.
         */
        List<Method> persistSelectedColumns() {
            Object[] selectedValues = getSelectedValues();
            List<String> strings = new ArrayList<String>();
            List<Method> methods = new ArrayList<Method>();
            for (Object o : selectedValues) {
                Method get = translatedNameToMethodMap.get(o);
                methods.add(get);
                strings.add(get.getName().substring(3));
            }
            String stringListToString = TablePersistance.stringListToString(strings);
            ConfigManager.getConfigStore().putClientConfig(stringListToString, false, false, id + "_ncdlc");
            return methods;
        }

        /**
         * Serves the sorted names. The list is complete before setModel is called and does not
         * change afterwards, so no change events are fired.
         */
        private class ColumnDualListModel extends AbstractDualListModel {

            @Override
            public int getSize() {
                return allTranslatedColumns.size();
            }

            @Override
            public Object getElementAt(int index) {
                return allTranslatedColumns.get(index);
            }
        }
    }
}
