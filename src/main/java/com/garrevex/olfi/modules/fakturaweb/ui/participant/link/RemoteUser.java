package com.garrevex.olfi.modules.fakturaweb.ui.participant.link;

public class RemoteUser {

}
