/*
 * Builds a form for listing timber packages that are to be produced from one item into another,
 * and for checking that production and running it. Rows are added in one of two modes, chosen by
 * the PackageProducer panel's radio button. In the first, the user picks a from-item, a to-item
 * and one of the from-item's free packages. In the second, the user types a package number, which
 * is matched to a free package. Each accepted row becomes a PackageProduct in the shared
 * addedElements list, which the read-only grid shows and which the remove and approve actions
 * read. Value-holder listeners link the fields: changing the from-item reloads its free packages,
 * and changing the package number rebuilds the list of candidate packages.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.AutoCompletionComboBox;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationPanel;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions.AddAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions.ApproveAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions.RemoveAction;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Puts the PackageProducer panel under a banner and swaps its named placeholders for bound fields,
 * combos and the grid. It also wires the add and approve buttons to actions that call back into
 * this form.
 */
public class PackageProducerForm extends dataForm {

    JRadioButton viaVarenummerRB = new JRadioButton("via Varenummer");
    JRadioButton viaPakkenummerRB = new JRadioButton("via Pakkenummer");

    private final JPanel content = new ZPanel();
    private final PackageProducer packageProducer = new PackageProducer();
    /**
     * Holds the from-item id typed or found by search; its listener fills the from-name and
     * reloads the free-package combo.
     */
    private final ValueHolder merchandiseIdFrom = new ValueHolder("");
    private final ValueHolder merchandiseNameFrom = new ValueHolder("");
    private final ValueHolder merchandiseIdTo = new ValueHolder("");
    private final ValueHolder merchandiseNameTo = new ValueHolder("");
    private final JTextField merchandiseIdFromField = CustomComponentFactory.createTextField(merchandiseIdFrom);
    private final JTextField merchandiseNameFromField = CustomComponentFactory.createTextField(merchandiseNameFrom);
    private final JTextField merchandiseIdToField = CustomComponentFactory.createTextField(merchandiseIdTo);
    private final JTextField merchandiseNameToField = CustomComponentFactory.createTextField(merchandiseNameTo);
    /**
     * Built from the free packages of the initial empty from-item id; the from-item listener
     * replaces its model whenever the id changes.
     */
    private final AutoCompletionComboBox packageNumberList = new AutoCompletionComboBox(TrelastUtil.getLedigePakker(merchandiseIdFrom.getValue().toString(), -1));
    public StorageLocationPanel storageLocationPn = new StorageLocationPanel(false, false);
    /**
     * Both buttons are found by component name inside the PackageProducer panel, so these names
     * must match that panel's components; their actions are set in the constructor.
     */
    private final JButton addButton = (JButton) GroupUtil.getComponentByName(packageProducer, "add");
    private final JButton approveButton = (JButton) GroupUtil.getComponentByName(packageProducer, "approve");
    private final AbstractAction addAction = new AddAction(this);

    //Pakke verdier
    private final ValueHolder packageNumberValueHolder = new ValueHolder("");
    /**
     * The text can differ from the holder until the holder is updated; addLine compares the two to
     * decide whether a change event will fire.
     */
    private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberValueHolder);
    /**
     * Lists the free packages that match the typed package number; it stays disabled unless more
     * than one package matches.
     */
    private final JComboBox merchandiseList = new JComboBox();

    /**
     * Set from outside through setOverlayPn; the approve action closes it after approving.
     */
    private OverlayPanel overlay = null;
    /**
     * Approval goes ahead only when every listed row passes validation. If no overlay has been
     * set, the exception thrown when closing it is caught and ignored, so approval still
     * completes.
     */
    private final AbstractAction approveAction = new ApproveAction(this) {
        @Override
        public boolean checkBeforeApprove() {
            return validateListRorPakkeproduction();
        }

        @Override
        public void checkAfterApprove() {
            try {
                overlay.closeOverlay();
            } catch (Exception ex) {
            }
        }
    };

    public void setOverlayPn(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    private final dataGrid grid;
    /**
     * The rows waiting to be produced; the grid, removeLine, validation and fixPakkenrList all
     * read this one list, and a contains check rejects repeats.
     */
    private final ArrayList<PackageProduct> addedElements = new ArrayList<>();

    //Gamle verdier
    List<String> currentPakkeList = new ArrayList<>();

    public PackageProducerForm() {
        super("pcd", "Pakkeproduksjon");

        // The grid has to exist before replaceComponents runs, because replaceComponents puts it
        // into the "packageTable" slot.
        grid = configGrid();

        content.add(new ZBanner("Pakkeproduksjon", "Manuelt produser pakker til ny type", GarrevexIcons.getIcon("images/32/box_add.png")), BorderLayout.NORTH);
        content.add(packageProducer);
        add(content);

        replaceComponents();
        addMerchandiseSearch();
        // At this point the package-number holder is empty, so this only installs an empty model.
        populateMerchandiseList();
        merchandiseList.setEnabled(false);
        merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
        addValueListeners();

        addButton.setAction(addAction);
        UiUtils.enterPressesWhenFocused(addButton);

        approveButton.setAction(approveAction);
        UiUtils.enterPressesWhenFocused(approveButton);

    }

    /**
     * Returns false without any message when no rows are listed. Otherwise it gathers each row's
     * non-empty validation text as a "-" line and shows every failure in one error box, so a
     * single bad row blocks the whole approval.
     */
    public boolean validateListRorPakkeproduction() {
        if (getAddedElements().isEmpty()) {
            return false;
        }

        String errorInfo = "";
        for (PackageProduct pakke : getAddedElements()) {
            String errorInfoCurr = TrelastUtil.validatePackageForProduction(pakke.getPackageNumber(), pakke.getMerchandiseIdFrom(), pakke.getMerchandiseIdTo());

            if (!errorInfoCurr.trim().equals("")) {
                errorInfo += "\n -" + errorInfoCurr.trim();
            }

        }

        if (!errorInfo.trim().equals("")) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Feil:\n" + errorInfo.trim()).showDialog();
            return false;
        }

        return true;
    }

    /**
     * Queues one production task per product in a single progress dialog. The stock movements are
     * read from the tasks only after showDialog returns, and they are joined in argument order;
     * two products give two tasks, with the first task's movements listed first.
     */
    public List<varebevegelseObject> lagreProduksjon(PackageProduct... packageProducts) {

        ZProgressDialog dialog = MessageBox.createProgressBar("Produserer pakker");

        List<TrelastUtil.ProgressRunnableImpl> pr = new ArrayList<>();

        for (PackageProduct pa : packageProducts) {

            TrelastUtil.ProgressRunnableImpl run = TrelastUtil.produksjonAvPakke(pa.getPackageNumber(), pa.getMerchandiseIdFrom(), pa.getMerchandiseIdTo(), dialog);
            pr.add(run);
            dialog.addTask(run);
        }

        dialog.showDialog();

        List<varebevegelseObject> v = new ArrayList<>();
        for (TrelastUtil.ProgressRunnableImpl progressRunnable : pr) {
            v.addAll(progressRunnable.getVarebevegelse());
        }

        return v;

    }

    public void addLine() {
        if (packageProducer.viaVarenummerRB.isSelected()) {
            addLineViaVarenummer();
        } else {

            // Setting the holder to its current value fires no change event, so an unchanged
            // number rebuilds the list directly. A new number is stored in the holder, and the
            // holder's listener then rebuilds the list.
            if (packageNumberValueHolder.getValue().toString().trim().equals(packageNumber.getText().trim())) {
                populateMerchandiseList();
            } else {
                packageNumberValueHolder.setValue(packageNumber.getText().trim());
            }

        }
    }

    /**
     * The checks run in order: both ids present, both items exist and differ, the to-item is a
     * package item, a package is selected, the production validates. The first check that fails
     * shows its message and stops.
     */
    public void addLineViaVarenummer() {
        if (merchandiseIdFrom.getString().trim().equals("")) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Fra-varen er ikke valgt", "Fra-varen er ikke valgt !").showDialog();
            return;
        }

        if (merchandiseIdTo.getString().trim().equals("")) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Til-varen er ikke valgt", "Til-varen er ikke valgt !").showDialog();
            return;
        }

        boolean isVareFromExist = vareUtil.vareExist(merchandiseIdFrom.getString());
        boolean isVareToExist = vareUtil.vareExist(merchandiseIdTo.getString());

        // Ids are compared ignoring case, so from "A1" to "a1" counts as the same item and falls
        // into the error branch.
        if (isVareFromExist && isVareToExist && !merchandiseIdFrom.getString().equalsIgnoreCase(merchandiseIdTo.getString())) {

            //Kontroller at varen er pakkevare eller sett den pakkevare 
            if (!TrelastUtil.checkAndSetTrelastLagerfortPakkeVare(merchandiseIdTo.getString())) {
                return;
            }

            // The package combo may have no selection, for example when the from-item has no
            // free packages left.
            if (packageNumberList.getSelectedItem() == null) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Fra-pakken er ikke valgt", "Fra-pakken er ikke valgt!").showDialog();
                return;
            }
            String errorInfo = TrelastUtil.validatePackageForProduction(packageNumberList.getSelectedItem().toString(), merchandiseIdFrom.getString(), merchandiseIdTo.getString());

            if (!errorInfo.trim().equals("")) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", errorInfo.trim()).showDialog();
                return;
            }

            // The row keeps the free-package record looked up by package number and from-item,
            // next to the plain ids and names.
            PackageProduct pack = new PackageProduct(merchandiseIdFrom.getString(), merchandiseNameFrom.getString(), merchandiseIdTo.getString(), merchandiseNameTo.getString(), packageNumberList.getSelectedItem().toString(), TrelastUtil.getLedigePakkeByPakkenrAndVareid(packageNumberList.getSelectedItem().toString(), merchandiseIdFrom.getString()));
            addElementViaVarenummer(pack);

        } else {
            // Each failed condition gives its own line, so a missing from-item and a missing
            // to-item are both reported in one box.
            String firstMerch = (isVareFromExist ? null : "Fra-varen med varenummer: " + merchandiseIdFrom.getString() + " eksisterer ikke");
            String secondMerch = (isVareToExist ? null : "Til-varen med varenummer: " + merchandiseIdTo.getString() + " eksisterer ikke");
            String sameMerch = (merchandiseIdFrom.getString().equalsIgnoreCase(merchandiseIdTo.getString()) ? "Varenumrene er det samme" : null);
            String errorMessage = (firstMerch != null ? firstMerch + "\r\n" : "");
            errorMessage += (secondMerch != null ? secondMerch + "\r\n" : "");
            errorMessage += (sameMerch != null ? sameMerch + "\r\n" : "");
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", errorMessage).showDialog();
        }
    }

    /**
     * The package just used is removed from the combo at its selected index, so it cannot be
     * picked twice; removeLine can put it back.
     */
    private void addElementViaVarenummer(PackageProduct packageToAdd) {
        if (!addedElements.contains(packageToAdd)) {
            addedElements.add(packageToAdd);

            packageNumberList.removeItemAt(packageNumberList.getSelectedIndex());

            packageNumberList.requestFocus();

            grid.refresh();
        } else {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Pakke: " + packageToAdd.getPackageNumber().trim() + " er allerede i listen").showDialog();
        }
    }

    /**
     * An empty or null package number yields an empty, disabled list and no alert. A number with
     * no free packages shows an alert by the field. One match is added at once. Several matches
     * enable the combo and open its popup, and the user's choice fires its action listener. Any
     * exception is printed and the list keeps whatever state it had reached.
     */
    private void populateMerchandiseList() {

        try {
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

            if (packageNumberValueHolder.getValue() != null && packageNumberValueHolder.getValue().toString().length() > 0) {
                List<trelast_pakkeObject> pakker = TrelastUtil.getLedigePakkeList(packageNumberValueHolder.getValue().toString());

                if (!pakker.isEmpty()) {
                    for (trelast_pakkeObject model : pakker) {
                        comboModel.addElement(model);
                    }

                } else {
                    SimpleAlert.showAlert("Finner ikke pakkenr: " + packageNumberValueHolder.getValue().toString().trim(), packageNumber);
                    packageNumber.requestFocusInWindow();
                }
            }

            merchandiseList.setModel(comboModel);
            // Disabled by default; only the case of several matches turns it back on.
            merchandiseList.setEnabled(false);
            if (comboModel.getSize() != 0) {

                if (comboModel.getSize() == 1) {
                    addLineViaPakkenummer();
                } else if (comboModel.getSize() > 1) {
                    merchandiseList.setEnabled(true);
                    merchandiseList.showPopup();
                    merchandiseList.setPopupVisible(true);
                    merchandiseList.requestFocusInWindow();
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The package comes from the candidate combo's selected item; anything that is not a package
     * record is treated as null. A null package makes the existence check false, so the main
     * branch never dereferences it.
     */
    public void addLineViaPakkenummer() {
        if (packageNumberValueHolder.getValue() == null || ((String) packageNumberValueHolder.getValue()).length() == 0) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Fra-pakken er ikke valgt", "Fra-pakken er ikke valgt!").showDialog();
            return;
        }
        if (merchandiseIdTo.getString().trim().equals("")) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Til-varen er ikke valgt", "Til-varen er ikke valgt!").showDialog();
            return;
        }

        trelast_pakkeObject pakke = null;
        try {
            pakke = (trelast_pakkeObject) merchandiseList.getModel().getSelectedItem();
        } catch (Exception ex) {
            pakke = null;
        }
        boolean isVareFromExist = (pakke == null ? false : vareUtil.vareExist(pakke.getVareid().trim()));
        boolean isVareToExist = vareUtil.vareExist(merchandiseIdTo.getString());

        // Short-circuiting keeps pakke.getVareid from being called when pakke is null, because
        // isVareFromExist is then false.
        if (isVareFromExist && isVareToExist && !pakke.getVareid().trim().equalsIgnoreCase(merchandiseIdTo.getString())) {

            //Kontroller at varen er pakkevare eller sett den pakkevare 
            if (!TrelastUtil.checkAndSetTrelastLagerfortPakkeVare(merchandiseIdTo.getString())) {
                return;
            }

            String errorInfo = TrelastUtil.validatePackageForProduction(pakke.getPakkenr(), pakke.getVareid(), merchandiseIdTo.getString());

            if (!errorInfo.trim().equals("")) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", errorInfo.trim()).showDialog();
                return;
            }

            PackageProduct pack = new PackageProduct(pakke.getVareid(), pakke.getVarenavn(), merchandiseIdTo.getString(), merchandiseNameTo.getString(), pakke.getPakkenr(), pakke);
            // Clearing the holder fires its listener, which empties the candidate list so the next
            // number starts fresh; this happens before the row is added.
            packageNumber.setText("");
            packageNumberValueHolder.setValue(packageNumber.getText().trim());
            addElementViaPakkenr(pack);

        } else {
            // A package that is present but whose from-item does not exist adds no line here.
            String errorMessage = (pakke == null ? "Fra-pakken er ikke valid \r\n" : "");
            errorMessage += (isVareToExist ? "" : "Til-varen med varenummer: " + merchandiseIdTo.getString() + " eksisterer ikke \r\n");
            errorMessage += (pakke != null && pakke.getVareid().trim().equalsIgnoreCase(merchandiseIdTo.getString()) ? "Varenumrene er det samme \r\n" : "");
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", errorMessage).showDialog();
        }
    }

    /**
     * After adding, package numbers already listed are stripped from the item-number combo so that
     * the other mode cannot offer them again.
     */
    private void addElementViaPakkenr(PackageProduct packageToAdd) {

        if (!addedElements.contains(packageToAdd)) {
            addedElements.add(packageToAdd);
            fixPakkenrList();
            grid.refresh();
        } else {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Pakke: " + packageToAdd.getPackageNumber().trim() + " er allerede i listen").showDialog();
        }
    }

    /**
     * The grid has no model of its own: each refresh pushes the current addedElements as an array,
     * so every change to the list needs a refresh call to show up.
     */
    private dataGrid configGrid() {

        dataGrid myGrid = new dataGrid(PackageProduct.class) {
            @Override
            public void refresh() {
                UpdateGridCustomData(addedElements.toArray());
            }

            @Override
            public String setColumnTranslation(String name) {

                if (name.equalsIgnoreCase("merchandiseIdFrom")) {
                    return "Fra vareid";
                } else if (name.equalsIgnoreCase("merchandiseNameFrom")) {
                    return "Fra varenavn";
                } else if (name.equalsIgnoreCase("merchandiseIdTo")) {
                    return "Til vareid";
                } else if (name.equalsIgnoreCase("merchandiseNameTo")) {
                    return "Til varenavn";
                } else if (name.equalsIgnoreCase("packageNumber")) {
                    return "Pakkenummer";
                } else {
                    return super.setColumnTranslation(name);
                }

            }
        };

        // Sets the column order; the names must match the PackageProduct property names that
        // setColumnTranslation maps.
        myGrid.t.formatString = "merchandiseIdFrom,merchandiseNameFrom,merchandiseIdTo,merchandiseNameTo,packageNumber";

        myGrid.setEditable(false);
        myGrid.setReadOnly(true);

        myGrid.t.setExpand(true);
        myGrid.UseFooterConfig(false);

        // Right-click removal goes through RemoveAction, which is given this form.
        myGrid.t.getMouseMenu().addMouseMenu(new RemoveAction(this));
        myGrid.refresh();
        return myGrid;
    }

    /**
     * For each selected row, its package goes back into the combo only if the row's from-item is
     * the current from-item, the number was among the last loaded free packages and the combo
     * lacks it. For example, with from-item A free [P1, P2] and P1 listed, removing P1 appends it
     * after P2. Focus then moves to the input of the active mode.
     */
    public void removeLine() {

        for (Object selected : grid.t.getSelectedObjectsAsObject()) {

            //Gammel verdier
            if (((PackageProduct) selected).getMerchandiseIdFrom().equals(merchandiseIdFrom.getString().trim())) {
                String selectedPakkenr = ((PackageProduct) selected).getPackageNumber();

                if (currentPakkeList.contains(selectedPakkenr.trim())) {
                    if (checkPakkenrNotExistsInList(selectedPakkenr.trim())) {
                        packageNumberList.addItem(selectedPakkenr);
                    }

                }
            }

            addedElements.remove((PackageProduct) selected);
        }

        if (packageProducer.viaVarenummerRB.isSelected()) {
            packageNumberList.requestFocus();
        } else {
            packageNumber.requestFocus();
        }

        grid.refresh();
    }

    /**
     * Returns true when no combo item, trimmed, equals the argument, and false at the first match;
     * the argument itself is not trimmed, so callers pass it already trimmed.
     */
    public boolean checkPakkenrNotExistsInList(String addingPakkenr) {
        boolean pakkenrExists = true;

        for (int i = 0; i < packageNumberList.getItemCount(); i++) {
            if (packageNumberList.getItemAt(i).toString().trim().equals(addingPakkenr)) {
                pakkenrExists = false;
                break;
            }

        }

        return pakkenrExists;
    }

    /**
     * Removes every listed package number from the combo by number alone, whatever its from-item;
     * a failing removal is printed and the loop carries on.
     */
    public void fixPakkenrList() {

        for (int i = 0; i < addedElements.size(); i++) {
            try {
                packageNumberList.removeItem(addedElements.get(i).getPackageNumber().trim());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Placeholders are swapped by name, and the name fields are read-only and unfocusable because
     * the listeners fill them from lookups.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(packageProducer, "merchandiseIdFrom", merchandiseIdFromField);
        GroupUtil.replaceComponent(packageProducer, "merchandiseNameFrom", merchandiseNameFromField);
        GroupUtil.replaceComponent(packageProducer, "merchandiseIdTo", merchandiseIdToField);
        GroupUtil.replaceComponent(packageProducer, "merchandiseNameTo", merchandiseNameToField);
        GroupUtil.replaceComponent(packageProducer, "packageNumberList", packageNumberList);
        GroupUtil.replaceComponent(packageProducer, "packageNumber", packageNumber);
        GroupUtil.replaceComponent(packageProducer, "merchandiseList", merchandiseList);
        GroupUtil.replaceComponent(packageProducer, "packageTable", grid);
        GroupUtil.replaceComponent(packageProducer, "storageLocationPn", storageLocationPn);

        merchandiseNameFromField.setEditable(false);
        merchandiseNameFromField.setFocusable(false);
        merchandiseNameToField.setEditable(false);
        merchandiseNameToField.setFocusable(false);

        // Pressing Enter in the package combo's editor moves focus on instead of leaving the user
        // in the combo.
        UiUtils.enterNextFocus(packageNumberList.getEditor().getEditorComponent());
    }

    private void addValueListeners() {
        merchandiseIdFrom.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // When the lookup returns null, the previous name stays in the field.
                String merchandiseName = RecordNameUtil.getVareNavn(merchandiseIdFrom.getValue().toString());
                if (merchandiseName != null) {
                    merchandiseNameFrom.setValue(merchandiseName);
                }

                String[] pakker = TrelastUtil.getLedigePakker(merchandiseIdFrom.getValue().toString(), -1);
                // Reloading replaces the model, so packages that were removed by earlier adds come
                // back until fixPakkenrList strips them again.
                packageNumberList.setModel(new DefaultComboBoxModel(pakker));

                //Oppdater pakkeliste
                currentPakkeList = Arrays.asList(pakker);
                fixPakkenrList();

            }
        });

        merchandiseIdTo.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String merchandiseName = RecordNameUtil.getVareNavn(merchandiseIdTo.getValue().toString());
                if (merchandiseName != null) {
                    merchandiseNameTo.setValue(merchandiseName);
                }
            }
        });

        // Choosing a package from several candidates adds the row straight away.
        merchandiseList.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addLineViaPakkenummer();
            }
        });

        // Any change to the committed package number rebuilds the candidate list, including the
        // reset to "" after a successful add.
        packageNumberValueHolder.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                populateMerchandiseList();
            }
        });

    }

    private void addMerchandiseSearch() {
        // Both searches share one filter, so only items whose pakkevare column equals 1 are
        // offered for either field.
        List pakkevareList = new Vector<>();
        pakkevareList.add(new whereStatement("pakkevare", 1, "="));
        sokObject.addSearch(new DBService(varerObject.class), merchandiseIdFromField, "varer", merchandiseIdFrom, pakkevareList);
        sokObject.addSearch(new DBService(varerObject.class), merchandiseIdToField, "varer", merchandiseIdTo, pakkevareList);
    }

    /**
     * Returns the live list rather than a copy, so callers' changes show in the grid on its next
     * refresh.
     */
    public ArrayList<PackageProduct> getAddedElements() {
        return addedElements;
    }

    public dataGrid getGrid() {
        return grid;
    }

}
