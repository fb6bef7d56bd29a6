/*
 * Provides a panel with one button that, on a background SwingWorker, loads every item whose NOBB
 * number is set and refreshes each item's NOBB record and package units through NobbExportUtil.
 * One line per item goes to a read-only text area. The button stays disabled from the click until
 * the worker finishes, so this panel starts only one run at a time. Log lines are handed to the
 * event thread because the worker runs off it.
 */
package com.selrivo.ui;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.selrivo.export.NobbExportUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Brings the NOBB data and the package units of every item with a NOBB number up to date from
 * NOBB; the items done and the failures are listed as the work goes on.
 */
public class UpdateNobbInfoInGarrevexView extends JPanel {

    private final JTextArea log = new JTextArea();
    private final JButton start = new JButton();

    public UpdateNobbInfoInGarrevexView() {
        super(new BorderLayout());
        log.setEditable(false);
        start.setAction(new AbstractAction("Oppdater NOBB data på alle varer med NOBB-nummer", NobbExportUtil.ICON) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disabled before the worker starts; done re-enables it on the event thread
                // whether doInBackground returned or threw.
                start.setEnabled(false);
                new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() {
                        List<varerObject> varer = EntityService.getAll(varerObject.class, "nobbnr is not null and nobbnr <> ''");
                        append("Oppdaterer " + varer.size() + " varer");
                        for (varerObject v : varer) {
                            // Each item has its own try, so a failing NOBB lookup is logged with
                            // its item and NOBB number and the loop moves on to the next item.
                            try {
                                NobbExportUtil.updateNobbDataOnvare(v.getVareid(), v.getNobbnr());
                                NobbExportUtil.updateNobbEnehetOnVare(v);
                                append(v.getVareid() + " - " + v.getVarenavn());
                            } catch (Exception ex) {
                                append("Feil på " + v.getVareid() + " (NOBB " + v.getNobbnr() + "): " + ex.getMessage());
                            }
                        }
                        // Written only after the last item, so its absence in the log means the
                        // run is still going or ended early.
                        append("Ferdig");
                        return null;
                    }

                    @Override
                    protected void done() {
                        start.setEnabled(true);
                    }
                }.execute();
            }
        });
        add(start, BorderLayout.NORTH);
        add(new JScrollPane(log), BorderLayout.CENTER);
    }

    private void append(final String line) {
        // append is called from the worker thread, and Swing components belong to the event
        // thread, so the text area is changed only through invokeLater.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                log.append(line + "\n");
            }
        });
    }
}
