/*
 * Edits an import job's name and description in place, using two text fields laid out as a grid of
 * label and field pairs. On every key release and on focus loss, each field writes its trimmed
 * text into the job. Each write fires a property change named name or description with the old and
 * new job value, so a listener on this panel learns of edits as they are typed.
 */
package com.garrevex.olfi.modules.importer.ui.job;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.importer.job.ImportJob;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class JobNameAndDescriptionPanel extends ZPanel
{
    private final JTextField name = new JTextField();
    private final JTextField description = new JTextField();

    private final JPanel editorArea = new JPanel(new SpringLayout());
    private final ImportJob job;

    public JobNameAndDescriptionPanel(ImportJob job)
    {
        this.job = job;
        // A null description becomes an empty string, so the field and later change events start
        // from a value rather than null.
        if (job.getDescription() == null)
        {
            job.setDescription("");
        }
        name.setText(job.getName());
        // A zero minimum height leaves the height to the layout, while the width cannot shrink
        // below 100.
        name.setMinimumSize(new Dimension(100, 0));
        description.setText(job.getDescription());
        editorArea.setBorder(BorderUtil.createRoundCornerBorder("Import Job"));

        JPanel wrapper = new ZPanel();
        wrapper.add(editorArea, BorderLayout.WEST);
        this.add(editorArea, BorderLayout.NORTH);
        init();
    }

    private void init()
    {
        name.setToolTipText("Dette er navnet som blir vist i job listen");
        description.setToolTipText("Dette er en kort forklaring av jobben");
        editorArea.add(new JLabel("Jobb navn:"));
        editorArea.add(name);
        UiUtils.enterNextFocus(name);
        editorArea.add(new JLabel("Jobb beskrivelse:"));
        name.addFocusListener(new FocusListener()
        {

            @Override
            public void focusGained(FocusEvent e)
            {
                // Selecting all on focus lets the user type over the whole name at once.
                name.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e)
            {
                // On focus loss the trimmed text is stored.
                String oldName = job.getName();
                job.setName(name.getText().trim());
                // Component.firePropertyChange sends nothing when old and new are equal and
                // non-null, so leaving the field without edits raises no event.
                firePropertyChange("name", oldName, job.getName());
            }
        });
        name.addKeyListener(new KeyAdapter()
        {

            @Override
            public void keyTyped(KeyEvent e)
            {

            }

            @Override
            public void keyPressed(KeyEvent e)
            {
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
                String oldName = job.getName();
                // keyReleased runs after the field text has changed, so the field text is
                // stored as it is.
                job.setName(name.getText().trim());
                // Because of the trim, a trailing space fires nothing: with the job name Lager,
                // typing a space leaves Lager plus a space in the field while the job keeps Lager,
                // so old equals new.
                firePropertyChange("name", oldName, job.getName());
            }
        });
        description.addFocusListener(new FocusListener()
        {

            @Override
            public void focusGained(FocusEvent e)
            {
                description.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e)
            {

                String oldValue = job.getDescription();
                job.setDescription(description.getText().trim());
                firePropertyChange("description", oldValue, job.getDescription());
            }
        });
        description.addKeyListener(new KeyAdapter()
        {

            @Override
            public void keyTyped(KeyEvent e)
            {

            }

            @Override
            public void keyPressed(KeyEvent e)
            {
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
                String oldName = job.getDescription();
                job.setDescription(description.getText().trim());
                firePropertyChange("description", oldName, job.getDescription());
            }
        });
        // Must come right after its label, since makeCompactGrid fills the two columns in the
        // order components were added, label then field.
        editorArea.add(description);
        UiUtils.enterNextFocus(description);
        // Rows are the component count halved, so the four components added here give two rows of
        // label and field; the 2s are the start offset and padding in pixels.
        SpringUtilities.makeCompactGrid(editorArea, editorArea.getComponentCount() / 2, 2,
                2, 2, //initX, initY
                2, 2);//xPad, yPad
    }
}
