package com.garrevex.olfi.modules.fakturaweb.ui.user;

import javax.swing.JPanel;

public class UserConnectorView extends JPanel {

}
