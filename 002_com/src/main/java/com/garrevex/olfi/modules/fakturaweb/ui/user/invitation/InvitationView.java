package com.garrevex.olfi.modules.fakturaweb.ui.user.invitation;

import javax.swing.JPanel;

public class InvitationView extends JPanel {

}
