/*
 * Pulls orders from a remote order service and hands them to
 * PrilarenOrderToGarrevex.importOrderList for import, reporting progress as "status"
 * property-change events. doExport reads PrilarenOptionsPage to pick the V1 or V2 client and
 * fetches the matching orders. It stores their number in the static antall and passes the list,
 * together with this object's PropertyChangeSupport, to importOrderList. getCount returns that
 * stored number. The remaining interface methods return fixed text or null, or throw
 * UnsupportedOperationException.
 */
package com.prilaren.imports;

import com.prilaren.model.Assignment;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class PrilarenImporter implements SyncInterface {

	/**
	 * Listeners registered through addPropertyChangeListener get the status events fired in
	 * doExport, and any events importOrderList fires on this same instance.
	 */
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private String lastSentMessage = null;

	public String getLastSentMessage() {
		return lastSentMessage;
	}

	public void setLastSentMessage(String lastSentMessage) {
		this.lastSentMessage = lastSentMessage;
	}

	@Override
	public boolean isExport() {

		return false;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	@Override
	public String getTable() {
		return "Ordre import/eksport";
	}

	@Override
	public String getDescription() {
		return "Ordre import/eksport";
	}

	@Override
	public Class getType() {

		return null;
	}

	@Override
	public String getCountSql() {
		return null;
	}

	@Override
	public int getCount(boolean all) {
		return antall;
	}
	
	/**
	 * Because this is static, the count is shared by every instance and kept between calls;
	 * doExport overwrites it only when the fetch returns orders.
	 */
	private static int antall = 0;
	
	@Override
	public List getAllUnsynced(boolean all) {
		return null;
	}

	@Override
	public int doExport(boolean all) throws PrilarenException {
		pcs.firePropertyChange("status", null, PrilarenSyncState.OPEN_CONNECTION);
		try {
			pcs.firePropertyChange("status", "Laster ned ordredata fra SC", PrilarenSyncState.DOWNLOADING_DATA);
			List<Assignment> orderListSpeedy = new ArrayList<Assignment>();
			// The V2 API takes pipe-separated filter values and V1 takes comma-separated ones. The
			// all flag widens the first filter from two values to four, and the second filter is
			// the same either way.
			if (PrilarenOptionsPage.isApiV2()) {
				if (all) {
					orderListSpeedy = PrilarenUtilV2.getOrdreByUpdateInfoExt(PrilarenOptionsPage.getPrilarenClientV2(), "0|1|2|3", "0|1|2|3|4");
				} else {
					orderListSpeedy = PrilarenUtilV2.getOrdreByUpdateInfoExt(PrilarenOptionsPage.getPrilarenClientV2(), "1|2", "0|1|2|3|4");
				}
			} else {
				if (all) {
					orderListSpeedy = PrilarenUtilV1.getOrdreByUpdateInfoExt(PrilarenOptionsPage.getPrilarenClient(), "0,1,2,3", "0,1,2,3,4");
				} else {
					orderListSpeedy = PrilarenUtilV1.getOrdreByUpdateInfoExt(PrilarenOptionsPage.getPrilarenClient(), "1,2", "0,1,2,3,4");
				}
			}
			// A null or empty result ends the run without importing and returns whatever count an
			// earlier run left.
			if (orderListSpeedy == null || orderListSpeedy.isEmpty()) {
				
				return antall;
			}
			antall = orderListSpeedy.size();
			System.err.println("Antall ordre å hente fra PrilaRen : " + antall + "    All: " + all);
			PrilarenOrderToGarrevex.importOrderList(orderListSpeedy, all, pcs);

		} catch (Exception ex) {
			// Any failure while fetching or importing is printed and swallowed, so callers get the
			// count rather than a PrilarenException.
			ex.printStackTrace();
			return antall;
		}
		return antall;
	}

	@Override
	public byte[] getLastMessage() {
		if (lastSentMessage != null) {
			// The bytes use the platform default charset.
			return lastSentMessage.getBytes();
		}
		return null;
	}

	@Override
	public Object convertToPrilaren(List liste) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setValueInServer(Object o, PropertyChangeSupport pcs) throws PrilarenException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
