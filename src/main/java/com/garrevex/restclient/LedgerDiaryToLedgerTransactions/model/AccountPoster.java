/*
 * Declares no fields, so Gson keeps nothing of the JSON read into it.
 */
package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model;

public class AccountPoster {

}
