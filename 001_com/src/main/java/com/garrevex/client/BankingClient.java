package com.garrevex.client;

import com.garrevex.client.camt54.CreditTransaction;

import java.util.ArrayList;
import java.util.List;

public class BankingClient {
    private List<CreditTransaction> unreadCreditTransactionsOnCompany;

    public BankingClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<CreditTransaction> getUnreadCreditTransactionsOnCompany() {
        if (unreadCreditTransactionsOnCompany == null) {
            unreadCreditTransactionsOnCompany = new ArrayList<CreditTransaction>();
        }
        return unreadCreditTransactionsOnCompany;
    }

    public Boolean markTransactionAsRead(Integer arg0) {
        // TODO-PC
        return null;
    }

}
