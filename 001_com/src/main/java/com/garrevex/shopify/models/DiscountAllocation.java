package com.garrevex.shopify.models;

public class DiscountAllocation {

}
