package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

public class NetsOcrView {

}
