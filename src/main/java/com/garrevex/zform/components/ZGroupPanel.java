/*
 * Gives a panel a line border built by BorderUtil from a title, and uses that title as the
 * component name.
 */
package com.garrevex.zform.components;

import com.garrevex.gui.utilities.BorderUtil;

import javax.swing.JPanel;
import javax.swing.border.Border;

public class ZGroupPanel extends JPanel {

    public ZGroupPanel(String title) {
        Border createTopTitleBorder = BorderUtil.createLineBorder(title);
        setBorder(createTopTitleBorder);
        setName(title);
    }

}
