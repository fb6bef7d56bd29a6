/*
 * Collects ZSessionObject entries under one session id. The list field is public and is returned
 * as is, so outside changes show through, and after setZSessionObjects, addZSessionObject appends
 * to the replacement list.
 */
package com.garrevex.pos.session.obj;

import java.util.ArrayList;
import java.util.List;

public class ZSessionGroup {
	
	private String sessionid=null;
	
	public List<ZSessionObject> ZSessionObjects = new ArrayList<ZSessionObject>();
	
	
	
	public void addZSessionObject(ZSessionObject zSessionObject) {
		ZSessionObjects.add(zSessionObject);
	}

	public List<ZSessionObject> getZSessionObjects() {
		return ZSessionObjects;
	}
	
	public void setZSessionObjects(List<ZSessionObject> zSessionObjects) {
		ZSessionObjects = zSessionObjects;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getSessionid() {
		return sessionid;
	}

}
