/*
 * Builds a Swing panel for entering an individ record, with its fields bound to named models of
 * the IndividModel's presentation model and then swapped into CreateIndividView by field name.
 * Property-change listeners on kundeid, vareid, serienr and individgruppeid refresh the customer
 * and product names, open the serial-number sales history, rebuild the serial field and add or
 * drop the alarm-station tab. The constructor decides once whether the record is new (id null or
 * "0"), and that flag sets how the serial field is built on every rebuild. validateNewIndivid
 * checks the required fields in a fixed order, and side dialogs create groups, types and customers
 * or pick a prom series.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.individgruppeObject;
import com.garrevex.dataObjects.individtypeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.model.IndividModel;
import com.garrevex.olfi.modules.individ.ui.dashboard.IndividProperties;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividAdresse;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividGaranti;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividGroupComponent;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividTypeComponent;
import com.garrevex.olfi.modules.individ.utils.PromRow;
import com.garrevex.olfi.modules.individ.utils.PromService;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.varer.serienr.SerienrUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class CreateIndividComponent extends JPanel {
    private final IndividModel individ;
    private final JTextField regnr;
    private final JTextField ordrenr;
    private final JTextField customer;
    private final JTextField navn;
    private final JLabel customerName;
    private final JTextField merchandise;
    private final JLabel merchandiseName;
    private final JCheckBox passiv;
    private final JCheckBox synkes;
    /**
     * Opens the sales-history dialog for the current serienr; the serienr listener enables it only
     * after a real change to a non-empty value.
     */
    private final JideButton serieNrInfo = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/view.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            showSerieNrInfo(individ.getIndivid().getSerienr());
        }
    });
    /**
     * Hidden and disabled for new records; for existing ones it toggles whether the serial text
     * field is editable, and for alarm groups its selection also opens selectNewPromNr.
     */
    private final JCheckBox generateSerial = new JCheckBox("Tillat endring");
    private final JLabel serienrLabel = new JLabel("Serienr");
    private final TabbedPane tab = new TabbedPane("newIndivid");
    private final JTextArea note;
    private final IndividGroupAndTypeSelector selector;
    private final IdNameJDataComboTable group, type;
    /**
     * Replaced on every buildSerienrField call: a JComboBox of PromRow for a new alarm individ, a
     * JTextField in every other case, so casts to JTextField hold only outside that first case.
     */
    private JComponent serienrComponent;
    /**
     * Keeps the last listener added to generateSerial so a rebuild can remove it before adding
     * another; it stays null until an existing alarm individ is built.
     */
    private ItemListener promListener;
    private final CreateIndividView view = new CreateIndividView();
    /**
     * Opens the group dialog with this panel as parent; a non-null result is added as a row whose
     * key and id are both the new group id as a string, then selected.
     */
    private final JideButton newGroup = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            IndividGroupComponent individGroupComponent = new IndividGroupComponent(CreateIndividComponent.this, new individgruppeObject(), true);
            individgruppeObject showDialogInCenter = individGroupComponent.showDialogInCenter();
            if (showDialogInCenter != null) {
                group.addRow(new DefaultIdNameRow(showDialogInCenter.getIndividgruppeid() + "", showDialogInCenter.getIndividgruppeid() + "", showDialogInCenter.getNavn()));
                group.selectValue(showDialogInCenter.getIndividgruppeid() + "");
            }

        }
    });
    /**
     * Same flow as newGroup but for individ types; the type dialog is opened without a parent
     * component.
     */
    private final JideButton newType = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            IndividTypeComponent individTypeComponent = new IndividTypeComponent(new individtypeObject(), true);
            individtypeObject showDialogInCenter = individTypeComponent.showDialogInCenter();
            if (showDialogInCenter != null) {
                type.addRow(new DefaultIdNameRow(showDialogInCenter.getIndividtypeid() + "", showDialogInCenter.getIndividtypeid() + "", showDialogInCenter.getNavn()));
                type.selectValue(showDialogInCenter.getIndividtypeid() + "");
            }

        }
    });

    private final JideButton newCustomer = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            CreateCustomer();
        }
    });

    /**
     * Order matters here: every field named in the view must exist before
     * replaceAllComponentsFromClassBasedOnFieldName runs, and the serial field is built earlier so
     * it is in place by then.
     */
    public CreateIndividComponent(IndividModel individ) {
        super(new BorderLayout());
        add(view);
        this.individ = individ;
        serieNrInfo.setFocusable(false);

        newGroup.setVisible(true);
        newType.setVisible(true);

        navn = CustomComponentFactory.createTextField(individ.getPresentationModel().getModel("navn"));
        regnr = CustomComponentFactory.createTextField(individ.getPresentationModel().getModel("regnr"));
        ordrenr = CustomComponentFactory.createIntegerField(individ.getPresentationModel().getModel("ordrenummer"));
        customer = CustomComponentFactory.createIntegerField(individ.getPresentationModel().getModel("kundeid"));
        // Attaches a customer lookup to the customer field that writes the chosen id into the
        // kundeid model.
        sokObject.addSearch(new DBService<>(kundeObject.class), customer, "kunde", individ.getPresentationModel().getModel("kundeid"));
        customerName = CustomComponentFactory.createJLabel(individ.getPresentationModel().getModel("kundenavn"));
        passiv = CustomComponentFactory.createCheckBox(individ.getPresentationModel().getModel("passiv"), "Passiv");
        synkes = CustomComponentFactory.createCheckBox(individ.getPresentationModel().getModel("synkes"), "Eksternt tilgjengelig");
        // Passes false so a changed customer asks whether to copy its address; the cast needs the
        // model to hold an Integer or null.
        individ.getPresentationModel().getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                refreshCustomerInfo((Integer) evt.getNewValue(), false);
            }
        });
        merchandise = CustomComponentFactory.createTextField(individ.getPresentationModel().getModel("vareid"));
        sokObject.addSearch(new DBService<>(varerObject.class), merchandise, "varer", individ.getPresentationModel().getModel("vareid"));
        merchandiseName = CustomComponentFactory.createJLabel(individ.getPresentationModel().getModel("varenavn"));
        individ.getPresentationModel().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The vareid model must hold a String or null for this cast.
                refreshMerchandiseData((String) evt.getNewValue());
            }
        });

        note = CustomComponentFactory.createTextArea(individ.getPresentationModel().getModel("beskrivelse"));
        selector = new IndividGroupAndTypeSelector(individ.getPresentationModel().getModel("individgruppeid"),
                individ.getPresentationModel().getModel("individtypeid"));
        group = selector.getGroups();
        type = selector.getTypes();

        // nyX is the final copy the group listener captures, so rebuilds after a group change keep
        // the newness decided here.
        boolean ny = false;
        if (individ.getIndivid().getIndividid() == null || "0".equals(individ.getIndivid().getIndividid())) {
            ny = true;
            generateSerial.setEnabled(false);
            generateSerial.setVisible(false);
        }
        final boolean nyX = ny;
        buildSerienrField(ny);

        if (!ny) {
            generateSerial.setFocusable(false);
        }

        // Calls trim on the new value, so the serienr model must never be set to null. An existing
        // serial opens the history dialog at once.
        individ.getPresentationModel().getModel("serienr").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String serieNr = (String) evt.getNewValue();
                if (!serieNr.trim().isEmpty() && SerienrUtil.doSerienrExist(serieNr)) {
                    showSerieNrInfo(serieNr);
                }

                // The info button is enabled only for a change from a non-null old value to a
                // different, non-empty one: "A1" to "B2" enables it, while null to "B2" or "A1" to
                // "" disables it.
                if ((evt.getOldValue() != null) && !evt.getOldValue().equals(evt.getNewValue()) && ((evt.getNewValue() + "")
                        .length() > 0)) {
                    serieNrInfo.setEnabled(true);
                } else {
                    serieNrInfo.setEnabled(false);
                }
            }
        });

        individ.getPresentationModel().getModel("individtypeid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            }
        });

        // A single station component is shared, so moving between alarm and non-alarm groups moves
        // this one instance in and out of the tabs.
        final AlarmResponseStationComponent alarmResponseStationComponent = new AlarmResponseStationComponent(individ
                .getPresentationModel());
        individ.getPresentationModel().getModel("individgruppeid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Rebuilt on every group change because alarm groups use a prom-series selector in
                // place of the plain serial field.
                buildSerienrField(nyX);
                if (IndividUtil.isAlarmIndivid((Integer) evt.getNewValue())) {
                    addAlarmTab(alarmResponseStationComponent);
                } else {
                    removeAlarmTab(alarmResponseStationComponent);
                }

            }

        });

        // The properties tab is added only when the record has a dbkey.
        if (individ.getIndivid().getDbkey() != null) {
            tab.addTab("Egenskaper", new IndividProperties(individ.getIndivid(), false));
        }
        tab.addTab("Beskriv individet", new JScrollPane(note));
        tab.addTab("Eierinformasjon", new IndividAdresse(individ.getPresentationModel()));
        tab.addTab("Garanti", new IndividGaranti(individ.getPresentationModel()));

        newGroup.setFocusable(false);
        newType.setFocusable(false);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        // The group listener fires only on changes, so the tab for the starting group is set up
        // here.
        if (IndividUtil.isAlarmIndivid(individ.getIndivid().getIndividgruppeid())) {
            addAlarmTab(alarmResponseStationComponent);
        } else {
            removeAlarmTab(alarmResponseStationComponent);
        }

        // Deferred to a later event so the focus request runs after the constructor has returned
        // and the panel has been added.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                type.requestFocusInWindow();
            }
        });
        // Passes true so the first fill shows the names without asking to copy the address.
        refreshCustomerInfo(individ.getIndivid().getKundeid(), true);
        refreshMerchandiseData(individ.getIndivid().getVareid());
    }

    /**
     * Clears the name for a null id or an unknown customer. When the change came from the user and
     * they agree, it copies the customer's name into lokasjon and each address field, trimmed,
     * with null parts stored as "".
     */
    private void refreshCustomerInfo(Integer customerId, boolean fromCtor) {
        if (customerId == null) {
            customerName.setText("");
            return;
        }

        kundeObject kunde = KundeUtils.getKunde(customerId);
        if (kunde == null) {
            customerName.setText("");
            return;
        }

        customerName.setText(kunde.getNavn());
        if (!fromCtor) {
            if (QuestionDialogHelper.showQuestionMessageBox("Oppdater kundeinfo?", "Skal adressen oppdateres på individet?")) {
                individ.getIndivid().setLokasjon(kunde.getNavn().trim());
                individ.getIndivid().setAdresse1(kunde.getAdresse1() == null ? "" : kunde.getAdresse1().trim());
                individ.getIndivid().setAdresse2(kunde.getAdresse2() == null ? "" : kunde.getAdresse2().trim());
                individ.getIndivid().setAdresse3(kunde.getAdresse3() == null ? "" : kunde.getAdresse3().trim());
                individ.getIndivid().setPostnrid(kunde.getPostnrid() == null ? "" : kunde.getPostnrid().trim());
                individ.getIndivid().setPoststed(kunde.getPoststed() == null ? "" : kunde.getPoststed().trim());
            }
        }
    }

    /**
     * A null id clears the label; any other id is shown through the product-name lookup.
     */
    private void refreshMerchandiseData(String merchandiseId) {
        if (merchandiseId != null) {
            merchandiseName.setText(RecordNameUtil.getVareNavn(merchandiseId));
        } else {
            merchandiseName.setText("");
        }

    }

    /**
     * Lets addAlarmTab call this without first checking whether the tab is present.
     */
    private void removeAlarmTab(Component component) {
        try {
            tab.removeTabAt(tab.getTabIndex(component));
        } catch (Exception e) {
            // Ignore, this means this tabb is not in the tabbed pane
        }
    }

    /**
     * Removing first keeps the tab from appearing twice and always puts it last.
     */
    private void addAlarmTab(Component component) {
        removeAlarmTab(component);
        tab.addTab("Utr.Stasjon", component);
    }

    /**
     * Stops at the first failure, shows an error and focuses the field at fault. The type is
     * required only for alarm groups, with id 0 meaning none, and then the customer and group are
     * checked. A non-empty serial passes. With no serial, answering yes to using the individ
     * number returns true without setting one, and answering no fails.
     */
    public boolean validateNewIndivid() {
        if (individ.getIndivid().getIndividtypeid() == 0 && IndividUtil.isAlarmIndivid(individ.getIndivid().getIndividgruppeid())) {
            MessageBox.createErrorMessageBox("Påkrevd felt", "Du må velge en type!").showDialog();
            type.requestFocusInWindow();
            return false;
        }

        if (individ.getIndivid().getKundeid() == 0) {
            MessageBox.createErrorMessageBox("Påkrevd felt", "Du må velge en kunde!").showDialog();
            customer.requestFocusInWindow();
            return false;
        }

        if (individ.getIndivid().getIndividgruppeid() == 0) {
            MessageBox.createErrorMessageBox("Påkrevd felt", "Du må velge en gruppe!").showDialog();
            group.requestFocusInWindow();
            return false;
        }

        if (individ.getIndivid().getSerienr() != null && individ.getIndivid().getSerienr().length() >= 1) {
            return true;
        }

        if (QuestionDialogHelper.showQuestionMessageBox("Serienummer",
                "Du har ikke fylt ut noe serienummer, vil du bruke Individummeret?")) {
            return true;
        }

        MessageBox.createErrorMessageBox("Påkrevd felt", "Du må fylle ut ett serienummer!").showDialog();
        serienrComponent.requestFocusInWindow();
        return false;
    }

    /**
     * Lists only invoiced sales (fakturanr above 0) of this serial and shows an error when there
     * are none. Choosing a row with the button or the table's open action copies that row's
     * kundeid and vareid into the individ and closes the dialog.
     */
    private void showSerieNrInfo(String serieNr) {
        final StandardDialog standardDialog = new StandardDialog(serienrComponent, "Velg vare/kunde for serienummer", null,
                GarrevexIcons.getIcon("images/32/businessmen.png"), true);

        DBService<serienrhistorikkObject> dbService = new DBService<>(serienrhistorikkObject.class);
        // Quotes are doubled so the serial number stays a literal in the where clause
        String safeSerieNr = serieNr == null ? null : serieNr.replace("'", "''");
        dbService.addPersistentWhere("serienrhistorikk.serienr='" + safeSerieNr + "' and serienrhistorikk.fakturanr>0");
        List<serienrhistorikkObject> result = dbService.getResult();
        if (result.isEmpty()) {
            MessageBox.createErrorMessageBox("Ingen treff", "Finner ingen solgte varer med serienummer:" + serieNr).showDialog();
            return;
        }
        GarrevexTablePersistableRecipe createDefaultTableRecipe = new GarrevexTablePersistableRecipe(
                "serienrhistorikksearch");
        // Sets which columns the history table shows and in what order.
        createDefaultTableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"vareid", "varenavn", "serienr",
                "batchnr", "kundeid", "kundenavn", "fakturanr",}));

        final GarrevexTable<serienrhistorikkObject> createTable = GarrevexTableFactory.createTable(createDefaultTableRecipe,
                result, new serienrhistorikkObject());
        // Single selection keeps the focused row the one the user picked.
        createTable.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        AbstractOkAction abstractOkAction = new AbstractOkAction("Bruk rad") {
            public void actionPerformed(ActionEvent e) {
                serienrhistorikkObject focusedRow = createTable.getRowManager().getFocusedRow();
                individ.getIndivid().setKundeid(focusedRow.getKundeid());
                individ.getIndivid().setVareid(focusedRow.getVareid());
                standardDialog.dispose();
            }
        };
        standardDialog.addAffirmativeButton(abstractOkAction);

        createTable.getFunctionManager().setDefaultOpenActionFactory(
                new GarrevexTableDefaultActionFactoryActionWrapper(abstractOkAction, false));

        standardDialog.addDefaultAbortButton();
        standardDialog.setView(createTable.getView());
        standardDialog.setPreferredSize(new Dimension(800, 0));
        standardDialog.showDialogInCenter();
    }

    /**
     * Uses a fresh combo for each dialog. On confirm, only an alarm individ gets a new number,
     * asked for by the chosen row's field name and stored as serienr; the dialog closes either
     * way.
     */
    private void selectNewPromNr() {
        final JComboBox promCombo = getPromNrJCombo();
        final StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog("Velg ny serie du vil hente fra",
                promCombo);
        createWrapperDialog.getViewWrapper().setBorder(new EmptyBorder(20, 20, 20, 20));
        createWrapperDialog.addAffirmativeButton(new AbstractOkAction("Hent fra serie") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (IndividUtil.isAlarmIndivid(individ.getIndivid().getIndividgruppeid())) {
                    PromRow row = IndividUtil.getPromNrForBroker(promCombo);
                    String name = row.getFeltnavn();
                    String newPromNrForBroker = PromService.newPromNrForBroker(name);
                    individ.getIndivid().setSerienr(newPromNrForBroker);
                }
                createWrapperDialog.dispose();
            }
        });
        createWrapperDialog.addDefaultAbortButton();
        createWrapperDialog.showDialogInCenter();
    }

    public IdNameJDataComboTable getType() {
        return type;
    }

    public JComponent getSerienr() {
        return serienrComponent;
    }

    /**
     * Builds three shapes. A new alarm individ gets a PROMSERIE combo, and its type is reset to 0
     * so validation forces a choice. An existing alarm individ gets a text field labelled Serienr.
     * Any non-alarm individ gets a text field whose editing generateSerial controls. The info
     * button is hidden for alarm groups.
     */
    private void buildSerienrField(boolean ny) {
        final JLabel serienrLabelX = new JLabel();
        if (IndividUtil.isAlarmIndivid(individ.getIndivid().getIndividgruppeid())) {
            serienrLabelX.setText("PROMSERIE");
            System.out.println("ny ?? " + ny);
            if (ny) {
                serienrComponent = new JComboBox<>(PromService.getAllPromRows(false).toArray());
                ((JComboBox) serienrComponent).setRenderer(new DefaultListCellRenderer() {
                    @Override
                    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                            boolean isSelected, boolean cellHasFocus) {
                        JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                                cellHasFocus);
                        PromRow p = (PromRow) value;
                        l.setText(p.getName() + " - " + p.getNesteid());
                        return l;
                    }
                });
                getPromNrJCombo();

            } else {
                serienrLabelX.setText("Serienr");
                serienrComponent = CustomComponentFactory.createTextField(individ.getPresentationModel().getModel("serienr"));
            }
            serieNrInfo.setVisible(false);
            if (ny) {
                System.out.println("nytt alarm indidivid");
                individ.getIndivid().setIndividtypeid(0);
                type.requestFocusInWindow();
            }

        } else {

            serienrLabelX.setText("Serienr");
            serienrComponent = CustomComponentFactory.createTextField(individ.getPresentationModel().getModel("serienr"));
            UiUtils.addEditableOnSelect(generateSerial, (JTextField) serienrComponent);

        }
        if (!ny) {
            UiUtils.addEditableOnSelect(generateSerial, (JTextField) serienrComponent);
            // Removing the old listener first stops repeated group changes from stacking prom
            // dialogs on one check box click.
            generateSerial.removeItemListener(promListener);
            if (IndividUtil.isAlarmIndivid(individ.getIndivid().getIndividgruppeid())) {
                generateSerial.addItemListener(promListener = new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        System.out.println(e.getStateChange() == ItemEvent.SELECTED ? "SELECTED" : "DESELECTED");
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            selectNewPromNr();
                        }
                    }
                });
            }
        } else {
            if (!IndividUtil.isAlarmIndivid(individ.getIndivid().getIndividgruppeid())) {
                ((JTextField) serienrComponent).setEditable(true);
            }
        }

        // Enter moves focus from group to type to the serial field, which is re-registered because
        // the component is new on each rebuild.
        UiUtils.enterNextFocus(group, type, serienrComponent);
        // Puts the new field and label into the view slots named serienr and serienrLabel,
        // replacing whatever the last build placed there.
        GroupUtil.replaceComponent(view, "serienr", serienrComponent);
        GroupUtil.replaceComponent(view, "serienrLabel", serienrLabelX);

    }

    /**
     * Loads every prom row through getAllPromRows(false) and renders each one as "name - next id".
     */
    private JComboBox getPromNrJCombo() {
        final JComboBox promCombo = new JComboBox<>(PromService.getAllPromRows(false).toArray());
        promCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                PromRow p = (PromRow) value;
                l.setText(p.getName() + " - " + p.getNesteid());
                return l;
            }
        });
        return promCombo;
    }

    /**
     * Opens the customer form on a fresh kundeObject filled from the stored template. Save and
     * close runs the form's own handling first, then stores the object as the exit value, saves
     * the model, copies the new kundeid into the individ and closes. Focus then moves to regnr on
     * a later event.
     */
    private void CreateCustomer() {

        StandardDialog<kundeObject> dialog = new StandardDialog("Ny kunde", "Fyll ut kundeinformasjon",
                GarrevexIcons.getIcon("images/32/businessmen.png"));
        dialog.setPreferredSize(new Dimension(1000, 750));
        final kundeObject ko = new kundeObject();
        final formKunde kundeForm = new formKunde() {

            @Override
            public void menuAction(String action) {
                super.menuAction(action);
                if (action.equals(TopMenu.menuButton_save_and_close)) {
                    dialog.setExitValue(ko);
                    data.lagre(data.getModel());
                    System.out.println("Ny kundeid : " + ko.getKundeid());
                    individ.getIndivid().setKundeid(ko.getKundeid());
                    dialog.dispose();
                }
            }
        };
        kundeForm.setEditBar();
        kundeForm.activate();
        MalStore.setMalOnObject(ko);
        kundeForm.data.setCurrentModel(ko);
        kundeForm.tittel = "Ny kunde";

        dialog.setView(kundeForm);
        dialog.showDialogInCenter();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                regnr.requestFocusInWindow();
            }
        });
    }
}
