package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.invoker.auth;

public class Authentication {

}
