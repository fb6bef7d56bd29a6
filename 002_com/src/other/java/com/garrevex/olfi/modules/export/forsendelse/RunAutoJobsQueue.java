/*
 * Queues export jobs and delivers them in the background, but only after a claim on the named
 * resource "AutoShipmentSending" succeeds. Jobs enter the static queue through addExportJobToQue.
 * A daemon timer started on login calls executeJobs, which claims the resource and passes a
 * snapshot of the queue to executeJobsWithoutLocking; that method removes the delivered jobs from
 * the queue. Login events reset the queue and the timer. logOffStarted stops further timer runs,
 * then waits for a running delivery, offers to run the queued jobs, or lists undelivered outbox
 * jobs. The queue, the timestamp and the running flag are static, so every instance shares them.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportWorker;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.modules.LoginShipmentJobAlerter;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentRow;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentTableBuilder;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class RunAutoJobsQueue implements LogListener {

    /**
     * Name of the resource that both executeJobs and checkForJobs claim through
     * ResourceLockerUtil.
     */
    public static final String AUTO_SHIPMENT_SENDING = "AutoShipmentSending";
    /**
     * Jobs waiting for the timer, kept in a HashSet, so a wrapper that is already queued (by
     * equals) is not added twice. Every login and logoff event clears it.
     */
    private static final Set<JobWrapper> jobsWaiting = new HashSet<JobWrapper>();
    /**
     * Time of the last add in milliseconds; the timer runs the queue only once this is more than
     * 30000 ms in the past. It is set to 0 when login starts and to Long.MAX_VALUE when logoff
     * starts, which keeps the timer from firing.
     */
    private static long lastAddedTime = 0;

    /**
     * Created when the object is constructed, but nothing is scheduled on it until loggedIn
     * replaces it through initTimer.
     */
    private Timer timer = new Timer(true);
    /**
     * True only while executeJobsWithoutLocking is delivering; logOffStarted polls it to wait for
     * a run to finish.
     */
    private static boolean running = false;

    /**
     * Synchronized on the class, like executeJobs and executeJobsWithoutLocking, so an add waits
     * while a delivery is in progress. Each accepted add restarts the 30-second quiet period the
     * timer waits for.
     */
    public static synchronized void addExportJobToQue(JobWrapper wrapper) {
        if ("InvoiceToAvtaleGiro".equals(wrapper.getJob().getConverter().getConvertType())) {
            // Avtalegiro kjøres aldri automatisk
            System.out.println("avtalegiro jobb, skal ikke kjøres automatisk!");
            return;
        }
        jobsWaiting.add(wrapper);
        lastAddedTime = System.currentTimeMillis();
    }
    /**
     * Each call uses a fresh random lock id, so its claim is not tied to any earlier claim.
     */
    public static synchronized void executeJobs() {
        final String lockId = UUID.randomUUID().toString();
        ResourceLockerUtil.DefaultLockMaintainer maintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
            @Override
            public void lockLostUnexpectedly() {

            }

            @Override
            public void lockLostGracefully() {

            }
        };
        try {
            // The queue is copied so that delivery works on a fixed list and
            // executeJobsWithoutLocking afterwards removes exactly those jobs. If the claim fails,
            // nothing runs and the queue stays as it is for the next tick.
            if (claimResource(lockId, maintainer)) executeJobsWithoutLocking(new ArrayList<JobWrapper>(jobsWaiting));
        } finally {
            // Runs whether the claim failed, succeeded or delivery threw: the maintainer is
            // deactivated first, then the resource is freed under this call's id.
            maintainer.setDocumentActive(false);
            releaseResource(lockId);
        }
    }

    /**
     * Returns true only when ResourceLockerUtil grants the claim. Only then, and only with a
     * non-null watcher, does a new thread run ResourceLockerRunnable with the same resource name,
     * id and number. A failed claim starts no thread.
     */
    public static boolean claimResource(String lockUniqueId, ResourceLockerUtil.LockMaintainer watcher) {

        if (ResourceLockerUtil.claimResource(AUTO_SHIPMENT_SENDING, lockUniqueId, 1)) {
            if (watcher != null) {
                new Thread(new ResourceLockerUtil.ResourceLockerRunnable(AUTO_SHIPMENT_SENDING, lockUniqueId, 1, watcher)).start();
            }
            return true;
        }
        return false;
    }

    public static void releaseResource(String lockUniqueId) {
        ResourceLockerUtil.freeResource(AUTO_SHIPMENT_SENDING, lockUniqueId);
    }

    /**
     * Delivers the given jobs through ExportWorker without claiming the resource itself.
     * executeJobs and checkForJobs claim it before calling this.
     */
    public static synchronized void executeJobsWithoutLocking(final List<JobWrapper> jobs) {
        try {
            running = true;
            try {
                ExportWorker.workJobDelivery(jobs.toArray(new JobWrapper[jobs.size()]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            // The jobs are removed even when delivery failed, so the timer does not pick them up
            // again. Jobs that are not in this list stay queued.
            jobsWaiting.removeAll(jobs);
            running = false;
        }
    }

    @Override
    public void loggedIn(LogEvent event) {
        // A fresh login starts with an empty queue and a newly scheduled timer. The old timer is
        // cancelled first so that only one keeps ticking.
        jobsWaiting.clear();
        destoryTimer();
        initTimer();
    }

    @Override
    public void loggedOff(LogEvent event) {
        // Cancelling the timer means no new ticks are scheduled once the user has logged off.
        destoryTimer();
        jobsWaiting.clear();
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
        // Resets the quiet period and discards queued jobs before the new session begins.
        lastAddedTime = 0;
        jobsWaiting.clear();
    }

    @Override
    public synchronized void logOffStarted(LogEvent event) {

        // With Long.MAX_VALUE the timer test lastAddedTime < now - 30000 is false, so no timer run
        // starts during logoff.
        lastAddedTime = Long.MAX_VALUE;

        if (running) {
            // På dette tidspunkt skal det IKKE ligge jobber på jobsWaiting, de blir plukket opp i forkant
            for (JobWrapper j : jobsWaiting) System.out.println("\t" + j.getJob().getName());
            // Om jobs står i kø, skal vi vente til de er ferdig kjørt
            ZProgressDialog createProgressMessageBox = MessageBox.createProgressBar("Venter på forsendelse");
            // The task polls running every 250 ms and returns once the delivery has finished; an
            // interrupt is logged and polling goes on.
            createProgressMessageBox.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressMessageBox}) {
                @Override
                public void run() {
                    setProgressText("Kjører autojobber");
                    while (RunAutoJobsQueue.running) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(RunAutoJobsQueue.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            });
            createProgressMessageBox.showDialog();

        } else if (!jobsWaiting.isEmpty()) {
            // Jobs are queued but no delivery is running: a stack trace and the job names are
            // printed before the user is asked.
            new Exception("logoff! Antall jobber: " + jobsWaiting.size()).printStackTrace();
            for (JobWrapper j : jobsWaiting) System.out.println("\t" + j.getJob().getName());
            if (!jobsWaiting.isEmpty() && !running) {
                // In developer mode the question is never shown, and the else branch tells the
                // user to run the jobs later by hand; the same happens when the user declines.
                if (Workbench.isDeveloperMode() == false && QuestionDialogHelper.showQuestionMessageBox("Forsendelse", "Det ligger forsendelsesjobber å venter på å bli kjørt. Ønsker du å kjøre de før du logger ut?")) {
                    ZProgressDialog createProgressMessageBox = MessageBox.createProgressBar("Venter på forsendelse");
                    createProgressMessageBox.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressMessageBox}) {
                        @Override
                        public void run() {
                            setProgressText("Kjører autojobber");
                            // executeJobs claims the resource itself. The outbox check follows
                            // only when the user setting asks for it.
                            executeJobs();
                            if (UserGeneralSettingsController.isAlertAboutShipmentJobsOnLogout()) {
                                checkForJobs();
                            }

                        }
                    });
                    createProgressMessageBox.showDialog();
                } else {
                    MessageBox.createMessageBox("Forsendelse", "Jobbene må manuelt kjøres senere").showDialog();
                }
            }
        } else {
            // Nothing is queued or running, so only the optional outbox check remains.
            if (UserGeneralSettingsController.isAlertAboutShipmentJobsOnLogout()) {
                checkForJobs();
            }
        }
    }

    /**
     * Lists the outbox jobs and offers to run them, but only when the resource claim succeeds;
     * otherwise it returns without showing anything. The claim is held until showDialogInCenter
     * returns, and the button actions call executeJobsWithoutLocking under it.
     */
    public void checkForJobs() {
        final String lockId = UUID.randomUUID().toString();
        ResourceLockerUtil.DefaultLockMaintainer maintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
            @Override
            public void lockLostUnexpectedly() {

            }

            @Override
            public void lockLostGracefully() {

            }
        };

        if (claimResource(lockId, maintainer)) {
            try {

            List<ShipmentRow> createShipmentRows = ShipmentTableBuilder.createShipmentRows("/garrevexRoot/forsendelse/outbox");
            if (createShipmentRows.isEmpty()) {
                // The finally block releases the lock on this early return as well as after the dialog.
                return;
            }

            // Groups the resolved jobs by each row's creator id. A row whose job cannot be
            // resolved is logged and left out, yet it still counts in createShipmentRows.size().
            SetMap<String, JobWrapper> jobsForUser = new SetMap<String, JobWrapper>();

            for (ShipmentRow r : createShipmentRows) {
                try {
                    JobWrapper jobWrapper = JobDispatcher.getJobWrapper(r);
                    jobsForUser.add(r.getCreatedby(), jobWrapper);
                } catch (Exception ex) {
                    Logger.getLogger(LoginShipmentJobAlerter.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            // The current user's jobs are reported as a single "Meg" line and skipped in the
            // per-user lines below.
            String myUserId = Workbench.getUser().getSelgerid();
            final Set<JobWrapper> myJobs = jobsForUser.get(myUserId);

            stringBuilder.append("Følgende forsendelser for bruker(e) er ikke kjørt:").append("\n\n");
            if (!myJobs.isEmpty()) {
                stringBuilder.append("Meg: ").append(myJobs.size()).append(" jobber").append("\n\n");
            }

            for (String s : jobsForUser.keySet()) {
                if (s.equals(myUserId)) continue;
                Set<JobWrapper> get = jobsForUser.get(s);
                stringBuilder.append(s).append(" - ").append(RecordNameUtil.getSelgerNavn(s)).append(": ").append(get.size()).append(" jobber").append("\n");
            }

            final StandardDialog standardDialog = new StandardDialog("Forsendelse venter", createShipmentRows.size() + " jobber venter", GarrevexIcons.getIcon("images/32/question.png"));
            MultilineLabel multilineLabel = new MultilineLabel(stringBuilder.toString());
            multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
            standardDialog.setView(multilineLabel);

            // The button for running only your own jobs appears only if the current user has any.
            if (!myJobs.isEmpty()) {
                standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Kjør mine jobber", GarrevexIcons.getIcon("images/16/check.png")) {
                    @Override
                    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                            @Override
                            public void run() {
                                setProgressText("Kjører forsendelsesjobber");
                                executeJobsWithoutLocking(new ArrayList<JobWrapper>(myJobs));

                                // Once the run returns, dispose is posted to the Swing event
                                // thread with invokeLater.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        standardDialog.dispose();
                                    }
                                });
                            }
                        };
                    }

                });
            }
            // The "run all" button appears only when there are more rows than own jobs. For
            // example, 4 rows with 4 of them mine show only the own-jobs button, while 4 rows with
            // 3 mine show both buttons.
            if (createShipmentRows.size() > myJobs.size()) {
                standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Kjør alle jobber", GarrevexIcons.getIcon("images/16/check_blue.png")) {
                    @Override
                    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                            @Override
                            public void run() {

                                // Runs each user's set as a separate delivery with its own
                                // progress text, and posts a dispose after each user.
                                for (String s : jobsForUser.keySet()) {
                                    Set<JobWrapper> get = jobsForUser.get(s);
                                    setProgressText("Kjører forsendelsesjobber for bruker: " + s);
                                    executeJobsWithoutLocking(new ArrayList<JobWrapper>(get));

                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            standardDialog.dispose();
                                        }
                                    });
                                }
                            }
                        };
                    }

                });
            }
            standardDialog.addDefaultAbortButton("Ikke kjør nå");
            standardDialog.showDialogInCenter();

            } finally {
            // Deactivates the maintainer before freeing the resource, in the same order as
            // executeJobs.
            maintainer.setDocumentActive(false);
            releaseResource(lockId);
            }

        }
    }

    /**
     * Cancels and purges the current timer and leaves the field null until initTimer runs again. A
     * null timer is skipped.
     */
    private void destoryTimer() {
        Timer t = timer;
        if (t != null) {
            t.cancel();
            t.purge();
        }
        timer = null;
    }

    private void initTimer() {
        timer = new Timer(true);
        // The first tick comes 60 s after login, then one every 10 s at a fixed rate. Each tick
        // first sets the thread's context class loader to this class's loader.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Thread.currentThread().setContextClassLoader(RunAutoJobsQueue.this.getClass().getClassLoader());
                if (Workbench.isDeveloperMode()) return;
                // Runs only when the user is logged in, the queue is not empty and the last add is
                // more than 30 s old. For example, a job added at t=100 s runs at the tick at 140
                // s, because at 130 s the test is not yet strictly true. Any further add restarts
                // the wait.
                if (SystemProperties.isLoggedIn() && !jobsWaiting.isEmpty() && (lastAddedTime < System.currentTimeMillis() - 30000)) executeJobs();
            }
        }, 60000, 10000);
    }

}
