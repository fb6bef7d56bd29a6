package com.garrevex.olfi.modules.fakturaweb.ui.company;

public class CompanyConnectorView {

}
