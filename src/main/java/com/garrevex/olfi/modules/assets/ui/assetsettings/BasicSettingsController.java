/*
 * Binds the basic asset fields to properties of the shared PresentationModel and checks them
 * before a save. The constructor must run in this order: fetch the value holders, build the
 * components on those holders, attach the owner search, swap the built components into
 * BasicSettingsLayout, then set the initial focus. save is called by BasicSettingsView.canSave and
 * only validates, marking bad fields with an error border; it writes nothing to storage. A
 * listener on the passiv holder lets the user undo setting an asset passive while it is not in
 * stock.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class BasicSettingsController
{
    private final BasicSettingsLayout view;
    private final PresentationModel editingPresentationModel;
    /**
     * The component fields below are matched to layout components by their names in
     * replaceComponents, so renaming one breaks the swap.
     */
    private JTextField assetNumber;

    private JTextField id;
    private JTextField name;
    private IdNameComboTable group;
    private IdNameComboTable storage;
    private JTextField purchaseValue;
    private JTextField restValue;
    private JTextField expensesPerYear;
    private JComponent purchaseDate;
    private JComponent warrantyExpire;
    private JTextField timeToLive;
    private JCheckBox deprecate;
    private JCheckBox forRent;
    private JCheckBox production;
    private JCheckBox passive;

    private IdNameComboTable department;
    private IdNameComboTable dimensionOne;
    private IdNameComboTable dimensionTwo;
    private JTextField ownerId;
    private JTextField ownerName;

    /**
     * Each holder reads and writes the bean property named for it in initValueHolders.
     */
    private AbstractValueModel assetNumberVH;
    private AbstractValueModel idVH;
    private AbstractValueModel nameVH;
    private AbstractValueModel groupVH;
    private AbstractValueModel storageVH;
    private AbstractValueModel purchaseValueVH;
    private AbstractValueModel restValueVH;
    private AbstractValueModel expensesPerYearVH;
    private AbstractValueModel purchaseDateVH;
    private AbstractValueModel warrantyExpirerVH;
    private AbstractValueModel timeToLiveVH;
    private AbstractValueModel deprecateVH;
    private AbstractValueModel forRentVH;
    private AbstractValueModel productionVH;
    private AbstractValueModel passiveVH;
    private AbstractValueModel departmentVH;
    private AbstractValueModel dimensionOneVH;
    private AbstractValueModel dimensionTwoVH;
    private AbstractValueModel ownerIdVH;
    private AbstractValueModel ownerNameVH;

    BasicSettingsController(PresentationModel modelToEdit, BasicSettingsLayout view)
    {
        this.view = view;
        this.editingPresentationModel = modelToEdit;
        // Holders must exist before initComponents, which binds each component to one of them.
        initValueHolders();
        initComponents();
        installSearch();
        replaceComponents();
        fixFocus();
    }

    /**
     * Every validator runs even after one fails, so each bad field gets its error border in the
     * same pass; the result is true only if all of them pass.
     */
    boolean save()
    {
        boolean ok = true;

        if (!ensureIdUnqiue())
            ok = false;

        if (!validatePurchaseValue())
            ok = false;

        if (!validateRemainingValue())
            ok = false;

        if (!validateTimeToLive())
            ok = false;

        if (!validatePassive())
            ok = false;

        if (!validateExpensesPerYear())
            ok = false;

        return ok;
   }

    private void initValueHolders()
    {
        assetNumberVH = editingPresentationModel.getModel("anleggsregisterid2");
        idVH = editingPresentationModel.getModel("anleggsregisterid");
        nameVH = editingPresentationModel.getModel("navn");
        groupVH = editingPresentationModel.getModel("anleggsregistergruppeid");
        storageVH = editingPresentationModel.getModel("lagerid");
        purchaseValueVH = editingPresentationModel.getModel("innkjopsverdi");
        restValueVH = editingPresentationModel.getModel("restverdi");
        expensesPerYearVH = editingPresentationModel.getModel("utleiekostnader");
        purchaseDateVH = editingPresentationModel.getModel("anskaffelsesdato");
        warrantyExpirerVH = editingPresentationModel.getModel("garantiutloper");
        deprecateVH = editingPresentationModel.getModel("avskriving");
        forRentVH = editingPresentationModel.getModel("utleie");
        passiveVH = editingPresentationModel.getModel("passiv");
        timeToLiveVH = editingPresentationModel.getModel("utleieaar");
        departmentVH = editingPresentationModel.getModel("avdelingid");
        dimensionOneVH = editingPresentationModel.getModel("dimensjon1id");
        dimensionTwoVH = editingPresentationModel.getModel("dimensjon2id");
        ownerIdVH = editingPresentationModel.getModel("ansvarlig");
        ownerNameVH = editingPresentationModel.getModel("ansvarlignavn");
        productionVH = editingPresentationModel.getModel("produksjon");

        // When the value turns true and AssetUtils.isAssetInStock is false for the bean's
        // anleggsregisterid, the user is asked to confirm, and declining resets the value to
        // false. That reset fires this listener again with false, which asks nothing. The stock
        // check is evaluated first, so it also runs on changes to false.
        passiveVH.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (!AssetUtils.isAssetInStock(
                        ((anleggsregisterObject) editingPresentationModel.getBean()).getAnleggsregisterid()) &&
                        (Boolean) evt.getNewValue()) {
                    if (!QuestionDialogHelper.showQuestionMessageBox("Sett passiv",
                            "Anlegget er utleid, ønkser du å sette det passvit?")) {
                        passiveVH.setValue(false);
                    }
                }
            }
        });

    }

    private void initComponents()
    {
        assetNumber = CustomComponentFactory.createIntegerField(assetNumberVH);
        assetNumber.setEditable(false);

        id = CustomComponentFactory.createTextField(idVH);
        // The id can be typed only while anleggsregisterid2 holds 0; with any other number it is
        // read-only, and fixFocus sends focus to name instead.
        id.setEditable((Integer) assetNumberVH.getValue() == 0);
        name = CustomComponentFactory.createTextField(nameVH);
        group = new IdNameJDataComboTable("ANLEGGSREGISTERGRUPPEID", "ANLEGGSREGISTERGRUPPENAVN", "anleggsregistergruppe", null, true, GarrevexIcons.getIcon("images/16/index.png"), null, true, groupVH);
        storage = new IdNameJDataComboTable("LAGERID", "NAVN", "lager", null, true, GarrevexIcons.getIcon("images/16/storage.png"), null, true, storageVH);
        purchaseValue = CustomComponentFactory.createBigDecimalField(purchaseValueVH);
        restValue = CustomComponentFactory.createBigDecimalField(restValueVH);
        expensesPerYear = CustomComponentFactory.createBigDecimalField(expensesPerYearVH);
        purchaseDate = CustomComponentFactory.createDateComboBox(purchaseDateVH, "purchaseDate");
        warrantyExpire = CustomComponentFactory.createDateComboBox(warrantyExpirerVH, "warrantyExpire");
        timeToLive = CustomComponentFactory.createIntegerField(timeToLiveVH);
        deprecate = CustomComponentFactory.createCheckBox(deprecateVH, "Avskrivningsmiddel");
        forRent = CustomComponentFactory.createCheckBox(forRentVH, "Utleibar");
        production = CustomComponentFactory.createCheckBox(productionVH, "Produksjonsmiddel");
        passive = CustomComponentFactory.createCheckBox(passiveVH, "Passiv");

        // The department list and both dimension lists pass the filter passiv=0, whereas group and
        // storage pass no filter.
        department = new IdNameJDataComboTable("AVDELINGID", "NAVN", "avdeling", "passiv=0", true, GarrevexIcons.getIcon("images/16/paragraph.png"), null, false, departmentVH);
        dimensionOne = new IdNameJDataComboTable("DIMENSJON1ID", "NAVN", "dimensjon1", "passiv=0", true, GarrevexIcons.getIcon("images/16/pin_green.png"), null, false, dimensionOneVH);
        dimensionTwo = new IdNameJDataComboTable("DIMENSJON2ID", "NAVN", "dimensjon2", "passiv=0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"), null, false, dimensionTwoVH);

        ownerId = CustomComponentFactory.createTextField(ownerIdVH);
        ownerName = CustomComponentFactory.createTextField(ownerNameVH);
        // ownerName is display only; ownerId is the editable part and carries the search added in
        // installSearch.
        ownerName.setEditable(false);

        // Registers these components, in this order, with the utility's Enter-to-next-field
        // handling.
        UiUtils.enterNextFocus(new Component[] {
            group, storage, department, purchaseDate, warrantyExpire, dimensionOne, dimensionTwo
        });
    }

    private void installSearch()
    {
        // Attaches a database search over selgerObject to the ownerId field, passing ownerIdVH,
        // the holder that field is bound to.
        sokObject.addSearch(new DBService(selgerObject.class), ownerId, "selger", ownerIdVH);
    }

    private void replaceComponents()
    {
        // Given this controller, the utility swaps the layout's components for this class's fields
        // by field name, so the layout's names and these field names must agree.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    /**
     * Only an unstored bean (null dbkey) with a non-empty anleggsregisterid is checked against
     * existing assets; a stored bean or a blank id passes. Example: dbkey null and an id that
     * AssetUtils.doAssetExist reports as taken gives an alert, an error border on id, and false.
     */
    private boolean ensureIdUnqiue()
    {
        anleggsregisterObject v = (anleggsregisterObject) editingPresentationModel.getBean();

        boolean valid;

        if (v.getDbkey() == null && v.getAnleggsregisterid() != null &&
                v.getAnleggsregisterid().length() != 0) {
            valid = !AssetUtils.doAssetExist(v.getAnleggsregisterid());

            if (!valid)
            {
                SimpleAlert.showAlert("Annlegsregister id er allerede i bruk", id);
                ErrorBorder.setErrorBorder(id);
                return false;
            }
        }

        ErrorBorder.fixBorder(id);
        return true;
    }

    /**
     * compareTo gives -1 for an amount such as -0.01, so it fails; 0.00 compares equal to zero
     * regardless of scale and passes.
     */
    private boolean validatePurchaseValue()
    {
        BigDecimal value = (BigDecimal) purchaseValueVH.getValue();

        boolean valid = true;

        valid = value.compareTo(BigDecimal.ZERO) >= 0;

        if (!valid)
        {
            ErrorBorder.setErrorBorder(purchaseValue);
            return false;
        }

        ErrorBorder.fixBorder(purchaseValue);
        return true;
    }

    /**
     * Same rule as the purchase value, applied to restverdi: zero or more passes.
     */
    private boolean validateRemainingValue()
    {
        BigDecimal bd = (BigDecimal) restValueVH.getValue();

        boolean valid = true;
        valid = bd.compareTo(BigDecimal.ZERO) >= 0;

        if (!valid)
        {
            ErrorBorder.setErrorBorder(restValue);
            return false;
        }
        ErrorBorder.fixBorder(restValue);
        return true;
    }

    /**
     * There is only an upper bound: 100 passes, 101 fails, and zero or negative years pass. This
     * field is utleieaar; the deprecation tab checks avskrivingstid separately.
     */
    private boolean validateTimeToLive()
    {
        boolean valid = true;
        int years = (Integer) timeToLiveVH.getValue();
        valid = years <= 100;

        if (!valid) {
            ErrorBorder.setErrorBorder(timeToLive);
            return false;
        }

        ErrorBorder.fixBorder(timeToLive);
        return true;
    }

    private boolean validatePassive()
    {
        return true;
    }

    /**
     * Same non-negative rule through the shared helper, applied to utleiekostnader.
     */
    private boolean validateExpensesPerYear()
    {
        return validateBigDecimalIsNotLessThanZero(expensesPerYearVH, expensesPerYear);
    }

    /**
     * Sets or clears the error border on the given field, so a value fixed since the last attempt
     * loses its marking.
     */
    private boolean validateBigDecimalIsNotLessThanZero(AbstractValueModel holder, JTextField field)
    {
        BigDecimal value = (BigDecimal) holder.getValue();
        boolean valid = value.compareTo(BigDecimal.ZERO) >= 0;

        if (valid)
        {
            ErrorBorder.fixBorder(field);
            return true;
        }

        ErrorBorder.setErrorBorder(field);
        return false;
    }

    /**
     * Deferred with invokeLater so the request runs after the constructor and the current event
     * have finished.
     */
    private void fixFocus()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (id.isEditable())
                    id.requestFocus();
                else
                    name.requestFocus();
            }
        });
    }
}
