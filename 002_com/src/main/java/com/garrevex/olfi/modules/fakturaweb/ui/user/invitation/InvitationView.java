package com.garrevex.olfi.modules.fakturaweb.ui.user.invitation;

public class InvitationView {

}
