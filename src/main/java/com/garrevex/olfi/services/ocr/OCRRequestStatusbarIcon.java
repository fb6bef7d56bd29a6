/*
 * Shows OCR activity in a status bar label by listening to an OCRRequest. Interpretation events
 * swap the icon and tooltip, and connection failures only rewrite the tooltip. Engine on/off
 * changes also raise an alert. The constructor registers the listener and the popup trigger only
 * when a request is given, so a null request leaves a label that never changes. init and
 * engineOldStatus are the only state carried between events.
 */
package com.garrevex.olfi.services.ocr;

import com.jidesoft.status.LabelStatusBarItem;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JPopupMenu;

/**
 * Status bar icon that shows the OCR engine state and the current job through the icon and
 * tooltip.
 */
public class OCRRequestStatusbarIcon extends LabelStatusBarItem implements OCRRequestListener {
    
    /**
     * Stays true until the first ocrEngineStatusChange call finishes.
     */
    private boolean init = true;
    private boolean engineOldStatus = false;   
    final OCRRequest request;
    
    public OCRRequestStatusbarIcon(OCRRequest request) {
        this.request = request;
        // Without a request there are no events and no popup, so the label keeps its initial look.
        if (request != null) {
            request.addOCRRequestListener(this);
            
            this.addMouseListener(new PopupTrigger() {

                @Override
                public void triggerPopup(MouseEvent e) {
                    // getThis is needed because inside the anonymous class this refers to the
                    // trigger, not the label.
                    createPopup().show(getThis(), e.getX(), e.getY());
                }

            });
        }
        
    }
    
    
    private JPopupMenu createPopup() {
        return new JPopupMenu();
    }

    public OCRRequestStatusbarIcon getThis() {
        return this;
    }
    
    
    @Override
    public void interpretationEvent(rep_nodeObject node, boolean started) {
        if (started) {
            setToolTipText("Startet scanning av '" + node.getName() + "'");
            setIcon(GarrevexIcons.getIcon("images/16/ocr_gears.png"));
        } else {
            setToolTipText("");
            setIcon(GarrevexIcons.getIcon("images/16/ocr.png"));
        }
    }

    /**
     * Only the tooltip changes here; the icon stays as interpretationEvent last set it.
     */
    @Override
    public void invoiceInterpreationEvent(rep_nodeObject node, boolean started) {
        if (started) {
            setToolTipText("Tolker '" + node.getName() + "'");
        } else {
            setToolTipText("");
        }
    }

    @Override
    public void noDatabaseConnection() {
        // The time is stamped into the text, so repeated failures show when the latest one
        // happened.
        setToolTipText("Kunne ikke koble til database " + DateUtil.formatDateTime(new Date()) );
    }

    @Override
    public void ocrEngineStatusChange(boolean engineOn) {
        if (engineOn) {
            
            // init suppresses the popup on the first status event, and engineOldStatus suppresses
            // it when the state is sent again unchanged, since setSwitchedOn fires even without a
            // change.
            if (engineOldStatus != engineOn && !init) {
                AlertHandler.showMessage("Bildetolking", "Bildetolking (OCR) er på", GarrevexIcons.getIcon("images/32/cabinet.png"), true);
            }
            
            setToolTipText("");
            setIcon(GarrevexIcons.getIcon("images/16/ocr.png"));
        } else {
            
            if (engineOldStatus != engineOn && !init) {
                AlertHandler.showMessage("Bildetolking", "Bildetolking (OCR) er AV", GarrevexIcons.getIcon("images/32/cabinet.png"), true);
            }
            
            // The tooltip is left as it was, unlike the engine-on branch, which clears it.
            setIcon(GarrevexIcons.getIcon("images/16/ocr_error.png"));
        }
        if (init) {
            init = false;
        }
        
        // Example: the first event, true, shows no alert; a following false differs from true, so
        // "AV" is shown.
        engineOldStatus = engineOn;
    }

    @Override
    public void serverUnreachable() {
        setToolTipText("Kan ikke koble til ocr server!");
    }

    @Override
    public void scanError(String errorText, rep_nodeObject node) {
        // The node comes from CmsUtil.getCmsNodeByUUID and is not null-checked before getName is
        // called.
        setToolTipText(errorText + " ved tolking av '" + node.getName() + "'");
        AlertHandler.showError("Feil i bildetolking (OCR)", "Feil i tolking: " + errorText);
        setIcon(GarrevexIcons.getIcon("images/16/ocr_error.png"));
    }
    
}
