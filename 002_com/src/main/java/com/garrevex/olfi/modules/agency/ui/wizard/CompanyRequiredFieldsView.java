package com.garrevex.olfi.modules.agency.ui.wizard;

import javax.swing.JPanel;

public class CompanyRequiredFieldsView extends JPanel {

}
