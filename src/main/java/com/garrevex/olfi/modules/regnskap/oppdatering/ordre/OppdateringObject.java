/*
 * Carries lists of hodeObject, dagbokObject, faktjournalObject, VisualModelAvtaleLinje,
 * provisjonsjournalObject and hovedbokjournalObject records, plus an error text, as one value
 * object with no logic beyond getters and setters.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.provisjonsjournalObject;
import com.garrevex.olfi.modules.kunder.hierarki.models.VisualModelAvtaleLinje;

import java.util.ArrayList;
import java.util.List;

public class OppdateringObject {

	/**
	 * Every list starts empty, so a getter returns a list rather than null unless a setter has
	 * stored null.
	 */
	List<hodeObject> hode=new ArrayList<>();
	List<dagbokObject> dagbok=new ArrayList<>();
	List<faktjournalObject> faktjournal=new ArrayList<>();
	List<VisualModelAvtaleLinje> avregningjournal=new ArrayList<>();
	List<provisjonsjournalObject> journal=new ArrayList<>();
	/**
	 * Stays null until an error text is set.
	 */
	String feilmelding=null;
	
	List<hovedbokjournalObject> hovedbokjournal=new ArrayList<>();
	
	
	
	/**
	 * Getters hand out the stored lists themselves, so changes a caller makes to a returned list
	 * show up in this object.
	 */
	public List<VisualModelAvtaleLinje> getAvregningjournal() {
		return avregningjournal;
	}
	public void setAvregningjournal(List<VisualModelAvtaleLinje> avregningjournal) {
		this.avregningjournal = avregningjournal;
	}
	public String getFeilmelding() {
		return feilmelding;
	}
	public void setFeilmelding(String feilmelding) {
		this.feilmelding = feilmelding;
	}
	public List<provisjonsjournalObject> getJournal() {
		return journal;
	}
	public void setJournal(List<provisjonsjournalObject> journal) {
		this.journal = journal;
	}
	public List<dagbokObject> getDagbok() {
		return dagbok;
	}
	public void setDagbok(List<dagbokObject> dagbok) {
		this.dagbok = dagbok;
	}
	public List<faktjournalObject> getFaktjournal() {
		return faktjournal;
	}
	public void setFaktjournal(List<faktjournalObject> faktjournal) {
		this.faktjournal = faktjournal;
	}
	public  List<hodeObject> getHode() {
		return hode;
	}
	public  void setHode(List<hodeObject> hode) {
		this.hode = hode;
	}
	public List<hovedbokjournalObject> getHovedbokjournal() {
		return hovedbokjournal;
	}
	public void setHovedbokjournal(List<hovedbokjournalObject> hovedbokjournal) {
		this.hovedbokjournal = hovedbokjournal;
	}
	
	
}
