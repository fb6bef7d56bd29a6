package com.garrevex.vinmonopolet.model;

/**
 * The monthly sales that the sales endpoint returns.
 */
public class MonthlySale {


}
