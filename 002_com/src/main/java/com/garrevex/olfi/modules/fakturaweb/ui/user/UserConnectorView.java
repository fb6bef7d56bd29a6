package com.garrevex.olfi.modules.fakturaweb.ui.user;

public class UserConnectorView {

}
