/*
 * Lays out the accounts of an Ingbilag as a two-column grid of labels and amount fields, and
 * rebuilds the whole grid whenever the bilag's account lists or rounding change. valueModel holds
 * the unbalanced difference, which InnkjopLedgerUtil.getDiff recomputes after each amount edit;
 * while that difference is nonzero an extra red row shows it and approval is refused. The approve
 * action validates the bilag and checks the invoice date against the first period after the last
 * approved VAT period. It then runs Commit inside a progress dialog. Commit builds the journal
 * transactions and runs the journal update, then updates prices, pre-registration status and
 * purchase records in a fixed order before calling Archive and close.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.EmptyDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class LedgerAccountsDetail extends MainForm{
    private Ingbilag bilag = null;
    private PresentationModel presentationModel = null;
    /**
     * Difference between the bilag and its postings. When it is nonzero, a red row appears in the
     * grid, and validateBilag rejects the bilag unless the value rounds to zero at two decimals.
     */
    private ValueModel valueModel = new ValueHolder(BigDecimal.ZERO);
    /**
     * Commit reads this checkbox on its worker and passes its state to updateVarefifoLedger; it
     * starts checked.
     */
    private final JCheckBox updatePrice = new JCheckBox("Oppdater standard innkjøpskost",true);

    /**
     * Approve action: validation and the closed-period check must both pass before the journal
     * update is offered.
     */
    private Action ferdig=new AbstractAction("Godkjenn", GarrevexIcons.getIcon("images/16/check.png")) {
        {
            putValue(AbstractAction.SHORT_DESCRIPTION, "Godkjenn");
        }
        public void actionPerformed(ActionEvent evt) {
                if (!validateBilag(bilag)){
                    return;
                }
                int firstFreePeriode, firstFreeYear;
                MvaPeriodeObject sisteGodkjenteMomsperiode=regnskapUtil.getSisteGodkjenteMomsperiode();
                firstFreePeriode = sisteGodkjenteMomsperiode.getPeriode();
                firstFreeYear=sisteGodkjenteMomsperiode.getAar();
                // Rolls the last approved VAT period forward by one month, so periode 12 of year Y
                // becomes periode 1 of year Y+1. Calendar months are zero-based, which is why one
                // is subtracted here and added back below.
                GregorianCalendar calendar = new GregorianCalendar(firstFreeYear, firstFreePeriode-1, 1);
                calendar.add(Calendar.MONTH, 1);

                firstFreePeriode = calendar.get(Calendar.MONTH) + 1;
                firstFreeYear = calendar.get(Calendar.YEAR);

                calendar.setTime(bilag.getFakturadato());
                // The invoice falls in a closed period if its year is before the first free year,
                // or if it is the same year with an earlier month. For example, with a first free
                // period of 3/Y, an invoice in month 2/Y is closed.
                boolean closedPeriode=firstFreeYear>calendar.get(Calendar.YEAR);
                if (firstFreeYear==calendar.get(Calendar.YEAR)&&firstFreePeriode > calendar.get(Calendar.MONTH)+1){
                    closedPeriode=true;
                }
                
                if (closedPeriode){
                    // The dialog receives the first free year and period, plus the year after the
                    // company's last closed fiscal year.
                    PeriodeWarningDialog periodeWarningDialog=new PeriodeWarningDialog(bilag, firstFreeYear, firstFreePeriode, Workbench.getFirma().getAvsluttetregnskapsaar()+1);
                    periodeWarningDialog.showDialogInCenter();
                    // 1337 is the dialog's exit value for "continue anyway"
                    if (periodeWarningDialog.getExitValue().intValue()!=1337){
                        return;
                    }
                }
                ZProgressDialog dialog = MessageBox.createProgressMessageBox("Oppdatering av dagbok", "Vil du oppdatere dagboken?");
                // Commit runs as the dialog's task, so the journal update and all follow-up steps
                // report progress to this dialog.
                Commit commit = new Commit(dialog);
                dialog.addTask(commit);
                dialog.showDialog();

                
            }
    };

    public LedgerAccountsDetail(Ingbilag bilag) {
        super("Regnskapskontoer", "Regnskapskontoer");
        this.bilag=bilag;
        // The presentation model must exist before the first build, because the rounding, VAT and
        // total fields bind to it. Both listeners are attached only after that first build.
        this.presentationModel = new PresentationModel(bilag);
        buildAccountList();
        this.presentationModel.addBeanPropertyChangeListener(new listListener());
        valueModel.addValueChangeListener(new ValueChangeListener());
        UiUtils.removeFocusableButAllowFocusFromMouse(updatePrice);
    }

    /**
     * Rebuilds the grid whenever the difference changes, so the red difference row is added or
     * removed. Any exception from the rebuild is ignored.
     */
    private class ValueChangeListener implements PropertyChangeListener {
        public ValueChangeListener() {}

        public void propertyChange(PropertyChangeEvent evt) {
            try {
                build();
            } catch (Exception e) {
            }
        }
    }

    public void build() throws Exception {
        buildAccountList();
    }

    /**
     * Clears the form and rebuilds every row from scratch. SpringUtilities.makeCompactGrid needs
     * exactly two components per row, so each label or field added must be matched by a row count.
     * For example, with no optional rows, 3 main accounts, 1 stock-change account and no freight
     * or customs accounts, the grid has 2+3 fixed rows plus 4 account rows, which gives 9 rows and
     * 18 components.
     */
    public void buildAccountList(){
        this.removeAll();
        ZPanel panel =new ZPanel(new SpringLayout());
        // Starts at 2 to cover the Mva and Totalt rows.
        int rowCount=2;
        // Only the main account amounts are editable; the stock-change, freight and customs rows
        // are read-only.
        int kontoCount=buildAccountList(panel, bilag.getInngbilagAccounts(), true);
        // The rounding row appears only when the rounding amount is nonzero.
        if (bilag.getOresavrunding().compareTo(BigDecimal.ZERO) != 0){
            int kontoNr=regnskapUtil.getOresAvrundingsKonto();
            String navn = RecordNameUtil.getKontoNavn(kontoNr);
            panel.add(new JLabel("<html>" +kontoNr + " " + navn +":</html>"));
            JComponent oresField=CustomComponentFactory.createBigDecimalField(presentationModel.getModel("oresavrunding"));
            oresField.setFocusable(false);
            oresField.setBorder((null));
            panel.add(oresField);
            rowCount++;
        }
        // The difference row is shown only when the difference is nonzero; getFirmaKonto(8)
        // supplies the account number and name for its label.
        if (((BigDecimal) this.valueModel.getValue()).compareTo(BigDecimal.ZERO) != 0) {
            int kontoNr=regnskapUtil.getFirmaKonto(8);
            String navn = RecordNameUtil.getKontoNavn(kontoNr);
            panel.add(new JLabel("<html><font color=\"red\">" +kontoNr + " " + navn +":</font></html>"));
            JComponent vmField=CustomComponentFactory.createBigDecimalField(this.valueModel);
            vmField.setFocusable(false);
            vmField.setBorder(null);
            panel.add(vmField);
            rowCount++;
        }
        panel.add(new JLabel("<html>Mva:</html>"));
        JComponent mvaField=CustomComponentFactory.createBigDecimalField(presentationModel.getModel("mvaTotal"));
        mvaField.setFocusable(false);
        mvaField.setBorder(null);
        panel.add(mvaField);

        panel.add(new JLabel("<html><b>Totalt:</b></html>"));
        mvaField=CustomComponentFactory.createBigDecimalField(presentationModel.getModel("beloptotal"));
        mvaField.setFocusable(false);
        mvaField.setBorder(null);
        panel.add(mvaField);
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));
        rowCount++;
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));
        rowCount++;
        panel.add(new JLabel("<html><b>Beholdningsendringer:</b></html>"));
        panel.add(new JLabel(""));
        rowCount++;
        int beholdningCount=buildAccountList(panel, bilag.getbeholdingsendring(),false);
        int fraktCount=buildAccountList(panel, bilag.getFraktAccountList(),false);
        int tollCount=buildAccountList(panel, bilag.getTollAccountList(),false);
        int nRows=rowCount+kontoCount+beholdningCount+fraktCount+tollCount;
        // Lays out the grid as nRows by 2 with no initial offset, 15 px horizontal and 5 px
        // vertical padding.
        SpringUtilities.makeCompactGrid(panel, nRows, 2, 0, 0, 15, 5);
        add(panel,BorderLayout.NORTH);
        add(getButtonPanel(),BorderLayout.SOUTH);
        updateUI();
    }

    private Component getButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT,2,2));
        panel.setOpaque(false);
        JButton button=new JButton(ferdig);
        UiUtils.enterPressesWhenFocused(button);
        panel.add(updatePrice);
        panel.add(button, "AFFIRMATIVE");
        return panel;
    }

    /**
     * Removes zero-amount accounts from the list passed in, always keeping the last entry, and
     * adds a label and an amount field per remaining account. It returns the number of rows added.
     * For example, amounts [0, 5, 0] lose only the first entry and produce 2 rows. Each account
     * also gets a sumListener, so edits to its amount recompute the difference.
     */
    private int buildAccountList(ZPanel panel, List<InngbilagAccounts> accounts, boolean editable){
        int count=0;
        // Drop zero-amount accounts, except the last one
        List<InngbilagAccounts> toRemove = new ArrayList<InngbilagAccounts>();
        for (int i=0; i<accounts.size(); i++) {
                InngbilagAccounts account = accounts.get(i);
                if (account.getBelop().compareTo(BigDecimal.ZERO)==0&&(i!=accounts.size()-1)){
                    toRemove.add(account);
                }
        }
        for (int i=0; i<toRemove.size(); i++) {
                InngbilagAccounts account = toRemove.get(i);
                accounts.remove(account);
        }
        for (int i=0; i<accounts.size(); i++) {
                InngbilagAccounts account = accounts.get(i);
                PresentationModel accountModel=new PresentationModel(account);
                panel.add(new JLabel(account.getKontoid()+" "+account.getName()));
                // Each account gets its own presentation model, so the field writes straight into
                // that account's belop property.
                JFormattedTextField field=CustomComponentFactory.createBigDecimalField(accountModel.getModel("belop"), true);
                if (!editable){
                    field.setFocusable(false);
                    field.setBorder((null));
                }
                panel.add(field);
                account.addPropertyChangeListener(new sumListener());
                count++;
        }
        return count;
    }

    /**
     * Property names are matched case-insensitively, and events with a null new value are ignored.
     * List and rounding changes trigger a full rebuild. A change to belopexmva only recomputes the
     * difference, which in turn rebuilds the grid through ValueChangeListener.
     */
    class listListener implements PropertyChangeListener {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() == null) {
                    return;
                }
                try {
                    if (evt.getPropertyName().equalsIgnoreCase("oresavrunding")){
                            build();
                    }
                    if (evt.getPropertyName().equalsIgnoreCase("InngbilagAccounts")){
                            build();
                    }
                    if (evt.getPropertyName().equalsIgnoreCase("fraktAccountList")){
                            build();
                    }
                    if (evt.getPropertyName().equalsIgnoreCase("belopexmva")){
                        valueModel.setValue(InnkjopLedgerUtil.getDiff(bilag));
                    }
                } catch (Exception ex) {

                }
            }
        }

        /**
         * Attached to every displayed account; a new non-null belop recomputes the bilag's
         * difference.
         */
        class sumListener implements PropertyChangeListener {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() == null) {
                    return;
                }

                String pname = evt.getPropertyName();
                if (pname.equalsIgnoreCase("belop")) {
                    valueModel.setValue(InnkjopLedgerUtil.getDiff(bilag));
                }
            }
        }

    @Override
    public void close() {
    }

    public void Archive(){
    }

    /**
     * Queues the dagbok report filtered by login id and bilag number, then prints it to a PDF
     * named "dagbok". Single quotes in the login id are doubled before the id goes into the
     * filter. Errors are printed rather than thrown.
     */
    public static void generateDagbokReport(String brukerid, int bilagsnr) {
        try {
            reportQue q = new reportQue();
            q.addReport(reportUtil.dagbok, "where dagbok.loginid='" + String.valueOf(brukerid).replace("'", "''") + "' and bilagsnr="
                    + bilagsnr, 3);
            reportUtil.printReportToPdf(q.getReport(), "dagbok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks are made in order, and the first failure shows its message box and returns false.
     */
    public boolean validateBilag(Ingbilag bilag){
        if (bilag.getFakturanr()==null||bilag.getFakturanr().length()==0){
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil utfylling", "Du har glemt å fylle inn verdi i feltet: Fakturanr").showDialog();
            return false;
        }
        if (bilag.getBankkonto()==null||bilag.getBankkonto().length()==0){
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil utfylling", "Du har glemt å fylle inn verdi i feltet: Bankkonto").showDialog();
            return false;
        }
        BigDecimal bd=(BigDecimal) this.valueModel.getValue();
        // Rounds the difference half up to two decimals before the zero test, so 0.004 passes
        // while 0.005 becomes 0.01 and fails.
        bd=bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        if (bd.compareTo(BigDecimal.ZERO) != 0){
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil grunnlag", "Du har et beløp på feilføringer.\r\n\r\nRegistrer dette mot en gyldig konto.").showDialog();
            return false;
        }
        List<InngbilagAccounts> allAccounts=new ArrayList<InngbilagAccounts>();
        for (InngbilagAccounts object : bilag.getFraktAccountList()) {
            allAccounts.add(object);
        }
        for (InngbilagAccounts object : bilag.getInngbilagAccounts()) {
            allAccounts.add(object);
        }
        for (InngbilagAccounts object : bilag.getTollAccountList()) {
            allAccounts.add(object);
        }
        for (InngbilagAccounts object : allAccounts) {
            System.out.println(object.getBelop());
        }
        return true;
    }

    class Commit extends ProgressRunnable {
        Commit(ZProgressDialog dialog) {
            // The step count of 5 matches the five addProgress calls in run.
            super("Dagboksoppdatering", 5, new ProgressWorker[] { dialog });
        }

        public void run() {
            if (!this.isStop()) {
                int bilagsnr = 0;
                try {
                    // If building the transactions fails, the exception message becomes the
                    // completion message and nothing further runs.
                    bilagsnr = InnkjopLedgerUtil.buildDagbokTrans(bilag);
                } catch (Exception e) {
                    addCompletionMessage(e.getMessage());
                    return;
                }

                addCompletionMessage("Bilaget har fått bilagsnr:\n" + bilagsnr);

                setProgressText("Oppdaterer dagbok...");

                DagbokOppdatering dagbokOppdatering = new DagbokOppdatering(getWorkersAsArray());
                try {
                    // If the journal update fails, EmptyDagbok.doEmpty is tried for this user and
                    // bilag number, and the run stops before any price or status update.
                    dagbokOppdatering.runSilent(Workbench.getUser().getSelgerid(), false, bilagsnr,"Innkjøp til regnskap");
                } catch (Exception e) {
                    try {
                        System.out.println("Kjører ut i feil ja.. ");
                        e.printStackTrace();
                        EmptyDagbok.doEmpty(Workbench.getUser().getSelgerid(), bilagsnr, 0);
                    } catch (Exception ec) {
                    }
                    addCompletionMessage("Feil under oppdatering.\n" + e);
                    return;
                }
                addProgress();


                // The update id from the journal run is passed to UpdateInnkjopByHodeid together
                // with the bilag number.
                int oppdId = dagbokOppdatering.getOppdID();

                setProgressText("Oppdaterer varefifoprisen...");
                InnkjopTilRegnskapUtil.updateVarefifoLedger(bilag,updatePrice.isSelected());

                try {
                    // Reflection failures from the status update are printed, and the run
                    // continues with the remaining steps.
                    InnkjopTilRegnskapUtil.updateStatusOnPreReg(bilag);
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                } catch (InstantiationException ex) {
                    ex.printStackTrace();
                } catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                } catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                }
                addProgress();


                setProgressText("Oppdaterer innkjøpsprisen...");
                InnkjopTilRegnskapUtil.updateInnkjopFromLedger(bilag);
                addProgress();

                setProgressText("Oppdaterer innkjøp...");
                InnkjopUtils.UpdateInnkjopByHodeid(bilag.getHodeid(), oppdId,bilagsnr);
                addProgress();

                setProgressText("Arkiverer...");
                LedgerAccountsDetail.this.Archive();
                addProgress();

                // close runs only after every step above has finished.
                LedgerAccountsDetail.this.close();
            }
        }
    }
}
