/*
 * Swing action that either starts or stops an engine, chosen once by the stop flag given to the
 * constructor. Stopping runs engine.stop() as a progress-dialog task, which first shows a message
 * that the engine is finishing important work before shutting down. Starting calls engine.start()
 * directly in actionPerformed, without a dialog.
 */
package com.garrevex.engine.ui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class StartStopEngine extends AbstractAction
{
    private final Engine engine;
    private final boolean stop;

    public StartStopEngine(Engine engine, boolean stop)
    {
        // Because + binds tighter than ?:, the stop label is just Stopp, while the start label is
        // Start followed by the engine's name.
        putValue(Action.NAME, stop ? "Stopp" : "Start " + engine.getName());
        putValue(Action.SMALL_ICON, stop ? engine.getStoppedIcon() : engine.getIcon());
        this.engine = engine;
        // Both the start and stop variants use S as their mnemonic.
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_S);
        this.stop = stop;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (stop)
        {
            ZProgressDialog dialog = MessageBox.createProgressBar("Stopper " + engine.getName());
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/stop.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/stop.png"));
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
            {

                @Override
                public void run()
                {
                    setProgressText(engine.getName() + " gjør seg ferdig med viktige oppgaver før avslutting!");
                    engine.stop();
                }
            });
            dialog.showDialog();
        }
        else
            engine.start();
    }
}
