/*
 * Extends linjeObject with order-level numbers and display strings for a single order line. The
 * constructor copies the bean properties of an existing linjeObject into the new instance, and the
 * extra fields are then filled through their setters. Every added member is a plain getter or
 * setter with no checks.
 */
package com.garrevex.olfi.modules.kundesenter.model;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class OrderLineStatus extends linjeObject {
    
    private String lev_status;
    private String ordretypeIdName;
    private String groupingLineidVareidName;
    private String notater;
    private String info;
    
    /**
     * These package-private ints default to 0, so an order, type, journal, header or invoice
     * number that was never set reads as 0.
     */
    int ordrenr;
    int ordretypeid;
    
    
    int journalnr;
    
    int stathodeid;
    int fakturanr;

    /**
     * A copy failure (IllegalAccessException or InvocationTargetException) is logged at SEVERE and
     * not rethrown, so the caller still gets an object holding whatever properties were copied
     * before the error.
     */
    public OrderLineStatus(linjeObject linje) {
        try {
            BeanUtils.copyProperties(this, linje);
        } catch (IllegalAccessException ex) {
            // Logs under JobDispatcher's logger name, not this class's, so these errors appear in
            // that logger's output.
            java.util.logging.Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            java.util.logging.Logger.getLogger(JobDispatcher.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
   
   

    public String getGroupingLineidVareidName() {
        return groupingLineidVareidName;
    }

    public void setGroupingLineidVareidName(String groupingLineidVareidName) {
        this.groupingLineidVareidName = groupingLineidVareidName;
    }

    public String getLev_status() {
        return lev_status;
    }

    public void setLev_status(String lev_status) {
        this.lev_status = lev_status;
    }

    public String getOrdretypeIdName() {
        return ordretypeIdName;
    }
    
    

    public void setOrdretypeIdName(String ordretypeIdName) {
        this.ordretypeIdName = ordretypeIdName;
    }

    public String getNotater() {
        return notater;
    }

    public void setNotater(String notater) {
        this.notater = notater;
    }

    public int getOrdrenr() {
        return ordrenr;
    }

    public void setOrdrenr(int ordrenr) {
        this.ordrenr = ordrenr;
    }

    /**
     * Overrides the inherited accessor, so reads and writes, including those made by
     * copyProperties in the constructor, use this class's own ordretypeid field rather than the
     * parent's.
     */
    @Override
    public int getOrdretypeid() {
        return ordretypeid;
    }

    @Override
    public void setOrdretypeid(int ordretypeid) {
        this.ordretypeid = ordretypeid;
    }

    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        this.journalnr = journalnr;
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        this.stathodeid = stathodeid;
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        this.fakturanr = fakturanr;
    }
    
    
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    
}
