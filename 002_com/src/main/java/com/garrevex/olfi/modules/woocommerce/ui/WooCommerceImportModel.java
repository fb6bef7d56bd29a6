package com.garrevex.olfi.modules.woocommerce.ui;

public class WooCommerceImportModel {

}
