package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import javax.swing.JPanel;

public class PortalConnectionTypePageView extends JPanel {

}
