/*
 * Builds and changes bank reconciliations between a bank account's transactions and the postings
 * on its linked ledger account. getReconciliationModel loads one period into a
 * ReconciliationModel: opening and closing bank statements, opening and closing ledger balances,
 * and both lists of transactions. autoRecon and Reconciliate mark matching groups as reconciled by
 * giving them a shared random reconciliation id. When sums differ by no more than the configured
 * limit, fixDiff creates a rounding voucher so the group balances.
 * createMatchingLedgerTransFromBank books a voucher from one bank line, and
 * unmatchRecordsByReconId clears a reconciliation id from both sides.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.cms.gui.NewEBilag;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankstatementObject;
import com.garrevex.dataObjects.banktransactionObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.PeriodeField;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.YearField;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ReconciliationUtils {

    /**
     * Laster alle transaksjonene og posteringene for den kontoen og perioden i
     * reconciliationModel
     *
     * @param start
     * @param end
     * @param bankaccount bankaccountid
     * @return
     */
    public static ReconciliationModel getReconciliationModel(LocalDate start, LocalDate end, int bankaccount) {
        // The order matters: the bank account must be loaded before the ledger account, because
        // its kontoid names the ledger account. The ledger account must be loaded before the
        // balances and postings, which all query on its kontoid. From and to are set first because
        // every later query reads them from the model.
        ReconciliationModel reconciliationModel = new ReconciliationModel();
        reconciliationModel.setFrom(start);
        reconciliationModel.setToo(end);
        reconciliationModel.setReconciliationDetails(getReconciliationDetails(start, end, bankaccount));

        reconciliationModel.setBankkonto(getBankAccount(bankaccount));
        reconciliationModel.setRegnskapskonto(getLedgerAccount(reconciliationModel.getBankkonto().getKontoid()));
        setIbUbForLedgerAccount(reconciliationModel);
        getLedgerTransactions(reconciliationModel);
        getBankTransactions(reconciliationModel);

        return reconciliationModel;
    }

    private static ReconciliationDetails getReconciliationDetails(LocalDate start, LocalDate end, int bankaccount) {
        ReconciliationDetails details = new ReconciliationDetails();

        // The opening statement is searched forward from start and the closing statement backward
        // from end; either may come back null if no statement is found in that month.
        details.setBankstatementObjectIB(getBankStatementForBank(start, bankaccount, true));
        details.setBankstatementObjectUB(getBankStatementForBank(end, bankaccount, false));

        return details;
    }

    private static void setIbUbForLedgerAccount(ReconciliationModel reconciliationModel) {
        reconciliationModel.getReconciliationDetails().setLedgerAmountIB(getIbForLedgerAccount(reconciliationModel.getFrom(), reconciliationModel.getRegnskapskonto().getKontoid()));
        reconciliationModel.getReconciliationDetails().setLedgerAmountUB(getUbForLedgerAccount(reconciliationModel.getToo(), reconciliationModel.getRegnskapskonto().getKontoid()));

    }

    /**
     * Tries up to seven days from the given date, stepping forward for an opening balance and
     * backward for a closing one, and returns the first statement found. For example, a closing
     * search from the 31st with statements only on the 29th checks the 31st, 30th and 29th. Once a
     * step leaves the original month, the later passes skip the lookup, so null is returned.
     */
    private static bankstatementObject getBankStatementForBank(LocalDate date, int bankaccount, boolean ib) {
        /*
            Prøv å finne bankutskriften for angitt dato (før eller etter ved ib/ub)
         */
        bankstatementObject bankStatement = null;
        LocalDate orgDate = date;
        for (int i = 0; i < 7; i++) {
            if (orgDate.getYear() == date.getYear() && orgDate.getMonthValue() == date.getMonthValue()) {
                bankStatement = getBankStatement(date, bankaccount, ib);
                if (bankStatement != null) {
                    return bankStatement;
                } else {
                    if (!ib) {
                        date = date.minusDays(1);
                    } else {
                        date = date.plusDays(1);
                    }
                }
            }
        }
        return null;
    }

    private static bankstatementObject getBankStatement(LocalDate date, int bankaccount, boolean ib) {

        DBService<bankstatementObject> s = new DBService<>(bankstatementObject.class);
        // Only statements whose closing date is exactly this day and whose closing balance is
        // non-zero count. If several match, the first row returned is used.
        s.addPersistentWhere("closingdate", "'" + getFormattedDate(date) + "'");
        s.addPersistentWhere("bankaccountid", bankaccount + "");
        s.addPersistentWhere("closingbalance<> 0");
        List<bankstatementObject> result = s.getResult();
        if (!result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    private static bankkontoObject getBankAccount(int bankaccountId) {
        DBService<bankkontoObject> s = new DBService<>(bankkontoObject.class);
        return s.getObjectbyId(bankaccountId);
    }

    private static kontoObject getLedgerAccount(int konto) {
        DBService<kontoObject> s = new DBService<>(kontoObject.class);
        return s.getObjectbyId(konto);
    }

    /**
     * The opening balance is the sum of every posting on the account dated strictly before the
     * period start. A null sum from an empty result is read as zero through
     * getPropertyBigDecimalNotNull.
     */
    private static BigDecimal getIbForLedgerAccount(LocalDate date, int ledgerAccount) {
        jData d = new jData();
        try {
            //Hvorfor < ?
            d.query("select sum(belop) as belop from kontoposter where kontoposter.KONTOID=" + ledgerAccount + " and kontoposter.FORINGSDATO < '" + getFormattedDate(date) + "'");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("belop");
            }
            return BigDecimal.ZERO;
        } finally {
            d.close();
        }
    }

    private static BigDecimal getUbForLedgerAccount(LocalDate date, int ledgerAccount) {
        jData d = new jData();
        try {
            // Moving the date one day ahead and using a strict less-than takes in all postings up
            // to and including the period end date.
            date = date.plusDays(1);
            String q = "select sum(belop) as belop from kontoposter where kontoposter.KONTOID=" + ledgerAccount + " and kontoposter.FORINGSDATO < '" + getFormattedDate(date) + "'";
            System.err.println(q);
            d.query(q);
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("belop");
            }
            return BigDecimal.ZERO;
        } finally {
            d.close();
        }
    }

    /**
     * Returns only bank accounts that have a non-zero ledger account id, which
     * getReconciliationModel needs to find the ledger account.
     */
    public static List<bankkontoObject> getBankAccounts() {
        DBService<bankkontoObject> s = new DBService<>(bankkontoObject.class);
        s.addPersistentWhere("kontoid !=0");
        return s.getResult();
    }

    /**
     * BETWEEN includes both period ends, so postings on the start and end dates are loaded. The
     * list is stored in the model, and the returned value is not used by getReconciliationModel.
     */
    private static List<kontoposterObject> getLedgerTransactions(ReconciliationModel model) {
        DBService<kontoposterObject> s = new DBService<>(kontoposterObject.class);
        s.addPersistentWhere("kontoid", model.getRegnskapskonto().getKontoid() + "");
        s.addPersistentWhere("foringsdato between '" + getFormattedDate(model.getFrom()) + "' and '" + getFormattedDate(model.getToo()) + "'");
        List<kontoposterObject> all = s.getResult();
        model.getReconciliationTransactions().setRegnskapsposter(all);
        return all;
    }

    private static List<banktransactionObject> getBankTransactions(ReconciliationModel model) {
        DBService<banktransactionObject> s = new DBService<>(banktransactionObject.class);
        // Bank transactions are selected by the bank account's own id, not by the ledger account
        // id used for postings.
        s.addPersistentWhere("bankaccountnumberid", model.getBankkonto().getBankkontoid() + "");
        s.addPersistentWhere("date between '" + getFormattedDate(model.getFrom()) + "' and '" + getFormattedDate(model.getToo()) + "'");
        List<banktransactionObject> all = s.getResult();
        System.out.println(s.getWhere());
        model.getReconciliationTransactions().setBankposter(all);
        return all;
    }

    /**
     * Both bounds are inclusive: 100.03 against 100.00 with margin 0.03 gives a difference of
     * 0.03, so the result is true.
     */
    public static boolean isEqualWithinMargin(BigDecimal num1, BigDecimal num2, BigDecimal margin) {
        // Subtract the two numbers and get the absolute value
        BigDecimal difference = num1.subtract(num2).abs();

        // Check if the difference is less than or equal to the margin
        return difference.compareTo(margin) <= 0;
    }

    /**
     * Greedy matching: for each unreconciled bank transaction, taken in order of amount and then
     * date, every still-unmatched ledger posting within daysDiff days and amountDiff in amount
     * joins its group. A posting taken by one bank transaction is removed and cannot join a later
     * group. Each group is then passed to Reconciliate. Its boolean result is ignored, so a group
     * whose sums differ beyond the limit stays unreconciled.
     */
    public static void autoRecon(ReconciliationModel reconciliationModel, int year, int periode, int daysDiff, BigDecimal amountDiff) {
        // Make sure that the lists are sorted and do not contain reconciled items
        List<banktransactionObject> bankposter = reconciliationModel.getReconciliationTransactions().getBankposter().stream()
                .filter(item -> !item.getReconciled())
                .sorted(Comparator.comparing(banktransactionObject::getAmount) // Primary sort by amount
                        .thenComparing(banktransactionObject::getDate)) // Secondary sort by date
                .collect(Collectors.toList());

        List<kontoposterObject> regnskapsposter = reconciliationModel.getReconciliationTransactions().getRegnskapsposter().stream()
                .filter(item -> !item.getReconciled())
                .sorted(Comparator.comparing(kontoposterObject::getBelop) // Primary sort by amount
                        .thenComparing(kontoposterObject::getForingsdato)) // Secondary sort by date
                .collect(Collectors.toList());

        // List to hold the matches
        List<ReconSelected> reconSelectedList = new ArrayList<>();

        // Use an iterator to allow for safe removal from lists
        Iterator<banktransactionObject> bankIterator = bankposter.iterator();

        while (bankIterator.hasNext()) {
            banktransactionObject bankTransaction = bankIterator.next();
            // java.sql.Date is used to turn the stored date's milliseconds into a LocalDate, so
            // day-level comparisons ignore time of day.
            LocalDate bankDate = new java.sql.Date(bankTransaction.getDate().getTime()).toLocalDate();
            BigDecimal bankAmount = bankTransaction.getAmount();
            List<kontoposterObject> matchingRegnskapsposter = new ArrayList<>();

            Iterator<kontoposterObject> regnskapIterator = regnskapsposter.iterator();
            while (regnskapIterator.hasNext()) {
                kontoposterObject regnskapspost = regnskapIterator.next();
                LocalDate regnskapDate = new java.sql.Date(regnskapspost.getForingsdato().getTime()).toLocalDate();
                BigDecimal regnskapAmount = regnskapspost.getBelop();

                // Check if the dates and amounts are within the specified range
                boolean isDateMatch = !bankDate.isBefore(regnskapDate.minusDays(daysDiff)) && !bankDate.isAfter(regnskapDate.plusDays(daysDiff));
                // Worked example: a bank line of 100.00 on the 10th, daysDiff 3 and amountDiff
                // 0.50. A posting of 99.80 on the 8th matches, because the amount window is 99.30
                // to 100.30 and the date window is the 5th to the 11th.
                BigDecimal lowerBound = regnskapAmount.subtract(amountDiff);
                BigDecimal upperBound = regnskapAmount.add(amountDiff);
                boolean isAmountMatch = bankAmount.compareTo(lowerBound) >= 0 && bankAmount.compareTo(upperBound) <= 0;

                if (isDateMatch && isAmountMatch) {
                    matchingRegnskapsposter.add(regnskapspost);
                    regnskapIterator.remove(); // Remove the matched regnskapspost from the list
                }
            }

            // A bank transaction with no matching posting stays in the list but forms no group.
            if (!matchingRegnskapsposter.isEmpty()) {
                // Found a match, now we add it to the matches list
                ReconSelected reconSelected = new ReconSelected();
                reconSelected.getBankposter().add(bankTransaction);
                reconSelected.getRegnskapsposter().addAll(matchingRegnskapsposter);
                reconSelectedList.add(reconSelected);

                // Remove the found bank transaction from the list of unreconciled bank transactions
                bankIterator.remove();
            }
        }

        // Now `reconSelectedList` contains all the matches, you can process them as needed
        for (ReconSelected reconSelected : reconSelectedList) {
            // Perform reconciliation or any other necessary actions
            try {
                // An SQLException is logged and the loop goes on with the next group, so earlier
                // groups stay saved.
                Reconciliate(reconSelected, year, periode);
            } catch (SQLException ex) {
                Logger.getLogger(ReconciliationUtils.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Debugging output (if necessary)
            System.out.println("Match found for bank transaction: " + reconSelected.getBankposter());
            for (kontoposterObject regnskapspost : reconSelected.getRegnskapsposter()) {
                System.out.println("Matching regnskapspost: " + regnskapspost);
            }
        }
    }

    /**
     * Prøver å avstemme de markerte transaksjonene
     *
     * @param r
     * @return
     */
    public static boolean Reconciliate(ReconSelected r, int year, int periode) throws SQLException {
        // Sums both sides of the selection. Equal sums mark every item with one new UUID and save
        // it. A difference within the configured limit first needs fixDiff to produce a rounding
        // posting. Any larger difference returns false and saves nothing.
        DBService<kontoposterObject> rs = new DBService<>(kontoposterObject.class);
        DBService<banktransactionObject> bs = new DBService<>(banktransactionObject.class);

        BigDecimal belop_regnskap = BigDecimal.ZERO;
        BigDecimal belopBank = BigDecimal.ZERO;
      
        BigDecimal margin = ReconciliationOptionPanel.getDiffLimit();

        List<banktransactionObject> bankposter = r.getBankposter();
        for (banktransactionObject object : bankposter) {
            belopBank = belopBank.add(object.getAmount());
        }
        List<kontoposterObject> regnskapsposter = r.getRegnskapsposter();
        for (kontoposterObject object : regnskapsposter) {
            belop_regnskap = belop_regnskap.add(object.getBelop());
        }
       
        // The first ledger posting's account is taken as the bank ledger account. With no ledger
        // postings it is 0, which makes fixDiff return an empty list, so the within-margin branch
        // returns false.
        int bankLedgerAccount = regnskapsposter.isEmpty() ? 0 : regnskapsposter.get(0).getKontoid();

        // compareTo ignores scale, so 100.0 and 100.00 count as equal here.
        if (belop_regnskap.compareTo(belopBank) == 0) {
            //Utilnærmelse er ikke tillatt
            String toString = UUID.randomUUID().toString();

            for (kontoposterObject object : regnskapsposter) {
                object.setReconciled(true);
                object.setReconciliation_id(toString);
                rs.lagre(object);
            }
            for (banktransactionObject object : bankposter) {
                object.setReconciled(true);
                object.setReconciliation_id(toString);
                bs.lagre(object);
            }
            return true;
        } else if (isEqualWithinMargin(belop_regnskap, belopBank, margin)) {
            // fixDiff returns an empty list when the user cancels or the voucher fails. In that
            // case nothing is marked and false is returned.
            List<kontoposterObject> fixDiff = fixDiff(belop_regnskap, belopBank, margin, year, periode, bankLedgerAccount);
            if (!fixDiff.isEmpty()) {
                String toString = UUID.randomUUID().toString();

                for (kontoposterObject object : regnskapsposter) {
                    object.setReconciled(true);
                    object.setReconciliation_id(toString);
                    rs.lagre(object);
                }
                for (banktransactionObject object : bankposter) {
                    object.setReconciled(true);
                    object.setReconciliation_id(toString);
                    bs.lagre(object);
                }
                // The generated posting on the bank ledger account joins the same reconciliation
                // id, so the group balances once it is included.
                for (kontoposterObject object : fixDiff) {
                    // Only postings on the bank ledger account join the group. The matching
                    // posting on the rounding account stays unreconciled.
                    if (object.getKontoid() != bankLedgerAccount) {
                        continue;
                    }
                    object.setReconciled(true);
                    object.setReconciliation_id(toString);
                    rs.lagre(object);
                }
                return true;
            }else{
                return false;
            }

        } else {
            //Utilnærmelse er ikke tillatt
            return false;
        }
    }

    /**
     * ISO yyyy-MM-dd, the form used inside the quoted date literals of every query in this class.
     */
    public static String getFormattedDate(LocalDate date) {
        // Define the desired date format pattern
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        // Format the LocalDate object to the formatted String
        return date.format(formatter);
    }

    /**
     * Asks the user for a year and period, then books a voucher of type 99 for the rounding
     * difference between the ledger sum and the bank sum. It returns the postings produced from
     * that voucher. No dialog is shown, and an empty list is returned, unless the bank ledger
     * account is positive and the difference is above zero and within the margin.
     */
    private static List<kontoposterObject> fixDiff(BigDecimal belop_regnskap, BigDecimal belopBank, BigDecimal margin, int year, int periode, int bankLedgerAccount) {
        BigDecimal signedDiff = belop_regnskap.subtract(belopBank);
        BigDecimal diff = signedDiff.abs();
        
        List<kontoposterObject> result = new ArrayList<>();

        if (bankLedgerAccount > 0 && diff.compareTo(BigDecimal.ZERO) > 0 && diff.compareTo(margin) <= 0) {

            IntegerStandardDialog standardDialog = new IntegerStandardDialog("Øresdiff", "Det er en differanse på de markerte postene",
                    GarrevexIcons.getIcon("images/32/calendar.png"));

            ZPanel root = new ZPanel();
            root.add(new MultilineLabel("For å opprette en automatisk øresdiff-føring på kr " + diff + ", velg år og periode for føringen og trykk 'OK'."), BorderLayout.NORTH);
            JPanel periodPanel = new JPanel(new GridLayout(2, 2, 5, 5));
            PeriodeField periodeField = new PeriodeField("reconciliationDiffPeriode");
            YearField yearField = new YearField("reconciliationDiffYear");

            periodeField.setText(Integer.toString(periode));
            yearField.setText(Integer.toString(year));

            periodPanel.add(new JLabel("Periode"));
            periodPanel.add(periodeField);
            periodPanel.add(new JLabel("År"));
            periodPanel.add(yearField);

            root.add(periodPanel, BorderLayout.CENTER);

            root.setBorder(new EmptyBorder(5, 5, 5, 5));
            standardDialog.setView(root);
            standardDialog.addDefaultAbortButton();
            standardDialog.addAffirmativeButton(new AbstractOkAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Exit value 200 is the only signal that OK was pressed; closing or aborting
                    // the dialog leaves any other value, and no voucher is made.
                    standardDialog.setExitValue(200);
                    standardDialog.dispose();
                }
            });
            standardDialog.setMinimumSize(new Dimension(460, 180));
           
            standardDialog.pack();
            standardDialog.showDialogInCenter();
            if ((int) standardDialog.getExitValue() == 200) {
                //Selected period and year
                DBService<dagbokObject> s = new DBService<>(dagbokObject.class);

                s.ny();
                dagbokObject dd = s.getModel();

                try {
                    int selectedPeriode = periodeField.getIntValue();
                    int selectedYear = yearField.getIntValue();
                    // The period is used as the month, and the voucher is dated the first day of
                    // it. A period outside 1 to 12 makes LocalDate.of throw; the outer catch then
                    // returns the list still empty.
                    LocalDate postingDate = LocalDate.of(selectedYear, selectedPeriode, 1);

                    int artOresdiff = 99;
                    dd.setArt(artOresdiff);
                    dd.setPeriode(selectedPeriode);
                    dd.setAar(selectedYear);
                    dd.setBilagsdato(java.sql.Date.valueOf(postingDate));
                    dd.setForfallsdato(java.sql.Date.valueOf(postingDate));
                    dd.setBilagsnr(regnskapUtil.getBilagsNr(artOresdiff, selectedYear));

                    dd.setLoginid(Workbench.getUser().getSelgerid());

                    dd.setDebettype(regnskapUtil.KONTO);
                    dd.setKredittype(regnskapUtil.KONTO);

                    dd.setKreditreskontronr(0);
                    dd.setDebetreskontronr(0);


                    // When the ledger sum exceeds the bank sum, the bank ledger account is
                    // credited. For example, ledger 100.03 against bank 100.00 gives a signed diff
                    // of 0.03: debit the rounding account and credit the bank account with 0.03.
                    // The reverse case swaps the two accounts.
                    if (signedDiff.compareTo(BigDecimal.ZERO) > 0){
                        dd.setDebetkontonr(regnskapUtil.getOresDiffKonto());
                        dd.setKreditkontonr(bankLedgerAccount);
                    } else {
                        dd.setDebetkontonr(bankLedgerAccount);
                        dd.setKreditkontonr(regnskapUtil.getOresDiffKonto());
                    }
                    dd.setDebet(dd.getDebetkontonr());
                    dd.setKredit(dd.getKreditkontonr());

                    dd.setTekst("Øresdiff bankavstemming");
                    dd.setBelop(diff);

                    dd.setDebetmvakode(regnskapUtil.getMomsKode(dd.getDebetkontonr()));
                    dd.setKreditmvakode(regnskapUtil.getMomsKode(dd.getKreditkontonr()));
                    s.lagre(dd);

                    // The voucher is saved first so that its number can be handed to the posting
                    // run in the progress task. That task fills result with the generated
                    // postings.
                    final int bilagsnr = dd.getBilagsnr();
                    ZProgressDialog createProgressBar = MessageBox.createProgressBar("Genererer postering");
                    createProgressBar.addTask(new Runnable() {
                        @Override
                        public void run() {
                            DagbokOppdatering d = new DagbokOppdatering();
                            try {
                                d.runSilent(Workbench.getUser().getSelgerid(), false, bilagsnr, "Øresavrunding");
                                // Holds every posting generated from the voucher, on both
                                // accounts; the caller reconciles only the bank account posting.
                                result.addAll(d.getKontoReskontroPoster());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    createProgressBar.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            } else {

                return result;
            }
        }
        return result;
    }

    /**
     * Books a voucher of type 99 that mirrors one bank transaction against the chosen ledger
     * account, dated and periodised by the transaction date. mellomKonto opens the voucher in an
     * entry dialog after saving. autoInsertLedger generates the postings and reconciles the bank
     * line with the posting on the bank ledger account through the parent view.
     */
    public static List<kontoposterObject> createMatchingLedgerTransFromBank(ReconciliationPlus parent, int bankLedgerAccount, String ledgerAccount, banktransactionObject bankTransaction, String text, boolean autoInsertLedger, boolean mellomKonto) {
        List<kontoposterObject> result = new ArrayList<>();
        DBService<dagbokObject> s = new DBService<>(dagbokObject.class);
        s.ny();
        dagbokObject dd = s.getModel();

        try {
            BigDecimal amount = bankTransaction.getAmount();
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            // java.util.Date.getMonth is zero-based, so one is added to get the period 1 to 12.
            int year = Integer.parseInt(df.format(bankTransaction.getDate()));
            int periode = bankTransaction.getDate().getMonth() + 1;

            int artOresdiff = 99;
            dd.setArt(artOresdiff);
            dd.setPeriode(periode);
            dd.setBilagsdato(bankTransaction.getDate());
            dd.setForfallsdato(bankTransaction.getDate());
            dd.setAar(year);
            dd.setBilagsnr(regnskapUtil.getBilagsNr(artOresdiff, year));

            // A non-numeric ledger account makes parseInt throw here, before anything is saved.
            // The catch below then leaves result empty.
            int kontoIdRegnskap = Integer.parseInt(ledgerAccount);
            dd.setLoginid(Workbench.getUser().getSelgerid());

            dd.setDebettype(regnskapUtil.KONTO);
            dd.setKredittype(regnskapUtil.KONTO);

            dd.setKreditreskontronr(0);
            dd.setDebetreskontronr(0);

            // A positive bank amount debits the bank ledger account and credits the chosen
            // account; zero or negative reverses this. The voucher always carries the absolute
            // amount, so a bank line of -250.00 books 250.00 with debit on the chosen account.
            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                dd.setDebetkontonr(bankLedgerAccount);
                dd.setKreditkontonr(kontoIdRegnskap);
            } else {
                dd.setDebetkontonr(kontoIdRegnskap);
                dd.setKreditkontonr(bankLedgerAccount);
            }

            dd.setTekst(text);
            dd.setBelop(amount.abs());
            dd.setDebetmvakode(regnskapUtil.getMomsKode(dd.getDebetkontonr()));
            dd.setKreditmvakode(regnskapUtil.getMomsKode(dd.getKreditkontonr()));
            s.lagre(dd);

            if(mellomKonto){
                new NewEBilag(new Object[]{dd}).showDialogInCenter();
            }
            
            final int bilagsnr = dd.getBilagsnr();
            if(autoInsertLedger){
                ZProgressDialog createProgressBar = MessageBox.createProgressBar("Genererer postering ->"+text);
                createProgressBar.addTask(new Runnable() {
                    @Override
                    public void run() {
                        DagbokOppdatering d = new DagbokOppdatering();
                        try {
                            d.runSilent(Workbench.getUser().getSelgerid(), false, bilagsnr, text);
                            result.addAll(d.getKontoReskontroPoster());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                createProgressBar.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Only the generated posting on the bank ledger account is paired with the bank
        // transaction. The parent is then updated in a fixed order: the selection is set,
        // submitted as a reconciliation, the bank row is removed from the grid and the selection
        // view is refreshed.
        if(autoInsertLedger){
            //Gjort automatisk avstemning av de markerte i UI
            Set<banktransactionObject> bankList = new HashSet<>();
            bankList.add(bankTransaction);

            Set<kontoposterObject> ledgerList = new HashSet<>();
            for(kontoposterObject ko : result){
                if(ko.getKontoid() == bankLedgerAccount){
                    //Summerte vi kontoid er identisk med bankaccountet er dette bankposteringen
                    ledgerList.add(ko);
                }
            }


            parent.updateSelected(parent.reconciliationModel, bankList, ledgerList);

            parent.submitRecon(parent.reconciliationModel);

            parent.bankGrid.getRowManager().removeRow(bankTransaction);

            parent.updateReconSelected(parent.reconciliationModel);
        }
        return result;
    }

    /**
     * Loads every ledger posting that carries the given reconciliation id.
     */
    public static List<kontoposterObject> getLedgerTransactions(String reconciliation_id) {
        DBService<kontoposterObject> s = new DBService<>(kontoposterObject.class);
        s.addPersistentWhere("reconciliation_id", reconciliation_id);
        return s.getResult();
    }
    /**
     * Loads every bank transaction that carries the given reconciliation id.
     */
    public static List<banktransactionObject> getBankTransactions(String reconciliation_id) {
        DBService<banktransactionObject> s = new DBService<>(banktransactionObject.class);
        s.addPersistentWhere("reconciliation_id", reconciliation_id);
        return s.getResult();
    }
    
    /**
     * Builds, but does not show, a dialog listing both sides of one reconciliation: ledger
     * postings on the left and bank transactions on the right. Pressing the affirmative button
     * clears the reconciled flag and the id on every listed row, saves each one, and sets the exit
     * value to "OK" so the caller can tell an undo from a plain close.
     */
    static StandardDialog unmatchRecordsByReconId(String reconciliation_id, final GarrevexTable<banktransactionObject> bankTableRecon, final GarrevexTable<kontoposterObject> ledgerTableRecon) {
        StandardDialog standardDialog = new StandardDialog("Opphev avstemming", reconciliation_id, GarrevexIcons.getIcon("images/32/user1.png"), true);
        
        final List<kontoposterObject> ledgerTransactions = getLedgerTransactions(reconciliation_id);
        final List<banktransactionObject> bankTransactions = getBankTransactions(reconciliation_id);
        
        SplitPane splitter = new SplitPane();
        
        GarrevexTablePersistableRecipe bankRecipe = new GarrevexTablePersistableRecipe("reconplusBankUnmatch");
        bankRecipe.getVisibleColumnsInOrder().add("date");
        bankRecipe.getVisibleColumnsInOrder().add("transactiontype");
        bankRecipe.getVisibleColumnsInOrder().add("description");
        bankRecipe.getVisibleColumnsInOrder().add("amount");
        bankRecipe.setSortingColumn("amount");
        
        GarrevexTablePersistableRecipe ledgerRecipe = new GarrevexTablePersistableRecipe("reconplusUnmatch");
        ledgerRecipe.getVisibleColumnsInOrder().add("foringsdato");
        ledgerRecipe.getVisibleColumnsInOrder().add("bilagsnr");
        ledgerRecipe.getVisibleColumnsInOrder().add("tekst");
        ledgerRecipe.getVisibleColumnsInOrder().add("belop");
        ledgerRecipe.setSortingColumn("belop");

        
        splitter.setPreferredSize(new Dimension(800, 500));

        splitter.setInitalDividerLocationPercentages(new int[]{50});

        // The two tables are added in this order, so the ledger postings sit in the first pane and
        // the bank lines in the second.
        splitter.add(GarrevexTableFactory.createTable(ledgerRecipe, ledgerTransactions, new kontoposterObject()).getView());
        splitter.add(GarrevexTableFactory.createTable(bankRecipe, bankTransactions, new banktransactionObject()).getView());

        standardDialog.setView(splitter);
        
        standardDialog.addDefaultAbortButton("Lukk");
        standardDialog.addAffirmativeButton(new AbstractAction("Opphev", GarrevexIcons.getIcon("images/16/transform.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Oppheve avstemning := set reconciledid = null/tomme felter
                for(kontoposterObject ledgerTransaction: ledgerTransactions){
                    System.err.println("update ledgerTrans : " +ledgerTransaction.getReconciliation_id() + " beløp: "+ledgerTransaction.getBelop());
                    // Each row is saved one by one, so a failure part way leaves earlier rows
                    // already unreconciled.
                    ledgerTransaction.setReconciled(false);
                    ledgerTransaction.setReconciliation_id(null);
                    EntityService.save(ledgerTransaction);
                }
                for(banktransactionObject bankTransaction: bankTransactions){
                    System.err.println("update bankTrans : " +bankTransaction.getReconciliation_id()+ " beløp: "+bankTransaction.getAmount());
                    bankTransaction.setReconciled(false);
                    bankTransaction.setReconciliation_id(null);
                    EntityService.save(bankTransaction);
                }
                
                standardDialog.setExitValue("OK");
                standardDialog.dispose();
            }
        });// AbstractAction 

        return standardDialog;

    }
}
