/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.brilevel.cashregister.journal;

public class JournalLogger {

}
