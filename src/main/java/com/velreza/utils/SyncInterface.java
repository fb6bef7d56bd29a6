/*
 * Contract for syncing one table with Handyman. It covers the table name and record type, counting
 * and fetching unsynced records, converting them for Handyman and running an export over a
 * connection. It also reports the last message and notifies listeners of status changes under
 * SYNC_STATUS_CHANGED.
 */
package com.velreza.utils;

import com.obtenex.comjni.ComJniException;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface SyncInterface<T> {
	public static final String SYNC_STATUS_CHANGED = "status";

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	public boolean isExport();

	public String getTable();

	public Class getType();

	public Object convertToHandyman(List objs);

	public void setValueInComObject(XML obj, String[] values) throws ComJniException;

	public String getCountSql();

	public int getCount(boolean all);

	public List<T> getAllUnsynced(boolean all);

	public int doExport(boolean all, HandymanConnection connection) throws HandymanException;

	public byte[] getLastMessage();
}
