package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

public class ProjectView {

}
