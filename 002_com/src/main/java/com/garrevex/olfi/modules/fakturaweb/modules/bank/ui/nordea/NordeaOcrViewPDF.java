package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nordea;

public class NordeaOcrViewPDF {

}
