/*
 * A Swing table model pairs local seller records with remote portal users, one row per pair, and
 * toggles each user's portal features from checkbox columns. updateUserMap builds the rows from
 * the pairing service, then reads each remote user's current features through a cache that asks
 * the owning module on a miss. Edits to a feature cell call that module to activate or deactivate
 * the user, then update the cache and the row so later reads skip the remote call. One extra blank
 * row sits below the data rows, and typing a new seller id into its first cell creates and saves a
 * new local record.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.user;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.UserActivationException;
import com.garrevex.olfi.modules.fakturaweb.ui.participant.module.SelectUsersForFeatureAction;
import com.garrevex.olfi.modules.fakturaweb.users.FakturawebUserService;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.UserDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

public class PortalUserTableModel extends AbstractTableModel {

	/**
	 * Held by reference, not copied, so updateUserMap sees additions made to the caller's list.
	 */
	private final List<UserDTO> remoteUsers;
	/**
	 * Held by reference; addGarrevexUser appends here, and the new user appears only after the
	 * next updateUserMap.
	 */
	private final List<selgerObject> localUsers;
	/**
	 * Rebuilt by each updateUserMap; a local user with no remote match is a key with a null value.
	 */
	private Map<selgerObject, UserDTO> garrevexUserToRemoteUserMap; // this is pure cache
	/**
	 * Remote users that are not a value in the map, recomputed by each updateUserMap.
	 */
	private final List<UserDTO> unmappedRemoteUsers = new ArrayList<UserDTO>();

	/**
	 * Feature columns follow this order, starting at column columnsBeforeFeatures + 1.
	 */
	private final List<Features> allowedFeatures = new ArrayList<Features>();
	private final List<UserRow> rows = new ArrayList<UserRow>();
	private final RowComparator rowComparator = new RowComparator();
	private final List<FakturawebModule> enabledModules;
	/**
	 * Lets a feature cell find the module that activates it; a feature listed by two modules maps
	 * to the last one.
	 */
	private final Map<Features, FakturawebModule> featureToModule = new HashMap<Features, FakturawebModule>();
	/**
	 * Text columns 0 to 4 come first, column 5 is the all-or-none checkbox, and features start at
	 * column 6.
	 */
	private int columnsBeforeFeatures = 5;

	/**
	 * Builds the feature list from the modules' features, then builds the rows without firing
	 * events, since no listener is attached yet.
	 */
	public PortalUserTableModel(List<UserDTO> allRemoteUsers, List<selgerObject> allLocalUsers, List<FakturawebModule> enabledModules) {
		this.remoteUsers = allRemoteUsers;
		this.localUsers = allLocalUsers;
		this.enabledModules = enabledModules;
		for (FakturawebModule m : enabledModules) {
			for (Features f : m.getAccessFeatureOnFw()) {
				featureToModule.put(f, m);
				allowedFeatures.add(f);
			}
		}
		updateUserMap(false);
	}

	@Override
	public int getRowCount() {
		return rows.size() + 1; // + 1 for a empty row to set a new selgerobject
	}

	@Override
	public int getColumnCount() {
		// For example, 3 features give 5 + 1 + 3 = 9 columns.
		return columnsBeforeFeatures + 1 + allowedFeatures.size();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnIndex < columnsBeforeFeatures ? String.class : Boolean.class;
	}

	@Override
	public String getColumnName(int column) {
		// If you change the numbers, you must change columnsBeforeFeatures !
		switch (column) {
			case 0:
				return "SelgerId";
			case 1:
				return "Navn";
			case 2:
				return "Epost garrevex";
			case 3:
				return "Portalbruker";
			case 4:
				return "Portalrolle";
			case 5:
				return "Alle / Ingen";
			default:
				return SelectUsersForFeatureAction.getHumanName(getFeatureByColumnIndex(column));
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The row at index rows.size() is the blank row, where only the seller id can be typed.
		if (rows.size() - 1 < rowIndex) {
			return columnIndex == 0;
		}
		UserRow row = rows.get(rowIndex);
		if (columnIndex == 0) {
			return false; // selgerid
		} else if (columnIndex == 1 || columnIndex == 2) {
			// only available for local users
			return row.getLocalUser() != null;
		} else if (columnIndex == 3 || columnIndex == 4) {
			return false; // only edit remote from portal
		}
		// edit features object to userdto
		return row.getRemoteUser() != null;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The blank row shows no values.
		if (rows.size() - 1 < rowIndex) {
			return null;
		}
		UserRow row = rows.get(rowIndex);
		selgerObject localUser = row.getLocalUser();
		switch (columnIndex) {
			case 0: // selgerid
				if (localUser != null) {
					return localUser.getSelgerid();
				}
				return null;
			case 1: // navn
				if (localUser != null) {
					return localUser.getNavn();
				}
				return null;
			case 2: // epost
				if (localUser != null) {
					return localUser.getEmail();
				}
				return "";
			case 3: // fw login id
				UserDTO u = row.getRemoteUser();
				if (u != null) {
					return u.getLoginId() + " - " + u.getName();
				}
				return null;
			case 4: // rolle
				u = row.getRemoteUser();
				if (u != null) {
					return u.getRoleName();
				}
				return null;
			case 5:
				// Checked only when the row holds as many enabled features as there are allowed
				// features.
				return row.enabledFeatures.size() == allowedFeatures.size() ? true : false;
			default:
				Features f = getFeatureByColumnIndex(columnIndex);
				return row.enabledFeatures.contains(f);
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (rows.size() - 1 < rowIndex) { // clicked empty row
			if (columnIndex == 0) { // store selgerid
				// The id is kept only when it is non-blank, shorter than 5 characters before
				// trimming, and not already stored; otherwise the edit is dropped silently.
				String newID = (String) aValue;
				//TODO: check if exist.. if so remove from unmapped remotes and merge
				if (newID != null && !newID.trim().isEmpty() && newID.length() < 5 && !EntityService.exist(selgerObject.class, newID)) {
					selgerObject newObject = EntityService.newObject(selgerObject.class);
					newObject.setSelgerid(newID);
					EntityService.save(newObject);
					UserRow userRow = new UserRow(newObject, null);
					rows.add(userRow);
					fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
				}
			}
			return;
		}
		UserRow row = rows.get(rowIndex);
		switch (columnIndex) {
			case 0:
				return;
			case 1: // navn
				row.getLocalUser().setNavn((String) aValue);
				EntityService.save(row.getLocalUser());
				return;
			case 2: // epost
				row.getLocalUser().setEmail((String) aValue);
				EntityService.save(row.getLocalUser());
				return;
			case 5: // alle / ingen
				// apply the value to every feature column
				for (int i = 1; i <= allowedFeatures.size(); i++) {
					// Each recursive call goes through the single-feature path below, so features
					// already in the requested state are skipped.
					setValueAt(aValue, rowIndex, i + columnsBeforeFeatures);
				}
				fireTableRowsUpdated(rowIndex, rowIndex);
				return;
		}
		// Columns 3 and 4 are not editable, so only feature columns reach this point.
		Boolean value = (Boolean) aValue;
		// No module call is made when the cell already holds the requested value.
		if (value.equals(getValueAt(rowIndex, columnIndex))) {
			return;
		} // already set
		// remove the selgerid verdi to get aligned with the features list index
		Features f = allowedFeatures.get(columnIndex - (columnsBeforeFeatures + 1));
		UserDTO remoteUser = row.getRemoteUser();
		FakturawebModule module = featureToModule.get(f);
		// The cache and the row change only after the module call succeeds; on
		// UserActivationException the cell keeps its old value.
		if (value) {
			try {
				module.activateParticipant(remoteUser,f);
				userToFeatureCache.put(new Pair<UserDTO, Features>(remoteUser, f), true);
				row.getEnabledFeatures().add(f);
			} catch (UserActivationException ex) {
				Logger.getLogger(PortalUserTableModel.class.getName()).log(Level.SEVERE, null, ex);
				return;
			}
		} else {
			try {
				module.deActivateParticipant(remoteUser,f);
				userToFeatureCache.put(new Pair<UserDTO, Features>(remoteUser, f), false);
				row.getEnabledFeatures().remove(f);
			} catch (UserActivationException ex) {
				Logger.getLogger(PortalUserTableModel.class.getName()).log(Level.SEVERE, null, ex);
				return;
			}
		}
		fireTableCellUpdated(rowIndex, columnsBeforeFeatures); // refresh the "Alle / Ingen" column
		super.setValueAt(aValue, rowIndex, columnIndex);
	}

 	public void updateUserMap(boolean fireEvent) {
		System.err.println("updateUserMap");
		// Each local user becomes a key, paired with its remote user or with null.
		garrevexUserToRemoteUserMap = FakturawebUserService.getGarrevexUserToRemoteUserMap(localUsers, remoteUsers);
		unmappedRemoteUsers.clear();
		unmappedRemoteUsers.addAll(remoteUsers);
		// Removing the mapped values leaves only remote users that no local user claims.
		unmappedRemoteUsers.removeAll(garrevexUserToRemoteUserMap.values());
		rows.clear();

		// mapped and unmapped Local users
		for (Map.Entry<selgerObject, UserDTO> entrySet : garrevexUserToRemoteUserMap.entrySet()) {
			selgerObject key = entrySet.getKey();
			UserDTO value = entrySet.getValue();
			// Both paired local users and local users with a null remote get a row here.
			rows.add(new UserRow(key, value));
		}

		// unmapped remote users
		for (UserDTO remoteUser : unmappedRemoteUsers) {
			rows.add(new UserRow(null, remoteUser));
		}
		// check all enabled features
		for (UserRow r : rows) {
			if (r.getRemoteUser() != null) {
				for (Features f : allowedFeatures) {
					// Cache misses call the module's isParticipant, so the first build can make
					// one remote call per remote user and feature.
					if (userToFeatureCache.get(new Pair<UserDTO, Features>(r.getRemoteUser(), f))) {
						r.getEnabledFeatures().add(f);
					}
				}
			}
		}
		// sort on if both systems are already coupled or not.
		Collections.sort(rows, rowComparator);
		// A structure change makes the table rebuild its columns as well as its rows.
		if (fireEvent) {
			fireTableStructureChanged();
		}
	}

	/**
	 * Keyed by remote user and feature, and updated by setValueAt after each successful change, so
	 * a rebuild does not query the modules again.
	 */
	private final AbstractCache<Pair<UserDTO, Features>, Boolean> userToFeatureCache = new AbstractCache<Pair<UserDTO, Features>, Boolean>() {
		@Override
		protected Boolean loadObject(Pair<UserDTO, Features> key) {
			try {
				FakturawebModule module = featureToModule.get(key.getSecond());
				return module.isParticipant(key.getFirst(), key.getSecond());
			} catch (UserActivationException ex) {
				ex.printStackTrace();
				// A failed lookup counts as not a participant, and that result is cached too.
				return false;
			}
		}
	};

	public List<UserRow> getRows() {
		return rows;
	}

	public void addGarrevexUser(selgerObject newUser) {
		localUsers.add(newUser);
	}

	public List<UserDTO> getUnmappedRemoteUsers() {
		return unmappedRemoteUsers;
	}

	/**
	 * Derived from the current map, so it reflects the last updateUserMap.
	 */
	public List<selgerObject> getUnmappedLocalUsers() {
		List<selgerObject> list = new ArrayList<selgerObject>();
		for (Map.Entry<selgerObject, UserDTO> entrySet : garrevexUserToRemoteUserMap.entrySet()) {
			selgerObject key = entrySet.getKey();
			UserDTO value = entrySet.getValue();
			if (value == null) {
				list.add(key);
			}
		}
		return list;
	}

	/**
	 * Sorts remote-only rows first, then local-only rows, then paired rows; rows without a local
	 * user are sorted by remote user id, and the other groups by seller id.
	 */
	private static class RowComparator implements Comparator<UserRow> {

		int o1before = -1;
		int o1after = 1;

		@Override
		public int compare(UserRow o1, UserRow o2) {
			selgerObject localUser1 = o1.getLocalUser();
			UserDTO remoteUser1 = o1.getRemoteUser();

			selgerObject localUser2 = o2.getLocalUser();
			UserDTO remoteUser2 = o2.getRemoteUser();

			boolean localUser1Exist = localUser1 != null;
			boolean localUser2Exist = localUser2 != null;

			boolean remoteUser1Exist = remoteUser1 != null;
			boolean remoteUser2Exist = remoteUser2 != null;

			// connected users down in list
			boolean user1Connected = localUser1Exist && remoteUser1Exist;
			boolean user2Connected = localUser2Exist && remoteUser2Exist;

			// Paired rows go last and are ordered by seller id among themselves.
			if (user1Connected && user2Connected) {
				return compareLocalUser(localUser1, localUser2);
			} else if (user1Connected) {
				return o1after;
			} else if (user2Connected) {
				return o1before;
			}

			// neither is connected
			if (localUser1Exist && localUser2Exist) {
				return compareLocalUser(localUser1, localUser2);
			} else if (localUser1Exist) {
				return o1after;
			} else if (localUser2Exist) {
				return o1before;
			}
			// Only remote-only rows reach this point.
			return compareRemoteUser(remoteUser1, remoteUser2);
		}

		private int compareLocalUser(selgerObject u1, selgerObject u2) {
			return u1.getSelgerid().compareTo(u2.getSelgerid());
		}

		private int compareRemoteUser(UserDTO remoteUser1, UserDTO remoteUser2) {
			// A higher id sorts first: for ids 10 and 7 the difference is 3, which returns -1, so
			// 10 comes before 7.
			long diff = remoteUser1.getUserId() - remoteUser2.getUserId();
			return diff != 0 ? (diff > 0 ? -1 : 1) : 0;
		}
	}

	private int getFeatureIndexByColumnIndex(int columnIndex) {
		// For example, column 7 gives 7 - (5 + 1) = 1, the second allowed feature.
		return columnIndex - (columnsBeforeFeatures + 1);
	}

	private Features getFeatureByColumnIndex(int columnIndex) {
		return allowedFeatures.get(getFeatureIndexByColumnIndex(columnIndex));
	}

	/**
	 * A row holds a local user, a remote user or both; the column getters return null or an empty
	 * string for the missing side.
	 */
	public static class UserRow {

		private final selgerObject localUser;
		private final UserDTO remoteUser;
		/**
		 * Mutated in place by setValueAt and updateUserMap; "Alle / Ingen" compares its size with
		 * the allowed feature count.
		 */
		private final List<Features> enabledFeatures = new ArrayList<Features>();

		public UserRow(selgerObject localUser, UserDTO remoteUser) {
			this.localUser = localUser;
			this.remoteUser = remoteUser;
		}

		public selgerObject getLocalUser() {
			return localUser;
		}

		public UserDTO getRemoteUser() {
			return remoteUser;
		}

		public List<Features> getEnabledFeatures() {
			return enabledFeatures;
		}
	}

	/**
	 * Only the table row is removed; the local and remote user lists stay the same, so the next
	 * updateUserMap brings the row back.
	 */
	public void removeRow(UserRow row) {
		int indexOf = getRows().indexOf(row);
		getRows().remove(indexOf);
		fireTableRowsDeleted(indexOf, indexOf);
	}

	public List<UserDTO> getRemoteUsers() {
		return remoteUsers;
	}
	
}
