/*
 * Extends ZDialog with a list of input components that can be replaced whole or grown one labelled
 * field or empty field at a time, plus top and bottom texts.
 */
package com.garrevex.gui.dialog;

import java.util.List;

import javax.swing.JComponent;

public interface ZInputDialog extends ZDialog {
    List<JComponent> getInputFields();

    void setColumnWidth(int columnWidth);

    void setInputFields(List<JComponent> inputFields);

    void addInputField(String label, JComponent field);

    void addEmptyField();

    void setTopText(String topText);

    void setBottomText(String bottomText);

    void setTitleAndIcons(String title, String subTitle, String iconPath, String smallIconPath);
}
