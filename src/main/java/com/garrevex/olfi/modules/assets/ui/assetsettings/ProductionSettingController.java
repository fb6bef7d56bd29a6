/*
 * Binds the production-pricing fields of an asset's edit form to the shared PresentationModel and
 * checks their ranges before save. The constructor looks up one value model per bean property,
 * builds a text field on each, and hands the layout and this controller to GroupUtil. It then
 * queues focus on the account-code field. Each of these steps needs what the step before it set
 * up. save() only checks fields when the model's "utleie" flag is true, and then it runs every
 * validator so each field's border matches its current value, not just the first failing one.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.utilities.GroupUtil;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class ProductionSettingController {

    private final ProductionSettingsLayout view;
    /**
     * Owned by the caller; every value holder below is looked up from it by property name.
     */
    private final PresentationModel editingPresentationModel;

    private JTextField kontokodeid;
    private JTextField kontokodenavn;
    private JTextField purchaseValue;
    private JTextField restValue;
    private JTextField timeToLive;
    private JTextField expensesPerYear;
    private JTextField monthsPerYear;
    private JTextField daysPerMonth;
    private JTextField hoursPerDay;
    private JTextField markup;
    private JTextField costPerHour;

    /**
     * Filled by initValueHolders before initComponents reads them; each is both handed to a field
     * factory and read back with getValue during validation.
     */
    private AbstractValueModel kontokodeidVH;
    private AbstractValueModel kontokodenavnVH;
    private AbstractValueModel purchaseValueVH;
    private AbstractValueModel restValueVH;
    private AbstractValueModel timeToLiveVH;
    private AbstractValueModel expensesPerYearVH;
    private AbstractValueModel monthsPerYearVH;
    private AbstractValueModel daysPerMonthVH;
    private AbstractValueModel hoursPerDayVH;
    private AbstractValueModel markupVH;
    private AbstractValueModel costPerHourVH;

    ProductionSettingController(PresentationModel editingPresentationModel, ProductionSettingsLayout view) {
        this.view = view;
        this.editingPresentationModel = editingPresentationModel;
        initValueHolders();
        // initValueHolders must run first, because every factory call in initComponents takes one
        // of the value holders, which would still be null otherwise.
        initComponents();
        replace();
        fixFocus();
    }

    /**
     * Returns true when the form may be saved. With "utleie" false the production values are not
     * checked at all and true comes back at once. Otherwise all six validators run in turn, and
     * the result is false if any of them failed. For example, months 13 and hours 8 give false,
     * with only the months field marked.
     */
    boolean save() {
        boolean utleie = editingPresentationModel.getModel("utleie").booleanValue();

        if (!utleie) {
            return true;
        }

        // The result is collected in a flag rather than returned early, so a form with several bad
        // fields shows all of them marked after one save attempt.
        boolean retval = true;

        if (!validateMonthsPerYear()) {
            retval = false;
        }

        if (!validateDaysPerMonth()) {
            retval = false;
        }

        if (!validateExpensesPerYear()) {
            retval = false;
        }

        if (!validateMarkup()) {
            retval = false;
        }

        if (!validateHoursPerDay()) {
            retval = false;
        }

        if (!validateCostPerHour()) {
            retval = false;
        }

        return retval;
    }

    /**
     * The production account code has its own properties, while purchase value, rest value, years
     * and yearly expenses use the same property names as the rental tab.
     */
    private void initValueHolders() {
        kontokodeidVH = editingPresentationModel.getModel("kontokodeidproduksjon");
        kontokodenavnVH = editingPresentationModel.getModel("kontokodenavnproduksjon");
        purchaseValueVH = editingPresentationModel.getModel("innkjopsverdi");
        restValueVH = editingPresentationModel.getModel("restverdi");
        timeToLiveVH = editingPresentationModel.getModel("utleieaar");
        monthsPerYearVH = editingPresentationModel.getModel("produksjonmnd");
        daysPerMonthVH = editingPresentationModel.getModel("produksjondagerprmnd");
        expensesPerYearVH = editingPresentationModel.getModel("utleiekostnader");
        hoursPerDayVH = editingPresentationModel.getModel("produksjontimerprdag");
        markupVH = editingPresentationModel.getModel("produksjonpaaslag");
        costPerHourVH = editingPresentationModel.getModel("prodprisprtime");
    }

    private void initComponents() {

        // Delkontokodeid
        kontokodeid = CustomComponentFactory.createTextField(kontokodeidVH);
        // Attaches a search over kontokodeObject records (key "kontokode") to the id field, given
        // the same value holder; the name field beside it is display-only.
        sokObject.addSearch(new DBService(kontokodeObject.class), kontokodeid, "kontokode", kontokodeidVH);

        // Delkontokodenavn
        kontokodenavn = CustomComponentFactory.createTextField(kontokodenavnVH);
        kontokodenavn.setEnabled(false);

        // Innkjøpsverdi
        purchaseValue = CustomComponentFactory.createBigDecimalField(purchaseValueVH);
        // Purchase value, rest value, years and yearly expenses are read-only here; the editable
        // fields are the account code, months, days, hours, markup and hourly price.
        purchaseValue.setEnabled(false);

        // Restverdi
        restValue = CustomComponentFactory.createBigDecimalField(restValueVH);
        restValue.setEnabled(false);

        // Utleierår
        timeToLive = CustomComponentFactory.createIntegerField(timeToLiveVH);
        timeToLive.setHorizontalAlignment(JTextField.RIGHT);
        timeToLive.setEnabled(false);

        // Produksjonsmånder pr år
        monthsPerYear = CustomComponentFactory.createIntegerField(monthsPerYearVH);
        monthsPerYear.setHorizontalAlignment(JTextField.RIGHT);

        // Produksjonsdager pr mnd
        daysPerMonth = CustomComponentFactory.createIntegerField(daysPerMonthVH);
        daysPerMonth.setHorizontalAlignment(JTextField.RIGHT);

        // Utleiekostnader
        expensesPerYear = CustomComponentFactory.createBigDecimalField(expensesPerYearVH);
        // Disabled, yet save() still requires it to be zero or more.
        expensesPerYear.setEnabled(false);

        // Produksjonstimer pr dag
        hoursPerDay = CustomComponentFactory.createIntegerField(hoursPerDayVH);
        hoursPerDay.setHorizontalAlignment(JTextField.RIGHT);

        // Produksjonspåslag
        markup = CustomComponentFactory.createBigDecimalField(markupVH);

        // Pris pr time
        costPerHour = CustomComponentFactory.createBigDecimalField(costPerHourVH);

    }

    /**
     * Must run after initComponents so the JTextField fields of the controller passed in are no
     * longer null.
     */
    private void replace() {
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(
                view,
                this
        );
    }

    /**
     * Focus is requested through invokeLater so it happens on the event dispatch thread after the
     * current event, once the view has installed the layout; requestFocusInWindow on a component
     * that is not yet showing would not take focus.
     */
    private void fixFocus() {
        // Sett fokus til kontokode
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                kontokodeid.requestFocusInWindow();
            }
        });
    }

    /**
     * Inclusive bounds: 0 and 12 pass, 13 fails.
     */
    private boolean validateMonthsPerYear() {
        return validateIntIsNotLessThanZeroAndNotMoreThan(monthsPerYearVH, monthsPerYear, 12);
    }

    /**
     * 30 is the upper limit, so 31 is rejected.
     */
    private boolean validateDaysPerMonth() {
        return validateIntIsNotLessThanZeroAndNotMoreThan(daysPerMonthVH, daysPerMonth, 30);
    }

    private boolean validateHoursPerDay() {
        return validateIntIsNotLessThanZeroAndNotMoreThan(hoursPerDayVH, hoursPerDay, 24);
    }

    /**
     * Compared with compareTo, so scale is ignored: 100.00 passes and 100.01 fails.
     */
    private boolean validateMarkup() {
        return validateBigDecimalIsNotLessThanZeroAndNotMoreThan(markupVH, markup, new BigDecimal("100"));
    }

    private boolean validateExpensesPerYear() {
        return validateBigDecimalIsNotLessThanZero(expensesPerYearVH, expensesPerYear);
    }

    private boolean validateCostPerHour() {
        return validateBigDecimalIsNotLessThanZero(costPerHourVH, costPerHour);
    }

    /**
     * Clears the border on success and sets the error border on failure, so a field corrected
     * since the last save loses its mark; zero counts as valid.
     */
    private boolean validateBigDecimalIsNotLessThanZero(AbstractValueModel holder, JTextField field) {
        BigDecimal value = (BigDecimal) holder.getValue();
        boolean valid = value.compareTo(BigDecimal.ZERO) >= 0;
        if (valid) {
            ErrorBorder.fixBorder(field);
            return true;
        } else {
            ErrorBorder.setErrorBorder(field);
            return false;
        }
    }

    /**
     * Reads the value, then lets the lower-bound check set or clear the border. Only if that check
     * passes is the upper bound tested, and a value over the limit replaces the cleared border
     * with the error one. For example, markup 150 first has its border cleared, then 150 > 100
     * marks it and the method returns false.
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
        // The lower-bound check failed and has already set the error border.
        return false;
    }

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
     * Same two-stage pattern as the BigDecimal version, with an inclusive limit: hours 24 passes
     * and 25 is marked.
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
