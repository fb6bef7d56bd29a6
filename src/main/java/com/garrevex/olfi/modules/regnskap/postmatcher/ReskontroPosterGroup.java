/*
 * Treats a set of ledger posts as one unit: it counts them, sums their amounts, finds a post with
 * a negative amount, and stamps every post with one shared random counter-post number. All methods
 * work on the same internal list, and getResontroposter hands out that list itself. getBilagsdato
 * sorts that list in place by posting date, so calling it reorders what other callers see, and it
 * needs at least one post.
 */
package com.garrevex.olfi.modules.regnskap.postmatcher;

import com.garrevex.dataObjects.reskontroposterObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ReskontroPosterGroup {
	private List<reskontroposterObject> resontroposter = new ArrayList<reskontroposterObject>();

	public int getAntall() {
		return resontroposter.size();
	}

	public java.math.BigDecimal getBelop() {
		// Starting from ZERO means an empty group sums to 0; a post with a null amount makes
		// BigDecimal.add throw.
		BigDecimal tot = BigDecimal.ZERO;

		for (reskontroposterObject r : resontroposter) {
			tot = tot.add(r.getBelop());
		}

		return tot;
	}

	public reskontroposterObject getNegativeObject() {
		for (reskontroposterObject r : resontroposter) {
			// Only strictly negative amounts match, and the first one in list order is returned;
			// zero or positive posts are skipped, and null comes back when none is negative.
			if (r.getBelop().compareTo(BigDecimal.ZERO) == -1) {
				return r;
			}
		}

		return null;
	}

	public void setEqualMotpostnr() {
		Random random = new Random();
		// One value is drawn per call and written to every post below, so all posts in the group
		// end up sharing the same counter-post number string.
		String uuid = random.nextLong() + "";

		if (uuid.length() > 20) {
			uuid = uuid.substring(0, 19);
		}

		for (reskontroposterObject r : resontroposter) {
			r.setMotpostnr(uuid);
		}
	}

	/**
	 * The sort and the get(0) give the earliest posting date; an empty list makes get(0) throw.
	 */
	public java.util.Date getBilagsdato() {
		// kjede dem etter dato
		Collections.sort(resontroposter, new DateComperator());
		// returnerre første post p isten
		return resontroposter.get(0).getForingsdato();
	}

	public List<reskontroposterObject> getResontroposter() {
		return resontroposter;
	}

	public void setResontroposter(List<reskontroposterObject> resontroposter) {
		this.resontroposter = resontroposter;
	}

	public void addResontropost(
			reskontroposterObject reskontroposterobject) {
		resontroposter.add(reskontroposterobject);
	}

	/**
	 * Casts both arguments to reskontroposterObject and orders them by posting date, so a null
	 * date on any post makes the sort throw.
	 */
	public class DateComperator implements Comparator {
		@Override
		public int compare(Object o1z, Object o2z) {

			return ((reskontroposterObject) o1z).getForingsdato()
					.compareTo(
							((reskontroposterObject) o2z).getForingsdato());
		}
	}

}
