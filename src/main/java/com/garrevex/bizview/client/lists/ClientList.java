/*
 * Holds ClientObject entries in a list that starts empty and is read, replaced or extended
 * directly by callers.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.bizview.client.model.ClientObject;

import java.util.ArrayList;
import java.util.List;

public class ClientList {
	
	private List<ClientObject> object;
	
	public ClientList(){
		object = new ArrayList<ClientObject>();
	}
	
	/**
	 * Returns the stored list itself.
	 */
	public List<ClientObject> getClientList(){
		return object;
	}
	
	public void setClienttList(List<ClientObject> object) {
		this.object = object;
	}
	
	public void addClient(ClientObject client){
		this.object.add(client);
	}

}
