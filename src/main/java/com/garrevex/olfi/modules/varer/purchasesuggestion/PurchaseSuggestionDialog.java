/*
 * Dialog that builds a purchase or production suggestion table and turns its rows into order lines
 * on the given OrdreDAO. The table comes either from a chosen date, order type and supplier, or
 * from a CSV file. The first tab shows the top view above a panel holding the current table, and
 * the second tab shows an OrderingTable. The Bestill button stays disabled until the current table
 * reports that it has finished loading. When pressed, it runs one progress step per row with a
 * positive amount to look up the item's supplier and build a line. A final step adds all built
 * lines to the DAO and reports items that have no supplier.
 */
package com.garrevex.olfi.modules.varer.purchasesuggestion;

import com.jidesoft.combobox.DateExComboBox;
import com.jidesoft.combobox.DefaultDateModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.varer.ordering.OrderingTable;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;

public class PurchaseSuggestionDialog extends StandardDialog {
    /**
     * Field initialisers run before the constructor body, but this flag is only read when the
     * suggestion button is pressed, so by then it already holds the constructor argument.
     */
    private boolean produksjon = false;
    private final DateExComboBox productionDate = createDateComboBox();
    /**
     * The preselected order type comes from the configuration, with "200" as the fallback when
     * nothing is stored.
     */
    private final IdNameJDataComboTable fromOrderType = new IdNameJDataComboTable("ordretypeid","navn","ordretype","synlig = 1",false,GarrevexIcons.getIcon("images/16/edit.png"),getDefaultSelectedOrderType(),true);
    private final IdNameJDataComboTable fromSupplier = new IdNameJDataComboTable("LEVERANDORID","NAVN","leverandor","passiv = 0",true,GarrevexIcons.getIcon("images/16/factory.png"),null,true);
    /**
     * Replaces the current table with a fresh one built from the chosen date, order type and
     * supplier.
     */
    private final JButton showSuggestion = new JButton(new AbstractAction("Generer forslag",GarrevexIcons.getIcon("images/16/refresh.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            // OK is disabled first, so rows cannot be ordered while the old table is being
            // replaced or the new one is still loading.
            okButton.setEnabled(false);
            okButton.updateUI();
            tableWrapper.removeAll();
            try {
                String  selectedId = fromOrderType.getSelectedId();
                // The order type is stored before the table is built, so it is remembered as the
                // default even if the build below throws.
                setDefaultSelectedOrderType(selectedId);
                // Integer.parseInt throws on a non-numeric or null id. The catch below only logs
                // it, which leaves the wrapper empty and OK disabled.
                tableWrapper.add(purchaseSuggestionTable = new PurchaseSuggestionTable(productionDate.getDate(),Integer.parseInt(selectedId),fromSupplier.getSelectedId(),produksjon));
                purchaseSuggestionTable.addProgressListener(new ProgressListener() {
                    @Override
                    public void progressStarted() {
                    }

                    // This callback is the only place that enables OK again after a new table is
                    // built.
                    @Override
                    public void progressFinished() {
                        okButton.setEnabled(true);
                        okButton.updateUI();
                    }
                });

            } catch (Exception ex) {
                Logger.getLogger(PurchaseSuggestionDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Runs in both the success and the failure case, so the emptied or refilled wrapper is
            // repainted either way.
            tableWrapper.updateUI();
        }
    });
    private final JButton fraCsv = new JButton(new AbstractAction("Fra CSV(vareid,antall)",GarrevexIcons.getIcon("images/16/document.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            okButton.setEnabled(false);
            okButton.updateUI();
            tableWrapper.removeAll();
            try {
                FileChooserAction fileChooser = new FileChooserAction("innnkjopCsv");
                fileChooser.setTitle("Velg csv fil");
                fileChooser.setSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                // The chooser runs with the triggering event, and its result is read right after.
                fileChooser.actionPerformed(e);
                // On cancel no table is added, so the wrapper stays empty and OK stays disabled
                // until another table finishes loading.
                if(fileChooser.getResult() == JFileChooser.APPROVE_OPTION){
                    File fil = fileChooser.getSelectedFile();
                    tableWrapper.add(purchaseSuggestionTable = new PurchaseSuggestionTable(fil));
                    purchaseSuggestionTable.addProgressListener(new ProgressListener() {
                        @Override
                        public void progressStarted() {
                        }

                        @Override
                        public void progressFinished() {
                            okButton.setEnabled(true);
                            okButton.updateUI();
                        }
                    });
                }
            } catch (Exception ex) {
                Logger.getLogger(PurchaseSuggestionDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            tableWrapper.updateUI();
        }
    });
    /**
     * Hyperlink-style buttons that move the chosen date forward by one day, one month or one year.
     */
    private final JideButton pDay = createAddTimeButton("+1 Dag",Calendar.DATE,1),
                pMonth = createAddTimeButton("+1 Mnd",Calendar.MONTH,1),
                pYear = createAddTimeButton("+1 år",Calendar.YEAR,1);
    /**
     * Points to the table built most recently by either button, and is read when OK is pressed.
     */
    private PurchaseSuggestionTable purchaseSuggestionTable;
    private final PurchaseSuggestionTopView view = new PurchaseSuggestionTopView();
    private final List<TabComponentConstructor> tabs = new ArrayList<>();
    private final WhitePanel root = new WhitePanel(new BorderLayout());
    private final ZPanel tableWrapper = new ZPanel();
    private final AbstractButton okButton;

    public PurchaseSuggestionDialog(OrdreDAO dao, boolean produksjon) {
        super("Bestillingsforslag" + (produksjon ? " produksjon" : " innkjøp"), "Fyll inn for dato og ordretype du ønsker å bestille for", GarrevexIcons.getIcon("images/32/shoppingcart_full_oknew.png"));
        this.produksjon = produksjon;
        tabs.add(new DefaultTabComponentConstructor("Bestillingsforslag", ColorConstants.getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons.getIcon("images/16/hammer.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tabbedPane) {
                return root;
            }
        });
        tabs.add(new DefaultTabComponentConstructor("Min / Max vedlikehold", ColorConstants.getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons.getIcon("images/16/transform.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tabbedPane) {
                return new OrderingTable();
            }
        });
        // Runs after every field initialiser, so each component field of this dialog already
        // exists when the view is filled from it.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view,this);
        root.add(view,BorderLayout.NORTH);
        root.add(tableWrapper);
        // The cast requires the supplier combo's model to be an IdNameComboTableModel; its "not
        // any" row is then labelled "Alle".
        IdNameComboTableModel model = (IdNameComboTableModel) fromSupplier.getTableModel();
        model.getNotAnyRow().setName("Alle");

        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("PurchaseSuggestionDialog");
        staticTabbedPane.initStaticTabbedPane(tabs);
        setView(staticTabbedPane);
        UiUtils.enterPressesWhenFocused(showSuggestion);
        setPreferredSize(new Dimension(1000,700));
        // The anonymous button actions above use okButton only when clicked, which happens after
        // this assignment.
        okButton = addAffirmativeButton(new AbstractProgressAction("Bestill", GarrevexIcons.getIcon("images/16/shoppingcart_full_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                // The dialog is disposed right after the inherited action returns.
                dispose();
            }

            @Override
            public Runnable[] getRunnables(final ZProgressDialog dialog) {
                //Ut i fra linjene vi skal bestille genereres linjeobjecter og lagres til database.
                final List<linjeObject> nyelinjer = new ArrayList<linjeObject>();
                final List<Runnable> runnables = new ArrayList<Runnable>();
                // The rows are read once, when OK is pressed.
                final List<MerchandisePurchaseSuggestion> rows = purchaseSuggestionTable.getRows();
                // Caches the supplier id per vareid. For example, an item that appears in three
                // rows queries the database once, and the two later rows reuse the cached value.
                final Map<String, Integer> supplierForLine = new HashMap<>();
                final StringBuilder warningMessages = new StringBuilder();
                for (final MerchandisePurchaseSuggestion s : rows) {
                    // Rows whose amount is zero or negative get no step and produce no line.
                    if (s.getAmountToOrder().compareTo(BigDecimal.ZERO) > 0) {
                        runnables.add(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                            @Override
                            public void run() {
                                setProgressText("Behandler " + s.getMerchandiseIdAndName() + " enhet: " + s.getEnhetId() + " for lager: " + s.getStorageIdAndName());

                                if (!supplierForLine.containsKey(s.getVareid())) {
                                    supplierForLine.put(s.getVareid(), getSupplierForMerchandise(s.getVareid()));
                                }
                                Integer get = supplierForLine.get(s.getVareid());
                                // 0 is what the lookup returns when it finds no row, so such items
                                // are skipped and listed in the warning instead.
                                if (get != 0) {
                                    setProgressText("Generer bestilling på: " + s.getAmountToOrder() + " enheter av " + s.getVareid());
                                    DBService ld = new DBService<linjeObject>(linjeObject.class);
                                    ld.ny();
                                    // A new line model is created through DBService, and its
                                    // listener is tied to a purchase-flagged OrdreDAO.
                                    linjeObject l = (linjeObject) ld.getModel();
                                    OrdreDAO d = new OrdreDAO();
                                    d.setInnkjop(true);
                                    EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(d);
                                    // The listener is added before the setters below, so it
                                    // receives the property changes they cause.
                                    l.addPropertyChangeListener(eventOrdreLinje);
                                    l.setVareid(s.getVareid());
                                    l.setLeverandorid(get);
                                    l.setAntallbestilt(s.getAmountToOrder());
                                    // Both quantity fields get the same suggested amount.
                                    l.setAntall_1(s.getAmountToOrder());
                                    l.setLagerid(s.getLagerid());
                                    l.setEnhet(s.getEnhetId());
                                    nyelinjer.add(l);
                                }else{
                                    warningMessages.append("\n'").append(s.getVareid()).append("' - ").append(s.getVareNavn()).append(" har ingen leverandør, kan ikke bestille");
                                }
                            }

                            private Integer getSupplierForMerchandise(String vareid) {
                                jData sql = new jData();
                                try {
                                    // Escape quotes so the id cannot break out of the SQL literal
                                    sql.query("select leverandorid from varer where vareid = '" + String.valueOf(vareid).replace("'", "''") + "'");
                                    // The supplier id is taken from the first matching row; if no
                                    // row matches, the method returns 0 below.
                                    if (sql.gotoFirst()) {
                                        return sql.getPropertyint("leverandorid");
                                    }
                                }finally {
                                    // The query is closed in finally, so the return inside the try
                                    // and any exception both still release it.
                                    sql.close();
                                }
                                return 0;
                            }
                        });
                    }
                }
                // The final step saves the collected lines to the DAO passed to the constructor.
                runnables.add(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Lagrer innkjøpslinjer");
                        // The maximum is the number of lines actually built, which excludes items
                        // that have no supplier.
                        setMaximumProgress(nyelinjer.size());
                        setIndeterminate(false);
                        setValue(0);
                        // Counting from 1 means the progress value after each add equals the
                        // number of lines added so far.
                        int count = 1;
                        for (linjeObject l : nyelinjer) {
                            dao.getOrdreLinjer().addLinje(l);
                            setValue(count++);
                        }
                        // Lines for items that have a supplier are already added before this
                        // warning appears.
                        if(warningMessages.length()>0){
                            MessageBox.createErrorMessageBox("Mangler leverandør","Følgende feil ble oppdaget:\n" + warningMessages).showDialog();
                        }
                    }
                });

                return runnables.toArray(new Runnable[runnables.size()]);
            }
        });
        // OK stays disabled until the first table reports that it has finished loading.
        okButton.setEnabled(false);
        addDefaultAbortButton("Lukk");
    }

    private DateExComboBox createDateComboBox(){
        DefaultDateModel model = new DefaultDateModel();
        Calendar c = Calendar.getInstance();
        // Latest selectable date: last day of 2030
        c.set(Calendar.YEAR, 2030);
        // Sets the last day of that year, so day 365 or 366 depending on whether it is a leap
        // year.
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        model.setMaxDate(c);
        // Earliest selectable date: today
        c = Calendar.getInstance();
        // The minimum is the current moment, including the time of day.
        model.setMinDate(Calendar.getInstance());

        c = Calendar.getInstance();
        // The month is added before the day. When the target month is shorter, the day is clamped
        // to its last day and one day is added after that.
        c.add(Calendar.MONTH,1);
        c.add(Calendar.DATE,1);

        DateExComboBox dateExComboBox = new DateExComboBox(model);
        dateExComboBox.setShowNoneButton(false);
        dateExComboBox.setCalendar(c);
        return dateExComboBox;
    }

    private String getDefaultSelectedOrderType() {
        // The same key and section are used whether the dialog is in purchase or production mode.
        return ConfigManager.getPropertyStore().getValueNotNull(false,false,"orderType","productionSyuggestion","200");
    }

    private void setDefaultSelectedOrderType(String orderType){
        // Writes to the key and section that the getter reads, so the next dialog opens with this
        // order type preselected.
        ConfigManager.getPropertyStore().putValue(false,false,"orderType",orderType,"productionSyuggestion");
    }
    private JideButton createAddTimeButton(String buttonText, final int fieldType, final int amount) {
        JideButton jideButton = new JideButton(new AbstractAction(buttonText) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Adds the given amount of the Calendar field to the combo's calendar, and
                // updateUI then redraws the combo.
                productionDate.getCalendar().add(fieldType,amount);
                productionDate.updateUI();
            }
        });
        jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        jideButton.setFocusable(false);
        return jideButton;
    }
}
