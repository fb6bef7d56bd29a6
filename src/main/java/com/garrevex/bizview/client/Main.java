/*
 * Starts the client: sets the default locale, registers a MySQL connection, initializes the pool
 * and startup routines, then builds a client record for a fixed client id. It asks the server
 * whether that id is known for the database name, and only then clears and re-sends all supplier
 * objects. init must run first because the later sync calls read the database clock and the config
 * property store.
 */
package com.garrevex.bizview.client;

import com.garrevex.bizview.client.model.ClientObject;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.pool;
import com.garrevex.db.util.DbUtil;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.olfi.Init;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.DataFormatException;

public class Main {

		/**
		 * Used as the registered server name, the connection's database, the client username and
		 * the name checked by getBizviewClient.
		 */
		static String jdbcdatabase ="sampleshop31";

		static String jdbcurl = "localhost";

		static String jdbcuser ="root";
		static String jdbcpassword= "<jdbc-password>";
		static String serverURL=EndpointService.getEndpoint("bizview.collector");
		static String ___serverURL="http://localhost:8084/Z-BizViewServer/collector";

		
		public static void main(String[] args) throws DataFormatException, IOException {
			System.out.println("Starter Z-BizViewClient");
			
			//Init
			init();
			
			String jPassord=UUID.randomUUID().toString();
			ClientObject client = new ClientObject();
			String client_id_jgroup_ans="<client-id-1>";
			String client_id_test_md="<client-id-2>";
			String client_id_blomster="<client-id-3>";
			jPassord="<client-password>";
			client.setUsername(jdbcdatabase);
			client.setPassword(jPassord);
			client.setDate_created(new Date());
			client.setActive(1);
			String client_id=client_id_blomster;
			System.out.println(jdbcdatabase+"  "+client_id);
			client.setClient_id(client_id);


			// True only when the server echoes the client id back; otherwise nothing is deleted or
			// sent.
			boolean validUser=ServiceUtil.getBizviewClient(client_id,jdbcdatabase);
			if (validUser){
				System.out.println("ValidUser :"+validUser);
				// Clears the local supplier sync markers and the server's supplier objects before
				// all of them are sent again with the "%" selector.
				ServiceUtil.deleteClientObjectOnServer(client,"Leverandor");
				ServiceUtil.SyncLeverandorObjects(client);
			}

		}
		
		public static void init() {
		try {
			// Set before any database or startup work so that later formatting in this process
			// uses it.
			Locale norway = new Locale("no_NO");
			Locale.setDefault(norway);

			System.out.println("==============INIT START==============================");
			// The connection is registered before pool.init, and both run before Init.doInit and
			// StartupLoader.startup.
			DbUtil.createServer(jdbcdatabase, jdbcurl, jdbcuser, jdbcpassword, jdbcdatabase,DatabaseType.MYSQL,null);
			pool.init();
			Init.doInit();

			StartupLoader.startup();

			} catch (Exception e) {

			}
			
		}

}
