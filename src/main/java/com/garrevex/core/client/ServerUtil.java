/*
 * Keeps a list of database server connections in the user's preferences under the "clients" node.
 * Each entry sits under its UUID key as a Base64-encoded comma-separated record, next to a
 * "serverList" key of UUIDs joined by semicolons and a "lastUsed" key. Reads go through
 * getServers, which decodes every key except those two with getServerData and sorts the result.
 * Writes go through insertServer, which stores the record and then removes entries sharing a
 * hashCode. Export and import wrap records in a token header and Base64, and import also accepts
 * an older field order; a separate path downloads demo servers over HTTP.
 */
package com.garrevex.core.client;

import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.Base64;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class ServerUtil {

	/**
	 * Status codes; within this class only OK and GENERALERROR are ever returned.
	 */
	public static final int OK = 0;
	public static final int EXIST = 1;
	public static final int NOTFOUND = 2;
	public static final int NOTRECKOGNIZED = 3;
	public static final int GENERALERROR = 100;

	/**
	 * Export data starts with this token followed by VERSION1TOKEN; importServers treats text
	 * after the first token that lacks the version token as the old field layout.
	 */
	public final static String FILERECKOGINIZERTOKEN = "garrevex";
	public final static String VERSION1TOKEN = "GARREVEX:2";

	/**
	 * SERVERLIST and LASTUSEDSERVER are keys in the same node as the per-UUID entries, so
	 * getServers must skip them when listing keys.
	 */
	public final static String NODE = "clients";
	public final static String SERVERLIST = "serverList";
	/**
	 * CLIENTSEPERATOR separates records in export data and UUIDs in the serverList value;
	 * DATASEPERATOR separates fields in a record, so a comma in any field but the password shifts
	 * the fields on reading.
	 */
	public final static String CLIENTSEPERATOR = ";";
	public final static String DATASEPERATOR = ",";
	public final static String LASTUSEDSERVER = "lastUsed";

	/**
	 * When true, addServerToMap Base64-encodes each record; getServerData always decodes, so
	 * stored entries depend on this staying true.
	 */
	private static final boolean useBase64 = true;

	public static Server getServer(String UUID) {
		if (UUID != null) {
			return getServerData(UUID);
		} else {
			return null;
		}
	}

	/**
	 * Linear search by exact database name and address over the decoded list; null when nothing
	 * matches or the preferences could not be read.
	 */
	public static Server getServer(String databaseName, String serverAddress) {
		List<Server> servers = getServers();
		if (servers != null) {
			for (Server server : servers) {
				if (server.getDatabaseName().equals(databaseName) && server.getServerAddress().equals(serverAddress)) {

					return server;
				}
			}
		}
		return null;
	}

	/**
	 * Same match as getServer(name, address) but returns only the UUID of the first match.
	 */
	public static String getUUID(String databaseName, String databaseAddress) {
		List<Server> servers = getServers();
		for (Server client : servers) {
			if (client.getDatabaseName().equals(databaseName) && client.getServerAddress().equals(databaseAddress)) {
				return client.getUuid();
			}
		}
		return null;
	}

	/**
	 * The list comes from the node's keys rather than the serverList value, and is sorted by
	 * Server's natural order, not by insertion.
	 */
	public static List<Server> getServers() {
		String[] serverNames = extractServerList();
		if(serverNames == null)
			return null;
		List<Server> servers = new ArrayList<>();

		for (String name : serverNames) {
			if(name.equals(SERVERLIST)||name.equals(LASTUSEDSERVER))
				continue;
			Server serverData = getServerData(name);
			servers.add(serverData);
		}

		Collections.sort(servers);
		return servers;
	}

	/**
	 * Ids with no stored entry are left out, so the array can be shorter than the input.
	 */
	public static Server[] getServers(String[] UUID) {
		ArrayList<Server> servers = new ArrayList<Server>();
		for (String id : UUID) {
			Server temp = getServer(id);
			if (temp != null) {
				servers.add(temp);
			}
		}
		return servers.toArray(new Server[servers.size()]);
	}

	public static int putServer(Server server) {
		return insertServer(server);
	}

	/**
	 * Also true when the preferences could not be read, since getServers then returns null.
	 */
	public static boolean isServerListEmpty() {
		List<Server> servers = getServers();
		if (servers == null || servers.size() == 0)
			return true;

		return false;
	}

	/**
	 * Any exception from the preferences is swallowed and reported as no last-used server.
	 */
	public static Server getLastUsed() {
		try {
			String uuid = Workbench.userPreferences().node(NODE).get(LASTUSEDSERVER, null);
			if (uuid == null)
				return null;
			return getServer(uuid);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The entry of the list that is the last used server (same uuid), so a combo box of the list
	 * can select it; null when that server is not in the list (or getServers gave no list).
	 */
	public static Server getLastUsed(List<Server> servers) {
		Server lastUsed = getLastUsed();
		if (lastUsed != null && servers != null) {
			for (Server server : servers) {
				if (lastUsed.getUuid().equals(server.getUuid())) {
					return server;
				}
			}
		}
		return null;
	}

	public static String[] getUUIDs() {
		List<Server> servers = getServers();
		String[] clientNames = new String[servers.size()];
		int i = 0;
		for (Server client : servers) {
			clientNames[i++] = client.getUuid();
		}
		return clientNames;
	}

	/**
	 * A null or empty id array gives null instead of an empty export.
	 */
	public static String exportServers(String[] UUID) {
		if(UUID == null || UUID.length == 0)
			return null;
		
		return exportServers(getServers(UUID));
	}

	/**
	 * Before encoding the text is "garrevex" + "GARREVEX:2" followed by the records, each with a
	 * ";" appended; the substring drops the one after the last record, so two servers give token +
	 * recA;recB.
	 */
	public static String exportServers(Server[] clients) {
		String output = FILERECKOGINIZERTOKEN + VERSION1TOKEN;
		for (Server client : clients) {
			output += convertServer(client) + CLIENTSEPERATOR;
		}
		return Base64.encodeBytes(output.substring(0, output.length() - 1).getBytes());
	}

	/**
	 * Registry data lacks the leading token, so it is added and the text Base64-encoded only so
	 * that importServers can decode it again and pick the layout.
	 */
	public static List<Server> importServersFromRegistry(String data) {
		data = FILERECKOGINIZERTOKEN + data;

		return importServers(Base64.encodeBytes(new String(data).getBytes()));
	}

	public static List<Server> importServers(String data) {
		List<Server> servers = new ArrayList<Server>();
		// Input that does not start with the token yields no servers, so the steps below then
		// change nothing.
		String input = new String(Base64.decode(data));
		if (input.startsWith(FILERECKOGINIZERTOKEN)) {
			input = input.substring(FILERECKOGINIZERTOKEN.length());
			if (input.startsWith(VERSION1TOKEN)) {
				input = input.substring(VERSION1TOKEN.length());
				String[] clients = input.split(CLIENTSEPERATOR);
				for (String s : clients) {
					Server serv = makeServer(s);
					servers.add(serv);
				}
			} else {
				String[] clients = input.split(CLIENTSEPERATOR);
				for (String s : clients) {
					Server serv = convertFromOldSystemToServer(s);
					servers.add(serv);
				}

			}

		}

		// Stored entries whose hashCode equals an imported server's are deleted first, so the
		// import replaces them instead of adding copies; getServers is called once per imported
		// server.
		List<Server> delserver = new ArrayList<>();
		for (Server imported : servers) {
			List<Server> Orgservers = ServerUtil.getServers();
			for (Server server : Orgservers) {
				if (server.hashCode() == imported.hashCode())
					delserver.add(server);
			}
		}

		for (Server server : delserver) {
			if(server.getUuid()!=null)
			ServerUtil.deleteServer(server.getUuid());
		}

		// Neither makeServer nor convertFromOldSystemToServer sets a UUID, so insertServer assigns
		// one when getUuid is null.
		for (Server serv : servers) {
			putServer(serv);
		}
		return servers;
	}

	/**
	 * The stored entry is looked up by database name and address, so the UUID saved is the stored
	 * one, whatever UUID the argument carries; nothing is saved and null is returned when no entry
	 * matches.
	 */
	public static String setLastUsed(Server server) {
		Server serv = getServer(server.getDatabaseName(), server.getServerAddress());
		if(serv!=null)
			return setLastUsed(serv.getUuid());
		return null;
	}

	/**
	 * Saves the id without checking that an entry exists; getLastUsed then returns null for an
	 * unknown id.
	 */
	public static String setLastUsed(String uuid) {
		Workbench.userPreferences().node(NODE).put(LASTUSEDSERVER, uuid);
		return uuid;
	}

	public static int deleteServer(Server client) {
		return deleteServer(client.getUuid());
	}
	
	public static void deleteServers(Server...servers)
	{
		for (Server server : servers)
			deleteServer(server);
	}

	public static int deleteServer(String UUID) {
		return removeServerFromMap(UUID);
	}

	/**
	 * Returns null instead of throwing when the node cannot be read, and getServers passes this on
	 * as a null list.
	 */
	private static String[] extractServerList() {
		try {
			return Workbench.userPreferences().node(NODE).keys();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Servers are grouped by hashCode; in each group the first in sorted order is kept and the
	 * rest are removed from the preferences, so three equal-hash entries lose the second and
	 * third.
	 */
	public static void deleteDuplicateEntries() {
		List<Server> servers = getServers();
		Map<Integer, List<Server>> mapping = new HashMap<Integer, List<Server>>();
		for (Server server : servers) {
			int hash = server.hashCode();
			if (mapping.get(hash) == null)
				mapping.put(hash, new ArrayList<Server>());
			mapping.get(hash).add(server);
		}
		for (int hash : mapping.keySet()) {
			List<Server> serverList = mapping.get(hash);
			if (serverList.size() > 1) {
				for (int i = 1; i < serverList.size(); i++) {
					Server server = serverList.get(i);
					AlertHandler.showDebug("ServerList",
							"Found duplicate server. Removing " + server.getClientName() + " " + server.getDatabaseName() + " "
									+ server.getServerAddress());
					removeServerFromMap(server.getUuid());
				}
			}
		}
	}

	/**
	 * Record "db,Name,TYPE,host,5432,user,pw" gives address "host:5432"; with the fifth field
	 * "null" or empty the address stays "host". The split limit of 7 keeps commas inside the
	 * password. A failure on the name or type gives null; other missing fields are logged or
	 * defaulted.
	 */
	private static Server getServerData(String UUID) {
		String temp;
		try {

			temp = Workbench.userPreferences().node(NODE).get(UUID, null);
		} catch (Exception e) {
			return null;
		}

		if (temp == null || temp.isEmpty()) {
			return null;
		} else {
			temp = new String(Base64.decode(temp));
			String[] fields = temp.split(DATASEPERATOR, 7);
			Server server = new Server();
			try {
				server.setDatabaseName(fields[0]);
			} catch (Exception e) {
				System.err.println("no client name!");
				e.printStackTrace();
				return null;
			}
			try {
				server.setClientName(fields[1]);
			} catch (Exception e) {
				System.err.println("no descriptive name for " + fields[0]);
			}
			try {
				server.setDatabaseType(DatabaseType.getDatabaseType(fields[2]));
			} catch (Exception e) {
				System.err.println("no database type for " + fields[0]);
				e.printStackTrace();
				return null;
			}
			try {
				server.setServerAddress(fields[3]);
			} catch (Exception e) {
				System.err.println("no database address for " + fields[0]);
			}
			try {
				if (fields[4].equals("null") || fields[4].isEmpty())
					throw new ArrayIndexOutOfBoundsException();
				server.setServerAddress(server.getServerAddress() + ":" + fields[4]);
			} catch (Exception e) {
				// no port given; the address stays as it is
			}
			try {
				server.setUserName(fields[5]);
			} catch (Exception e) {
				System.err.println("no database username for " + fields[0]);
			}
			try {
				server.setPassword(fields[6]);
			} catch (Exception e) {
				server.setPassword("");
			}

			// The UUID comes from the preferences key; the record itself holds none.
			server.setUuid(UUID);

			return server;
		}
	}

	/**
	 * Parses one export record with the same field order as getServerData, but sets no UUID and
	 * appends the port unless the fifth field is exactly "null".
	 */
	public static Server makeServer(String data) {
		String[] fields = data.split(DATASEPERATOR, 7);
		Server server = new Server();
		try {
			server.setDatabaseName(fields[0]);
		} catch (Exception e) {
			System.err.println("no client name!");
			e.printStackTrace();
			return null;
		}
		try {
			server.setClientName(fields[1]);
		} catch (Exception e) {
			System.err.println("no descriptive name for " + fields[0]);
		}
		try {

			DatabaseType type = DatabaseType.getDatabaseType(fields[2]);
			server.setDatabaseType(type);
		} catch (Exception e) {
			System.err.println("no database type for " + fields[0]);
			e.printStackTrace();
			return null;
		}
		try {
			server.setServerAddress(fields[3]);
		} catch (Exception e) {
			System.err.println("no database address for " + fields[0]);
		}
		try {
			if (!fields[4].equals("null"))
				server.setServerAddress(server.getServerAddress() + ":" + fields[4]);
		} catch (Exception e) {
			// no port given; the address stays as it is
		}
		try {
			server.setUserName(fields[5]);
		} catch (Exception e) {
			System.err.println("no database username for " + fields[0]);
		}
		try {
			server.setPassword(fields[6]);
		} catch (Exception e) {
			server.setPassword("");
		}
		return server;
	}

	/**
	 * deleteDuplicateEntries runs after every store and can remove the entry just written if an
	 * earlier one in sorted order has the same hashCode.
	 */
	private static int insertServer(Server server) {
		if (server.getUuid() == null) {
			server.assignUUID();
		}
		if (addServerToMap(server.getUuid(), convertServer(server)) == OK) {
			deleteDuplicateEntries();

			return OK;
		} else {
			return GENERALERROR;
		}
	}

	/**
	 * The port slot is always written as "null" because any port is already joined to the address,
	 * so getServerData reads the address back unchanged.
	 */
	private static String convertServer(Server server) {
		return server.getDatabaseName() + DATASEPERATOR + server.getClientName() + DATASEPERATOR + server
				.getDatabaseType().getTitle() + DATASEPERATOR + server.getServerAddress() + DATASEPERATOR + "null" + DATASEPERATOR
						+ server.getUserName() + DATASEPERATOR + server.getPassword();
	}

	/**
	 * Old records order fields as client name, address, user, password, database name and an
	 * optional type; without a sixth field the type defaults to MySQL, and fewer than five fields
	 * throws ArrayIndexOutOfBoundsException out of the import.
	 */
	private static Server convertFromOldSystemToServer(String data) {
		String[] fields = data.split(DATASEPERATOR);
		Server server = new Server();

		if (fields.length == 6) {
			server.setClientName(fields[0]);
			server.setServerAddress(fields[1]);
			server.setUserName(fields[2]);
			server.setPassword(fields[3]);
			server.setDatabaseName(fields[4]);
			DatabaseType type = DatabaseType.getDatabaseType(fields[5]);
			server.setDatabaseType(type);
		} else {
			server.setClientName(fields[0]);
			server.setServerAddress(fields[1]);
			server.setUserName(fields[2]);
			server.setPassword(fields[3]);
			server.setDatabaseName(fields[4]);
			server.setDatabaseType(DatabaseType.MYSQL);
		}
		return server;
	}

	/**
	 * Removes "uuid;" from the serverList value and then the uuid key itself; always reports OK.
	 */
	private static int removeServerFromMap(String UUID) {
		String temp = Workbench.userPreferences().node(NODE).get(SERVERLIST, "");
		if (temp.contains(UUID)) {
			temp = temp.replace(UUID + CLIENTSEPERATOR, "");
			Workbench.userPreferences().node(NODE).put(SERVERLIST, temp);
		}
		Workbench.userPreferences().node(NODE).remove(UUID);

		return OK;
	}

	/**
	 * The UUID is appended to serverList only if not already present, and a failure writing it is
	 * ignored; the record then overwrites any value under the same key.
	 */
	private static int addServerToMap(String UUID, String server) {
		String temp = Workbench.userPreferences().node(NODE).get(SERVERLIST, "");
		if (!temp.contains(UUID)) {
			temp += UUID + CLIENTSEPERATOR;

			try {
				Workbench.userPreferences().node(NODE).put(SERVERLIST, temp);
			} catch (Exception e) {
			}
		}
		if (useBase64)
			server = Base64.encodeBytes(server.getBytes());
		Workbench.userPreferences().node(NODE).put(UUID, server);
		return OK;

	}

	/**
	 * Each downloaded line is split on ";" into client name, database name and demo URL; lines
	 * with fewer than three parts are logged and skipped, extra parts are ignored, and no body
	 * gives an empty list.
	 */
	public static List<Server> getDemoServers() throws IOException{
		List<Server> servers = new ArrayList<>();
		String webServers = getDemoServersFromWeb();
		if(webServers!=null){
			
			String[] lines = webServers.split("\n");
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				String[] parts = line.split(";");
				try {
					Server demo = new Server();
					demo.setClientName(parts[0]);
					demo.setDatabaseName(parts[1]);
					demo.setDemoUrl(parts[2]);
					servers.add(demo);
				} catch (ArrayIndexOutOfBoundsException e) {
					System.err.println(e.getMessage());
				}
			}
		}
		
		return servers;
	}

	/**
	 * The URL comes from the resource key "webDemo.Url"; the finally blocks close the response and
	 * then the client even when reading fails, and the result stays null without an entity.
	 */
	private static String getDemoServersFromWeb() throws IOException {
		String result = null;
		CloseableHttpClient httpclient = HttpClients.createDefault();
		try {
			HttpGet httpget = new HttpGet(ResourceManager.getString("webDemo.Url"));

			System.out.println("Executing request " + httpget.getRequestLine());

			CloseableHttpResponse response = httpclient.execute(httpget);

			try {
				System.out.println("----------------------------------------");
				System.out.println(response.getStatusLine());
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					result = EntityUtils.toString(entity);
				}
			} finally {
				response.close();
			}
		} finally {
			httpclient.close();
		}
		return result;
	}

}
