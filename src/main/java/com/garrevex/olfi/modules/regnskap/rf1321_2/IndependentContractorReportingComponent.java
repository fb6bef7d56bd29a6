/*
 * Builds a Swing screen for preparing and sending the yearly RF-1321 report of payments to
 * sole-proprietor suppliers. A combo box lists the available reports, and choosing one loads that
 * year's organization rows on a background task and fills the upper table. Selecting an
 * organization loads its ledger posts into the lower table. Whether the report is historic decides
 * the status labels, the approve button's text and whether cells are editable. The approve,
 * preview and supplier-maintenance routines open overlays on this panel, and closing the approve
 * or supplier overlay reloads the selected report.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rf1321Object;
import com.garrevex.dataObjects.rf1321_linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.olfi.tool.DataFormUtil;
import com.garrevex.olfi.view.actions.OpenHelpAction;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Holds the report currently shown in currentModel, which the editable handlers of both tables
 * read on every edit check.
 */
public class IndependentContractorReportingComponent extends OverlayPanel {

    private final VerticalMenusWrapper rootWrapper = new VerticalMenusWrapper();

    /**
     * Declared before postsTable because field initializers run in declaration order, and
     * createPostTable attaches a listener to this checkbox.
     */
    private final JCheckBox selectAllCheckBox = new JCheckBox();

    private final SplitPane splitter = new SplitPane(SplitPane.VERTICAL_SPLIT);
    private final CollapsibleMenu routinesMenu = rootWrapper.getRightMenu().createCollapsibleMenu("idcrcRoutines", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
    private final CollapsibleMenu settingsMenu = rootWrapper.getRightMenu().createCollapsibleMenu("idcrcSettings", "Utvalg", GarrevexIcons.getIcon("images/24/preferences.png"));
    private final CollapsibleMenu helpMenu = rootWrapper.getRightMenu().createCollapsibleMenu("idcrcHelp", "Hjelp", GarrevexIcons.getIcon("images/24/help2.png"));
    /**
     * Items are rf1321Object instances, and the renderer and every cast below rely on that.
     */
    private final JComboBox shipmentCombo = new JComboBox(DataService.getAvailableRf1321().toArray());
    /**
     * postsTable must be created before organizationTable, which receives it. createPostTable's
     * checkbox listener reads organizationTable only when the checkbox is clicked, after
     * construction has finished.
     */
    private final GarrevexTable<PostRow> postsTable = createPostTable();
    private final GarrevexTable<OrganizationRow> organizationTable = createOrganizationTable(postsTable);

    private final JLabel statusLabel = new JLabel(" ");

    private final JLabel sentLabel = new JLabel(" ");

    /**
     * Assigned in initializeRoutinesMenu and relabelled by setReport to match the selected
     * report's state.
     */
    private JideButton approveButton;

    private rf1321Object currentModel;

    public IndependentContractorReportingComponent() {
        setContentPane(rootWrapper);

        rootWrapper.setContentWrapped(splitter);
        splitter.add(organizationTable.getView());
        splitter.add(postsTable.getView());
        splitter.setInitalDividerLocationPercentages(new int[]{50});
        routinesMenu.setEmphasized(true);
        selectAllCheckBox.setOpaque(false);
        // The menus must be built before the loop below, because setReport writes to
        // approveButton.
        initializeRoutinesMenu();
        initializeSettingsMenu();
        initializeHelpMenu();

        // Open the report for the previous year, if there is one
        for (int i = 0; i < shipmentCombo.getItemCount(); i++) {
            rf1321Object itemAt = (rf1321Object) shipmentCombo.getItemAt(i);
            if (itemAt.getAar() == DateUtil.getCurrentYear() - 1) {
                setReport(itemAt);
                break;
            }
        }
        shipmentCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setReport((rf1321Object) shipmentCombo.getSelectedItem());
            }
        });
        // Shows the year, plus " [user@date]" for historic reports. The icon is the Altinn logo
        // when sent, a check when historic but not sent, and a new-document icon for an open year.
        shipmentCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                rf1321Object v = (rf1321Object) value;
                setText(Integer.toString(v.getAar()));
                if (v.getHistory()) {
                    if (v.getAltinn()) {
                        setIcon(GarrevexIcons.getIcon("images/16/altinnlogo.png"));
                    } else {
                        setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                    }
                    setText(getText() + " [" + v.getReported_by_user() + "@" + FormatHelper.formatDateAsDefault(v.getReported_date()) + "]");

                } else {
                    setIcon(GarrevexIcons.getIcon("images/16/document_new.png"));
                }
                return this;
            }
        });

    }

    /**
     * Loads the organization rows for the given report on a progress task, then syncs the combo
     * box, labels and approve button and refills the tables. It is called at startup, on combo
     * selection and after the approve or supplier overlays close.
     */
    private void setReport(final rf1321Object rf1321ForYear) {
        currentModel = rf1321ForYear;
        ZProgressDialog dialog = MessageBox.createProgressBar("Henter grunnlag");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        ProgressRunnable progressRunnable = new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                setProgressText("Henter grunnlag for " + rf1321ForYear.getAar());
                // The task passes its result back through the runnable's property map under
                // "result", which is read after showDialog returns.
                getProperties().put("result", DataService.getOrganizationRowsForYear(rf1321ForYear));
            }

        };
        dialog.addTask(progressRunnable);
        dialog.showDialog();
        List<OrganizationRow> organizationRowsForYear = (List<OrganizationRow>) progressRunnable.getProperties().get("result");
        // When called from the combo listener the selection already matches, so setSelectedItem is
        // skipped and the listener does not fire again.
        if (shipmentCombo.getSelectedItem() != rf1321ForYear) {
            shipmentCombo.setSelectedItem(rf1321ForYear);
        }

        sentLabel.setText("Ikke sent til altinn");
        // Save listeners are attached only for open years. Historic rows are also read-only
        // through the tables' editable handlers.
        if (!rf1321ForYear.getHistory()) {
            DataService.addSaveListeners(organizationRowsForYear);
            statusLabel.setText("Åpent år");
            // Button text by state: open year gives "Godkjenn", historic and sent gives "Lås opp",
            // historic and not sent gives "Rapporter". Every state runs the same approve action.
            approveButton.setText("Godkjenn");
        } else {
            statusLabel.setText("Historisk data");
            if (rf1321ForYear.getAltinn()) {
                sentLabel.setText("Sent til altinn");
                approveButton.setText("Lås opp");
            } else {
                approveButton.setText("Rapporter");
            }
        }

        // Posts are cleared because they belong to the previously selected organization. They are
        // reloaded only when a row is selected again.
        postsTable.getRowManager().removeAllRows();
        organizationTable.getRowManager().removeAllRows();
        organizationTable.getRowManager().addRows(organizationRowsForYear);
        organizationTable.resizeColumns();

    }

    /**
     * Hands the selected report and every organization row to the Altinn submission overlay. Its
     * close hook reloads the same report so the labels and button reflect whatever the submission
     * changed.
     */
    private void approve() {
        final rf1321Object selectedItem = (rf1321Object) shipmentCombo.getSelectedItem();
        showOverlay(new SendReportToAltinnComponent(selectedItem, organizationTable.getRowManager().getAllRows()) {

            @Override
            protected void close() {
                IndependentContractorReportingComponent.this.closeOverlay();
                IndependentContractorReportingComponent.this.setReport(selectedItem);
            }

        }, "Altinn innsending");

    }

    /**
     * Queues a single rf1321_liste report and passes the report's year as the value for the
     * rf1321.RF1321_ID parameter.
     */
    public static JasperPrint generateFullReport(rf1321Object report) {
        reportQue reportPrinter = new reportQue();
        reportPrinter.addReport(reportUtil.rf1321_liste, "rf1321.RF1321_ID", report.getAar(), null);
        return reportPrinter.getReport();
    }

    /**
     * Produces the list report followed by one rf1321_brev letter per row, in list order. With an
     * empty list, only the list report is produced.
     */
    public static JasperPrint generateFullReportWithLines(rf1321Object report, List<OrganizationRow> rows) {
        reportQue reportPrinter = new reportQue();
        reportPrinter.addReport(reportUtil.rf1321_liste, "rf1321.RF1321_ID", report.getAar(), null);
        for (OrganizationRow r : rows) {
            reportPrinter.addReport(reportUtil.rf1321_brev, "rf1321_linje.rf1321_linje_id", r.getRfLineObject().getRf1321_linje_id(), null);
        }
        return reportPrinter.getReport();
    }

    /**
     * Produces only the letter for the given line, keyed by its rf1321_linje_id.
     */
    public static JasperPrint generateSupplierReport(rf1321Object report, rf1321_linjeObject line) {
        reportQue reportPrinter = new reportQue();
        reportPrinter.addReport(reportUtil.rf1321_brev, "rf1321_linje.rf1321_linje_id", line.getRf1321_linje_id(), null);
        return reportPrinter.getReport();
    }

    /**
     * An empty organization table stops here with a message. Any exception while generating or
     * viewing shows the same "no data" message instead of the overlay.
     */
    private void showReportOnScreen() {
        if (organizationTable.getRowManager().getAllRows().size() == 0) {
            MessageBox.createMessageBox("Ingen data", "Det er ingen data å rapportere").showDialog();
            return;
        }
        ViewerController createViewer = ViewerFactory.createViewer("report");
        createViewer.addDefaultViewerCustomizers();
        // The name is "rf1321_" followed by the year, so a year Y report is shown as
        // "rf1321_Y.jrpxml".
        String reportName = "rf1321_" + currentModel.getAar() + ".jrpxml";
        try {
            createViewer.viewObject(reportName, generateFullReport(currentModel));
        } catch (Exception e) {
            MessageBox.createMessageBox("Ingen data", "Det er ingen data å rapportere").showDialog();
            return;
        }
        showOverlay(createViewer.getViewerComponent(), "Forhåndsvisning " + reportName);
    }

    /**
     * Opens a table of active suppliers whose ENHETSTYPEID is 'ENK', where only the permanent
     * business address can be edited. Opening a row shows the supplier form as an overlay inside
     * that table.
     */
    private void showSupplierMaintenance() {
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("suppliersPermanentAddress");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("leverandorid", "orgnr", "navn", "enhetstypeid", "fastforretningsadresse"));
        garrevexTablePersistableRecipe.getEditableColumns().add("fastforretningsadresse");
        List<leverandorObject> all = EntityService.getAll(leverandorObject.class, "leverandor.passiv=0 and leverandor.ENHETSTYPEID='ENK'", true);
        final GarrevexTable<leverandorObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, all, new leverandorObject());
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Endre leverandor") {
            @Override
            public void actionPerformed(ActionEvent e) {
                leverandorObject focusedRow = createTable.getRowManager().getFocusedRow();
                formLeverandor formLeverandor = new formLeverandor() {

                    @Override
                    public void saveAndClose() {
                        super.saveAndClose();
                        createTable.getView().closeOverlay();
                    }

                };
                formLeverandor.data.getPresentation().setBean(focusedRow);
                DataFormUtil.removeDefaultToolbarButtons(formLeverandor);
                DataFormUtil.addSaveAndCloseToolbarButton(formLeverandor);
                createTable.getView().showOverlay(formLeverandor, "Leverandør: " + focusedRow.getLeverandorid());
            }
        });

        showOverlay(createTable.getView(), "Leverandorer");
        // Reload the report once the supplier overlay is closed
        OverlayListener overlayListener = new OverlayListener() {
            @Override
            public void overlayClosed(JComponent closedComponent) {
                setReport((rf1321Object) shipmentCombo.getSelectedItem());;
                removeOverlayListener(this);
            }

            @Override
            public void overlayOpened(JComponent openedComponent) {

            }

        };
        addOverlayListener(overlayListener);
    }

    private void initializeSettingsMenu() {
        settingsMenu.addMenuComponent(shipmentCombo);
        settingsMenu.add(statusLabel);
        settingsMenu.add(sentLabel);
    }

    private void initializeHelpMenu() {
        helpMenu.addMenuAction(new AbstractAction("Brukermanual", GarrevexIcons.getIcon("images/16/help2.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The manual path is appended to the shared help base URL. A browse or URI
                    // failure is only logged.
                    Desktop.getDesktop().browse(new URL(OpenHelpAction.helpUrl + "regnskap/betaling-til-selvstendige-naeringsdrivende/").toURI());
                } catch (IOException | URISyntaxException ex) {
                    Logger.getLogger(IndependentContractorReportingComponent.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        });
        // Opens the tax authority's guidance page in the system browser. Each failure type is
        // logged without informing the user.
        helpMenu.addMenuAction(new AbstractAction("Skatteetatens sider", GarrevexIcons.getIcon("images/16/url.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    Desktop.getDesktop().browse(new URL("https://www.skatteetaten.no/bedrift-og-organisasjon/rapportering-og-bransjer/tredjepartsopplysninger/andre-bransjer/betalinger-til-s-n/rettledning/").toURI());
                } catch (MalformedURLException ex) {
                    Logger.getLogger(IndependentContractorReportingComponent.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(IndependentContractorReportingComponent.class.getName()).log(Level.SEVERE, null, ex);
                } catch (URISyntaxException ex) {
                    Logger.getLogger(IndependentContractorReportingComponent.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        // Opens the accounting options at the Altinn page.
        helpMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Altinn", true));
        helpMenu.addMenuAction(new AbstractAction("Leverandørvedlikehold", GarrevexIcons.getIcon("images/16/factory.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                showSupplierMaintenance();
            }
        });
    }

    private void initializeRoutinesMenu() {
        // The returned button is kept so setReport can change its label for each report state.
        approveButton = routinesMenu.addMenuAction(new AbstractAction("Godkjenn", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Approving with no organization rows shows a message and never opens the
                // submission overlay.
                if (organizationTable.getRowManager().getAllRows().size() == 0) {
                    MessageBox.createMessageBox("Ingen data", "Det er ingen data å godkjenne").showDialog();
                    return;
                }
                approve();
            }
        });
        routinesMenu.addMenuAction(new AbstractAction("Vis rapport", GarrevexIcons.getIcon("images/16/view.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                showReportOnScreen();
            }
        });
    }

    /**
     * Builds the organization table, where only the value to report is editable and BigDecimal
     * columns show sums. Each selection change drives the posts table below it.
     */
    private GarrevexTable<OrganizationRow> createOrganizationTable(final GarrevexTable<PostRow> postsTable) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("IndependentContractorOrganizations");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("leverandorid", "orgnr", "navn", "beregnet_verdi", "rapporter_verdi"));
        garrevexTablePersistableRecipe.getEditableColumns().add("rapporter_verdi");
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, OrganizationRow.class);
        final GarrevexTable<OrganizationRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList(), new OrganizationRow());
        // Single selection keeps exactly one organization's posts in the lower table.
        createTable.getMainTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            // Coalesces rapid selection changes before loading the posts of the focused row
            final AbstractMultipleEventStorer m = new AbstractMultipleEventStorer(150, 75) {
                @Override
                public void save() {
                    selectAllCheckBox.setSelected(false);
                    final OrganizationRow focusedRow = createTable.getRowManager().getFocusedRow();
                    if (focusedRow != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                postsTable.getRowManager().addRows(focusedRow.getAllPosts());
                                postsTable.resizeColumns();
                            }
                        });
                    }
                }

            };

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Clearing is queued on every selection event. Because save queues its add later,
                // old posts are removed before the new organization's posts are added.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        postsTable.getRowManager().removeAllRows();
                    }
                });
                m.saveEventReceived();
            }
        });
        createTable.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<OrganizationRow>() {
            @Override
            public boolean isEditable(OrganizationRow row, String columnName) {
                // Editing is allowed only while the current report is not historic. This is
                // checked on every query, so it follows report changes without rebuilding the
                // table.
                return !currentModel.getHistory();
            }
        });
        return createTable;
    }

    /**
     * Builds the posts table. Only the per-post rf1321 flag is editable, and a toolbar checkbox
     * sets that flag on every listed post at once.
     */
    private GarrevexTable<PostRow> createPostTable() {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("IndependentContractorPosts");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("rf1321", "kontoid", "bilagsnr", "foringsdato", "art", "belop", "tekst"));
        garrevexTablePersistableRecipe.getEditableColumns().add("rf1321");
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, PostRow.class);
        final GarrevexTable<PostRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList(), new PostRow());
        createTable.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<PostRow>() {
            @Override
            public boolean isEditable(PostRow row, String columnName) {
                return !currentModel.getHistory();
            }
        });

        // Adds attachment preview on selection and an attachment menu to the posts table.
        CmsTableHelper.addPreviewOnSelection(createTable);
        GarrevexTableMenuCustomizer<PostRow> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable);
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
        selectAllCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Applies the checkbox state to every post currently listed. Both tables are
                // repainted so the changed flags are redrawn in each view.
                for (PostRow r : createTable.getRowManager().getAllRows()) {
                    r.setRf1321(selectAllCheckBox.isSelected());
                }
                postsTable.getView().repaint();
                organizationTable.getView().repaint();
            }
        });
        createTable.getToolbar(GarrevexTableToolbars.TopLeft).add(selectAllCheckBox);
        return createTable;
    }

}
