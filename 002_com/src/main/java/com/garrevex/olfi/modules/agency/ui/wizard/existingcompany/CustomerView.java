package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import javax.swing.JPanel;

public class CustomerView extends JPanel {

}
