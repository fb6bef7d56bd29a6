/*
 * Write-only JAXB type naming the accounting system behind a submission: its reference and a
 * Kildesystem.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the protected fields directly, and propOrder writes the reference before the
 * system in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Innsending", propOrder = {"regnskapssystemsreferanse", "regnskapssystem"})
public class Innsending {

    protected String regnskapssystemsreferanse;
    protected Kildesystem regnskapssystem;

    public void setRegnskapssystemsreferanse(String value) {
        this.regnskapssystemsreferanse = value;
    }

    public void setRegnskapssystem(Kildesystem value) {
        this.regnskapssystem = value;
    }

}
