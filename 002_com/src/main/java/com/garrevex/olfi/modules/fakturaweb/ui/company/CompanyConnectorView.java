package com.garrevex.olfi.modules.fakturaweb.ui.company;

import javax.swing.JPanel;

public class CompanyConnectorView extends JPanel {

}
