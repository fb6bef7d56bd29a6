/*
 * Plain holder that is filled through setters and read back through getters, with no checks and no
 * derived values; each field stays null until it is set.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.note.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything an EHF document is built from: the order head and its visible lines, the customer,
 * the issuing company and its bank account, the order's properties and messages, and the invoice
 * PDF to attach.
 */
public class GarrevexEHF {
	/**
	 * Each setter stores the reference it is given and each getter returns it unchanged, so later
	 * changes to a passed list, note list or byte array show through the getters.
	 */
	private hodeObject hode;
	private List<linjeObject> linje;
	private kundeObject kunde;
	private firmaObject utsteder;
	private bankkontoObject konto;
	private List<Pair> props;
	private ArrayList<Note> notes;
	private byte[] fakturapdf;

	public hodeObject getHode() {
		return hode;
	}

	public void setHode(hodeObject hode) {
		this.hode = hode;
	}

	public List<linjeObject> getLinje() {
		return linje;
	}

	public void setLinje(List<linjeObject> linje) {
		this.linje = linje;
	}

	public kundeObject getKunde() {
		return kunde;
	}

	public void setKunde(kundeObject kunde) {
		this.kunde = kunde;
	}

	public firmaObject getUtsteder() {
		return utsteder;
	}

	public void setUtsteder(firmaObject utsteder) {
		this.utsteder = utsteder;
	}

	public bankkontoObject getKonto() {
		return konto;
	}

	public void setKonto(bankkontoObject konto) {
		this.konto = konto;
	}

	public List<Pair> getProps() {
		return props;
	}

	public void setProps(List<Pair> props) {
		this.props = props;
	}

	/**
	 * Notes are typed as ArrayList, unlike the other lists, so callers must pass that class or a
	 * subclass of it.
	 */
	public ArrayList<Note> getNotes() {
		return notes;
	}

	public void setNotes(ArrayList<Note> notes) {
		this.notes = notes;
	}

	public byte[] getFakturapdf() {
		return fakturapdf;
	}

	public void setFakturapdf(byte[] fakturapdf) {
		this.fakturapdf = fakturapdf;
	}
}
