/*
 * Declares no fields or methods; an instance carries no data of its own.
 */
package com.garrevex.restclient.LedgerDiaryToLedgerTransactions.model;

public class LedgerDiary {

}
