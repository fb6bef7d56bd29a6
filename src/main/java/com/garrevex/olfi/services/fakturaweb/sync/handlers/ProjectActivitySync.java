/*
 * Keeps project sections (avsnitt) and activities (aktivitet) in step with remote timetracker
 * activities, in both directions, under the sync table name held in FAKE_TABLE. Each local row is
 * named by a key of ':'-joined hex encodings of its ids: two parts for a section, three for an
 * activity. FakturawebSyncIdCacher links these keys to remote activity ids. Remote changes are
 * fetched once and cached, then sorted into new and changed by whether a local key can be
 * resolved. Local rows are pushed in batches through batchSend, and syncComplete advances each
 * direction's last-sync time only when that direction recorded no errors.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.TimetrackerClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.Server;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.db.pool;
import com.garrevex.olfi.Init;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.web.client.timetracker.ActivityDTO;
import com.garrevex.web.client.timetracker.BatchResponseDTO;
import com.garrevex.web.client.timetracker.ResponseStatusDTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A single remote activity type stands for both local tables, so every method branches on whether
 * a key has two or three parts.
 */
public class ProjectActivitySync implements FWSyncerHandler<ActivityDTO> {

	/**
	 * Used both as the table name in FakturawebSyncIdCacher and as the name for both last-sync
	 * timestamps in SyncUtils.
	 */
	public static final String FAKE_TABLE = "projectActivity";

	// Splits a key of ':'-separated hex parts and decodes each part back to its original id
	public static List<String> decodeId(String in) {
		List<String> ret = new ArrayList();

		try (jData sql = new jData()) {
			// A null or empty key yields an empty list; callers that read index 0 need at least
			// one part.
			if (in != null && !in.isEmpty()) {
				String[] splitFirst = in.split(":");

				if (splitFirst != null) {
					for (String hex : splitFirst) {
						Object[] params = {hex};
						String query;
						ResultSet rs = null;
						// In cloud mode the decoding goes through the named query "unhex" instead
						// of an inline UNHEX statement.
						if (Workbench.isCloud()) {
							HashMap<String, String> namedParams = new HashMap<>();
							System.out.println("Hex:" + hex);
							namedParams.put("param1", hex);
							try {
								sql.queryUserNamedQuery("unhex", namedParams);
								rs = sql.getCachedRowSet();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							query = "select UNHEX(?) as value";
							rs = sql.queryPreparedStatment(query, params);
						}
						if (rs.first()) {
							do {
								if (Workbench.isCloud()) {
									byte[] hexBytes = rs.getBytes("value");
									// The bytes are turned into text with the platform default
									// charset, so ids survive the round trip only if that charset
									// matches the one the database used for hex().
									ret.add(new String(hexBytes));
								} else {
									byte[] hexBytes = rs.getBytes("value");
									String val = new String(hexBytes);
									ret.add(val);
								}

							} while (rs.next());
						}
					}
				}
			}
		} catch (SQLException ex) {
			// On an SQL error the parts decoded so far are still returned, so the list may be
			// shorter than the number of ':' parts.
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
		return ret;

	}

	// Builds the key as ':'-separated hex encodings of the project, section and optional activity ids
	public static String encodeId(String projectID, String sectionId, String activityID) {
		try (jData sql = new jData()) {

			String query;
			Object[] params;
			// Hex output never contains ':', so ids that contain ':' themselves still produce a
			// key that splits back into the right parts. For example "P1" and "A2" give
			// "5031:4132".
			if (activityID == null) {
				query = "select concat(hex(?),':',hex(?)) as fakeKey";
				params = new Object[]{String.valueOf(projectID), String.valueOf(sectionId)};
			} else {
				query = "select concat(hex(?),':',hex(?),':',hex(?)) as fakeKey";
				params = new Object[]{String.valueOf(projectID), String.valueOf(sectionId), activityID};

			}
			ResultSet rs = sql.queryPreparedStatment(query, params);
			// Returns null if the query gives no row or fails.
			if (rs.first()) {
				System.out.println("fakeKey: " + rs.getString("fakeKey"));
				return rs.getString("fakeKey");
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
		return null;
	}
	/**
	 * Filled on first use and never refreshed, so one instance works from a single snapshot of
	 * remote changes.
	 */
	private List<ActivityDTO> cachedObjects = null;

	/**
	 * Synchronized so that concurrent first calls make only one remote fetch.
	 */
	public synchronized List<ActivityDTO> getCachedObjects() throws Exception {
		if (cachedObjects == null) {
			cachedObjects = this.loadRemoteChangedData();
		}
		return cachedObjects;
	}

	private List<ActivityDTO> loadRemoteChangedData() throws Exception {
		TimetrackerClient timetrackerClient = new TimetrackerClient(SyncConUtils.getConnection());
		// Only activities changed since the server-side last-sync time are fetched, and that time
		// is advanced in syncComplete.
		return timetrackerClient.getActivitiesByDate(SyncUtils.getLastSyncDateServer(FAKE_TABLE));

	}

	/**
	 * Remote activities with no resolvable local key count as new. getLocalKeyForRemoteObject may
	 * also register a link as a side effect.
	 */
	@Override
	public List<Long> getRemotelyNewIds() throws Exception {
		List<Long> allNewIds = new ArrayList();
		for (ActivityDTO d : this.getCachedObjects()) {
			String exisiting = getLocalKeyForRemoteObject(d);
			if (exisiting == null) {
				allNewIds.add(d.getActivityId());
			}
		}
		return allNewIds;
	}

	/**
	 * Resolves a remote activity to a local hex key in three steps: the stored link, then the
	 * plain-id externalId, then the project link plus activityCode read as a section id. Each
	 * fallback that finds a local row stores the link it found, so later calls hit the first step.
	 */
	public static String getLocalKeyForRemoteObject(ActivityDTO d) {
		String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(FAKE_TABLE, d.getActivityId());
		if (primaryKeyFromSyncKey != null) {
			return primaryKeyFromSyncKey;
		} else {
			// externalId holds plain ids joined by ':' (see getAvsnittUUID and getAktivitetUUID),
			// not hex. For example "P1:A2" looks up section A2 of project P1 and yields
			// "5031:4132".
			String externalId = d.getExternalId();
			if (externalId != null) {
				String[] split = externalId.split(":");
				// The part count chooses the table. Any other count, or a row that no longer
				// exists, falls through to the project-based lookup.
				if (split.length == 2) {
					avsnittObject section = EntityService.getByMultiplePrimaryKey(avsnittObject.class, new String[]{"prosjektid", "avsnittid"}, new String[]{split[0], split[1]});
					if (section != null) {
						String encodeId = encodeId(split[0], split[1], null);
						FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, encodeId, d.getActivityId());

						return encodeId;
					}
				} else if (split.length == 3) {
					aktivitetObject activity = EntityService.getByMultiplePrimaryKey(aktivitetObject.class, new String[]{"prosjektid", "avsnittid", "aktivitetid"}, new String[]{split[0], split[1], split[2]});
					if (activity != null) {
						String encodeId = encodeId(split[0], split[1], split[2]);
						FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, encodeId, d.getActivityId());
						return encodeId;
					}

				}
			}
			// The last resort maps the remote project id to a local project and treats the
			// activity code as a section id. It only ever resolves to sections, never to
			// activities.
			String projectKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", d.getProjectId());
			if (projectKey != null) {
				avsnittObject sectionOfProject = EntityService.getByMultiplePrimaryKey(avsnittObject.class, new String[]{"prosjektid", "avsnittid"}, new String[]{projectKey, d.getActivityCode()});
				if (sectionOfProject != null) {
					String encodeId = encodeId(projectKey, d.getActivityCode(), null);
					FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, encodeId, d.getActivityId());
					return encodeId;
				}
			}

		}
		return null;
	}

	/**
	 * Uses the same test as getRemotelyNewIds with the opposite outcome, so each cached activity
	 * falls into exactly one of the two lists.
	 */
	@Override
	public List<Long> getRemotelyChangedIds() throws Exception {
		List<Long> allNewIds = new ArrayList();
		for (ActivityDTO d : this.getCachedObjects()) {
			String exisiting = getLocalKeyForRemoteObject(d);
			if (exisiting != null) {
				allNewIds.add(d.getActivityId());
			}
		}
		return allNewIds;
	}

	/**
	 * The cached snapshot is searched first, and the server is asked for the single activity only
	 * when it is not there.
	 */
	@Override
	public ActivityDTO getRemoteDataByKey(Long activityId) throws Exception {
		if (activityId == null) {
			return null;
		}
		List<ActivityDTO> cachedObjects = this.getCachedObjects();
		for (ActivityDTO d : cachedObjects) {
			if (d.getActivityId().equals(activityId)) {
				return d;
			}
		}

		return new TimetrackerClient(SyncConUtils.getConnection()).getActivity(activityId);

	}
	private static int elementsSent = 0;

	/**
	 * Decodes each local key, maps the local row onto a new DTO (insert) or onto the current
	 * remote DTO (update), and sends all of them in one request. Results come back through
	 * requesterId, which is the DTO's index in sources and sourceStrings. Keys that cannot be
	 * sent, and duplicates or failures, go to the receipt's not-modified list. Unknown local rows
	 * are recorded as errors on r.
	 */
	@Override
	public BatchReceipt batchSend(List<String> localData, boolean update, SyncHandlerReceipt r) throws Exception {
		elementsSent += localData.size();

		BatchReceipt batchReceipt = new BatchReceipt();
		List<ActivityDTO> dataToSend = new ArrayList();
		List<GarrevexModel> sources = new ArrayList<>();

		List<String> sourceStrings = new ArrayList<>();
		for (String s : localData) {
			List<String> decodeId = decodeId(s);
			String project = decodeId.get(0);
			// Missing parts become null. A key with only a project part matches neither branch
			// below and is skipped without any record.
			String section = decodeId.size() > 1 ? decodeId.get(1) : null;
			String activity = decodeId.size() > 2 ? decodeId.get(2) : null;
			ActivityDTO d;
			// Three non-blank parts mean an activity. A blank activity part with a section present
			// falls through to the section branch.
			if (activity != null && !activity.trim().isEmpty() && section != null && !section.trim().isEmpty()) {
				aktivitetObject source = EntityService.getByMultiplePrimaryKey(aktivitetObject.class, new String[]{"prosjektid", "avsnittid", "aktivitetid"}, new String[]{project, section, activity});
				if (source == null) {
					r.addError(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, "Forsøkte å sende ukjent aktivitet  " + s + "   '" + project + "." + section + "." + activity + "' til fakturaweb!");
					continue;
				}
				// An update needs an existing link. Without one, or when the remote activity
				// cannot be fetched, the key is marked not modified rather than sent.
				if (update) {
					Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(FAKE_TABLE, s);
					if (externalKey != null) {
						d = getRemoteDataByKey(externalKey);
					} else {
						d = null;
					}
				} else {
					d = new ActivityDTO();
				}
				if (d == null) {
					batchReceipt.getNotModifiedList().add(s);
					continue;
				}
				this.map(d, source);
				// Set before the add so the id equals the DTO's index. The three lists must stay
				// the same length and in the same order for the response lookups to work.
				d.setRequesterId(sources.size());
				dataToSend.add(d);
				sources.add(source);
				sourceStrings.add(s);

			} else if (section != null && !section.trim().isEmpty()) {
				avsnittObject source = EntityService.getByMultiplePrimaryKey(avsnittObject.class, new String[]{"prosjektid", "avsnittid"}, new String[]{project, section});
				if (source == null) {
					r.addError(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, "Forsøkte å sende ukjent avsnitt '" + project + "." + section + "' til fakturaweb!");
					continue;
				}
				if (update) {
					Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(FAKE_TABLE, s);
					if (externalKey != null) {
						d = getRemoteDataByKey(externalKey);
					} else {
						d = null;
					}
				} else {
					d = new ActivityDTO();
				}

				if (d == null) {
					batchReceipt.getNotModifiedList().add(s);
					continue;
				}
				if (!update) {
					d.setVersion(0);
				}
				this.map(d, source);
				d.setRequesterId(sources.size());
				dataToSend.add(d);
				sources.add(source);
				sourceStrings.add(s);

			}

		}
		TimetrackerClient timetrackerClient = new TimetrackerClient(SyncConUtils.getConnection());
		// No request is made for an empty batch, and the receipt is returned empty.
		if (!dataToSend.isEmpty()) {
			BatchResponseDTO response;
			if (update) {
				response = timetrackerClient.updateActivities(dataToSend);
			} else {
				response = timetrackerClient.createActivities(dataToSend);
			}

			// A duplicate means the remote side already has the entity. Its id is linked to the
			// local key so that later runs treat it as existing, but it is not counted as sent.
			for (ResponseStatusDTO d : response.getEntityDuplicateList()) {
				FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, sourceStrings.get((int) d.getRequesterId()), Long.valueOf(d.getId()));
				batchReceipt.getNotModifiedList().add(sourceStrings.get((int) d.getRequesterId()));
			}
			// The error text is prefixed with the local ids, taken from the entity at the same
			// requesterId index.
			for (ResponseStatusDTO d : response.getFailureList()) {
				GarrevexModel source = sources.get((int) d.getRequesterId());
				if (source instanceof avsnittObject) {
					avsnittObject a = (avsnittObject) source;
					batchReceipt.addErrorMessageOnElement(d.getFailureEntity(), "Avsnitt " + a.getProsjektid() + "." + a.getAvsnittid() + ":\n" + d.getFailureMessage());

				} else if (source instanceof aktivitetObject) {
					aktivitetObject a = (aktivitetObject) source;
					batchReceipt.addErrorMessageOnElement(d.getFailureEntity(), "Aktivitet " + a.getProsjektid() + "." + a.getAvsnittid() + "." + a.getAktivitetid() + ":\n" + d.getFailureMessage());

				} else {
					batchReceipt.addErrorMessageOnElement(d.getFailureEntity(), d.getFailureMessage());

				}
				batchReceipt.getNotModifiedList().add(sourceStrings.get((int) d.getRequesterId()));
			}
			// Each success stores the remote id for its local key and adds one to the matching
			// insert or update count.
			for (ResponseStatusDTO d : response.getSuccessList()) {
				FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, sourceStrings.get((int) d.getRequesterId()), Long.valueOf(d.getId()));
				r.modifyRecordCount(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, 1);
			}
		}

		return batchReceipt;
	}

	/**
	 * Returns false when the remote activity has no linked local key. If the linked local row is
	 * gone, the link is cleared and the activity is inserted again as a new section.
	 */
	@Override
	public boolean update(ActivityDTO foreginObject, SyncHandlerReceipt r) throws Exception {
		String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(FAKE_TABLE, foreginObject.getActivityId());
		if (primaryKeyFromSyncKey != null) {
			List<String> keys = decodeId(primaryKeyFromSyncKey);
			// Three decoded parts mean an activity. Any other count is treated as a section using
			// the first two parts.
			if (keys.size() == 3) {
				aktivitetObject activity = EntityService.getByMultiplePrimaryKey(aktivitetObject.class, new String[]{"prosjektid", "avsnittid", "aktivitetid"}, new String[]{keys.get(0), keys.get(1), keys.get(2)});
				if (activity == null) {
					// The link must be cleared first, because insert refuses activities that are
					// still linked.
					FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, primaryKeyFromSyncKey, null);
					insert(foreginObject, r);
					return true;
				}
				this.mapToLocal(activity, foreginObject);
				EntityService.save(activity);
				r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
				return true;
			} else {
				avsnittObject section = EntityService.getByMultiplePrimaryKey(avsnittObject.class, new String[]{"prosjektid", "avsnittid"}, new String[]{keys.get(0), keys.get(1)});
				if (section == null) {
					FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, primaryKeyFromSyncKey, null);
					insert(foreginObject, r);
					return true;
				}
				this.mapToLocal(section, foreginObject);
				EntityService.save(section);
				r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
				return true;
			}
		}
		return false;

	}

	/**
	 * Always creates a section, never an activity. It is stored under the hex key of the section's
	 * project and section ids after saving.
	 */
	@Override
	public void insert(ActivityDTO foreginObject, SyncHandlerReceipt r) throws Exception {
		String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(FAKE_TABLE, foreginObject.getActivityId());
		if (primaryKeyFromSyncKey != null) {
			// Refuses an activity that is already linked, so the same remote activity cannot
			// create two local sections.
			throw new DuplicateEntryException("Section " + foreginObject.getActivityId() + " has already been inserted");
		}

		avsnittObject a = new avsnittObject();
		this.mapToLocal(a, foreginObject);
		EntityService.save(a);
		// The key is built from the saved row, so the project id here comes from the remote
		// project link set in mapToLocal.
		FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, encodeId(a.getProsjektid(), a.getAvsnittid(), null), foreginObject.getActivityId());
		r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);
	}

	@Override
	public void deleteRemote(ActivityDTO foreginObject, SyncHandlerReceipt r) throws Exception {
		//do nothing
	}

	@Override
	public void deleteLocal(String key) throws Exception {
		//do nothing
	}

	@Override
	public String getName() {
		return "Avsnitt og aktivitet";
	}

	/**
	 * The uuid columns must be filled before addTableKeys runs, because it joins on uuid. The set
	 * removes keys that appear more than once.
	 */
	@Override
	public List<String> getLocalyNewIds() throws Exception {
		ensureUUID();
		List<String> allProjects = SqlUtil.getAllStringsFromFirstColumn("select prosjektid from prosjekt");
		Set<String> ids = new HashSet();
		addTableKeys("aktivitet", "aktivitetid", allProjects, ids);
		addTableKeys("avsnitt", "avsnittid", allProjects, ids);
		return new ArrayList<>(ids);
	}

	/**
	 * Reports rows changed since the local last-sync time that already have a remote link.
	 * Unlinked rows are left to getLocalyNewIds. A failure loading projects is rethrown, while
	 * failures in the two change queries are only logged and leave the list partly filled.
	 */
	@Override
	public List<String> getLocalyChangedIds() throws Exception {
		List<String> changedObjects = new ArrayList();
		Date lastSyncDate = SyncUtils.getLastSyncDate(FAKE_TABLE);
		List<String> allProjects = new ArrayList<>();
		try (jData sql = new jData()) {
			String query = "select prosjektid from prosjekt";
			Object[] params = {};

			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {
				do {
					allProjects.add(rs.getString("prosjektid"));

				} while (rs.next());
			}

		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			throw new EntityService.RuntimeSQLException(ex);
		}

		try (jData sql = new jData()) {
			String query = "select prosjektid, avsnittid, aktivitetid, concat(hex(prosjektid),':',hex(avsnittid),':',hex(aktivitetid)) as fakeKey from aktivitet where aktivitet.endretdato > ?";
			Object[] params = {lastSyncDate};
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {
				do {
					if (allProjects.contains(rs.getString("prosjektid"))) {

						String fakeKey = rs.getString("fakeKey");
						System.err.println(rs.getString("prosjektid") + "   aktivitet endret  :" + fakeKey);
						// The fakeKey is built in SQL with the same hex format as encodeId, so it
						// matches the keys stored in FakturawebSyncIdCacher.
						Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(FAKE_TABLE, fakeKey);
						if (externalKey != null) {
							System.err.println("FakeKey2: " + fakeKey);
							changedObjects.add(fakeKey);
						}
					}
				} while (rs.next());
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}

		try (jData sql = new jData()) {
			String query = "select prosjektid, avsnittid, concat(hex(prosjektid),':',hex(avsnittid)) as fakeKey from avsnitt where avsnitt.endretdato > ?";
			Object[] params = {lastSyncDate};
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {
				do {
					if (allProjects.contains(rs.getString("prosjektid"))) {
						String fakeKey = rs.getString("fakeKey");
						System.err.println(rs.getString("prosjektid") + "   avsnitt endret  :" + fakeKey);
						Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(FAKE_TABLE, fakeKey);
						if (externalKey != null) {
							changedObjects.add(fakeKey);
						}
					}
				} while (rs.next());
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
		return changedObjects;
	}

	/**
	 * The two timestamps are advanced separately. The local one needs no updateInFakturaweb or
	 * unspecified errors, and the server one needs no errors in Garrevex updates, Garrevex inserts
	 * or unspecified. Other error types are not checked.
	 */
	@Override
	public void syncComplete(SyncHandlerReceipt r) {
		if (r.getExceptions().get(ReceiptType.updateInFakturaweb).isEmpty() && r.getExceptions().get(ReceiptType.unspecified).isEmpty()) {
			SyncUtils.setLastSync(FAKE_TABLE);
		}
		if (r.getExceptions().get(ReceiptType.updateInGarrevex).isEmpty()
				&& r.getExceptions().get(ReceiptType.insertInGarrevex).isEmpty()
				&& r.getExceptions().get(ReceiptType.unspecified).isEmpty()) {
			SyncUtils.setLastSyncServer(FAKE_TABLE);
		}
	}

	/**
	 * Plain, unencoded ids joined by ':'. This is sent as the remote externalId and parsed back in
	 * getLocalKeyForRemoteObject.
	 */
	public static String getAvsnittUUID(avsnittObject a) {
		return a.getProsjektid() + ":" + a.getAvsnittid();
	}

	public static String getAktivitetUUID(aktivitetObject a) {
		return a.getProsjektid() + ":" + a.getAvsnittid() + ":" + a.getAktivitetid();
	}

	/**
	 * Copies a local activity into a remote DTO. The activity code carries both section and
	 * activity id, for example "10:200".
	 */
	private void map(ActivityDTO target, aktivitetObject source) {
		target.setActivityCode(source.getAvsnittid() + ":" + source.getAktivitetid());
		// A blank name is replaced with "Ukjent" and saved locally before sending, so mapping also
		// writes to the database.
		if (source.getNavn() == null || source.getNavn().trim().isEmpty()) {
			source.setNavn("Ukjent");
			EntityService.save(source);
		}
		target.setActivityName(source.getNavn());
		target.setDescription(source.getEkstern_beskrivelse());
		target.setExternalId(getAktivitetUUID(source));
		target.setIsActive(source.getEksternt());

		// No check is made here, so the project id may be null when the project has no link,
		// unlike the section mapping below.
		target.setProjectId(FakturawebSyncIdCacher.getInstance().getExternalKey("prosjekt", source.getProsjektid()));

	}

	/**
	 * Copies a local section into a remote DTO. The section id alone becomes the activity code.
	 */
	private void map(ActivityDTO target, avsnittObject source) {
		target.setActivityCode(source.getAvsnittid());
		if (source.getNavn() == null || source.getNavn().trim().isEmpty()) {
			source.setNavn("Ukjent");
			EntityService.save(source);
		}
		target.setActivityName(source.getNavn());
		target.setDescription(source.getEkstern_beskrivelse());
		target.setExternalId(getAvsnittUUID(source));
		target.setIsActive(source.getEksternt());
		// Throws when the project is not yet linked. The exception leaves batchSend uncaught, so
		// the rest of that batch is not sent.
		Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("prosjekt", source.getProsjektid());
		if (externalKey == null) {
			throw new IllegalArgumentException("Prøver å synkronisere avsnitt: " + source.getProsjektid() + "." + source.getAvsnittid() + " men prosjetket er ikke synket!");
		}
		target.setProjectId(externalKey);
	}

	/**
	 * Starts the application environment against a fixed server and user, fires the login events,
	 * and prints the hex of a sample string.
	 */
	public static void main(String[] args) {
		String serveraddress = "192.168.10.125";
		String sqlUser = "dbuser";
		String sqlPass = "<password>";
		String client = "ziriustest";
		String clientUser = "test";
		Init.doInit();
		StartupLoader.startup();
		Workbench.server = true;
		Constants.currentserver = new Server("ziriustest", "192.168.10.125", "dbuser", "<password>", "ziriustest");
		pool.init();

		DBService<firmaObject> dbservice = new DBService<firmaObject>(firmaObject.class);
		dbservice.hente(ModelObject.DATA_FIRST, null);
		Workbench.setFirma(dbservice.getModel());

		Workbench.setUser(UserUtil.getUserByUsername("test"));
		LogEvent logEvent = new LogEvent();
		logEvent.setUser(Workbench.getUser());
		logEvent.setEventTime(new Date());
		System.out.println("LogEventHandler.instance.fireLogInStarted(logEvent);");
		LogEventHandler.instance.fireLogInStarted(logEvent, null);
		System.out.println("LogEventHandler.instance.fireLoggedIn(logEvent);");
		LogEventHandler.instance.fireLoggedIn(logEvent);

		try (jData sql = new jData()) {
			String query = "select hex('aaaaaaaaaaaaaaaaaa:aaaaaaaaaaaaaa:aaaaaaaaaaaaaa') as a";
			Object[] params = {};
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {
				System.out.println(rs.getString("a"));
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * The section id comes straight from the activity code, and the project from the link of the
	 * remote project id, which is null if that project is not linked.
	 */
	private void mapToLocal(avsnittObject target, ActivityDTO source) {
		target.setAvsnittid(source.getActivityCode());
		target.setNavn(source.getActivityName());
		target.setEkstern_beskrivelse(source.getDescription());
		target.setEksternt(source.isIsActive());
		target.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", source.getProjectId()));
	}

	/**
	 * Splits the activity code at the first ':'. For example "10:200" gives avsnittid "10" and
	 * aktivitetid "200". A code without ':' sets only aktivitetid.
	 */
	private void mapToLocal(aktivitetObject target, ActivityDTO source) {
		try {
			String code = source.getActivityCode();
			int sep = code == null ? -1 : code.indexOf(':');
			if (sep >= 0) {
				target.setAvsnittid(code.substring(0, sep));
				target.setAktivitetid(code.substring(sep + 1));
			} else {
				target.setAktivitetid(code);
			}
			target.setNavn(source.getActivityName());
			target.setEkstern_beskrivelse(source.getDescription());
			target.setEksternt(source.isIsActive());
			target.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", source.getProjectId()));
		} catch (Exception e) {
			System.err.println("tf skjer her?: " + source);
			e.printStackTrace();
		}
	}

	/**
	 * Tells the caller to send at most 100 local keys per batchSend call.
	 */
	@Override
	public int getSuggestedBatchSize() {
		return 100;
	}

	/**
	 * Fills the uuid column for rows that lack one. The value uses the same hex key format as
	 * encodeId, so uuid can be joined against stored node ids.
	 */
	public static void ensureUUID() {
		if (Workbench.isCloud()) {

			jData d = new jData();
			try {
				d.queryUserNamedQuery("prosjektaktivitetid", null);
				d.queryUserNamedQuery("prosjektavsnittid", null);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				d.close();
			}
		} else {
			// Only rows whose uuid is null are touched, so running this on every call leaves
			// existing values unchanged.
			SqlUtil.execUpdate("update aktivitet set uuid=binary concat(hex(prosjektid),':',hex(avsnittid),':',hex(aktivitetid)) where uuid is null");
			SqlUtil.execUpdate("update avsnitt set uuid=binary concat(hex(prosjektid),':',hex(avsnittid)) where uuid is null");
		}
	}

	// Collects keys of rows in the given table that have no stored sync id yet
	private void addTableKeys(String table, String field, List<String> allProjects, Set<String> ids) {
		try (jData sql = new jData()) {
			// A row is new when no conf_props row of the projectActivity property type has node_id
			// equal to its uuid. Rows whose id field is 'NA' are excluded.
			String query = "SELECT \n"
					+ "prosjektid, \n"
					+ "uuid as fakeKey\n"
					+ "FROM \n"
					+ table + " \n"
					+ "LEFT OUTER JOIN \n"
					+ "conf_props on " + "(conf_props.PROP_TYPE_ID = '/ziriuspropswebsync_idprojectActivity' and node_id =uuid)\n"
					+ "WHERE \n"
					+ field + " <> 'NA'\n"
					+ "and " + "conf_props.node_id is  null";

			Object[] params = {};
			ResultSet rs = sql.queryPreparedStatment(query, params);

			if (rs.first()) {
				do {

					// Keys are kept only for rows whose project appears in the prosjekt table.
					if (allProjects.contains(rs.getString("prosjektid"))) {

						ids.add(sql.getPropertyString("fakeKey"));
					}
				} while (rs.next());
			}

		} catch (SQLException ex) {
			throw new EntityService.RuntimeSQLException(ex);
		}
	}
}
