/*
 * Keeps advisory locks on named resources as rows in the resourcelock table, and a resource counts
 * as held while its row's expiry lies in the future. A claim calls isResourceFree, runs an upsert
 * that takes the row only when it has expired or already carries the caller's lock ID, then calls
 * isResourceFree again to confirm the win. A release sets expiry to NOW() and fires a "Released"
 * global event, which stops any ResourceLockerRunnable that is renewing that resource.
 * Connection-based variants run the same upsert inside the caller's transaction, and GET_LOCK
 * gives a session-scoped fence. main and TestThread start many concurrent claims on one resource.
 */
package com.garrevex.db;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.eventqueue.GlobalEventListener;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ResourceLockerUtil {
	public static final String TABLE = "resourcelock";
	private static final String prefix = "";
	public static final String SYSTEM_ACCOUNT_USER_ID = "-999";	// Using this to indicate that the lock was aquired from within the system rather than setup by a user

	/**
	 * Returns (true, null) when no unexpired row exists. Otherwise the first value tells whether
	 * the stored lock ID equals lockID, so "free" also means "already held by this lock ID", and
	 * the second is the stored user ID. For example, a live row with lock "A" queried with "B"
	 * gives (false, owner).
	 */
	public static Pair<Boolean, String> isResourceFree(String resourceID, String lockID) {

		checkInputResID(resourceID);
		checkInputLockID(lockID);

		jData sql = new jData();
		try {
			sql.query("SELECT expire,lockid,userid FROM resourcelock WHERE resourcelockid = '" + escapeSql(resourceID) + "' and expire > NOW()");
			if (sql.gotoFirst()) {
				String lockedId = sql.getPropertyString("lockid");
				return new Pair<>(lockedId.equals(lockID), sql.getPropertyString("userid"));
			} else {
				return new Pair<>(true, null);
			}
		} finally {
			sql.close();
		}
	}

	/**
	 * Backslashes are doubled before quotes so the quote-doubling is not escaped again, and
	 * O'Brien becomes O''Brien inside a single-quoted literal. String.valueOf turns null into the
	 * text "null".
	 */
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Rejects null and any ID longer than 80 characters.
	 */
	private static void checkInputResID(String resourceID) {
		if ((resourceID != null && resourceID.length() >= 0)) {
			if (resourceID.length() > 80) {
				throw new IllegalArgumentException("resourceID can not be longer than 80 characters");
			}
		} else {
			throw new IllegalArgumentException("resourceID can not be empty");
		}
	}

	/**
	 * Rejects null and any lock ID longer than 100 characters.
	 */
	private static void checkInputLockID(String lockID) {
		if (!(lockID != null && lockID.length() >= 0)) {
			throw new IllegalArgumentException("lockID can not be empty");
		}
		if (lockID.length() > 100) {
			throw new IllegalArgumentException("lockID can not be longer than 100 characters");
		}
	}

	/**
	 * Claims for the current Workbench user with no maintainer, so no thread renews the lease.
	 */
	public static boolean claimResource(String resourceID, String lockID, long minutes) {
		return claimResource(resourceID, lockID, minutes, getDefaultUser());
	}

	public static boolean claimResource(String resourceID, String lockID, long minutes, String userId) {
		return claimResource(resourceID, lockID, minutes, userId, (DefaultLockMaintainer) null);
	}

	/**
	 * Borrows a pooled connection and turns autocommit off so the upsert and the FOR UPDATE read
	 * commit as one unit. The original autocommit setting is restored on both paths before
	 * try-with-resources closes the connection. RuntimeExceptions pass through unchanged, while
	 * SQLExceptions are wrapped with the resource ID.
	 */
	public static boolean claimResourceAtomic(String resourceID, String lockID, long minutes) {
		if (Workbench.isCloud()) {
			throw new IllegalStateException("Atomic resource claims require a local writer connection");
        }
		try (Connection connection = UpdateManager.INSTANCE.getDbpool().getConnection()) {
            boolean originalAutoCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
            try {
                boolean claimed = claimResourceAtomic(connection, resourceID, lockID, minutes, getDefaultUser());
                connection.commit();
                connection.setAutoCommit(originalAutoCommit);
                return claimed;
            } catch (SQLException | RuntimeException ex) {
                // Rollback undoes a half-applied upsert, so the row keeps its previous holder and
                // expiry.
                connection.rollback();
                connection.setAutoCommit (originalAutoCommit);
				throw ex;
			}
		} catch (SQLException ex) {
				throw new IllegalStateException("Unable to claim resource: " + resourceID, ex);
		}
	}

	public static boolean claimResourceAtomic(Connection connection, String resourceID, String lockID, long minutes, String userId) throws SQLException {
		checkInputResID(resourceID);
		checkInputLockID(lockID);
		// The input checks above let empty strings through, so empty IDs and leases under one
		// minute are rejected here.
		if (resourceID.isEmpty() || lockID.isEmpty() || minutes < 1) {
			throw new IllegalArgumentException("Resource ID, owner ID and positive lease duration are required");
		}

		String table = TABLE;
		if (userId == null || userId.trim().isEmpty()) {
			userId = SYSTEM_ACCOUNT_USER_ID;
		}
		
		// The GROUP BY and HAVING keep only unique indexes that have exactly one column, named
		// RESOURCELOCKID. A composite unique key that includes the column does not qualify.
		// Without such a key, ON DUPLICATE KEY cannot fold competing inserts onto one row.
		try (PreparedStatement statement = connection.prepareStatement("SELECT INDEX_NAME FROM information_schema.statistics WHERE TABLE_SCHEMA=DATABASE() AND TABLE_NAME=? AND NON_UNIQUE=0 GROUP BY INDEX_NAME HAVING COUNT(*)=1 AND MAX(COLUMN_NAME)='RESOURCELOCKID'")) {
			statement.setString(1, table);
			try (ResultSet result = statement.executeQuery()) {
					if (!result.next()) {
								throw new SQLException("Atomic claims require a unique RESOURCELOCKID index");
					}
			}
		}
		
		// MySQL applies these assignments left to right, so USERID and EXPIRE compare against the
		// LOCKID just written. For example, when expired row "A" is claimed by "B", LOCKID becomes
		// "B" and the other columns then match and take the new values. When row "A" is still
		// live, all three columns stay as they were. BINARY makes the lock ID comparison
		// case-sensitive.
		String query = "INSERT INTO " + table + 
		" (RESOURCELOCKID,EXPIRE,LOCKID,USERID,IP_ADDRESS,COMPUTER_NAME)" +
		" VALUES (?,TIMESTAMPADD(MINUTE,?,NOW()),?,?,'','')" +
		" ON DUPLICATE KEY UPDATE" +
		" LOCKID=IF(EXPIRE<=NOW() OR BINARY LOCKID=BINARY VALUES(LOCKID),VALUES(LOCKID),LOCKID)," +
		" USERID=IF(BINARY LOCKID=BINARY VALUES(LOCKID),VALUES(USERID),USERID)," +
		" EXPIRE=IF(BINARY LOCKID=BINARY VALUES(LOCKID),VALUES(EXPIRE),EXPIRE)";

		try (PreparedStatement statement = connection.prepareStatement(query)) {
			statement.setString(1, resourceID);
			statement.setLong(2, minutes);
			statement.setString(3, lockID);
			statement.setString(4, userId);
			statement.executeUpdate();
		}

		// FOR UPDATE locks the row until commit, and the claim succeeds only if a live row carries
		// exactly this lock ID.
		try (PreparedStatement statement = connection.prepareStatement(
				"SELECT LOCKID FROM " + table + " WHERE RESOURCELOCKID=? AND EXPIRE>NOW() FOR UPDATE")) {
			statement.setString(1, resourceID);
			try (ResultSet result = statement.executeQuery()) {
                return result.next() && lockID.equals(result.getString(1));
			}
		}
	}

	/**
	 * Returns true only for the InnoDB engine, in any letter case, and throws when the table is
	 * absent from the current schema.
	 */
	public static boolean isTransactionalTable(Connection connection, String table) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(
				"SELECT ENGINE FROM information_schema.tables WHERE TABLE_SCHEMA=DATABASE() AND TABLE_NAME=?")) {
			statement.setString(1, table);
			try (ResultSet result = statement.executeQuery()) {
                if (!result.next()) {
                    throw new SQLException("Missing table: " + table);
                }
				return "InnoDB".equalsIgnoreCase(result.getString(1));
			}
		}
	}

	public static SessionFence acquireResourceSessionFence(Connection connection, String resourceID, int timeoutSeconds) throws SQLException {
		// Hashing the catalog and resource ID into a name UUID gives the same name on every
		// connection to that schema, whatever the length of the ID. The result is "cms-resource-"
		// plus 36 characters, 49 in all, which is within MySQL's 64-character limit for lock
		// names.
		String name = "cms-resource-" + UUID.nameUUIDFromBytes((connection.getCatalog() + ":" + resourceID).getBytes(StandardCharsets.UTF_8));
		try (PreparedStatement statement = connection.prepareStatement("SELECT GET_LOCK(?,?)")) {
			statement.setString(1, name);
			statement.setInt(2, timeoutSeconds);
			try (ResultSet result = statement.executeQuery()) {
                // GET_LOCK returns 1 on success, 0 on timeout and NULL on error. getInt reads NULL
                // as 0, so anything other than a win throws.
                if (!result.next() || result.getInt(1) != 1) {
                    throw new SQLException("Unable to acquire resource session fence: " + resourceID);
                }
			}
		}
		return new SessionFence(connection, name);
	}

	/**
	 * Close this fence on the connection that acquired it, because MySQL releases a user-level
	 * lock only for the session holding it. Try-with-resources does this automatically.
	 */
	public static final class SessionFence implements AutoCloseable {
		private final Connection connection;
		private final String name;

		private SessionFence(Connection connection, String name) {
			this.connection = connection;
			this.name = name;
		}

		@Override
		public void close() throws SQLException {
			try (PreparedStatement statement = connection.prepareStatement("SELECT RELEASE_LOCK(?)")) {
				statement.setString(1, name);
				statement.executeQuery().close();
			}
		}
	}

	/**
	 * Expires the row only when it carries this exact lock ID. If nothing matches, nothing
	 * happens, and no event is fired. The change commits by the caller's transaction.
	 */
	public static void freeResourceAtomic(Connection connection, String resourceID, String lockID) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(
				"UPDATE " + TABLE + " SET EXPIRE=NOW() WHERE RESOURCELOCKID=? AND BINARY LOCKID=BINARY ?")) {
			statement.setString(1, resourceID);
			statement.setString(2, lockID);
			statement.executeUpdate();
		}
	}

	/**
	 * Created only after a successful claim. close frees the resource with the same IDs, which
	 * also fires "Released".
	 */
	public static class AutoCloseableClaim implements AutoCloseable {
		private final String resourceID;
		private final String lockID;
		
		public AutoCloseableClaim(String resourceID, String lockID) {
				this.resourceID = resourceID;
				this.lockID = lockID;
		}
		
		@Override
		public void close() throws Exception {
				ResourceLockerUtil.freeResource(resourceID, lockID);
		}
	}
	
	/**
	 * Claim resource like this:
	 * <code>
	 * try(AutoCloseableClaim claim=claimResourceAutoCloseable(...)) {
	 * 	 if (claim!=null) {
	 * 		 // you claimed the resource
	 * 	 } else {
	 * 		System.out.println("Claim failed for some reason");
	 * 	 }
	 * }
	 * // At this point the lock is gone, no matter what happened in the try block.
	 * </code>
	 */
	public static AutoCloseableClaim claimResourceAutoCloseable(String resourceID, String lockID, long minutes) {
			return claimResourceAutoCloseable(resourceID, lockID, minutes, getDefaultUser(), -1);
	}
	
    /**
     * Returns null on failure, and try-with-resources skips close for a null resource, so only a
     * claim that was won gets freed.
     */
    public static AutoCloseableClaim claimResourceAutoCloseable(String resourceID, String lockID, long minutes, String userId, long maxLockTime) {
        boolean claimed=claimResource(resourceID, lockID, minutes, userId, (DefaultLockMaintainer) null);
        return claimed ? new AutoCloseableClaim(resourceID, lockID) : null;
    }

	/**
	 * Expires the row whatever lock ID it holds, and the event stops any runnable that is renewing
	 * this resource.
	 */
	public static void forceFreeResource(String resourceID) {
		checkInputResID(resourceID);
		jData sql = new jData();
		try {
			sql.queryUpdateInt("UPDATE "+TABLE+" SET expire = NOW() WHERE resourcelockid='" + escapeSql(resourceID)+"'");
			GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Released", "ResourceLockerUtil", resourceID));
		} finally {
			sql.close();
		}
	}

	public static void freeResource(String resourceID, String lockID) {
		checkInputResID(resourceID);
		checkInputLockID(lockID);

		// The update runs when there is no live row or when the live row carries this lock ID. The
		// lockid filter leaves another holder's row untouched, and the event fires in both cases.
		if ((boolean) isResourceFree(resourceID, lockID).getFirst()) {
			jData sql = new jData();
			try {
				sql.queryUpdateInt("UPDATE "+TABLE+" SET expire=NOW() WHERE (resourcelockid='" + escapeSql(resourceID) + "' AND lockid='" + escapeSql(lockID) + "')");
				GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Released", "ResourceLockerUtil", resourceID));
			} finally {
				sql.close();
			}
		}
	}

	/**
	 * Removes rows that expired more than the given number of minutes ago. With 60, rows that
	 * expired within the last hour are kept.
	 */
	public static void deleteExpiredLocks(int minmumExpireMinutes) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from "+TABLE+" where expire < NOW() - INTERVAL "+minmumExpireMinutes+" MINUTE");
		} finally {
			sql.close();
		}
	}

	/**
	 * With onlyIfCurrentlyOwned false, the user of an expired row is still returned. The result is
	 * null when no row exists at all.
	 */
	public static String getResourceOwner(String resourceId, boolean onlyIfCurrentlyOwned) {
		jData sql = new jData();
		try {
			String query = "select userid from resourcelock where resourcelockid='" + escapeSql(resourceId) + "'";
			if (onlyIfCurrentlyOwned) {
				query += " and expire > NOW()";
			}
			sql.query(query);

			if (!sql.gotoFirst()) {
				return null;
			}
			return sql.getPropertyNotNull("userid");
		} finally {
			sql.close();
		}
	}

	public synchronized static boolean claimResource(String resourceID, String lockID, long minutes, String userId, DefaultLockMaintainer lockMaintainer) {
		// A maxMinutes of -1 turns off the total-time limit in ResourceLockerRunnable, which
		// checks it only when it is positive.
		return claimResource(resourceID, lockID, minutes, userId, lockMaintainer,-1);
	}
	
	private synchronized static boolean claimResource(String resourceID, String lockID, long minutes, String userId, DefaultLockMaintainer lockMaintainer, int maxMinutes) {
		return claimResource(resourceID, lockID, minutes, userId, SystemProperties.getMachineInformation().getLocalIp(),
											   SystemProperties.getMachineInformation().getComputerName(),
											   lockMaintainer,maxMinutes);
	}
	
	/**
	 * Returns true if you got the resource during this call. Else false
	 */
	private synchronized static boolean claimResource(String resourceID, String lockID, long minutes, String userId,
													  String ipAddress,
													  String computerName,
													  DefaultLockMaintainer lockMaintainer, int maxMinutes) {
		// Expiry is NOW() plus minutes, so a value of zero would write a row that is already
		// expired.
		if (minutes < 1)
			throw new IllegalArgumentException("minutes < 1");

		checkInputResID(resourceID);
		checkInputLockID(lockID);

		// A blank user is recorded as the system account ID.
		if (userId == null || userId.trim().isEmpty()) {
			userId = SYSTEM_ACCOUNT_USER_ID;
		}

		// Check-then-write: the synchronized modifier only serializes callers in this JVM, so
		// another process can claim between this check and the insert. The upsert takes the row
		// only when it has expired or already carries this lock ID, as in claimResourceAtomic, and
		// the second check below decides whether this caller really holds the lock.
		if ((boolean) isResourceFree(resourceID, lockID).getFirst()) {
			jData sql = new jData();
			try {
				// This is the same conditional upsert as claimResourceAtomic, plus IP_ADDRESS and
				// COMPUTER_NAME. Every column after lockid is compared against the newly assigned
				// lock ID.
				sql.queryUpdateInt(
						"INSERT INTO "+TABLE+"(RESOURCELOCKID,EXPIRE,LOCKID,USERID,IP_ADDRESS,COMPUTER_NAME) VALUES('" +
								escapeSql(resourceID) + "',NOW() + INTERVAL " +
								minutes + " MINUTE,'" + escapeSql(lockID) + "', '" + escapeSql(userId) + "','" + escapeSql(ipAddress) + "','" + escapeSql(computerName) + "')" +
								" ON DUPLICATE KEY UPDATE lockid=IF(expire<=NOW() OR BINARY lockid=BINARY VALUES(lockid),VALUES(lockid),lockid)," +
								" expire=IF(BINARY lockid=BINARY VALUES(lockid),VALUES(expire),expire), userid=IF(BINARY lockid=BINARY VALUES(lockid),VALUES(userid),userid)," +
								"IP_ADDRESS=IF(BINARY lockid=BINARY VALUES(lockid),VALUES(IP_ADDRESS),IP_ADDRESS)," +
								"COMPUTER_NAME=IF(BINARY lockid=BINARY VALUES(lockid),VALUES(COMPUTER_NAME),COMPUTER_NAME)"
				);
			} finally {
				sql.close();
			}
			// If a competing process won, its lock ID is in the row and this check returns false.
			if ((boolean) isResourceFree(resourceID, lockID).getFirst()) {
				GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Locked", "ResourceLockerUtil", resourceID));
				if (lockMaintainer != null) {
					// The renewal lease is half the claim and at least one minute. A 10-minute
					// claim is renewed as 5-minute leases, and a 1-minute claim stays at 1 minute.
					new Thread(new ResourceLockerRunnable(resourceID, lockID, Math.max(1, (int) (minutes / 2L)), lockMaintainer, maxMinutes)).start();						
				}
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Falls back to a fixed string when no user is logged in.
	 */
	private static String getDefaultUser() {
		if (Workbench.getUser() != null) {
			return  Workbench.getUser().getSelgerid();
		} else {
			return "ukjent";
		}
	}

	/**
	 * Renews a claimed lock on its own thread until it is released, the maintainer reports the
	 * document inactive, or the thread is interrupted. Both globalEvent and freeResource set
	 * lockManuallyReleased, which the loop reads.
	 */
	public static class ResourceLockerRunnable implements Runnable, GlobalEventListener {

		final String resourceId;
		final String lockId;
		int timeOutInMinutes;
		final LockMaintainer maintainer;
		boolean lockManuallyReleased = false;
		private final int maxMinutes;
		private final long start;

		public ResourceLockerRunnable(String resourceId, String lockId, int timeOutInMinutes, LockMaintainer maintainer) {
			this(resourceId, lockId, timeOutInMinutes, maintainer,-1);
		}

		public ResourceLockerRunnable(String resourceId, String lockId, int timeOutInMinutes, LockMaintainer maintainer,int maxMinutes) {
			this(resourceId, lockId, timeOutInMinutes, maintainer, true,maxMinutes);
		}

		public ResourceLockerRunnable(String resourceId, String lockId, int timeOutInMinutes, LockMaintainer maintainer, boolean globalEvents, int maxMinutes) {
			this.resourceId = resourceId;
			this.lockId = lockId;
			this.timeOutInMinutes = timeOutInMinutes;
			this.maintainer = maintainer;
			if (globalEvents)
				GlobalEventHandler.getInstance().addGlobalEventListener(this);
			this.maxMinutes=maxMinutes;
			// The time limit counts from construction, not from when run starts.
			start=System.currentTimeMillis();
		}

		@Override
		public void run() {

			// Safety limit on the total lock time
			if (maxMinutes>0 && (start+60l * 1000l *maxMinutes < System.currentTimeMillis())) {
				System.err.println("We reached the maximum lock time! Aborting locking");
				freeResource();
				return;
			}

			// Sleeping half the lease lets each renewal land before expiry. A 5-minute lease gives
			// 150000 ms.
			long sleepTime = (timeOutInMinutes * 60 * 1000) / 2;

			//noinspection ConstantConditions
			while (!lockManuallyReleased && maintainer.isDocumentActive() && !Thread.interrupted()) {
				// Reset lock:
				if (ResourceLockerUtil.claimResource(resourceId, lockId, timeOutInMinutes, ResourceLockerUtil.getResourceOwner(resourceId, false))) {
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
						return;
					}
				} else {
					// A failure while the lock is still wanted counts as unexpected. If a release
					// or deactivation happened meanwhile, the loss is reported as graceful.
					if (!lockManuallyReleased && maintainer.isDocumentActive()) {
						maintainer.lockLostUnexpectedly();
					} else {
						maintainer.lockLostGracefully();
					}
					return;
				}
			}
			// Reached when the document went inactive or the thread was interrupted. After a
			// manual release, whoever released it has already freed the row.
			if (!lockManuallyReleased) {
				freeResource();
			}
		}

		public synchronized void freeResource() {
			// The flag is set first so the loop stops at its next check. The matching "Released"
			// event then only sets a flag that is already set.
			lockManuallyReleased = true;
			ResourceLockerUtil.freeResource(resourceId, lockId);
			maintainer.lockLostGracefully();
		}

		@Override
		public void globalEvent(GlobalEvent event) {
			if (event == null) {
				return;
			}
			// Any "Released" event for this resource ID stops renewal, whichever lock ID was
			// freed. Logoff stops it from any sender.
			if (ResourceLockerUtil.class.getSimpleName().equals(event.getSenderAddress()) && "Released".equals(event.getEventCommand())) {
				Object res = event.getData();
				if (resourceId.equals(res)) {
					lockManuallyReleased = true;
				}
			}
			if ("Logoffstarded".equals(event.getEventCommand())) {
				lockManuallyReleased = true;
			}
		}
	}

	/**
	 * isDocumentActive is polled before each renewal, lockLostUnexpectedly reports a failed
	 * renewal while active, and lockLostGracefully reports a release.
	 */
	public interface LockMaintainer {

		boolean isDocumentActive();

		void lockLostUnexpectedly();

		void lockLostGracefully();

	}

	/**
	 * Starts out active. setDocumentActive(false) makes the renewal loop exit after its current
	 * sleep and free the lock.
	 */
	public abstract static class DefaultLockMaintainer implements LockMaintainer {

		private boolean documentActive = true;

		public boolean isDocumentActive() {
			return documentActive;
		}

		public void setDocumentActive(boolean documentActive) {
			this.documentActive = documentActive;
		}

	}

	/**
	 * Sets up server mode, the database pool, the company and the user, then repeatedly starts 50
	 * reused TestThread instances against one resource.
	 */
	public static void main(String[] args) throws InterruptedException {

		String serveraddress = "localhost";
		String sqlUser = "root";
		String sqlPass = "root";
		String client = "democlient";
		String clientUser = "test";

		Workbench.server = true;


		Constants.currentserver = new Server("democlient", "localhost", "root", "root", "democlient");

		BasicDbPool dbpool = new BasicDbPool();
		UpdateManager.INSTANCE.setDbpool(dbpool);
		dbpool.init();

		DBService<firmaObject> dbservice = new DBService<firmaObject>(firmaObject.class);
		dbservice.hente(ModelObject.DATA_FIRST, null);

		Workbench.setFirma(dbservice.getModel());
		Workbench.setUser(UserUtil.getUserByUsername("test"));

		ArrayList<TestThread> testThread = new ArrayList<>();
		for (int j = 0; j < 50; j++) {
			testThread.add(new TestThread());
		}

		// Clears any lock left over from an earlier run, so the first round can be won.
		forceFreeResource("ResourceLockerUtil_TEST");

		// Rounds start about 7 seconds apart, within the 1-minute lease. The first winner renews
		// with its own ID and keeps winning, while the others keep failing.
		for (int i = 0; i < 500; i++) {

			Thread.sleep(1000);
			System.out.println("\n\nSpør etter ressurs. En bør få den\n\n");
			for (TestThread t : testThread) {
				new Thread(t).start();
			}
			Thread.sleep(6000);

		}

	}

	/**
	 * Maps each run number to true once some thread has won that run.
	 */
	static HashMap<Integer, Boolean> map = new HashMap<>();

	/**
	 * The synchronized modifier makes the check and the put one step, so a second winner of the
	 * same run is always seen and throws.
	 */
	static synchronized void updateResult(boolean result, Integer id) {

		if (result) {
			if (map.get(id) != null) {
				throw new Error("Resource already taken for run!");
			} else {
				map.put(id, result);
			}
		}
	}

	/**
	 * Each instance keeps one random lock ID for its whole life. Because every instance starts
	 * once per round, run works as the round number.
	 */
	static class TestThread implements Runnable {

		int run = 0;

		final String myID = UUID.randomUUID().toString();

		@Override
		public void run() {
			run++;
			boolean gotResource = ResourceLockerUtil.claimResource("ResourceLockerUtil_TEST", myID, 1);
			updateResult(gotResource, run);
			if (gotResource) {
				System.out.println(myID + "\t\tI GOT THE RESOURCE on run: " + run);
			}
		}

	}

}
