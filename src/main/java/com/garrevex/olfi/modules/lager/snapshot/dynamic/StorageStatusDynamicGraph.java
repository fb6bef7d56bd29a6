/*
 * Builds a Swing panel that charts total stock value across each year, for the current year and up
 * to five earlier years, inside an embedded JavaFX chart. The constructor runs its setup after the
 * JavaFX runtime starts. It binds an integer field to numberOfYears and puts a button into the
 * generated form; the button swaps the form's "table" placeholder for a progress panel that builds
 * the chart. Building first preloads stored values with initCach. It then samples each year weekly
 * through getValueForDate, which answers from the shared cachedValues map or runs a cost-price
 * query and stores the result. showAsChart installs each chart as a fresh Scene in the scene
 * field, and the toolbar's email, PNG, print and PDF actions all snapshot that field, so they
 * capture whichever chart was shown last.
 */
package com.garrevex.olfi.modules.lager.snapshot.dynamic;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideSplitButton;
import com.sun.javafx.application.PlatformImpl;
import com.garrevex.cms.viewers.viewers.ImageViewer;
import com.garrevex.cms.viewers.viewers.JasperViewerAsComponent;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.image.util.PrintImage;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.ScatterChart;
import javafx.scene.chart.XYChart;
import javafx.scene.chart.XYChart.Data;
import javafx.scene.chart.XYChart.Series;
import javafx.scene.control.Label;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.util.StringConverter;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class StorageStatusDynamicGraph {

    /**
     * Generated form whose components named "years", "show" and "table" are placeholders that the
     * constructor swaps out by name through GroupUtil.replaceComponent.
     */
    private final StorageStatusDynamicGraphWrapper wrapper = new StorageStatusDynamicGraphWrapper();
    /**
     * Number of earlier years to compare against; the default 2 yields three series: two years
     * back, one year back and the current year.
     */
    private final ValueHolder numberOfYears = new ValueHolder(2);
    /**
     * Stock values keyed by the cacheDateFormat string of a date, for example "2020/03/05"-style
     * keys; filled by both initCach and getValueForDate and never cleared in this class.
     */
    private final Map<String, BigDecimal> cachedValues = new HashMap<>();
    /**
     * initCach returns early when this is at least the requested year count, and it also shifts
     * the year window that initCach queries.
     */
    private int yearsInCache = 0;
    /**
     * Must produce the same text as the node_id values that initCach reads, otherwise preloaded
     * entries are never hit by getValueForDate lookups.
     */
    private final SimpleDateFormat cacheDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Scene of the chart most recently installed by showAsChart; every export and print action
     * snapshots this field rather than a particular chart.
     */
    private Scene scene;

    public StorageStatusDynamicGraph() {
        // Starts the JavaFX runtime, which JFXPanel and the chart classes need, and runs the form
        // setup once it is up.
        PlatformImpl.startup(new Runnable() {

            @SuppressWarnings("unchecked")
            public void run() {

                numberOfYears.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {

                        Object newValue = evt.getNewValue();

                        // Any value outside 0..5 is put back to the previous one, so typing 7
                        // after 2 restores 2; the reset fires this listener again with a valid
                        // value, so it does not loop. A null value passes through unchanged.
                        if (newValue != null && (((Integer) newValue) < 0 || ((Integer) newValue) > 5)) {
                            numberOfYears.setValue(evt.getOldValue());

                            Object source = evt.getSource();
                            if (source != null && source instanceof JComponent) {
                                SimpleAlert.showAlert("Verdi må være mellom 0 og 5", (JComponent) source);
                            }
                        }
                    }
                });
                // Replaces the "years" placeholder text field with an integer field bound to
                // numberOfYears, so edits go through the range listener above.
                GroupUtil.replaceComponent(wrapper, "years",
                        CustomComponentFactory.createIntegerField(numberOfYears),
                        false, false);

                JButton jButton = new JButton();
                jButton.setAction(new AbstractOkAction("Vis") {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Checked again here because the listener lets null through.
                        final Integer value = (Integer) numberOfYears.getValue();
                        if (value == null || value < 0 || value > 5) {
                            MessageBox.createErrorMessageBox("Feil",
                                    "Antall år må være mindre enn 6 og større enn 0").showDialog();
                        } else {

                            // Replaces the "table" placeholder with a progress panel whose
                            // initializeContent builds the whole chart and toolbar.
                            GroupUtil.replaceComponent(wrapper, "table", new ProgressPanel() {
                                {
                                    setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.DARK_GRAY));
                                }

                                @Override
                                public Component initializeContent() {

                                    // Disabled while the series are computed so a second build
                                    // cannot start; it is enabled again below and in showAsChart.
                                    jButton.setEnabled(false);

                                    // Preloads stored values for the requested years so that
                                    // getValueForDate only queries dates that are not yet cached.
                                    initCach(value);

                                    // The x axis is the day of the year, from 1 to 365; a tick
                                    // unit of 31 gives roughly one major tick per month, labelled
                                    // by the formatter below.
                                    final NumberAxis xAxis = new NumberAxis("", 1, 365, 1);
                                    xAxis.setMinorTickCount(7);
                                    xAxis.setMinorTickLength(7);
                                    xAxis.setMinorTickVisible(true);
                                    xAxis.setTickUnit(31);
                                    xAxis.setTickLength(31);
                                    final NumberAxis yAxis = new NumberAxis();
                                    yAxis.setLabel("");

                                    final ObservableList<Series<Number, Number>> seriesData = FXCollections.observableArrayList();

                                    Calendar calendar = Calendar.getInstance();
                                    int dayOfYearToday = calendar.get(Calendar.DAY_OF_YEAR);
                                    int thisYear = calendar.get(Calendar.YEAR);
                                    // Turns a day-of-year tick into a month name using a calendar
                                    // for the current year; for example, tick 32 becomes February.
                                    xAxis.setTickLabelFormatter(new StringConverter<Number>() {
                                        // Four or more pattern letters make SimpleDateFormat print
                                        // the full month name.
                                        SimpleDateFormat f = new SimpleDateFormat("MMMMMM");

                                        @Override
                                        public String toString(Number t) {
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.set(Calendar.DAY_OF_YEAR, t.intValue());

                                            return f.format(calendar.getTime());
                                        }

                                        @Override
                                        public Number fromString(String string) {
                                            Calendar calendar = Calendar.getInstance();
                                            try {
                                                calendar.setTime(f.parse(string));
                                            } catch (ParseException ex) {
                                                Logger.getLogger(StorageStatusDynamicGraph.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                            return calendar.get(Calendar.DAY_OF_YEAR);
                                        }
                                    });

                                    // Series index, passed to each hover node so its label colour
                                    // class matches the series' palette position.
                                    int seriesCount = 0;
                                    // Builds the oldest year first. With value 2 the offsets run
                                    // 2, 1, 0, giving two years back, then one year back, then the
                                    // current year.
                                    for (int yearOffset = value; yearOffset >= 0; yearOffset--) {
                                        Series<Number, Number> series = new Series<>();
                                        // Moves the calendar to 1 January at midnight of the
                                        // series' year; the series name is that year as text.
                                        calendar.set(thisYear - yearOffset, Calendar.JANUARY, 1, 0, 0, 0);
                                        series.setName("" + calendar.get(Calendar.YEAR));
                                        // Starts at zero so that leading weeks whose value is zero
                                        // add no points.
                                        BigDecimal lastValue = BigDecimal.ZERO;
                                        // sample weekly, only keeping the points where the value changes
                                        for (int day = 1; day <= (yearOffset == 0 ? dayOfYearToday - 1 : 365); day += 7) {
                                            calendar.set(Calendar.DAY_OF_YEAR, day);
                                            BigDecimal valueForDate = getValueForDate(calendar.getTime());
                                            // Keeps a point only when the value differs from the
                                            // last kept one. Weekly values 100, 100, 120 keep days
                                            // 1 and 15 and drop day 8.
                                            if (lastValue.compareTo(valueForDate) != 0) {
                                                lastValue = valueForDate;
                                                Data data = new Data(day, valueForDate);
                                                // Replaces the default point symbol with a node that
                                                // shows the sample's date and value on hover.
                                                data.setNode(new HoveredThresholdNode(seriesCount, calendar.getTime(), valueForDate));
                                                series.getData().add(data);
                                            }
                                        }
                                        seriesData.add(series);
                                        seriesCount++;
                                    }

                                    // Create a JavaFX panel here
                                    final JFXPanel myFXPanel = new JFXPanel();

                                    // The first view is an area chart; the split button below can
                                    // rebuild the view as a line or scatter chart over the same
                                    // axes and data.
                                    showAsChart(myFXPanel, new AreaChart(xAxis, yAxis), seriesData);

                                    // This local ZPanel shadows the form field of the same name
                                    // and is what initializeContent returns; it is filled later on
                                    // the Swing thread.
                                    final ZPanel wrapper = new ZPanel();

                                    jButton.setEnabled(true);

                                    final ToolBar toolBar = new ToolBar();

                                    // Toolbar and panel contents are assembled on the Swing event
                                    // thread, after initializeContent has already returned the
                                    // empty panel.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            wrapper.add(myFXPanel);
                                            wrapper.add(toolBar, BorderLayout.NORTH);
                                            // Email action: it renders the current scene to PNG
                                            // bytes, attaches them to a new composer with a preset
                                            // subject, and opens the composer next to the
                                            // toolbar's window.
                                            toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/mail.png")) {
                                                {
                                                    putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_M);
                                                }

                                                @Override
                                                public void actionPerformed(ActionEvent e) {

                                                    // Runs on the JavaFX thread because Scene.snapshot
                                                    // must be called there.
                                                    Platform.runLater(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                EmailComposerController emailComposerController = new EmailComposerController("report");
                                                                emailComposerController.addDNDFileDrop();
                                                                emailComposerController.addDefaultAttachmentAdders();
                                                                emailComposerController.getEmailMessageController().setSubject("Videresending av vedlegg fra Garrevex");

                                                                //Convert to bytes
                                                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                                // Renders the image in memory so no temporary file
                                                                // is needed for the attachment.
                                                                ImageIO.write(getImageFromScene(scene), "png", byteArrayOutputStream);
                                                                emailComposerController.getEmailMessageController()
                                                                        .addAttachment(new EmailAttachment("Lagerstatusverdigraf.png", byteArrayOutputStream.toByteArray()));

                                                                emailComposerController.showComposer(UiUtils.findWindow(toolBar));
                                                            } catch (IOException ex) {
                                                                // Error dialogs go back to the Swing thread, since
                                                                // this handler runs on the JavaFX thread.
                                                                SwingUtilities.invokeLater(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        MessageBox.createErrorMessageBox(UiUtils.findWindow(toolBar), //
                                                                                "Kunne ikke eksportere", //
                                                                                "Det skjedde en feil under eksportering av dokumentet",//
                                                                                ex).showDialog();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });

                                                }
                                            });
                                            // PNG export: the user picks a directory, the image is
                                            // written there under a fixed file name (replacing any
                                            // file of that name), and the directory is opened in
                                            // the desktop file browser.
                                            toolBar.add(new AbstractAction("", GarrevexIcons.getExternalFileIcon("png", false)) {
                                                @Override
                                                public void actionPerformed(
                                                        ActionEvent e) {
                                                    Platform.runLater(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                FileChooserAction fileChooserAction = new FileChooserAction("viewerExport");
                                                                // Only a directory is chosen; the file name is fixed
                                                                // below.
                                                                fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                                                                fileChooserAction.setSaveDialog(true);

                                                                fileChooserAction.actionPerformed(null);
                                                                if (fileChooserAction.isResultApproved()) {
                                                                    File exportedFile = new File(fileChooserAction.getSelectedFile(), "Lagerstatusverdigraf.png");
                                                                    ImageIO.write(getImageFromScene(scene), "png",
                                                                            exportedFile);
                                                                    Desktop.getDesktop().open(exportedFile.getParentFile());
                                                                }
                                                            } catch (IOException ex) {
                                                                SwingUtilities.invokeLater(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        MessageBox.createErrorMessageBox(UiUtils.findWindow(toolBar), //
                                                                                "Kunne ikke eksportere", //
                                                                                "Det skjedde en feil under eksportering av dokumentet",
                                                                                ex).showDialog();
                                                                    }
                                                                });
                                                            }

                                                        }
                                                    });
                                                }
                                            });
                                            // Print action: it hands a snapshot of the current
                                            // scene to PrintImage, and any failure during printing
                                            // is reported in a dialog.
                                            toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/printer.png")) {
                                                @Override
                                                public void actionPerformed(
                                                        ActionEvent arg0) {

                                                    Platform.runLater(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                PrintImage printer = new PrintImage();
                                                                printer.loadAndPrint(getImageFromScene(scene));
                                                            } catch (Exception ex) {
                                                                SwingUtilities.invokeLater(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        MessageBox.createErrorMessageBox(UiUtils.findWindow(toolBar), //
                                                                                "Feil", //
                                                                                "Det oppstod en feil under printing",//
                                                                                ex).showDialog();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                            // PDF export: it wraps a single snapshot image in a
                                            // JasperPrint, converts it to PDF bytes and writes
                                            // them into the chosen directory, then opens that
                                            // directory.
                                            toolBar.add(new AbstractAction("", GarrevexIcons.getExternalFileIcon("pdf", false)) {
                                                @Override
                                                public void actionPerformed(
                                                        ActionEvent e) {
                                                    Platform.runLater(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                FileChooserAction fileChooserAction = new FileChooserAction("viewerExport");
                                                                fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                                                                fileChooserAction.setSaveDialog(true);

                                                                fileChooserAction.actionPerformed(null);
                                                                if (fileChooserAction.isResultApproved()) {
                                                                    File exportedFile = new File(fileChooserAction.getSelectedFile(), FileUtil.ensureFileNameExtension("Lagerstatusverdigraf", "pdf"));
                                                                    JasperPrint jasperPrint = ImageViewer
                                                                            .createJasperPrintFromImageArray("Lagerstatusverdigraf",
                                                                                    new BufferedImage[]{getImageFromScene(scene)});
                                                                    FileUtil.writeBytes(exportedFile,
                                                                            JasperViewerAsComponent.convertReportToPDF(jasperPrint));
                                                                    Desktop.getDesktop().open(exportedFile.getParentFile());
                                                                }
                                                            } catch (JRException | IOException ex) {
                                                                SwingUtilities.invokeLater(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        MessageBox.createErrorMessageBox(UiUtils.findWindow(toolBar), //
                                                                                "Kunne ikke eksportere", //
                                                                                "Det skjedde en feil under eksportering av dokumentet til pdf",
                                                                                ex).showDialog();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                }
                                            });

                                            // The split button switches the chart type; each entry
                                            // rebuilds the scene with a new chart over the same
                                            // axes and series list.
                                            JideSplitButton jideSplitButton = new JideSplitButton(GarrevexIcons.getIcon("images/16/reportgraph.png"));
                                            jideSplitButton.add(new AbstractAction("Vis som linjegraf") {
                                                @Override
                                                public void actionPerformed(
                                                        ActionEvent e) {
                                                    Platform.runLater(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The new chart reuses xAxis, yAxis and seriesData,
                                                            // so switching the chart type does not recompute any
                                                            // values.
                                                            showAsChart(myFXPanel, new LineChart<Number, Number>(xAxis, yAxis), seriesData);
                                                        }
                                                    });
                                                }
                                            });
                                            jideSplitButton.add(new AbstractAction("Vis som områdegraf") {
                                                @Override
                                                public void actionPerformed(
                                                        ActionEvent e) {
                                                    Platform.runLater(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showAsChart(myFXPanel, new AreaChart<Number, Number>(xAxis, yAxis), seriesData);
                                                        }
                                                    });
                                                }
                                            });
                                            jideSplitButton.add(new AbstractAction("Vis som punktgraf") {
                                                @Override
                                                public void actionPerformed(
                                                        ActionEvent e) {
                                                    Platform.runLater(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showAsChart(myFXPanel, new ScatterChart<Number, Number>(xAxis, yAxis), seriesData);
                                                        }
                                                    });
                                                }
                                            });
                                            toolBar.add(jideSplitButton);

                                            wrapper.repaint();

                                        }
                                    });
                                    return wrapper;
                                }

                                // Installs the chart as a new Scene on the JFXPanel. This also
                                // replaces the shared scene field that the export actions read, so
                                // exports follow the chart type currently shown.
                                private void showAsChart(final JFXPanel wrapper, final XYChart<Number, Number> chart, final ObservableList<Series<Number, Number>> seriesData) {
                                    Platform.runLater(new Runnable() {

                                        public void run() {

                                            // Animation is turned off so the chart appears fully
                                            // drawn without transitions.
                                            chart.setAnimated(false);

                                            scene = new Scene(chart);
                                            wrapper.setScene(scene);

                                            jButton.setEnabled(true);

                                            chart.setData(seriesData);

                                            wrapper.repaint();
                                        }

                                    });

                                    // increase the width of the lines
                                    for (int i = 0; i <= value; i++) {
                                        Set<Node> lookupAll = chart.lookupAll(".series" + i);
                                        for (Node n : lookupAll) {
                                            n.setStyle("-fx-stroke-width: 3px;");
                                        }
                                    }
                                }
                            });

                            // Refreshes the form so the swapped-in progress panel is laid out and
                            // shown.
                            wrapper.updateUI();
                        }
                    }
                });

                // Replaces the "show" placeholder button with the validating button built above.
                GroupUtil.replaceComponent(wrapper, "show", jButton);
            }
        });
    }

    /**
     * Passing null makes snapshot allocate a new image of the scene's size; the result is
     * converted to a BufferedImage for ImageIO, printing and Jasper. It must run on the JavaFX
     * thread.
     */
    private BufferedImage getImageFromScene(Scene scene) {
        WritableImage snapshot = scene.snapshot(null);
        return SwingFXUtils.fromFXImage(snapshot, null);
    }

    /**
     * Loads the stored per-date values for the requested span into cachedValues, unless
     * yearsInCache already covers that span.
     */
    private void initCach(Integer value) {

        jData sql = new jData();

        try {
            if (yearsInCache >= value) {
                return;
            }
            String dateFormat = "'%Y/%m/%d'";
            // Date.getYear counts from 1900. With yearsInCache 0 and value 2 in year Y, lastYear
            // is Y+1 and firstYear is Y-2, so rows from 1 January Y-2 up to, but not including, 1
            // January Y+1 are read.
            int lastYear = new Date().getYear() + 1900 + 1 - yearsInCache;
            int firstYear = lastYear - value - 1 + yearsInCache;

            // node_id holds a date text in year/month/day order and prop_desc holds the value;
            // both sides are parsed with STR_TO_DATE so the bounds compare as dates, not as
            // strings.
            sql.query("select node_id,prop_desc from conf_props where "
                    + "STR_TO_DATE(node_id," + dateFormat + ") >= "
                    + "STR_TO_DATE('" + firstYear + "/1/1'," + dateFormat + ") and "
                    + "STR_TO_DATE(node_id," + dateFormat + ") < "
                    + "STR_TO_DATE('" + lastYear + "/1/1'," + dateFormat + ") and "
                    + "prop_type_id= '/ziriuspropsStorageStatusDynamicGraph'");

            if (sql.gotoFirst()) {
                do {
                    // A prop_desc that is not a number makes the BigDecimal constructor throw
                    // NumberFormatException; a repeated node_id overwrites the earlier entry.
                    cachedValues.put(sql.getPropertyString("node_id"), new BigDecimal(sql.getPropertyString("prop_desc")));

                } while (sql.gotoNext());
            }
        } finally {
            // Runs on the early return too, so the connection object is always closed.
            sql.close();
        }
    }

    /**
     * Will check the cached values first
     */
    private BigDecimal getValueForDate(Date time) {

        // Same key format as initCach, so preloaded values are found here.
        String format = cacheDateFormat.format(time);
        BigDecimal get = cachedValues.get(format);
        if (get != null) {
            return get;
        }

        // java.sql.Date.toString gives yyyy-mm-dd, which is wrapped in quotes to use as an SQL
        // date literal.
        Date date1 = new java.sql.Date(time.getTime());
        String date = "'" + date1.toString() + "'";

        jData sql = new jData();

        try {
            get = BigDecimal.ZERO;
            // Value on the date is the sum of antall × kostpris over varefifo rows registered by
            // that date, plus varefifohistorikk rows registered by that date and delivered after
            // it; null quantities, prices and sums count as zero.
            sql.query(
                    // get the value of a period
                    "select 1,\n"
                    + "IFNULL((select Sum(( IFNULL((antall),0) ) *  (IFNULL(varefifo.kostpris,0)))  from varefifo where regdato <=  " + date + " ),0)  +\n"
                    + "IFNULL((select sum( (IFNULL((antall),0))*  (IFNULL(varefifohistorikk.kostpris,0))) from varefifohistorikk where varefifohistorikk.regdato <=  "
                    + date + " and varefifohistorikk.utlevertdato > " + date + "),0) as sum_kostpris");
            if (sql.gotoFirst()) {
                // If no row comes back, the result stays zero.
                get = get.add(sql.getPropertyBigDecimalNotNull("sum_kostpris"));
            }

        } finally {
            sql.close();
        }
        // The computed value is kept in memory and also written to the property store under the
        // same date key.
        cachedValues.put(format, get);
        ConfigManager.getPropertyStore().putValue(false, false, format, get.toString(), "StorageStatusDynamicGraph");
        return get;
    }

    /**
     * Returns the form panel that holds the year field, the button and the chart area.
     */
    public JComponent getView() {
        return wrapper;
    }

    /**
     * Point node for a chart sample; it is empty normally and shows a label with the date and
     * value while the mouse is over it.
     */
    class HoveredThresholdNode extends StackPane {

        private final SimpleDateFormat labelDateFormat = new SimpleDateFormat("dd/MM-yyyy");

        private final NumberFormat nf = new DecimalFormat("#,###.00");

        HoveredThresholdNode(int series, Date date, BigDecimal value) {

            final Label label = createDataThresholdLabel(series, date, value);

            setOnMouseEntered(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent mouseEvent) {
                    // Shows the label and brings the node to the front so points of other series
                    // do not cover it; the cursor is hidden while the label is shown.
                    getChildren().setAll(label);
                    setCursor(Cursor.NONE);
                    toFront();
                }
            });
            setOnMouseExited(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent mouseEvent) {
                    // Removes the label again and switches to a crosshair cursor.
                    getChildren().clear();
                    setCursor(Cursor.CROSSHAIR);
                }
            });
            // -1 is Region.USE_COMPUTED_SIZE, so the node sizes itself to its content.
            setPrefSize(-1, -1);
        }

        private Label createDataThresholdLabel(int series, Date date, BigDecimal value) {
            // The value is shown with grouping and two decimals, for example 1234567.8 as
            // 1,234,567.80, using the default locale's separators.
            final Label label = new Label("  " + labelDateFormat.format(date) + ": " + nf.format(value) + "  ");
            // default-color plus the series index picks that series' palette colour, so the label
            // matches its line or area.
            label.getStyleClass().addAll("default-color" + series, "chart-line-symbol", "chart-series-line");
            label.setStyle("-fx-font-size: 12;");
            // Minimum size equal to the preferred size keeps the label text from being cut off
            // inside the small point node.
            label.setMinSize(Label.USE_PREF_SIZE, Label.USE_PREF_SIZE);

            return label;
        }
    }

    /**
     * Paints the whole component into an image the size of the component and crops it to region,
     * or keeps the full image when region is null. A component of zero width or height makes the
     * BufferedImage constructor throw, and a region beyond the image bounds makes getSubimage
     * throw.
     */
    public static BufferedImage componentToImage(Component component, Rectangle region) throws IOException {
        BufferedImage img = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics g = img.getGraphics();
        g.setColor(component.getForeground());
        g.setFont(component.getFont());
        component.paintAll(g);
        if (region == null) {
            region = new Rectangle(0, 0, img.getWidth(), img.getHeight());
        }
        img = img.getSubimage(region.x, region.y, region.width, region.height);
        return img;
    }
}
