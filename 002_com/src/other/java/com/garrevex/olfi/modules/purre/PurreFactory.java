/*
 * Builds reminder lists of unpaid ledger entries: it loads unpaid type-0 entries for customers
 * whose purre flag is 1, puts them into one Purre per customer, and splits each Purre into
 * PosterGroups keyed by motpostnr. getPurreObjects then changes that one PurreList in place
 * through a fixed chain of steps: merge non-positive groups, work out reminder levels, record
 * paused amounts, sum totals, mark customers whose total is not positive, attach customer and bank
 * account objects, and set the fee. Each group's level and overdue days come from its entries' due
 * and reminder dates, checked against the company settings from Workbench.getFirma().
 */
package com.garrevex.olfi.modules.purre;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.purre.lindorff.options.LindorffOptionsPage;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.PurreDepartmentGroup;
import com.garrevex.olfi.modules.purre.obj.PurreList;
import com.garrevex.olfi.modules.purre.obj.ReskoWithInterestInfo;
import com.garrevex.svea.options.SveaOptionsController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparableComparator;
import org.apache.commons.collections.comparators.ReverseComparator;

public class PurreFactory {


	/**
	 * Maps reminder level numbers to display texts. fixIkkePurres assigns -2 and fixNegativeTotal
	 * assigns -1; levels 8 and 9 are kept out of normal grouping and merging, and 9 has no text
	 * here.
	 */
	public static Map<Integer, String> PURRE_LEVELS = new HashMap<Integer, String>() {
		{
			
			put(-2, "Ikke purres ");
			put(-1, "Ikke purres");
			put(0, "Betalingsanmodning");
			put(1, "Purring");
			put(2, "Inkassovarsel");
			put(3, "Ekstern inkasso");
			put(8, "Inkasso");
			put(50, "Lindorff");
		}
		
		};

		public static PurreDepartmentGroup getPurreDepartmentGroup(){
			return null;
		}
		
	/**
	 * A kundeid of 0 means no customer filter, so every customer's entries are loaded.
	 */
	public static PurreList getPurreObjects(){
		return getPurreObjects(0);
	}
	
	/**
	 * The order of steps matters. Groups must be merged before levels are computed. totalt_pause
	 * must be set by fixIkkePurres before calcTotals adds it to the outstanding total, and
	 * fixNegativeTotal reads those totals. fixKunderOnPurre must come before setGebyr, because fee
	 * conversion reads the customer's valutaid.
	 */
	public static PurreList getPurreObjects( int kundeid){
		PurreList purre = new PurreList();

		DBService s = new DBService<reskontroposterObject>( reskontroposterObject.class );
		s.useLimit(false);
		s.addPersistentWhere("betalt", "0", "=");
		s.addPersistentWhere("reskontrotype", "0", "=");
		s.addPersistentWhere("kunde.purre", "1", "=");
		if (kundeid != 0){
			// The ledger number is compared with the customer id, so one customer's entries share
			// reskontronr.
			s.addPersistentWhere("reskontronr", kundeid, "=");
		}
		Model[] m = s.getListFromModel();
		for ( Model ms: m){
			// Each entry either joins an existing Purre and group or creates new ones, so the
			// order of rows from the database decides which Purre an entry lands in when several
			// match.
			addReskontro(purre, (reskontroposterObject) ms);
		}
		
		//Slå sammen negative grupper med andre grupper
		fixNegativeGroups(purre);
		//Hent purrenivå
		setPurrestatusOnPurre(purre);
		
		// Stores each customer's blocked or collection-referenced amount as totalt_pause and marks
		// untouched level-0 customers as -2.
		fixIkkePurres(purre);
		//Oppdater summene i purren
		calcTotals(purre);
		//Hvis totalt utestående ikke er positivt skal kunden markeres som ikke purres
		fixNegativeTotal(purre);
		fixAvdelingOnPurre(purre);
		//Hente kundeobject
		fixKunderOnPurre(purre);
		
		setGebyr(purre);
		return purre;
	}
	
	
	/**
	 * Keeps only groups whose avdelingid equals the given department, ignoring case; a null
	 * avdelingid never matches. A Purre left with no groups is removed.
	 */
	private static void filterAvdeling(PurreList p, String avdeling ){
		if (p.getPurreList() == null || p.getPurreList().size() == 0){
			return;
		}
		List<Purre> purreList = p.getPurreList();
		List<Purre> remove2 = new ArrayList<Purre>();
		for (Purre ps : purreList){
			List<PosterGroup> remove = new ArrayList<PosterGroup>();
			List<PosterGroup> postergroup = ps.getPostergroupList().getPostergroup();
			for (PosterGroup posterGroup : postergroup){
				if (posterGroup.getAvdelingid() != null && posterGroup.getAvdelingid().equalsIgnoreCase(avdeling  )) {
					System.out.println("Riktig avdeling");
				}else{
					System.out.println("IKKE Riktig avdeling "+posterGroup.getAvdelingid() );
					remove.add(posterGroup);
				}
			}
			// Removal waits until after the loop, because removing from the list while a for-each
			// walks it would throw ConcurrentModificationException.
			postergroup.removeAll(remove);
			if (postergroup.isEmpty()){
				remove2.add(ps);
			}
		}
		purreList.removeAll(remove2);
		
		
		
	}
	
	private static void fixIkkePurres(PurreList p){
		jData d = new jData();
		try {
			// Sums each customer's unpaid type-0 entries that are blocked or carry any inkassoref
			// other than 'MANUAL'. These rows are summed whether or not addReskontro left them out
			// of the groups.
			d.query("SELECT reskontronr, sum(belop) as belop  FROM reskontroposter where betalt=0 and ("+
			   "reskontroposter.SPERREPURRE=1 or  "+ 
			   " (reskontroposter.inkassoref is not null and reskontroposter.inkassoref <>'MANUAL') ) and reskontrotype=0 group by reskontronr");

			// gotoFirst returns false on an empty result, so nothing changes; otherwise the
			// do-while visits every row once.
			if (d.gotoFirst()) {
				do {
					int kundeid = d.getPropertyint("reskontronr");
					for (Purre object : p.getPurreList()) {
						if (object.getKundeid() == kundeid){
							object.getTotaler().setTotalt_pause( d.getPropertyBigDecimalNotNull("belop"));
							
							// Only a Purre still at level 0 with no level text is marked -2. A
							// Purre that setPurrestatusOnPurre gave a level keeps it, because that
							// step always sets a text along with the level.
							if (object.getLevel() == 0
									&& (object.getLeveltext() == null || object.getLeveltext()
											.length() == 0)) {
								object.setLevel(-2);
								object.setLeveltext(PURRE_LEVELS.get(-2));
							}
						}
					}

				} while (d.gotoNext());
			}
		} finally {
			// The close runs even when the query or a row read throws.
			d.close();
		}
		
	}
	
	/**
	 * Hent og sett opp avdelingsid i Postergruppe
	 */
	private static void fixAvdelingOnPurre(PurreList p){
		if (p.getPurreList() == null || p.getPurreList().size() == 0){
			return;
		}
		
		for (Purre ps : p.getPurreList()){
			
			List<PosterGroup> postergroup = ps.getPostergroupList().getPostergroup();
			for (PosterGroup posterGroup : postergroup){

				List<ReskoWithInterestInfo> resontroposterobjectList = posterGroup.getPoster().getResontroposterobjectList();
				for (ReskoWithInterestInfo reskoWithInterestInfo : resontroposterobjectList) {
					String avdeling = reskoWithInterestInfo.getAvdeling();
					// Every entry with a department other than empty or "0" overwrites the group's
					// avdelingid, so the last such entry in list order wins.
					if (avdeling != null && avdeling.length() != 0 && !avdeling.equalsIgnoreCase("0") ){
						posterGroup.setAvdelingid(avdeling);
					}					
				}
			}
		}	
	}
	
	/**
	 * legg inn kundelisten og sett videre opp bankkonto på kundelisten
	 */
	
	private static void fixKunderOnPurre(PurreList p){
		
		// This guard also prevents an empty "in ()" clause from being built below.
		if (p.getPurreList() == null || p.getPurreList().size() == 0){
			return;
		}
		// Builds a comma-separated id list; for example, customers 12 and 40 give "12,40".
		String kunder ="";
		
		for (Purre ps : p.getPurreList()){
			if (kunder.length() == 0){
				kunder = ps.getKundeid()+"";
			}else{
				kunder = kunder + "," + ps.getKundeid()+"";
			}
		}
		

		DBService s = new DBService<kundeObject>( kundeObject.class );
		s.useLimit(false);
		s.addPersistentWhere("kunde.kundeid in ("+kunder+")");
		ModelList l  = s.getAll(false);
		
		List ll = l.getLinjer();
		for (Purre ps : p.getPurreList()){
			// Matches each Purre to its customer by kundeid; the break stops at the first match.
			for (Object r : ll){
				
				try{
					
				kundeObject k = (kundeObject) r;
				if (ps.getKundeid() == k.getKundeid()){
					ps.setKundeobject(k);
					
					if (k.getPadresse1()!=null && k.getPadresse1().length() != 0 && k.getPpostnrid() != null && k.getPpostnrid().length() != 0 ){
						
						k.setAdresse1(k.getPadresse1());
						k.setAdresse2(k.getPadresse2());
						k.setAdresse3(k.getPadresse3());
						k.setPostnrid(k.getPpostnrid());
						k.setPoststed(k.getPpoststed());
						
						
						
					}
					
					
					// Uses the customer's own bank account when one is found with a dbkey;
					// otherwise it loads the company's invoice account through hente(4, ...).
					DBService serv = new DBService<bankkontoObject>( bankkontoObject.class );
					bankkontoObject name = (bankkontoObject)serv.getObjectbyId(KundeUtils.getBankkontoId(ps.getKundeid() ));
					if (name != null && name.getDbkey() != null){
						ps.setBankkonto(name);
					}else{
						
						DBService s1 = new DBService<bankkontoObject>( bankkontoObject.class );
						s1.hente(4, Workbench.getFirma().getBankkontoidfaktura());
						bankkontoObject account = (bankkontoObject) s1.getModel();
						ps.setBankkonto(account);
					}
					break;	
				}
				}catch(Exception es){
					// An exception while handling one row is printed, and matching carries on with
					// the next row.
					es.printStackTrace();
				}
			}	
		}
		
		// Iterates over a copy so that Purres whose customer was not found can be removed from the
		// live list.
		List<Purre> ls = new ArrayList<Purre>();
		ls.addAll(p.getPurreList());
        for (Purre ps : ls) {
    			if (ps.getKundeobject() == null){
    				p.getPurreList().remove(ps);
    			}
        }	
	}
	
	/**
	 * Repeats passes until one pass makes no merge. Each pass that sets x leaves at least one
	 * merged group out of newlist, so the number of groups shrinks and the recursion ends.
	 */
	private static void fixNegativeGroups(PurreList p){
		
		boolean x = false;
		try{
			for (Purre ps : p.getPurreList()){
				PosterGroup g = null;
				List<PosterGroup> newlist = new ArrayList<PosterGroup>();
				List<PosterGroup> sorted = ps.getPostergroupList().getPostergroup();
	
				//Fjern purrestatus på alle på 0 eller i negativ
				for (PosterGroup ss : sorted){
					
					// A sum that is not above zero resets the group's counters and level, except
					// for groups at level 8 or 9.
					if (!( ss.getSumtotal().compareTo( BigDecimal.ZERO)  ==1) && ss.getLevel() != 8 && ss.getLevel() != 9 ){
						ss.setAntgebyr( 0 );
						ss.setAntlevel( 0 );
						ss.setDager_forfalt( 0 );
						ss.setPurres( 0 );
						ss.setLevel(0);
					}
				}
				//sorter liste på dager forfalt, synkende
				BeanComparator beanComparator = new BeanComparator( "dager_forfalt", new ReverseComparator(new ComparableComparator()));
				// Sorts groups by dager_forfalt in descending order, so the most overdue group
				// comes first and becomes the first g.
				Collections.sort(sorted, beanComparator);
			
			for (PosterGroup ss : sorted){
				if (g == null){
					g = ss;
					newlist.add(ss);	
					continue;
				}
				
				
				
				// A group that is not at level 8 is merged away when either it or the current
				// group g is negative. Otherwise it becomes the new g and is kept.
				if ((ss.getSumtotal().compareTo( BigDecimal.ZERO)  ==-1 || g.getSumtotal().compareTo( BigDecimal.ZERO)  ==-1) && ss.getLevel() != 8 ){
					//Forsøk å flytte postene til første gruppe i newlist
					x = true;
					boolean subFunc=false;
					if (!newlist.isEmpty()){
						// Re-sorting puts the most overdue kept group at index 0 as the merge
						// target.
						Collections.sort(newlist, beanComparator);
						BigDecimal sor = newlist.get(0).getSumtotal();
						if (sor.compareTo( BigDecimal.ZERO)  ==1 ){
							
							//Legg negative til positive og rekalkuler
							BigDecimal totalDiff = sor.add(g.getSumtotal());
							// The check adds g's sum, not ss's, to the target's sum. For example,
							// a target of 500 with g at -200 gives 300, so ss's entries move to
							// the target and the target is recalculated.
							if (totalDiff.compareTo(BigDecimal.ZERO) == 1 ){
								//Flytt alle til newlist[0]
								for (reskontroposterObject r : ss.getPoster().getResontroposterobjectList()){
									newlist.get(0).getPoster().addReskontroposterObject(new ReskoWithInterestInfo(r));									
								}
								subFunc=true;
								fixGroup(newlist.get(0));
							}
						}
					}
					// When no positive target qualified, ss's entries are appended to g and g is
					// recalculated.
					if (!subFunc){
						//Negative beløp - summer sammen med forrige gruppe
						g.getPoster().getResontroposterobjectList().addAll(ss.getPoster().getResontroposterobjectList());		
						fixGroup(g);
					}
					
					
				}else{
					
					
					g = ss;
					newlist.add(ss);
				}
				
				
			}
			for (PosterGroup posterGroup : newlist){
			}
			
			ps.getPostergroupList().setPostergroup(newlist);
			}
		}catch(Exception e){
			
		}
		if (x){
			fixNegativeGroups(p);
		}
		
	}
	/**
	 * Compares the outstanding total, including totalt_pause, with zero. For example, groups of
	 * 300 and -300 with no pause give 0, so the Purre becomes level -1 and neither it nor any of
	 * its groups is reminded.
	 */
	private static void fixNegativeTotal(PurreList p){
		for (Purre ps : p.getPurreList()){
			if ( !(ps.getTotaler().getTotalt_utesaaende().compareTo(BigDecimal.ZERO) ==1   )  ){
				ps.setLevel(-1);
				ps.setPurres(0);
				ps.setLeveltext(PURRE_LEVELS.get(ps.getLevel()));
				for (PosterGroup pg : ps.getPostergroupList().getPostergroup()){
					pg.setPurres(0);
				}
			}	
		}
	}
	
	/**
	 * Sums are added onto the current totals rather than reset, so each Purre should be summed
	 * only once; getPurreObjects does this once on newly built Purres.
	 */
	public static void calcTotals(PurreList p){
		for (Purre ps : p.getPurreList()){
			calcTotals(ps);
		}
	}
	
	public static void calcTotals(Purre p){
		
		for (PosterGroup pg : p.getPostergroupList().getPostergroup() ){
			// Example: group A is 1000, overdue and reminded; group B is 500 and not yet due;
			// pause is 200. The results are outstanding 1700, reminded 1000, overdue 1000 and not
			// overdue 500.
			p.getTotaler().setTotalt_utesaaende( p.getTotaler().getTotalt_utesaaende().add(pg.getSumtotal()) );
			if (pg.getPurres()==1){
				p.getTotaler().setTotalt_purres( p.getTotaler().getTotalt_purres().add(pg.getSumtotal())  );
				p.getTotaler().setTotalt_purres_valuta( p.getTotaler().getTotalt_purres_valuta().add(pg.getSumtotal_valuta())  );
				
			}
			if (pg.getDager_forfalt() > 0 ) {
				p.getTotaler().setTotalt_forfalt( p.getTotaler().getTotalt_forfalt().add(pg.getSumtotal()) );				
			}else {
				p.getTotaler().setTotalt_ikkeforfalt( p.getTotaler().getTotalt_ikkeforfalt().add(pg.getSumtotal()) );
			}		
		}	
		p.getTotaler().setTotalt_utesaaende( p.getTotaler().getTotalt_utesaaende().add(p.getTotaler().getTotalt_pause()) );
	}
	
	
	
	/**
	 * Decides which Purre an entry joins. An entry at level 8 or 9 joins a Purre for the same
	 * customer whose first group has the same level and motpostnr. A level-8 entry can also join a
	 * Purre whose first group has another level, a negative sum and the same motpostnr. Other
	 * entries join the customer's Purre that is not at level 8 or 9.
	 */
	private static void addReskontro(PurreList p, reskontroposterObject o){
		boolean found = false;
		
		if (o.getPurrenivaa() == 8 || o.getPurrenivaa() == 9 ){
			for (Purre ps : p.getPurreList()){
				if (ps.getKundeid() == o.getReskontronr() ){
				// get(0) relies on every Purre having a group, which holds because a new Purre
				// always receives one through getNewGroup.
				if (((PosterGroup)ps.getPostergroupList().getPostergroup().get(0)).getLevel() == o.getPurrenivaa() && ((PosterGroup)ps.getPostergroupList().getPostergroup().get(0)).getMotpostnr().equalsIgnoreCase(o.getMotpostnr()) ){
					addReskontro(ps, o);
					found = true;
				}
				
				// Any exception in this second check is swallowed, and the entry is simply not
				// matched by it.
				try{
				if (ps.getKundeid() == o.getReskontronr() && o.getPurrenivaa() == 8 && ((PosterGroup)ps.getPostergroupList().getPostergroup().get(0)).getLevel() != o.getPurrenivaa() && ((PosterGroup)ps.getPostergroupList().getPostergroup().get(0)).getSumtotal().compareTo( BigDecimal.ZERO)  ==-1     ){
					if (((PosterGroup)ps.getPostergroupList().getPostergroup().get(0)).getMotpostnr().equalsIgnoreCase(o.getMotpostnr()) ){
						addReskontro(ps, o);
						found = true;		
					}
				}
				}catch(Exception e){
					
				}
				
				}
			}	
		}else{
			for (Purre ps : p.getPurreList()){
				if (ps.getKundeid() == o.getReskontronr() && ps.getLevel() != 8 && ps.getLevel() != 9 ){
					
					
					// With the Svea option to group posts, an entry joins only when the first
					// group's motpostnr matches; without it, any non-collection Purre of the
					// customer takes the entry.
					if (SveaOptionsController.isSvea() && SveaOptionsController.isGroupPosts()){
						//Vi er i svea - og poster skal grupperes etter Motpostnummer
						if (((PosterGroup)ps.getPostergroupList().getPostergroup().get(0)).getMotpostnr().equalsIgnoreCase(o.getMotpostnr()) ){
							addReskontro(ps, o);
							found = true;				
						}
					}else{
						addReskontro(ps, o);
						found = true;		
					}
				}
			}
		}
		

		
		// An entry with reskontronr 0 never creates a Purre. A new Purre built for a level-8 or
		// level-9 entry takes that level, which keeps it out of the normal-entry branch.
		if (!found && o.getReskontronr() != 0){
			Purre pr = new Purre();
			p.addPurre(pr);
			pr.setKundeid(o.getReskontronr());
			addReskontro(pr, o);
			
			if (o.getPurrenivaa() == 8 || o.getPurrenivaa() == 9 ){
				pr.setLevel(o.getPurrenivaa());
			}
		}		
		
		}
	
	private static void addReskontro(Purre p, reskontroposterObject o){
		boolean found = false;
		for (PosterGroup g: p.getPostergroupList().getPostergroup()){
			String motpostnr = g.getMotpostnr();
			// Matching on motpostnr ignores case. The group is recalculated even when the entry
			// itself is left out.
			if (o.getMotpostnr().equalsIgnoreCase(motpostnr ) ){
				if (LindorffOptionsPage.isLindorffInstalled()) {
					// With Lindorff installed, entries that have an inkassoref are left out as
					// well as blocked ones.
					if (!o.getSperrepurre() && (o.getInkassoref() == null || o.getInkassoref().isEmpty()))
						g.getPoster().addReskontroposterObject(
								new ReskoWithInterestInfo(o));
				} else {
					if (!o.getSperrepurre())
						g.getPoster().addReskontroposterObject(
								new ReskoWithInterestInfo(o));
				}
				fixGroup(g);
				found = true;
			}	
		}
		if (!found){
			p.getPostergroupList().addPosterGroup(getNewGroup(o));
		}		
	}
	
	/**
	 * The group is keyed by the entry's motpostnr even if the entry is left out, so a group can
	 * hold no entries and sum to zero.
	 */
	private static PosterGroup getNewGroup(reskontroposterObject o){
		PosterGroup g = new PosterGroup();
		g.setMotpostnr(o.getMotpostnr());
		
		if (LindorffOptionsPage.isLindorffInstalled()) {
			if (!o.getSperrepurre() && (o.getInkassoref() == null || o.getInkassoref().isEmpty()))
				g.getPoster().addReskontroposterObject(new ReskoWithInterestInfo(o));

		} else {
			if (!o.getSperrepurre())
				g.getPoster().addReskontroposterObject(new ReskoWithInterestInfo(o));
		}
		fixGroup(g);
		return g;
	}
	
	/**
	 * Recomputes both sums from scratch over the entries sorted by due date in ascending order,
	 * then sets the overdue days and the group's status.
	 */
	private static void fixGroup(PosterGroup g){
		g.setSumtotal(BigDecimal.ZERO);
		g.setSumtotal_valuta(BigDecimal.ZERO);
		
		// Capturing now once means the overdue days are measured to the same instant throughout.
		Date d = new Date();
		
			List<ReskoWithInterestInfo> sorted = g.getPoster().getResontroposterobjectList();
			BeanComparator beanComparator = new BeanComparator( "forfallsdato");
			Collections.sort(sorted, beanComparator);
		
			for (reskontroposterObject r : sorted){
				g.setSumtotal( g.getSumtotal().add(r.getBelop()) );
				g.setSumtotal_valuta( g.getSumtotal_valuta().add(r.getValutabelop()) );
				// Only positive entries can move the group's due date earlier.
				if((r.getForfallsdato().before(g.getForfallsdato())) && r.getBelop().compareTo(BigDecimal.ZERO)==1 ) {
					g.setForfallsdato(r.getForfallsdato() );
				}
				// Example: the entries are -100, then +300 with an earlier due date. After the
				// first entry the sum is -100, so the date resets to now. After the second the sum
				// is 200, and that entry's earlier date replaces now.
				if (g.getSumtotal().compareTo( BigDecimal.ZERO)  != 1){
					g.setDager_forfalt( 0);
					g.setForfallsdato(new Date());
					g.setPurres(0);
				}
			}
			
			// Days overdue are counted from the group's due date as it stands after the loop
			// to now.
			g.setDager_forfalt(DateUtil.calculateDifference(g.getForfallsdato(), d));
			// Every change to a group's entries goes through fixGroup, so the level and reminder
			// flag are refreshed each time.
			setPurrestatusOnPurre(g);
		
	}
	
	private static void setPurrestatusOnPurre(PurreList p){
		for (Purre ps : p.getPurreList()){
			setPurrestatusOnPurre( ps );
		}
	}
	
	/**
	 * An unmapped level gives text such as "9: UKJENT".
	 */
	public static String getLevelText( int level){
		String value = PURRE_LEVELS .get( level );
		if (value != null) {
			return value;
		} else {
			return level + ": UKJENT";
		}
	}
	
	/**
	 * Refreshes every group, then takes the level of the positive, reminded group with the highest
	 * level. Ties go to the larger antlevel. For example, groups (1,2), (2,1) and (2,3) give the
	 * last one.
	 */
	private static void setPurrestatusOnPurre(Purre p){
		p.setPurres(0);
		for (PosterGroup pg : p.getPostergroupList().getPostergroup() ){	
			setPurrestatusOnPurre( pg  );
		}
		
		PosterGroup ps = null;
		
		for (PosterGroup pg : p.getPostergroupList().getPostergroup() ){
			if (pg.getSumtotal().compareTo(BigDecimal.ZERO)==1 && pg.getPurres()==1){
				
				///settes nivå på purre
				if (ps == null){
					ps = pg;					
				}else {
					
					if (ps.getLevel() <= pg.getLevel()){
						if (ps.getLevel() < pg.getLevel()){
							ps = pg;		
						}else{
							if (ps.getAntlevel() < pg.getAntlevel()){
								ps = pg;		
							}
						}	
					}
					
				}
				
			}

			// If no group qualifies, the Purre keeps its previous level and text.
			if (ps != null){
				p.setLevel(ps.getLevel());
				p.setLeveltext( getLevelText(ps.getLevel())  );
			}
		}
		
		for (PosterGroup pg : p.getPostergroupList().getPostergroup() ){
			if (pg.getPurres()==1){
				p.setPurres(1);
			}		
		}

		// The payment deadline is set to today plus the company's purrebetalingsbet days.
		p.setForfallsdato( DateUtil.addDays(new Date(), Workbench.getFirma().getPurrebetalingsbet() ));
	}
	
	/**
	 * Walks the entries in the order fixGroup sorted them and keeps a running total. Whenever that
	 * total is not positive, the level, count and flag reset, so only entries after the last such
	 * point decide the result.
	 */
	private static void setPurrestatusOnPurre(PosterGroup p  ){
		
		int level = 0;
		int antall = 0;
		boolean purres = false;
		
		BigDecimal total = BigDecimal.ZERO;
		
		for (reskontroposterObject r : p.getPoster().getResontroposterobjectList()){
			
			total = total.add( r.getBelop() );
			if (r.getBelop().compareTo(BigDecimal.ZERO)==1){
				
				r.getPurreantgebyr();
				r.getPurreantnivaa();
				r.getPurrenivaa();
				r.getPurretdato();
				int nivaa = r.getPurrenivaa();
				int nivaaPurring = r.getPurrenivaa(); 
				
				int ant = 0;
				
				// A positive entry that is overdue is moved on through getNivaa. The count
				// restarts at 1 when the level changes and otherwise adds one to the stored count.
				// An entry that is not overdue still counts at its stored level with a count of 0.
				if (harForfalt(r) ){
					purres = true;
					nivaaPurring = getNivaa(r);
					
					if (nivaa != nivaaPurring){
						ant=1;
					}else{
						
						ant = r.getPurreantnivaa()+1;
					}		
				}
				
				// The level only rises, and antall keeps the largest count seen while the level
				// did not drop.
				if (level <= nivaaPurring){
					level = nivaaPurring;
					if (antall < ant){
						antall = ant;
					}
				}
			}
			if (total.compareTo(BigDecimal.ZERO)!=1){
				level = 0;
				antall = 0;
				purres = false;
			}
		}
		
		// The reminder flag is set only when the group's sum is not negative; the flag is never
		// cleared here.
		if (purres){
			if (p.getSumtotal().compareTo(BigDecimal.ZERO)!=-1){
				p.setPurres(1);	
			}			
		}
		p.setLevel( level);
		p.setAntlevel( antall );
	}
	
	
	
	
	//Sjekke om oppgitt poster er forfalt - og derfor skal purres
	private static boolean harForfalt(reskontroposterObject r){
		// An entry is not overdue while its due date lies in the future. The reminder interval
		// defaults to 14 days when the company value is 0.
		if (r.getForfallsdato().after(new Date() )){
			return false;
		}
		
		int betbet  = 14;
		if (Workbench.getFirma().getPurrebetalingsbet() != 0){
			betbet = Workbench.getFirma().getPurrebetalingsbet();
		}
		
		int dager3 =	DateUtil.calculateDifference(r.getForfallsdato() , new Date() ) - Workbench.getFirma().getPurrelopedager();
		int dager1 =	DateUtil.calculateDifference(r.getPurretdato() , new Date()  ) - betbet;
		
		//Hvis utestående og IKKE allerede purret - holder det med ForfallsdAto + løpedager
		if (r.getPurrenivaa() == 0 && dager3>=0 && r.getPurreantnivaa() == 0  ){
			return true;
		}else if (  r.getPurrenivaa() == 0      &&     r.getPurreantnivaa() == 0 ){
			return false;
		}else if (dager1 < Workbench.getFirma().getPurrelopedager() ){
			return false;
		}	
		return true;
	}
	
	private static int getNivaa(reskontroposterObject r){
		
		int nivaa = r.getPurrenivaa();
		int antiNivaa = r.getPurreantnivaa();
		
		// Level 0 stays at 0 until its count reaches the threshold, then moves to the first
		// enabled level of 1 or 2 with the count reset, or to 99 if neither is enabled. When level
		// 0 is disabled, the entry moves to 1 and keeps its count.
		if (nivaa == 0){
			if (Workbench.getFirma().getPurrenivaa0()){
				if (antiNivaa >=Workbench.getFirma().getPurreantnivaa0() ){
					//SKAL TIL NIVÅ1 eller NIVÅ 2
					if (Workbench.getFirma().getPurrenivaa1()){
						nivaa = 1;
						antiNivaa = 0;
					}else if(Workbench.getFirma().getPurrenivaa2()){
						nivaa = 2;
						antiNivaa = 0;		
					}else{
						return 99;
					}
					
				}else{
					//Forblir på 0 nivå
					return 0;
				}			
			}else{
				//SKAL TIL NIVÅ 1
				nivaa = 1;
			}
		}
		
		// An enabled level 1 whose count has reached its threshold moves to 2, or stays at 1 if
		// level 2 is disabled. A disabled level 1 falls through to 2 with a count of 0.
		if (nivaa == 1){
			if (Workbench.getFirma().getPurrenivaa1()){
				if (antiNivaa >=Workbench.getFirma().getPurreantnivaa1() ){
					//SKAL TIL NIVÅ1 eller NIVÅ 2
					if (Workbench.getFirma().getPurrenivaa2()){
						return 2;
					}else{
						return 1;		
					}
				}else{
					//Forblir på 1 nivå
					nivaa = 1;
				}			
			}else{
				//SKAL TIL NIVÅ 2
				nivaa = 2;
				antiNivaa = 0;
				
			}
		}
		
		// Level 2 moves to 3 once its threshold is reached or when level 2 is disabled.
		if (nivaa == 2){
			if (Workbench.getFirma().getPurrenivaa2()){
				if (antiNivaa >=Workbench.getFirma().getPurreantnivaa2() ){					
						return 3;
				
				}else{
					//Forblir på 2 nivå
					nivaa = 2;
				}			
			}else{
				//SKAL TIL NIVÅ 3
				return 3;						
			}
		}
		// Levels above 2, such as 3, 8 and 9, are returned unchanged. For example, level 0 with
		// count 2, threshold 2 and level 1 enabled with threshold 1 ends as level 1.
		return nivaa;
	}
	
	
	//Gebyrene lastes opp
	public static void setGebyr(PurreList p){
		for (Purre pr : p.getPurreList() ){
			setGebyr(pr);
		}
	}
	
	public static void setGebyr(Purre p) {
		
		// Only the first group's fee count is recorded, and levels other than 0, 1 and 2 keep
		// whatever fee they already had.
		if (p.getLevel() == 0){
			p.getGebyr().setBelop(BigDecimal.ZERO);	
			p.getGebyr().setBelop_valuta(BigDecimal.ZERO);	
			((PosterGroup) p.getPostergroupList().getPostergroup().get(0)).setAntgebyr(0);
		}else if (p.getLevel() == 1) {
			if (Workbench.getFirma().getPurregebyrnivaa1() != null){
				try{
					((PosterGroup) p.getPostergroupList().getPostergroup()
							.get(0)).setAntgebyr(1);					
					p.getGebyr().setBelop(Workbench.getFirma().getPurregebyrnivaa1());	
				}catch(Exception ex){
					
				}
			}
		} else if (p.getLevel() == 2) {
			// A level-2 Purre whose first group already counts one or two fees is charged both
			// fees; for example, 35 and 70 give 105. Otherwise it is charged only the level-2 fee.
			if ((((PosterGroup) p.getPostergroupList().getPostergroup().get(0))
					.getAntgebyr() == 1)
					|| (((PosterGroup) p.getPostergroupList().getPostergroup()
							.get(0)).getAntgebyr() == 2)) {
				try{
					((PosterGroup) p.getPostergroupList().getPostergroup()
							.get(0)).setAntgebyr(2);		
					p.getGebyr().setBelop(
							Workbench.getFirma().getPurregebyrnivaa1().add(
									Workbench.getFirma().getPurregebyrnivaa2()));	
				}catch(Exception e){
					
				}
			}else{
				try{
					p.getGebyr().setBelop(Workbench.getFirma().getPurregebyrnivaa2());	
				}catch(Exception e){
					
				}
			}
		} 
		
		try {
			// Beregne dette om til rett valuta
			String valutaid = p.getKundeobject().getValutaid();
			// The fee is converted to the customer's currency. If that fails, for example because
			// there is no customer object, the currency amount falls back to the plain fee.
			BigDecimal valutaAmount = ValutaUtil.getValutaAmount(p.getGebyr()
					.getBelop(), valutaid);
			p.getGebyr().setBelop_valuta(valutaAmount);
		} catch (Exception e) {
			p.getGebyr().setBelop_valuta(p.getGebyr().getBelop());
		}
	}
}
