package com.garrevex.db;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.olfi.services.cache.GarrevexModelClassToTableAndPrimaryKeyCache;

import java.util.UUID;

public class IDBrokerService {

	/**
	 * Returns next id for the broker with id, start id and end of max id. <br>
	 * If the broker does not exists it is automatically created.<br>
	 * 
	 * Be carefull when using max id to not create gabs between the ids!!
	 * @param id
	 * @param startId inclusive
	 * @param maxId inclusive maxId or 0 for no max.
	 * @return Next id
	 */
	public static int nextIdNotEntity(String id, int startId, int maxId) {
		return nextIdNotEntity(id, startId, maxId, DefaultJDataProvider.getInstance());
	}


	/**
	 * The resource lock serializes read, increment and save for each id across callers, so no
	 * number is given out twice. The claim loop retries without any wait.
	 */
	public static int nextIdNotEntity(String id, int startId, int maxId, JDataProvider jDataProvider) {
		String resourceId = "IdBroker_" + id;
		String claimId = UUID.randomUUID().toString();
		while (!ResourceLockerUtil.claimResource(resourceId, claimId, 1)) {
			//If we get here we are in trouble...
			System.err.println(resourceId + " locked!");
		}
		try {
			idtabellObject idtabellObject = EntityService.get(idtabellObject.class, "idtabell", "FELTNAVN", id, false, jDataProvider);
			if (idtabellObject == null) {
				//Need to create a new broker:
				idtabellObject = createBroker(id, startId, maxId, jDataProvider);
			}

			int nextId = idtabellObject.getNesteid();

			// A maxId of 0 means no upper bound. When nextId goes past maxId the call throws and
			// leaves the row unchanged.
			if (nextId > maxId && maxId > 0) {
				throw new OutOfBoundsException("Next id for " + id + " is " + nextId + " but end is " + maxId);
			}

			idtabellObject.setNesteid(nextId + 1);
			EntityService.save(idtabellObject, jDataProvider);

			return nextId;
		} finally {
			ResourceLockerUtil.freeResource(resourceId, claimId);
		}
	}


	/**
	 * Use to guard against clashing ids! Will start from startId, if not existing is use it. If existing is will run a gap searching query to return the first
	 * free id.<br>
	 * The broker id is the table name prefixed with "BrokerService_"<br>
	 *
	 * @param clazz
	 * @param startId
	 * @param maxId inclusive maxId or 0 for no max.
	 * @return Next id
	 */
	public static int nextIdEnsureFree(Class clazz, int startId, int maxId) {
		return nextIdEnsureFree(clazz, startId, maxId, DefaultJDataProvider.getInstance());
	}


	/**
	 * The lock is taken on the table name, but the row it guards is BrokerService_+table.
	 */
	public static int nextIdEnsureFree(Class clazz, int startId, int maxId, JDataProvider jDataProvider) {
		GarrevexModelClassToTableAndPrimaryKeyCache garrevexModelClassToTableAndPrimaryKeyCache = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance();
		Pair<String, String> idFieldPair = garrevexModelClassToTableAndPrimaryKeyCache.get(clazz);
		String tableName = idFieldPair.getFirst();
		String primaryKeyName = idFieldPair.getSecond();
		//Locking for the resource:
		String resourceId = "IdBroker_" + tableName;
		String claimId = UUID.randomUUID().toString();
		while (!ResourceLockerUtil.claimResource(resourceId, claimId, 1)) {
			//If we get here we are in trouble...
			System.err.println(resourceId + " locked!");
		}
		String id = getBrokerId(tableName);
		try {
			idtabellObject idtabellObject = EntityService.get(idtabellObject.class, "idtabell", "FELTNAVN", id, false, jDataProvider);
			if (idtabellObject == null) {
				//Need to create a new broker:
				idtabellObject = createBroker(id, startId, maxId, jDataProvider);
			}

			int nextId = idtabellObject.getNesteid();

			//Need to check if the table already have the id in the entity table:
			if (EntityService.exist(tableName, primaryKeyName, nextId, jDataProvider)) {
				//If exists, search for next gap.
				int nextIdTemp = getNextKeyByQuery(tableName, primaryKeyName, startId, jDataProvider);
				// Negative results pass through unchanged; otherwise the start of the gap is
				// raised to startId, so the number never falls below the series start.
				if (nextIdTemp >= 0) {
					nextIdTemp = Math.max(startId, nextIdTemp);
				}
				System.out.println("fikk next: " + nextIdTemp);
				nextId = nextIdTemp;
			}

			// A 0 is rejected, since it comes from a lookup that found no gap.
			if (nextId > maxId && maxId > 0 || nextId == 0) {
				throw new OutOfBoundsException("Next id for " + id + " is " + nextId + " but end is " + maxId);
			}

			idtabellObject.setNesteid(nextId + 1);
			EntityService.save(idtabellObject, jDataProvider);

			return nextId;
		} finally {
			ResourceLockerUtil.freeResource(resourceId, claimId);
		}
	}


	private static idtabellObject createBroker(String id, int startId, int maxId, JDataProvider jDataProvider) {
		idtabellObject idtabellObject;
		idtabellObject = new idtabellObject();
		idtabellObject.setFeltnavn(id);
		idtabellObject.setMinid(startId);
		idtabellObject.setNesteid(startId);
		idtabellObject.setMaksid(maxId);
		EntityService.save(idtabellObject, jDataProvider);
		return idtabellObject;
	}


	private static String getBrokerId(String tableName) {
		return "BrokerService_" + tableName;
	}


	/**
	 * Finds every key k with k+1 at or above startId for which k+1 is missing and returns the lowest gap_starts_at.
	 * Example: with keys 1, 2, 3 and 7 and startId 1, the rows give 4 and 8, and 4 is returned.
	 */
	private static int getNextKeyByQuery(String tableName, String primaryKeyName, int startId, JDataProvider jDataProvider) {
		String query = "SELECT (t1. " + primaryKeyName + " + 1) as gap_starts_at, " + "\n" + "       (SELECT MIN(t3. " + primaryKeyName + ") -1 FROM "
			+ tableName + " t3 WHERE t3. " + primaryKeyName + "> t1. " + primaryKeyName + ") as gap_ends_at" + "\n" + "FROM " + tableName + " t1" + "\n"
			+ "WHERE NOT EXISTS (SELECT t2. " + primaryKeyName + " FROM " + tableName + " t2 WHERE t2. " + primaryKeyName + " = t1. " + primaryKeyName + " + 1)"
			+ "\n" + "  AND t1. " + primaryKeyName + " + 1 >= ?" + "\n" + "ORDER BY gap_starts_at" + "\n";
		return SqlUtil.getIntFromFirstColumn(jDataProvider, query, startId);
	}

	public static class OutOfBoundsException extends RuntimeException {

		public OutOfBoundsException(String message) {
			super(message);
		}


		public OutOfBoundsException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
