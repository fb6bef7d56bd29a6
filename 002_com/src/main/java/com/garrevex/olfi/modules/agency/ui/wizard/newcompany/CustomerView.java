package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

public class CustomerView {

}
