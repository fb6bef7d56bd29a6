/*
 * Declares an empty public class with no fields or methods.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

public class NotPayedTransactions
{
}
