package com.garrevex.db;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.eventqueue.GlobalEventListener;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Resource locks kept as rows in the resourcelock table, one row per resource, valid while expire
 * is in the future.
 */
public class ResourceLockerUtil {
	public static final String TABLE = "resourcelock";
	private static final String prefix = "";
	/**
	 * Use this constant as userId ONLY if the lock is taken by services that are not associated with a user
	 */
	public static final String SYSTEM_ACCOUNT_USER_ID = "-999";

	/**
	 * @param resourceID to check
	 * @param lockID the lock id of the caller
	 * @return Pair<Boolean, String> where first value indicates if the resource with resourceId is free for locking by lockID.
	 * the second value will be filled with the owners user id if the resource currently has an active lock
	 */
	public static Pair<Boolean, String> isResourceFree(String resourceID, String lockID){
		checkInputResID(resourceID);
		checkInputLockID(lockID);

		jData sql = new jData();
		try{
			// Only unexpired rows count, so a lock past its expire time is free for anyone.
			sql.query("SELECT expire,lockid,userid FROM resourcelock WHERE resourcelockid = '" + quoteLiteral(resourceID) + "' and expire > NOW()");
			if(sql.gotoFirst()){
				String lockedId = sql.getPropertyString("lockid");
	
				// Free only when the caller's lockID already holds the lock, which lets an owner
				// renew its own claim.
				return new Pair<Boolean, String>(lockedId.equals(lockID), sql.getPropertyString("userid"));
			}else{
				return new Pair<Boolean, String>(true, null);
			}
		}finally{
			sql.close();
		}
	}
	/**
	 * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal; null
	 * becomes the text "null".
	 */
	private static String quoteLiteral(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	private static void checkInputResID(String resourceID) {
		// The length check is always true for non-null strings, so only null is rejected here; an
		// empty id passes.
		if(resourceID != null && resourceID.length() >= 0){
			if(resourceID.length() > 80){
				throw new IllegalArgumentException("resourceID can not be longer than 80 characters");
			}
		}else{
			throw new IllegalArgumentException("resourceID can not be empty");
		}
	}
	
	private static void checkInputLockID(String lockID) {
		if(lockID != null && lockID.length() >= 0){
			if(lockID.length() > 100){
				throw new IllegalArgumentException("lockID can not be longer than 100 characters");
			}
		}else{
			throw new IllegalArgumentException("lockID can not be empty");
		}
	}

	public static boolean claimResource(String resourceID, String lockID, long minutes){
		return claimResource(resourceID, lockID, minutes, getDefaultUser());
	}

	public static boolean claimResource(String resourceID, String lockID, long minutes, String userId){
		return claimResource(resourceID, lockID, minutes, userId, null);
	}


	public static AutoCloseableClaim claimResourceAutoCloseable(String resourceID, String lockID, long minutes){
		return claimResourceAutoCloseable(resourceID, lockID, minutes, getDefaultUser(), -1);
	}
	/**
	 * Returns an AutoCloseable. When the variable goes out of scope (typically after try ( var = ... ) {} , freeResource is called and resourcelock is released
	 * @param maxMinutes currently not used
	 * @return the claim, or null if the resource could not be claimed
	 */
	public static AutoCloseableClaim claimResourceAutoCloseable(String resourceID, String lockID, long minutes, String userId, long maxMinutes){
		boolean claimResource = claimResource(resourceID, lockID, minutes, userId, null);
		if(claimResource){
			return new AutoCloseableClaim(resourceID, lockID);
		}
		return null;
	}
	public static class AutoCloseableClaim implements AutoCloseable{
		private final String resourceID;
		private final String lockID;
		public AutoCloseableClaim(String resourceID, String lockID) {
			super();
			this.resourceID = resourceID;
			this.lockID = lockID;
		}

		@Override
		public void close() throws Exception {
			freeResource(resourceID, lockID);
		}

	}

	/**
	 * Releases the lock on the resource regardless of which lock id holds it
	 */
	public static void forceFreeResource(String resourceID){
		checkInputResID(resourceID);

		jData sql = new jData();
		try {
			sql.queryUpdateInt("UPDATE resourcelock SET expire = NOW() WHERE resourcelockid='" + quoteLiteral(resourceID) + "'");
			GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Released", ResourceLockerUtil.class.getSimpleName(), resourceID));
		}finally{
			sql.close();
		}
	}

	public static void freeResource(String resourceID, String lockID){
		checkInputResID(resourceID);
		checkInputLockID(lockID);

		// Only updates when the caller owns the lock or none is active, so another holder's lock
		// is left alone.
		if(isResourceFree(resourceID, lockID).getFirst()){
			jData sql = new jData();

			try{
				sql.queryUpdateInt("UPDATE resourcelock SET expire=NOW() WHERE (resourcelockid='" + quoteLiteral(resourceID) + "' AND lockid='" + quoteLiteral(lockID) + "')");
				GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Released", ResourceLockerUtil.class.getSimpleName(), resourceID));
			}finally{
				sql.close();
			}
		}
	}

	public static void deleteExpiredLocks(int minmumExpireMinutes) {
		jData sql = new jData();
		try{
			// Keeps rows for the given grace period after expiry; for example 5 deletes rows whose
			// expire is more than five minutes ago.
			sql.queryUpdateInt("delete from resourcelock where expire < NOW() - INTERVAL " + minmumExpireMinutes + " MINUTE");
		}finally{
			sql.close();
		}
	}

	/**
	 * @param onlyIfCurrentlyOwned if set to true will only check resourcelock table and make sure the resource is currently owned (not expired)
	 * @return the user id of the owner, or null if none is found
	 */
	public static String getResourceOwner(String resourceId, boolean onlyIfCurrentlyOwned) {
		jData sql = new jData();
		try {
			String query = "select userid from resourcelock where resourcelockid='" + quoteLiteral(resourceId) + "'";

			if (onlyIfCurrentlyOwned) {
				query += " and expire > NOW()";
			}

			sql.query(query);
			// Without onlyIfCurrentlyOwned an expired row still reports its last user.
			if (!sql.gotoFirst()) {
				return null;
			}else{
				return sql.getPropertyNotNull("userid");
			}

		} finally {
			sql.close();
		}
	}
	/**
	 * Note, this method will start a new thread that extends the lock for as long as the 
	 * lock maintainer says that the document is still active. When the document is no longer active,
	 * the resourcelock will expire by itself after timeoutInMinutes.
	 */
	public synchronized static boolean claimResource(String resourceID, String lockID, long minutes, String userId, DefaultLockMaintainer lockMaintainer){
		return claimResource(resourceID, lockID, minutes, userId, lockMaintainer, -1);
	}
	
	/**
	 * Takes the IP address and computer name of this machine.
	 */
	public synchronized static boolean claimResource(String resourceID, String lockID, long minutes, String userId, DefaultLockMaintainer lockMaintainer, int maxMinutes){
		return claimResource(resourceID, lockID, minutes, userId, SystemProperties.getMachineInformation().getLocalIp(), SystemProperties.getMachineInformation().getComputerName(), lockMaintainer, maxMinutes);
	}
	
	public synchronized static boolean claimResource(String resourceID, String lockID, long minutes, String userId, String ipAddress, String computerName,
			DefaultLockMaintainer lockMaintainer, int maxMinutes){
		// Zero or negative minutes would make the row expire at once or in the past.
		if(minutes < 1){
			throw new IllegalArgumentException("minutes < 1");
		}

		checkInputResID(resourceID);
		checkInputLockID(lockID);
		// Blank user ids are stored as the system account.
		if(userId == null || userId.trim().isEmpty()){
			userId = SYSTEM_ACCOUNT_USER_ID;
		}

		Pair<Boolean, String> lockStatus = isResourceFree(resourceID, lockID);

		if(lockStatus.getFirst()){
			jData sql = new jData();
			try{
				// Insert the single row for this resource, or take it over only when it is expired,
				// renewing expiry when the caller already holds it.
				sql.queryUpdateInt("INSERT INTO resourcelock(RESOURCELOCKID,EXPIRE,LOCKID,USERID,IP_ADDRESS,COMPUTER_NAME) VALUES('" + quoteLiteral(resourceID) + "',NOW() + INTERVAL " + minutes + " MINUTE,'" + quoteLiteral(lockID) + "', '" + quoteLiteral(userId) + "','"+quoteLiteral(ipAddress)+"','"+quoteLiteral(computerName)+"')" + " ON DUPLICATE KEY UPDATE lockid=IF(lockid='" + quoteLiteral(lockID) + "' OR expire <= NOW(), '" + quoteLiteral(lockID) + "', lockid), expire=IF(lockid='" + quoteLiteral(lockID) + "', NOW() + INTERVAL " + minutes + " MINUTE, expire), userid=IF(lockid='" + quoteLiteral(lockID) + "', '" + quoteLiteral(userId) + "', userid),IP_ADDRESS=IF(lockid='" + quoteLiteral(lockID) + "', '"+quoteLiteral(ipAddress)+"', IP_ADDRESS),COMPUTER_NAME=IF(lockid='" + quoteLiteral(lockID) + "', '"+quoteLiteral(computerName)+"', COMPUTER_NAME)");
			}finally{
				sql.close();
			}
			// Reads back after writing because another process may have written the row between
			// the check and the insert; the method lock only covers this JVM.
			if(isResourceFree(resourceID, lockID).getFirst()){

				GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Locked", ResourceLockerUtil.class.getSimpleName(), resourceID));
				if(lockMaintainer != null){
					// Renews every half of the timeout, at least one minute; for example 5 minutes
					// gives an interval of 2.
					new Thread(new ResourceLockerRunnable(resourceID, lockID, Math.max(1, (int)(minutes/2)), lockMaintainer, maxMinutes)).start();
				}
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}



	private static String getDefaultUser() {
		if(Workbench.getUser() != null){
			return Workbench.getUser().getSelgerid();
		}else{
			return "ukjent";
		}
	}


	/**
	 * Background renewer that keeps a lock alive while its maintainer reports the document active.
	 */
	public static class ResourceLockerRunnable implements Runnable, GlobalEventListener{

		final String resourceId;
		final String lockId;
		int timeOutInMinutes;
		final LockMaintainer maintainer;
		boolean lockManuallyReleased = false;
		private final int maxMinutes;

		private final long start = System.currentTimeMillis();
		public ResourceLockerRunnable(String resourceId, String lockId, int timeOutInMinutes, LockMaintainer maintainer) {
			this (resourceId, lockId, timeOutInMinutes, maintainer, -1);
		}

		public ResourceLockerRunnable(String resourceId, String lockId, int timeOutInMinutes, LockMaintainer maintainer, int maxMinutes) {
			this(resourceId, lockId, timeOutInMinutes, maintainer, true, maxMinutes);
		}
		public ResourceLockerRunnable(String resourceId, String lockId, int timeOutInMinutes, LockMaintainer maintainer, boolean globalEvents, int maxMinutes) {
			super();

			this.resourceId = resourceId;
			this.lockId = lockId;
			this.timeOutInMinutes = timeOutInMinutes;
			this.maintainer = maintainer;

			if(globalEvents){
				GlobalEventHandler.getInstance().addGlobalEventListener(this);
			}
			this.maxMinutes = maxMinutes;
		}

		@Override
		public void run() {
			// Renews twice per timeout period; for example 2 minutes sleeps 60000 ms between
			// renewals.
			long sleepTime = (timeOutInMinutes*60*1000)/2;

			while(!lockManuallyReleased && maintainer.isDocumentActive() && !Thread.interrupted()){
				// A positive maxMinutes caps the total lock time from construction; zero or
				// negative means no cap.
				if(maxMinutes > 0 && start + maxMinutes*60L*1000L <= System.currentTimeMillis()){
					System.err.println("We reached the maximum lock time! Aborting locking");
					freeResource();
					return;
				}
				// The renewal uses the default user, not the user the first claim was made with.
				if(claimResource(resourceId, lockId, timeOutInMinutes)){
					try{
						Thread.sleep(sleepTime);
					}catch(InterruptedException interrupt){
						interrupt.printStackTrace();
						return;
					}
				}else{
					// Losing the lock while the document is still active and not released is
					// reported as unexpected.
					if(!lockManuallyReleased && maintainer.isDocumentActive()){
						maintainer.lockLostUnexpectedly();
					}else{
						maintainer.lockLostGracefully();
					}
					return;
				}
			}
			// Releases on a normal loop exit unless a release was already seen.
			if(!lockManuallyReleased){
				freeResource();
			}
		}

		/**
		 * Note that it is considered lost gracefully if we release it manually
		 */
		public synchronized void freeResource(){
			lockManuallyReleased = true;
			ResourceLockerUtil.freeResource(resourceId, lockId);
			maintainer.lockLostGracefully();
		}

		@Override
		public void globalEvent(GlobalEvent event) {
			if(event != null){
				// A Released event for this resource from any lock id ends the renewal loop.
				if(ResourceLockerUtil.class.getSimpleName().equals(event.getSenderAddress()) && "Released".equals(event.getEventCommand()) && resourceId.equals(event.getData())){
					lockManuallyReleased = true;
				}
				if("Logoffstarded".equals(event.getEventCommand())){
					lockManuallyReleased = true;
				}
			}

		}


	}

	public static interface LockMaintainer{
		public boolean isDocumentActive();
		/**
		 * For when the lock gets released but maintainer says the document is still alive
		 */
		public void lockLostUnexpectedly();
		/**
		 * For when the lock gets intentionally released by ResourceLockerUtil.freeResource() or the document gets closed
		 */
		public void lockLostGracefully();
	}
	
	/**
	 * Starts active; callers set it inactive when the document closes, which ends renewal.
	 */
	public static abstract class DefaultLockMaintainer implements LockMaintainer{
		private boolean documentActive = true;
		@Override
		public boolean isDocumentActive() {
			return documentActive;
		}
		public void setDocumentActive(boolean documentActive) {
			this.documentActive = documentActive;
		}
	}


	/*
	 * Facility to test lock magnitude
	 */

	public static void main(String [] args) throws InterruptedException{
		String serveraddress = "localhost";
		String sqlUser = "root";
		String sqlPass = "<db-password>";

		String client = "democlient";

		String clientUser = "test";

		Workbench.server = true;
		Constants.currentserver = new Server(client, serveraddress, sqlUser, sqlPass, client);

		BasicDbPool dbpool = new BasicDbPool();
		UpdateManager.INSTANCE.setDbpool(dbpool);

		dbpool.init();

		DBService<firmaObject> dbservice = new DBService<firmaObject>(firmaObject.class);
		dbservice.hente(0, null);
		Workbench.setFirma((firmaObject) dbservice.getModel());

		
		Workbench.setUser(UserUtil.getUserByUsername(clientUser));
		
		ArrayList<TestThread> testThread = new ArrayList<TestThread>();
		for (int j = 0; j < 50; j++) {
			testThread.add(new TestThread());
			
		}
		
		forceFreeResource("ResourceLockerUtil_TEST");
		
		// Repeatedly lets 50 threads race for one resource with a one-minute claim to check that
		// only one wins each round.
		for (int i = 0; i < 500; i++) {
			Thread.sleep(1000);
			System.out.println("\n\nSpør etter ressurs. En bør få den\n\n");
			
			for (TestThread test : testThread) {
				new Thread(test).start();
			}
			Thread.sleep(6000);
		}
	}
	
	static HashMap<Integer, Boolean> map = new HashMap<>();
	
	/**
	 * Throws when a second thread wins the same round number, meaning two holders at once.
	 */
	static synchronized void updateResult(boolean result, Integer id){
		if(result){
			if(map.get(id) != null){
				throw new Error("Resource already taken for run!");
			}else{
				map.put(id, result);
			}
		}
	}
	
	static class TestThread implements Runnable{
		int run = 0;
		final String myID = UUID.randomUUID().toString();
		@Override
		public void run() {
			run++;
			boolean gotResource = ResourceLockerUtil.claimResource("ResourceLockerUtil_TEST",myID , 1);
			updateResult(gotResource, run);
			if(gotResource){
				System.out.println(myID +"\t\tI GOT THE RESOURCE on run: " + run);
			}
		}
		
	}
}
