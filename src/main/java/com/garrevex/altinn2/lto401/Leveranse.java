/*
 * JAXB type for one leveranse element, bound directly to its fields. It has setters for the single
 * values and a live list for the repeated oppgave element. Null fields are not written on
 * marshalling.
 */
package com.garrevex.altinn2.lto401;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import java.math.BigInteger;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Leveranse", propOrder = {"kildesystem", "oppgavegiver", "inntektsaar", "oppgavegiversLeveranseReferanse", "leveransetype", "oppgave", "oppgaveoppsummering"})
public class Leveranse {

    protected String kildesystem;
    protected Oppgavegiver oppgavegiver;
    protected BigInteger inntektsaar;
    protected String oppgavegiversLeveranseReferanse;
    protected Leveransetype leveransetype;
    protected List<OppgaveBetalinger> oppgave;
    protected OppgaveoppsummeringBetalinger oppgaveoppsummering;

    public void setKildesystem(String value) {
        this.kildesystem = value;
    }

    public void setOppgavegiver(Oppgavegiver value) {
        this.oppgavegiver = value;
    }

    public void setInntektsaar(BigInteger value) {
        this.inntektsaar = value;
    }

    public void setOppgavegiversLeveranseReferanse(String value) {
        this.oppgavegiversLeveranseReferanse = value;
    }

    public void setLeveransetype(Leveransetype value) {
        this.leveransetype = value;
    }

    // The list is created on first call and returned live. There is no setter, so callers add
    // OppgaveBetalinger items to the returned list directly.
    public List<OppgaveBetalinger> getOppgave() {
        if (oppgave == null) {
            oppgave = new ArrayList<OppgaveBetalinger>();
        }
        return this.oppgave;
    }

    public void setOppgaveoppsummering(OppgaveoppsummeringBetalinger value) {
        this.oppgaveoppsummering = value;
    }

}
