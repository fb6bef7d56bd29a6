package com.garrevex.olfi.modules.agency.ui.databaseaccessor;

import javax.swing.JPanel;

public class DatabaseAccessorView extends JPanel {

}
