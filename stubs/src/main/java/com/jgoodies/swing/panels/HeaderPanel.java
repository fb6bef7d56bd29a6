/*
 * Stand-in for com.jgoodies.swing.panels.HeaderPanel from the JGoodies Swing Suite, which no
 * registry serves. A heading band: a bold title, a description below it and an icon at the right.
 */
package com.jgoodies.swing.panels;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class HeaderPanel extends JPanel {

    private final JLabel title = new JLabel();
    private final JLabel description = new JLabel();
    private final JLabel icon = new JLabel();

    public HeaderPanel(String title, String description, Icon icon) {
        super(new BorderLayout(8, 0));
        this.title.setText(title);
        this.title.setFont(this.title.getFont().deriveFont(Font.BOLD));
        this.description.setText(description);
        this.icon.setIcon(icon);
        JPanel texts = new JPanel(new GridLayout(2, 1));
        texts.setOpaque(false);
        texts.add(this.title);
        texts.add(this.description);
        add(texts, BorderLayout.CENTER);
        add(this.icon, BorderLayout.EAST);
        setBackground(UIManager.getColor("TextField.background"));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("controlShadow")),
                BorderFactory.createEmptyBorder(6, 8, 6, 8)));
    }
}
