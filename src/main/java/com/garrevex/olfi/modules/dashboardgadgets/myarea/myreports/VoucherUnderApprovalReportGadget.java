/*
 * Dashboard gadget listing vouchers that are still being worked on. Its content is a voucher
 * approval report view with the id "waitingVoucherReport", reading from the pending-documents path
 * and given the gadget's overlay host.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.report.VoucherApprovalReportView;

import java.awt.Component;

public class VoucherUnderApprovalReportGadget extends LazyRefreshableGadget {

    /**
     * Overlay host handed to the report view.
     */
    private final Overlayable controller;

    public VoucherUnderApprovalReportGadget(Overlayable controller) {
        super("Bilag under arbeid",
            "Statusliste på alle bilag Under arbeid",
            GarrevexIcons.getIcon("images/32/voucher_gear.png"),
            GarrevexIcons.getIcon("images/16/voucher_gear.png"));

        this.controller = controller;
    }

    @Override
    public Component createContentPane() {
        // A new view is built on each call; the id and the pending path select vouchers still
        // under attestation.
        return new VoucherApprovalReportView("waitingVoucherReport", controller,
            VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH);
    }

}
