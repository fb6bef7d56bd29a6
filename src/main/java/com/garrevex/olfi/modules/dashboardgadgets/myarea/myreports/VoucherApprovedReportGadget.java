/*
 * Dashboard gadget listing vouchers that were approved during attestation. Its content is a
 * voucher approval report view with the id "approvedVoucherReport", reading from the
 * approved-documents path and given the gadget's overlay host.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.report.VoucherApprovalReportView;

import java.awt.Component;

public class VoucherApprovedReportGadget extends LazyRefreshableGadget {

    /**
     * Overlay host handed to the report view.
     */
    private final Overlayable controller;

    public VoucherApprovedReportGadget(Overlayable controller) {
        super("Attesterte bilag",
            "Statusliste på alle bilag som er godkjente",
            GarrevexIcons.getIcon("images/32/voucher_ok.png"),
            GarrevexIcons.getIcon("images/16/voucher_ok.png"));

        this.controller = controller;
    }

    @Override
    public Component createContentPane() {
        // A new view is built on each call; the id and the path select the approved set of
        // vouchers.
        return new VoucherApprovalReportView("approvedVoucherReport", controller,
            VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH);
    }

}
