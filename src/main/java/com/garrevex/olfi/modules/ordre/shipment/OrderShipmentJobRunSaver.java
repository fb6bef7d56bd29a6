/*
 * Saves each change of an OrderShipmentJob's runJob flag for one fixed head through
 * OrderShipmentUtil.setRunJobOnHead; other property changes are ignored.
 */
package com.garrevex.olfi.modules.ordre.shipment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class OrderShipmentJobRunSaver implements PropertyChangeListener {

	private final int headId;

	/**
	 * Constructor
	 * 
	 * @param headId
	 */
	public OrderShipmentJobRunSaver(final int headId) {
		this.headId = headId;
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("runJob")) {
			// The cast holds only while this listener is registered on OrderShipmentJob instances.
			final OrderShipmentJob job = (OrderShipmentJob) evt.getSource();
			// True removes the head's stored entry for the job; false stores "false", which
			// excludes the job.
			OrderShipmentUtil.setRunJobOnHead(headId, (Boolean) evt.getNewValue(), job.getJobId());
		}
	}

}
