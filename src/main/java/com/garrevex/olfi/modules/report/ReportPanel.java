/*
 * Builds the selection screen for one report. A banner with the report's name sits on top, a
 * toolbar of output actions sits at the bottom, and the centre holds either a single criteria
 * panel or a list of saved selections. Setup derives the current selection from the report, picks
 * toolbar actions by report type and creates two anonymous panels whose callbacks route back into
 * this panel's shared state: the report, the current selection, and a default value with its field
 * name. setPreUtvalg chooses between the two centre views, and both rebuild newMain from scratch.
 * The Admin action opens report administration and refreshes this panel when that form calls back.
 */
package com.garrevex.olfi.modules.report;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.components.ButtonStyle;
import com.garrevex.gui.components.ZToolbarButtonPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.report.actions.BalanseToExcelAction;
import com.garrevex.olfi.modules.report.actions.ExportToPDFAction;
import com.garrevex.olfi.modules.report.actions.ExportToWordAction;
import com.garrevex.olfi.modules.report.actions.PrintReportAction;
import com.garrevex.olfi.modules.report.actions.PrintToScreenAction;
import com.garrevex.olfi.modules.report.actions.ResultatToExcelAction;
import com.garrevex.olfi.modules.report.customgridreports.balance.BalanceReportUIHelper;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportUiHelper;
import com.garrevex.olfi.modules.report.runnable.DeleteSelectionRunnable;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.utvalg.PreUtvalgGui;
import com.garrevex.olfi.modules.utvalg.ReportUtvalgPanel;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.favorites.FavoritesUtil;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.olfi.view.forms.exportimport.ExportReport;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public final class ReportPanel extends JPanel {

    /**
     * Banner at BorderLayout.NORTH whose title is the report's name, with a star icon when the
     * report is a favorite.
     */
    public BannerPanel headerPanel2 = null;
    private JPanel newMain;
    /**
     * List of saved selections, shown only when the report has two or more of them.
     */
    public PreUtvalgGui pug = null;
    /**
     * Single criteria panel, shown when the report has fewer than two saved selections.
     */
    public ReportUtvalgPanel rup = null;
    /**
     * One toolbar shared by both centre views; each rebuild re-adds it at SOUTH after removeAll.
     */
    private ZToolbarButtonPanel newButtonPanel = new ZToolbarButtonPanel();
    private boolean direkteutskrift = false;
    /**
     * When defaultValueName is non-null, this value is written as both the from and the to bound
     * of that field on every selection built here, pinning the field to one value.
     */
    private Object defaultValue = null;
    private String defaultValueName = null;
    /**
     * May be null; getRappoerterObject then hands out an empty object instead.
     */
    private rapporterObject rapporterObject = null;
    JideButton slett = null;
    /**
     * Current selection; the runReport callbacks replace it before firing the screen action.
     */
    private UtvalgObject utvalgObject = null;

    /**
     * Output actions hold this panel, so they all work against the same instance.
     */
    private Action tilskjerm = new PrintToScreenAction(this);
    /**
     * The admin check in the initializer runs once, when the panel is built; later role changes do
     * not re-enable the action.
     */
    private Action tilAdmin = new AbstractAction("Admin") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Admin");
            if (!SecurityUtils.isUserAdmin()) {
                setEnabled(false);
            }
        }

        public void actionPerformed(ActionEvent evt) {
            // The callback is deferred to the event thread. There it re-derives the selection,
            // adopts the admin form's model as the report and rebuilds both views, so edits made
            // in administration show up here.
            final formReportAdmin adm = new formReportAdmin() {

                public void updateSuperForm() {
                    SwingUtilities.invokeLater( new Runnable() {

                        @Override
                        public void run() {
                            setUtvalgObject(UtvalgUtil.getUtvalgObjectFromReport(getRappoerterObject()));
                            setRappoerterObject((rapporterObject) data.getModel());
                            setUtvalg();
                            setPreUtvalg();

                            // Children were swapped after layout, so the UI is refreshed
                            // explicitly.
                            newMain.updateUI();
                            }
                    });


                }
            };
            // Restricts the admin form to rows of this report's id.
            adm.data.addPersistentWhere("rapporterid", getRappoerterObject().getRapporterid(), "=");
            adm.forste();


            // Three hosting paths follow. A dataForm main form swaps the admin form in. A MainForm
            // whose first child is Overlayable shows it as an overlay. Any other MainForm falls
            // back to a dialog.
            DataView mainForm = UpdateManager.INSTANCE.getMainForm();
            if (mainForm instanceof dataForm) {
                System.out.println(mainForm.getClass().getName());

                dataForm df = (dataForm) mainForm;
                adm.setSuperForm(df, null);
                df.setNewMainPanel(adm, "Rapportadministrasjon");
            } else if (mainForm instanceof MainForm) {
                JComponent component = mainForm.getComponent();
                Overlayable overlayable;
                if (component != null && component.getComponentCount() > 0) {
                    Component jComponent = mainForm.getComponent().getComponent(0);
                    if (jComponent != null && jComponent instanceof Overlayable) {
                        overlayable = (Overlayable) jComponent;
                        // The listener removes itself on close, so repeated opens do not pile up
                        // listeners on the overlay.
                        OverlayListener listener = new OverlayListener() {

                            public void overlayOpened(JComponent component) {
                            }

                            public void overlayClosed(JComponent component) {
                                overlayable.removeOverlayListener(this);
                            }
                        };
                        overlayable.addOverlayListener(listener);
                        ((Overlayable) jComponent).showOverlay(adm, "Rapportadministrasjon");
                        // Returning here keeps the dialog fallback below from opening as well.
                        return;
                    }
                }
                final StandardDialog standardDialog = new StandardDialog("Rapport administrasjon", "Vedlikehold rapporter og utvalg", GarrevexIcons.getIcon("images/32/column-chart_out.png"));

                // When the admin form restores the old panel, this wrapper closes the dialog and
                // runs updateSuperForm, which refreshes this panel.
                dataForm df = new dataForm() {

                    public void setOldMainPanel() {
                        super.setOldMainPanel();
                        standardDialog.dispose();
                        adm.updateSuperForm();
                    }
                };
                adm.setSuperForm(df, null);
                df.setNewMainPanel(adm, "Rapportadministrasjon");

                standardDialog.setView(adm);
                standardDialog.setButtonPanelVisible(false);
                standardDialog.setPreferredSize(new Dimension(1000, 700));
                standardDialog.showDialogInCenter();
            }



        }
    };
    private Action tilskriver = new PrintReportAction(this);
    private Action tilPDF = new ExportToPDFAction(this);
    private Action tilWord = new ExportToWordAction(this);
    private Action BalanseTilExcel = new BalanseToExcelAction(this);
    private Action ResultatTilExcel = new ResultatToExcelAction(this);

    /**
     * Direkte utskrift er satt.
     */
    public ReportPanel(rapporterObject RappoerterObject, boolean direkte, Object defaultValue, String defaultValueName) {
        // Fields are assigned before init because init reads the report, the flag and the default
        // values.
        rapporterObject = RappoerterObject;
        direkteutskrift = direkte;
        this.defaultValue = defaultValue;
        this.defaultValueName = defaultValueName;
        init();
        // Overrides the flag that init passed to rup, so rup always ends in direct-print mode with
        // this constructor, whatever direkte was.
        rup.setDirekteUtskrift(true);
    }

    /**
     * Default value and name stay null here, so selections are not prefilled.
     */
    public ReportPanel(rapporterObject RappoerterObject) {
        rapporterObject = RappoerterObject;
        init();
    }

    private void init() {
        removeAll();
        setLayout(new BorderLayout());
        // The derived selection may be null; the defaults are applied only when it exists.
        setUtvalgObject(UtvalgUtil.getUtvalgObjectFromReport(getRappoerterObject()));
        if (defaultValueName != null && getUtvalgObject() != null) {
            getUtvalgObject().setFraTilVerdier(defaultValueName, defaultValue, defaultValue);
        }
        // Toolbar by type. resultat and balanse get screen, printer, PDF, Word, their own Excel
        // export and an interactive table view. tabell or excel get the screen action only. Any
        // other type, including null, gets the first four.
        if (rapporterObject.getType() != null && rapporterObject.getType().equals(reportUtil.resultat)) {
            newButtonPanel.addButtons(ButtonStyle.FLAT_STYLE, new Action[]{tilskjerm, tilskriver, tilPDF, tilWord, ResultatTilExcel, new AbstractAction("", GarrevexIcons.getIcon("images/24/table.png")) {

                    {
                        putValue("ShortDescription", "Vis som interaktiv tabellrapport");
                    }

                    public void actionPerformed(ActionEvent e) {
                        UpdateManager.INSTANCE.setCurrentView((JComponent) ResultReportUiHelper.createView(), "Resultatrapport");
                    }
                }
            });
        } else if (rapporterObject.getType() != null && rapporterObject.getType().equals(reportUtil.balanse)) {
            newButtonPanel.addButtons(ButtonStyle.FLAT_STYLE, new Action[]{tilskjerm, tilskriver, tilPDF, tilWord, BalanseTilExcel, new AbstractAction("", GarrevexIcons.getIcon("images/24/table.png")) {

                    {
                        putValue("ShortDescription", "Vis som interaktiv tabellrapport");
                    }

                    public void actionPerformed(ActionEvent e) {
                        UpdateManager.INSTANCE.setCurrentView((JComponent) BalanceReportUIHelper.createView(), "Balanserapport");

                    }
                }
            });
        } else if (rapporterObject.getType() != null && (rapporterObject.getType().equalsIgnoreCase(reportUtil.tabell)
                || rapporterObject.getType().equals(reportUtil.excel))) {
            newButtonPanel.addButtons(ButtonStyle.FLAT_STYLE, new Action[]{tilskjerm});
        } else {
            newButtonPanel.addButtons(ButtonStyle.FLAT_STYLE, new Action[]{tilskjerm, tilskriver, tilPDF, tilWord});
        }
        newButtonPanel.setOppositeButtonOrder("H");

        newMain = new JPanel(new BorderLayout());
        // Each callback delegates back to this panel, so selection state lives here and not in
        // rup.
        rup = new ReportUtvalgPanel() {

            public void setListPanel() {
                setPreUtvalg();
            }

            public void slett() {
                slettUtvalg();
            }

            public void printer(UtvalgObject o) {
                ReportToPrinter();
            }

            // Stores the chosen selection first, so the current selection is already set when the
            // screen action runs.
            public void runReport(ActionEvent evt, UtvalgObject u) {
                setUtvalgObject(u);
                tilskjerm.actionPerformed(evt);
            }

            public void setAdmin() {
                // Reuses the Admin action with a synthetic event of id 1.
                tilAdmin.actionPerformed(new ActionEvent(this, 1, "test"));
            }

            public void export() {
                ExportReport dialog = new ExportReport(ReportPanel.this.rapporterObject);
                dialog.showDialog();
            }
        };

        rup.setDirekteUtskrift(direkteutskrift);
        pug = new PreUtvalgGui(getRappoerterObject(), true) {

            public void printer(UtvalgObject o) {
                ReportToPrinter();
            }

            public void slette(UtvalgObject o) {
                slettUtvalg();
            }

            public void runReport(ActionEvent evt, UtvalgObject u) {
                setUtvalgObject(u);
                tilskjerm.actionPerformed(evt);
            }

            public void setSelectedUtvalg(UtvalgObject u) {
                setUtvalgObject(u);
            }

            // Ignores its flag. It starts a fresh selection from the report, reapplies the
            // defaults and switches to the single criteria view.
            public void setNyttUtvalg(boolean b) {
                setUtvalgObject(UtvalgUtil.getUtvalgObjectFromReport(getRappoerterObject()));
                if (defaultValueName != null) {
                    getUtvalgObject().setFraTilVerdier(defaultValueName, defaultValue, defaultValue);
                }
                setUtvalg();
                newMain.updateUI();
            }

            public void admin() {
                tilAdmin.actionPerformed(new ActionEvent(this, 1, "test"));
            }

            // Only saved selections, those with an id, are opened; a null or unsaved one is
            // ignored.
            public void endreUtvalg(UtvalgObject ub) {
                if (ub != null && ub.getId() != null) {
                    setUtvalgObject(ub);
                    setUtvalg();
                    newMain.updateUI();
                }

            }

            public void export() {
                // Proposes the report's name as the file name and starts in the directory stored
                // under ReportPath, or an empty path if none is stored.
                File file = new File(ReportPanel.this.rapporterObject.getNavn());
                JFileChooser jfc = new JFileChooser();
                jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexReportFile));

                File path = new File(Workbench.userPreferences().get("ReportPath", ""));
                jfc.setCurrentDirectory(path);
                jfc.setSelectedFile(file);

                int result = jfc.showSaveDialog(null);
                // Any result other than CANCEL_OPTION continues to export.
                if (result != JFileChooser.CANCEL_OPTION) {

                    file = jfc.getSelectedFile();
                    // Names shorter than ".report" cannot carry the extension
                    if (file.getName().length() < 7) {
                        file = new File(file.getAbsolutePath() + ".report");
                    } else {
                        // Checks the last seven characters ignoring case. For example, "q3.REPORT"
                        // is kept, while "q3.txt" becomes "q3.txt.report".
                        if (!file.getName().substring(file.getName().length() - 7, file.getName().length()).equalsIgnoreCase(".report")) {
                            file = new File(file.getAbsolutePath() + ".report");
                        }
                    }
                    // Remembers the chosen directory for the next export.
                    Workbench.userPreferences().put("ReportPath", file.getParent());
                    // Copies the Object[] list into a typed array, casting each element; a
                    // non-UtvalgObject element throws ClassCastException.
                    Object[] utvalgList = UtvalgUtil.getUtvalgListForReport(ReportPanel.this.rapporterObject);
                    UtvalgObject u[] = new UtvalgObject[utvalgList.length];
                    for (int i = 0; i < u.length; i++) {
                        u[i] = (UtvalgObject) utvalgList[i];
                    }
                    exportImport.export(ReportPanel.this.rapporterObject, u, file.getAbsolutePath());
                }
            }
        };

        newMain.setBackground(new Color(255, 255, 255));
        add(newMain, BorderLayout.CENTER);

        setBackground(new Color(255, 255, 255));
        // Runs only after rup and pug exist, because either may be placed in newMain.
        setPreUtvalg();

        headerPanel2 = new BannerPanel("Rapporter");
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(new Color(0, 0, 100), Color.WHITE, false);
        add(headerPanel2, BorderLayout.NORTH);
        headerPanel2.setTitle(getRappoerterObject().getNavn());
        if (FavoritesUtil.isReportInFavorites(rapporterObject)) {
            headerPanel2.setTitleIcon(GarrevexIcons.getIcon("images/16/star_yellow.png"));
        }

        updateUI();
    }

    private void ReportToPrinter() {
        tilskriver.actionPerformed(new ActionEvent(this, 1, ""));
    }

    /**
     * With null or fewer than two saved selections, the single criteria view is used. For example,
     * one saved selection gives rup, and three give the list with the current selection passed in.
     */
    public void setPreUtvalg() {
        Object[] utvalgList = UtvalgUtil.getUtvalgListForReport(getRappoerterObject());
        if (utvalgList == null || utvalgList.length < 2) {
            setUtvalg();
        } else {
            newMain.removeAll();
            pug.update(utvalgList, utvalgObject);
            newMain.add(pug, BorderLayout.CENTER);
            newMain.add(newButtonPanel, BorderLayout.SOUTH);
            updateUI();

        }
    }

    /**
     * Does not call updateUI itself; callers refresh afterwards. When defaultValueName is set, the
     * current selection must be non-null here.
     */
    private void setUtvalg() {
        newMain.removeAll();
        if (defaultValueName != null) {
            getUtvalgObject().setFraTilVerdier(defaultValueName, defaultValue, defaultValue);
        }
        rup.init(getRappoerterObject(), getUtvalgObject());
        newMain.add(rup, BorderLayout.CENTER);
        newMain.add(newButtonPanel, BorderLayout.SOUTH);
    }

    /**
     * oppdaterer utvalgspanel med initverdier.
     */
    public void updateUtvalg() {
        // Builds a fresh selection only for rup; the stored current selection is left unchanged.
        UtvalgObject utvalg = UtvalgUtil.getUtvalgObjectFromReport(getRappoerterObject());
        if (defaultValueName != null) {
            utvalg.setFraTilVerdier(defaultValueName, defaultValue, defaultValue);
        }
        rup.init(getRappoerterObject(), utvalg);
    }

    public void setRappoerterObject(rapporterObject RappoerterObject) {
        rapporterObject = RappoerterObject;
    }

    /**
     * When the report is null, each call returns a new empty object that is never stored, so
     * changes made to it are lost.
     */
    public rapporterObject getRappoerterObject() {
        if (rapporterObject == null) {
            return new rapporterObject();
        }
        return rapporterObject;
    }

    public void setUtvalgObject(UtvalgObject utvalgObject) {
        this.utvalgObject = utvalgObject;
    }

    public void setDirekteutskrift(boolean direkteutskrift) {
        this.direkteutskrift = direkteutskrift;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDefaultValueName(String defaultValueName) {
        this.defaultValueName = defaultValueName;
    }

    public UtvalgObject getUtvalgObject() {
        return utvalgObject;
    }

    public boolean isDirekteutskrift() {
        return direkteutskrift;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getDefaultValueName() {
        return defaultValueName;
    }

    /**
     * Asks for confirmation in a progress dialog. The delete task receives this panel, the list
     * view's selected selections and the dialog, even when rup triggers the delete.
     */
    private void slettUtvalg() {
        ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft sletting", "Ønsker du å slette valgte utvalg?");
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
        dialog.addTask(new DeleteSelectionRunnable(this, pug.getSelectedUtvalg(), dialog));
        dialog.showDialog();
    }
}
