/*
 * Swing action that runs an engine once by hand. Its label and icon come from the engine, and
 * triggering it opens a progress dialog whose single task calls engine.manualRun().
 */
package com.garrevex.engine.ui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ManualRun extends AbstractAction
{
    private final Engine engine;

    public ManualRun(Engine engine)
    {
        // The label is built once here from the engine's name at construction time.
        putValue(Action.NAME, "Kjør " + engine.getName());
        putValue(Action.SMALL_ICON, engine.getWorkingIcon());
        this.engine = engine;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ZProgressDialog dialog = MessageBox.createProgressBar("Kjører " + engine.getName());
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/gear.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/gear.png"));
        // The dialog itself is passed as the task's only ProgressWorker, and the task is added
        // before showDialog is called.
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
        {

            @Override
            public void run()
            {
                engine.manualRun();
            }
        });
        dialog.showDialog();
    }

}
