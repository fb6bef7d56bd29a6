/*
 * Contract for a copyable register: a name, a minimum database version, whether it may be applied
 * to existing clients, and the copy itself.
 */
package com.garrevex.olfi.modules.agency.services.template;

import com.garrevex.olfi.modules.agency.models.BasicClientModel;

import java.util.List;

public interface AgencyTemplate {
	public String getName();
	public int getMinimumDbVersion();
	public boolean allowAfterCreation();
	public void installTemplate(BasicClientModel template, List<BasicClientModel> recievingClients, TemplateApplicationReceipt receipt);
}
