/*
 * Declares an empty class; it carries no fields and no methods.
 */
package com.garrevex.accountingserver;

public class Account {

}
