/*
 * Lets the user choose the source getter an import job reads its data from and edit that getter's
 * parameters. The combo box lists every getter known to the import settings, with the job's own
 * getter object put in place of the listed one that has the same id. Choosing an item stores it in
 * the job and rebuilds the parameter area from the job. When lockedFormat is set, the choice is
 * disabled unless the job's getter has limited formats.
 */
package com.garrevex.olfi.modules.importer.ui.job;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.ui.ParamGuiBuilder;
import com.garrevex.olfi.modules.importer.ui.renderers.ImportTypeRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SourceGetterPanel extends ZPanel
{
    private final ImportSourceGetter[] availableGetters;
    private final ImportJob job;
    private final JComboBox sourceGetters = new JComboBox();
    private final JPanel paramArea = new ZPanel();

    public SourceGetterPanel(ImportJob job, boolean lockedFormat)
    {
        JPanel wrapper = this;
        JPanel paramAreaWrapper = new ZPanel();
        wrapper.setBorder(new EmptyBorder(10, 10, 10, 10));
        this.job = job;
        availableGetters = ImportPropertyUtil.listSourceGetters();
        // The job's getter replaces the listed one with the same id, so the list holds the job's
        // own object with its settings, and JComboBox.setSelectedItem, which on a non-editable box
        // selects only items found in the list, can select it.
        for (int i = 0; i < availableGetters.length; i++)
        {
            if (job.getSourceGetter() != null && job.getSourceGetter().getId() != null)
            {
                if (availableGetters[i].getId().equals(job.getSourceGetter().getId()))
                {
                    System.out.println("swapper");
                    availableGetters[i] = job.getSourceGetter();
                    break;
                }
            }
        }

        sourceGetters.setModel(new DefaultComboBoxModel(availableGetters));
        if (job.getSourceGetter() != null)
        {
            System.out.println("setter selecteditem");
            sourceGetters.setSelectedItem(job.getSourceGetter());
        }
        else
        {
            System.out.println("selected index 0");
            sourceGetters.setSelectedIndex(0);
        }
        System.out.println(sourceGetters.getSelectedItem());
        sourceGetters.setRenderer(new ImportTypeRenderer());
        JPanel comboWrapper = new ZPanel();
        comboWrapper.add(sourceGetters);
        comboWrapper.setBorder(BorderUtil.createRoundCornerBorder("Datahenter"));
        paramArea.setBorder(BorderUtil.createRoundCornerBorder("Innstillinger for datahenting"));
        paramAreaWrapper.add(paramArea, BorderLayout.WEST);
        wrapper.add(comboWrapper, BorderLayout.NORTH);
        wrapper.add(paramAreaWrapper);
        // The listener is added after the first selection, so setting the initial item writes
        // nothing to the job; the code below builds the first parameter view itself.
        sourceGetters.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Object item = sourceGetters.getSelectedItem();
                if (item instanceof ImportSourceGetter)
                {
                    job.setSourceGetter((ImportSourceGetter) item);
                    // ParamGuiBuilder gets the parameters collected from the job along with the
                    // chosen getter's id, and its view replaces the previous one.
                    setView(new ParamGuiBuilder(ImportJobUtil.processImportJobForParameters(job, true), job.getSourceGetter().getId(), false, true));
                }
            }
        });
        if (job.getSourceGetter() != null && job.getSourceGetter().getId() != null)
        {
            setView(new ParamGuiBuilder(ImportJobUtil.processImportJobForParameters(job, true), job.getSourceGetter().getId(), false, true));
        }
        else
        {
            // A job without a getter is given the first listed one, so the job holds a getter
            // before its parameters are collected.
            job.setSourceGetter((ImportSourceGetter) sourceGetters.getItemAt(0));
            setView(new ParamGuiBuilder(ImportJobUtil.processImportJobForParameters(job, true), job.getSourceGetter().getId(), false, true));
        }
        // Enabled unless lockedFormat is true and the getter lists no limited formats; for
        // example, locked with an empty list disables the box, while locked with one format keeps
        // it enabled.
        sourceGetters.setEnabled(lockedFormat == false || job.getSourceGetter().getLimitedFormats().isEmpty() == false);
    }

    private void setView(Component c)
    {
        // The area holds one parameter view at a time, so the old one is removed before the new
        // one is added.
        paramArea.removeAll();
        paramArea.add(c);
        updateUI();
    }
}
