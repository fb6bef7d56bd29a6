package com.selrivo.connect.routines.priceupdate;

public class PriceUpdateView {

}
