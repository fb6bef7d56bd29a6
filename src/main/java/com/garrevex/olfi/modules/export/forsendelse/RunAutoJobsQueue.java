/*
 * Queues shipment export jobs in a static set and runs them in batches, either from a daemon timer
 * started at login or from prompts shown while logging off. addExportJobToQue fills the set. The
 * timer calls executeJobs, which claims a shared resource lock, copies the set and passes the copy
 * to executeJobsWithoutLocking; that method removes those jobs from the set afterwards. The login
 * callbacks clear the queue and restart or stop the timer. logOffStarted blocks new timer batches,
 * then waits for a running batch, offers to run queued jobs, or lists unsent outbox jobs through
 * checkForJobs.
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

  public static final String AUTO_SHIPMENT_SENDING = "AutoShipmentSending";
  /**
   * Pending jobs, static so any caller can queue without an instance; as a HashSet, adding a
   * wrapper equal to one already queued keeps a single entry.
   */
  private static final Set<JobWrapper> jobsWaiting = new HashSet<>();
  /**
   * Epoch milliseconds of the latest addition; the timer only runs jobs once this is more than 30
   * seconds old, and the login and logoff callbacks set it to 0 or Long.MAX_VALUE to steer that
   * check.
   */
  private static long lastAddedTime = 0;
  /**
   * Daemon timer, so it does not keep the JVM alive; loggedIn cancels this one and replaces it
   * through initTimer, and destoryTimer leaves the field null until the next login.
   */
  private Timer timer = new Timer(true);

  /**
   * True while executeJobsWithoutLocking is delivering jobs; logOffStarted reads it to decide
   * whether to wait for that batch.
   */
  private static boolean running = false;

  /**
   * Every other job is added and restarts the 30-second quiet period the timer waits for; for
   * example, jobs added at t=0 s and t=20 s first become eligible on a tick after t=50 s.
   */
  public static synchronized void addExportJobToQue(JobWrapper wrapper) {
    //Dont run a AvtaleGiroJob here.
    if ("InvoiceToAvtaleGiro".equals(wrapper.getJob().getConverter().getConvertType())) {
      System.out.println("avtalegiro jobb, skal ikke kjøres automatisk!");
      return;
    }
    jobsWaiting.add(wrapper);
    lastAddedTime = System.currentTimeMillis();
  }

  /**
   * Runs the whole queue under the AutoShipmentSending lock, so only one holder of that lock
   * delivers queued jobs at a time; if the claim fails nothing runs and the jobs stay queued for a
   * later tick. The lock-loss callbacks do nothing because the jobs are copied out of the set
   * before delivery.
   */
  public static synchronized void executeJobs() {
    final String lockUniqueId = UUID.randomUUID().toString();
    ResourceLockerUtil.DefaultLockMaintainer maintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
      @Override
      public void lockLostUnexpectedly() {
        //Dont worry about keeping the lock - as we made a copy of the list in the lock
      }

      @Override
      public void lockLostGracefully() {
        //Dont worry about keeping the lock - as we made a copy of the list in the lock
      }

    };
    try {
      if (claimResource(lockUniqueId, maintainer)) {

        //Copy the jobs waiting and execute.
        executeJobsWithoutLocking(new ArrayList<>(jobsWaiting));

      }
    } finally {
      // Runs even when the claim failed or delivery threw, marking the maintainer inactive and
      // freeing the lock under this call's id.
      maintainer.setDocumentActive(false);
      releaseResource(lockUniqueId);
    }
  }

  /**
   * Only on a successful claim with a non-null watcher is a separate thread started running
   * ResourceLockerRunnable with the same resource name, id and argument.
   */
  public static boolean claimResource(String lockUniqueId, ResourceLockerUtil.LockMaintainer watcher) {
    if (ResourceLockerUtil.claimResource(AUTO_SHIPMENT_SENDING, lockUniqueId, 1)) {
      if (watcher != null) {
        new Thread(new ResourceLockerUtil.ResourceLockerRunnable(AUTO_SHIPMENT_SENDING, lockUniqueId, 1, watcher)).start();
      }
      return true;
    } else {
      return false;
    }
  }

  public static void releaseResource(String lockUniqueId) {
    ResourceLockerUtil.freeResource(AUTO_SHIPMENT_SENDING, lockUniqueId);
  }

  /**
   * Delivers exactly the given jobs without claiming the lock, and checkForJobs calls it directly.
   * An exception from ExportWorker is printed and swallowed, and since the finally block removes
   * the jobs regardless, a job that failed is not picked up again by the timer.
   */
  public static synchronized void executeJobsWithoutLocking(List<JobWrapper> jobs) {
    try {
      running = true;
      //Make sure that all of these jobs are removed, if not - we might end up doing them twice.
      try {
        ExportWorker.workJobDelivery(jobs.toArray(new JobWrapper[jobs.size()]));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } finally {
      jobsWaiting.removeAll(jobs);
      running = false;
    }
  }

  @Override
  public void loggedIn(LogEvent event) {
    // Each session starts with an empty queue and a fresh timer; destroying first keeps an earlier
    // timer from staying scheduled.
    jobsWaiting.clear();
    destoryTimer();
    initTimer();
  }

  @Override
  public void loggedOff(LogEvent event) {
    // The timer is cancelled first, so no further ticks are scheduled for the logged-off session.
    destoryTimer();
    jobsWaiting.clear();
  }

  @Override
  public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    // Undoes the Long.MAX_VALUE set by logOffStarted, which would otherwise keep the timer check
    // false until the next job is added.
    lastAddedTime = 0;
    jobsWaiting.clear();
  }

  @Override
  public synchronized void logOffStarted(LogEvent event) {
    // With Long.MAX_VALUE the timer's test lastAddedTime < now - 30000 is false, so no new timer
    // batch starts during logoff.
    lastAddedTime = Long.MAX_VALUE;
    // Server mode skips all logoff handling and leaves queued jobs as they are.
    if (!Workbench.isServer()) {

      // A batch is already in flight: list the remaining jobs and show a progress dialog whose
      // task polls running every 250 ms until the batch ends.
      if (running) {
        for (JobWrapper j : jobsWaiting) {
          System.out.println("\t" + j.getJob().getName());
        }
        final ZProgressDialog createProgressMessageBox = MessageBox.createProgressBar("Venter på forsendelse");

        createProgressMessageBox.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressMessageBox}) {
          @Override
          public void run() {
            setProgressText("Kjører autojobber");
            while (running) {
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
        // No batch running but jobs queued: the trace and job names go to the console, then the
        // user chooses whether to run them now.
        new Exception("logoff! Antall jobber: " + jobsWaiting.size()).printStackTrace();
        for (JobWrapper j : jobsWaiting) {
          System.out.println("\t" + j.getJob().getName());
        }
        if (!jobsWaiting.isEmpty() && !running) {
          // In developer mode the question is never asked and the jobs stay queued with the same
          // notice as when the user declines.
          if (Workbench.isDeveloperMode() || !QuestionDialogHelper.showQuestionMessageBox("Forsendelse", "Det ligger forsendelsesjobber å venter på å bli kjørt. Ønsker du å kjøre de før du logger ut?")) {
            MessageBox.createMessageBox("Forsendelse", "Jobbene må manuelt kjøres senere").showDialog();
          } else {
            final ZProgressDialog createProgressMessageBox = MessageBox.createProgressBar("Venter på forsendelse");
            createProgressMessageBox.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressMessageBox}) {
              @Override
              public void run() {
                setProgressText("Kjører autojobber");
                // Runs under the lock like a timer batch, then, if the user setting asks for it,
                // shows what is still waiting in the outbox.
                executeJobs();
                if (UserGeneralSettingsController.isAlertAboutShipmentJobsOnLogout()) {
                  checkForJobs();
                }

              }
            });
            createProgressMessageBox.showDialog();
          }

        }

      } else {
        // Nothing queued locally, yet unsent outbox jobs are still reported when the user setting
        // asks for it.
        if (UserGeneralSettingsController.isAlertAboutShipmentJobsOnLogout()) {
          checkForJobs();
        }
      }
    } else {
      System.out.println("!In server mode. Skipping autojobs shipment. Size : " + jobsWaiting.size());
    }
  }

  /**
   * Reads the outbox shipment rows, turns each into a job wrapper grouped by the creating user,
   * and shows a dialog with per-user counts and buttons to run the current user's jobs or
   * everyone's. Nothing is shown when the lock cannot be claimed or the outbox is empty. The
   * chosen jobs run through executeJobsWithoutLocking rather than executeJobs.
   */
  public void checkForJobs() {
    final String lockUniqueId = UUID.randomUUID().toString();

    ResourceLockerUtil.DefaultLockMaintainer maintainer = new ResourceLockerUtil.DefaultLockMaintainer() {

      @Override
      public void lockLostUnexpectedly() {
        //Dont do anything - dont care about locks here.
      }

      @Override
      public void lockLostGracefully() {
        //Dont do anything - dont care about locks here.
      }
    };
    if (claimResource(lockUniqueId, maintainer)) {
      try {
        List<ShipmentRow> createShipmentRows = ShipmentTableBuilder.createShipmentRows("/garrevexRoot/forsendelse/outbox");
        if (createShipmentRows.isEmpty()) {
          return;
        }
        final SetMap<String, JobWrapper> jobsForUser = new SetMap<>();
        for (ShipmentRow r : createShipmentRows) {
          try {
            JobWrapper jobWrapper = JobDispatcher.getJobWrapper(r);
            jobsForUser.add(r.getCreatedby(), jobWrapper);
          } catch (Exception ex) {
            Logger.getLogger(LoginShipmentJobAlerter.class.getName()).log(Level.SEVERE, null, ex);
          }
        }

        StringBuilder stringBuilder = new StringBuilder();
        String myUserId = Workbench.getUser().getSelgerid();
        final Set<JobWrapper> myJobs = jobsForUser.get(myUserId);
        stringBuilder.append("Logout Firma:" + Workbench.getFirma().getNavn() + "\n\n");
        stringBuilder.append("Følgende forsendelser for bruker(e) er ikke kjørt:\n\n");
        if (!myJobs.isEmpty()) {
          stringBuilder.append("Meg: ").append(myJobs.size()).append(" jobber\n\n");
        }

        for (String s : jobsForUser.keySet()) {
          if (s.equals(myUserId)) {
            continue;
          }
          Set<JobWrapper> get = jobsForUser.get(s);
          stringBuilder.append(s).append(" - ").append(RecordNameUtil.getSelgerNavn(s)).append(": ").append(get.size()).append(" jobber\n");
        }

        final StandardDialog standardDialog = new StandardDialog("Forsendelse venter", createShipmentRows.size() + " jobber venter", GarrevexIcons.getIcon("images/32/question.png"));
        MultilineLabel multilineLabel = new MultilineLabel(stringBuilder.toString());
        multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
        standardDialog.setView(multilineLabel);

        // Offered only when the current user has jobs; after the run the dialog is closed through
        // invokeLater on the Swing event thread.
        if (!myJobs.isEmpty()) {
          standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Kjør mine jobber", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
              return new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
                @Override
                public void run() {
                  setProgressText("Kjører forsendelsesjobber");
                  executeJobsWithoutLocking(new ArrayList<>(myJobs));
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

        // Offered only when the outbox holds rows beyond the current user's: 5 rows with 2 of them
        // mine shows both buttons, 2 of 2 shows only the first. Each user's set runs as its own
        // batch, and a dialog dispose is queued after each one.
        if (createShipmentRows.size() > myJobs.size()) {
          standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Kjør alle jobber", GarrevexIcons.getIcon("images/16/check_blue.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
              return new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
                @Override
                public void run() {
                  for (String s : jobsForUser.keySet()) {
                    Set<JobWrapper> get = jobsForUser.get(s);
                    setProgressText("Kjører forsendelsesjobber for bruker: " + s);
                    executeJobsWithoutLocking(new ArrayList<>(get));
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
        // Also reached on the early return for an empty outbox, so a lock claimed here is released
        // on every path.
        maintainer.setDocumentActive(false);

        releaseResource(lockUniqueId);
      }
    }

  }

  /**
   * Cancel stops future runs and purge drops cancelled tasks; the field then becomes null, so a
   * second call only reassigns null.
   */
  private void destoryTimer() {
    final Timer tmp = timer;

    if (tmp != null) {
      tmp.cancel();
      tmp.purge();

    }
    this.timer = null;

  }

  private void initTimer() {
    // First tick comes after 60 seconds, then one every 10 seconds at a fixed rate.
    timer = new Timer(true);
    System.err.println("InitTimer for forsendelse..");

    timer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        final Thread currentThread = Thread.currentThread();
        // The timer thread gets this class's loader as its context class loader before any job
        // code runs on it.
        currentThread.setContextClassLoader(RunAutoJobsQueue.this.getClass().getClassLoader());
        
        // For example, with a job added at t=95 s, the tick at t=120 s skips because 95 is not
        // below 90, and the tick at t=130 s runs because 95 is below 100.
        if (!Workbench.isDeveloperMode() && SystemProperties.isLoggedIn() && !jobsWaiting.isEmpty() && lastAddedTime < (System.currentTimeMillis() - 30000)) {
          try {
            executeJobs();
          } catch (Exception e) {
            // An exception escaping a TimerTask cancels the whole java.util.Timer, so catching
            // here keeps later ticks running.
            System.err.println("ERROR : RunAutoJobsQueue.executeJobs  failed: but now it shouldnt kill the timer...");
            e.printStackTrace();
          }

        }
      }
    }, 60000, 10000);
  }

}
