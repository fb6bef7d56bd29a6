/*
 * Loads a reskontronr's unpaid posts and partitions them into ReskontroPosterGroup objects by
 * shared motpostnr. Posts with the same non-empty motpostnr land in one group; the rest each form
 * their own. Group order follows each group's first post in the input list.
 */
package com.garrevex.olfi.modules.regnskap.postmatcher;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.List;

public class PostmatcherUtil {
	
	public static List<ReskontroPosterGroup> getGroupedRecords(List<reskontroposterObject> list) {
		List<ReskontroPosterGroup> group = new ArrayList<ReskontroPosterGroup>();
		
		List<reskontroposterObject> ok = new ArrayList<reskontroposterObject>();
		
		for (reskontroposterObject r : list) {
			
			String m = r.getMotpostnr();
			
			
			// A post with a null or empty motpostnr matches nothing, not even itself, so it is
			// placed in a group of its own.
			if (!ok.contains(r)) {
				// For a post with a usable motpostnr the match includes the post itself, since the
				// whole list is scanned.
				List<reskontroposterObject> match = getMatchMotpost(m, list);	
				if (match.isEmpty()) {
					match.add(r);
				}
				

				// Adding the whole match to ok stops later posts with the same motpostnr from
				// starting another group.
				ok.addAll(match);
				
				ReskontroPosterGroup g = new ReskontroPosterGroup();
				
				g.setResontroposter(match);
				
				group.add(g);
				
			}
			
		}
		
		
		return group;
	}
	
	
	
	private static List<reskontroposterObject> getMatchMotpost(String motpost, List<reskontroposterObject> list) {
		List<reskontroposterObject> match = new ArrayList<reskontroposterObject>();
		
		for (reskontroposterObject r : list) {
			if (r.getMotpostnr()!=null && r.getMotpostnr().length()!=0) {
				// A null motpost never equals a string, so the result is then empty.
				if (r.getMotpostnr().equals(motpost)) {
					match.add(r);	
				}
			}
			
		}
		
		return match;
		
	}
	
	
	public static List<ReskontroPosterGroup> getGroupedReskontroposter(int kundeid) {
		
		DBService s = new DBService(reskontroposterObject.class);
		
		// No reskontrotype condition is set, so posts of every reskontrotype with this reskontronr
		// are grouped together.
		s.addPersistentWhere("betalt","0","=");
		s.addPersistentWhere("reskontronr",kundeid,"=");
		
		List x = s.getAll(false).getLinjer();
		
		List<reskontroposterObject> all = new ArrayList<reskontroposterObject>();
		
		for (Object g :  x) {
			reskontroposterObject y = (reskontroposterObject)g;
			all.add(y);
		}
		
		return getGroupedRecords(all);
	}
	
}
