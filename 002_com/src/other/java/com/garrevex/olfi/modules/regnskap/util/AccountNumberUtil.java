/*
 * Lists the accounts that appear as counter-postings to one ledger number (reskontro) in voucher
 * history, counted by how often each is used, and lets a caller mark an account so it is left out.
 * Marking stores the account's current usage count in the property store, keyed by ledger number
 * and account id. getIgnoreAccounts reads account ids back from the rep_props table for a ledger
 * number, and both listing methods drop every id it returns.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.config.PropertyStoreImplementation;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountNumberUtil {

	/**
	 * Keeps the usage count as it stands when the account is marked, by running the counting query
	 * below and storing the result as a string.
	 */
	public static void setIgnoreCurrentNumberOfPostsForResko(int reskoId, int accountId) {
		PropertyStoreImplementation.putValueDB( reskoId + "", Integer.toString( getNumberOfInstancesAccountIsUsedForReskoId( reskoId, accountId) ), accountId + "", "ANUIgnoreAccount"+"Instances");		
	}
	
	/**
	 * Falls back to 0 on any exception, so a missing entry and a non-numeric stored value both
	 * read as 0.
	 */
	public static int getIgnoreCurrentNumberOfPostsForResko( int reskoId, int accountId) {
		try {
			return Integer.parseInt( PropertyStoreImplementation.getValueDB(reskoId + "", accountId + "", "ANUIgnoreAccount"+"Instances"));
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Self-join: b2 selects postings on the ledger number, and bilagshistorikk rows with the same
	 * voucher, journal and counter-posting number are their counter side. Only rows with art=3,
	 * RESULTATBALANSE=2 and direct-posting accounts are counted. Because the account id is fixed,
	 * there is at most one group, so the ordering has no effect.
	 */
	public static int getNumberOfInstancesAccountIsUsedForReskoId(int reskoId, int accountId) { 
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(1500);
			query.append("select bilagshistorikk.kontonr as id, count( bilagshistorikk.kontonr) as ant, konto.NAVN as name from bilagshistorikk,  bilagshistorikk b2, konto where ");
			query.append("b2.reskontronr = ").append(reskoId).append(" ");
			query.append("and bilagshistorikk.kontonr=").append( accountId).append(" ");
			query.append("and bilagshistorikk.BILAGSNR = b2.BILAGSNR ");
			query.append("and bilagshistorikk.JOURNALNR = b2.JOURNALNR ");
			query.append("and bilagshistorikk.MOTPOSTNR = b2.MOTPOSTNR ");
			query.append("and bilagshistorikk.art=3 ");
			query.append("and bilagshistorikk.KONTONR=konto.KONTOID ");
			query.append("and RESULTATBALANSE=2 ");
			query.append("and konto.DIREKTEFORING=1 ");
			query.append("group by bilagshistorikk.kontonr ");
			query.append("order by ant desc");
			sql.query(query.toString());
			// No matching rows gives no group, so the count is 0 rather than a missing value.
			if (!sql.gotoFirst()) {
				return 0;
			}			
			return sql.getPropertyint("ant");
		} finally {
			sql.close();
		}
	}

	/**
	 * Groups the used accounts by the account's VAT code, and key -1 holds every account in query
	 * order. For example, rows A (code 3), B (code 5) and C (code 3) give {-1:[A,B,C], 3:[A,C],
	 * 5:[B]}.
	 */
	public static Map<Integer, List<Pair<Integer, String>>> getUsedAccountsWithVatCode( int reskontroId, boolean onlyDirekteforing) {
		// Ledger number 0 returns an empty map without the -1 key. Otherwise -1 is always present,
		// even when it holds an empty list.
		if (reskontroId==0) return new HashMap<Integer, List<Pair<Integer,String>>>();
		Map<Integer, List<Pair<Integer, String>>> accounts = new HashMap<Integer, List<Pair<Integer, String>>>();
		List<Pair<Integer, String>> completeList = new ArrayList<Pair<Integer,String>>();
		accounts.put(-1, completeList);
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(1500);
			query.append("SELECT\n").
			append("bilagshistorikk.kontonr AS id,\n").
			append("konto.NAVN AS name,\n").			
			append("konto.mvabehandlingskode as vatCode,\n").
			append("count(bilagshistorikk.kontonr) AS ant\n").
			append("FROM\n").
			append("bilagshistorikk, bilagshistorikk b2, konto\n").
			append("WHERE\n").
			append("b2.reskontronr = ").append(reskontroId).append(" \n").
			append("and bilagshistorikk.BILAGSNR = b2.BILAGSNR \n").
			append("and bilagshistorikk.JOURNALNR = b2.JOURNALNR \n").
			append("and bilagshistorikk.MOTPOSTNR = b2.MOTPOSTNR \n").
			append("and bilagshistorikk.art=3 \n").
			append("and bilagshistorikk.KONTONR=konto.KONTOID \n").
			append("and RESULTATBALANSE=2 \n");
			if (onlyDirekteforing) {
				query.append("and konto.DIREKTEFORING=1 \n");
			}
			query.append("\n\n").
			append("group by \n").
			append("bilagshistorikk.kontonr \n").
			append("\n").
			append("having \n").
			append("ant > 0").append("\n").
			append("\n").
			append("order by \n").			
			append("ant desc");
			sql.query(query.toString());
			// The ignore list is only loaded when the query returns at least one row.
			if (sql.gotoFirst()) {
				List<Integer> ignoreAccounts = getIgnoreAccounts(reskontroId);
				do { 
					int id = sql.getPropertyint("id");
					if (!ignoreAccounts.contains(id)) {
						// Lists for each VAT code are created on first use. Ignored accounts are
						// left out of both the code list and the -1 list.
						List<Pair<Integer, String>> get = accounts.get( sql.getPropertyint("vatCode"));
						if (get == null) {
							get = new ArrayList<Pair<Integer,String>>();
							accounts.put( sql.getPropertyint("vatCode") ,get);
						}
						get.add(new Pair<Integer, String>(sql.getPropertyint("id"), sql.getProperty("name")));
						completeList.add(new Pair<Integer, String>(sql.getPropertyint("id"), sql.getProperty("name")));						
					}
				} while(sql.gotoNext());
			} 
			
		} finally {
			sql.close();
		}
		return accounts;
	}
	
	public static List<AccountUse> getUsedAccounts( int reskontroId, boolean onlyDirekteforing) {
		return getUsedAccounts(reskontroId, onlyDirekteforing, false);
	}
	
	/**
	 * Same counter-posting query as above, with an optional filter to approval accounts
	 * (ATTESTASJON=1). It returns one AccountUse per account with its count. The query has no
	 * ORDER BY, so the sort below orders the list by count.
	 */
	public static List<AccountUse> getUsedAccounts( int reskontroId, boolean onlyDirekteforing, boolean onlyApprovalAccounts) {
		List<AccountUse> accounts = new ArrayList<AccountUse>();
		if (reskontroId==0) return accounts;
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(1500);
			query.append("SELECT\n").
			append("bilagshistorikk.kontonr AS id,\n").
			append("konto.NAVN AS name,\n").
			append("count(bilagshistorikk.kontonr) AS ant\n").
			append("FROM\n").			
			append("bilagshistorikk, bilagshistorikk b2, konto\n").
			append("WHERE\n").
			append("b2.reskontronr = ").append(reskontroId).append(" \n").
			append("and bilagshistorikk.BILAGSNR = b2.BILAGSNR \n").
			append("and bilagshistorikk.JOURNALNR = b2.JOURNALNR \n").
			append("and bilagshistorikk.MOTPOSTNR = b2.MOTPOSTNR \n").
			append("and bilagshistorikk.art=3 \n").
			append("and bilagshistorikk.KONTONR=konto.KONTOID \n").
			append("and RESULTATBALANSE=2 \n");
			if (onlyDirekteforing) {
				query.append("and konto.DIREKTEFORING=1 \n");
			}
			if (onlyApprovalAccounts) {
				query.append("and konto.ATTESTASJON=1 \n");
			}
			query.append("\n\n").
			append("group by \n").
			append("bilagshistorikk.kontonr \n").
			append("\n").
			append("having \n").
			append("ant > 0").append("\n");
			sql.query(query.toString());
			if (sql.gotoFirst()) {
				List<Integer> ignoreAccounts = getIgnoreAccounts(reskontroId);
				do { 
					int id = sql.getPropertyint("id");
					if (!ignoreAccounts.contains(id)) {
						accounts.add(new AccountUse(sql.getPropertyint("id"), sql.getPropertyString("name"), sql.getPropertyint("ant")));
					}
				} while(sql.gotoNext());
			}
			// Sorts by count in descending order. Collections.sort is stable, so accounts with
			// equal counts keep the order the query returned them in.
			Collections.sort(accounts, new Comparator<AccountUse>() {
				@Override
				public int compare(AccountUse o1, AccountUse o2) {
					return o2.getUsedCount() - o1.getUsedCount();
				}
			});
		} finally {
			sql.close();
		}
		return accounts;
	}
	
	/**
	 * One account's id, name and counter-posting count. The count drives the ordering in
	 * getUsedAccounts.
	 */
	public static class AccountUse {
		int accountId;
		String accountName;
		int usedCount;
		
		public AccountUse() {
		}
		
		public AccountUse(int accountId, String accountName, int usedCount) {
			this.accountId = accountId;
			this.accountName = accountName;
			this.usedCount = usedCount;
		}
		public int getAccountId() {
			return accountId;
		}
		public void setAccountId(int accountId) {
			this.accountId = accountId;
		}
		public String getAccountName() {
			return accountName;
		}
		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}
		public int getUsedCount() {
			return usedCount;
		}
		public void setUsedCount(int usedCount) {
			this.usedCount = usedCount;
		}		
	}

	/**
	 * Collects PROP_DESC2 as integer account ids for the given node id. Null values are skipped. A
	 * non-numeric value prints a stack trace and is skipped, so the rest of the rows are still
	 * read. Duplicates are kept.
	 */
	public static List<Integer> getIgnoreAccounts(int reskonbr) {
		List<Integer> ignore = new ArrayList<Integer>();
		jData d = new jData();
		try {
			String query = "select PROP_DESC2 from rep_props where PROP_TYPE_ID = '/ziriuspropsANUIgnoreAccountInstances' and NODE_ID="+reskonbr;
			d.query(query);
			if (d.gotoFirst()) {
				do {
					String acc = d.getPropertyString("PROP_DESC2");
					try {
						if (acc != null) ignore.add( Integer.parseInt(acc));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while(d.gotoNext());
			}
						
		} finally {
			d.close();
		}
		return ignore;
	}
	
}
