/*
 * Mutable result holder for one remittance run, gathering lists of dagbok, telepay, BETFOR23,
 * reskontroposter, kontoposter and motposter entries, the exceptions met, and the run's date,
 * file, oppdragsnr and file type. Every list starts empty rather than null, so code can add
 * straight through a getter. Getters hand out the live list and setters store the given reference,
 * null included, so calling a setter discards whatever earlier adds put into the previous list.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.olfi.modules.remittering.io.BF23Record;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemitReturnClass {
    private List<dagbokObject> dagbok = new ArrayList<dagbokObject>();
    private List<telepayObject> telepay = new ArrayList<telepayObject>();
    private List<BF23Record> betfor23 = new ArrayList<>();
    private List<reskontroposterObject> reskoposter = new ArrayList<reskontroposterObject>();
    private List<kontoposterObject> kontoposter = new ArrayList<kontoposterObject>();
    /**
     * Holds reskontroposterObject entries like reskoposter but in its own list with its own getter
     * and setter.
     */
    private List<reskontroposterObject> motposter = new ArrayList<reskontroposterObject>();
    /**
     * Exceptions collected during the run instead of being thrown; an empty list means none were
     * recorded.
     */
    private List<Exception> errors = new ArrayList<Exception>();
    /**
     * remitDate and remitFile have package access, so code in this package can read or set them
     * without the accessors; both stay null until set.
     */
    Date remitDate = null;
    File remitFile = null;
    /**
     * Stays 0 until setOppdragsnr is called, just as fileType stays null until setFileType.
     */
    private int oppdragsnr = 0;
    private RemitUtil.TelepayFileType fileType = null;

    public RemitUtil.TelepayFileType getFileType() {
        return fileType;
    }

    public void setFileType(RemitUtil.TelepayFileType fileType) {
        this.fileType = fileType;
    }

    public List<reskontroposterObject> getMotposter() {
        return motposter;
    }

    public void setMotposter(List<reskontroposterObject> motposter) {
        this.motposter = motposter;
    }

    public File getRemitFile() {
        return remitFile;
    }

    public void setRemitFile(File remitFile) {
        this.remitFile = remitFile;
    }

    public int getOppdragsnr() {
        return oppdragsnr;
    }

    public void setOppdragsnr(int oppdragsnr) {
        this.oppdragsnr = oppdragsnr;
    }

    public Date getRemitDate() {
        return remitDate;
    }

    public void setRemitDate(Date remitDate) {
        this.remitDate = remitDate;
    }

    public List<dagbokObject> getDagbok() {
        return dagbok;
    }

    public void setDagbok(List<dagbokObject> result) {
        this.dagbok = result;
    }

    public List<telepayObject> getTelepay() {
        return telepay;
    }

    public void setTelepay(List<telepayObject> tele) {
        this.telepay = tele;
    }

    public List<BF23Record> getBetfor23() {
        return betfor23;
    }

    public void setBetfor23(List<BF23Record> betfor23) {
        this.betfor23 = betfor23;
    }

    public List<reskontroposterObject> getReskoposter() {
        return reskoposter;
    }

    public void setReskoposter(List<reskontroposterObject> reskoposter) {
        this.reskoposter = reskoposter;
    }

    public List<kontoposterObject> getKontoposter() {
        return kontoposter;
    }

    public void setKontoposter(List<kontoposterObject> kontoposter) {
        this.kontoposter = kontoposter;
    }

    public List<Exception> getErrors() {
        return errors;
    }

    public void setErrors(List<Exception> errors) {
        this.errors = errors;
    }
}
