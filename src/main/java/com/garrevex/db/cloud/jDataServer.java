/*
 * Client for a remote SQL service. Each public method packs its arguments into a URL-encoded form
 * POST and sends it through excecutepost to a path under getEndpoint, then checks the reply's
 * status code, its status and exception headers, and its body. Depending on the method, the body
 * is returned raw, inflated with deCompressByteArray when zip was requested, or deserialized with
 * Java object streams into a CachedRowSet, a column list or a string list. All calls share one
 * pooled HTTP client that getHttpClient builds on first use. On a workbench that is not in server
 * mode, a 401 reply opens a re-login dialog and the request is resent. Writes are applied to the
 * local H2 store before the server whenever isCached finds every referenced table cached there.
 */
package com.garrevex.db.cloud;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.db.metaData.Column;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.login.InitLoginProcess;
import com.garrevex.olfi.view.login.LoginForm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.sql.rowset.CachedRowSet;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.util.TablesNamesFinder;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

public class jDataServer {

	/**
	 * When true, the request methods print timing lines and increment count.
	 */
	private static boolean debug = false;
	/**
	 * When true, the query and update paths print a stack trace pointing at the calling code.
	 */
	private static boolean trace = false;
	/**
	 * Shared formatter for the hours:minutes:seconds:millis prefix of debug log lines.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"HH:mm:ss:SSS");
	/**
	 * Running number of debug-logged calls, shared by every method that logs.
	 */
	private static int count = 0;

	/**
	 * Read on every request, so a change to Workbench.isBeta redirects all later calls. Each url_
	 * path below is appended directly to the returned base.
	 */
	public static String getEndpoint() {
		if (Workbench.isBeta()) {
			return "https://beta.service.example/";
		} else {
			return "https://prod.service.example/";
		}
	}

	/**
	 * With nowarning false, a failure shows the retry dialog instead of silently returning null.
	 */
	public static byte[] queryResult(String sql, int max_records, boolean zipped) throws Exception {
		return getSqlFromRemoteServer(sql, zipped, false, max_records);
	}
	
	/**
	 * Passing nowarning true turns any failure into a null return with no dialog.
	 */
	public static byte[] queryResult(String sql, int max_records, boolean zipped,boolean nowarning) throws Exception {
		return getSqlFromRemoteServer(sql, zipped, nowarning, max_records);
	}
	
	/**
	 * A null connManager doubles as the "not yet built" flag. The client is created together with
	 * it and reused afterwards.
	 */
	static PoolingHttpClientConnectionManager connManager=null;
	static CloseableHttpClient client =null;
	/**
	 * On the first call, builds a pool capped at 40 connections in total and 20 per route. Every
	 * later call returns that same client instance, so responses are closed per request while the
	 * client stays open.
	 */
	public static CloseableHttpClient getHttpClient() {
		if (connManager==null) {
			connManager = new PoolingHttpClientConnectionManager();
			connManager.setMaxTotal(40);
			connManager.setDefaultMaxPerRoute(20);

			HttpClientBuilder clientbuilder = HttpClients.custom().setConnectionManager(connManager);
			client = clientbuilder.build();
		}
		return client;
	}

	/**
	 * Delegates with retry set to false.
	 */
	public static CloseableHttpResponse excecutepost(String url, ArrayList<NameValuePair> postParameters, boolean zip)
			throws IOException , Exception{
		return excecutepost(url, postParameters, zip, false);
	}
	/**
	 * True while a 401 reply is being handled. The finally block in excecutepost resets it.
	 */
	private static boolean visible = false;
	private static StandardDialog relogin = new StandardDialog();

	/**
	 * Builds one POST to getEndpoint() + url with the parameters encoded as UTF-8 form data and
	 * passes it to Sso.setAuthHeader before sending. When zip is true, zip=1 is appended to the
	 * caller's own list, which is modified rather than copied.
	 */
	public static CloseableHttpResponse excecutepost(String url, ArrayList<NameValuePair> postParameters, boolean zip,
			boolean retry) throws IOException, Exception {
		if (zip) {
			postParameters.add(new BasicNameValuePair("zip", "1"));
		}
		HttpPost httpPost = new HttpPost(getEndpoint() + url);
		UrlEncodedFormEntity urlen = new UrlEncodedFormEntity(postParameters, "UTF-8");
		httpPost.setEntity(urlen);
		CloseableHttpClient httpClient = getHttpClient();

		Sso.setAuthHeader(httpPost);

		Date startTime = new Date();
		CloseableHttpResponse execute = httpClient.execute(httpPost);
		if (!Workbench.isServer()) {
			try {
				// A result of 88 from OpenReLogin means the user is authenticated again. The stale
				// response is then closed to return its pooled connection, and the same request is
				// sent again. Any other result hands the 401 response back, and the caller's own
				// status checks reject it.
				if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
					visible = true;
					System.err.println("Opening re-login");
					Object showDialogInCenter = OpenReLogin();
					if (showDialogInCenter != null) {
						int result = ((Integer) showDialogInCenter).intValue();
						if (result == 88) {
							// Retry the request after a successful re-login
							execute.close();
							execute = excecutepost(url, postParameters, zip, true);
						}
					}
				}
			} finally {
				// Runs even if the dialog throws, so visible never stays true after the call.
				visible = false;
			}
		}
		return execute;
	}

	/**
	 * Synchronized, so threads that get a 401 at the same time pass through one by one. If the
	 * cloud token was authenticated less than 3000 ms ago, no dialog is shown and 88 is returned
	 * so the caller retries. Example: auth at 10:00:00.000 and now 10:00:02.500 gives 2500, so the
	 * result is 88. Otherwise the method returns whatever showDialogInCenter yields.
	 */
	public static synchronized Object OpenReLogin() {
		long time = Workbench.getCloudToken().getAuthTime().getTime();
		long time2 = new Date().getTime();
		if ((time2-time)<3000) {
			// authenticated moments ago; no dialog needed
		} else {
		
		StandardDialog d = new StandardDialog(Workbench.getMainFrame(), true);
		InitLoginProcess initLoginProcess = new InitLoginProcess(new LoginForm(), true, d);
		d.setView(initLoginProcess.getReLoginPanel(d));
		return d.showDialogInCenter();
		}
		return new Integer(88);
	}

	/**
	 * Path segments appended to getEndpoint. Each one selects the server handler a method posts
	 * to.
	 */
	private static String url_getBinary = "GetBinary";
	private static String url_UserNamedQuery = "UserNamedQuery";
	private static String url_ResourceLocker = "ResourceLocker";
	private static String url_Query = "Query";
	private static String url_QueryUpdate = "QueryUpdate";
	private static String url_batchInsertUpdate = "BatchQueryInsertUpdate";
	private static String url_MetaData = "MetaData";
	private static String url_QueryInsertSingle = "QueryInsertSingle";

	/**
	 * Posts the sql to GetBinary and wraps the reply in a BinaryDataFile. The name comes from the
	 * filename header and the zipped flag from the zipped header, and the body is kept exactly as
	 * received, compressed or not. The request itself is sent with zip false, so no zip parameter
	 * is added.
	 */
	public static BinaryDataFile getBinaryFromServer(String sql) throws MalformedURLException, IOException,
			Exception {
		if (debug) {
			count++;
			System.out.println(count + ":" + "getBinaryFromServer" + ": " + sql);
		}

		boolean ok = false;
		String error = null;
		String name = null;
		boolean zipped = false;
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

		postParameters.add(new BasicNameValuePair("sql", sql));
		try (CloseableHttpResponse execute = excecutepost(url_getBinary, postParameters, zipped);) {

			// Statuses are checked in a fixed order: 340 means empty sql, 401 logged out, 404
			// unreachable, then any other status that is not 200.
			if (execute.getStatusLine().getStatusCode() == 340) {
				throw new Exception("Empty sql statement");
			}
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				System.err.println("Logget ut: " + getEndpoint());
				throw new SQLException("Du er logget ut.");
			}
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				System.err.println("Komminikasjonsproblem: " + getEndpoint());
				throw new SQLException("Network is down - cant reach server");
			}
			if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

				throw new Exception("Spørring feilet");
			}
			// Only a status header equal to 1 counts as success. A missing exception header leaves
			// error null, so the SQLException then carries a null message. A non-numeric status
			// value makes parseInt throw.
			Header[] allHeaders = execute.getAllHeaders();

			for (Header header : allHeaders) {
				if (header.getName().equals("filename")) {
					name = header.getValue();
				} else if (header.getName().equals("zipped")) {
					int zippedint = Integer.parseInt(header.getValue());
					if (zippedint == 1) {
						zipped = true;
					}
				} else if (header.getName().equals("status")) {
					int status = Integer.parseInt(header.getValue());
					if (status==1) {
						ok = true;
					}
				} else if (header.getName().equals("exception")) {
					error = header.getValue();
				}
			}
			if (!ok) {
				throw new SQLException(error);
			}
			InputStream entity = execute.getEntity().getContent();
			byte[] byteArray = IOUtils.toByteArray(entity);
			BinaryDataFile binary = new BinaryDataFile();
			binary.setName(name);
			binary.setData(byteArray);
			binary.setZipped(zipped);
			return binary;

		}

	}
	private static int index = 0;
	/**
	 * Runs a named server-side query. params is Java-serialized, Base64-encoded and sent as param
	 * next to queryname, with max fixed at 0. A null map is replaced by an empty one, so the
	 * server always receives a serialized map. There is no separate 401 branch: a 401 left after
	 * re-login falls into the general non-200 failure.
	 */
	public static byte[] getUserNamedQuery(String sqlname, HashMap<String, String> params, boolean zip)
			throws MalformedURLException, IOException, Exception {

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		Date startDate = new Date();
		boolean ok = false;
		String error = null;
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		
		byte[] serializeObject = serializeObject(params);
		byte[] encode = Base64.getEncoder().encode(serializeObject);
		postParameters.add(new BasicNameValuePair("param", new String(encode)));
		postParameters.add(new BasicNameValuePair("queryname", sqlname));
		postParameters.add(new BasicNameValuePair("max", "0"));
		try (CloseableHttpResponse execute = excecutepost(url_UserNamedQuery, postParameters, zip);) {
			if (execute.getStatusLine().getStatusCode() == 340) {
				throw new Exception("Empty sql statement");
			}
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				System.err.println("Komminikasjonsproblem: " + getEndpoint());
				throw new SQLException("Network is down - cant reach server");
			}
			// Before throwing, the failing name and the server's reply body are printed for
			// diagnosis, and the status code is appended to the exception message.
			if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				System.err.println(sqlname);
				InputStream entity = execute.getEntity().getContent();
				byte[] byteArray = IOUtils.toByteArray(entity);
				System.out.println(new String(byteArray));
				throw new Exception("Spørring feilet" + execute.getStatusLine().getStatusCode());

			}
			Header[] allHeaders = execute.getAllHeaders();

			for (Header header : allHeaders) {
				if (header.getName().equals("status")) {
					int status = Integer.parseInt(header.getValue());
					if (status==1) {
						ok = true;
					}
				} else if (header.getName().equals("exception")) {
					error = header.getValue();
				} else if (header.getName().equals("sqlserverexectime")) {
					if (debug) {
					}
				} else if (header.getName().equals("cachedRowSet")) {
					if (debug) {
					System.out.println("cachedRowSet: " + header.getName() + " " + header.getValue());
					}
				}
			}
			if (!ok) {
				System.err.println(sqlname);
				throw new SQLException(error);
			}
			InputStream entity = execute.getEntity().getContent();
			byte[] byteArray = IOUtils.toByteArray(entity);
			// zip=1 was sent by excecutepost, so the body is deflate data and must be inflated
			// before the caller reads it.
			if (zip) {
				byteArray = deCompressByteArray(byteArray);
			}

			if (debug) {
				count++;
				Thread currentThread = Thread.currentThread();
					System.out.println(simpleDateFormat.format(startDate.getTime()) + " " + new Date().getTime() + "  "
							+ (new Date().getTime() - startDate.getTime()) + "  " + currentThread.getName() + " "
							+ count + ":" + "getSqlFromRemoteServer" + ": " + sqlname);

			}
			return byteArray;

		} catch (Exception e) {
			throw e;
		}
		

		

	}

	/**
	 * Unlike the query methods, each params entry is sent as its own form field, followed by
	 * command. The answer is taken from the result header and the body is not read, so the return
	 * is null when that header is absent. A params key named command would add a second command
	 * field.
	 */
	public static String ResourceLockerService(String command, HashMap<String, String> params)
			throws MalformedURLException, IOException, Exception {

		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		Date startDate = new Date();
		boolean ok = false;
		String error = null;
		
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> set : params.entrySet()) {
			postParameters.add(new BasicNameValuePair(set.getKey(), set.getValue()));
		}
		postParameters.add(new BasicNameValuePair("command", command));
		
		// Sent uncompressed, because only headers are used from the reply.
		try (CloseableHttpResponse execute = excecutepost(url_ResourceLocker, postParameters, false);) {
			if (execute.getStatusLine().getStatusCode() == 340) {
				throw new Exception("Empty sql statement");
			}
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				System.err.println("Komminikasjonsproblem: " + getEndpoint());
				throw new SQLException("Network is down - cant reach server");
			}
			if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				System.err.println(command);
				InputStream entity = execute.getEntity().getContent();
				byte[] byteArray = IOUtils.toByteArray(entity);
				System.out.println(new String(byteArray));
				throw new Exception("Spørring feilet" + execute.getStatusLine().getStatusCode());

			}
			Header[] allHeaders = execute.getAllHeaders();
			String result = null;

			for (Header header : allHeaders) {
				if (header.getName().equals("result")) {
					result = header.getValue();
				} else 
				  if (header.getName().equals("status")) {
					int status = Integer.parseInt(header.getValue());
					if (status==1) {
						ok = true;
					}
				} else if (header.getName().equals("exception")) {
					error = header.getValue();
				} else if (header.getName().equals("sqlserverexectime")) {
					if (debug) {
					}
				} else if (header.getName().equals("cachedRowSet")) {
					if (debug) {
					System.out.println("cachedRowSet: " + header.getName() + " " + header.getValue());
					}
				}
			}
			if (!ok) {
				System.err.println(command);
				throw new SQLException(error);
			}
			 
			if (debug) {
				count++;
				Thread currentThread = Thread.currentThread();
					System.out.println(simpleDateFormat.format(startDate.getTime()) + " " + new Date().getTime() + "  "
							+ (new Date().getTime() - startDate.getTime()) + "  " + currentThread.getName() + " "
							+ count + ":" + "getSqlFromRemoteServer" + ": " + command);

			}
			return result;

		} catch (Exception e) {
			throw e;
		}
		

		

	}
	
	/**
	 * Entry used by the timing thread, with warnings on and max 0.
	 */
	static byte[] getSqlFromRemoteServer(String sql, boolean zip) throws MalformedURLException, IOException,
			Exception {
				return getSqlFromRemoteServer(sql,zip,false,0);
		
	}
	
	
	/**
	 * Posts sql and max to Query. Every exception, from the HTTP call, a status check, header
	 * parsing or inflation, reaches the outer catch after the response has been closed. With
	 * nowarning the failure becomes null. Otherwise a dialog offers retry, where OK repeats the
	 * whole call recursively, or cancel, which rethrows the original exception. Any other dialog
	 * result returns null.
	 */
	private static byte[] getSqlFromRemoteServer(String sql, boolean zip,boolean nowarning,int max) throws MalformedURLException, IOException,
	Exception {
		try {			
			Date startDate = new Date();
			boolean ok = false;
			String error = null;
			
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("sql", sql));
			postParameters.add(new BasicNameValuePair("max", Integer.toString(max)));
			
			try (CloseableHttpResponse execute = excecutepost(url_Query, postParameters, zip);) {
				if (execute.getStatusLine().getStatusCode() == 340) {
					throw new Exception("Empty sql statement");
				}
				if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
					System.err.println("Komminikasjonsproblem: " + getEndpoint());
					throw new SQLException("Network is down - cant reach server");
				}
				if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
					System.err.println("Logget ut: " + getEndpoint());
					throw new SQLException("Du er logget ut.");
				}
				if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					System.err.println(sql);
					InputStream entity = execute.getEntity().getContent();
					byte[] byteArray = IOUtils.toByteArray(entity);
					System.out.println(new String(byteArray));
					throw new Exception("Spørring feilet" + execute.getStatusLine().getStatusCode());

				}
				Header[] allHeaders = execute.getAllHeaders();
				
				for (Header header : allHeaders) {
					if (header.getName().equals("status")) {
						int status = Integer.parseInt(header.getValue());
						if (status==1) {
							ok = true;
						}
					} else if (header.getName().equals("exception")) {
						error = header.getValue();
					} else
						if (header.getName().equals("sqlserverexectime")) {
						if (debug) {
						}
					} else if (header.getName().equals("cachedRowSet")) {
						if (debug) {
						System.out.println("cachedRowSet: " + header.getName() + " " + header.getValue());
						}
					}
				}
				if (!ok) {
					System.err.println(sql);
					throw new SQLException(error);
				}
				// The body is read fully before the response closes at the end of the
				// try-with-resources block.
				InputStream entity = execute.getEntity().getContent();
				byte[] byteArray = IOUtils.toByteArray(entity);
				if (zip) {
					byteArray = deCompressByteArray(byteArray);
				}
				if (debug) {
					count++;
					Thread currentThread = Thread.currentThread();
					// No debug line is printed on threads whose name contains SwingWorker.
					if (!currentThread.getName().contains("SwingWorker")) {
						System.err.println(simpleDateFormat.format(startDate.getTime()) + " " + new Date().getTime() + "  "
						+ (new Date().getTime() - startDate.getTime()) + "  " + currentThread.getName() + " "
						+ count + ":" + "getSqlFromRemoteServer" + ": " + sql);
						if (trace) {
							new Exception(sql).printStackTrace();
						}
					}

				}
				return byteArray;

			}
		} catch (Exception e) {
			if (nowarning) {
				return null;
			} else {
				System.err.println(url_Query);
				e.printStackTrace();
				// The button panel is cleared first so that the dialog shows only the retry and
				// cancel buttons added below.
				ZDialog messagebox = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), "Kritisk feil",
						e.getMessage(), e.getCause(), false);
				messagebox.setBannerIcon(GarrevexIcons.getIcon("images/32/data_warning.png"));
				messagebox.setDialogIcon(GarrevexIcons.getIcon("images/16/data_warning.png"));
				Dialog d = (Dialog) messagebox;
				d.getButtonPanel().removeAll();
				messagebox.addDefaultAffirmativeButton("Prøv på nytt", 3, GarrevexIcons.getIcon("images/16/check_e.png"));
				messagebox.addCancelButton("Avbryt", 0);
				DialogHelper.showDialog(messagebox);
				if (messagebox.getResult() == ZDialog.OK) {
					return getSqlFromRemoteServer(sql, zip, nowarning, max);
				} else if (messagebox.getResult() == ZDialog.CANCEL) {
					throw e;
				}
				return null;
			}
			
		}
	}

	/**
	 * Always requests zipped metadata with nowarning true. On any failure the private overload
	 * returns null, and wrapping null in a ByteArrayInputStream throws NullPointerException, so
	 * callers get an exception rather than an empty list.
	 */
	public static List<Column> getMetaDataFromRemoteServer(String table) throws MalformedURLException, IOException,
			Exception {
		List<Column> columns = new ArrayList<Column>();
		byte[] metadata = getMetaDataFromRemoteServer(table, true, true);
		ByteArrayInputStream bis = new ByteArrayInputStream(metadata);
		ObjectInput in = null;
		try {
			in = new ObjectInputStream(bis);
			// The body must be a serialized List of Column. The cast is unchecked, so a wrong
			// element type only fails later, when an element is used.
			columns = (List<Column>) in.readObject();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				// ignore close exception
			}
		}

		return columns;
	}

	/**
	 * Same flow as the query path, but sends a table field instead of sql and max.
	 */
	private static byte[] getMetaDataFromRemoteServer(String table, boolean zip, boolean nowarning)
			throws MalformedURLException, IOException, Exception {
		try {			
			Date startDate = new Date();
			boolean ok = false;
			String error = null;
			
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("table", table));
			try (CloseableHttpResponse execute = excecutepost(url_MetaData, postParameters, zip);) {
				if (execute.getStatusLine().getStatusCode() == 340) {
					throw new Exception("Empty sql statement");
				}
				if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
					System.err.println("Komminikasjonsproblem: " + getEndpoint());
					throw new SQLException("Network is down - cant reach server");
				}
				if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					System.err.println(table);
					InputStream entity = execute.getEntity().getContent();
					byte[] byteArray = IOUtils.toByteArray(entity);
					System.out.println(new String(byteArray));
					throw new Exception("Spørring feilet" + execute.getStatusLine().getStatusCode());

				}
				Header[] allHeaders = execute.getAllHeaders();
				
				for (Header header : allHeaders) {
					if (header.getName().equals("status")) {
						int status = Integer.parseInt(header.getValue());
						if (status==1) {
							ok = true;
						}
					} else if (header.getName().equals("exception")) {
						error = header.getValue();
					} else if (header.getName().equals("sqlserverexectime")) {
						if (debug) {
						}
					} else if (header.getName().equals("cachedRowSet")) {
						if (debug) {
						System.out.println("cachedRowSet: " + header.getName() + " " + header.getValue());
						}
					}
				}
				if (!ok) {
					System.err.println(table);
					throw new SQLException(error);
				}
				InputStream entity = execute.getEntity().getContent();
				byte[] byteArray = IOUtils.toByteArray(entity);
				if (zip) {
					byteArray = deCompressByteArray(byteArray);
				}
				if (debug) {
					count++;
					Thread currentThread = Thread.currentThread();
						System.out.println(simpleDateFormat.format(startDate.getTime()) + " " + new Date().getTime() + "  "
						+ (new Date().getTime() - startDate.getTime()) + "  " + currentThread.getName() + " "
						+ count + ":" + "getSqlFromRemoteServer" + ": " + table);

				}
				return byteArray;

			}
		} catch (Exception e) {

			if (nowarning) {
				return null;
			} else {
				
				ZDialog messagebox = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), "Kritisk feil",
						e.getMessage(), e.getCause(), false);
				messagebox.setBannerIcon(GarrevexIcons.getIcon("images/32/data_warning.png"));
				messagebox.setDialogIcon(GarrevexIcons.getIcon("images/16/data_warning.png"));
				Dialog d = (Dialog) messagebox;
				d.getButtonPanel().removeAll();
				messagebox.addDefaultAffirmativeButton("Prøv på nytt", 3, GarrevexIcons.getIcon("images/16/check_e.png"));
				messagebox.addCancelButton("Avbryt", 0);
				DialogHelper.showDialog(messagebox);
				if (messagebox.getResult() == ZDialog.OK) {
					return getMetaDataFromRemoteServer(table, zip, nowarning);
				} else if (messagebox.getResult() == ZDialog.CANCEL) {
					throw e;
				}
				return null;
			}
			
		}
	}


	/**
	 * Sends many statements in one request. The map is serialized, deflated at best compression,
	 * Base64-encoded and posted as sqllist. zip=1 is added by hand because excecutepost is called
	 * with zip false, and the reply body is always inflated. The timing of the preparation and of
	 * the round trip is printed on every call.
	 */
	private static byte[] getSqllistFromRemoteServer(Map<String,String> list) throws MalformedURLException, IOException, Exception {				
		Date startDate = new Date();
		boolean ok = false;
		String error = null;			
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		
		byte[] serialized = serializeObject(list);
		byte[] base64 = Base64.getEncoder().encode(compressByteArray(serialized));
		postParameters.add(new BasicNameValuePair("sqllist", new String(base64)));
		postParameters.add(new BasicNameValuePair("max", "0"));		
		postParameters.add(new BasicNameValuePair("zip", "1"));
		System.out.println("Pre servletTime: "+(new Date().getTime()-startDate.getTime()));
		Date requestStart = new Date();
		try (CloseableHttpResponse execute = excecutepost(url_Query, postParameters, false);) {
			System.out.println("ServletTime: "+(new Date().getTime()-requestStart.getTime()));
			if (execute.getStatusLine().getStatusCode() == 340) {
				throw new Exception("Empty sql statement");
			}
			
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				System.err.println("Logget ut: " + getEndpoint());
				throw new SQLException("Du er logget ut.");
			}
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				System.err.println("Komminikasjonsproblem: " + getEndpoint());
				throw new SQLException("Network is down - cant reach server");
			}
			if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

				throw new Exception("Spørring feilet" + execute.getStatusLine().getStatusCode());

			}
			Header[] allHeaders = execute.getAllHeaders();
			
			for (Header header : allHeaders) {
				if (header.getName().equals("status")) {
					int status = Integer.parseInt(header.getValue());
					if (status==1) {
						ok = true;
					}
				} else if (header.getName().equals("exception")) {
					error = header.getValue();
				} else if (header.getName().equals("cachedRowSet")) {
					
						// Printed on every call here, not only in debug mode.
						System.out.println(header.getName() + " " + header.getValue());
					}
			}
			if (!ok) {
				throw new SQLException(error);
			}
			InputStream entity = execute.getEntity().getContent();
			byte[] byteArray = IOUtils.toByteArray(entity);			
			byteArray = deCompressByteArray(byteArray);
									
			if (debug) {
				count++;
				Thread currentThread = Thread.currentThread();
				System.out.println(startDate.getTime() + " " + new Date().getTime() + "  "
						+ (new Date().getTime() - startDate.getTime()) + "  " + currentThread.getName() + " "
						+ count + "" );
			}
			return byteArray;

		}
	}

	
	/**
	 * Round-trip check that posts a fixed one-column query with zip=1 and accepts only status 200.
	 * Any sqlserverexectime header is printed. The body is read to the end and discarded, so the
	 * pooled connection is released in a reusable state, and then 1 is returned.
	 */
	public static int ping() throws MalformedURLException, IOException, Exception {
		String sql = "select 1 from varer";
		boolean ok = true;
		String error = null;			
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("sql", sql));
		postParameters.add(new BasicNameValuePair("zip", "1"));
		postParameters.add(new BasicNameValuePair("max", "0"));		
		
		try (CloseableHttpResponse execute = excecutepost(url_Query, postParameters, false);) {
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				System.err.println("Logget ut: " + getEndpoint());
				throw new SQLException("Du er logget ut.");
			} else if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				throw new SQLException("Network is down - cant reach server");
			} else if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Convertering feilet");
			}
			int rownum = 0;
			Header[] allHeaders = execute.getAllHeaders();
			for (Header header : allHeaders) {
				if (header.getName().equals("sqlserverexectime")) {
					System.out.println("sqlserverexectime:" + header.getValue());
				}
			}
				
			InputStream entity = execute.getEntity().getContent();
			IOUtils.toByteArray(entity);
			if (!ok) {
				throw new SQLException(error);
			} else {
				return 1;
			}
		}
	}
	
	/**
	 * Never returns normally. A 401 throws the logged-out SQLException, and every other status,
	 * 200 included, throws the network-down SQLException.
	 */
	public static int ping2() throws MalformedURLException, IOException, Exception {
		String sql = "select 1 from varer";
		boolean ok = true;
		String error = null;			
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("sql", sql));
		postParameters.add(new BasicNameValuePair("zip", "1"));
		postParameters.add(new BasicNameValuePair("max", "0"));		
		
		try (CloseableHttpResponse execute = excecutepost(url_Query, postParameters, false);) {
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				System.err.println("Logget ut: " + getEndpoint());
				throw new SQLException("Du er logget ut.");
			} else {
				throw new SQLException("Network is down - cant reach server");
			}
		}
	}

	/**
	 * Null lists count as empty, and two empty lists return an empty list without any request.
	 * Both lists are cut into chunks of 500 and sent pairwise. Example: 1200 updates and 300
	 * inserts make 3 requests. The first carries updates 0–499 with inserts 0–299, and the next
	 * two carry updates 500–999 and 1000–1199 with no inserts.
	 */
	public static List<String> insertUpdateBatchSqlFromRemoteServer(List<String> update, List<String> insert) 
			throws MalformedURLException, IOException, Exception {

		if (update == null) {
			update = Collections.emptyList();
		}
		if (insert == null) {
			insert = Collections.emptyList();
		}

		if (update.isEmpty() && insert.isEmpty()) {
			return Collections.emptyList();
		}

		int batchSize = 500;

		List<List<String>> updateBatches = partition(update, batchSize);
		List<List<String>> insertBatches = partition(insert, batchSize);

		int maxBatches = Math.max(updateBatches.size(), insertBatches.size());

		List<String> aggregatedResult = new ArrayList<String>();

		for (int i = 0; i < maxBatches; i++) {
			// When one list has fewer chunks, its side of the later requests is an empty list.
			List<String> updateBatch = i < updateBatches.size() ? updateBatches.get(i) : Collections.<String>emptyList();
			List<String> insertBatch = i < insertBatches.size() ? insertBatches.get(i) : Collections.<String>emptyList();

			List<String> batchResult =
					insertUpdateBatchSqlFromRemoteServerSingle(updateBatch, insertBatch);

			// A chunk that returns null or an empty list adds nothing, and results keep their
			// request order.
			if (batchResult != null && !batchResult.isEmpty()) {
				aggregatedResult.addAll(batchResult);
			}
		}

		return aggregatedResult;
	}

	/**
	 * Each statement is UTF-8 encoded, Base64-encoded and followed by ';', so semicolons inside a
	 * statement cannot split it. Example: ["a","b"] becomes "YQ==;Yg==;". Empty lists send empty
	 * strings.
	 */
	private static List<String> insertUpdateBatchSqlFromRemoteServerSingle(List<String> update, List<String> insert)
			throws MalformedURLException, IOException, Exception {

		Date startDate = new Date();
		String batchinsert = "";
		String batchUpdate = "";
		if (insert != null) {
			for (String string : insert) {
				byte[] encode = Base64.getEncoder().encode((string).getBytes("UTF-8"));
				batchinsert += (new String(encode) + ";");
			}
		}
		if (update != null) {
			for (String string : update) {
				byte[] encode = Base64.getEncoder().encode((string).getBytes("UTF-8"));
				batchUpdate += (new String(encode) + ";");
			}
		}

		boolean ok = false;
		String error = null;
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("sql_update", batchUpdate));
		postParameters.add(new BasicNameValuePair("sql_insert", batchinsert));

		try (CloseableHttpResponse execute = excecutepost(url_batchInsertUpdate, postParameters, false);) {
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				System.err.println("Logget ut: " + getEndpoint());
				throw new SQLException("Du er logget ut.");
			} else if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				System.err.println("Komminikasjonsproblem: " + getEndpoint());
				InputStream entity = execute.getEntity().getContent();
				byte[] byteArray = IOUtils.toByteArray(entity);
				System.out.println(new String(byteArray));
				throw new SQLException("Network is down - cant reach server");
			} else if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				InputStream entity = execute.getEntity().getContent();
				byte[] byteArray = IOUtils.toByteArray(entity);
				System.out.println(new String(byteArray));
				// On failure, the insert statements are printed one per line for diagnosis.
				for (String string : insert) {
					System.err.println(string + ";");
				}
				throw new Exception("Convertering feilet");
			}
			int rownum = 0;
			Header[] allHeaders = execute.getAllHeaders();
			for (Header header : allHeaders) {
				if ("rownum".equals(header.getName())) {
					rownum = Integer.parseInt(header.getValue());
				} else if ("status".equals(header.getName())) {
					int valueInt = Integer.parseInt(header.getValue());
					if (valueInt==1) {
						ok = true;
					}
				} else if ("exception".equals(header.getName())) {
					error = header.getValue();
				}
			}
			if (!ok) {
				throw new SQLException(error);
			}

			InputStream entity = execute.getEntity().getContent();
			byte[] byteArray = IOUtils.toByteArray(entity);
			// Only requests that carried inserts read the body. It is inflated and deserialized as
			// a List of String and returned. If the body is empty or deserialization fails, a log
			// line is written outside SwingWorker threads and null is returned from the end of the
			// method. A body that is not valid deflate data throws DataFormatException to the
			// caller.
			if (insert != null && !insert.isEmpty()) {
				byte[] deCompressByteArray = null;
				if (byteArray != null && byteArray.length != 0) {
					deCompressByteArray = deCompressByteArray(byteArray);
					byteArray = deCompressByteArray;
				}
				if (deCompressByteArray != null && deCompressByteArray.length != 0) {
					try (ByteArrayInputStream bis = new ByteArrayInputStream(deCompressByteArray);
							ObjectInput in = new ObjectInputStream(bis);) {
						return (List<String>) in.readObject();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				Thread currentThread = Thread.currentThread();

				if (!currentThread.getName().contains("SwingWorker")) {
					System.err.println(simpleDateFormat.format(startDate.getTime()) + " " + new Date().getTime()
							+ "  " + (new Date().getTime() - startDate.getTime()) + "  " + currentThread.getName() + " "
							+ count + ":" + "getBatchUpdateInsert" + ": ");
					if (trace) {
						new Exception("batch stuff").printStackTrace();
					}
				}
			} else {
				// Update-only requests ignore the body and return an empty list.
				return new ArrayList<String>();
			}

		}
		return null;

	}

	/**
	 * The chunks are subList views, not copies, so the source list must not be structurally
	 * changed while they are in use. The capacity is the ceiling of size / batchSize: 1001 items
	 * at 500 give (1001 + 499) / 500 = 3 chunks of 500, 500 and 1. Empty input gives no chunks.
	 */
	private static <T> List<List<T>> partition(List<T> list, int batchSize) {
		List<List<T>> partitions = new ArrayList<List<T>>((list.size() + batchSize - 1) / batchSize);
		for (int i = 0; i < list.size(); i += batchSize) {
			partitions.add(list.subList(i, Math.min(i + batchSize, list.size())));
		}
		return partitions;
	}

	/**
	 * Returns the rownum header as the affected-row count, or 0 if the header is absent.
	 */
	private static int updateSqlFromRemoteServer(String sql) throws MalformedURLException, IOException, Exception {
		Date startDate =  new Date();
		
		// When every table is cached, the statement first runs against the local H2 store with
		// backslash-escaped quotes rewritten as doubled quotes. For example, O\'Brien becomes
		// O''Brien. The rewritten sql is also what the server receives. A later server failure
		// does not undo the local change.
		if (isCached(sql)) {
			sql = sql.replaceAll(Pattern.quote("\\'"), "''");
			UpdateManager.INSTANCE.getDbpool().getH2Service().insertUpdate(sql);
		}

		boolean ok = false;
		String error = null;
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("sql", sql));
		
		try (CloseableHttpResponse execute = excecutepost(url_QueryUpdate, postParameters, false);) {
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				System.err.println("Logget ut: " + getEndpoint());
				throw new SQLException("Du er logget ut.");
			}else if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				System.err.println("Komminikasjonsproblem: " + getEndpoint());
				throw new SQLException("Network is down - cant reach server");
			}else if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Convertering feilet");
			}
			int rownum = 0;
			Header[] allHeaders = execute.getAllHeaders();
			for (Header header : allHeaders) {
				if (header.getName().equals("rownum")) {
					rownum = Integer.parseInt(header.getValue());
				} else if (header.getName().equals("status")) {
					int headervalue = Integer.parseInt(header.getValue());
					if (headervalue==1) {
						ok = true;
					}
				} else if (header.getName().equals("exception")) {
					error = header.getValue();
				}
			}
			if (!ok) {
				throw new SQLException(error);
			}

			Thread currentThread = Thread.currentThread();

			// The debug line is printed only outside SwingWorker threads and only when debug is
			// on. The trace stack is printed outside those threads whenever trace is on.
			if (!currentThread.getName().contains("SwingWorker")) {
				if (debug) {
					System.err.println(simpleDateFormat.format(startDate.getTime()) + " " + new Date().getTime() + "  "
							+ (new Date().getTime() - startDate.getTime()) + "  " + currentThread.getName() + " " + count
							+ ":" + "getSqlFromRemoteServer" + ": " + sql);
				}
				if (trace) {
					new Exception(sql).printStackTrace();
				}
			}
			
			return rownum;
		}

	}

	/**
	 * Uses the same local-cache step as updates but does not rewrite quotes. Returns the value of
	 * the genid header, or null when the server sends none.
	 */
	public static String insertRowFromRemoteServer(String sql) throws MalformedURLException, IOException, Exception {
		if (debug) {
			count++;
			System.out.println(count + ":" + "insertRowFromRemoteServer" + ": " + sql);
		}

		if (isCached(sql)) {
			UpdateManager.INSTANCE.getDbpool().getH2Service().insertUpdate(sql);
		}

		boolean ok = false;
		String error = null;
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("sql", sql));
		

		try (CloseableHttpResponse execute = excecutepost(url_QueryInsertSingle, postParameters, false);) {
			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				System.err.println("Logget ut: " + getEndpoint());
				throw new SQLException("Du er logget ut.");
			} else if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				System.err.println("Komminikasjonsproblem: " + getEndpoint());
				throw new SQLException("Network is down - cant reach server");
			} else if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Convertering feilet");
			}
			String rownum = null;
			Header[] allHeaders = execute.getAllHeaders();
			for (Header header : allHeaders) {
				if (header.getName().equals("genid")) {
					rownum = header.getValue();
				} else if (header.getName().equals("status")) {
					int headervalue = Integer.parseInt(header.getValue());
					if (headervalue==1) {
						ok = true;
					}
				} else if (header.getName().equals("exception")) {
					error = header.getValue();
				}
			}
			if (!ok) {
				throw new SQLException(error);
			}
			return rownum;
		} 
	
	}

	/**
	 * Manual timing harness. It authenticates against production, calls ping and ping2 100 times
	 * while ignoring their exceptions, and prints each iteration's milliseconds followed by the
	 * total.
	 */
	public static void main(String[] args) {
		try {
			Workbench.setBeta(false);

			Sso.setCompanyid("14");
			Sso.auth("user@host.example","PASSWORD_PLACEHOLDER");

			long d = new Date().getTime();
			for (int i = 0; i < 100; i++) {
				long d2 = new Date().getTime();


				try {
					int ping = ping();
					int ping2 = ping2();
				} catch (Exception e) {
				}

				System.out.println("Antall: " + i);
				System.out.println("" + (new Date().getTime() - d2));
			}

			System.err.println("Result: " + (new Date().getTime() - d));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Public wrapper that exposes the update path.
	 */
	public static int queryUpdateInt(String sql) throws Exception {
		return updateSqlFromRemoteServer(sql);
	}

	/**
	 * Fetches with zip on and warnings on, then reads a single serialized CachedRowSet. Any
	 * exception is printed and turns into a null return. This includes a null body after the
	 * dialog is dismissed, which fails when the ByteArrayInputStream is built.
	 */
	public static CachedRowSet querySelectServer(String sql, int max_record) throws Exception {
		ObjectInput in;
		try {
			byte[] queryResult = queryResult(sql, max_record, true);
			ByteArrayInputStream bis = new ByteArrayInputStream(queryResult);
			in = null;
			try {
				in = new ObjectInputStream(bis);
				return (CachedRowSet) in.readObject();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException ex) {
					// ignore close exception
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}


	/**
	 * Returns true only when the pool and its H2 service exist and every table parsed from sql
	 * appears in getCachedTables. The contains check is case-sensitive. A missing pool or service
	 * gives false. A parse failure is logged and also gives false. A statement that names no
	 * tables counts as cached.
	 */
	public static boolean isCached(String sql) {
		boolean cache = false;
		List<String> tables = null;
		try {
			if (UpdateManager.INSTANCE.getDbpool() != null) {
				if (UpdateManager.INSTANCE.getDbpool().getH2Service()!=null) {
					Date startDate = new Date();
					List<String> cachedTables = UpdateManager.INSTANCE.getDbpool().getH2Service().getCachedTables();
					tables = getTables(sql);
					for (String string : tables) {
						if (string != null) {
							if (!(string.equalsIgnoreCase("rep_node")) && !(string.equalsIgnoreCase("rep_zindex"))) {
								if (string.equalsIgnoreCase("rep_props")) {
		
								}
							}
						}
					}
					// Starts at true and is cleared by the first table that is not in the cached
					// list.
					cache = true;
					for (String string : tables) {
						if (!cachedTables.contains(string)) {
							cache = false;
						}
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Parsing feiler: "+sql);
		}
		
		return cache;
	}

	/**
	 * Produces zlib-wrapped deflate data, because Deflater defaults to the wrapped format.
	 * deCompressByteArray's default Inflater reads that format back, and the server exchange
	 * relies on this pairing.
	 */
	public static byte[] compressByteArray(byte[] input) {
		// Compressor with highest level of compression
		Deflater compressor = new Deflater();
		compressor.setLevel(Deflater.BEST_COMPRESSION);

		// Give the compressor the data to compress
		compressor.setInput(input);
		compressor.finish();

		// Create an expandable byte array to hold the compressed data.
		// You cannot use an array that's the same size as the orginal because
		// there is no guarantee that the compressed data will be smaller than
		// the uncompressed data.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

		// Compress the data
		byte[] buf = new byte[1024];
		while (!compressor.finished()) {
			// deflate fills at most 1024 bytes per pass. Only the count it returns is copied, so a
			// partly filled buffer adds no stale bytes.
			int count = compressor.deflate(buf);
			bos.write(buf, 0, count);
		}
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bos.toByteArray();

	}

	/**
	 * Empty input returns an empty array without inflating. Otherwise the data is inflated 1 KB at
	 * a time until the stream's end marker. Data that is not zlib-wrapped deflate throws
	 * DataFormatException.
	 */
	public static byte[] deCompressByteArray(byte[] input) throws DataFormatException {
		// Create the decompressor and give it the data to decompress
		Inflater decompressor = new Inflater();
		decompressor.setInput(input);
		if (input.length == 0) {
			return new byte[0];
		}
		// Create an expandable byte array to hold the decompressed data
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

		// Decompress the data
		byte[] buf = new byte[1024];
		while (!decompressor.finished()) {
			int count = decompressor.inflate(buf);
			bos.write(buf, 0, count);

		}

		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Get the decompressed data
		return bos.toByteArray();
	}

	/**
	 * Uses JSqlParser to list the tables a statement touches and strips backticks, so that `varer`
	 * compares equal to the plain name varer in the cache list. SQL the parser cannot handle
	 * throws JSQLParserException.
	 */
	public static List<String> getTables(String sql) throws JSQLParserException {

		Statement parse = CCJSqlParserUtil.parse(sql);
		TablesNamesFinder tablesNamesFinder = new TablesNamesFinder();
		List<String> tableList = tablesNamesFinder.getTableList(parse);
		List<String> tableList2 = new ArrayList<String>();
		for (String string : tableList) {
			tableList2.add(string.replaceAll("`", ""));
		}
		return tableList2;
	}

	/**
	 * The object must be Serializable, otherwise writeObject throws NotSerializableException.
	 * flush pushes the stream's buffered bytes into bos before toByteArray reads them.
	 */
	public static byte[] serializeObject(Object object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(object);
			out.flush();
			return bos.toByteArray();
		} finally {
			try {
				bos.close();
			} catch (Exception e) {
				// ignore close exception
			}
		}
	}


}
