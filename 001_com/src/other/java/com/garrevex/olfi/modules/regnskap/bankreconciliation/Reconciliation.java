/*
 * Builds the bank reconciliation form by taking a ReconciliationView and swapping its named
 * components for live period and year fields, an account list loaded from the database, an
 * encoding picker, and reconcile and help buttons. The same field, list and picker instances are
 * handed to ReconcileAction, so the reconcile button works with whatever the user has entered in
 * them when it is pressed. The view is added to the form only after every named component has been
 * swapped.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation;

import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.WhiteDataForm;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist.AccountList;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.actions.HelpAction;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.actions.ReconcileAction;

import java.util.List;

import javax.swing.JButton;

public class Reconciliation extends WhiteDataForm {

    /**
     * Created during field initialisation, before the constructor body runs, so the
     * replaceComponent calls below have a view to work on.
     */
    private ReconciliationView view = new ReconciliationView();
    
    /**
     * Also created during field initialisation, so these fields already exist when the constructor
     * passes them to ReconcileAction.
     */
    private PeriodeField fromPeriode = new PeriodeField("fromReconciliationPeriode");
    private PeriodeField toPeriode = new PeriodeField("toReconciliationPeriode");
    private YearField fromYear = new YearField("fromReconciliationYear");
    private YearField toYear = new YearField("toReconciliationYear");
    
    /**
     * These names tell GroupUtil.replaceComponent which component of the view each live component
     * takes the place of.
     */
    private final static String FROM_PERIODE_NAME = "fromPeriod";

    private final static String TO_PERIODE_NAME = "toPeriod";
    private final static String FROM_YEAR_NAME = "fromYear";
    private final static String TO_YEAR_NAME = "toYear";
    private final static String LIST_NAME = "accountList";
    private final static String ENCODING_DROPDOWN = "encoding";
    private final static String RECONCILE_BUTTON = "reconciliation";
    private final static String HELP_BUTTON = "help";

    private final AccountList accountList;
    
    private final RememberingEncodingPicker encoding;
    
    private JButton reconcileAccounts;
    
    public Reconciliation(){
        super("rofl", "Bankavstemming");
        
        GroupUtil.replaceComponent(view, FROM_PERIODE_NAME, fromPeriode);
        GroupUtil.replaceComponent(view, TO_PERIODE_NAME, toPeriode);
        GroupUtil.replaceComponent(view, FROM_YEAR_NAME, fromYear);
        GroupUtil.replaceComponent(view, TO_YEAR_NAME, toYear);
        // The final field is assigned inside the call. getAllAccounts runs a database query while
        // the form is being constructed.
        GroupUtil.replaceComponent(view, LIST_NAME, (accountList = new AccountList(getAllAccounts(), "reconciliation")));
        GroupUtil.replaceComponent(view, ENCODING_DROPDOWN, (encoding = new RememberingEncodingPicker("reconciliation")));
        // ReconcileAction reads accountList and encoding, so this line must stay after the two
        // lines that assign them. Moved earlier, the blank final fields would be unassigned and
        // the class would not compile.
        GroupUtil.replaceComponent(view, RECONCILE_BUTTON, (reconcileAccounts = new JButton(new ReconcileAction(accountList, fromPeriode, fromYear, toPeriode, toYear, encoding))));
        GroupUtil.replaceComponent(view, HELP_BUTTON, new JButton(new HelpAction()));
        
        UiUtils.enterNextFocus(fromPeriode); // Focus rotate on param element
        UiUtils.enterNextFocus(toPeriode); // Focus rotate on param element
        UiUtils.enterNextFocus(fromYear); // Focus rotate on param element
        UiUtils.enterNextFocus(toYear); // Focus rotate on param element
        
        // The JIDE utility makes a field select all of its text when it gains focus, so typing
        // replaces the old value.
        SelectAllUtils.install(fromPeriode);
        SelectAllUtils.install(toPeriode);
        SelectAllUtils.install(fromYear);
        SelectAllUtils.install(toYear);
        
        add(view);
    }
    
    /**
     * Loads every kontoObject through DBService.getResult. The whole list goes to AccountList
     * without any filtering.
     */
    private static List<kontoObject> getAllAccounts(){
        DBService<kontoObject> db = new DBService<>(kontoObject.class);
        return db.getResult();
    }
    
}
