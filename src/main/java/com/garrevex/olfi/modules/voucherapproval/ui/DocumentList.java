/*
 * Horizontal strip of document buttons. Each button shows a name and an icon chosen by a style
 * code: a check for approved, a red check for rejected, and otherwise an icon for the file type
 * given by the name's extension. addButton appends buttons one at a time to a centred, scrollable
 * ButtonPanel that has a black rule along its bottom edge. Clicking a button changes its icon to
 * approved or rejected, depending on the action command of the event.
 */
package com.garrevex.olfi.modules.voucherapproval.ui;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SimpleScrollPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.apache.commons.io.FilenameUtils;

public class DocumentList extends ZPanel {

    /**
     * Style codes accepted by addButton; any other value, including NOT_HANDLED_STYLE, falls back
     * to the file-type icon.
     */
    public final static int APPROVED_STYLE = 0x01;
    public final static int REJECTED_STYLE = 0x02;
    public final static int NOT_HANDLED_STYLE = 0x03;
    
    private final static ImageIcon APPROVED_ICON = GarrevexIcons.getIcon("images/16/check_e.png");
    private final static ImageIcon REJECTED_ICON = GarrevexIcons.getIcon("images/16/check_red_e.png");
    private final ButtonPanel buttonPanel = new ButtonPanel();
    
    public DocumentList() {
        init();
    }
    
    private void init() {
        add(new SimpleScrollPane(buttonPanel));
        // Fixes the preferred height of the strip at 60 pixels.
        setPreferredSize(new Dimension(1, 60));
        buttonPanel.setAlignment(SwingConstants.CENTER);
        buttonPanel.setBackground(Color.white);
        buttonPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black));
    }
    
    public void addButton(final String name, final int style) {
        final IconButton fileIcon = new IconButton();
        fileIcon.setAction(new AbstractAction() {
            {
                putValue(Action.NAME, name);
                if (style == APPROVED_STYLE) {
                    putValue(Action.SMALL_ICON, APPROVED_ICON);
                } else if (style == REJECTED_STYLE) {
                    putValue(Action.SMALL_ICON, REJECTED_ICON);
                } else {                    
                    // For "report.pdf" the extension passed here is "pdf".
                    putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon(FilenameUtils.getExtension(name), true)); 
                }
            }
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The command string alone decides the new icon: exactly "APROVE" gives the
                // approved icon, and every other command gives the rejected icon.
                if (ae.getActionCommand().equals("APROVE")) {
                    fileIcon.setIcon(APPROVED_ICON);
                } else {
                    fileIcon.setIcon(REJECTED_ICON);
                }                
            }
        });        
        fileIcon.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonPanel.addButton(fileIcon, -1);
        // Validating and refreshing the UI makes a button added while the panel is already on
        // screen appear at once.
        this.validate();
        this.updateUI();
    }
    
    /**
     * Toolbar-style button, 100 by 50 pixels, with its text centred under the icon.
     */
    public class IconButton extends JideButton {

        public IconButton() {
            setButtonStyle(JideButton.TOOLBAR_STYLE);
            setPreferredSize(new Dimension(100, 50));
            setVisible(true);
            setVerticalTextPosition(SwingConstants.BOTTOM);
            setHorizontalTextPosition(SwingConstants.CENTER);
        }
    }
}
