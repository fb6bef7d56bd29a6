package com.garrevex.shopify.models;

public class LineItem {

}
