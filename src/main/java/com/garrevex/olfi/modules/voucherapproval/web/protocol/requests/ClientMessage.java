/*
 * Common contract for client requests: each exposes user id, serial, user name and client.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol.requests;

import java.io.Serializable;

public interface ClientMessage extends Serializable{
	public String getUserid();

	public String getSerial();
			
	public String getUsername();

	public String getClient();
}
