/*
 * Binds the rental fields of an asset's edit form to the shared PresentationModel and checks them
 * before save. The constructor looks up one value model per bean property, builds text fields on
 * them, and hands the layout and this controller to GroupUtil. It then queues focus on the rental
 * item id, and each of these steps needs the fields set up by the one before. save() checks
 * nothing when the "utleie" flag is false; otherwise it runs all six validators so every field's
 * border reflects its value. Unlike the production tab, it also requires the rental item id to
 * name an existing record, and its decimal check treats null as invalid.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class RentSettingController {

    private final RentSettingsLayout view;
    private final PresentationModel editingPresentationModel;

    private JTextField merchandiseId;
    private JTextField kontokodeid;
    private JTextField merchandiseName;
    private JTextField kontokodenavn;
    private JTextField purchaseValue;
    private JTextField restValue;
    private JTextField timeToLive;
    private JTextField expensesPerYear;
    private JTextField monthsPerYear;
    private JTextField daysPerMonth;
    private JTextField markup;
    private JTextField rentPerMonth;
    private JTextField rentPerDay;

    private AbstractValueModel kontokodeidVH;
    private AbstractValueModel kontokodenavnVH;
    private AbstractValueModel merchandiseIdVH;
    private AbstractValueModel merchandiseNameVH;
    private AbstractValueModel purchaseValueVH;
    private AbstractValueModel restValueVH;
    private AbstractValueModel timeToLiveVH;
    private AbstractValueModel expensesPerYearVH;
    private AbstractValueModel monthsPerYearVH;
    private AbstractValueModel daysPerMonthVH;
    private AbstractValueModel markupVH;
    private AbstractValueModel rentPerMonthVH;
    private AbstractValueModel rentPerDayVH;

    /**
     * The steps run in this order because initComponents reads the value holders, and both the
     * GroupUtil call and the focus task read the fields.
     */
    public RentSettingController(PresentationModel editingPresentationModel, RentSettingsLayout view) {
        this.view = view;
        this.editingPresentationModel = editingPresentationModel;
        initValueHolders();
        initComponents();
        replace();
        fixFocus();
    }

    /**
     * Returns true at once when "utleie" is false. Otherwise the result is false if any check
     * fails. For example, an unknown item id plus markup 120 gives false, with both the item name
     * field and the markup field marked.
     */
    boolean save() {
        boolean utleie = editingPresentationModel.getModel("utleie").booleanValue();

        if (!utleie) {
            return true;
        }

        // A flag is used instead of an early return, so the record lookup in validateMerchandiseId
        // and every other check run on each save attempt.
        boolean retval = true;

        if (!validateMerchandiseId()) {
            retval = false;
        }

        if (!validateMonthsPerYear()) {
            retval = false;
        }

        if (!validateDaysPerMonth()) {
            retval = false;
        }

        if (!validateMarkup()) {
            retval = false;
        }

        if (!validateRentPerMonth()) {
            retval = false;
        }

        if (!validateRentPerDay()) {
            retval = false;
        }

        return retval;
    }

    /**
     * Rental item, account code and the rental counts and prices have their own properties;
     * purchase value, rest value, years and yearly expenses use the same names as the production
     * tab.
     */
    private void initValueHolders() {
        merchandiseIdVH = editingPresentationModel.getModel("utleievareid");
        kontokodeidVH = editingPresentationModel.getModel("kontokodeid");
        kontokodenavnVH = editingPresentationModel.getModel("kontokodenavn");
        merchandiseNameVH = editingPresentationModel.getModel("utleievarenavn");
        purchaseValueVH = editingPresentationModel.getModel("innkjopsverdi");
        restValueVH = editingPresentationModel.getModel("restverdi");
        timeToLiveVH = editingPresentationModel.getModel("utleieaar");
        monthsPerYearVH = editingPresentationModel.getModel("utleiemnd");
        daysPerMonthVH = editingPresentationModel.getModel("utleiedagerprmnd");
        expensesPerYearVH = editingPresentationModel.getModel("utleiekostnader");
        markupVH = editingPresentationModel.getModel("utleiepaaslag");
        rentPerMonthVH = editingPresentationModel.getModel("utleieprmnd");
        rentPerDayVH = editingPresentationModel.getModel("dagleie");
    }

    private void initComponents() {

        // Utleievareid
        merchandiseId = CustomComponentFactory.createTextField(merchandiseIdVH);
        // Hooks a search over varerObject records (key "varer") to the id field with the same
        // value holder; validateMerchandiseId checks existence against the same key.
        sokObject.addSearch(new DBService(varerObject.class), merchandiseId, "varer", merchandiseIdVH);

        // Utleievarenavn
        merchandiseName = CustomComponentFactory.createTextField(merchandiseNameVH);
        // Display-only name field; it is also the field that validateMerchandiseId marks, not the
        // editable id field.
        merchandiseName.setEnabled(false);

        // Delkontokodeid
        kontokodeid = CustomComponentFactory.createTextField(kontokodeidVH);
        sokObject.addSearch(new DBService(kontokodeObject.class), kontokodeid, "kontokode", kontokodeidVH);

        // Delkontokodenavn
        kontokodenavn = CustomComponentFactory.createTextField(kontokodenavnVH);
        kontokodenavn.setEnabled(false);

        // Innkjøpsverdi
        purchaseValue = CustomComponentFactory.createBigDecimalField(purchaseValueVH);
        // Purchase value, rest value and years are read-only and are not validated here.
        purchaseValue.setEnabled(false);

        // Restverdi
        restValue = CustomComponentFactory.createBigDecimalField(restValueVH);
        restValue.setEnabled(false);

        // Utleierår
        timeToLive = CustomComponentFactory.createIntegerField(timeToLiveVH);
        timeToLive.setHorizontalAlignment(JTextField.RIGHT);
        timeToLive.setEnabled(false);

        // Utleiemnd
        monthsPerYear = CustomComponentFactory.createIntegerField(monthsPerYearVH);
        monthsPerYear.setHorizontalAlignment(JTextField.RIGHT);

        // Utleiedagerpr mnd
        daysPerMonth = CustomComponentFactory.createIntegerField(daysPerMonthVH);
        daysPerMonth.setHorizontalAlignment(JTextField.RIGHT);

        // Utleiekostnader
        expensesPerYear = CustomComponentFactory.createBigDecimalField(expensesPerYearVH);
        // Read-only and, unlike in the production tab, not checked on save.
        expensesPerYear.setEnabled(false);

        // Utleiepåslag
        markup = CustomComponentFactory.createBigDecimalField(markupVH);

        // Utleie pr mnd
        rentPerMonth = CustomComponentFactory.createBigDecimalField(rentPerMonthVH);

        // Dagleie
        rentPerDay = CustomComponentFactory.createBigDecimalField(rentPerDayVH);
    }

    private void replace() {
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(
                view,
                this
        );
    }

    /**
     * Deferred with invokeLater so the focus request runs on the event dispatch thread after the
     * current event, once the layout is in place.
     */
    private void fixFocus() {
        // Sett fokus til utleievare vid
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                merchandiseId.requestFocusInWindow();
            }
        });
    }

    /**
     * The id is valid only when it is non-null, non-empty and ExistUtils.doRecordExist finds it
     * under "varer". Because of the && order, the lookup is skipped for a blank id. The outcome is
     * shown on merchandiseName.
     */
    private boolean validateMerchandiseId() {
        String merchandise = merchandiseIdVH.getString();
        if (merchandise != null
                && !merchandise.isEmpty()
                && ExistUtils.doRecordExist(merchandise, "varer")) {
            ErrorBorder.fixBorder(merchandiseName);
            return true;
        } else {
            ErrorBorder.setErrorBorder(merchandiseName);
            return false;
        }
    }

    /**
     * Inclusive bounds: 0 to 12 months pass.
     */
    private boolean validateMonthsPerYear() {
        return validateIntIsNotLessThanZeroAndNotMoreThan(monthsPerYearVH, monthsPerYear, 12);
    }

    private boolean validateDaysPerMonth() {
        return validateIntIsNotLessThanZeroAndNotMoreThan(daysPerMonthVH, daysPerMonth, 30);
    }

    private boolean validateMarkup() {
        return validateBigDecimalIsNotLessThanZeroAndNotMoreThan(markupVH, markup, new BigDecimal("100"));
    }

    /**
     * Rent per month and per day only need to be zero or more; there is no upper limit.
     */
    private boolean validateRentPerMonth() {
        return validateBigDecimalIsNotLessThanZero(rentPerMonthVH, rentPerMonth);
    }

    private boolean validateRentPerDay() {
        return validateBigDecimalIsNotLessThanZero(rentPerDayVH, rentPerDay);
    }

    /**
     * A null value is invalid; zero is accepted.
     */
    private boolean validateBigDecimalIsNotLessThanZero(AbstractValueModel holder, JTextField field) {
        BigDecimal value = (BigDecimal) holder.getValue();
        // Testing for null first keeps compareTo from being called on a missing value, so a null
        // holder value gets the error border.
        boolean valid = value != null && value.compareTo(BigDecimal.ZERO) >= 0;
        if (valid) {
            ErrorBorder.fixBorder(field);
            return true;
        } else {
            ErrorBorder.setErrorBorder(field);
            return false;
        }
    }

    /**
     * Reads the value, then lets the lower-bound check set or clear the border. Only after it
     * passes is the upper bound tested, and exceeding that bound overwrites the cleared border.
     * The null test runs first, so value is never null when compareTo(maxValue) runs. For example,
     * markup 100.0 passes and 100.5 is marked.
     */
    private boolean validateBigDecimalIsNotLessThanZeroAndNotMoreThan(AbstractValueModel holder, JTextField field, BigDecimal maxValue) {
        BigDecimal value = (BigDecimal) holder.getValue();
        boolean valid = validateBigDecimalIsNotLessThanZero(holder, field);
        if (valid) {
            if (value.compareTo(maxValue) <= 0) {
                return true;
            } else {
                ErrorBorder.setErrorBorder(field);
                return false;
            }
        }
        return false;
    }

    /**
     * Sets or clears the field's error border; zero is valid.
     */
    private boolean validateIntIsNotLessThanZero(AbstractValueModel holder, JTextField field) {
        Integer value = (Integer) holder.getValue();
        boolean valid = value >= 0;
        if (valid) {
            ErrorBorder.fixBorder(field);
            return true;
        } else {
            ErrorBorder.setErrorBorder(field);
            return false;
        }
    }

    /**
     * Same two-stage check for integers: days 30 passes, while 31 fails after the lower check has
     * already cleared the border.
     */
    private boolean validateIntIsNotLessThanZeroAndNotMoreThan(AbstractValueModel holder, JTextField field, int maxValue) {
        Integer value = (Integer) holder.getValue();
        boolean valid = validateIntIsNotLessThanZero(holder, field);
        if (valid) {
            if (value <= maxValue) {
                return true;
            } else {
                ErrorBorder.setErrorBorder(field);
                return false;
            }
        }
        return false;
    }

}
