/*
 * Holder for the result of moving stock reservations into a container: the records moved, one
 * record changed and one record created, each set once at construction and returned as stored.
 */
package com.garrevex.olfi.modules.ordre.packaging.service;

import com.garrevex.dataObjects.varefifoObject;

import java.util.List;

public class MoveReservationResult {

	private final List<varefifoObject> fifosMoved;
	/**
	 * OrderPackagingService.moveReservation passes null here and for fifoCreated, so callers must
	 * expect null in both.
	 */
	private final varefifoObject fifoChanged;
	private final varefifoObject fifoCreated;

	public MoveReservationResult(List<varefifoObject> fifosMoved, varefifoObject fifoChanged, varefifoObject fifoCreated) {
		this.fifosMoved = fifosMoved;
		this.fifoChanged = fifoChanged;
		this.fifoCreated = fifoCreated;
	}

	public List<varefifoObject> getFifosMoved() {
		return fifosMoved;
	}

	public varefifoObject getFifoChanged() {
		return fifoChanged;
	}

	public varefifoObject getFifoCreated() {
		return fifoCreated;
	}

}
