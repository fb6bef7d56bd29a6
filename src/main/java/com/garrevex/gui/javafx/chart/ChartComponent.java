/*
 * Shows a list of ChartDataPoint values in a Swing panel as one of several JavaFX chart types or
 * as a GarrevexTable, and lets the user switch type, sort and save through a popup menu. The
 * constructor groups the points by category, computes totals and value ranges, and applies any
 * stored sort order before anything is drawn. Each chart method rebuilds axes and series from the
 * sorted key and category lists, then showAsChart builds a new Scene on the JavaFX thread and
 * swaps the JFXPanel into the Swing content pane. When a graph id is given, the chosen chart type,
 * sort and legend visibility are stored in the ConfigManager property store under that id and read
 * back on later loads.
 */
package com.garrevex.gui.javafx.chart;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.PropertyStoreMock;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.ObjectHolder;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.GarrevexTableAbstractTableRecipe;
import com.garrevex.gui.table.helper.Excel2007Exporter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.Axis;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.Chart;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.ScatterChart;
import javafx.scene.chart.StackedBarChart;
import javafx.scene.chart.XYChart;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Panel whose content pane holds either the embedded JavaFX chart or the table view, never both;
 * the table and chart fields record which one is current.
 */
public class ChartComponent extends OverlayPanel {

    public static final double EMPTY_SPACE_PERCENT = 1.2;

    /**
     * Property categories stored under graphId; the chart type, sort id and legend flag are each
     * saved and read with one of these.
     */
    private static final String PROPERTY_CATEGORY_CHARTTYPE = "graphComponentChartType";
    private static final String PROPERTY_CATEGORY_SORTING = "graphComponentSorting";
    private static final String PROPERTY_CATEGORY_LEGEND = "graphComponentShowLegend";

    /**
     * Null means nothing is read from or written to the property store, so every load falls back
     * to the given defaults.
     */
    private final String graphId;
    private String title;
    private Axis xAxis;
    private Axis yAxis;
    /**
     * Rebuilt by each build method right before a chart is created, so it always holds the series
     * or slices of the chart drawn last.
     */
    private ObservableList seriesData;
    /**
     * Held by every mode switch and by file export, so the fields rebuilt during a switch are not
     * read halfway through by another caller on this monitor.
     */
    private final Object lock = new Object();
    /**
     * One JFXPanel is reused for every chart, while the Scene and Group inside it are replaced on
     * each switch.
     */
    final JFXPanel myFXPanel = new JFXPanel();
    private Scene scene;
    private Group group;

    // Original values
    private final String keyTitle;
    private final String valueTitle;
    /**
     * The caller's list itself, not a copy, so sorting reorders the list that was passed in.
     */
    private final List<ChartDataPoint> datapoint;
    /**
     * First-appearance orders from construction time; the "no sorting" action restores these.
     */
    private final List<String> orginalUniqueKeys;
    private final List<String> orginalUniqueCatgories;

    // Sorted Values
    private List<String> uniqueKeys;
    private List<String> uniqueCatgories;
    /**
     * Points per category in their construction order; only keys present in the data appear, so
     * line, bar and pie charts skip missing keys.
     */
    private final Map<String, List<ChartDataPoint>> groupDatapointsBySeries;
    /**
     * Same grouping but padded by ensureGroupsMatchForStacking so every category holds every key,
     * which stacked bars need to line up.
     */
    private final Map<String, List<ChartDataPoint>> groupDatapointsBySeriesWithCompleteSets;

    /**
     * Popup for the chart view, filled once in the constructor and shown on right click over the
     * chart.
     */
    private JPopupMenu menu = new JPopupMenu();
    private Chart chart;
    private GarrevexTable<ChartDataPoint> table;
    /**
     * True when there is more than one category; only then can a legend be shown.
     */
    private boolean category;

    /**
     * Used by displayLabelForData to pick the M or K suffix for bar labels.
     */
    private final double maxValue;
    private final double maxValueInStackedMode;
    private final double minValue;
    /**
     * Sum of all non-null values; shown in the title and passed to the pie value displayer.
     */
    private final double totalValue;
    /**
     * Stacked bar and pie charts refuse to draw when this is set and show an overlay instead.
     */
    private final boolean hasNegativeValues;
    /**
     * Null until a chart or the table has been shown; the sort actions reload this type to redraw.
     */
    private ChartType lastUsedChartType;
    private final JPanel contentPane = (JPanel) getContentPane();

    /**
     * Builds a component without a graph id, so no choices are persisted and the title gets a
     * total.
     */
    public ChartComponent(String title, String keyTitle, String valueTitle, List<? extends ChartDataPoint> datapoint) {
        this(null, title, keyTitle, valueTitle, datapoint);
    }

    /**
     * Same as the full constructor with the total appended to the title.
     */
    public ChartComponent(String graphId, String title, String keyTitle, String valueTitle, List<? extends ChartDataPoint> datapoints) {
        this(graphId, title, keyTitle, valueTitle, datapoints, true);
    }

    /**
     * Computes all derived data but draws nothing; a loadChartType or loadLastUsedChartType call
     * is needed to put a chart or table on screen.
     */
    public ChartComponent(String graphId, String title, String keyTitle, String valueTitle, List<? extends ChartDataPoint> datapoints, boolean includeTotal) {
        super(new JPanel(new BorderLayout()));

        this.graphId = graphId;
        this.keyTitle = keyTitle;
        this.datapoint = (List<ChartDataPoint>) datapoints;
        this.valueTitle = valueTitle;

        // Two separate calls, so the padding added to the second map never shows up in the lists
        // of the first.
        this.groupDatapointsBySeries = groupDatapointsBySeries(datapoint);
        this.groupDatapointsBySeriesWithCompleteSets = groupDatapointsBySeries(datapoint);

        this.orginalUniqueKeys = getUniqueKeys(datapoint);
        this.orginalUniqueCatgories = getUniqueCategories(datapoint);
        // Start as aliases of the originals; sortDatapoints later replaces them with new lists
        // rather than changing these.
        this.uniqueKeys = orginalUniqueKeys;
        this.uniqueCatgories = orginalUniqueCatgories;

        // Applies the stored sort first so the key order used for padding and the menu matches
        // what will be drawn.
        loadSorting();
        this.category = this.groupDatapointsBySeries.keySet().size() > 1;

        ensureGroupsMatchForStacking();
        // Runs while table is still null, so this menu gets the legend toggle item.
        populatePopup(menu);

        // Both start at zero, so maxValue is never below 0 and minValue never above 0 even if all
        // values share a sign.
        double maxValue = 0;
        double minValue = 0;
        Map<String, Double> maxValueInStackedModeMap = new HashMap<>();

        double totalValue = 0;
        for (ChartDataPoint d : datapoint) {
            d.getValue();
            if (d.getValue() != null) {
                if (maxValue < d.getValue().doubleValue()) {
                    maxValue = d.getValue().doubleValue();
                }
                if (minValue > d.getValue().doubleValue()) {
                    minValue = d.getValue().doubleValue();
                }
            }
            Double stackedValue = maxValueInStackedModeMap.get(d.getKeyId());
            if (stackedValue == null) {
                stackedValue = 0.0;
            }

            if (d.getValue() != null) {
                stackedValue += d.getValue().doubleValue();
            }
            maxValueInStackedModeMap.put(d.getKeyId(), stackedValue);

            if (d.getValue() != null) {
                totalValue += d.getValue().doubleValue();
            }
        }

        double seriesMaxValue = 0;
        for (Double d : maxValueInStackedModeMap.values()) {
            if (seriesMaxValue < d) {
                seriesMaxValue = d;
            }
        }

        this.maxValueInStackedMode = seriesMaxValue;

        // Widens a flat range; with every value 0 or null both stay 0, so the range becomes -100
        // to 100.
        if (maxValue <= minValue) {
            maxValue += 100;
            minValue -= 100;
        }

        this.maxValue = maxValue;
        this.minValue = minValue;
        this.totalValue = totalValue;
        // Example: title "Sales" with values 1000 and 234.5 gives "Sales (Total: 1,234.5)",
        // grouped per the default locale.
        if (includeTotal) {
            this.title = title + " (Total: " + new DecimalFormat("###,##0.##").format(totalValue) + ")";
        } else {
            this.title = title;
        }

        // True when any non-null value is below zero.
        hasNegativeValues = minValue < 0;

        loadSorting();
    }

    /**
     * Reorders the data with the comparator held by the sort type; callers must redraw to see the
     * change.
     */
    public void sortBySortType(SortType s) {
        sortDatapoints(s.getSorter());
    }

    /**
     * Sorts the shared point list in place and rederives key and category order from first
     * appearance. Example: keys A=5 and B=2 sorted by value ascending give uniqueKeys [B, A]. The
     * grouped maps keep their order, because the build methods pick points by key in uniqueKeys
     * order.
     */
    public void sortDatapoints(Comparator<ChartDataPoint> comparator) {
        Collections.sort(datapoint, comparator);
        uniqueKeys = getUniqueKeys(datapoint);
        uniqueCatgories = getUniqueCategories(datapoint);
    }

    /**
     * Area chart over a category x axis, with labels only on click via ChartClickValueDisplayer
     * nodes.
     */
    private void areaChart() {
        synchronized (lock) {
            buildNormalXyDataSet(false);
            AreaChart chart = new AreaChart(xAxis, yAxis, seriesData);
            // Sets a 3px stroke on nodes the chart already tags with the style class series0,
            // series1 and so on.
            for (int i = 0; i < seriesData.size(); i++) {
                Set<Node> lookupAll = chart.lookupAll(".series" + i);
                for (Node n : lookupAll) {
                    n.setStyle("-fx-stroke-width: 3px;");
                }
            }
            showAsChart(chart);
            rememberChartType(ChartType.AREA_CHART);
        }
    }

    /**
     * Line chart built the same way as the area chart, with the same thicker stroke per series.
     */
    private void lineChart() {
        synchronized (lock) {
            buildNormalXyDataSet(false);
            LineChart chart = new LineChart(xAxis, yAxis, seriesData);
            for (int i = 0; i < seriesData.size(); i++) {
                Set<Node> lookupAll = chart.lookupAll(".series" + i);
                for (Node n : lookupAll) {
                    n.setStyle("-fx-stroke-width: 3px;");
                }
            }
            showAsChart(chart);
            rememberChartType(ChartType.LINE_CHART);
        }
    }

    /**
     * Scatter chart over the same data set as the line chart, with the default stroke.
     */
    private void pointChart() {
        synchronized (lock) {
            buildNormalXyDataSet(false);
            showAsChart(new ScatterChart(xAxis, yAxis, seriesData));
            rememberChartType(ChartType.POINT_CHART);
        }
    }

    /**
     * Bar chart whose value labels are always drawn above each bar.
     */
    private void barChart() {
        synchronized (lock) {
            buildNormalXyDataSet(true);
            showAsChart(new BarChart(xAxis, yAxis, seriesData));
            // Attaches the click animation to each bar node, which the chart created when it was
            // given the data.
            for (Object d : seriesData) {
                XYChart.Series data = (XYChart.Series) d;
                for (Object o : data.getData()) {
                    XYChart.Data dataItem = (XYChart.Data) o;
                    dataItem.getNode().setOnMouseClicked(new BarChartMouseClickAnimation());
                }
            }
            rememberChartType(ChartType.BAR_CHART);
        }
    }

    /**
     * Same as the bar chart with axes swapped: values run along x and keys along y.
     */
    private void horizontalBarChart() {
        synchronized (lock) {
            buildRotatedXyDataSet(true);
            showAsChart(new BarChart(xAxis, yAxis, seriesData));
            for (Object d : seriesData) {
                XYChart.Series data = (XYChart.Series) d;
                for (Object o : data.getData()) {
                    XYChart.Data dataItem = (XYChart.Data) o;
                    dataItem.getNode().setOnMouseClicked(new BarChartMouseClickAnimation());
                }
            }
            rememberChartType(ChartType.HORIZONTAL_BAR_CHART);
        }
    }

    /**
     * Stacked bars use the zero-padded groups so each category has a segment at every key.
     */
    private void stackedBarChart() {
        synchronized (lock) {
            if (hasNegativeValues) {
                negativeValuesError();
                return;
            }
            buildStackedXyDataSet();
            showAsChart(new StackedBarChart(xAxis, yAxis, seriesData));
            for (Object d : seriesData) {
                XYChart.Series data = (XYChart.Series) d;
                for (Object o : data.getData()) {
                    XYChart.Data dataItem = (XYChart.Data) o;
                    dataItem.getNode().setOnMouseClicked(new BarChartMouseClickAnimation());
                }
            }
            rememberChartType(ChartType.STACKED_BAR_CHART);
        }
    }

    /**
     * Horizontal form of the stacked bar chart, with the same negative value check.
     */
    private void horizontalStackedBarChart() {
        synchronized (lock) {
            if (hasNegativeValues) {
                negativeValuesError();
                return;
            }
            buildRotatedStackedXyDataSet();
            showAsChart(new StackedBarChart(xAxis, yAxis, seriesData));
            for (Object d : seriesData) {
                XYChart.Series data = (XYChart.Series) d;
                for (Object o : data.getData()) {
                    XYChart.Data dataItem = (XYChart.Data) o;
                    dataItem.getNode().setOnMouseClicked(new BarChartMouseClickAnimation());
                }
            }
            rememberChartType(ChartType.HORIZONTAL_STACKED_BAR_CHART);

        }
    }

    /**
     * Pie with one slice per category and key pair; refuses negative values like the stacked
     * charts.
     */
    private void pieChart() {
        synchronized (lock) {
            if (hasNegativeValues) {
                negativeValuesError();
                return;
            }

            final PieChart pieChart = new PieChart();
            buildPieChartDataset();

            pieChart.setData(seriesData);
            pieChart.setClockwise(false);
            pieChart.setLabelsVisible(true);

            // Shares the grand total with every slice's click handler so it can show each slice's
            // value against the total.
            final PieChartValueDisplayer valueDisplayer = new PieChartValueDisplayer(totalValue);

            for (Object d : seriesData) {
                PieChart.Data data = (PieChart.Data) d;
                data.getNode().setOnMouseClicked(new PieChartMouseClickAnimation(data, pieChart, valueDisplayer));
            }

            showAsChart(pieChart);
            // Queued after the runLater inside showAsChart, and runLater keeps order, so group
            // already holds the new pie chart's Group when this runs.
            Platform.runLater(new Runnable() {

                @Override
                public void run() {
                    valueDisplayer.install(group);
                }
            });
            rememberChartType(ChartType.PIE_CHART);
        }
    }

    /**
     * Replaces the chart with a table of keys and values, grouped by category when the points
     * carry one.
     */
    private void table() {
        synchronized (lock) {
            GarrevexTableAbstractTableRecipe garrevexTableAbstractTableRecipe = new GarrevexTableAbstractTableRecipe() {

                // Shows the caller's axis titles as column headers, with Norwegian defaults when
                // they are null or empty, and hides the category column header.
                @Override
                public String translateColumnName(String column) {
                    if (column.equalsIgnoreCase("keyId")) {
                        return (keyTitle != null && !keyTitle.isEmpty()) ? keyTitle : "Nøkkel";
                    } else if (column.equals("value")) {
                        return (valueTitle != null && !valueTitle.isEmpty()) ? valueTitle : "Verdi";
                    } else if (column.equals("category")) {
                        return " ";
                    } else {
                        return column;
                    }
                }

                @Override
                public int getVersion() {
                    return 1;
                }

                @Override
                public boolean isHideFooterSums() {
                    return false;
                }

            };
            // Only key and value are shown; the category comes through the row grouping below.
            garrevexTableAbstractTableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("keyId", "value"));

            // Only the first point is checked, so grouping is turned on when the first point has a
            // category.
            if (!datapoint.isEmpty() && datapoint.get(0).getCategory() != null) {
                garrevexTableAbstractTableRecipe.getRowGroupingInOrder().add("category");
            }

            // Built over the shared list in its current order, so a sort done before this call is
            // reflected in the rows.
            GarrevexTable<ChartDataPoint> createTable = GarrevexTableFactory.createTable(garrevexTableAbstractTableRecipe, datapoint, datapoint.get(0));

            // Add the context menu to add sort order and chart type
            createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ChartDataPoint>() {

                @Override
                public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ChartDataPoint>selectionData) {
                    ChartComponent.this.populatePopup(menu);
                }
            });

            // Swapped on the calling thread, unlike charts, which are swapped through
            // SwingUtilities.invokeLater.
            contentPane.removeAll();
            createTable.setExportTitle(title);
            contentPane.add(createTable.getView());

            rememberChartType(ChartType.TABLE);

            // Clearing chart makes the component report table mode to getSuggestedFileName,
            // getGraphImage and export.
            table = createTable;
            chart = null;
        }
    }

    /**
     * Null until the first chart or table is shown.
     */
    public ChartType getLastUsedChartType() {
        return lastUsedChartType;
    }

    /**
     * Returns a snapshot of the current scene, or null in table mode or when interrupted while
     * waiting.
     */
    public BufferedImage getGraphImage() {
        if (table == null) {
            final ObjectHolder<BufferedImage> fromFXImage = new ObjectHolder<>();
            // Snapshots must be taken on the JavaFX thread, so this call must not be made from
            // that thread or the wait below never ends.
            Platform.runLater(new Runnable() {

                @Override
                public void run() {
                    WritableImage snapshot = scene.snapshot(null);
                    fromFXImage.setObject(SwingFXUtils.fromFXImage(snapshot, null));
                }
            });
            // Polls every 100 ms until the JavaFX thread has stored the converted image.
            while (fromFXImage.getObject() == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return null;
                }
            }
            return fromFXImage.getObject();

        } else {
            return null;
        }
    }

    /**
     * Builds the save name from the title, with a Norwegian default when the title is empty,
     * illegal file name characters replaced by spaces, and .xlsx in table mode or .png in chart
     * mode.
     */
    public String getSuggestedFileName() {
        synchronized (lock) {
            String tableTitle = title;
            if (tableTitle == null || tableTitle.isEmpty()) {
                tableTitle = "Garrevex Eksport";
            }
            tableTitle = FileUtil.removeIllegalChars(tableTitle, " ");
            if (table != null) {
                tableTitle = tableTitle + ".xlsx";
            } else {
                tableTitle = tableTitle + ".png";
            }
            return tableTitle;
        }
    }

    /**
     * Returns the suggested file name with the file content. The same name, made into a valid
     * sheet name, is used as the sheet name in the workbook.
     */
    public Pair<String, byte[]> getDisplayedDataAsFile() throws IOException {
        synchronized (lock) {
            String title = getSuggestedFileName();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // The sheet name is the file name itself, extension included, made legal for a sheet
            // by WorkbookUtil, which also cuts it to 31 characters.
            if (table != null) {
                XSSFWorkbook xssfWorkbook = new XSSFWorkbook();
                XSSFSheet createSheet = xssfWorkbook.createSheet(WorkbookUtil.createSafeSheetName(title));
                Excel2007Exporter.exportTable(xssfWorkbook, createSheet, table);
                xssfWorkbook.write(byteArrayOutputStream);
            } else {
                // Waits on the JavaFX thread for the snapshot while this monitor is held.
                BufferedImage graphImage = getGraphImage();
                ImageIO.write(graphImage, "png", byteArrayOutputStream);
            }

            return new Pair<>(title, byteArrayOutputStream.toByteArray());
        }
    }

    public Chart getChart() {
        return chart;
    }

    public GarrevexTable<ChartDataPoint> getTable() {
        return table;
    }

    /**
     * Draws the stored chart type for this graph id, or the given default.
     */
    public void loadLastUsedChartType(ChartType defaultChartType) {
        loadLastUsedChartType(defaultChartType.getId());
    }

    public void loadLastUsedChartType(String defaultChartType) {
        String valueNotNull = defaultChartType;
        // Only with a graph id is the store read; otherwise the default id is used as is.
        if (graphId != null) {
            valueNotNull = ConfigManager.getPropertyStore().getValueNotNull(true, false, graphId, PROPERTY_CATEGORY_CHARTTYPE, defaultChartType);
        }
        // An unknown or unmatched id falls back to a line chart, so something is always drawn.
        if (!loadChartType(valueNotNull)) {
            lineChart();
        }
    }

    public void loadChartType(ChartType chartType) {
        loadChartType(chartType.getId());
    }

    /**
     * Maps a ChartType id to its drawing method; returns false for null or any id that matches no
     * type, drawing nothing.
     */
    public boolean loadChartType(String chartType) {
        if (ChartType.AREA_CHART.getId().equals(chartType)) {
            areaChart();
            return true;
        } else if (ChartType.BAR_CHART.getId().equals(chartType)) {
            barChart();
            return true;
        } else if (ChartType.HORIZONTAL_BAR_CHART.getId().equals(chartType)) {
            horizontalBarChart();
            return true;
        } else if (ChartType.HORIZONTAL_STACKED_BAR_CHART.getId().equals(chartType)) {
            horizontalStackedBarChart();
            return true;
        } else if (ChartType.LINE_CHART.getId().equals(chartType)) {
            lineChart();
            return true;
        } else if (ChartType.PIE_CHART.getId().equals(chartType)) {
            pieChart();
            return true;
        } else if (ChartType.POINT_CHART.getId().equals(chartType)) {
            pointChart();
            return true;
        } else if (ChartType.STACKED_BAR_CHART.getId().equals(chartType)) {
            stackedBarChart();
            return true;
        } else if (ChartType.TABLE.getId().equals(chartType)) {
            table();
            return true;
        }

        return false;
    }

    /**
     * Appends sorting, chart type, legend and save items to the given menu; used for the chart
     * popup and the table's context menu.
     */
    public void populatePopup(JPopupMenu menu) {
        // Keeps a separator between items the menu already has and the ones added here.
        if (menu.getComponentCount() > 0) {
            JideSwingUtilities.addSeparatorIfNecessary(menu);
        }

        JMenu sortingMenu = new JMenu("Sorter");
        // One item per SortType, in enum order.
        for (final SortType t : SortType.values()) {
            sortingMenu.add(new AbstractAction(t.getText()) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Re-sorts, then redraws the last shown type; with a graph id this reads back
                    // the type rememberChartType just stored.
                    sortBySortType(t);
                    loadLastUsedChartType(lastUsedChartType.getId());
                }
            });
        }

        sortingMenu.addSeparator();
        // Restores first-appearance order and stores an id that matches no SortType, so
        // loadSorting applies no sort next time.
        sortingMenu.add(new AbstractAction("Ingen sortering") {
            public static final String SORT_NOTHING = "sortNothing";

            @Override
            public void actionPerformed(ActionEvent e) {
                uniqueCatgories = orginalUniqueCatgories;
                uniqueKeys = orginalUniqueKeys;
                saveSorting("noSorting");
                loadLastUsedChartType(lastUsedChartType.getId());
            }
        });

        menu.add(sortingMenu);
        menu.addSeparator();
        // One "show as" item per ChartType, in enum order.
        for (final ChartType c : ChartType.values()) {
            menu.add(new AbstractAction("Vis som " + c.getTranslatedName()) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    loadChartType(c.getId());
                }
            });
        }
        // Reads table at the moment this method runs: menus filled while a chart or nothing is
        // shown get the legend toggle.
        if (table == null) {
            menu.addSeparator();
            menu.add(new AbstractAction("Vis/Skjul forklaring") {

                @Override
                public void actionPerformed(ActionEvent e) {
                    chart.setLegendVisible(!chart.isLegendVisible());
                    saveLegendStatus(chart.isLegendVisible());
                }
            });
        }

        menu.addSeparator();

        // Asks for a directory, writes the displayed chart or table there under the suggested
        // name, then opens that directory.
        menu.add(new AbstractAction("Lagre til disk") {

            @Override
            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction("saveGraph");
                fileChooserAction.setSaveDialog(true);
                fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                fileChooserAction.actionPerformed(e);
                // Nothing is written when the dialog is cancelled.
                if (fileChooserAction.isResultApproved()) {
                    try {
                        Pair<String, byte[]> displayedDataAsFile = getDisplayedDataAsFile();
                        FileUtil.writeBytes(new File(fileChooserAction.getSelectedFile(), displayedDataAsFile.getFirst()), displayedDataAsFile.getSecond());
                        Desktop.getDesktop().open(fileChooserAction.getSelectedFile());
                    } catch (IOException ex) {
                        // Write and open failures are only logged; the user sees no message.
                        Logger.getLogger(ChartComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
    }

    /**
     * Stores the legend choice that showAsChart reads on the next draw.
     */
    private void saveLegendStatus(boolean legendVisible) {
        ConfigManager.getPropertyStore().putValue(true, false, graphId, Boolean.toString(legendVisible), PROPERTY_CATEGORY_LEGEND);
    }

    /**
     * Groups points by category in list order; a null category is its own group because HashMap
     * accepts a null key.
     */
    private static Map<String, List<ChartDataPoint>> groupDatapointsBySeries(List<ChartDataPoint> datapoint) {
        Map<String, List<ChartDataPoint>> map = new HashMap<String, List<ChartDataPoint>>();
        for (ChartDataPoint d : datapoint) {
            List<ChartDataPoint> points = map.get(d.getCategory());
            if (points == null) {
                points = new ArrayList<ChartDataPoint>();
                map.put(d.getCategory(), points);
            }
            points.add(d);
        }
        return map;
    }

    /**
     * Makes the given chart current and swaps it onto the screen; callers run this inside the lock
     * after building the data set.
     */
    private void showAsChart(final Chart chart) {
        // Set before the JavaFX work runs, so mode checks see chart mode right away.
        table = null;
        this.chart = chart;

        // Scene, legend and binding work happens on the JavaFX thread; the Swing swap is then
        // handed to the Swing thread.
        Platform.runLater(new Runnable() {

            @Override
            public void run() {

                // A legend shows only with several categories on a non-pie chart, using the stored
                // choice and visible by default.
                if (category) {
                    if (!(chart instanceof PieChart)) {
                        String value = ConfigManager.getPropertyStore().getValue(true, false, graphId, PROPERTY_CATEGORY_LEGEND);
                        if (value == null) {
                            chart.setLegendVisible(true);
                        } else {
                            chart.setLegendVisible(Boolean.parseBoolean(value));
                        }

                    } else {
                        chart.setLegendVisible(false);
                    }

                } else {
                    chart.setLegendVisible(false);
                }

                // A fresh Group and Scene per chart; group is also where the pie value displayer
                // installs itself.
                group = new Group(chart);
                group.setAutoSizeChildren(true);

                scene = new Scene(group);
                chart.setTitle(title);
                myFXPanel.setScene(scene);
                // Binding to the scene size makes the chart fill and follow the panel as it
                // resizes.
                chart.prefWidthProperty().bind(scene.widthProperty());
                chart.prefHeightProperty().bind(scene.heightProperty());

                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        contentPane.removeAll();
                        contentPane.add(myFXPanel);
                        contentPane.revalidate();
                        contentPane.repaint();
                    }
                });
                if (menu != null) {
                    chart.setOnMouseClicked(new EventHandler<MouseEvent>() {

                        @Override
                        public void handle(MouseEvent event) {
                            // Values are copied out of the JavaFX event before the hop to the
                            // Swing thread, where the popup is shown at the click point or hidden
                            // on other clicks.
                            final boolean secondary = MouseButton.SECONDARY.equals(event.getButton());
                            final int x = (int) event.getX();
                            final int y = (int) event.getY();
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    if (secondary) {
                                        menu.show(contentPane, x, y);
                                    } else {
                                        menu.setVisible(false);
                                    }
                                }
                            });
                        }

                    });
                }

            }
        });
    }

    /**
     * Fills seriesData with one series per category and keys along a category x axis;
     * alwaysDisplayValues chooses fixed labels over click-to-show nodes.
     */
    private void buildNormalXyDataSet(final boolean alwaysDisplayValues) {
        xAxis = new CategoryAxis();
        if (keyTitle != null) {
            xAxis.setLabel(keyTitle);
        }
        yAxis = createNumberAxis(false);
        if (valueTitle != null) {
            yAxis.setLabel(valueTitle);
        }
        seriesData = FXCollections.observableArrayList();

        // Categories and keys are walked in the current sorted order, so both the series order and
        // the axis order follow the sort.
        for (String c : uniqueCatgories) {
            final XYChart.Series<String, Number> series = new XYChart.Series<String, Number>();
            List<ChartDataPoint> points = groupDatapointsBySeries.get(c);
            series.setName(c);

            for (String k : uniqueKeys) {
                // Only the first point with a matching key is used, so duplicate keys in a
                // category are dropped and missing keys leave a gap.
                for (final ChartDataPoint d : points) {
                    if (d.getKeyId().equals(k)) {
                        final XYChart.Data<String, Number> data = new XYChart.Data<String, Number>(d.getKeyId(), d.getValue());
                        series.getData().add(data);
                        // The bar chart creates its own node later, so the label is added once
                        // that node appears.
                        if (alwaysDisplayValues) {
                            data.nodeProperty().addListener(new ChangeListener<Node>() {

                                @Override
                                public void changed(ObservableValue<? extends Node> ov, Node oldNode, Node node) {
                                    if (node != null) {
                                        displayLabelForData(data, d.getValue(), false);
                                    }
                                }
                            });
                        } else {
                            // Set before the chart is built, so this node is used for the point in
                            // place of the chart's default symbol.
                            data.setNode(new ChartClickValueDisplayer(d.getCategory(), d.getKeyId(), d.getValue()));
                        }
                        break;
                    }
                }
            }
            seriesData.add(series);
        }
    }

    /**
     * Mirror of buildNormalXyDataSet with values on a rotated number x axis and keys on the y
     * axis.
     */
    private void buildRotatedXyDataSet(final boolean alwaysDisplayValues) {
        xAxis = createNumberAxis(false);
        if (valueTitle != null) {
            xAxis.setLabel(valueTitle);
        }
        // Turns the number tick labels on the x axis by 90 degrees.
        xAxis.setTickLabelRotation(90);

        yAxis = new CategoryAxis();
        if (keyTitle != null) {
            yAxis.setLabel(keyTitle);
        }
        seriesData = FXCollections.observableArrayList();

        for (String c : uniqueCatgories) {
            List<ChartDataPoint> points = groupDatapointsBySeries.get(c);
            XYChart.Series<Number, String> series = new XYChart.Series<Number, String>();
            series.setName(c);

            for (String k : uniqueKeys) {
                for (final ChartDataPoint d : points) {
                    if (d.getKeyId().equals(k)) {
                        final XYChart.Data<Number, String> data = new XYChart.Data<Number, String>(d.getValue(), d.getKeyId());
                        series.getData().add(data);
                        if (alwaysDisplayValues) {
                            data.nodeProperty().addListener(new ChangeListener<Node>() {

                                @Override
                                public void changed(ObservableValue<? extends Node> ov, Node oldNode, Node node) {
                                    if (node != null) {
                                        displayLabelForData(data, d.getValue(), true);
                                    }
                                }
                            });
                        } else {
                            data.setNode(new ChartClickValueDisplayer(d.getCategory(), d.getKeyId(), d.getValue()));
                        }
                        break;
                    }
                }
            }
            seriesData.add(series);
        }
    }

    /**
     * Stacked data set from the padded groups; the x axis categories are fixed to uniqueKeys so
     * stacks follow the sort order.
     */
    private void buildStackedXyDataSet() {
        xAxis = new CategoryAxis();
        if (valueTitle != null) {
            xAxis.setLabel(keyTitle);
        }
        ((CategoryAxis) xAxis).setCategories(FXCollections.observableArrayList(new ArrayList<String>(uniqueKeys)));
        yAxis = createNumberAxis(true);
        if (keyTitle != null) {
            yAxis.setLabel(valueTitle);
        }
        seriesData = FXCollections.observableArrayList();
        for (String s : uniqueCatgories) {
            // The padded lists give every category a point at every key, so every series is
            // complete.
            List<ChartDataPoint> points = groupDatapointsBySeriesWithCompleteSets.get(s);
            XYChart.Series<String, Number> series = new XYChart.Series<String, Number>();
            series.setName(s);
            for (String k : uniqueKeys) {
                for (ChartDataPoint d : points) {
                    if (d.getKeyId().equals(k)) {
                        XYChart.Data<String, Number> data = new XYChart.Data<String, Number>(d.getKeyId(), d.getValue());
                        series.getData().add(data);
                        data.setNode(new ChartClickValueDisplayer(d.getCategory(), d.getKeyId(), d.getValue()));
                        break;
                    }
                }
            }
            seriesData.add(series);
        }
    }

    /**
     * Horizontal stacked data set: values on a rotated number x axis, keys on a y axis whose
     * categories are fixed to uniqueKeys.
     */
    private void buildRotatedStackedXyDataSet() {
        xAxis = createNumberAxis(true);
        if (valueTitle != null) {
            xAxis.setLabel(valueTitle);
        }
        xAxis.setTickLabelRotation(90);

        yAxis = new CategoryAxis();
        if (keyTitle != null) {
            yAxis.setLabel(keyTitle);
        }
        ((CategoryAxis) yAxis).setCategories(FXCollections.observableArrayList(new ArrayList<String>(uniqueKeys)));
        seriesData = FXCollections.observableArrayList();

        for (String s : uniqueCatgories) {
            List<ChartDataPoint> points = groupDatapointsBySeriesWithCompleteSets.get(s);
            XYChart.Series<Number, String> series = new XYChart.Series<Number, String>();
            series.setName(s);
            for (String k : uniqueKeys) {
                for (ChartDataPoint d : points) {
                    if (d.getKeyId().equals(k)) {
                        XYChart.Data<Number, String> data = new XYChart.Data<Number, String>(d.getValue(), d.getKeyId());
                        series.getData().add(data);
                        data.setNode(new ChartClickValueDisplayer(d.getCategory(), d.getKeyId(), d.getValue()));
                        break;
                    }
                }
            }
            seriesData.add(series);
        }
    }

    /**
     * One pie slice per category and key pair, from the unpadded groups, so keys a category lacks
     * add no zero slices.
     */
    private void buildPieChartDataset() {
        seriesData = FXCollections.observableArrayList();
        for (String s : uniqueCatgories) {
            List<ChartDataPoint> points = groupDatapointsBySeries.get(s);
            for (String k : uniqueKeys) {
                for (ChartDataPoint d : points) {
                    if (d.getKeyId().equals(k)) {
                        // Example: category "2012" and key "3" give the label "(2012) 3"; with a
                        // null category the label is just the key.
                        PieChart.Data data = new PieChart.Data((s != null ? "(" + s + ") " : "") + d.getKeyId(), d.getValue().doubleValue());
                        seriesData.add(data);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pads each category in the stacking map with a 0 point for every key it lacks. Example: 2011
     * with keys 1 to 6 and 2013 with keys 1 to 3 gives 2013 three added points for keys 4, 5 and
     * 6.
     */
    private void ensureGroupsMatchForStacking() {
        for (String s : groupDatapointsBySeriesWithCompleteSets.keySet()) {
            List<ChartDataPoint> points = groupDatapointsBySeriesWithCompleteSets.get(s);
            // The labelled continue skips to the next key once a match is found, so a point is
            // added only when no match exists.
            nextGroup:
            for (String keyToFind : uniqueKeys) {
                for (ChartDataPoint d : points) {
                    if (d.getKeyId() != null && d.getKeyId().equals(keyToFind)) {
                        continue nextGroup;
                    }
                }
                ChartDataPoint graphDataPoint = new ChartDataPoint(s, keyToFind, 0);
                points.add(graphDataPoint);
            }
        }
    }

    /**
     * Distinct key ids in first-appearance order; a null key is kept once.
     */
    private List<String> getUniqueKeys(List<ChartDataPoint> datapoint) {
        List<String> actualSet = new ArrayList<>();
        for (ChartDataPoint d : datapoint) {
            if (!actualSet.contains(d.getKeyId())) {
                actualSet.add(d.getKeyId());
            }
        }
        return actualSet;
    }

    /**
     * Distinct categories in first-appearance order; a null category is kept once.
     */
    private List<String> getUniqueCategories(List<ChartDataPoint> datapoint) {
        List<String> actualSet = new ArrayList<>();
        for (ChartDataPoint d : datapoint) {
            if (!actualSet.contains(d.getCategory())) {
                actualSet.add(d.getCategory());
            }
        }
        return actualSet;
    }

    /**
     * Demo that opens a dialog with one tab per chart type over the same random data, using a mock
     * property store.
     */
    public static void main(String[] args) {
        ConfigManager.setPropertyStore(new PropertyStoreMock());
        StandardDialog standardDialog = new StandardDialog<>("jallajalla", "aaa", null);
        TabbedPane tabbedPane = new TabbedPane(null);
        List<ChartDataPoint> datapoint = new ArrayList<>();
        // Years 2011 to 2013 become categories and periods 1 to 6 become keys; 2013 stops at
        // period 3, giving 15 points.
        for (int j = 2011; j <= 2013; j++) {
            for (int i = 1; i < 7; i++) {
                if (j == 2013 && i >= 4) {
                    continue;
                }

                datapoint.add(new ChartDataPoint("" + j, "" + i, 25000 * Math.random()));
            }
        }
        ChartComponent xyGraphComponent = new ChartComponent("Omsettning per mvaperiode", "MVAPeriode i året", "Verdi", datapoint);
        xyGraphComponent.lineChart();
        tabbedPane.addTab("linje", xyGraphComponent);

        xyGraphComponent = new ChartComponent("Omsettning per måned", "MVAPeriode i året", "Verdi", datapoint);
        xyGraphComponent.areaChart();
        tabbedPane.addTab("area", xyGraphComponent);

        xyGraphComponent = new ChartComponent("Omsettning per måned", "MVAPeriode i året", "Verdi", datapoint);
        xyGraphComponent.pointChart();
        tabbedPane.addTab("point", xyGraphComponent);

        xyGraphComponent = new ChartComponent("Omsettning per måned", "MVAPeriode i året", "Verdi", datapoint);
        xyGraphComponent.barChart();
        tabbedPane.addTab("bar", xyGraphComponent);

        xyGraphComponent = new ChartComponent("Omsettning per måned", "MVAPeriode i året", "Verdi", datapoint);
        xyGraphComponent.horizontalBarChart();
        tabbedPane.addTab("horisontalBar", xyGraphComponent);

        xyGraphComponent = new ChartComponent("Omsettning per måned", "MVAPeriode i året", "Verdi", datapoint);
        xyGraphComponent.stackedBarChart();
        tabbedPane.addTab("stackedBarChart", xyGraphComponent);

        xyGraphComponent = new ChartComponent("Omsettning per måned", "MVAPeriode i året", "Verdi", datapoint);
        xyGraphComponent.horizontalStackedBarChart();
        tabbedPane.addTab("horisontal stackedBarChart", xyGraphComponent);

        xyGraphComponent = new ChartComponent("Omsettning per måned", "MVAPeriode i året", "Verdi", datapoint);
        xyGraphComponent.pieChart();
        tabbedPane.addTab("pieChart", xyGraphComponent);
        // Built now but turned into a table only when the tab's progress panel first asks for its
        // content.
        final ChartComponent xyGraphComponent2 = new ChartComponent("Omsettning per måned", "MVAPeriode i året", "Verdi", datapoint);

        tabbedPane.addTab("tabell", new ProgressPanel() {

            @Override
            public Component initializeContent() {
                xyGraphComponent2.table();
                return xyGraphComponent2;
            }
        });

        standardDialog.setView(tabbedPane);
        standardDialog.setPreferredSize(new Dimension(800, 600));
        standardDialog.showDialogInCenter();
    }

    /**
     * Records the shown type and stores it under a non-empty graph id for loadLastUsedChartType.
     */
    private void rememberChartType(ChartType chartType) {
        lastUsedChartType = chartType;
        if (graphId != null && !graphId.isEmpty()) {
            ConfigManager.getPropertyStore().putValue(true, false, graphId, chartType.getId(), PROPERTY_CATEGORY_CHARTTYPE);
        }
    }

    /**
     * Stores the sort id under a non-empty graph id for loadSorting.
     */
    private void saveSorting(String sortId) {
        if (graphId != null && !graphId.isEmpty()) {
            ConfigManager.getPropertyStore().putValue(true, false, graphId, sortId, PROPERTY_CATEGORY_SORTING);
        }
    }

    /**
     * Applies the stored sort whose id matches; no stored value, no graph id or an unknown id
     * leaves the order unchanged.
     */
    private void loadSorting() {
        String valueNotNull = null;
        if (graphId != null) {
            valueNotNull = ConfigManager.getPropertyStore().getValue(true, false, graphId, PROPERTY_CATEGORY_SORTING);
        }
        if (valueNotNull != null) {
            for (SortType s : SortType.values()) {
                if (s.getId().equals(valueNotNull)) {
                    sortBySortType(s);
                    return;
                }
            }
        }
    }

    /**
     * Adds a text label next to a bar node once the node sits in its parent group and moves it
     * whenever the bar's bounds change.
     */
    private void displayLabelForData(XYChart.Data data, final Number value, final boolean horizontal) {
        NumberFormat nf = new DecimalFormat("###,###,##0.00");
        final Node node = data.getNode();
        String text = "";
        // The scale comes from the largest value in the data, not this value. Example: maxValue
        // 50,000 and value 12,340 give "12.34K"; with maxValue at most 10,000 the full value is
        // shown with two decimals.
        if (maxValue > 1000000) {
            text = nf.format(value.doubleValue() / 1000000) + "M";
        } else if (maxValue > 10000) {
            text = nf.format(value.doubleValue() / 1000) + "K";
        } else {
            text = nf.format(value);
        }
        final Text dataText = new Text(text);
        dataText.setWrappingWidth(-1);

        // The label is placed in the bar's parent, which is cast to a Group here.
        node.parentProperty().addListener(new ChangeListener<Parent>() {

            @Override
            public void changed(ObservableValue<? extends Parent> ov, Parent oldParent, Parent parent) {
                Group parentGroup = (Group) parent;
                parentGroup.getChildren().add(dataText);
            }
        });

        // Vertical bars get the label centred 5 px above the top; horizontal bars get it 5 px past
        // the end, centred on the bar height with a 4 px upward shift.
        node.boundsInParentProperty().addListener(new ChangeListener<Bounds>() {

            @Override
            public void changed(ObservableValue<? extends Bounds> ov, Bounds oldBounds, Bounds bounds) {
                if (horizontal) {
                    dataText.setLayoutX(bounds.getMaxX() + 5);
                    dataText.setLayoutY(bounds.getMaxY() - (bounds.getHeight() / 2) + dataText.prefHeight(-1) / 2 - 4);
                } else {
                    dataText.setLayoutX((bounds.getMaxX() - bounds.getWidth() / 2) - dataText.prefWidth(-1) / 2);
                    dataText.setLayoutY(bounds.getMinY() - 5);
                }
                dataText.toFront();
            }
        });

    }

    /**
     * Tells the user the chosen type cannot show negative values and keeps the current view.
     */
    private void negativeValuesError() {
        showOverlay(new JLabel("Denne graftypen kan ikke vise negative verdier"), "Negative verdier ikke lov!");
        // With nothing shown yet, such as when the stored type was a pie, a line chart is drawn so
        // the panel is not empty; the lock is reentrant, so the nested call is allowed.
        if (chart == null && table == null) {
            lineChart();
        }

    }

    /**
     * Number axis that always includes zero, so bars grow from a zero baseline.
     */
    private NumberAxis createNumberAxis(boolean stacked) {
        NumberAxis numberAxis = new NumberAxis();
        numberAxis.setForceZeroInRange(true);
        return numberAxis;
    }

    private static double calculateMaxValue(double max, boolean negative) {
        if (max == 0) {
            return 0;
        }
        max = max * EMPTY_SPACE_PERCENT;
        int length = Integer.toString((int) max).toString().length() - (negative ? 1 : 0);
        if (!negative) {
            max = Math.ceil(max / Math.pow(10, length - 2));
            return Math.ceil(max * Math.pow(10, length - 2));
        } else {
            max = Math.floor(max / Math.pow(10, length - 2));
            return Math.floor(max * Math.pow(10, length - 2));
        }
    }

    /**
     * Chart modes; the id is what is stored and matched by loadChartType, and the name labels the
     * menu items.
     */
    public enum ChartType {

        BAR_CHART("barChart", "Stolpediagram"),
        HORIZONTAL_BAR_CHART("horizontalBarChart", "Liggende stolpediagram"),
        STACKED_BAR_CHART("stackedBarChart", "Stablet stolpediagram"),
        HORIZONTAL_STACKED_BAR_CHART("horizontalStackedBarChart", "Liggende stablet stolpediagram"),
        PIE_CHART("pieChart", "Kakediagram"),
        POINT_CHART("pointChart", "Punktdiagram"),
        LINE_CHART("lineChart", "Linjediagram"),
        AREA_CHART("areaChart", "Områdediagram"),
        TABLE("table", "Tabell");

        private final String id;
        private final String translatedName;

        private ChartType(String id, String translatedName) {
            this.id = id;
            this.translatedName = translatedName;
        }

        public String getId() {
            return id;
        }

        public String getTranslatedName() {
            return translatedName;
        }

    }

    /**
     * Orders points by numeric value; nulls go last when ascending and first when descending.
     */
    public static class SortChartPointByValue implements Comparator<ChartDataPoint> {

        private final boolean descending;

        public SortChartPointByValue(boolean descending) {
            this.descending = descending;
        }

        @Override
        public int compare(ChartDataPoint o1, ChartDataPoint o2) {
            Number value = o1.getValue();
            Number value2 = o2.getValue();

            // Catches both values null or the same object; equal numbers in different objects fall
            // through to the comparison below.
            if (value == value2) {
                return 0;
            } else if (value == null) {
                return descending ? -1 : 1;
            } else if (value2 == null) {
                return !descending ? -1 : 1;
            }

            // Compares as doubles, so an Integer 5 and a Double 5.0 are equal.
            int r = Double.valueOf(value.doubleValue()).compareTo(Double.valueOf(value2.doubleValue()));
            return descending ? -r : r;
        }
    }

    /**
     * Orders points by key with AlphanumComparator; nulls go last when ascending and first when
     * descending.
     */
    public static class SortChartPointByKeys implements Comparator<ChartDataPoint> {

        private final boolean descending;
        private final AlphanumComparator comparator = new AlphanumComparator();

        public SortChartPointByKeys(boolean descending) {
            this.descending = descending;
        }

        @Override
        public int compare(ChartDataPoint o1, ChartDataPoint o2) {
            String value = o1.getKeyId();
            String value2 = o2.getKeyId();

            if (value == value2) {
                return 0;
            } else if (value == null) {
                return descending ? -1 : 1;
            } else if (value2 == null) {
                return !descending ? -1 : 1;
            }

            int r = comparator.compare(value, value2);
            return descending ? -r : r;
        }
    }

    /**
     * Orders points by category with the same alphanumeric and null rules as the key comparator.
     */
    public static class SortChartPointByCategory implements Comparator<ChartDataPoint> {

        private final boolean descending;
        private final AlphanumComparator comparator = new AlphanumComparator();

        public SortChartPointByCategory(boolean descending) {
            this.descending = descending;
        }

        @Override
        public int compare(ChartDataPoint o1, ChartDataPoint o2) {
            String value = o1.getCategory();
            String value2 = o2.getCategory();

            if (value == value2) {
                return 0;
            } else if (value == null) {
                return descending ? -1 : 1;
            } else if (value2 == null) {
                return !descending ? -1 : 1;
            }

            int r = comparator.compare(value, value2);
            return descending ? -r : r;
        }
    }

    /**
     * Sort choices for the menu; the id is what the store holds and loadSorting matches against.
     */
    public static enum SortType {

        SORT_BY_VALUE_ASCENDING("sortValueAscending", "Sorter verdi stingende", new SortChartPointByValue(false)),
        SORT_BY_VALUE_DESCENDING("sortValueDescending", "Sorter verdi synkende", new SortChartPointByValue(true)),
        SORT_BY_KEY_ASCENDING("sortKeyAscending", "Sorter nøkkel stingende", new SortChartPointByKeys(false)),
        SORT_BY_KEY_DESCENDING("sortKeyDescending", "Sorter nøkkel synkende", new SortChartPointByKeys(true)),
        SORT_BY_CATEGORY_ASCENDING("sortCategoryAscending", "Sorter kategori stingende", new SortChartPointByCategory(false)),
        SORT_BY_CATEGORY_DESCENDING("sortCategoryDescending", "Sorter kategori synkende", new SortChartPointByCategory(true));
        private final String id;
        private final String text;
        /**
         * One comparator instance per constant, shared by every component.
         */
        private final Comparator sorter;

        private SortType(String id, String text, Comparator sorter) {
            this.text = text;
            this.id = id;
            this.sorter = sorter;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public Comparator getSorter() {
            return sorter;
        }

    }
}
