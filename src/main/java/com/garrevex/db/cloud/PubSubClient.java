/*
 * Keeps a websocket connection open to a company-wide broadcast channel and exchanges
 * AES-encrypted messages over it. The constructor starts a background listener thread. That thread
 * builds the key and cipher, connects with Sso auth headers, and on open registers the inbound
 * handler and a one-minute ping timer. Inbound text is parsed by parseMessage and passed to the
 * receiveMessage hook. publishToTopic encrypts and sends. Failed starts go through failed(), which
 * restarts the listener after a short pause until a retry limit is reached. The fields session,
 * aesKey, cipher and timer are written by the listener thread and read by callers and the timer
 * thread.
 */
package com.garrevex.db.cloud;

import com.google.gson.Gson;
import com.garrevex.endpoint.EndpointService;

import java.io.IOException;
import java.net.URI;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.websocket.ClientEndpointConfig;
import javax.websocket.CloseReason;
import javax.websocket.ContainerProvider;
import javax.websocket.DeploymentException;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;
import javax.websocket.WebSocketContainer;

public class PubSubClient {

	String queueUrl;

	int companyId = 10000;
	public String uuid = UUID.randomUUID().toString();
	/**
	 * Both are assigned on the listener thread before connect, so they are non-null whenever
	 * session is.
	 */
	Key aesKey = null;
	javax.crypto.Cipher cipher = null;

	/**
	 * Appended to the company id to form the key material; the peer must derive the same key to
	 * read messages.
	 */
	static private String secret = "CHANGE_ME_SHARED_SECRET_VALUE";
	public static void main(String[] args) throws java.io.IOException, Exception {
		new PubSubClient();
	}

	/**
	 * Counts failed listener starts; it is only ever incremented here, and failed() stops retrying
	 * once it reaches 10.
	 */
	public int errorCount = 0;
	WebSocketContainer client = null;
	Session session = null;
	public static int recon = 0;
	Thread thread;

	ClassExecutingTask timer = null;
	/**
	 * Returns at once; the connection is made on the background thread.
	 */
	public PubSubClient() throws java.io.IOException, Exception {

		startListener();
	}

	/**
	 * If the thread exists but connect has not yet assigned session, close() throws and is
	 * swallowed by the inner catch, so thread.stop() still runs.
	 */
	public void stopListener() {
		if (timer != null) {
			timer.stop();
		}
		if (thread != null) {
			try {
				try {
					session.close();

				} catch (Exception ee) {

				}
				thread.stop();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Each call creates a new thread and overwrites the thread field.
	 */
	public void startListener() {
		try {

			thread = new Thread() {
				@Override
				public void run() {
					try {
						// Clearing the id makes getWebsocketUrl generate a fresh clientSessionId
						// for this connection attempt.
						Sso.setWebsocetsSessionId(null);

						// AES key: company id followed by the shared secret, cut to 16 bytes
						aesKey = new SecretKeySpec((Sso.getCompanyid() + secret).substring(0, 16).getBytes(), "AES");
						// The key line above throws if company id plus secret is shorter than 16
						// characters, and a null company id is joined as the text "null".
						// getInstance("AES") uses the provider's default mode and padding.
						cipher = Cipher.getInstance("AES");

						client = ContainerProvider.getWebSocketContainer();
						connect();
					} catch (Exception e) {
						e.printStackTrace();
						System.err.println("Feiler ved lytting til JMS " + e.getMessage());
						failed();
					}
				}
			};
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void connect() throws javax.websocket.DeploymentException, java.io.IOException {

		ClientEndpointConfig.Builder configBuilder = ClientEndpointConfig.Builder.create();
		configBuilder.configurator(new ClientEndpointConfig.Configurator() {
			// Runs during the handshake, so the cloud token current at connect time is sent.
			public void beforeRequest(Map<String, List<String>> headers) {
				Sso.setAuthHeader(headers);
			}
		});

		session = client.connectToServer(new Endpoint() {
			public void onOpen(final Session session, EndpointConfig EndpointConfig) {
				session.addMessageHandler(new MessageHandler.Whole<String>() {
					public void onMessage(String message) {
						try {
							// A null result means a short or acknowledgement frame, which is
							// dropped.
							PubSubResultMessage m = parseMessage(message);
							if (m != null)
								receiveMessage(m.getMessage(), m.getRequiredClientAction());
						} catch (Exception e) {
							System.err.println("Decrytpt message fails");
							e.printStackTrace();
						}
					}
				});

				timer = new ClassExecutingTask();
				timer.start();
			}

			// Only the ping timer is stopped; no reconnect is started here.
			public void onClose(Session session, CloseReason closeReason) {
				System.out.println("### Client session closed: " + closeReason);
				if (timer != null) {
					timer.stop();
				}
			}
		}, configBuilder.build(), URI.create(getWebsocketUrl()));
	}


	/**
	 * Returns null for null text, text under 5 characters, or "BroadCast Success" in any case.
	 * Only a "cache" action (any case) is decrypted. For example,
	 * {"message":"ping","requiredClientAction":"ping"} comes back unchanged.
	 */
	private PubSubResultMessage parseMessage(String message) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		if (message == null || message.length() < 5 || message.equalsIgnoreCase("BroadCast Success"))
			return null;
		Gson gson = new Gson();
		PubSubResultMessage e = gson.fromJson(message, PubSubResultMessage.class);
		if (e.getRequiredClientAction() != null && e.getRequiredClientAction().equalsIgnoreCase("cache")) {
			e.setMessage(decrypt(e.getMessage()));
		}
		return e;

	}

	/**
	 * Joins the websockets.default endpoint, the company id with no separator, and then the
	 * loginId and clientSessionId parameters. The session id is created on its first read, so the
	 * printed and returned URLs match.
	 */
	public String getWebsocketUrl() {

		System.out.println(EndpointService.getEndpointAuto("websockets.default") +
		                   Sso.getCompanyid() +
		                   "&loginId=" +
		                   Sso.getUserId() +
		                   "&clientSessionId=" +
		                   Sso.getWebsocetsSessionId());
		return EndpointService.getEndpointAuto("websockets.default") +
		       Sso.getCompanyid() +
		       "&loginId=" +
		       Sso.getUserId() +
		       "&clientSessionId=" +
		       Sso.getWebsocetsSessionId();

	}

	/**
	 * The first failure sets errorCount to 1 and restarts the listener. The tenth failure reaches
	 * 10 and returns, so there are ten starts at most.
	 */
	private void failed() {

		try {

			Thread.sleep(500);
			errorCount++;

			if (errorCount >= 10)
				return;

			startListener();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clientShutDown() {

	}

	/**
	 * Receives the plaintext message and its action from onMessage; it is empty here.
	 */
	public void receiveMessage(String message, String messagetype) {

	}

	/**
	 * Builds the envelope by concatenation. The Base64 text needs no escaping, but messagetype and
	 * the company id are inserted as given. The send is synchronous; without a session, only an
	 * error line is printed.
	 */
	public void publishToTopic(String message, String messagetype) throws Exception {


		if (session != null) {


			String json_message = "{\n" +
			                      "\"broadCastLevel\": \"COMPANY\",\n" +
			                      "\"receiver\": {\n" +
			                      "\"companyId\": \"" + Sso.getCompanyid() + "\"\n" +
			                      "},\n" +
			                      "\"payload\": {\n" +
			                      "\"message\": \"" + encrypt(message) + "\",\n" +
			                      "\"requiredClientAction\": \"" + messagetype + "\"\n" +
			                      "}\n" +
			                      "}";

			session.getBasicRemote().sendText("{\"action\": \"sendMessage\", \"data\":" + json_message + "}");
			recon = 0;
		} else {
			System.err.println("qclient er null");
		}

	}

	/**
	 * Uses the platform default charset, then Base64. With the usual PKCS5 padding, "ping" (4
	 * bytes) becomes one 16-byte block, which is 24 characters.
	 */
	private String encrypt(String content) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {


		cipher.init(Cipher.ENCRYPT_MODE, aesKey);
		byte[] encrypted = cipher.doFinal(content.getBytes());


		encrypted = java.util.Base64.getEncoder().encode(encrypted);

		return new String(encrypted);

	}

	public String decrypt(String content) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {


		byte[] bb = Base64.getDecoder().decode(content);
		// This is the same Cipher object as the field, so encrypt and decrypt reinitialize one
		// shared instance.
		Cipher cipher1 = cipher;
		cipher1.init(Cipher.DECRYPT_MODE, aesKey);
		return new String(cipher1.doFinal(bb));

	}



	/**
	 * Schedules a ping through publishToTopic, first at once and then every 60000 ms.
	 */
	public class ClassExecutingTask {

		long delay = 1 * 60 * 1000;
		/**
		 * A TimerTask can be scheduled only once, so start() may run at most once per instance;
		 * connect creates a new instance on each open.
		 */
		LoopTask task = new LoopTask();
		Timer timer = new Timer("TaskName");

		public void stop() {
			System.err.println("Stopper timer");
			timer.cancel();
		}


		public void start() {
			// Cancels the Timer made at construction, ending its thread, before making a
			// replacement.
			timer.cancel();
			timer = new Timer("TaskName");
			Date executionDate = new Date(); // no params = now
			timer.scheduleAtFixedRate(task, executionDate, delay);
		}

		private class LoopTask extends TimerTask {
			/**
			 * Exceptions are swallowed because an uncaught one would end the Timer thread and stop
			 * later pings.
			 */
			public void run() {
				try {
					System.out.println("Sending websocket ping...");
					publishToTopic("ping", "ping");
					System.out.println("websocket ping done...");
				} catch (Exception ex) {
				}

			}
		}
	}

}
