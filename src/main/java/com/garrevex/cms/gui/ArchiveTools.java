/*
 * Shows a cleanup form: a banner on top and a row of two buttons, one running CleanArchiveAction
 * and one running InvoiceDocumentImportAction. The constructor sets the title and builds the
 * layout by calling init.
 */
package com.garrevex.cms.gui;

import com.garrevex.cms.actions.InvoiceDocumentImportAction;
import com.garrevex.cms.gui.actions.CleanArchiveAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ArchiveTools extends MainForm {
    private final ZPanel wrapper = new ZPanel();
    private final JPanel view = new JPanel(new FlowLayout(FlowLayout.LEADING));
    private final ZPanel buttonPanel = new ZPanel();

    public ArchiveTools() {
        super("Arkiv opprydding");
        init();
    }

    public void init() {
        try {
            // Removes all existing children first, so calling init again rebuilds the form instead
            // of adding a second copy.
            removeAll();
            this.add(wrapper);
            wrapper.add(getBanner(), BorderLayout.NORTH);
            wrapper.add(view);
            view.add(new JButton(cleanArchive));
            view.add(new JButton(new InvoiceDocumentImportAction()));

            JPanel p = new JPanel(new BorderLayout());
            wrapper.add(p, BorderLayout.SOUTH);
            p.add(buttonPanel, BorderLayout.EAST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other field initializers, this runs before the constructor body, so the action
     * already exists when init builds the button from it.
     */
    private Action cleanArchive = new CleanArchiveAction();

    private JPanel getBanner() {
        return new ZBanner("Arkiv opprydding", "Denne rutinen sletter alle auto genererte dokumenter opprettet av Garrevex");
    }
}
