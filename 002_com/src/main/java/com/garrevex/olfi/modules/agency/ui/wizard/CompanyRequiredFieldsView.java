package com.garrevex.olfi.modules.agency.ui.wizard;

public class CompanyRequiredFieldsView {

}
