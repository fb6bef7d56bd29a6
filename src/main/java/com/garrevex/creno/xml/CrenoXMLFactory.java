/*
 * Builds empty skeletons of the generated Creno XML File type. A File is stamped with the current
 * time and a type, and can hold one Creditor identified by the stored user id, whose Cases can
 * hold one Case. XMLTranslator builds a Creditor around a case first, then wraps it in a File.
 * Dates are converted through a DatatypeFactory created once per instance.
 */
package com.garrevex.creno.xml;

import com.garrevex.creno.CrenoConstants;
import com.garrevex.creno.storage.CrenoStorage;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import no.creno.ns.File;
import no.creno.ns.FileType;

/**
 * XML document builder.
 */
public class CrenoXMLFactory {

    /**
     * Shared instance; because the constructor is public, other instances with their own
     * DatatypeFactory can also be made.
     */
    public static CrenoXMLFactory instance = new CrenoXMLFactory();
    public DatatypeFactory datatypeFactory;

    public CrenoXMLFactory() {
        try {
            // On failure the exception is only printed and datatypeFactory stays null; every
            // getCrenoFile call stamps its file through it.
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException ignore) {
            ignore.printStackTrace();
        }
    }

    public File getCrenoFile(FileType fileType) {
        File cf = new File();
        cf.setCreated(getXMLGregorianTime(new java.util.Date()));
        cf.setType(fileType);
        return cf;
    }

    public File getCrenoFile(FileType fileType, File.Creditor creditor) {
        File file = getCrenoFile(fileType);
        // Adds to the list the File returns, so the result carries exactly this one creditor.
        file.getCreditor().add(creditor);
        return file;
    }

    public File getCrenoCaseFile() {
        return getCrenoFile(CrenoConstants.CASE);
    }

    public File getCrenoMessageFile() {
        return getCrenoFile(CrenoConstants.MESSAGE);
    }

    public File getCrenoPaymentFile() {
        return getCrenoFile(CrenoConstants.PAYMENT);
    }

    public File getCrenoRemittanceFile() {
        return getCrenoFile(CrenoConstants.REMITTANCE);
    }

    public File.Creditor getCreditor() {
        File.Creditor creditor = new File.Creditor();
        creditor.setID(CrenoStorage.instance.getUserId());
        creditor.setCases(new File.Creditor.Cases());
        return creditor;
    }
    
    public File.Creditor getCreditor(File.Creditor.Cases.Case crenoCase) {
        File.Creditor creditor = getCreditor();
        // Replaces the empty Cases that getCreditor() attached with a new one holding only
        // crenoCase.
        File.Creditor.Cases cases = new File.Creditor.Cases();
        creditor.setCases(cases);
        cases.getCase().add(crenoCase);
        return creditor;
    }

    public XMLGregorianCalendar getXMLGregorianTime(Date time) {
        GregorianCalendar calendar = new GregorianCalendar();
        // The calendar uses the JVM's default time zone, so the XML value carries that zone's
        // offset.
        calendar.setTime(time);
        return datatypeFactory.newXMLGregorianCalendar(calendar);
    }
}
