package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.client.util.HeaderHandler;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.ResourceLockedException;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.ReceiptErrorParser;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KundeSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.VareSyncHandlerProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Entry points for running a set of sync handlers under a shared "FWSync" resource lock, so only
 * one user syncs at a time, recording the outcome in a SyncReceipt.
 */
public class FWSyncer2 {
    
    private static final String resourceKey = "FWSync";

    /**
     * Synkroniserer med databasen. Denne metoden sjekker om det er noen andre
     * som kjører synk, og gir deg mulighet til å holde de av mens du jobber.	 
     * @param handlers
     * @return
     * @throws ResourceLockedException
     * @throws SyncException 
     */
    public static SyncReceipt sync(List<SyncHandlerProvider> handlers) throws ResourceLockedException, SyncException {
        // The list is copied into an array and handed to the varargs overload, so an empty list
        // runs a sync with no registers.
        return sync(handlers.toArray(new SyncHandlerProvider[ handlers.size() ]));
    }
    
    /**
     * Synkroniserer med databasen. Denne metoden sjekker om det er noen andre
     * som kjører synk, og gir deg mulighet til å holde de av mens du jobber.
	 * @param runnable progressrunnable som du vil skal rapportere og at du vil kunne stoppe/pause
     * @param handlers   som du vil at du vil sync
     * @return
     * @throws ResourceLockedException
     * @throws SyncException 
     */
    public static SyncReceipt sync(ProgressRunnable runnable, List<SyncHandlerProvider> handlers) throws ResourceLockedException, SyncException {
        return sync(runnable, handlers.toArray(new SyncHandlerProvider[ handlers.size() ]));
    }
    
    /**
     * Synkroniserer med databasen. Denne metoden sjekker om det er noen andre
     * som kjører synk, og gir deg mulighet til å holde de av mens du jobber.	 
     * @param handlers
     * @return
     * @throws ResourceLockedException
     * @throws SyncException 
     */
    public static SyncReceipt sync(SyncHandlerProvider... handlers) throws ResourceLockedException, SyncException {
		// Builds a fresh receipt stamped with the current time, the logged-in user's selgerid and
		// a new session id before syncing.
		SyncReceipt receipt = new SyncReceipt();
		receipt.setSyncDate(new Date());
		receipt.setSyncUser(Workbench.getUser().getSelgerid());
		setSessionId(receipt);
		
		sync(receipt, handlers);
		
		return receipt;
    }
    
    /**
	 * Synkroniserer med databasen. Denne metoden sjekker om det er noen andre
     * som kjører synk, og gir deg mulighet til å holde de av mens du jobber.
	 * @param runnable   progressrunnable som du vil skal rapportere og at du vil kunne stoppe/pause
	 * @param handlers  providere som du vil at du vil sync
	 * @return
	 * @throws ResourceLockedException
     * @throws SyncException 
	 */
	public static SyncReceipt sync(ProgressRunnable runnable, SyncHandlerProvider... handlers) throws ResourceLockedException, SyncException {
		SyncReceipt receipt = new SyncReceipt();
		receipt.setSyncDate(new Date());
		receipt.setSyncUser(Workbench.getUser().getSelgerid());
		setSessionId(receipt);
		sync(receipt, runnable, handlers);
		
		return receipt;
	}
    
    /**
     * Synkroniserer med databasen. Denne metoden sjekker om det er noen andre
     * som kjører synk, og gir deg mulighet til å holde de av mens du jobber.	 
	 * @param runnable 
     * @param receipt
     * @param handlers
     * @throws ResourceLockedException
     * @throws SyncException 
     */
	public synchronized static void sync(SyncReceipt receipt, ProgressRunnable runnable, SyncHandlerProvider... handlers) throws ResourceLockedException, SyncException {
		sync(receipt, true, runnable, handlers);
    }
    
    /**
     * Synkroniserer med databasen. Denne metoden sjekker om det er noen andre
     * som kjører synk, og gir deg mulighet til å holde de av mens du jobber. 
     * @param receipt
     * @param handlers
     * @throws ResourceLockedException
     * @throws SyncException 
     */
    public synchronized static void sync(SyncReceipt receipt, SyncHandlerProvider... handlers) throws ResourceLockedException, SyncException {
		// A null runnable is replaced by a no-op one further down, so callers without a progress
		// dialog still work.
		sync(receipt, null, handlers);
    }

	/**
	 * Synkroniserer med databasen. Denne metoden sjekker om det er noen andre som kjører synk, og gir deg mulighet
	 * til å holde de av mens du jobber.
     * @param receipt
     * @param saveReceipt
	 * @param progressRunnable
	 * @param handlers  som du vil at du vil sync
	 * @throws ResourceLockedException
     * @throws SyncException 
	 */
	public synchronized static void sync(SyncReceipt receipt, boolean saveReceipt, 
			ProgressRunnable progressRunnable, SyncHandlerProvider ... handlers) throws ResourceLockedException, SyncException {
		// A random lock id per call lets freeResource release only the lock this call claimed.
		String lockId = UUID.randomUUID().toString();
		ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
			@Override
			public void lockLostUnexpectedly() {
				System.err.println("Mista lock?");
			}

			@Override
			public void lockLostGracefully() {
			}
		};
		
		// Substitutes a silent runnable so the progress calls below never need null checks.
		if (progressRunnable == null) {
			progressRunnable = new ProgressRunnable(new ProgressWorker[0]) {
				@Override
				public void run() {}
			};
		}
		
		progressRunnable.setProgressText("Sjekker at ingen andre synker");
		// Claims the shared resource for the current user. When it returns false, a
		// ResourceLockedException naming the current owner is thrown instead of syncing.
		final boolean claimResource = ResourceLockerUtil.claimResource(resourceKey, lockId, 1, Workbench.getUser().getSelgerid(), lockMaintainer);
		
		if (claimResource) {
			try {
				// The receipt's session id is set on HeaderHandler for the whole run and cleared
				// in the outer finally, even on failure.
				HeaderHandler.session = receipt.getSessionId();
				progressRunnable.setProgressText("Undersøker hvilke register som skal synkroniseres");
				
				List<SyncHandlerProvider> registersToSyncInOrder = new ArrayList<>();
				//Finn ut hvilke handlers som må synkroniseres i hvilken orden
				for (SyncHandlerProvider h : handlers) {
					try {
						// Expands each requested provider with its upstream and downstream
						// handlers. Any failure here aborts the whole sync before any register is
						// synced.
						addRegisterToSyncList(registersToSyncInOrder, h, false);
					} catch (Exception ex) {
						String humanTextForError = ReceiptErrorParser.getHumanTextForError(ex);
						throw new SyncException("Det oppstod en feil under klargjøring av " + h.getName() + ": " + humanTextForError, ex);
					}
				}
				
				//Progress da.
				progressRunnable.setMaximumProgress(registersToSyncInOrder.size() + 1);
				int currentValue = 1;
				progressRunnable.setValue(currentValue);
				progressRunnable.setIndeterminate(false);
				
				try {
					//Synk
					for (SyncHandlerProvider h : registersToSyncInOrder) {
						long start = System.currentTimeMillis(); 
						progressRunnable.setProgressText("Synkroniserer " + h.getName());
						try {
							FWSyncerHandler createHandler = h.createHandler();
							// Handlers run strictly in list order. The first failure is recorded
							// on the receipt and stops the remaining registers.
							FWSyncer.sync(receipt, createHandler);
							currentValue++;
							progressRunnable.setValue(currentValue);
						} catch (Exception e) {
							receipt.addError(h.getName(), ReceiptType.unspecified, e);
							throw new SyncException("Det oppstod en uhåndtert feil synckronisering av " + h.getName(), e);
						} finally {
							long time = System.currentTimeMillis() - start;
							// Timing is logged in finally, so failed registers are timed too.
							GoogleLogger.logGeneralEvent("fwsync", h.getClass().getSimpleName(), "time: "+time+" ms");
						}
					}
				} finally {
					progressRunnable.setProgressText("Ferdigstiller synkronisering");
					// The receipt is saved whether the sync succeeded or threw. A save failure is
					// only logged, so it never replaces the original SyncException.
					if (saveReceipt) {
						try {
							SyncReceiptManager.saveSyncLog(receipt);
						} catch (Exception ex) {
							Logger.getLogger(FWSyncer2.class.getName()).log(Level.SEVERE, null, ex);
						}
					}
				}
			} finally {
				HeaderHandler.session = null;
				// Deactivates the lock maintainer before freeing, so that release is not reported
				// as a lost lock.
				lockMaintainer.setDocumentActive(false);
				ResourceLockerUtil.freeResource(resourceKey, lockId);
			}
		} else {
			final String resourceOwner = ResourceLockerUtil.getResourceOwner(resourceKey, false);
			throw new ResourceLockedException("Bruker " + resourceOwner + " - " + RecordNameUtil.getSelgerNavn(resourceOwner) + " kjører synkroniseringen nå");
		}
    }
	
	/**
	 * Henter alle registre som må synkroniseres for å synkronisere denne handleren, og legger alle disse i registersToSyncInOrder-listen.
	 * Rekkefølgen er en viss orden, men er ikke helt korrekt orden enda.
	 * 
	 * @param registersToSyncInOrder
	 * @param h
	 * @param downstream
	 * @throws Exception 
	 */
	public static void addRegisterToSyncList(List<SyncHandlerProvider> registersToSyncInOrder, SyncHandlerProvider h, boolean downstream) throws Exception {
		// Providers whose remembered checkbox is unchecked are skipped entirely, along with their
		// upstream and downstream handlers.
		if (h instanceof VareSyncHandlerProvider) {
			RememberingCheckBox cb = new RememberingCheckBox("fwSyncVarer", true, false, false, false, "Sync varer");
			if (!cb.isSelected()) {
				System.out.println("addRegisterToSyncList VareSyncHandlerProvider is disabled");
				return;
			}
		}
		
		if (h instanceof KundeSyncHandlerProvider) {
			RememberingCheckBox cb = new RememberingCheckBox("fwSyncKunde", true, false, false, false, "Sync kunde");
			if (!cb.isSelected()) {
				System.out.println("addRegisterToSyncList KundeSyncHandlerProvider is disabled");
				return;
			}
		}
		
		System.err.println("h: " + h);
		SyncHandlerProvider.ChangesChecker changesChecker = h.getChangesChecker();
		// A provider with a changes checker reporting no changes is skipped together with its
		// dependencies. A provider with no checker is always included.
		if (changesChecker != null) {
			boolean hasChanges = changesChecker.hasChanges();
			if (!hasChanges) {
				return;
			}
		}
		
		// Upstream handlers are added before h, so they sync first. Ones already in the list are
		// not added again.
		for (SyncHandlerProvider s : h.getUpstreamHandlers()) {
			if (!registersToSyncInOrder.contains(s)) {
				addRegisterToSyncList(registersToSyncInOrder, s, false);
			} else {
				System.err.println("\tSynchandler " + h.getName() + " is already upstream, ignoring the 2nd time");
			}
		}

		//Hvis det er nedstrømshandleren må jeg legge til på slutten av lista
		if (downstream || !registersToSyncInOrder.contains(h)) {
			registersToSyncInOrder.add(h);
		} else {
			System.err.println("\tSynchandler " + h.getName() + " is already upstream, ignoring the 2nd time");
		}
		
		Set<SyncHandlerProvider> downstreamHandlers = h.getDownstreamHandlers();
		if (downstreamHandlers != null) {
			for (SyncHandlerProvider d : downstreamHandlers) {
				addRegisterToSyncList(registersToSyncInOrder, d, true);
			}
		}
	}
	
	private static void setSessionId(SyncReceipt receipt) {
		// The random number is concatenated, not added, so "+ 10000" appends the digits "10000".
		// Example: 20240131_12345 plus 10000 gives "20240131_1234510000".
		receipt.setSessionId(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_" + new Random().nextInt(900000) + 10000);
	}
}
