package com.garrevex.olfi.modules.agency.ui.clienteditor;

import javax.swing.JPanel;

public class ClientLinkerLayout extends JPanel {

}
