/*
 * Collects an event type, title and description and, on save, hands them with the listed targets
 * to CRMService.addEvent, which stores the event in the CMS and relates it to each target. Every
 * constructor funnels into the list constructor, which fills the type box, seeds the target
 * component and builds the layout. The save action reads the widgets' state only when the user
 * presses it.
 */
package com.garrevex.olfi.modules.crm.ui.manualentry;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMEventType;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMTargetComponent;
import com.garrevex.olfi.modules.crm.util.CRMService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Logs a CRM event by hand: its type (a note by default), title and description, on the given
 * records and any the user adds. Null targets in the list are skipped.
 */
public class CRMManualEntryEditorDialog extends StandardDialog {

    /**
     * Holds the event type of every CRMSystemEventTypes constant; the save action casts the
     * selection back to CRMEventType.
     */
    private final JComboBox typeCombo = new JComboBox();
    private final JTextField title = new JTextField();
    private final JTextArea description = new JTextArea(6, 40);
    /**
     * Offers every CRMTargetType, so the user can attach any kind of record, not only the kinds
     * passed in.
     */
    private final CRMTargetComponent targets = new CRMTargetComponent(Arrays.asList(CRMTargetType.values()));

    public CRMManualEntryEditorDialog() {
        // No parent and no targets, so the user must add at least one target before saving.
        this(null, Collections.<CRMEventTarget>emptyList());
    }

    public CRMManualEntryEditorDialog(Component parent, CRMEventTarget target) {
        this(parent, Collections.singletonList(target));
    }

    public CRMManualEntryEditorDialog(Component parent, List<CRMEventTarget> eventTargets) {
        super(parent, "Ny hendelse", "Registrer en hendelse", GarrevexIcons.getIcon("images/32/history.png"), true);
        for (CRMSystemEventTypes type : CRMSystemEventTypes.values()) {
            typeCombo.addItem(type.getEventType());
        }
        // Preselects the note type, so a user who only types a title logs a note.
        typeCombo.setSelectedItem(CRMSystemEventTypes.NOTE.getEventType());
        for (CRMEventTarget target : eventTargets) {
            targets.addCRMEventTarget(target, true);
        }
        targets.setNoTargetsHelpText("Trykk her for å legge til relasjon");
        description.setLineWrap(true);
        description.setWrapStyleWord(true);

        // Zero rows with one column stacks each label above its field and adds rows as needed.
        JPanel fields = new JPanel(new GridLayout(0, 1, 2, 2));
        fields.add(new JLabel("Type"));
        fields.add(typeCombo);
        fields.add(new JLabel("Tittel"));
        fields.add(title);
        JPanel view = new JPanel(new BorderLayout(5, 5));
        view.add(fields, BorderLayout.NORTH);
        // The description sits in the center, so it takes any extra height when the dialog grows.
        view.add(new JScrollPane(description), BorderLayout.CENTER);
        view.add(targets, BorderLayout.SOUTH);
        setView(view);
        setPreferredSize(new Dimension(500, 400));

        addAffirmativeButton(new AbstractOkAction("Lagre") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Stops here with the dialog still open, so no event is stored without a relation.
                if (targets.getCRMEventTargets().isEmpty()) {
                    MessageBox.createErrorMessageBox(CRMManualEntryEditorDialog.this, "Ny hendelse", "Hendelsen må knyttes til minst én relasjon").showDialog();
                    return;
                }
                // Manual entries carry no attachments. The dialog closes after the call returns,
                // whether or not the CMS save produced a node.
                CRMService.addEvent((CRMEventType) typeCombo.getSelectedItem(), title.getText(), description.getText(), Collections.emptyList(), targets.getCRMEventTargets());
                dispose();
            }
        });
        addDefaultAbortButton();
    }
}
