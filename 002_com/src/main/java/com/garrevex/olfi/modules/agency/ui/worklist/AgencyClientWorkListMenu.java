package com.garrevex.olfi.modules.agency.ui.worklist;

public class AgencyClientWorkListMenu {
    public String component;

}
