/*
 * Dialog for entering precut pieces of one merchandise item: an entry line above a table that
 * starts with any previously registered rows. "Godkjenn" passes the table's current rows to submit
 * and closes the dialog. submit has an empty body here, so the rows only reach other code through
 * a subclass that overrides it.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.precut;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class PrecutDialog extends StandardDialog {
    private final String merchandiseId;
    private final String merchandiseName;
    private PrecutTable precutTable;
    private final List<PrecutObject> registeredRows;

    public PrecutDialog(String merchandiseId, String merchandiseName) {
        this(merchandiseId, merchandiseName, new ArrayList<PrecutObject>());
    }

    /**
     * init must run before the affirmative action is created, because that action reads
     * precutTable, which init assigns.
     */
    public PrecutDialog(String merchandiseId, String merchandiseName, List<PrecutObject> registeredRows) {
        super(merchandiseId + " - " + merchandiseName, "Angi opplysninger for precut", GarrevexIcons.getIcon("images/32/hammer.png"));
        this.merchandiseId = merchandiseId;
        this.merchandiseName = merchandiseName;
        this.registeredRows = registeredRows;
        init();
        // Escape is disabled so an accidental key press cannot discard the entered lines.
        setEscapeEnabled(false);
        addDefaultAbortButton();
        addAffirmativeButton(new AbstractAction("Godkjenn", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // submit runs before dispose, so an override still sees the table rows while the
                // dialog is intact.
                submit(precutTable.getRows());
                PrecutDialog.this.dispose();
            }
        });
        setPreferredSize(new Dimension(640, 480));
    }

    public void submit(List<PrecutObject> rows) {

    }

    private void init() {
        JPanel jPanel = new JPanel(new BorderLayout());
        PrecutPunchLineLayout precutPunchLineLayout = new PrecutPunchLineLayout();
        precutTable = new PrecutTable(registeredRows);
        // No reference is kept; the controller stays reachable through the listeners it attaches
        // to its components.
        new PrecutPunchLineController(precutPunchLineLayout, precutTable);
        jPanel.add(precutPunchLineLayout, BorderLayout.NORTH);
        jPanel.add(precutTable);
        setView(jPanel);
    }
}
