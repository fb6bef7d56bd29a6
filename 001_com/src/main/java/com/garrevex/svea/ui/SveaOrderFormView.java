package com.garrevex.svea.ui;

public class SveaOrderFormView {

}
