/*
 * Imports unread bank statements from the MT940 client into local storage and then marks each one
 * as read remotely. For each statement it checks whether the statement is already stored locally.
 * If it is not, it resolves the local bank account, maps the statement and its transactions, and
 * saves them. A statement that fails is logged and skipped, and the first failure is rethrown once
 * every statement has been tried.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.Mt940Client;
import com.garrevex.client.mt940.Statement;
import com.garrevex.client.mt940.Transaction;
import com.garrevex.dataObjects.bankstatementObject;
import com.garrevex.dataObjects.banktransactionObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MT940Service {

    /**
     * The mark-as-read step runs only after validation succeeds. A statement whose store step
     * throws stays unread remotely and is fetched again on the next run. Statements that already
     * exist locally are still marked read.
     */
    public static void importMT940Transactions() throws Exception {

        List<Statement> newMT940Trans = getNewMT940Trans();
        Exception firstFailure = null;
        for (Statement newMT940Tran : newMT940Trans) {
            try {
                validateStatement(newMT940Tran);
                setReadStatusOnMT940Trans(newMT940Tran);
            } catch (Exception e) {
                System.err.println("Statement " + newMT940Tran.getStatementId() + ": " + e.getMessage());
                if (firstFailure == null) {
                    firstFailure = e;
                }
            }
        }
        // Rethrowing after the loop lets one bad statement not block the others, while the caller
        // still sees an error.
        if (firstFailure != null) {
            throw firstFailure;
        }
    }

    private static List<Statement> getNewMT940Trans() throws Exception {
        Mt940Client client = new Mt940Client(SyncConUtils.getConnection());
        List<Statement> unReadStatements = client.getUnReadStatements();
        System.err.println("Her er antall statements: " + unReadStatements.size());
        return unReadStatements;
    }

    /**
     * Opens a fresh connection for each statement. The boolean result is ignored by the caller.
     */
    private static boolean setReadStatusOnMT940Trans(Statement statement) throws Exception {
        Mt940Client client = new Mt940Client(SyncConUtils.getConnection());
        return client.markStatementAsRead(statement.getStatementId());
    }

    private static void validateStatement(Statement newMT940Tran) throws Exception {
        Long statementId = newMT940Tran.getStatementId();
        DBService<bankstatementObject> statementService = new DBService<bankstatementObject>(bankstatementObject.class);
        System.out.println("BankstatementID: "+statementId);
        bankstatementObject objectbyId = statementService.getObjectbyId(statementId);
        // A null dbkey on the looked-up object is taken to mean the statement is not stored yet.
        // Otherwise it is skipped as a duplicate.
        if (objectbyId.getDbkey() == null) {
            storeStatement(newMT940Tran);
        } else {
            System.err.println("Eksisterer allerede..");
        }
        
    }

    private static void storeStatement(Statement newMT940Tran) throws Exception {
        new bankstatementObject();
        String bankaccountnbr = newMT940Tran.getAccountNumber();
        
        System.out.println(bankaccountnbr+" "+newMT940Tran.getClosingBalance()+" "+newMT940Tran.getOpeningDate()+" "+newMT940Tran.getFileName());
        
        int bankkontoIdFromBankkonto = BankkontoUtil.getBankkontoIdFromBankkonto(bankaccountnbr);
        // A result of 0 counts as no matching local account. The exception leaves the statement
        // unread remotely.
        if (bankkontoIdFromBankkonto==0){
            throw new Exception("Finner ikke bankkonto i Garrevex");
        }
        
        bankstatementObject bankstatement = new bankstatementObject();
        bankstatement.setBankaccountid(bankkontoIdFromBankkonto);
        bankstatement.setBankaccountnbr(bankaccountnbr);
        // intValue keeps only the low 32 bits, so statement ids must fit in an int to be stored
        // unchanged.
        bankstatement.setBankstatementid(newMT940Tran.getStatementId().intValue());
        // The amount passes through a double, so the BigDecimal carries that double's exact binary
        // value. For example, 0.1 is stored as 0.1000000000000000055511151231257827….
        bankstatement.setClosingbalance(new BigDecimal(newMT940Tran.getClosingBalance().doubleValue()));
        bankstatement.setClosingdate( newMT940Tran.getClosingDate().toGregorianCalendar().getTime());
        bankstatement.setOpeningbalance(new BigDecimal(newMT940Tran.getOpeningBalance().doubleValue()));
        bankstatement.setOpeningdate( newMT940Tran.getOpeningDate().toGregorianCalendar().getTime());
        
        // All transactions are mapped before anything is saved. A mapping error, such as a missing
        // date, therefore stops the method before any database write.
        List<banktransactionObject> transer = new ArrayList<banktransactionObject>();
        List<Transaction> transactions = newMT940Tran.getTransactions();
        for (Transaction transaction : transactions) {

            banktransactionObject banktransaction = new banktransactionObject();
            banktransaction.setAccountownerreference(transaction.getAccountOwenerReference());
            banktransaction.setAmount(new BigDecimal(transaction.getAmount().doubleValue()));
            banktransaction.setBankaccountnbr(bankstatement.getBankaccountnbr());
            banktransaction.setBankaccountnumberid(bankstatement.getBankaccountid());
            banktransaction.setBankstatementid(bankstatement.getBankstatementid());
            // Transaction ids are also narrowed to int, just like the statement id.
            banktransaction.setBanktransactionid(transaction.getTransactionId().intValue());
            banktransaction.setDate(transaction.getTransactionDate().toGregorianCalendar().getTime());
            banktransaction.setDescription(transaction.getDescription());
            banktransaction.setOriginatingbankreference(transaction.getOriginatingBanksReference());
            banktransaction.setTransactiontype(transaction.getTransactionType());
            transer.add(banktransaction);
        }

        DBService statementDb = new DBService<bankstatementObject>(bankstatementObject.class);
        DBService transactionDb = new DBService<banktransactionObject>(banktransactionObject.class);
        // The statement is saved first, then each transaction is saved in list order. Each
        // transaction carries the statement id and account fields copied from the statement.
        statementDb.lagre(bankstatement);
        for (banktransactionObject banktransaction : transer) {
            transactionDb.lagre(banktransaction);
        }

    }

}
