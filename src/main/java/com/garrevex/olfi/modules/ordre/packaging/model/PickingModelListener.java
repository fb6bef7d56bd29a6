/*
 * Callbacks that PickingModel calls directly, on the calling thread, when reservations are added
 * to, moved between or removed from containers, and when containers are added or removed.
 */
package com.garrevex.olfi.modules.ordre.packaging.model;

import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;

public interface PickingModelListener
{

	void removedFromContainer(frakt_ssccObject container, linjeObject line, varefifoObject reservation);

	void addedToContainer(frakt_ssccObject container, linjeObject line, varefifoObject reservation);

	void containerAdded(frakt_ssccObject container);

	void containerRemoved(frakt_ssccObject container);
}
