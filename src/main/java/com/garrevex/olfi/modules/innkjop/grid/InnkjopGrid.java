/*
 * Shows purchase headers (hodeObject) for a single order-type status in a read-only grid, with
 * each header's order lines in a subgrid, and builds the top menu and right-click menu according
 * to that status. The UI is built on the first activate() call; later calls only reload the data.
 * Double clicks reach two mouse listeners that split the work by status. Most menu items are
 * Action objects from the innkjop actions package, each given this grid. The inner actions that
 * merge or transfer purchases run their work as ProgressRunnable tasks inside a progress dialog
 * and then call activate() to reload.
 */
package com.garrevex.olfi.modules.innkjop.grid;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.note.Note;
import com.garrevex.gui.components.note.NoteView;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.NoteCellRenderer;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;
import com.garrevex.olfi.modules.innkjop.InnkjopOppdatering;
import com.garrevex.olfi.modules.innkjop.InnkjopTilOrdreUI;
import com.garrevex.olfi.modules.innkjop.actions.ApproveAction;
import com.garrevex.olfi.modules.innkjop.actions.ApproveToPrintedAction;
import com.garrevex.olfi.modules.innkjop.actions.ApproveToStorageAction;
import com.garrevex.olfi.modules.innkjop.actions.CopyInnkjopAction;
import com.garrevex.olfi.modules.innkjop.actions.CreateInnkjopAction;
import com.garrevex.olfi.modules.innkjop.actions.DeleteInnkjopAction;
import com.garrevex.olfi.modules.innkjop.actions.EditInnkjopAction;
import com.garrevex.olfi.modules.innkjop.actions.EditPriceAction;
import com.garrevex.olfi.modules.innkjop.actions.InnkjopToRegnskapAction;
import com.garrevex.olfi.modules.innkjop.actions.InnkjopToRegnskapActionNew;
import com.garrevex.olfi.modules.innkjop.actions.OpenLeverandorAction;
import com.garrevex.olfi.modules.innkjop.actions.OpenMerchandiseReceptionAction;
import com.garrevex.olfi.modules.innkjop.actions.PrintToPDFAction;
import com.garrevex.olfi.modules.innkjop.actions.PrintToPrinterAction;
import com.garrevex.olfi.modules.innkjop.actions.PrintToScreenAction;
import com.garrevex.olfi.modules.innkjop.actions.SendForsendelseEHFAction;
import com.garrevex.olfi.modules.innkjop.actions.ShowDeliveryDatesAction;
import com.garrevex.olfi.modules.innkjop.actions.SplitInnkjopAction;
import com.garrevex.olfi.modules.innkjop.actions.TransferToMottakAction;
import com.garrevex.olfi.modules.innkjop.actions.TransferToStattAndUpdate;
import com.garrevex.olfi.modules.innkjop.delivery.db.DeliveryDb;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryModel;
import com.garrevex.olfi.modules.innkjop.delivery.ui.DeliveryViewController;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.innkjop.reception.receptionlist.ShowReceptionListDialogAction;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.klargjoring.PlukkeLinje;
import com.garrevex.olfi.modules.klargjoring.PlukkeLinjerForm;
import com.garrevex.olfi.modules.klargjoring.PlukkePanel;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdningUtil;
import com.garrevex.olfi.services.ehf.Ehf3ConvertUtils;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.tool.log.GarrevexLogReportDialogFactory;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * One instance serves one status tab of InnkjopMainForm. Everything that depends on the status is
 * decided in init(), so the status must be set before the first activate() call.
 */
public class InnkjopGrid extends dataForm {
    /**
     * Stays null until init() runs, so any code that reaches it before the first activate() sees
     * null.
     */
    public dataGrid datagrid = null;
    public InnkjopMainForm mainz = null;
    /**
     * Used as the equality filter on ordretypeid, as the suffix of both column profile names, and
     * to choose the menu items and double-click behaviour.
     */
    public int status = 0;
    /**
     * Set by init() so that later activate() calls reload the grid instead of building the UI
     * again.
     */
    private boolean initx = false;
    /**
     * Bound to the read-only field built in TabSumPanel, so setPageSum updates the displayed total
     * without touching the panel.
     */
    private ValueModel pageSum = new ValueHolder(BigDecimal.ZERO);
    /**
     * Created in init() and given the ordretypeid filter there. The grid reads its rows through
     * this service.
     */
    private DBService datar = null;

    /**
     * Only stores its arguments; no UI is built until activate() triggers init().
     */
    public InnkjopGrid(InnkjopMainForm mainz, int status) {
        super("","",null);
        this.mainz = mainz;
        // Fetched here so that init() can put it at the top of tpanel.
        this.normalBar = this.getnormalBar();
        this.status = status;
    }

    /**
     * The text field is created from pageSum, so whatever setPageSum stores appears here. The
     * field is set non-editable after it is added, fixed at 100x20 and right-aligned.
     */
    public ZPanel TabSumPanel() {
        ZPanel panel = new ZPanel(new FlowLayout(FlowLayout.RIGHT));
        JTextField field = CustomComponentFactory.createBigDecimalField(pageSum);
        panel.add(new JLabel("Total sum:"));
        panel.add(field);
        field.setEditable(false);
        field.setPreferredSize(new Dimension(100, 20));
        return panel;
    }

    /**
     * Order matters here. The subgrid and the ordretypeid filter must be in place before the
     * UpdateGrid call, and the status-specific menu items go before the common tail of items.
     */
    public void init() {
        tpanel.add(normalBar, BorderLayout.NORTH);
        tpanel.add(TabSumPanel(), BorderLayout.SOUTH);
        // These navigation, save, search, grid and print buttons are removed for every status.
        // New, copy and delete are removed further down for some statuses only.
        this.topMenu.removeButton(TopMenu.menuButton_save);
        this.topMenu.removeButton(TopMenu.menuButton_first);
        this.topMenu.removeButton(TopMenu.menuButton_previous);
        this.topMenu.removeButton(TopMenu.menuButton_next);
        this.topMenu.removeButton(TopMenu.menuButton_last);
        this.topMenu.removeButton(TopMenu.menuButton_search);
        this.topMenu.removeButton(TopMenu.menuButton_grid);
        this.topMenu.removeButton(TopMenu.menuButton_print);
        this.setMalVisible(false);
        datar = new DBService(hodeObject.class);
        datagrid = new dataGrid(datar, false) {
            @Override
            public String setColumnTranslation(String name) {
                // Renames headers case-insensitively: "selgernavn" becomes "Innkjøper",
                // "kundenavn" becomes "Leverandørnavn" and "kunde.nr" becomes "Leverandør.nr". Any
                // other name is returned unchanged.
                if (name.equalsIgnoreCase("selgernavn")) {
                    name = "Innkjøper";
                }

                if (name.equalsIgnoreCase("kundenavn")) {
                    name = "Leverandørnavn";
                }

                if (name.equalsIgnoreCase("kunde.nr")) {
                    name = "Leverandør.nr";
                }

                return name;
            }
        };

        this.datagrid.setReadOnly(true);
        // This menu item exists only in developer mode. It writes the selected header and its
        // lines as EHF order XML to a temp file and opens it. For hodeid 42 the file is named
        // order42.xml. Failures are only printed.
        if (Workbench.isDeveloperMode()) {
            datagrid.t.getMouseMenu().addMouseMenu(new AbstractAction("EHF30 ordre export XML", GarrevexIcons.getIcon("images/32/ehf.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Object selectedObject = datagrid.t.getSelectedObject();
                    if (selectedObject != null && selectedObject instanceof hodeObject) {

                        try {
                            // The line list comes from OrdreUtils.getlinjerForHode for the same
                            // hodeid, so the XML holds the lines as stored at click time.
                            byte[] convertToEHF = Ehf3ConvertUtils.getEHFOrder30(((hodeObject) selectedObject), OrdreUtils.getlinjerForHode(((hodeObject) selectedObject).getHodeid()));
                            FileUtil.writeBytes(FileUtil.getTempFile("order" + (((hodeObject) selectedObject).getHodeid() + ".xml")), convertToEHF);
                            FileUtil.executeFile(FileUtil.getTempFile("order" + (((hodeObject) selectedObject).getHodeid() + ".xml")));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }

        // With status 10010 the profile is "innkjopkladd10010", so each status tab keeps its own
        // column layout.
        this.datagrid.setColumnProfile("innkjopkladd" + this.status);
        addOrderLinesSubGrid(this.datagrid);
        this.datagrid.t.setDoubleClickEnabled(false);
        // Restricts rows to headers whose ordretypeid equals this tab's status. It is set before
        // UpdateGrid so that the first load is already filtered.
        this.datar.addPersistentWhere("ordretypeid", "" + status, "=");
        this.hovedpanel.removeAll();
        this.hovedpanel.add(this.datagrid, BorderLayout.CENTER);
        // This listener and the newMouseListener added near the end both receive every click on
        // the table. Their status checks decide which one reacts.
        addMouseListenerOnGrid(this.datagrid);
        this.datagrid.UpdateGrid();
        // Set before the menus are built. From now on, activate() only reloads.
        initx = true;

        // At most one branch runs. A status outside 10001, 10010, 10020, 10030, 10012 and 10100
        // gets only the common items added after this chain.
        if (status == 10001) {
            this.datagrid.t.getMouseMenu().addMouseMenu(approve);
            this.datagrid.t.getMouseMenu().addMouseSeperator();
            this.datagrid.t.getMouseMenu().addMouseMenu(editInnkjop);
            this.datagrid.t.getMouseMenu().addMouseMenu(createInnkjop);
            this.datagrid.t.getMouseMenu().addMouseMenu(copyInnkjop);
        } else if (status == 10010) {
            this.datagrid.t.getMouseMenu().addMouseMenu(approveToPrinted);
            if (Workbench.isTrelast()) {
                this.datagrid.t.getMouseMenu().addMouseMenu(approveToPrintedEHF);
            }
            this.datagrid.t.getMouseMenu().addMouseSeperator();
            this.datagrid.t.getMouseMenu().addMouseMenu(editInnkjop);
            this.datagrid.t.getMouseMenu().addMouseMenu(createInnkjop);
            this.datagrid.t.getMouseMenu().addMouseMenu(copyInnkjop);
            this.datagrid.t.getMouseMenu().addMouseSeperator();
            this.datagrid.t.getMouseMenu().addMouseMenu(exportPurchase);
            this.datagrid.t.getMouseMenu().addMouseMenu(exportPurchaseNew);
            this.datagrid.t.getMouseMenu().addMouseSeperator();
            // The split-by-products item appears in developer mode, or when the current license
            // contains product code "20280".
            if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "20280")) {
                this.datagrid.t.getMouseMenu().addMouseMenu(splitPurchaseByProducts);
            }
        } else if (status == 10020) {
            // The reception-type setting picks the items. Type 0 adds both approve-to-storage and
            // merchandise reception, 1 adds only merchandise reception, 2 adds only
            // approve-to-storage, and any other value adds neither. newMouseListener reads the
            // same setting for double clicks.
            int purchaseReceptionType = InnkjopSettingsController.getPurchaseReceptionType();
            if (purchaseReceptionType == 0) {
                this.datagrid.t.getMouseMenu().addMouseMenu(approveToStorage);
                this.datagrid.t.getMouseMenu().addMouseMenu(openMerchReception);
            }
            if (purchaseReceptionType == 1) {
                this.datagrid.t.getMouseMenu().addMouseMenu(openMerchReception);
            }
            if (purchaseReceptionType == 2) {
                this.datagrid.t.getMouseMenu().addMouseMenu(approveToStorage);
            }
            this.datagrid.t.getMouseMenu().addMouseSeperator();
            this.datagrid.t.getMouseMenu().addMouseMenu(exportPurchase);
            this.datagrid.t.getMouseMenu().addMouseMenu(exportPurchaseNew);
            this.datagrid.t.getMouseMenu().addMouseSeperator();
            this.datagrid.t.getMouseMenu().addMouseMenu(splitInnkjop);
            // With these buttons removed, menuAction cannot receive new, copy or delete from the
            // toolbar for this status.
            this.topMenu.removeButton(TopMenu.menuButton_new);
            this.topMenu.removeButton(TopMenu.menuButton_copy);
            this.topMenu.removeButton(TopMenu.menuButton_delete);
        } else if (status == 10030) {
            this.topMenu.removeButton(TopMenu.menuButton_new);
            this.topMenu.removeButton(TopMenu.menuButton_delete);
            this.topMenu.removeButton(TopMenu.menuButton_copy);
            this.datagrid.t.getMouseMenu().addMouseMenu(this.innkjopToRegnskap);
            // The company setting switches between two sets. When it is true, accounting transfer,
            // merge and transfer-and-update are added (plus the new accounting transfer in
            // developer mode). When it is false, tilStatt and price editing are added instead.
            if (Workbench.getFirma().getInnkjoptilregnskap() == true) {
                if (Workbench.isDeveloperMode()) {
                    this.datagrid.t.getMouseMenu().addMouseMenu(this.innkjopToRegnskapNew);
                }
                this.datagrid.t.getMouseMenu().addMouseMenu(merge);
                this.datagrid.t.getMouseMenu().addMouseMenu(this.transfertoStattAndUpdate);
            } else {
                this.datagrid.t.getMouseMenu().addMouseMenu(tilStatt);
                this.datagrid.t.getMouseMenu().addMouseSeperator();
                this.datagrid.t.getMouseMenu().addMouseMenu(editPriceAction);
            }
            this.datagrid.t.getMouseMenu().addMouseMenu(purchaseToOrder);
        } else if (status == 10012) {
            // EHF sending needs Workbench.isTrelast() or developer mode, and also
            // EhfOptionsPage.isCanSendEHF().
            if ((Workbench.isTrelast() || Workbench.isDeveloperMode()) && EhfOptionsPage.isCanSendEHF()) {
                this.datagrid.t.getMouseMenu().addMouseMenu(sendEHFforsendelse);
                this.datagrid.t.getMouseMenu().addMouseSeperator();
            }
            this.datagrid.t.getMouseMenu().addMouseMenu(transferToMottak);
            this.datagrid.t.getMouseMenu().addMouseSeperator();
            this.datagrid.t.getMouseMenu().addMouseMenu(editInnkjop);
            this.datagrid.t.getMouseMenu().addMouseMenu(showDeliveryDates2);
            // The setting chooses which of the two actions the table gets through setAction: the
            // delivery-date dialog or the purchase editor.
            if (InnkjopSettingsController.isShowDeliveryDateDialogAsDefault()) {
                this.datagrid.t.setAction(showDeliveryDates2);
            } else {
                this.datagrid.t.setAction(editInnkjop);
            }
        } else if (status == 10100) {
            this.topMenu.removeButton(TopMenu.menuButton_new);
            this.topMenu.removeButton(TopMenu.menuButton_delete);
            this.topMenu.removeButton(TopMenu.menuButton_copy);
            // The toolbar is emptied and only "OppdaterTilStatt" is added. menuAction handles that
            // command.
            topMenu.getToolBar().removeAll();
            topMenu.addToolBarButton("OppdaterTilStatt");
        }

        // Among the branched statuses, this applies to 10030 and 10100.
        if (status >= 10030) {
            this.datagrid.t.getMouseMenu().addMouseMenu(new ShowReceptionListDialogAction(this));
        }
        // The items from here on are added for every status.
        this.datagrid.t.getMouseMenu().addMouseSeperator();
        this.datagrid.t.getMouseMenu().addMouseMenu(deleteInnkjop);
        this.datagrid.t.getMouseMenu().addMouseSeperator();
        this.datagrid.t.getMouseMenu().addMouseMenu(printToPrinter);
        this.datagrid.t.getMouseMenu().addMouseMenu(printToScreen);
        this.datagrid.t.getMouseMenu().addMouseMenu(printToPDF);
        this.datagrid.t.getMouseMenu().addMouseSeperator();
        this.datagrid.t.getMouseMenu().addMouseMenu(notater);
        this.datagrid.t.getMouseMenu().addMouseMenu(new AbstractAction("Hendelseslogg", GarrevexIcons.getIcon("images/16/text_code.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The log dialog is keyed on the "hode" table and the selected header's dbkey.
                hodeObject selectedObject = (hodeObject) datagrid.t.getSelectedObject();
                GarrevexLogReportDialogFactory.createGarrevexLogReportDialog("hode", selectedObject.getDbkey()).showDialog();
            }

        });
        this.datagrid.t.getMouseMenu().addMouseMenu(new OpenLeverandorAction(this.mainz, this));
        // newMouseListener only acts on double clicks when the status is 10020, and MouseListener
        // returns early for 10020. So exactly one of them reacts to a given double click.
        this.datagrid.t.addMouseListener(new newMouseListener(this.datagrid.t));
        setMessageRenderer(datagrid);
    }

    /**
     * Handles double clicks only on the status 10020 tab. It uses the same reception-type setting
     * as the menu built in init().
     */
    private class newMouseListener extends MouseAdapter {
        public tableView t = null;

        public newMouseListener(tableView t) {
            this.t = t;
        }

        public synchronized void mouseClicked(MouseEvent evt) {
            if (evt.getClickCount() >= 2 && status == 10020) {
                int purchaseReceptionType = InnkjopSettingsController.getPurchaseReceptionType();
                // Type 1 opens merchandise reception. Types 0 and 2, and any other value, approve
                // to storage.
                if (purchaseReceptionType == 1) {
                    //Open merchandise reception on double click
                    openMerchReception.actionPerformed(new ActionEvent(this, 1, ""));
                } else {
                    approveToStorage.actionPerformed(new ActionEvent(this, 1, ""));
                }
            }
        }

    }

    /**
     * Setting the value on the holder updates the field bound to it in TabSumPanel.
     */
    public void setPageSum(BigDecimal sum) {
        this.pageSum.setValue(sum);
    }

    /**
     * Posts to the event thread, which starts a separate thread. That thread waits 300 ms and
     * then, if the table's formatString contains "melding", puts NoteCellRenderer on the "Melding"
     * column and adds a LocalMouseListener. activate() calls this again on every reload.
     */
    public void setMessageRenderer(final dataGrid datax) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Thread appThread = new Thread() {
                    public void run() {
                        try {
                            // The wait happens on the started thread, not the event thread, so the
                            // grid update that ran just before can finish building its columns
                            // before they are looked up.
                            sleep(300);
                            if (datax != null && datax.t != null && datax.t.getColumnModel() != null) {
                                TableColumnModel f = datax.t.getColumnModel();
                                if (datax.t.formatString != null && datax.t.formatString.contains("melding")) {
                                    System.err.println(datax.t.formatString);
                                    // getColumnIndex throws IllegalArgumentException when no
                                    // column has the identifier "Melding". The empty catch then
                                    // swallows it, and the column keeps its default renderer.
                                    int i = f.getColumnIndex("Melding");
                                    f.getColumn(i).setCellRenderer(new NoteCellRenderer(GarrevexIcons.getIcon("images/16/note.png")));
                                    datax.t.addMouseListener(new LocalMouseListener());
                                }
                                // Repaint and revalidate run even when the formatString check
                                // fails, as long as the table and its column model exist.
                                datax.repaint();
                                datax.revalidate();
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                appThread.start();
            }
        });
    }

    private class LocalMouseListener extends MouseAdapter {

        /**
         * Reacts to presses in any column whose header text equals "Melding", ignoring case. The
         * row under the pointer, not the selected row, decides which header's notes appear.
         */
        public void mousePressed(MouseEvent me) {

            Point click = new Point(me.getX(), me.getY());
            int column = datagrid.t.columnAtPoint(click);
            int row = datagrid.t.rowAtPoint(click);
            String name = "" + datagrid.t.getColumnModel().getColumn(column).getHeaderValue();

            if (name.equalsIgnoreCase("Melding")) {
                hodeObject h = (hodeObject) datagrid.t.getObject(row);
                // A melding value of 0 means no popup opens for that row.
                if (h.getMelding() == 0) {
                    return;
                }

                JDialog dialog = new JDialog() {
                    @Override
                    protected JRootPane createRootPane() {
                        // Overrides root-pane creation so that pressing Escape anywhere in the
                        // popup disposes it.
                        JRootPane rootPane = new JRootPane();
                        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
                        Action actionListener = new AbstractAction() {
                            public void actionPerformed(ActionEvent actionEvent) {
                                dispose();
                            }
                        };
                        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                        inputMap.put(stroke, "ESCAPE");
                        rootPane.getActionMap().put("ESCAPE", actionListener);

                        return rootPane;
                    }
                };

                // The 400x310 popup opens beside the pointer and flips when it would pass x 980 or
                // y 700. A press at x 700 gives 700+400 = 1100 > 980, so x becomes 700-400-20 =
                // 280. A press at x 300 gives x 320. A press at y 500 gives 810 > 700, so y
                // becomes 190. A press at y 200 gives y 215.
                int width = 400;
                int height = 310;
                dialog.setSize(width, height);
                int x = me.getLocationOnScreen().x;
                if (x + width > 980) {
                    x = x - width - 20;
                } else {
                    x += 20;
                }
                int y = me.getLocationOnScreen().y;
                if (y + height > 700) {
                    y -= height;
                } else {
                    y += 15;
                }
                dialog.setLocation(x, y);
                dialog.getContentPane().add(createToolTipContent(h));
                dialog.setFocusable(true);
                // setUndecorated must be called before the dialog becomes displayable, which is
                // why it comes before setVisible.
                dialog.setUndecorated(true);
                dialog.getContentPane().setFocusable(true);
                // Disposing on focus loss closes the popup as soon as the user clicks anywhere
                // else.
                dialog.addWindowFocusListener(new WindowFocusListener() {
                    public void windowGainedFocus(WindowEvent e) {
                    }

                    public void windowLostFocus(WindowEvent e) {
                        dialog.dispose();
                    }
                });
                dialog.setVisible(true);
            }
        }

    }

    /**
     * Loads the header's notes by hodeid and stacks one NoteView per note in a one-column
     * GridLayout. With no notes the layout is GridLayout(0, 1), which Swing accepts, and the panel
     * is empty. The vertical scrollbar is always shown.
     */
    private JComponent createToolTipContent(hodeObject h) {
        ArrayList<Note> notes = OrdreUtils.getMessagesAsNotes(h.getHodeid());
        JPanel panel = new JPanel(new GridLayout(notes.size(), 1));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        for(Note note : notes) {
            panel.add(new NoteView(note));
        }
        panel.setOpaque(false);
        return new WhiteScroll(UiUtils.wrapInBorderLayoutPanels(panel, false), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    @Override
    public void activate() {
        // On the first call this builds everything through init(). After that it reloads rows,
        // reinstalls the message renderer and asks mainz to update the tab count. The tab count is
        // not updated on the first call.
        if (this.initx == true) {
            this.datagrid.UpdateGrid();
            setMessageRenderer(this.datagrid);
            this.mainz.updateCountOnTab();
        } else {
            this.init();
        }
    }

    /**
     * Wraps the grid in the MouseListener inner class. That class reads the grid's table view and
     * passes the grid on to mainz.endreInnkjopKladd.
     */
    public void addMouseListenerOnGrid(dataGrid s) {
        s.t.addMouseListener(new MouseListener(s));
    }

    /**
     * Shows each header's lines, linked hodeid to hodeid and sorted by linjenr, with no actions.
     * The column profile is "innkjoplinjer_" plus the status, for example innkjoplinjer_10020. A
     * null grid is ignored.
     */
    private void addOrderLinesSubGrid(dataGrid grid) {
        if (grid == null) {
            return;
        }
        Action[] noActions = new Action[0];
        DBService d = new DBService(linjeObject.class);
        d.setOrderBy("linjenr");
        String subGridColumnProfile = "innkjoplinjer_" + status;

        grid.t.addSubGridView("hodeid", "hodeid", null, null, d, true, noActions,
                subGridColumnProfile, "updateModelLocalInGridFromVarefifo");
    }

    /**
     * Each command is checked with its own if, and at most one can match. Delete passes event id 0
     * for statuses 10010 and 10012 and id 1 otherwise, so DeleteInnkjopAction receives a different
     * id for those two tabs.
     */
    public void menuAction(String action) {
        if (action.equals(TopMenu.menuButton_new)) {
            mainz.newInnkjopKladdHode(this.status);
        }
        if (action.equals(TopMenu.menuButton_delete)) {
            if (this.status == 10010 || this.status == 10012) {
                deleteInnkjop.actionPerformed(new ActionEvent(this, 0, ""));
            } else {
                deleteInnkjop.actionPerformed(new ActionEvent(this, 1, ""));
            }
        }
        if (action.equals(TopMenu.menuButton_copy)) {
            copyInnkjop.actionPerformed(new ActionEvent(this, 1, ""));
        }
        if (action.equals("OppdaterTilStatt")) {
            // InnkjopOppdatering gets this grid and the dialog. activate() runs after showDialog
            // returns, so the grid is reloaded.
            ZProgressDialog dialog = MessageBox.createProgressMessageBox(Workbench.getMainFrame(), "Innkjøp", "Vil du oppdater innkjøp?");
            InnkjopOppdatering b = new InnkjopOppdatering(InnkjopGrid.this, dialog);
            dialog.addTask(b);
            dialog.showDialog();
            this.activate();
        }
    }

    /**
     * Handles double clicks for every status except 10100 and 10020, which newMouseListener
     * covers. Status 10012 also returns without doing anything here.
     */
    private class MouseListener extends MouseAdapter {

        public tableView t = null;
        public dataGrid s = null;

        public MouseListener(dataGrid s) {
            this.t = s.getTableView();
            this.s = s;
        }

        public synchronized void mouseClicked(MouseEvent evt) {
            if (evt.getClickCount() >= 2 && status != 10100) {
                try {
                    if (status == 10020) {
                        return;
                    }
                    // With the company's purchase-to-accounting flag set, a double click on the
                    // 10030 tab starts the accounting transfer. Without the flag, it falls through
                    // to the editor like the other statuses.
                    if (status == 10030 && Workbench.getFirma().getInnkjoptilregnskap() == true) {
                        innkjopToRegnskap.actionPerformed(new ActionEvent(this, 0, "Cmd"));
                    } else if (status == 10012) {
                        return;
                    } else {
                        // Any exception here, such as a failed cast or a failure inside
                        // endreInnkjopKladd, is swallowed and the click does nothing.
                        hodeObject o = (hodeObject) t.getSelectedObject();
                        mainz.endreInnkjopKladd(o, s);
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Returns true when building the form failed and false when it succeeded. On success the main
     * panel is replaced by a PlukkeLinjerForm for the header, with this grid as its super form.
     */
    public boolean showKlargjoringsForm(hodeObject hode) {
        try {
            PlukkeLinjerForm klf = new PlukkeLinjerForm(true);
            klf.setOrdre(hode);
            klf.setSuperForm(this, null);
            klf.activate();
            this.setNewMainPanel(null, klf);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Field initializers run after dataForm's constructor but before the constructor body. So
     * every action here is created with this grid while mainz and status are still unset. The same
     * instances are reused by the menus and by menuAction.
     */
    private Action printToScreen = new PrintToScreenAction(this);

    private Action printToPDF = new PrintToPDFAction(this);

    private Action printToPrinter = new PrintToPrinterAction(this);

    private Action innkjopToRegnskap = new InnkjopToRegnskapAction(this);

    private Action innkjopToRegnskapNew = new InnkjopToRegnskapActionNew(this);

    private Action transfertoStattAndUpdate = new TransferToStattAndUpdate(this);

    private Action editInnkjop = new EditInnkjopAction(this);

    private Action copyInnkjop = new CopyInnkjopAction(this);

    private Action exportPurchase = new ExportPurchaseAction(this);
    private Action exportPurchaseNew = new ExportPurchaseToOrderCSVAction(this);

    private Action approveToStorage = new ApproveToStorageAction(this);

    private Action openMerchReception = new OpenMerchandiseReceptionAction(this);

    private Action splitInnkjop = new SplitInnkjopAction(this);

    private Action editPriceAction = new EditPriceAction(this);

    private Action createInnkjop = new CreateInnkjopAction(this);

    private Action deleteInnkjop = new DeleteInnkjopAction(this);

    private Action approve = new ApproveAction(this);

    /**
     * Two instances of the same class, told apart by the boolean flag. init() adds the true one
     * only when Workbench.isTrelast() is true.
     */
    private Action approveToPrinted = new ApproveToPrintedAction(this, false);
    private Action approveToPrintedEHF = new ApproveToPrintedAction(this, true);

    private Action transferToMottak = new TransferToMottakAction(this);
    
    private Action sendEHFforsendelse = new SendForsendelseEHFAction(this);

    private Action showDeliveryDates = new ShowDeliveryDatesAction(this);

    private Action showDeliveryDates2 = new AbstractAction("Leveringstid") {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Acts only when exactly one row is selected. It loads every delivery of that header
            // and shows them in a modal 1020x600 dialog without banner or buttons. When the dialog
            // closes, the table's UI is refreshed.
            Object[] ob = datagrid.t.getSelectedObjects();
            if (ob.length == 1) {
                DeliveryModel allDeliveriesForHead = DeliveryDb.getAllDeliveriesForHead(((hodeObject) ob[0]));
                StandardDialog standardDialog = new StandardDialog(InnkjopGrid.this, "Bekreft leveringsdato", "", GarrevexIcons.getIcon("images/32/calendar.png"), true);
                standardDialog.setPreferredSize(new Dimension(1020, 600));
                standardDialog.getBanner().setVisible(false);
                standardDialog.setView(new DeliveryViewController(allDeliveriesForHead).getView());
                standardDialog.setButtonPanelVisible(false);
                standardDialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        datagrid.t.updateUI();
                    }
                });
                standardDialog.showDialogInCenter();
            }
        }
    };

    /**
     * Handle notes
     */
    private final Action notater = new AbstractAction("Notater på innkjøp") {
        {
            putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/note.png"));
        }

        // Only the first selected header is used when several are selected. Its notes open in an
        // overlay titled with the order number and name.
        public void actionPerformed(ActionEvent evt) {

            Object[] ob = datagrid.t.getSelectedObjects();
            if (ob == null || ob.length == 0) {
                return;
            }
            OrderNotes notater = new OrderNotes(((hodeObject) ob[0]).getHodeid(), true);
            showOverlay(notater, "Notater: " + ((hodeObject) ob[0]).getOrdrenr() + " ," + ((hodeObject) ob[0]).getNavn());
        }
    };

    /**
     * Combine purchases
     */
    private Action merge = new AbstractAction("Slå sammen innkjøp") {
        {
            putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/transform.png"));
        }

        // Needs at least two selected headers. The combo box lists the selected headers so the
        // user can pick the one to keep, and the renderer shows purchase number, name, currency id
        // and rate. Only OK starts MergePurchase, followed by a reload.
        public void actionPerformed(ActionEvent evt) {
            Model[] selected = datagrid.t.getSelectedObjects();
            if (selected.length <= 1) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Slå sammen innkjøp", "Du må velge 2 eller flere for å slå sammen!").showDialog();
            } else {
                ZInputDialog lolbox = InputBox.createInputBox("Slå sammen innkjøp");
                final JComboBox combo = new JComboBox(selected);
                combo.setRenderer(new DefaultListCellRenderer() {
                    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                        hodeObject hode = (hodeObject) value;
                        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                        label.setText(hode.getInnkjopsnr() + " - " + hode.getNavn() + " Valuta/Faktor : " + hode.getValutaid() + "/" + hode.getValutakurs());
                        return label;
                    }
                });
                // The count is read again from the table's current selection. It matches the
                // selected array as long as the selection does not change in between.
                lolbox.setTopText("Vil du slå sammen " + datagrid.t.getSelectedObjects().length + " innkjøp?");
                lolbox.addInputField("Velg hvem du vil beholde", combo);
                lolbox.setColumnWidth(378);
                lolbox.showDialog();

                if (lolbox.getResult() == ZDialog.OK) {
                    ZProgressDialog diag = MessageBox.createProgressBar("Slå sammen innkjøp");
                    // The header picked in the combo box becomes the master that the other headers
                    // are merged into.
                    diag.addTask(new MergePurchase(selected, combo.getSelectedItem(), diag));
                    diag.showDialog();
                    activate();
                }
            }
        }
    };

    /**
     * Transfer the purchase to an order
     */
    private Action purchaseToOrder = new AbstractAction("Overfør til ordre") {
        {
            putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        // Acts only when exactly one row is selected. A header that has already been
        // auto-registered to a project only gets a message. Otherwise InnkjopTilOrdreUI replaces
        // the main panel, with this grid as its super form.
        public void actionPerformed(ActionEvent e) {
            Model[] selected = datagrid.t.getSelectedObjects();
            if (selected.length == 1) {
                hodeObject h = (hodeObject) selected[0];

                if (h.getProsjekt_autoinnmelding()) {
                    MessageBox.createMessageBox("Feil", "Dette innkjøpet er allerede overført til prosjekt " + h.getProsjektid() + " " + h.getProsjektnavn()).showDialog();
                } else {
                    InnkjopTilOrdreUI innkjopTilOrdreUI = new InnkjopTilOrdreUI(h.getHodeid(), h);
                    innkjopTilOrdreUI.setSuperForm(InnkjopGrid.this, "");

                    setNewMainPanel(innkjopTilOrdreUI, "Overfør til ordre");
                }
            }
        }

    };

    /**
     * Split purchases
     */
    private Action splitPurchaseByProducts = new AbstractAction("Split innkjøp") {
        {
            putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/transform.png"));
        }

        // Works on the single selected header. Without a selection it shows an error instead of
        // the dialog.
        public void actionPerformed(ActionEvent evt) {
            Object ta = datagrid.t.getSelectedObject();
            final hodeObject h = (hodeObject) ta;
            if (h != null) {
                StandardDialog dialog = new StandardDialog("Splitt innkjøp :" + h.getInnkjopsnr(), "Velg hvilke varer og antall du ønsker og overføre til nytt innkjøp", GarrevexIcons.getIcon("images/16/transform.png"));
                dialog.setPreferredSize(new Dimension(1200, 800));
                JPanel wrapper = new JPanel(new BorderLayout(5, 5));
                final PlukkePanel pp = new PlukkePanel(true, true);
                pp.setOrdre(h);
                // PlukkePanel lists the header's lines. The user picks which ones, and how many,
                // go to the new purchase.
                pp.updateList();
                JScrollPane p = new JScrollPane(pp);
                p.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                wrapper.add(p);
                dialog.setView(wrapper);
                // Storage and location are preselected from the "splitPurchaseByProducts" property
                // group, defaulting to "0". A stored value that is not numeric makes
                // Integer.parseInt throw before the dialog opens.
                final ValueHolder storageVH = new ValueHolder(Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(true, false, "storage", "splitPurchaseByProducts", "0")));
                final ValueHolder locationVH = new ValueHolder(Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(true, false, "location", "splitPurchaseByProducts", "0")));
                StorageLocationComboTableController storageLocationComboTableController = new StorageLocationComboTableController(storageVH, locationVH);
                final IdNameComboTable storageTable = storageLocationComboTableController.getStorageTable();
                dialog.addAffirmativeComponent(storageTable);
                dialog.addDefaultAbortButton();
                dialog.addAffirmativeButton(new AbstractOkAction("Split") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // A storage of 0 means none was chosen. The dialog stays open and the
                        // storage table gets focus.
                        int storage = storageVH.intValue();
                        if (storage == 0) {
                            MessageBox.createErrorMessageBox("Splitt innkjøp", "Du må velge lager").showDialog();
                            storageTable.requestFocus();
                            return;
                        }
                        boolean splitInnkjopBySelectedProducts;
                        // The chosen storage is saved so that the next split preselects it.
                        ConfigManager.getPropertyStore().putValue(true, false, "storage", Integer.toString(storage), "splitPurchaseByProducts");
                        PlukkeLinje[] pl = pp.getOrdreLinjer();
                        // Takes the header, the chosen storage and the lines picked in
                        // PlukkePanel, and returns whether the split succeeded.
                        splitInnkjopBySelectedProducts = InnkjopUtils.splitInnkjopBySelectedProducts(h, storage, pl);

                        // The dialog closes in both cases; only a failure shows an error. Header
                        // totals are recalculated and the grid reloaded regardless of the outcome.
                        if (splitInnkjopBySelectedProducts) {
                            dialog.dispose();
                        } else {
                            dialog.dispose();
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Splitt innkjøp", "Noe gikk feil ved splitt").showDialog();
                        }
                        OrdreUtils.calcOrdreSummer(h);
                        System.err.println("Etter calc");
                        datagrid.UpdateGrid();
                    }
                });
                dialog.showDialogInCenter();
            } else {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Splitt innkjøp", "Du må velge 1 innkjøp").showDialog();
            }
        }
    };

    /**
     * Public, unlike the other actions. init() adds it to the 10030 menu when the company's
     * purchase-to-accounting flag is off. It needs at least one selected header and reloads the
     * grid after the progress dialog.
     */
    public Action tilStatt = new AbstractAction("Overfør til statt") {
        {
            putValue(AbstractAction.SHORT_DESCRIPTION, "Overfør til statt");
            putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/history.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            Model[] selected = datagrid.t.getSelectedObjects();
            if (selected.length > 0) {
                ZProgressDialog diag = MessageBox.createProgressBar("Godkjenn");
                diag.addTask(new TransferToStatt(selected, diag));
                diag.showDialog();
                activate();
            }
        }
    };

    /**
     * The progress maximum is the number of headers. With fewer than 3 the bar is reset and made
     * indeterminate. isStop is checked only once, before the loop, so every header is saved once
     * the loop starts.
     */
    private class TransferToStatt extends ProgressRunnable {

        private Model[] models;

        public TransferToStatt(Model[] models, ZProgressDialog dialog) {
            super("Overfør til statt", models.length, new ProgressWorker[]{dialog});
            this.models = models;
        }

        @Override
        public void run() {
            setProgressText("Overfører til statt...");
            if (!isStop()) {
                if (models.length < 3) {
                    resetProgress();
                    setIndeterminate(true);
                }
                DBService d = new DBService(hodeObject.class);
                for (Model mod : models) {
                    hodeObject hode = (hodeObject) mod;
                    setProgressText("Overfører " + hode.getHodeid() + "...");
                    // Setting ordretypeid to 10100 takes the header out of this tab's filter and
                    // into the tab whose status is 10100.
                    hode.setOrdretypeid(10100);
                    d.lagre(hode);
                }
            }
        }
    }

    /**
     * Merges the selected purchases into the chosen master purchase;
     * only purchases with the same supplier as the master are merged.
     */
    private class MergePurchase extends ProgressRunnable {

        /**
         * The constructor loads the master through OrdreDAO on the caller's thread, using the
         * hodeid of the header picked in the combo box.
         */
        private Model[] selected;
        private OrdreDAO master;

        public MergePurchase(Model[] selected, Object master, ZProgressDialog dialog) {
            super("Slå sammen innkjøp", new ProgressWorker[]{dialog});
            this.selected = selected;
            this.master = new OrdreDAO();
            this.master.hente(ModelObject.DATA_EQUAL, ((hodeObject) master).getHodeid());
        }

        @Override
        public void run() {
            setProgressText("Slår sammen...");
            if (!isStop()) {
                List<linjeObject> linjer = new ArrayList<linjeObject>();
                List<hodeObject> slettes = new ArrayList<hodeObject>();
                // The count subtracts one because the master is always among the selected headers;
                // the combo box is built from that same array.
                addCompletionMessage("Valgte å slå sammen " + master.getHodeModel().getInnkjopsnr() + " - " + master.getHodeModel().getNavn().trim() + ", med " + (selected.length - 1) + " innkjøp\r\n");
                for (Model mod : selected) {
                    hodeObject hode = (hodeObject) mod;
                    // Skips the master by hodeid and stops early if the task is stopped. Each
                    // other header is loaded in full so that its lines can be moved.
                    if (!isStop() && master.getHodeModel().getHodeid() != hode.getHodeid()) {
                        OrdreDAO orderDAO = new OrdreDAO();
                        orderDAO.hente(ModelObject.DATA_EQUAL, hode.getHodeid());
                        // Headers are merged only when their kundeid matches the master's. With
                        // master kundeid 5, a header with 5 is merged, while one with 7 is
                        // reported as an error and left untouched.
                        if (master.getHodeModel().getKundeid() == orderDAO.getHodeModel().getKundeid()) {
                            // The lines are converted to the master's vfaktor before they are
                            // collected, so the moved lines use the master's currency factor.
                            orderDAO.getOrdreLinjer().changeValutafaktor(master.getHodeModel().getVfaktor(), true);
                            List<linjeObject> lines = orderDAO.getOrdreLinjer().getLinjer();
                            for (linjeObject lu : lines) {
                                linjer.add(lu);
                            }
                            slettes.add(hode);
                            addCompletionMessage("Slo sammen innkjøpsnummer: " + orderDAO.getHodeModel().getInnkjopsnr() + " - " + orderDAO.getHodeModel().getNavn().trim() + ".");
                        } else {
                            addCompletionMessage("Kan ikke slå sammen innkjøpsnummer: " + orderDAO.getHodeModel().getInnkjopsnr() + " - " + orderDAO.getHodeModel().getNavn().trim() + ". Forskjellig leverandørnr.");
                            addErrorMessage("Kan ikke slå sammen innkjøpsnummer: " + orderDAO.getHodeModel().getInnkjopsnr() + " - " + orderDAO.getHodeModel().getNavn().trim() + ". Forskjellig leverandørnr.");
                        }
                    }
                }
                // When no lines were collected, nothing is saved or deleted. That happens when
                // every other header has a different supplier or no lines, and even same-supplier
                // headers queued for deletion stay.
                if (!isStop() && master != null && linjer.size() != 0) {//Avoid merges if we have no lines
                    DBService serv = new DBService(linjeObject.class);
                    hodeObject hode = master.getHodeModel();
                    for (linjeObject gh : linjer) {
                        // Each line goes to PreBeholdningUtil with the master header before its
                        // hodeid is changed, so that call still sees the line's old header id. The
                        // line is then added to the master's line list and saved.
                        PreBeholdningUtil.fixPreBeholdningAfterMerge(hode, gh);
                        gh.setHodeid(hode.getHodeid());
                        master.getOrdreLinjer().addLinje(gh);
                        serv.lagre(gh);
                    }
                    // Totals are recalculated before the lines and the header are saved, so the
                    // stored header carries the merged sums.
                    master.calculateOrdre();
                    master.getOrdreLinjer().saveLinjer(hode.getHodeid());
                    master.lagre(master.getModel());
                    // Relations of each merged header are copied to the master before that header
                    // is deleted.
                    for (hodeObject gh : slettes) {
                        CmsDbTools.copyRelations(gh, master.getHodeModel());
                        System.err.println("Copying relations to master " + gh.getInnkjopsnr() + "-->" + master.getHodeModel().getInnkjopsnr());
                        master.delete(gh);
                    }
                }
                // Runs whenever the task was not stopped before this block, even when nothing was
                // merged. It removes the INNKJOP_INNGBILAG documents of the master and of every
                // selected header.
                deleteXmlBilagFromInnkjop(master.getHodeModel());
                for (Model mod : selected) {
                    hodeObject hode = (hodeObject) mod;
                    deleteXmlBilagFromInnkjop(hode);
                }
            }
        }
    }

    /**
     * Deletes the documents in category INNKJOP_INNGBILAG related to the purchase.
     */
    private static void deleteXmlBilagFromInnkjop(hodeObject hode) {
        Collection<rep_nodeObject> n = null;
        try {
            // Related nodes are looked up with the header id as text and the relation table
            // "hode". A lookup failure is only printed.
            n = CmsDbTools.getRelatedNodesByCategory(hode.getHodeid() + "", "hode", "INNKJOP_INNGBILAG");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (n != null && !n.isEmpty()) {

        }
        // Each related document is deleted separately through CmsDbTools.deleteDocument.
        for (rep_nodeObject object : n) {
            CmsDbTools.deleteDocument(object);
        }
    }
}
