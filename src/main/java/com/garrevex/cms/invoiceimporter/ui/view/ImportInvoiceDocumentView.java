/*
 * Builds a white panel with a help text area at the top and, below it, one row of caption, folder
 * text field and browse button, arranged by GroupLayout. The constructor creates, names and places
 * every component at once through initComponents. Here the components are real Swing controls, not
 * placeholder panels; each is named after its field and made transparent so it shows the white
 * background.
 */
package com.garrevex.cms.invoiceimporter.ui.view;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * The layout of the invoice document import: a help text, and the folder to import from with its
 * browse button. The controller finds the components by name.
 */
public class ImportInvoiceDocumentView extends JPanel
{
    /**
     * Caption of the folder row, bound to the folder field below.
     */
    private JLabel jLabel1;
    private JTextArea info;
    private JTextField folder;
    private JButton browse;

    /**
     * Public constructor; all building happens in initComponents, so the view is complete when it
     * returns.
     */
    public ImportInvoiceDocumentView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.info = new JTextArea();
        this.folder = new JTextField();
        this.browse = new JButton();

        this.setBackground(new Color(255, 255, 255));

        // Ties the caption to the folder field, so assistive tools announce it as the field's
        // label.
        this.jLabel1.setLabelFor(this.folder);
        this.jLabel1.setText("Mappe");

        // info gets no text here; until text is given it shows as a blank transparent area on the
        // white panel.
        this.info.setName("info");
        this.info.setOpaque(false);
        this.folder.setName("folder");
        // With opaque false the text field paints no background of its own, so the panel's white
        // shows behind it.
        this.folder.setOpaque(false);
        this.browse.setName("browse");
        this.browse.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally info and folder stretch to Short.MAX_VALUE and take the spare width; the
        // caption and browse keep their preferred widths, with related gaps between the three.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.info, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.folder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.browse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addContainerGap())
        );
        // Vertically info also stretches to Short.MAX_VALUE, so it takes all extra height while
        // the folder row keeps its preferred height at the bottom; in a 300 px tall panel, info
        // gets what is left after that row and the gaps.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.info, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.folder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.browse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap())
        );
    }
}
