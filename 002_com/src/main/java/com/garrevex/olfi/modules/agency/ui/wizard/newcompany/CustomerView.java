package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import javax.swing.JPanel;

public class CustomerView extends JPanel {

}
