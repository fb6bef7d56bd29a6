/*
 * Shows a chart built from a ChartRecipeInterface object and answers the viewer bus commands
 * listed in supportedCommands. openObject builds a ChartComponent from the recipe, either directly
 * or lazily inside a progress panel, and stores the recipe and component in two fields.
 * executeCommand reads those fields and does nothing until both are set. The commands email,
 * export, print, attach or save the chart through the component's current data, using the helpers
 * inherited from AbstractViewer or the private helpers below. The constructor registers the viewer
 * as a bus listener and dispose removes it, so the two calls must be paired.
 */
package com.garrevex.cms.viewers.viewers;

import com.cyberio.FxProbe;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.FilePathStore;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.javafx.chart.ChartComponent;
import com.garrevex.gui.javafx.chart.ChartDataPoint;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.chart.ChartRecipeInterface;
import com.garrevex.image.util.PrintImage;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.fakturaweb.FakturawebDocumentService;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.ArrayUtils;

public class ChartViewer extends AbstractViewer implements ViewerBusListener {
    public static final String CHART_VIEWER_FILENAME = "6b5a5b80-fa8e-11e2-b778-0800200c9a66";
    public static final String SET_CHART_TYPE_COMMAND = "setChartType";
    /**
     * The commands this viewer reports as supported through isCommandSupported. executeCommand has
     * a branch for each one except floatViewer and attachViewer.
     */
    private final static String[] supportedCommands = new String[]{
        "emailDocument",
        "exportToFakturaweb",
        "openExternally",
        "printDocument",
        "toFile",
        "saveAsPDF",
        "floatViewer",
        "attachViewer",
        "addAsOrderAttachment",
        SET_CHART_TYPE_COMMAND};
    static {
        // Sorts the array alphabetically once, when the class is loaded.
        Arrays.sort(supportedCommands);
    }
    /**
     * Both fields are cleared at the start of openObject and are set together once a chart
     * component exists. executeCommand needs both to be non-null.
     */
    private ChartComponent currentComponent = null;
    private ChartRecipeInterface currentChartRecipe = null;
    private final String source = "ChartViewer";

    public ChartViewer(final IViewer controller) {
        super(controller);
        // Needed for commands to reach executeCommand; dispose undoes it.
        controller.addViewerBusListener(this);
    }

    @Override
    public void dispose() {
        controller.removeViewerBusListener(this);
    }


    @Override
    public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
    }

    @Override
    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        // Only the command id is checked, and commandData and source are ignored.
        return ArrayUtils.contains(supportedCommands, commandId);
    }

    @Override
    public void openDocument(String documentName, byte[] documentBinary) {
        // Always throws: this viewer only renders recipe objects passed to openObject, never raw
        // bytes.
        throw new RuntimeException("Usupported graph (" + documentName + "). Can't render byteArrays");
    }

    @Override
    public void openObject(String documentName, Object object) {
        // Clearing both fields first means commands sent while a new chart is being built, or
        // after a failed open, are ignored rather than applied to the old chart.
        currentComponent = null;
        currentChartRecipe = null;
        // Without JavaFX, the viewer shows a text label and the fields stay null, so every command
        // is ignored.
        if (!FxProbe.isJavaFxAvailable()) {
            canvas.add(new JLabel("JavaFx not available"));
        } else {
            if (object instanceof ChartRecipeInterface) {
                final ChartRecipeInterface r = (ChartRecipeInterface) object;
                // With progress, the chart is only built when ProgressPanel calls
                // initializeContent, so the fields stay null until then.
                if (r.isWithProgress()) {
                    canvas.add(new ProgressPanel() {
                        @Override
                        public Component initializeContent() {
                            ChartComponent chartComponent = createChartComponent(r);
                            currentChartRecipe = r;
                            currentComponent = chartComponent;
                            // Passes the recipe's suggested chart type to the component as it
                            // finishes setting up.
                            chartComponent.loadLastUsedChartType(r.getSuggestedChartType());
                            return chartComponent;
                        }
                    });
                } else {
                    ChartComponent chartComponent = createChartComponent(r);
                    currentChartRecipe = r;
                    currentComponent = chartComponent;
                    chartComponent.loadLastUsedChartType(r.getSuggestedChartType());
                    canvas.add(chartComponent);
                }
            } else {
                // Any object that is not a recipe is rejected, and the message names its class.
                throw new RuntimeException("Usupported chartRecipe (" + object.getClass() + ").");
            }
        }
    }

    private ChartComponent createChartComponent(ChartRecipeInterface r) {
        // The controller's viewer id is passed along with the recipe's titles, data points and
        // total-sum flag.
        return new ChartComponent(controller.getViewerId(), r.getChartTitle(), r.getKeyTitle(), r.getValueTitle(), r.getDataPoints(), r.isIncludeTotalSum());
    }

    @Override
    public void executeCommand(final ViewerController viewer, final String commandId, final Object commandData, final Object source) {
        // Reads both fields into locals once, so every branch works on the same component and
        // recipe.
        ChartRecipeInterface r = currentChartRecipe;
        ChartComponent c = currentComponent;
        if (c != null && r != null) {
            if ("emailDocument".equals(commandId)) {
                try {
                    Pair<String, byte[]> displayedDataAsFile = c.getDisplayedDataAsFile();
                    emailDocument(displayedDataAsFile.getFirst(), displayedDataAsFile.getSecond());
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox(UiUtils.findWindow(c), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                }
            } else if ("exportToFakturaweb".equals(commandId)) {
                try {
                    Pair<String, byte[]> displayedDataAsFile = c.getDisplayedDataAsFile();
                    // A null reply means the dialog was cancelled and nothing is exported; an
                    // empty comment is still exported.
                    String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(canvas, "Kommentar", "Fyll inn notat til rapporten", null, "");
                    if (showTextInputBoxSingleLine != null) {
                        FakturawebDocumentService.exportFakturawebDocument(displayedDataAsFile.getFirst(), showTextInputBoxSingleLine, displayedDataAsFile.getSecond());
                    }
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox(UiUtils.findWindow(c), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                }
            } else if ("openExternally".equals(commandId)) {
                try {
                    Pair<String, byte[]> displayedDataAsFile = c.getDisplayedDataAsFile();
                    openDocumentExternally(displayedDataAsFile.getFirst(), displayedDataAsFile.getSecond());
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox(UiUtils.findWindow(c), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                }
            } else if ("printDocument".equals(commandId)) {
                // A component that offers a table prints the table's scroll pane. Otherwise its
                // current data is written to a temp file and printed as an image.
                GarrevexTable<ChartDataPoint> table = c.getTable();
                if (table != null) {
                    try {
                        table.getTableScrollPane().print();
                    } catch (PrinterException ex) {
                        MessageBox.createErrorMessageBox(UiUtils.findWindow(c), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                    }
                } else {
                    try {
                        printDocument(c.getDisplayedDataAsFile());
                    } catch (IOException ex) {
                        MessageBox.createErrorMessageBox(UiUtils.findWindow(c), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                    }
                }
            } else if ("toFile".equals(commandId)) {
                try {
                    Pair<String, byte[]> displayedDataAsFile = c.getDisplayedDataAsFile();
                    exportDocument(displayedDataAsFile.getFirst(), displayedDataAsFile.getSecond());
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox(UiUtils.findWindow(c), "Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
                }
            } else if ("saveAsPDF".equals(commandId)) {
                // Only chart types that can produce an image can be saved as PDF; the others get
                // an error dialog.
                BufferedImage graphImage = c.getGraphImage();
                if (graphImage != null) {
                    saveAsPDF(graphImage, c.getSuggestedFileName());
                } else {
                    MessageBox.createErrorMessageBox(UiUtils.findWindow(c), "Feil", "Kan ikke eksportere denne typen til pdf").showDialog();
                }
            } else if (SET_CHART_TYPE_COMMAND.equals(commandId)) {
                // Anything other than a ChartComponent.ChartType is ignored without a message.
                if (commandData != null && commandData instanceof ChartComponent.ChartType) {
                    c.loadChartType((ChartComponent.ChartType) commandData);
                }
            } else if ("addAsOrderAttachment".equals(commandId)) {
                try {
                    addAsOrderAttachment(c.getDisplayedDataAsFile());
                } catch (IOException ex) {
                    // This dialog is parented on the chart component, not on its window as in the
                    // other branches.
                    MessageBox.createErrorMessageBox(currentComponent, "Feil med dokument", "Kunne ikke legge til vedlegg grunnet feil: " + ex.toString(), ex).showDialog();
                }
            }
        }
    }

    private void printDocument(Pair<String, byte[]> displayedDataAsFile) {
        try {
            // The UUID prefix gives each print job its own temp file, which is deleted when the
            // JVM exits.
            File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + displayedDataAsFile.getFirst());
            FileUtil.writeBytes(tempFile, displayedDataAsFile.getSecond());
            tempFile.deleteOnExit();
            PrintImage printer = new PrintImage();
            printer.loadAndPrint(tempFile.getAbsolutePath());            
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Kunne ikke printe fil", "Det skjedde en feil under printing av dokumentet", ex).showDialog();
        }
    }
    
    private void addAsOrderAttachment(Pair<String, byte[]> documentAsFile) {
        // Asks the user to pick an order, passing the bounds 1 and 500. A result of -1 is treated
        // as no selection, and nothing is saved.
        int headId = OrdreUtils.selectOrderFromStatusToStatus(currentComponent, 1, 500);
        if (headId != -1) {
            try {
                rep_nodeObject attachment = new rep_nodeObject();
                // The name gets a png extension and is stored under
                // /orderattachmentsfromviewer/<headId>. For example, order 42 and name N give the
                // path /orderattachmentsfromviewer/42/N.
                attachment.setName(FileUtil.ensureFileNameExtension(documentAsFile.getFirst(), "png"));
                //Path
                attachment.setParentpath("/orderattachmentsfromviewer/" + headId);
                attachment.setPath(attachment.getParentpath() + "/" + attachment.getName());
                // The node and its bytes are saved first, then the saved node is linked to the
                // order, so a failure in either step reaches the error dialog below.
                CmsDbTools.saveCmsNode(attachment, documentAsFile.getSecond());
                AttachmentUtil.addAttachment(attachment, headId);                
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox(currentComponent, "Feil med dokument", "Kunne ikke legge til vedlegg grunnet feil: " + ex.toString(), ex).showDialog();
            }
        }        
    }

    private void saveAsPDF(BufferedImage image, String name) {
        try {
            FilePathStore computerStore = FilePathManager.getComputerStore();
            // Works like exportDocument, but the proposed name gets a pdf extension and the
            // chooser filters for PDF files.
            JFileChooser createFileChooser = FileChooserFactory.createFileChooser(computerStore.getFile("viewerExport", FilePathManager.getUserHomeFolder()), FileUtil.ensureFileNameExtension(name, "pdf"), null, FileChooserFactory.createFileFilter("PDF", new String[]{"pdf"}));
            int showSaveDialog = createFileChooser.showSaveDialog(canvas);
            if (showSaveDialog != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File exportFile = createFileChooser.getSelectedFile();
            if (exportFile.exists() && exportFile.isDirectory()) {
                exportFile = new File(exportFile, FileUtil.ensureFileNameExtension(name, "pdf"));
            }
            if (exportFile.exists()) {
                // Declining to overwrite reopens the dialog by recursion, and only the innermost
                // call writes the file.
                if (!QuestionDialogHelper.showQuestionMessageBox(canvas, "Filen finnes!", "Filen " + exportFile.getAbsolutePath() + " finnes fra før, ønsker du å skrive over?")) {
                    saveAsPDF(image, name);
                    return;
                }
            }
            // The chart image becomes the single page of a Jasper report, which is then converted
            // to PDF bytes and written to the chosen file.
            BufferedImage[] pages = new BufferedImage[]{image};
            computerStore.setFile("viewerExport", exportFile.getParentFile());
            JasperPrint jasperPrint = ImageViewer.createJasperPrintFromImageArray(name, pages);
            FileUtil.writeBytes(exportFile, JasperViewerAsComponent.convertReportToPDF(jasperPrint));
            // Opens the folder that holds the PDF. Any exception from the chooser through to this
            // point ends in the error dialog below.
            Desktop.getDesktop().open(exportFile.getParentFile());
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Kunne ikke eksportere", "Det skjedde en feil under eksportering av dokumentet til pdf", ex).showDialog();
        }
    }

    @Override
    public JScrollPane getScrollPane() {
        // This viewer has no scroll pane of its own, so callers get null.
        return null;
    }
}
