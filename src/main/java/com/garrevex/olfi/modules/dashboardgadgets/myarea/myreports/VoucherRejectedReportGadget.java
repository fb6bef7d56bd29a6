/*
 * Dashboard gadget listing vouchers that were not approved during attestation. Its content is a
 * voucher approval report view with the id "rejectedVoucherReport", reading from the
 * rejected-documents path and given the gadget's overlay host.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.report.VoucherApprovalReportView;

import java.awt.Component;

public class VoucherRejectedReportGadget extends LazyRefreshableGadget {

    /**
     * Overlay host handed to the report view.
     */
    private final Overlayable controller;

    public VoucherRejectedReportGadget(Overlayable controller) {
        super("Ikke godkjente bilag",
            "Statusliste på alle bilag som ikke ble godkjent under attestering",
            GarrevexIcons.getIcon("images/32/voucher_error.png"),
            GarrevexIcons.getIcon("images/16/voucher_error.png"));

        this.controller = controller;
    }

    @Override
    public Component createContentPane() {
        // A new view is built on each call; the id and the path select the rejected set of
        // vouchers.
        return new VoucherApprovalReportView("rejectedVoucherReport", controller,
            VoucherRepositoryUtil.DOCUMENT_CMS_REJECTED_PATH);
    }
}
