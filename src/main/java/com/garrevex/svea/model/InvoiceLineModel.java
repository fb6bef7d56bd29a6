package com.garrevex.svea.model;

/**
 * A transaction of a case.
 */
public class InvoiceLineModel {

}
