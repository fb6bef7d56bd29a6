/*
 * Static helpers that read and write group memberships (usergroupmember) and rights
 * (usergrouprights), decide whether a user holds a right, and store the global security flag in
 * the system_uppgrade row with id "zsecurity". When useCache is on, reads go through
 * RightsMemberOfCache, RightsCache and GroupMemberCache. Each membership or rights write first
 * clears RightsMemberOfCache or RightsCache, so later reads reload from the database. A rights row
 * names its holder in usergroupid: a user's selgerid with usertype 1 for the user's own rights, or
 * a group id with usertype 0 for group rights. The class also resolves the selger table name and
 * hashes passwords.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.system_uppgradeObject;
import com.garrevex.dataObjects.usergroupObject;
import com.garrevex.dataObjects.usergroupmemberObject;
import com.garrevex.dataObjects.usergrouprightsObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.List;

public class SecurityUtils {

	/**Important to clear cache when rights are changed**/

	
	static public boolean useCache = !Boolean.parseBoolean(System.getProperty("disableRightsCache"));

	
	/**
	 * The cache is cleared before the membership check, so the check sees fresh data and no
	 * duplicate row is written for an existing member. Always returns true.
	 */
	static public boolean assignGroupToUser(usergroupObject group, selgerObject selger){
		if(useCache) {
			RightsMemberOfCache.getInstance().clearCache();			
		}
		if(!isUserMemberOf(group, selger)) {
			usergroupmemberObject ugm = new usergroupmemberObject();
			ugm.setUsergroupid(group.getUsergroupid());
			ugm.setUserid(selger.getSelgerid());
			DBService dbService = new DBService<>(usergroupmemberObject.class);
			dbService.lagre(ugm);			
		}
		return true;
	}
	
	/**
	 * With the cache on, the answer comes from RightsMemberOfCache, keyed by the pair (group id,
	 * selgerid). Otherwise the database is queried, and any matching row means membership.
	 */
	static public boolean isUserMemberOf(int group, selgerObject selger){
		if(useCache)
			return RightsMemberOfCache.getInstance().get(new Pair<Integer,String>(group, selger.getSelgerid()));
		Thread.dumpStack();
		jData jdata = new jData();
		try {
			jdata.query("select * from usergroupmember where userid='"+ selger.getSelgerid() + "' and usergroupid = "+group+"");
			return jdata.gotoFirst();
		} 
		finally {
			jdata.close();			
		}
		
	}
	
	/**
	 * As isUserMemberOf(group, selger), but with cached false the membership is read from the
	 * database even when the cache is in use (for forms that show memberships being edited).
	 */
	static public boolean isUserMemberOf(int group, selgerObject selger, boolean cached){
		// cached = true still reaches the database when useCache is off, because the two-argument
		// overload checks useCache itself.
		if(cached)
			return isUserMemberOf(group, selger);
		jData jdata = new jData();
		try {
			jdata.queryPreparedStatment("select 1 from usergroupmember where userid = ? and usergroupid = ?", selger.getSelgerid(), group);
			return jdata.gotoFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			jdata.close();			
		}
	}
	
	static public boolean isUserMemberOf(usergroupObject group, selgerObject selger){
		return isUserMemberOf(group.getUsergroupid(), selger);
	}
	
	/**
	 * Deletes the membership row; if the user was not a member nothing is deleted and true is
	 * still returned.
	 */
	static public boolean removeGroupToUser(usergroupObject group, selgerObject selger){
		if(useCache) {
			RightsMemberOfCache.getInstance().clearCache();			
		}
		jData jdata = new jData();
		try {
			jdata.queryUpdateIntNoWarning("DELETE FROM usergroupmember " +
					"WHERE (USERGROUPID=" + group.getUsergroupid() + ") " +
					"AND (USERID='" + selger.getSelgerid() + "')  " 
					);
		} finally {
			jdata.close();
		}
		return true;
	}
	
	/**
	 * Replaces rather than appends. An existing row with the same rightclass, holder and type is
	 * deleted first, so repeated calls leave one row.
	 */
	static public boolean addRightsToUser(MenuObject menu, selgerObject selger, int type) {
		if(useCache) {
			RightsCache.getInstance().clearCache();			
		}
		removeRightsFromUser(menu, selger, type);
		usergrouprightsObject rights = new usergrouprightsObject();
		rights.setUsergroupid(selger.getSelgerid());
		rights.setUsertype(type);
		rights.setRightclass(menu.getId());
		
		DBService dbService = new DBService<>(usergrouprightsObject.class);
		dbService.lagre(rights);
		return true;
	}

	static public boolean addRightsToUser(String id, selgerObject selger, int type) {
		if(useCache) {
			RightsCache.getInstance().clearCache();			
		}
		removeRightsFromUser(id, selger, type);
		usergrouprightsObject rights = new usergrouprightsObject();
		rights.setUsergroupid(selger.getSelgerid());
		rights.setUsertype(type);
		rights.setRightclass(id);
		
		DBService dbService = new DBService<>(usergrouprightsObject.class);
		dbService.lagre(rights);
		return true;
	}
	
	static public boolean removeRightsFromUser(MenuObject menu, selgerObject selger, int type) {
		return removeRightsFromUser(menu.getId(), selger, type);
	}
	/**
	 * Deletes the holder's rights of every usertype.
	 */
	static public void removeAllRightsFromUser(selgerObject selger) {
		if(useCache) {
			RightsCache.getInstance().clearCache();			
		}
		jData sql = new jData();
		try {
			sql.queryUpdateIntNoWarning("DELETE from usergrouprights where usergroupid = '"+selger.getSelgerid()+"'");			
		} finally {
			sql.close();
		}
	}
	
	/**
	 * Removes the user's own rights of one type (e.g. 1 allow, 999 read-only).
	 */
	static public void removeAllRightsFromUser(selgerObject selger, int type) {
		if(useCache) {
			RightsCache.getInstance().clearCache();			
		}
		jData sql = new jData();
		try {
			// A SQLException is printed and swallowed, so the caller cannot tell whether the
			// delete ran.
			sql.updatePreparedStatment("DELETE from usergrouprights where usergroupid = ? and usertype = ?", selger.getSelgerid(), type);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			sql.close();
		}
	}
	
	/**
	 * Whether the user has only read access to the rights id (rights of type
	 * ReadRightsPanel.USERTYPE_READ).
	 */
	static public boolean haveReadRights(String rightsID, String selgerid) {
		return haveRights(rightsID, selgerid, ReadRightsPanel.USERTYPE_READ);
	}
	
	static public boolean removeRightsFromUser(String id, selgerObject selger, int type) {
		if(useCache) {
			RightsCache.getInstance().clearCache();			
		}
		jData jdata = new jData();
		try {
			jdata.queryUpdateIntNoWarning("DELETE FROM usergrouprights " +
					"WHERE rightclass='" + id  + "' " +
					"and usergroupid='" + selger.getSelgerid() + "' " +
					"and  usertype="+type+"");
		} finally {
			jdata.close();
		}
		return true;
	}
	
	/**
	 * Checks in this order: a null user is allowed only while security is off, then developer
	 * mode, then administrators, then the user's own type-1 rights, then type-0 rights of each
	 * group. Example: user "42" is in groups 5 and 9, and right R is held only by group 9. The own
	 * check fails, group 5 fails, and group 9 returns true.
	 */
	static public boolean haveUserRights(String rightsID, selgerObject s) {
		if(s == null) {
			return !Workbench.IsSecurityEnabled();
		}
		if(SystemProperties.isDeveloperMode())
			return true;
		if(isUserAdmin(s))
			return true;
		
		// type 1: rights held by the user itself
		if(haveRights(rightsID, s.getSelgerid(), 1))
			return true;
		
		System.out.println("\tbruker har ikke rettigheten, sjekker gruppe");
		if(useCache) {
			// type 0: rights held by a group the user belongs to
			for(String u : (List<String>) (List) GroupMemberCache.getInstance().get(s.getSelgerid())){
				if(haveRights(rightsID, u, 0)) {
					return true;
				}
				
			}
		} else {			
			// Uncached path: each distinct group of the user is checked in turn, and the first
			// group holding the right ends the search. A SQLException ends in false.
			jData sql = new jData();
			try {
				//des neste gjelder hvis brukeren er med i en gruppe som har rettigheten
				
				sql.queryPreparedStatment("select distinct usergroupid from usergroupmember where userid = ?", s.getSelgerid());
				
				if(sql.gotoFirst()) {
					
					do {
						System.out.println("\tbruker er med i "+sql.getPropertyString("usergroupid"));
							if(haveRights(rightsID, sql.getPropertyString("usergroupid"), 0)) {
								System.out.println("\\ttfikk right for har: '"+rightsID + sql.getPropertyString("usergroupid"));
								return true;
							}
							System.out.println("\t\tgruppen har heller ikke rettigheter");
						
					} while(sql.gotoNext());
				} 
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				sql.close();
			}
		}
	return false;
	}

	static public boolean isUserAdmin() {
		return (SystemProperties.isDeveloperMode() || isUserAdmin(SystemProperties.getUser()));
	}
	
	/**
	 * While security is not enabled every user counts as administrator, so haveUserRights lets
	 * everything through.
	 */
	static public boolean isUserAdmin(selgerObject s) {
		//check if security is set up
		if(!(Workbench.IsSecurityEnabled()))
			return true;
		// 9999 is the administrator group
		if(isUserMemberOf(9999, s)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * The rights id is the RIGHTSTYPE_ORDRESTATUS prefix with the status number appended (status 3
	 * gives prefix + "3").
	 */
	static public boolean haveOrderRights(selgerObject s, int ordrestatus) {
		
		if(haveUserRights(RightsTreeMenu.RIGHTSTYPE_ORDRESTATUS+ordrestatus,s)) {
			return true;
		}
		else 
			return false;
	}
	
	
	/**
	 * Without the cache, rightclass is matched with LIKE, so "%" or "_" in rightsID act as
	 * wildcards; an id holding "_" matches any single character at that place.
	 */
	static public boolean haveRights(String rightsID, String rightHolderId, int type) {
		if(useCache)
			return  RightsCache.getInstance().get(new RightsCache.RightsQuery(rightsID, rightHolderId, type));
		
		jData jdata = new jData();
		try {
			String q = "select 1 from usergrouprights where usergroupid = ? and usertype = ? and " +
					"rightclass like ?";
			jdata.queryPreparedStatment(q, rightHolderId, type, rightsID);
			return jdata.gotoFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			jdata.close();
		}
		
	}
	
	public static boolean isSecurityEnablet() {
		DBService dbService = new DBService<system_uppgradeObject>(system_uppgradeObject.class);
		dbService.addPersistentWhere("id", "zsecurity", "=");
		dbService.hente(ModelObject.DATA_FIRST, "");
		system_uppgradeObject systemUpgrade = (system_uppgradeObject) dbService.getModel();
		
		// A missing zsecurity row (no database key) counts as disabled; only utfort == 1 enables
		// security.
		if(systemUpgrade.getDbkey() != null && systemUpgrade.getUtfort() == 1) return true;		
		else return false;
	}
	
	/**
	 * Updates the existing zsecurity row or fills a new one with that id, then saves either one.
	 * The in-memory Workbench flag is not touched here.
	 */
	public static void setSecurityEnablet(boolean enabled) {
		DBService dbService = new DBService<system_uppgradeObject>(system_uppgradeObject.class);
		dbService.addPersistentWhere("id", "zsecurity", "=");
		dbService.hente(ModelObject.DATA_FIRST, null);
		system_uppgradeObject systemUpgrade = (system_uppgradeObject) dbService.getModel();
		if(systemUpgrade.getDbkey() != null) {
			if(enabled) systemUpgrade.setUtfort(1);			
			else systemUpgrade.setUtfort(0);
		} else {
			systemUpgrade.setId("zsecurity");
			if(enabled) systemUpgrade.setUtfort(1);			
			else systemUpgrade.setUtfort(0);			
		}
		dbService.lagre(systemUpgrade);
	}

	public static void showInvalidSecurityDialog() {
		MessageBox.createErrorMessageBox("Tilgang nektes", "Du har ikke tilgang til å utføre denne handlingen!").showDialog();
	}

	/**
	 * Only the first firma row is read; a null or empty brukerdatabase gives null, meaning no
	 * separate user database.
	 */
	public static String getBrukerDataBase() {
		jData d = new jData();
		try {
			d.queryNoWarning("select brukerdatabase from firma");
			if(d.gotoFirst()) {
				String brukerdatabase = d.getPropertyString("brukerdatabase");
				if(brukerdatabase == null || brukerdatabase.length() == 0) return null;
				else return brukerdatabase;
			}
		} finally {
			d.close();			
		}
		return null;
	}
	
	/**
	 * For example, a brukerdatabase of "shared" gives "shared.selger"; with none set the plain
	 * table name "selger" is returned.
	 */
	public static String getSelgerTabell() {
		String bruker_database = SecurityUtils.getBrukerDataBase();
		String table = "selger";
		if(bruker_database != null)
			table = bruker_database+"."+table;
		return table;
	}
	/**
	 * Hashes the password's ISO-8859-1 bytes with the "SHA" digest (SHA-1, 20 bytes) and returns
	 * the digest as 40 lowercase hex characters.
	 */
	public static String obfuscatePassword(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest d = null;
        d = MessageDigest.getInstance("SHA");
        d.reset();
        d.update(password.getBytes("8859_1"));
        byte[] temp = d.digest();
        
        StringBuilder sb = new StringBuilder();
        
        for (int j = 0; j < temp.length; j++) {
                // The 0xFF mask stops sign extension: byte -6 gives "fa" instead of "fffffffa".
                // Single-digit results are padded, so 0x0A becomes "0a".
                String nr = Integer.toHexString(0xFF & temp[j]);
                if (nr.length() == 1) {
                        sb.append("0");
                }
                sb.append(nr);
        }
        return sb.toString();
	}

}
