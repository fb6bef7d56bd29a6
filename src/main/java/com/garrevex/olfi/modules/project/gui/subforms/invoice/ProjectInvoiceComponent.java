/*
 * Shows one project's invoices in two tables, project orders and additional orders, next to a side
 * menu with invoicing routines and a panel of computed amounts. Each table merges statistical
 * heads and invoice heads into OrderObject rows, sorted by invoice number, and each row carries an
 * order message drawn as a note icon. buildUI rebuilds the tables and the amount panel from fresh
 * queries. buildDataPanel must run after the project order table exists, because it sums those
 * rows. It stores the invoiced, balance and remaining amounts in fields that the routine actions
 * hand to their dialogs when clicked. refresh repeats the whole rebuild.
 */
package com.garrevex.olfi.modules.project.gui.subforms.invoice;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.CellRendererManager;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.gui.actions.NewOrder;
import com.garrevex.olfi.modules.project.gui.partialinvoice.PartialInvoiceDialog;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.dialog.DelFakturerDialog;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.dialog.SluttFakturerDialog;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.PropertyUtils;

public class ProjectInvoiceComponent extends VerticalMenusWrapper {

    /**
     * The split pane is kept across rebuilds; only its children are replaced.
     */
    private final SplitPane splitPane = new SplitPane();
    private final OverlayPanel overlay = new OverlayPanel(splitPane);
    private final CollapsibleMenu routines = getRightMenu().createCollapsibleMenu("picRoutines", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
    private CollapsibleMenu data = getRightMenu().createCollapsibleMenu("picData", "Beløp", GarrevexIcons.getIcon("images/24/money2.png"));
    private ProjectComponent project;
    private GarrevexTable<OrderObject> projectOrders;
    private GarrevexTable<OrderObject> additionOrders;
    /**
     * These four amounts are set only in buildDataPanel. The fixed-price dialogs read them at
     * click time, so they always reflect the last rebuild.
     */
    private BigDecimal invoiced = BigDecimal.ZERO;
    private BigDecimal invoicedWithoutInnestaaende = BigDecimal.ZERO;
    private BigDecimal innestaaende = BigDecimal.ZERO;
    private BigDecimal remaining = BigDecimal.ZERO;

    static {
        // Registered once, when the class loads, for every table that looks up renderers through
        // CellRendererManager. A StatHeadMessage cell shows no text; when its message is non-empty
        // it shows a note icon with the message as tooltip.
        CellRendererManager.registerRenderer(StatHeadMessage.class, new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                StatHeadMessage m = (StatHeadMessage) value;
                setText("");
                if (m.getMessage() != null && !m.getMessage().isEmpty()) {
                    setIcon(GarrevexIcons.getIcon("images/16/note.png"));
                    setToolTipText(m.getMessage());
                } else {
                    // Clearing the icon and tooltip is needed because one renderer component is
                    // reused for every cell; without this, a previous row's note would stay
                    // visible.
                    setIcon(null);
                    setToolTipText(null);
                }
                return this;
            }
        });
    }

    public ProjectInvoiceComponent(ProjectComponent project) {
        setContentWrapped(overlay);
        this.project = project;
        routines.setEmphasized(true);
        // Passive projects get no routines at all, only the tables and amounts.
        if (!project.getProsjektObject().getPassiv()) {
            // Fixed-price projects get partial and final invoicing; every other contract type gets
            // a single invoicing action.
            if (ContractType.getContractType(project.getProsjektObject()) == ContractType.FIXED_PRICE) {

                routines.addMenuAction(new AbstractAction("Delfakturer", GarrevexIcons.getIcon("images/16/edit.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Stops when the project head has no valid customer. The table refreshes
                        // only when the dialog closes with OK.
                        if (checkCustomer()) {
                            InputDialog dialog = new DelFakturerDialog(project, remaining, invoiced);
                            if (dialog.showDialog() == ZDialog.OK) {
                                refresh();
                            }
                        }
                    }
                });

                routines.addMenuAction(new AbstractAction("Sluttfakturer", GarrevexIcons.getIcon("images/16/project_edit.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Passes the latest remaining, balance and invoiced figures, read from the
                        // fields when the action runs.
                        if (checkCustomer()) {
                            InputDialog dialog = new SluttFakturerDialog(project, remaining, innestaaende, invoiced, invoicedWithoutInnestaaende);
                            if (dialog.showDialog() == ZDialog.OK) {
                                refresh();
                            }
                        }
                    }
                });
            } else {
                routines.addMenuAction(new AbstractAction("Fakturer", GarrevexIcons.getIcon("images/16/edit.png")) {
                    {
                        putValue(MNEMONIC_KEY, KeyEvent.VK_F);
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new PartialInvoiceDialog(project).showDialogInCenter();
                        // Refreshes after the dialog call however the dialog ended.
                        refresh();
                    }
                });

            }
            // The new-order action is added for every active project, whatever its contract type.
            routines.addMenuAction(new NewOrder(overlay, project));

        }


        // Runs last, so the amount fields are filled before any routine can read them.
        buildUI();
    }

    private boolean checkCustomer() {
        // Must have kundeid
        hodeObject h = project.getProjectHode();
        // Fails when kundeid is 0 or when no matching record exists in the kunde table; the user
        // then sees an error box.
        if (h.getKundeid() == 0 || !ExistUtils.doRecordExist(h.getKundeid(), "kunde")) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kunde mangler i prosjektppplysninger", "Legg inn ønsket kunde på prosjektet før du delfakturerer").showDialog();
            return false;
        }
        return true;
    }

    private Component buildDataPanel() {
        JPanel jPanel = new JPanel(new SpringLayout());

        jPanel.add(new JLabel("Innestående"));

        // The balance is the negated value of ProjectUtil.getInnestaaende and is also stored in
        // the innestaaende field.
        BigDecimal balanceAmount = ProjectUtil.getInnestaaende(project.getProsjektObject().getProsjektid()).negate();
        innestaaende = balanceAmount;
        JFormattedTextField balance = CustomComponentFactory.createBigDecimalField(new ValueHolder(balanceAmount));
        balance.setEditable(false);
        jPanel.add(balance);

        jPanel.add(new JLabel("Gjenstående"));
        BigDecimal orderAmount = BigDecimal.ZERO;
        // Only project orders are summed here; additional orders stay out of every amount.
        for (OrderObject o : projectOrders.getRowManager().getAllRows()) {
            orderAmount = orderAmount.add(o.getBelopeks());
        }
        invoiced = orderAmount;
        // This local holds the remaining amount: project amount minus orders minus balance.
        // Example: project amount 1000, orders 600 and getInnestaaende 50 give a balance of -50
        // and a remaining amount of 1000 - 550 = 450; invoicedWithoutInnestaaende is then 600 +
        // 450 = 1050.
        BigDecimal innestaaende = project.getProsjektObject().getProsjektbelop().subtract(orderAmount.add(balanceAmount));
        invoicedWithoutInnestaaende = orderAmount.add(innestaaende);
        remaining = innestaaende;

        JFormattedTextField innestaende = CustomComponentFactory.createBigDecimalField(new ValueHolder(innestaaende));
        innestaende.setEditable(false);
        jPanel.add(innestaende);

        // The four components, each a label followed by its value, form a grid of two rows and two
        // columns.
        SpringUtilities.makeCompactGrid(jPanel,
                jPanel.getComponentCount() / 2, 2, //rows, cols
                2, 2, //initX, initY
                2, 2);//xPad, yPad
        return jPanel;
    }

    private GarrevexTable<OrderObject> createTable(List<OrderObject> fakturaHodeForProject, final String tableId) {
        // Table settings are persisted under tableId, so each of the two tables keeps its own
        // layout.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(tableId);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"fakturanr", "fakturadato", "belopeks", "message"}));

        // Sorts the caller's list in place, ascending by invoice number.
        Collections.sort(fakturaHodeForProject, new Comparator<OrderObject>() {
            @Override
            public int compare(OrderObject o1, OrderObject o2) {
                return o1.getFakturanr() - o2.getFakturanr();
            }
        });
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, OrderObject.class);

        // The empty OrderObject serves as the row prototype for the factory.
        final GarrevexTable<OrderObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, fakturaHodeForProject, new OrderObject());
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Vis faktura", GarrevexIcons.getIcon("images/16/view.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    reportQue que = new reportQue();
                    // Each selected row's source, the original head object, goes into one report
                    // queue, so several selected invoices open together as a single copy report.
                    for (OrderObject selectedObject : createTable.getRowManager().getSelectedRows()) {
                        JasperPrint print = FakturaKopi.getFakturakopi(new Object[]{selectedObject.source});
                        que.addReport(print, null, 1);
                    }
                    reportUtil.visRapportTilSkjerm(que.getReport(), "Fakturakopi");
                } catch (Exception ex) {
                    // A failure while building or showing the report is only logged.
                    Logger.getLogger(ProjectOrderTable.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // Adds a preview on selection and an attachment menu to the table.
        CmsTableHelper.addPreviewOnSelection(createTable);
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(CmsTableHelper.getAttachmentMenu(createTable));
        return createTable;
    }

    /**
     * Statistical heads come first, then invoice heads. Each row gets the order messages looked up
     * by its own id, the stathodeid or the hodeid.
     */
    private List<OrderObject> convert(stathodeObject[] statsForProject, hodeObject[] fakturaHodeForProject) {
        List<OrderObject> orders = new ArrayList<OrderObject>(statsForProject.length + fakturaHodeForProject.length);
        for (stathodeObject s : statsForProject) {
            orders.add(new OrderObject(s, new StatHeadMessage(OrdreUtils.getMessages(s.getStathodeid()))));
        }

        for (hodeObject s : fakturaHodeForProject) {
            orders.add(new OrderObject(s, new StatHeadMessage(OrdreUtils.getMessages(s.getHodeid()))));
        }
        return orders;
    }

    public void refresh() {
        buildUI();
    }

    private void buildUI() {
        // Queries run again on every call: the flag false gives project orders and true gives
        // additional orders.
        projectOrders = createTable(convert(ProjectUtil.getStattHodeForProject(project.getProsjektObject(), false),
                ProjectUtil.getFakturaHodeForProject(project.getProsjektObject(), false)), "projOrders");
        projectOrders.getView().setBorder(UiUtils.createTopTitleBorder("Prosjektordre"));

        additionOrders = createTable(convert(ProjectUtil.getStattHodeForProject(project.getProsjektObject(), true),
                ProjectUtil.getFakturaHodeForProject(project.getProsjektObject(), true)), "projAdditionOrders");
        additionOrders.getView().setBorder(UiUtils.createTopTitleBorder("Tilleggsordre"));

        // Old views are removed before the new tables are added, so repeated refreshes don't stack
        // panes.
        splitPane.removeAll();
        splitPane.add(projectOrders.getView());
        splitPane.add(additionOrders.getView());
        splitPane.setInitalDividerLocationPercentages(new int[]{50});

        // Must come after the tables are created above, because buildDataPanel sums the rows of
        // projectOrders.
        data.clearMenu();
        data.addMenuComponent(buildDataPanel());

        // Revalidating and repainting are needed because components were swapped after the panel
        // was already shown.
        splitPane.revalidate();
        splitPane.repaint();
        data.revalidate();
        data.repaint();
    }

    /**
     * Lets both head types share one row class, so a single table can hold them; source keeps the
     * original object for printing copies.
     */
    public static class OrderObject extends stathodeObject {

        private StatHeadMessage message;
        Object source;

        /**
         * Used as the table's prototype row.
         */
        public OrderObject() {
        }

        public OrderObject(hodeObject head, StatHeadMessage message) {
            this.source = head;
            try {
                // Copies each bean property the two types share. On failure the error is logged
                // and the row keeps whatever was copied before it.
                PropertyUtils.copyProperties(this, head);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ProjectInvoiceComponent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ProjectInvoiceComponent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(ProjectInvoiceComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Stores the invoice head's hodeid as stathodeid with its sign unchanged, unlike the
            // negation done in ProjectOrderTable.
            setStathodeid(head.getHodeid());
            this.message = message;
        }

        public OrderObject(stathodeObject head, StatHeadMessage message) {
            this.source = head;
            try {
                PropertyUtils.copyProperties(this, head);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ProjectInvoiceComponent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ProjectInvoiceComponent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(ProjectInvoiceComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
            this.message = message;
        }

        public StatHeadMessage getMessage() {
            return message;
        }

        public void setMessage(StatHeadMessage message) {
            this.message = message;
        }
    }

    /**
     * A type of its own, so the renderer registered for this class applies to the message column;
     * an empty message renders without an icon.
     */
    public static class StatHeadMessage {

        private final String message;

        public StatHeadMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
