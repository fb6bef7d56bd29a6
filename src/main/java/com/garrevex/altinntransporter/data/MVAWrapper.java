/*
 * Bundles the user, client and tax-figure records into one object that DataProcessor turns into
 * XML and back; Messenger.submitBatch sends that XML. All three parts start null.
 */
package com.garrevex.altinntransporter.data;

public class MVAWrapper {
	private UserData user = null;
	private ClientData client = null;
	private MVAData posts = null;


	public MVAWrapper() {
	}

	public UserData getUser() {
		return user;
	}

	public void setUser(UserData user) {
		this.user = user;
	}

	public ClientData getClient() {
		return client;
	}

	public void setClient(ClientData client) {
		this.client = client;
	}

	public MVAData getPosts() {
		return posts;
	}

	public void setPosts(MVAData poster) {
		this.posts = poster;
	}

}
