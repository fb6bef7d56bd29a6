/*
 * Contract for one exporter: a display name, the items to send, and a send step returning an int.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;

import java.util.List;

public interface SmartdokSyncer<T>  {
	public String getName();
	public List<T> getSyncList();
	public int send() throws SyncV2Exception;
}
