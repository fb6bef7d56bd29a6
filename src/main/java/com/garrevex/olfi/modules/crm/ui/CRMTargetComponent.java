/*
 * Collects the records a CRM event will be logged on and the event types to log it as, then
 * performs the logging. targets and removableTargets are kept in step, every removable target also
 * being in targets, and rebuild redraws all labels from them after each change. chooseTarget asks
 * for a type and an id, resolves the record through that type's CRMTargetProvider and adds it as
 * removable. saveCRMEvent makes one CRMService.addEvent call per event type, each with the whole
 * target list.
 */
package com.garrevex.olfi.modules.crm.ui;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMEventType;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.util.CRMService;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The records a CRM event will be logged on, shown as labels, and the event types it will be
 * logged as. The user can add a record of one of the supported target types by its id, and
 * remove the removable ones; saveCRMEvent logs one event of each type on all the records.
 */
public class CRMTargetComponent extends JPanel {

    private final List<CRMTargetType> supportedTargets;
    /**
     * Kept in insertion order without duplicates, judged by CRMEventTarget.equals on type and key.
     */
    private final List<CRMEventTarget> targets = new ArrayList<CRMEventTarget>();
    /**
     * The subset of targets that get a remove button; a target added with removable false can't be
     * removed through this component.
     */
    private final List<CRMEventTarget> removableTargets = new ArrayList<CRMEventTarget>();
    /**
     * Kept free of duplicates by addCRMEventType, which compares types by id.
     */
    private final List<CRMEventType> eventTypes = new ArrayList<CRMEventType>();
    /**
     * Shown grey and clickable in place of labels while targets is empty; a click opens the same
     * chooser as the add button.
     */
    private String noTargetsHelpText = "Ingen relasjoner";

    public CRMTargetComponent(List<CRMTargetType> supportedTargets) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 2));
        this.supportedTargets = supportedTargets;
        setBackground(Color.WHITE);
        // Draws the help label and the add button straight away, before any target exists.
        rebuild();
    }

    public void setNoTargetsHelpText(String noTargetsHelpText) {
        this.noTargetsHelpText = noTargetsHelpText;
        // Rebuilds so a new text shows at once while no target is present.
        rebuild();
    }

    public void addCRMEventType(CRMEventType type) {
        if (!eventTypes.contains(type)) {
            eventTypes.add(type);
        }
    }

    public void removeCRMEventType(CRMEventType type) {
        // Changes only what saveCRMEvent logs; nothing on screen depends on event types, so no
        // rebuild is needed.
        eventTypes.remove(type);
    }

    /**
     * A target already present is not added twice.
     */
    public void addCRMEventTarget(CRMEventTarget target, boolean removable) {
        if (target == null || targets.contains(target)) {
            return;
        }
        targets.add(target);
        if (removable) {
            removableTargets.add(target);
        }
        rebuild();
    }

    public List<CRMEventTarget> getCRMEventTargets() {
        // Returns a copy, so callers can't change the component's own list through it.
        return new ArrayList<CRMEventTarget>(targets);
    }

    /**
     * Logs one event of each event type on all the targets; nothing is logged without targets.
     */
    public void saveCRMEvent(String title, String description, List<rep_nodeObject> attachments) {
        if (targets.isEmpty()) {
            return;
        }
        for (CRMEventType type : eventTypes) {
            // All targets go into a single call per type: two types and three targets give two
            // addEvent calls, and no event types means nothing is logged.
            CRMService.addEvent(type, title, description, attachments, targets);
        }
    }

    private void rebuild() {
        // Drops every child component and rebuilds from the lists, so each change redraws the
        // whole panel.
        removeAll();
        if (targets.isEmpty()) {
            JLabel help = new JLabel(noTargetsHelpText);
            help.setForeground(Color.GRAY);
            help.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            help.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    chooseTarget();
                }
            });
            add(help);
        }
        for (final CRMEventTarget target : targets) {
            JLabel label = new JLabel(target.toString());
            label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            add(label);
            if (removableTargets.contains(target)) {
                JButton remove = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/delete.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Removed from both lists so removableTargets stays a subset of targets.
                        targets.remove(target);
                        removableTargets.remove(target);
                        rebuild();
                    }
                });
                remove.setToolTipText("Fjern relasjon");
                remove.setBorderPainted(false);
                remove.setContentAreaFilled(false);
                add(remove);
            }
        }
        JButton add = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseTarget();
            }
        });
        add.setToolTipText("Legg til relasjon");
        add.setBorderPainted(false);
        add.setContentAreaFilled(false);
        add(add);
        // Needed because children were removed and added while the panel may already be showing.
        revalidate();
        repaint();
    }

    /**
     * Asks for a target type and the record's id; a new target is removable.
     */
    private void chooseTarget() {
        // Only the target types given at construction are offered.
        JComboBox typeCombo = new JComboBox(supportedTargets.toArray());
        JTextField key = new JTextField(12);
        InputDialog input = InputBox.createInputBox(UiUtils.findWindow(this), "Legg til relasjon");
        input.addInputField("Type", typeCombo);
        input.addInputField("Id", key);
        if (input.showDialog() == ZDialog.OK) {
            CRMTargetType type = (CRMTargetType) typeCombo.getSelectedItem();
            // The id is trimmed before lookup; the provider returns null for an empty id, "0",
            // "null" or a record that isn't found.
            CRMEventTarget target = type == null ? null : type.getTargetProvider().getLogTargetForPrimaryKey(key.getText().trim());
            if (target == null) {
                // The message repeats the id as typed, untrimmed, and lowercases the type's
                // description.
                MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Legg til relasjon", "Fant ikke " + (type == null ? "" : type.getDescription().toLowerCase()) + " med id " + key.getText()).showDialog();
            } else {
                // A target that is already present is ignored by addCRMEventTarget without any
                // message.
                addCRMEventTarget(target, true);
            }
        }
    }
}
