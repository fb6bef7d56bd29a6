package com.garrevex.vinmonopolet.order;

public class DiscountChargesAndTaxType {

}
