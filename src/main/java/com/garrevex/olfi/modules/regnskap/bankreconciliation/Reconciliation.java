/*
 * Builds the bank reconciliation form by swapping named placeholders in ReconciliationView for
 * live widgets: period and year fields, a list of accounts to reconcile, an encoding picker, and
 * reconcile and help buttons. Every kontoObject is loaded once at construction and offered in the
 * account list's dropdown. ReconcileAction is given the same field, list and picker instances, so
 * it works from whatever the user has entered when the button is pressed.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation;

import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.WhiteDataForm;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist.AccountList;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.actions.HelpAction;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.actions.ReconcileAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * Create data for reconcilitation between accounting and bank
 */
public class Reconciliation extends WhiteDataForm {
    /**
     * Each field gets its own config id, so each remembers its last value separately. Field
     * initializers run before the constructor body, so these widgets already exist when the
     * replacements below need them.
     */
    private ReconciliationView view = new ReconciliationView();
    private PeriodeField fromPeriode = new PeriodeField("fromReconciliationPeriode");
    private PeriodeField toPeriode = new PeriodeField("toReconciliationPeriode");
    private YearField fromYear = new YearField("fromReconciliationYear");
    private YearField toYear = new YearField("toReconciliationYear");

    /**
     * Placeholder names that GroupUtil.replaceComponent looks up in the view.
     */
    private static final String FROM_PERIODE_NAME = "fromPeriod";
    private static final String TO_PERIODE_NAME = "toPeriod";
    private static final String FROM_YEAR_NAME = "fromYear";
    private static final String TO_YEAR_NAME = "toYear";
    private static final String LIST_NAME = "accountList";
    private static final String ENCODING_DROPDOWN = "encoding";
    private static final String RECONCILE_BUTTON = "reconciliation";
    private static final String HELP_BUTTON = "help";

    private final AccountList accountList;
    private final RememberingEncodingPicker encoding;
    private JButton reconcileAccounts;

    public Reconciliation() {
        super("rofl", "Bankavstemming");

        GroupUtil.replaceComponent(view, FROM_PERIODE_NAME, fromPeriode);
        GroupUtil.replaceComponent(view, TO_PERIODE_NAME, toPeriode);
        GroupUtil.replaceComponent(view, FROM_YEAR_NAME, fromYear);
        GroupUtil.replaceComponent(view, TO_YEAR_NAME, toYear);
        // accountList is assigned inside the call because it is final and ReconcileAction needs it
        // below. RECONCILE_BUTTON doubles as the list's id, which gives the config key
        // AccountListreconciliation.
        GroupUtil.replaceComponent(view, LIST_NAME, accountList = new AccountList(getAllAccounts(), RECONCILE_BUTTON));

        GroupUtil.replaceComponent(view, ENCODING_DROPDOWN, encoding = new RememberingEncodingPicker("reconciliation"));
        // The action holds references, not copies, so it reads the periods, years, checked
        // accounts and encoding at the moment the button is pressed.
        GroupUtil.replaceComponent(view, RECONCILE_BUTTON, reconcileAccounts = new JButton(new ReconcileAction(accountList, fromPeriode, fromYear, toPeriode, toYear, encoding)));
        GroupUtil.replaceComponent(view, HELP_BUTTON, new JButton(new HelpAction()));

        UiUtils.enterNextFocus(fromPeriode);
        UiUtils.enterNextFocus(toPeriode);
        UiUtils.enterNextFocus(fromYear);
        UiUtils.enterNextFocus(toYear);

        // SelectAllUtils selects a field's whole text when it gains focus, so typing a new period
        // or year replaces the old value.
        SelectAllUtils.install(fromPeriode);
        SelectAllUtils.install(toPeriode);
        SelectAllUtils.install(fromYear);
        SelectAllUtils.install(toYear);
        add(view);
    }

    /**
     * Reads every kontoObject row without a filter and copies the rows into a typed list sized to
     * the row count. These are the accounts offered in the add dropdown.
     */
    private static List<kontoObject> getAllAccounts() {
        final DBService db = new DBService(kontoObject.class);
        ModelList m = db.getAll();
        final int accountCount = m.getAntLinjer();
        final List<kontoObject> accountObjects = new ArrayList<kontoObject>(accountCount);
        for (int i = 0; i < accountCount; i++) {
            accountObjects.add((kontoObject) m.getLinje(i));
        }
        return accountObjects;
    }

}
