/*
 * Holds the packing state of one order head: each order line mapped to its storage reservations,
 * the containers, and available amounts in storage and purchase per vareid, all loaded through
 * OrderPackagingService in the constructor. A reservation's container is not kept in the map; it
 * is found by matching the reservation's frakt_sscc_id against the container list.
 * addReservationToLine, addContainer and removeContainer change state and then notify registered
 * listeners, while moveReservationToContainer and removeReservationFromContainer only notify. The
 * SERIENR and LAGERSTYRING flags per vareid come from two caches owned by each model.
 */
package com.garrevex.olfi.modules.ordre.packaging.model;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.olfi.modules.ordre.packaging.service.OrderPackagingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PickingModel
{
	/**
	 * CopyOnWriteArrayList makes each notification loop iterate a snapshot, so a listener may add
	 * or remove listeners during a callback without ConcurrentModificationException.
	 */
	private final List<PickingModelListener> listeners = new CopyOnWriteArrayList<>();
	private final SeriesLineCache seriesCache = new SeriesLineCache();
	private final StorageControlledLineCache storageCache = new StorageControlledLineCache();

	public void addListener(PickingModelListener pl)
	{
		listeners.add(pl);
	}

	public void removeListener(PickingModelListener pl)
	{
		listeners.remove(pl);
	}

	private final hodeObject head;
	/**
	 * Keys are the order's lines and values the reservations picked for each; getLines, the
	 * unpicked check, the container lookups and the structure lookups all iterate this map.
	 */
	private final SetMap<linjeObject, varefifoObject> linesAndStorageReservations;
	private final List<frakt_ssccObject> containers;
	/**
	 * Both maps are keyed by vareid and set only in the constructor, so later stock changes are
	 * not reflected.
	 */
	private Map<String, BigDecimal> availableInStorage;
	private Map<String, BigDecimal> availableInPurchase;

	public PickingModel(hodeObject head)
	{
		this.head = head;
		linesAndStorageReservations = OrderPackagingService.getLinesAndStorageReservations(head);
		availableInStorage = OrderPackagingService.getInStorage(head, linesAndStorageReservations.keySet());
		availableInPurchase = OrderPackagingService.getInPurchase(head, linesAndStorageReservations.keySet());
		// Copied into a CopyOnWriteArrayList so addContainer and removeContainer can change it
		// while getContainerForFifo or a caller iterates it.
		containers = new CopyOnWriteArrayList<>(OrderPackagingService.getContainers(head));
	}

	/**
	 * Answers through SeriesLineCache.get; isLagerStyrt does the same through
	 * StorageControlledLineCache.
	 */
	public boolean isSerienrStyrt(String vareid)
	{
		return seriesCache.get(vareid);
	}

	public boolean isLagerStyrt(String vareid)
	{
		return storageCache.get(vareid);
	}

	public hodeObject getHead()
	{
		return head;
	}

	public void addReservationToLine(linjeObject line, varefifoObject reservation, frakt_ssccObject container)
	{
		// The map is updated before listeners run, so a listener that calls getReservationsForLine
		// or getLineForReservation already sees the new reservation.
		linesAndStorageReservations.add(line, reservation);
		for (PickingModelListener c : listeners)
		{
			c.addedToContainer(container, line, reservation);
		}
	}

	public linjeObject getLineForReservation(varefifoObject reservation)
	{
		for (Entry<linjeObject, Set<varefifoObject>> entry : linesAndStorageReservations.entrySet())
		{
			linjeObject key = entry.getKey();
			Set<varefifoObject> value = entry.getValue();
			for (varefifoObject v : value)
			{
				// Matches by getVarefifoid rather than object identity, so another varefifoObject
				// with the same id finds the line; the first match wins, and null means no line
				// holds it.
				if (v.getVarefifoid() == reservation.getVarefifoid())
				{
					return key;
				}
			}
		}
		return null;
	}

	public Collection<frakt_ssccObject> getContainers()
	{
		// Read-only view over the live list: containers added later appear in it, but callers
		// cannot change it.
		return Collections.unmodifiableList(containers);
	}

	public void removeReservationFromContainer(varefifoObject o, linjeObject lineForReservation, frakt_ssccObject container)
	{
		// No state changes here: listeners are told, and the reservation stays in the line map.
		for (PickingModelListener c : listeners)
		{
			c.removedFromContainer(container, lineForReservation, o);
		}
	}

	public void moveReservationToContainer(varefifoObject o, frakt_ssccObject oldContainer, frakt_ssccObject container)
	{
		// If no line holds the reservation this is null, and listeners then receive a null line.
		linjeObject lineForReservation = getLineForReservation(o);
		// A null oldContainer means there is no previous container, so only the added event is
		// sent.
		if (oldContainer != null)
		{
			removeReservationFromContainer(o, lineForReservation, oldContainer);
		}
		for (PickingModelListener c : listeners)
		{
			c.addedToContainer(container, lineForReservation, o);
		}
	}

	public ItemReservation getPackageInfo()
	{
		SetMap<frakt_ssccObject, linjeObject> lineMapping = new SetMap<>();
		SetMap<frakt_ssccObject, varefifoObject> fifoMapping = new SetMap<>();

		for (Entry<linjeObject, Set<varefifoObject>> entry : linesAndStorageReservations.entrySet())
		{
			linjeObject line = entry.getKey();
			Set<varefifoObject> value = entry.getValue();
			for (varefifoObject fifo : value)
			{
				// A reservation whose container id matches no container gets null here, and it is
				// grouped under that null key in both maps.
				frakt_ssccObject packageForFifo = getContainerForFifo(fifo);
				lineMapping.add(packageForFifo, line);
				fifoMapping.add(packageForFifo, fifo);
			}
		}
		return new ItemReservation(lineMapping, fifoMapping);
	}

	public frakt_ssccObject getContainerForFifo(varefifoObject object)
	{
		for (frakt_ssccObject f : containers)
		{
			if (f.getFrakt_sscc_id() == object.getFrakt_sscc_id())
			{
				return f;
			}
		}
		return null;
	}

	public Collection<linjeObject> getLines()
	{
		return linesAndStorageReservations.keySet();
	}

	public Collection<linjeObject> getUnpickedLines()
	{
		List<linjeObject> unpickedLines = new ArrayList<>();
		for (Entry<linjeObject, Set<varefifoObject>> entry : linesAndStorageReservations.entrySet())
		{
			linjeObject key = entry.getKey();
			// Lines with a null or empty vareid are skipped, so they are never reported as
			// unpicked.
			if (key.getVareid() != null && !key.getVareid().isEmpty())
			{
				BigDecimal remaining = key.getAntall();
				Set<varefifoObject> value = entry.getValue();
				for (varefifoObject v : value)
				{
					// Example: getAntall 10 with reservations of 4 and 3 leaves 3, so the line is
					// unpicked; with 4 and 6 it leaves 0, and an over-pick going negative is not
					// reported either.
					remaining = remaining.subtract(v.getAntall());
				}

				if (remaining.signum() > 0)
				{
					unpickedLines.add(key);
				}
			}
		}
		return unpickedLines;
	}

	public Collection<varefifoObject> getReservationsForLine(linjeObject lineToPick)
	{
		return linesAndStorageReservations.get(lineToPick);
	}

	public void addContainer(frakt_ssccObject frakt_ssccObject)
	{
		containers.add(frakt_ssccObject);
		for (PickingModelListener listener : listeners)
		{
			listener.containerAdded(frakt_ssccObject);
		}
	}

	public void removeContainer(frakt_ssccObject frakt_ssccObject)
	{
		containers.remove(frakt_ssccObject);
		for (PickingModelListener listener : listeners)
		{
			listener.containerRemoved(frakt_ssccObject);
		}
	}

	public Collection<varefifoObject> getReservationInContainer(frakt_ssccObject selectedContainerComponent)
	{
		List<varefifoObject> fifo = new ArrayList<>();
		for (Entry<linjeObject, Set<varefifoObject>> entry : linesAndStorageReservations.entrySet())
		{
			linjeObject key = entry.getKey();
			Set<varefifoObject> value = entry.getValue();
			for (varefifoObject object : value)
			{
				frakt_ssccObject containerForFifo = getContainerForFifo(object);
				// Reservations with no matching container are skipped, and the null check runs
				// before the id is read.
				if (containerForFifo != null && containerForFifo.getFrakt_sscc_id() == selectedContainerComponent.getFrakt_sscc_id())
				{
					fifo.add(object);
				}
			}
		}
		return fifo;
	}

	public BigDecimal getAvailableInStorage(String vareid)
	{
		// Map.get gives null for a vareid the service did not include; the same holds for
		// getAvailableInPurchase.
		return availableInStorage.get(vareid);
	}

	public BigDecimal getAvailableInPurchase(String vareid)
	{
		return availableInPurchase.get(vareid);
	}

	/**
	 * Result of getPackageInfo: two maps built fresh per call, keyed by container, one to the
	 * lines and one to the reservations placed in it.
	 */
	public static class ItemReservation
	{
		final SetMap<frakt_ssccObject, linjeObject> lineMapping;
		final SetMap<frakt_ssccObject, varefifoObject> fifoMapping;

		public ItemReservation(SetMap<frakt_ssccObject, linjeObject> lineMapping, SetMap<frakt_ssccObject, varefifoObject> fifoMapping)
		{
			this.lineMapping = lineMapping;
			this.fifoMapping = fifoMapping;
		}

		public SetMap<frakt_ssccObject, linjeObject> getLineMapping()
		{
			return lineMapping;
		}

		public SetMap<frakt_ssccObject, varefifoObject> getFifoMapping()
		{
			return fifoMapping;
		}
	}

	public boolean isStrukturParent(linjeObject l)
	{
		// A nonzero getStrukturtypeid marks a structure parent; isStrukturChild uses a nonzero
		// getGruppeid instead.
		return l.getStrukturtypeid() != 0;
	}

	public boolean isStrukturChild(linjeObject l)
	{
		return l.getGruppeid() != 0;
	}

	public Collection<linjeObject> getChildLines(linjeObject line)
	{
		// LinkedHashSet keeps getLines' iteration order and drops duplicates; children are lines
		// whose getGruppeid equals this line's getStrukturid.
		Set<linjeObject> lines = new LinkedHashSet<>();
		for (linjeObject l : getLines())
		{
			if (l.getGruppeid() == line.getStrukturid())
			{
				lines.add(l);
			}
		}
		return lines;
	}

	public linjeObject getStrukturParent(linjeObject l)
	{
		// Returns the first line whose getStrukturid equals l's getGruppeid, or null when none
		// does.
		for (linjeObject line : getLines())
		{
			if (l.getGruppeid() == line.getStrukturid())
			{
				return line;
			}
		}
		return null;
	}
}
