/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * An icon beside a text that wraps over as many lines as it needs.
 */
package com.jidesoft.wizard;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class IconMultilinePanel extends JPanel {

    public IconMultilinePanel(Icon icon, String text) {
        super(new BorderLayout(6, 0));
        setOpaque(false);
        JLabel label = new JLabel(icon);
        label.setVerticalAlignment(SwingConstants.TOP);
        add(label, BorderLayout.WEST);
        JTextArea area = new JTextArea(text);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setEditable(false);
        area.setOpaque(false);
        area.setFont(UIManager.getFont("Label.font"));
        add(area);
    }
}
