/*
 * Dialog that lays out labelled input components as a grid of label/field pairs between a top and
 * a bottom text. Callers add fields with addInputField before showDialog. showDialog then pads the
 * grid, fixes its rows and columns with SpringUtilities, packs, and can focus the first field. The
 * inputFields list holds the added components in order, and focus handling reads it.
 */
package com.garrevex.gui.dialog.model;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.SpringUtilities;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class InputDialog extends CustomDialog implements ZInputDialog {

    /**
     * This counts grid columns, not pairs, so the default 2 holds one label and one field per row.
     */
    private int columns = 2;
    private JPanel springPanel;
    private JPanel inputFieldPanel;
    private MultilineLabel topTextLabel;
    private MultilineLabel bottomTextLabel;
    private int columnWidth = 256;
    private List<JComponent> inputFields;
    private boolean firstInputComponentIsDefaultFocus = true;

    public InputDialog() {
        this(SystemProperties.getMainFrame());
    }

    public InputDialog(Component parent) {
        this(parent, null);
    }

    public InputDialog(String configId) {
        this(SystemProperties.getMainFrame(), configId);
    }

    public InputDialog(Component parent, String configId) {
        super(parent, configId);

        this.setDialogCategory(DialogCategory.INPUT);
        DialogUtil.setDialogHeaderLook(this, DialogCategory.INPUT);

        // This overrides the field initializer, so the first field gets focus only if
        // setFirstInputComponentIsDefaultFocus(true) is called.
        firstInputComponentIsDefaultFocus = false;

        topTextLabel = new MultilineLabel();
        bottomTextLabel = new MultilineLabel();

        initializeContent();
    }

    private void initializeContent() {
        inputFieldPanel = new JPanel();
        inputFieldPanel.setLayout(new BoxLayout(inputFieldPanel, BoxLayout.Y_AXIS));
        springPanel = new JPanel(new SpringLayout());

        inputFields = new ArrayList<>();

        getViewPanel().add(topTextLabel);
        getViewPanel().add(springPanel);
        getViewPanel().add(bottomTextLabel);
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * Takes the number of label/field pairs per row, so setColumns(3) gives six grid columns.
     */
    public void setColumns(int columns) {
        this.columns = columns * 2;
    }

    @Override
    public List<JComponent> getInputFields() {
        return inputFields;
    }

    @Override
    public void setInputFields(List<JComponent> inputFields) {
        // Only the list is replaced. Components already added to the panel stay, and focus
        // handling then uses the first element of the new list.
        this.inputFields = inputFields;
    }

    @Override
    public void addInputField(String labelText, JComponent component) {
        addInputField(new JLabel(labelText), component);
    }

    /**
     * Each call adds two components to the panel, as addEmptyField does. This keeps the count even
     * so it lines up with the even column count.
     */
    public void addInputField(JComponent label, JComponent component) {
        springPanel.add(label);
        EnterNextFocus.applyFocusAdapter(component);
        inputFields.add(component);
        springPanel.add(component);
    }

    @Override
    public void addEmptyField() {
        springPanel.add(new JLabel(" "));
        springPanel.add(new JLabel(" "));
    }

    @Override
    public void setTopText(String text) {
        this.topTextLabel.setText(text);
    }

    @Override
    public void setBottomText(String text) {
        this.bottomTextLabel.setText(text);
    }

    public boolean isFirstInputComponentIsDefaultFocus() {
        return firstInputComponentIsDefaultFocus;
    }

    public void setFirstInputComponentIsDefaultFocus(boolean firstInputComponentIsDefaultFocus) {
        this.firstInputComponentIsDefaultFocus = firstInputComponentIsDefaultFocus;
    }

    @Override
    public int showDialog() {
        createSpringPanel();
        pack();
        // The packed size becomes the minimum, so the user cannot shrink the dialog below its
        // laid-out size.
        setMinimumSize(getPreferredSize());
        if (isFirstInputComponentIsDefaultFocus()) {
            requestFirstComponent();
        }
        return super.showDialog();
    }

    private void createSpringPanel() {
        // Blank pairs are added until the grid is full. With 4 columns and 6 components, one blank
        // pair brings the count to 8, giving 2 rows.
        while (springPanel.getComponentCount() % columns != 0) {
            addEmptyField();
        }
        int rows = springPanel.getComponentCount() / columns;
        SpringUtilities.makeCompactGrid(springPanel, rows, columns,
                2, 2, //initX, initY
                5, 5); //xPad, yPad
        springPanel.invalidate();
    }

    private void requestFirstComponent() {
        if (!inputFields.isEmpty()) {
            final Component firstComponent;
            // For a scroll pane, focus goes to the view inside its viewport rather than to the
            // scroll pane itself.
            if (inputFields.get(0) instanceof JScrollPane) {
                firstComponent = ((JScrollPane) inputFields.get(0)).getViewport().getView();
            } else {
                firstComponent = inputFields.get(0);
            }
            // The request is queued with invokeLater so it runs after showDialog goes on to
            // display the window.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    firstComponent.requestFocusInWindow();
                }
            });
        }
    }
}
