package com.garrevex.olfi.modules.agency.ui.worklist;

public class TemplateRunAction {
    public String outer;

}
