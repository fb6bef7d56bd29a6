/*
 * Callbacks from the online voucher engine: engine state changes (off, on, working, idle),
 * per-voucher outcomes by CMS id or node, and reports of general and database errors.
 */
package com.garrevex.olfi.modules.voucherapproval.web.engine.listeners;

import com.garrevex.dataObjects.rep_nodeObject;

/**
 * Listener for the online voucher engine
 */
public interface VoucherEngineListener {

    public void engineTurnedOff();

    public void engineTurnedOn();

    public void engineWorking();

    public void engineIdle();

    public void voucherApproved(int cmsId);

    public void voucherRejected(int cmsId);

    public void voucherUpdated(rep_nodeObject vd);

    public void voucherExpired(rep_nodeObject vd);

    public void error(Exception ex);

    public void dbError();
}
