/*
 * Finds the accounts that have been posted against a ledger number (reskontro), and counts their
 * uses. It does this by joining voucher-history rows that share voucher, journal and
 * counter-posting numbers with a row for that ledger. getUsedAccounts returns those accounts
 * sorted by count, and getUsedAccountsWithVatCode groups them by VAT handling code; both first
 * drop every account id that getIgnoreAccounts reads from conf_props for the ledger. A separate
 * pair of methods stores and reads a per-ledger, per-account usage count in the property store.
 * Each query opens its own jData and closes it in a finally block.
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
	 * Will set the current number of posts using this account as watermark.
	 * @param reskoId
	 * @param accountId
	 */
	public static void setIgnoreCurrentNumberOfPostsForResko(int reskoId,int accountId) {
		// The count spans all years, so the stored watermark is the account's total use with this
		// ledger at the moment of the call.
		int numberOfInstances = getNumberOfInstancesAccountIsUsedForReskoId(reskoId, accountId);
		PropertyStoreImplementation.putValueDB("" + reskoId, Integer.toString(numberOfInstances), 
				"" + accountId, "ANUIgnoreAccountInstances");
	}
	
	public static int getIgnoreCurrentNumberOfPostsForResko(int reskoId,int accountId) {
		try {
			return Integer.parseInt(PropertyStoreImplementation.getValueDB("" + reskoId, 
					"" + accountId, "ANUIgnoreAccountInstances"));	
		}catch (Exception e) {
			return 0;
		}
	}
	
	/**This method returns the count of posting the account regardless year*/
	public static int getNumberOfInstancesAccountIsUsedForReskoId(int reskoId,int accountId) {
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(1500);
			// The self-join on b2 selects history rows of the account that share voucher, journal
			// and counter-posting numbers with some row for the ledger. Here only DIREKTEFORING=1
			// accounts are counted, while in the other queries that filter is optional.
			query.append( "select bilagshistorikk.kontonr as id, count( bilagshistorikk.kontonr) as ant, konto.NAVN as name from bilagshistorikk,  bilagshistorikk b2, konto where ");
			query.append("b2.reskontronr = ").append( reskoId ).append(" ");
			query.append("and bilagshistorikk.kontonr=").append(accountId).append(" ");
			query.append("and bilagshistorikk.BILAGSNR = b2.BILAGSNR ");
			query.append("and bilagshistorikk.JOURNALNR = b2.JOURNALNR ");
			query.append("and bilagshistorikk.MOTPOSTNR = b2.MOTPOSTNR ");
			query.append("and bilagshistorikk.art=3 ");
			query.append("and bilagshistorikk.KONTONR=konto.KONTOID ");
			query.append("and RESULTATBALANSE=2 ");
			query.append("and konto.DIREKTEFORING=1 ");
			query.append("group by bilagshistorikk.kontonr ");
			query.append( "order by ant desc");
			sql.query( query.toString());
	
			// No matching rows means the account was never used with this ledger, and that is
			// reported as 0.
			if (!sql.gotoFirst())
				return 0;

			return sql.getPropertyint("ant");
			
		}finally {
			sql.close();
		}
		
	}
	
	
	
	public static Map<Integer, List<Pair<Integer, String>>> getUsedAccountsWithVatCode(int reskontroId,boolean onlyDirekteforing) {
		

		// Ledger 0 returns an empty map with no -1 entry, whereas every other id gets at least the
		// -1 entry, possibly holding an empty list.
		if( reskontroId==0) {
			return new HashMap<Integer, List<Pair<Integer, String>>>();
		}

		Map<Integer, List<Pair<Integer, String>>> accounts = new HashMap<Integer, List<Pair<Integer, String>>>();
		
		// Key -1 holds every non-ignored account regardless of VAT code, in the same
		// descending-count order as the per-code lists.
		List<Pair<Integer, String>> completeList = new ArrayList<Pair<Integer,String>>();
		accounts.put(-1, completeList);
		
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(1500);
			query.append("SELECT\n");
			query.append("bilagshistorikk.kontonr AS id,\n");
			query.append("konto.NAVN AS name,\n");
			query.append("konto.mvabehandlingskode as vatCode,\n");
			query.append("count(bilagshistorikk.kontonr) AS ant\n");
			query.append("FROM\n");
			query.append("bilagshistorikk, bilagshistorikk b2, konto\n");
			query.append("WHERE\n");
			query.append("b2.reskontronr = ").append( reskontroId ).append(" \n");
			query.append("and bilagshistorikk.BILAGSNR = b2.BILAGSNR \n");
			query.append("and bilagshistorikk.JOURNALNR = b2.JOURNALNR \n");
			query.append("and bilagshistorikk.MOTPOSTNR = b2.MOTPOSTNR \n");
			query.append("and bilagshistorikk.art=3 \n");
			query.append("and bilagshistorikk.KONTONR=konto.KONTOID \n");
			query.append("and RESULTATBALANSE=2 \n");
			if( onlyDirekteforing ) {
				query.append("and konto.DIREKTEFORING=1 \n");
			}
			
			query.append("\n\ngroup by \n");
			query.append("bilagshistorikk.kontonr \n\n");
			query.append("having \n");
			query.append("ant > 0");
			query.append("\n\n");
			// This descending order is what orders each per-code list and the -1 list by usage,
			// since rows are appended in query order.
			query.append( "order by \nant desc");
			sql.query( query.toString());
	
			if (!sql.gotoFirst())
				return accounts;
	
			List<Integer> ignoreAccounts = getIgnoreAccounts(reskontroId);
			
			do {
	
				int id = sql.getPropertyint("id");
				if( ignoreAccounts.contains(id)) {
					// In a do-while, continue still runs gotoNext in the loop condition, so
					// skipping an ignored account does not stall the cursor.
					continue;
				}
				
				// Example: two accounts with vatCode 1 and one with vatCode 3 give the entries 1
				// -> two pairs, 3 -> one pair and -1 -> all three pairs.
				List<Pair<Integer, String>> get = accounts.get(sql.getPropertyint("vatCode"));
				
				if (get == null) {
					get = new ArrayList<Pair<Integer, String>>();
					accounts.put(sql.getPropertyint("vatCode"), get);
				}
				
				get.add(new Pair<Integer, String>(sql.getPropertyint("id"), sql.getPropertyString("name")));
				completeList.add(new Pair<Integer, String>(sql.getPropertyint("id"), sql.getPropertyString("name")));
				
				
			} while (sql.gotoNext());
			
		}finally {
			sql.close();
		}
		
		return accounts;
	}
	
	public static List<AccountUse> getUsedAccounts(int reskontroId,boolean onlyDirekteforing){
		return getUsedAccounts(reskontroId, onlyDirekteforing, false);
	}

	public static List<AccountUse> getUsedAccounts(int reskontroId,boolean onlyDirekteforing, boolean onlyApprovalAccounts) {

		List<AccountUse> accounts = new ArrayList<AccountUse>();
		
		if( reskontroId==0) {
			return accounts;
		}

		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer(1500);
			query.append("SELECT\n");
			
			query.append("bilagshistorikk.kontonr AS id,\n");
			query.append("konto.NAVN AS name,\n");
			query.append("count(bilagshistorikk.kontonr) AS ant\n");
			query.append("FROM\n");
			query.append("bilagshistorikk, bilagshistorikk b2, konto\n");
			query.append("WHERE\n");
			query.append("b2.reskontronr = ").append( reskontroId ).append(" \n");
			query.append("and bilagshistorikk.BILAGSNR = b2.BILAGSNR \n");
			query.append("and bilagshistorikk.JOURNALNR = b2.JOURNALNR \n");
			query.append("and bilagshistorikk.MOTPOSTNR = b2.MOTPOSTNR \n");
			query.append("and bilagshistorikk.art=3 \n");
			
			query.append("and bilagshistorikk.KONTONR=konto.KONTOID \n");
			query.append("and RESULTATBALANSE=2 \n");
			if( onlyDirekteforing ) {
				query.append("and konto.DIREKTEFORING=1 \n");
			}
			
			if( onlyApprovalAccounts ) {
				query.append("and konto.ATTESTASJON=1 \n");
			}
			
			query.append("\n\ngroup by \n");
			query.append("bilagshistorikk.kontonr \n\n");
			query.append("having \n");
			query.append("ant > 0\n");

			// Unlike getUsedAccountsWithVatCode, this query has no ORDER BY, so the order of the
			// result comes only from the sort below.
			sql.query(query.toString());

			if (!sql.gotoFirst())
				return accounts;
			
			List<Integer> ignoreAccounts = getIgnoreAccounts(reskontroId);
			
			do {

				int id = sql.getPropertyint("id");
				if( ignoreAccounts.contains(id)) {
					continue;
				}
				
				accounts.add(new AccountUse(sql.getPropertyint("id"),
						sql.getPropertyString("name"), sql.getPropertyint("ant")));
			} while (sql.gotoNext());

			Collections.sort(accounts, new Comparator<AccountUse>() {
				@Override
				public int compare(AccountUse o1, AccountUse o2) {
					// Subtracting counts sorts by descending usage; for example, counts 5 and 9
					// put the 9 first. The counts are non-negative query counts, so the
					// subtraction stays within int range.
					return o2.getUsedCount()-o1.getUsedCount();
				}
			});
		}finally {
			sql.close();
		}
		return accounts;
	}
	
	
	public static List<Integer> getIgnoreAccounts(int reskonbr) {
		List<Integer> ignore = new ArrayList<>();
		jData d = new jData();
		try {
			// Each matching conf_props row for the ledger contributes its PROP_DESC2 as an account
			// id. No stored count is compared, so any entry excludes the account whatever its
			// value.
			String query = "select PROP_DESC2 from conf_props where PROP_TYPE_ID = '/ziriuspropsANUIgnoreAccountInstances' and NODE_ID="+reskonbr;
			d.query(query);
			if( d.gotoFirst() ) {
				do {
					String acc = d.getPropertyString("PROP_DESC2");
					try {
						if( acc != null ) {
							ignore.add(Integer.parseInt(acc));
						}
					}catch (Exception e) {
						// A non-numeric PROP_DESC2 is printed and skipped rather than aborting the
						// whole list.
						e.printStackTrace();
					}
					
				}while(d.gotoNext());
			}
		}finally {
			d.close();
		}
		
		return ignore;
		
	}
	
	
	/**
	 * Holds one account row from getUsedAccounts: its id, its name and the number of matching
	 * history rows counted for the ledger.
	 */
	public static class AccountUse {
		
		int accountId;
		String accountName;
		int usedCount;
		
		public AccountUse() {}
		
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


}
