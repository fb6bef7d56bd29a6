/*
 * Gathers Participant objects in an ArrayList in insertion order; getParticipants returns the list
 * itself, so callers can change its contents.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class ParticipantList {
	private Collection participantList;
	
	public ParticipantList() {
		participantList = new ArrayList();
	}
	
	public void addParticipant(Participant participant) {
		participantList.add(participant);
	}

	public Collection getParticipants() {
		return participantList;
	}
}
