/*
 * Merges a member list with the CSV produced by the 1880 batch lookup. It reads all members keyed
 * by name, groups the lookup rows by the name that was searched, and then, for each member in file
 * order, writes the member's fields followed by the phone, name and address of each lookup row
 * whose poststed matches the member's fylke column. Output is written as ISO-8859-1.
 */
package com.garrevex.olfi.services.eniro;

import com.garrevex.core.util.maps.SetMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Filter {

	public static void main(String[] args) throws FileNotFoundException, IOException {
		// Insertion order keeps the output in member-file order. A repeated name replaces the
		// earlier record but keeps the first position.
		Map<String, MemberRecord> members = new LinkedHashMap<>();
		SetMap<String, EniroResult> eniroResults = new SetMap<>();

		try (BufferedReader phoneSearchInput = new BufferedReader(new InputStreamReader(new FileInputStream("k:\\medlemmer2.csv")))) {
			try (BufferedReader memberList = new BufferedReader(new InputStreamReader(new FileInputStream("k:\\medlemslistesrc.csv"), "UTF-8"))) {
				String s;
				while ((s = memberList.readLine()) != null) {
					if (s.isEmpty()) {
						continue;
					}

					// The -1 limit keeps trailing empty columns, so a row ending in an empty phone
					// number still yields seven fields.
					MemberRecord memberRecord = new MemberRecord(s.split(";", -1));
					members.put(memberRecord.name, memberRecord);
				}

				while ((s = phoneSearchInput.readLine()) != null) {
					if (s.isEmpty()) {
						continue;
					}

					// Skips the header line that the batch lookup writes.
					if (("navn;adresse1;postnrid;poststed;kommunenr;lat;lon;mobil;telefon;").equals(s)) {
						continue;
					}

					// Column 0 is the searched name, followed by the record fields in the order
					// the lookup printed them.
					EniroResult eniroRecord = new EniroResult(s.split(";"));
					eniroResults.add(eniroRecord.searchName, eniroRecord);
				}
			}
		}

		try (FileOutputStream fileOutputStream = new FileOutputStream(new File("k:\\medlemmer_final.csv"))) {
			List<OutputStream> streams = new ArrayList<>();
			streams.add(fileOutputStream);

			for (Map.Entry<String, MemberRecord> entry : members.entrySet()) {
				String key = entry.getKey();
				MemberRecord value = entry.getValue();

				Set<EniroResult> get = eniroResults.get(key);
				print(streams, value.toString());
				if (get != null && get.size() > 0) {
					List<EniroResult> arrayList = new ArrayList<>(get);
					// Matching ignores case and surrounding spaces: a member with fylke " Oslo"
					// keeps a row with poststed "OSLO" and drops one with "Bergen".
					arrayList.removeIf(t -> {
						return !t.poststed.trim().equalsIgnoreCase(value.fylke.trim());
					});

					for (EniroResult r : arrayList) {
						if (value.name.equalsIgnoreCase("Per Eksempel")) {
							System.err.println("her ja '" + r.mobil + "'");
						}
						// Each kept match adds four columns to the member's line, so a member with
						// two matches gets 7 + 8 columns.
						print(streams, ";" + ts(r.mobil) + ";" + ts(r.telefon) + ";" + ts(r.navn) + ";" + ts(r.adresse1));
					}
				}

				print(streams, "\r\n");
			}

		}
	}

	private static void print(List<OutputStream> streams, String string) throws IOException {
		for (OutputStream s : streams) {
			s.write(string.getBytes("ISO-8859-1"));
		}
	}

	public static class MemberRecord {
		final String id;
		final String name;
		final String dob;
		final String paid;
		final String email;
		final String fylke;
		final String phoneNo;

		public MemberRecord(String id, String name, String dob, String paid, String email, String fylke, String phoneNo) {
			this.id = id;
			this.name = name;
			this.dob = dob;
			this.paid = paid;
			this.email = email;
			this.fylke = fylke;
			this.phoneNo = phoneNo;
		}

		public MemberRecord(String[] input) {
			// The phone number is optional; six-column rows get null, which toString prints as
			// empty.
			this(input[0], input[1], input[2], input[3], input[4], input[5], (input.length >= 7) ? input[6] : null);
		}

		public String toString() {
			return ts(id) + ";" + ts(name) + ";" + ts(dob) + ";" + ts(paid) + ";" + ts(email) + ";" + ts(fylke) + ";" + ts(phoneNo);
		}
	}

	public static class EniroResult {
		final String searchName;
		final String navn;
		final String adresse1;
		final String postnrid;
		final String poststed;
		final String kommunenr;
		final String lat;
		final String lon;
		final String mobil;
		final String telefon;
		final String fylke;

		public EniroResult(String searchName, String navn, String adresse1, String postnrid, String poststed, String kommunenr, String lat, String lon, String mobil, String telefon) {
			this.searchName = searchName;
			this.navn = navn;
			this.adresse1 = adresse1;
			this.postnrid = postnrid;
			this.poststed = poststed;
			this.kommunenr = kommunenr;
			this.lat = lat;
			this.lon = lon;
			this.mobil = mobil;
			this.telefon = telefon;
			// The derived fylke is the poststed value as given.
			this.fylke = getFylkeFromPostested(postnrid, poststed);
		}

		public EniroResult(String[] input) {
			this(input[0], input[1], input[2], input[3], input[4], input[5], input[6], input[7], input[8], input[9]);
		}
	}

	/**
	 * Treats null and the literal text "null" (any case, spaces around it) as empty, and trims
	 * everything else, e.g. " 12345 " becomes "12345".
	 */
	public static String ts(String input) {
		return (input == null || "null".equalsIgnoreCase(input.trim())) ? "" : input.trim();
	}

	public static String getFylkeFromPostested(String postnrid, String poststed) {
		return poststed;
	}
}
