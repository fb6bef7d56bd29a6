package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

public class PortalUsernamePageView {

}
