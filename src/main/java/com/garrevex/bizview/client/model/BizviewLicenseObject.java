/*
 * A plain mutable record that carries one license row: five strings, two dates and a boxed byte
 * flag, each read and written through its own getter and setter. No field is validated, so every
 * value, including null, is stored as given.
 */
package com.garrevex.bizview.client.model;

import java.util.Date;

public class BizviewLicenseObject {

    private String rkode;

    private String navn;

    private String orgnr;

    private String telefon;

    private String epost;

    /**
     * The getters and setters store and return this same Date reference, so a caller that changes
     * a returned Date also changes this object.
     */
    private Date regDato;

    private Date passivDato;

    /**
     * A boxed Byte, so it can stay null when unset, unlike a primitive byte.
     */
    private Byte passiv;

    /**
     * Leaves every field null until setters fill it.
     */
    public BizviewLicenseObject() {
    }

    /**
     * Sets only rkode; all other fields stay null.
     */
    public BizviewLicenseObject(String rkode) {
        this.rkode = rkode;
    }

    public BizviewLicenseObject(String rkode, String navn, String orgnr,
			String telefon, String epost, Date regDato, Date passivDato,
			Byte passiv) {
		this.rkode = rkode;
		this.navn = navn;
		this.orgnr = orgnr;
		this.telefon = telefon;
		this.epost = epost;
		this.regDato = regDato;
		this.passivDato = passivDato;
		this.passiv = passiv;
	}

	public String getRkode() {
        return this.rkode;
    }

    public void setRkode(String rkode) {
        this.rkode = rkode;
    }

    public String getNavn() {
        return this.navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public String getOrgnr() {
        return this.orgnr;
    }

    public void setOrgnr(String orgnr) {
        this.orgnr = orgnr;
    }

    public String getTelefon() {
        return this.telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getEpost() {
        return this.epost;
    }

    public void setEpost(String epost) {
        this.epost = epost;
    }

    public Date getRegDato() {
        return this.regDato;
    }

    public void setRegDato(Date regDato) {
        this.regDato = regDato;
    }

    public Date getPassivDato() {
        return this.passivDato;
    }

    public void setPassivDato(Date passivDato) {
        this.passivDato = passivDato;
    }

    public Byte getPassiv() {
        return this.passiv;
    }

    public void setPassiv(Byte passiv) {
        this.passiv = passiv;
    }
}
