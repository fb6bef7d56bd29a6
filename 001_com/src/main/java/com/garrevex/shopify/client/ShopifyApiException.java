package com.garrevex.shopify.client;

public class ShopifyApiException extends Exception {

}
