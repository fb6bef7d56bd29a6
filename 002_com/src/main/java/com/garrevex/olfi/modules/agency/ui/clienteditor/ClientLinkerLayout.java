package com.garrevex.olfi.modules.agency.ui.clienteditor;

public class ClientLinkerLayout {

}
