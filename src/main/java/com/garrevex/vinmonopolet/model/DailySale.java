package com.garrevex.vinmonopolet.model;

/**
 * The daily sales of a product that the sales endpoint returns.
 */
public class DailySale {


}
