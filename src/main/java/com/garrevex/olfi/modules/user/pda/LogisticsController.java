/*
 * Builds the PDA logistics page for one user inside a given panel, then rebuilds it whenever the
 * presentation model's selgerid changes. init holds the current user in a field, clears the panel
 * and either hides it (no user) or lays out cards in a scroll pane. The cards hold an intro
 * header, logistics rights and package rights as checkboxes driven by
 * AndroidLogisticsRightsAction, and a PIN card. The PIN buttons write straight to the selger table
 * for the user held in the field, so they always act on whoever init last showed.
 */
package com.garrevex.olfi.modules.user.pda;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.android.logistics.AndroidLogisticsRightsAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Controller for managing logistics-related rights and actions.
 */
public class LogisticsController {

    /**
     * Palette and card border shared by all cards; one Border instance is reused on every card
     * built by createCard.
     */
    private static final Color PAGE_BACKGROUND = new Color(245, 247, 250);
    private static final Color CARD_BACKGROUND = Color.WHITE;
    private static final Color CARD_BORDER = new Color(218, 223, 230);
    private static final Color SECTION_TITLE = new Color(58, 76, 102);
    private static final Color HEADER_TEXT = new Color(83, 98, 120);
    private static final Border CARD_BORDER_STYLE = new CompoundBorder(
            new LineBorder(CARD_BORDER, 1, true),
            new EmptyBorder(14, 14, 14, 14));

    private final JPanel layout;
    private final PresentationModel model;
    /**
     * Current user id; set by init and read by setPin, so PIN updates target the user most
     * recently displayed.
     */
    private String selger;

    /**
     * Constructs a LogisticsController with the given layout and model.
     *
     * @param layout The panel where the logistics UI will be displayed.
     * @param model The presentation model containing user data.
     */
    public LogisticsController(JPanel layout, PresentationModel model) {
        this.layout = layout;
        this.model = model;
        // The initial user is read once here; later changes arrive through the listener below.
        this.selger = (String) model.getValue("selgerid");

        // Initialize UI
        init(selger);

        // Listen for changes in "selgerid" and reinitialize
        model.addBeanPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("selgerid".equals(evt.getPropertyName())) {
                    init((String) evt.getNewValue());
                }
            }
        });
    }

    /**
     * Initializes the layout based on the user ID.
     *
     * @param user The selected user ID.
     */
    private void init(String user) {
        // The field is updated before the empty check, so a cleared user is also stored and later
        // seen by setPin.
        selger = user;
        layout.removeAll();
        layout.setLayout(new BorderLayout());
        layout.setBackground(PAGE_BACKGROUND);

        // A null, empty or "0" id counts as no user: the panel is hidden and emptied. For example,
        // selgerid "0" shows nothing.
        if (user == null || user.isEmpty() || "0".equals(user)) {
            layout.setVisible(false);
            layout.revalidate();
            layout.repaint();
            return;
        }

        layout.setVisible(true);

        JPanel content = new JPanel();
        content.setOpaque(false);
        content.setBorder(new EmptyBorder(16, 16, 16, 16));
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

        content.add(createIntroPanel(user));
        content.add(Box.createVerticalStrut(8));
        content.add(createMainContent(user));

        JScrollPane scrollPane = new JScrollPane(content);
        scrollPane.setBorder(null);
        scrollPane.getViewport().setBackground(PAGE_BACKGROUND);
        scrollPane.setOpaque(false);
        // Scrolling moves 16 pixels per wheel or arrow step, not the default single pixel.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);

        layout.add(scrollPane, BorderLayout.CENTER);

        layout.revalidate();
        layout.repaint();
    }

    private JPanel createIntroPanel(String user) {
        JPanel panel = createCard(new BorderLayout(0, 4));
        // The intro card replaces the standard card border with tighter vertical padding: 10 top
        // and bottom instead of 14.
        panel.setBorder(new CompoundBorder(
                new LineBorder(CARD_BORDER, 1, true),
                new EmptyBorder(10, 14, 10, 14)));

        JLabel title = new JLabel("PDA logistikk", SwingConstants.LEFT);
        title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
        title.setForeground(SECTION_TITLE);

        JLabel details = new JLabel("Rettigheter og PIN for bruker " + user, SwingConstants.LEFT);
        details.setForeground(HEADER_TEXT);

        panel.add(title, BorderLayout.NORTH);
        panel.add(details, BorderLayout.CENTER);
        // BoxLayout along Y stretches children up to their maximum size. Capping the height at the
        // preferred height keeps the card at its natural height while letting it fill the width.
        panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, panel.getPreferredSize().height));

        return panel;
    }

    private JPanel createMainContent(String user) {
        JPanel wrapper = new JPanel();
        wrapper.setOpaque(false);
        wrapper.setLayout(new BoxLayout(wrapper, BoxLayout.Y_AXIS));

        JPanel topRow = new JPanel(new BorderLayout(16, 0));
        topRow.setOpaque(false);
        topRow.add(createRightsPanel("Logistikk", createLogisticsRights(user)), BorderLayout.CENTER);
        // In the BorderLayout EAST slot only the PIN card's preferred width, 340, counts. Its
        // preferred height of 10 is smaller than the rights card's, so the row height follows the
        // rights card.
        topRow.add(createPinPanel(), BorderLayout.EAST);
        topRow.setMaximumSize(new Dimension(Integer.MAX_VALUE, topRow.getPreferredSize().height));

        JPanel packagePanel = createRightsPanel("Pakker", createPackageRights(user));
        packagePanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, packagePanel.getPreferredSize().height));

        wrapper.add(topRow);
        wrapper.add(Box.createVerticalStrut(10));
        wrapper.add(packagePanel);
        return wrapper;
    }

    private JPanel createRightsPanel(String title, JCheckBox[] checkBoxes) {
        JPanel panel = createCard(new BorderLayout(0, 12));

        JLabel header = new JLabel(title);
        header.setFont(header.getFont().deriveFont(Font.BOLD, 15f));
        header.setForeground(SECTION_TITLE);
        panel.add(header, BorderLayout.NORTH);

        // A GridLayout with 0 rows and 1 column gives one checkbox per row, as many rows as
        // needed, with a 2-pixel gap between rows.
        JPanel list = new JPanel(new GridLayout(0, 1, 0, 2));
        list.setOpaque(false);

        for (JCheckBox checkBox : checkBoxes) {
            prepareCheckBox(checkBox);
            list.add(checkBox);
        }
        panel.add(list, BorderLayout.CENTER);

        return panel;
    }

    /**
     * Six logistics rights; each checkbox is tied to an AndroidLogisticsRightsAction built from
     * the right id, the user and the label.
     */
    private JCheckBox[] createLogisticsRights(String user) {
        return new JCheckBox[] {
            createRightCheckBox("OrderPicking", user, "Ordreplukking"),
            createRightCheckBox("Purchase", user, "Innkjøpsmottak"),
            createRightCheckBox("PURCHASE_CREATE", user, "Opprette innkjøp"),
            createRightCheckBox("StorageManipulation", user, "Inn og utmelding på lager"),
            createRightCheckBox("ProjectMaterials", user, "Uttak av materialer mot prosjekt"),
            createRightCheckBox("StorageCounting", user, "Lagertelling")
        };
    }

    /**
     * Ten package rights, built the same way as the logistics rights.
     */
    private JCheckBox[] createPackageRights(String user) {
        return new JCheckBox[] {
            createRightCheckBox("WoodWorking", user, "Trelastpakkerutiner"),
            createRightCheckBox("PACKAGE_PRODUCE", user, "Pakke produsere"),
            createRightCheckBox("PACKAGE_UNREGISTER", user, "Pakke avregistrere"),
            createRightCheckBox("PACKAGE_EDIT", user, "Pakke endre"),
            createRightCheckBox("PACKAGE_BREAK", user, "Pakke brekke"),
            createRightCheckBox("PACKAGE_TRANSFER", user, "Pakke flytte"),
            createRightCheckBox("PACKAGE_DELETE", user, "Pakke slette"),
            createRightCheckBox("PACKAGE_UNDO_DELETE", user, "Pakke gjenopprette"),
            createRightCheckBox("PACKAGE_COUNT", user, "Pakke telle"),
            createRightCheckBox("PACKAGE_SPLIT", user, "Pakke splitte")
        };
    }

    private JCheckBox createRightCheckBox(String rightId, String user, String text) {
        return new JCheckBox(new AndroidLogisticsRightsAction(rightId, user, text));
    }

    private void prepareCheckBox(JCheckBox checkBox) {
        checkBox.setOpaque(false);
        checkBox.setFocusPainted(false);
        checkBox.setMargin(new Insets(1, 2, 1, 2));
        checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    private JPanel createPinPanel() {
        JPanel panel = createCard(new BorderLayout(0, 12));
        panel.setPreferredSize(new Dimension(340, 10));

        JLabel header = new JLabel("PIN");
        header.setFont(header.getFont().deriveFont(Font.BOLD, 15f));
        header.setForeground(SECTION_TITLE);
        JLabel info = new JLabel("Administrer innlogging for mobilenheten.");
        info.setForeground(HEADER_TEXT);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
        buttonPanel.setOpaque(false);
        buttonPanel.add(createResetPinButton());
        buttonPanel.add(createSetPinButton());

        JPanel content = new JPanel();
        content.setOpaque(false);
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.add(info);
        content.add(Box.createVerticalStrut(12));
        content.add(buttonPanel);

        panel.add(header, BorderLayout.NORTH);
        panel.add(content, BorderLayout.CENTER);
        return panel;
    }

    private JButton createResetPinButton() {
        return new JButton(new AbstractAction("Resett pin",
                GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Passing null makes setPin build "ZAPINKODE=null" by string concatenation, which
                // clears the stored PIN.
                setPin(null);
            }
        });
    }

    private JButton createSetPinButton() {
        return new JButton(new AbstractAction("Sett pin",
                GarrevexIcons.getIcon("images/16/security_agent.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                String value = InputBox.showTextInputBoxSingleLine("Velg pinkode",
                        "Skriv inn en heltallspinkode", null);
                // A cancelled prompt returns null and ends the handler without a change.
                if (value != null) {
                    try {
                        // Integer.parseInt serves only as a check. Input such as "12a" or an empty
                        // string throws NumberFormatException, and the handler calls itself again
                        // to re-prompt until the value parses or the user cancels.
                        Integer.parseInt(value);
                        setPin(value);
                    } catch (NumberFormatException ex) {
                        MessageBox.createErrorMessageBox("Kun heltall",
                                "Pinkode kan kun bestå av heltall og må være minimum 1 tall langt");
                        actionPerformed(e);
                    }
                }
            }
        });
    }

    /**
     * All cards share a white, opaque background and the shared border; callers pass the
     * BorderLayout gaps they need.
     */
    private JPanel createCard(BorderLayout layoutManager) {
        JPanel panel = new JPanel(layoutManager);
        panel.setOpaque(true);
        panel.setBackground(CARD_BACKGROUND);
        panel.setBorder(CARD_BORDER_STYLE);
        return panel;
    }

    private void setPin(String pin) {
        // The model's zapinkode is set to null before the database row is written, both when
        // resetting and when setting a PIN.
        model.setValue("zapinkode", null);
        // Escape quotes so the user id cannot break out of the SQL literal
        String safeSelger = selger == null ? null : selger.replace("'", "''");
        jData d = new jData();
        try {
            // The update runs for the user in the selger field, and the finally block closes the
            // connection even when the update throws.
            d.queryUpdateInt("UPDATE selger SET ZAPINKODE=" + pin + " WHERE (SELGERID='" + safeSelger + "')");
        } finally {
            d.close();
        }
    }
}
