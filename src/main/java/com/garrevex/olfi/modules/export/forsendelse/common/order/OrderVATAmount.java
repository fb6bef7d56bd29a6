package com.garrevex.olfi.modules.export.forsendelse.common.order;

/**
 * The VAT basis and amount of an order for one VAT rate.
 */
public class OrderVATAmount {

}
