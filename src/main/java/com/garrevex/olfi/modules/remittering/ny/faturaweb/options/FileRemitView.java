/*
 * Builds the form for file-based remittance settings. It has captioned output and input folder
 * fields, each followed by a browse button on the next line, a format combo box, and four
 * identifier text fields, domestic and foreign. initComponents, called once from the constructor,
 * creates the sixteen components, names each interactive one exactly as its field, and lays them
 * out with GroupLayout. Captioned inputs share a two-column grid with stretchable inputs. The two
 * buttons sit at the left margin, and extra height gathers below the last row.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.options;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of the file remittance settings; the controller extends it and swaps each named
 * placeholder for its own field of the same name.
 */
public class FileRemitView extends JPanel {
    private JLabel outfolderLabel;
    private JTextField outfolder;
    /**
     * A button with a name but no text or action set in this class. It is laid out on the line
     * below the output folder row.
     */
    private JButton outBrowse;
    private JLabel infolderLabel;
    private JTextField infolder;
    private JButton inBrowse;
    private JLabel formatLabel;
    private JComboBox format;
    /**
     * The underscore names are used as they stand. Each field's setName string repeats its field
     * name character for character.
     */
    private JLabel rem_signerid_innenlandsLabel;
    private JTextField rem_signerid_innenlands;
    private JLabel rem_bankkundeid_innenlandsLabel;
    private JTextField rem_bankkundeid_innenlands;
    private JLabel rem_signerid_utenlandsLabel;
    private JTextField rem_signerid_utenlands;
    private JLabel rem_bankkundeid_utenlandsLabel;
    private JTextField rem_bankkundeid_utenlands;

    /**
     * initComponents assigns every field, so none is null once the constructor returns.
     */
    public FileRemitView() {
        initComponents();
    }

    /**
     * Components are created before names and layout are applied, because both of those steps
     * dereference the fields.
     */
    private void initComponents() {
        outfolderLabel = new JLabel();
        outfolder = new JTextField();
        outBrowse = new JButton();
        infolderLabel = new JLabel();
        infolder = new JTextField();
        inBrowse = new JButton();
        formatLabel = new JLabel();
        format = new JComboBox();
        rem_signerid_innenlandsLabel = new JLabel();
        rem_signerid_innenlands = new JTextField();
        rem_bankkundeid_innenlandsLabel = new JLabel();
        rem_bankkundeid_innenlands = new JTextField();
        rem_signerid_utenlandsLabel = new JLabel();
        rem_signerid_utenlands = new JTextField();
        rem_bankkundeid_utenlandsLabel = new JLabel();
        rem_bankkundeid_utenlands = new JTextField();

        outfolderLabel.setText("Utmappe:");
        outfolder.setName("outfolder"); // NOI18N

        // Buttons receive only a component name; captions, icons and listeners are not set on them
        // in this class.
        outBrowse.setName("outBrowse"); // NOI18N

        infolderLabel.setText("Innmappe:");
        infolder.setName("infolder"); // NOI18N

        inBrowse.setName("inBrowse"); // NOI18N

        formatLabel.setText("Format:");
        // The combo box starts with no items. Nothing here fills it or sets a selection.
        format.setName("format"); // NOI18N

        rem_signerid_innenlandsLabel.setText("Signer id innenlands:");
        rem_signerid_innenlands.setName("rem_signerid_innenlands"); // NOI18N

        rem_bankkundeid_innenlandsLabel.setText("Bankkunde id innenlands:");
        rem_bankkundeid_innenlands.setName("rem_bankkundeid_innenlands"); // NOI18N

        rem_signerid_utenlandsLabel.setText("Signer id utenlands:");
        rem_signerid_utenlands.setName("rem_signerid_utenlands"); // NOI18N

        rem_bankkundeid_utenlandsLabel.setText("Bankkunde id utenlands:");
        rem_bankkundeid_utenlands.setName("rem_bankkundeid_utenlands"); // NOI18N

        // Each of the sixteen components must be added to both the horizontal and the vertical
        // group. GroupLayout throws an IllegalStateException at layout time for one placed in only
        // a single dimension.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The seven captions form one column sized by the widest. Then comes a related gap and a
        // column of seven inputs that prefer 250 pixels and stretch without limit. The two browse
        // buttons are siblings of that grid in the outer LEADING group, so they start at the left
        // margin under the captions rather than beside the folder fields.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(outfolderLabel)
                            .addComponent(infolderLabel)
                            .addComponent(formatLabel)
                            .addComponent(rem_signerid_innenlandsLabel)
                            .addComponent(rem_bankkundeid_innenlandsLabel)
                            .addComponent(rem_signerid_utenlandsLabel)
                            .addComponent(rem_bankkundeid_utenlandsLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(outfolder, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(infolder, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(format, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(rem_signerid_innenlands, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(rem_bankkundeid_innenlands, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(rem_signerid_utenlands, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(rem_bankkundeid_utenlands, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(outBrowse)
                    .addComponent(inBrowse))
                .addContainerGap())
        );
        // The vertical order is: output folder row, its browse button, input folder row, its
        // browse button, format, then the four identifier rows. Captioned rows use BASELINE
        // alignment and preferred-height inputs. The closing gap has maximum Short.MAX_VALUE, so
        // surplus height appears only below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(outfolderLabel)
                    .addComponent(outfolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outBrowse)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(infolderLabel)
                    .addComponent(infolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inBrowse)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(formatLabel)
                    .addComponent(format, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rem_signerid_innenlandsLabel)
                    .addComponent(rem_signerid_innenlands, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rem_bankkundeid_innenlandsLabel)
                    .addComponent(rem_bankkundeid_innenlands, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rem_signerid_utenlandsLabel)
                    .addComponent(rem_signerid_utenlands, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rem_bankkundeid_utenlandsLabel)
                    .addComponent(rem_bankkundeid_utenlands, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
