package com.garrevex.shopify.utils;

public class OrdersResponseList {

}
