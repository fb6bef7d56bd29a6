package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker;

public class ApiException extends Exception {

}
