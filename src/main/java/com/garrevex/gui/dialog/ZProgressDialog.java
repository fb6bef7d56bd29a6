package com.garrevex.gui.dialog;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.progress.tiplogprogress.ProgressTipLogViewController;

import javax.swing.JButton;

/**
 * A dialog that shows the progress of a task.
 */
public interface ZProgressDialog extends ZDialog, ProgressWorker {
    /**
     * Exposes the finish button so the caller can change its state as the task progresses.
     */
    JButton getFinished();
    JButton getCancel();
    ProgressTipLogViewController getProgressTipLogViewController();
}
