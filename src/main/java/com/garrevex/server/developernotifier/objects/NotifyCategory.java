/*
 * Message categories; enum constants serialize by name, so renaming one changes the data that is
 * sent.
 */
package com.garrevex.server.developernotifier.objects;

import java.io.Serializable;

public enum NotifyCategory implements Serializable{
	URGENT,
	GENERAL;
	
}
