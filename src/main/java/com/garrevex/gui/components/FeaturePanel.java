/*
 * Vertical stack of titled text blocks and hyperlink-style action buttons, built by calling the
 * add methods in display order.
 */
package com.garrevex.gui.components;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FeaturePanel extends JPanel {

    public FeaturePanel() {
        // 5-pixel gap between rows, children stretched to full width and packed at the top.
        super(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.TOP));
    }

    public void addTextBlock(String title, String textBlock) {
        JLabel jLabel = new JLabel();
        jLabel.setBorder(UiUtils.createTopTitleBorder(title));
        this.add(jLabel);
        if (textBlock != null) {
            // A null text block leaves only the label with the title border.
            this.add(new MultilineLabel(textBlock));
        }
    }

    public void addSpacing() {
        this.add(new JLabel(" "));
    }

    public void addFunction(String title, String textBlock, Action... action) {
        addTextBlock(title, textBlock);
        for (Action a : action) {
            // Each button gets its own left-aligned row, so the full-width stretch applies to the
            // row panel and the button keeps its preferred size.
            JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            jPanel.add(this.getButton(a));
            this.add(jPanel);
        }
    }

    protected JComponent getButton(Action action) {
        JideButton button = new JideButton(action);
        if (button.getIcon() == null) {
            // The green arrow icon is used only when the action supplies no icon.
            button.setIcon(GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
        }
        UiUtils.deriveAndSetFontStyle(Font.BOLD, button);
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        return button;
    }

}
