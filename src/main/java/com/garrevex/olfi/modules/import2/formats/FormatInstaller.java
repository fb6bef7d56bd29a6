/*
 * Resets the shared format registry after each login so that it holds exactly one OrderGroup in
 * ImportFormatHandler's static list.
 */
package com.garrevex.olfi.modules.import2.formats;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.import2.formats.groups.OrderGroup;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class FormatInstaller implements LogListener {

    @Override
    public void loggedIn(LogEvent event) {
        // Clearing first keeps repeated logins from stacking duplicate groups for getImportFormat
        // to search.
        ImportFormatHandler.getFormatGroups().clear();
        ImportFormatHandler.getFormatGroups().add(new OrderGroup());
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }
}
