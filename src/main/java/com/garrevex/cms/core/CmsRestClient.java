/*
 * Builds the generated CMS REST API clients and converts between the REST model types and the
 * local rep_* data objects, with plain URL download and upload helpers. Each get*Client method
 * creates its API instance once and stores it in a static field. Every call then re-points the
 * base path (where that client sets one) and writes the current cloud ID token into every
 * authentication entry, so fetching a client just before use picks up a refreshed token. The
 * converters map field by field, and boolean flags travel as 0/1 integers on the REST side. The
 * URL helpers use java.net streams and do not touch the API clients.
 */
package com.garrevex.cms.core;

import com.squareup.okhttp.logging.HttpLoggingInterceptor;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.restclient.cms.api.BinaryApi;
import com.garrevex.restclient.cms.api.CategoryApi;
import com.garrevex.restclient.cms.api.FolderApi;
import com.garrevex.restclient.cms.api.NodeApi;
import com.garrevex.restclient.cms.invoker.ApiClient;
import com.garrevex.restclient.cms.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.cms.invoker.auth.Authentication;
import com.garrevex.restclient.cms.model.Node;
import com.garrevex.restclient.cms.model.Property;
import com.garrevex.restclient.cms.model.RepZindex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public class CmsRestClient {
	
	/**
	 * Static fields are shared by every caller, so a base-path or token update made by one caller
	 * is visible to all others holding the same instance.
	 */
	private static CategoryApi catapi = null;
	private static ApiKeyAuth apiKeyauthCategory = null;
	
	
	private static FolderApi folderapi = null;
	private static ApiKeyAuth apiKeyauthFolder = null;
	private static BinaryApi binaryapi = null;
	private static NodeApi nodeapi = null;
	private static ApiKeyAuth apiKeyauthNode = null;
	private static HttpLoggingInterceptor binaryloggingInterceptor = null;
	
	public static BinaryApi getBinaryClient() {
		
		// The instance is created only once; later calls reuse it but still refresh its base path
		// and token below.
		if (binaryapi==null) {
			binaryapi = new BinaryApi();
		}
		
		ApiClient apiClient = binaryapi.getApiClient();
		// Beta and production read separate endpoint keys, whereas the node and folder clients let
		// EndpointService.getEndpointAuto choose.
		if (Workbench.isBeta()) {
			apiClient.setBasePath(EndpointService.getEndpoint("beta.rest.cms"));
		} else {
			apiClient.setBasePath(EndpointService.getEndpoint("prod.rest.cms"));
		}
		
		Map<String, Authentication> authentications = apiClient.getAuthentications();

		Set<Entry<String, Authentication>> entrySet = authentications.entrySet();
		
		// Each registered authentication is cast to ApiKeyAuth, so any other kind throws
		// ClassCastException; each one receives the ID token of the current cloud session.
		for (Entry<String, Authentication> entry : entrySet) {
			apiKeyauthFolder = (ApiKeyAuth) apiClient.getAuthentications().get(entry.getKey());
			apiKeyauthFolder.setApiKey(Workbench.getCloudToken().getId_token());
		}
		
		
		return binaryapi;
	}
	
	public static CategoryApi getCategoryClient() {
		
		if (catapi==null) {
			catapi = new CategoryApi();
		}
		ApiClient apiClient = catapi.getApiClient();
		// The base path is only overridden in beta; otherwise the client keeps whatever base path
		// it already had.
		if (Workbench.isBeta()) {
			apiClient.setBasePath(EndpointService.getEndpointAuto("rest.cms"));
		}
		Map<String, Authentication> authentications = apiClient.getAuthentications();

		Set<Entry<String, Authentication>> entrySet = authentications.entrySet();
		
		for (Entry<String, Authentication> entry : entrySet) {
			apiKeyauthFolder = (ApiKeyAuth) apiClient.getAuthentications().get(entry.getKey());
			apiKeyauthFolder.setApiKey(Workbench.getCloudToken().getId_token());
		}
		
		
		return catapi;
	}
	
	
	
	public static NodeApi getNodeClient() {
		
		if (nodeapi==null) {
			nodeapi = new NodeApi();
		}
		ApiClient apiClient = nodeapi.getApiClient();
		// The base path is set on every call, so a changed endpoint takes effect the next time the
		// client is fetched.
		apiClient.setBasePath(EndpointService.getEndpointAuto("rest.cms"));
		Map<String, Authentication> authentications = apiClient.getAuthentications();

		Set<Entry<String, Authentication>> entrySet = authentications.entrySet();
		
		for (Entry<String, Authentication> entry : entrySet) {
			apiKeyauthFolder = (ApiKeyAuth) apiClient.getAuthentications().get(entry.getKey());
			apiKeyauthFolder.setApiKey(Workbench.getCloudToken().getId_token());
		}
		
		
		return nodeapi;
	}
	

	public static FolderApi getFolderClient() {
		
		if (folderapi==null) {
			folderapi = new FolderApi();
		}
		ApiClient apiClient = folderapi.getApiClient();
		apiClient.setBasePath(EndpointService.getEndpointAuto("rest.cms"));
		Map<String, Authentication> authentications = apiClient.getAuthentications();

		Set<Entry<String, Authentication>> entrySet = authentications.entrySet();
		
		for (Entry<String, Authentication> entry : entrySet) {
			apiKeyauthFolder = (ApiKeyAuth) apiClient.getAuthentications().get(entry.getKey());
			apiKeyauthFolder.setApiKey(Workbench.getCloudToken().getId_token());
		}
		
		
		return folderapi;
	}
	
	/**
	 * Each REST Node is converted with getRepNode; a null list gives an empty list, and null
	 * elements become null entries.
	 */
	public static List<rep_nodeObject> getListFromArrayOfNode(List <Node> nodes) {
		List <rep_nodeObject> result = new ArrayList();
		
		if (nodes!=null) {
			if (result!=null) {
				
			
				for (Node object : nodes) {
					result.add(getRepNode(object));
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Reverse of getRepNode, used when sending to the REST API; created must be non-null because
	 * its time is read, and the boolean flags become 0 or 1, e.g. hidden=true is sent as 1.
	 */
	public static Node getNode(rep_nodeObject node) {
		Node r = new Node();
		r.setCreated(new Timestamp(node.getCreated().getTime()));
		r.setCreatedby(node.getCreatedby());
		r.setDescription(node.getDescription());
		if (!node.getHidden()) {
			r.setHidden(0);
		} else {
			r.setHidden(1);
		}
		
		r.setMimetype(node.getMimetype());
		r.setModified(node.getModified());
		r.setName(node.getName());
		r.setNodeId(node.getNode_id());
		r.setParentpath(node.getParentpath());
		r.setPath(node.getPath());
		if (!node.getReadonly()) {
			r.setReadonly(0);
		} else {
			r.setReadonly(1);
		}
		
		r.setSize(node.getSize());
		r.setType(node.getType());
		
		
		
		return r;
	}
	
	/**
	 * Null input maps to null so list conversion can carry missing entries through. Any non-zero
	 * hidden or readonly value counts as true, so 2 reads as true just like 1. The REST node id
	 * fills both dbkey and node_id.
	 */
	public static rep_nodeObject getRepNode(Node n) {
		if (n==null) {
			return null;
		}
		rep_nodeObject r = new rep_nodeObject();
		// Dates are copied into new Timestamp objects, so created and modified must both be
		// non-null.
		r.setCreated(new Timestamp(n.getCreated().getTime()));
		r.setCreatedby(n.getCreatedby());
		r.setDbkey(n.getNodeId());
		r.setDescription(n.getDescription());
		r.setHidden(n.getHidden()!=0);
		r.setMimetype(n.getMimetype());
		r.setModified(new Timestamp(n.getModified().getTime()));
		r.setName(n.getName());
		r.setNode_id(n.getNodeId());
		r.setParentpath(n.getParentpath());
		r.setPath(n.getPath());
		r.setReadonly(n.getReadonly()!=0);
		r.setSize(n.getSize());
		r.setType(n.getType());
		return r;
	}
	
	
	/**
	 * Unlike getListFromArrayOfNode there is no null check, so a null list throws
	 * NullPointerException.
	 */
	public static List<rep_propsObject> getListFromArrayOfProperties(List <Property> properties) {
		List <rep_propsObject> result = new ArrayList();
		
		for (Property object : properties) {
			result.add(getRepPropsObject(object));
		}
		
		return result;
	}
	
	/**
	 * The REST id becomes both the string dbkey and the int id; intValue keeps only the low 32
	 * bits, so an id above Integer.MAX_VALUE yields a different int.
	 */
	public static rep_propsObject getRepPropsObject(Property p) {
		
		rep_propsObject r = new rep_propsObject();
		
		r.setDbkey(Long.toString(p.getId()));
		r.setId(p.getId().intValue());
		r.setNode_id(p.getNodeId());
		r.setProp_desc(p.getDescription1());
		r.setProp_desc2(p.getDescription2());
		r.setProp_type_id(p.getPropertyTypeId());
		
		
		return r;
	}
	
	/**
	 * Inverse of the overload above; dbkey is not carried over, only the int id widened to Long.
	 */
	public static Property getRepPropsObject(rep_propsObject p) {
		
		Property r = new Property();
		
		r.setId(new Long(p.getId()));
		r.setNodeId(p.getNode_id());
		r.setDescription1(p.getProp_desc()); 
		r.setDescription2(p.getProp_desc2()); 
		r.setPropertyTypeId(p.getProp_type_id());
		
		return r;
	}
	
	
	/**
	 * The zindex id serves as both id and dbkey.
	 */
	public static rep_zindexObject getRepzindex(RepZindex zindex) {
		
		rep_zindexObject result = new rep_zindexObject();
		
		result.setId(zindex.getId());
		result.setDbkey(zindex.getId());
		result.setNode_id(zindex.getNodeId());
		result.setType(zindex.getType());
		
		return result;
		
	}
	
	/**
	 * There is no null check on the list, as with properties.
	 */
	public static List<rep_zindexObject> getListFromArrayOfIndex(List <RepZindex> indexes) {
		List <rep_zindexObject> result = new ArrayList();
		
		for (RepZindex object : indexes) {
			result.add(getRepzindex(object));
		}
		
		return result;
	}
	
	/**
	 * Downloads a file from a URL
	 * @param urlString any URL
	 * @return file as a byte array
	 */
	public static byte[] downloadFromUrl(String urlString) throws MalformedURLException, IOException {
        // MalformedURLException comes from here, before any stream is opened.
        URL url = new URL(urlString);
        InputStream is = null;
        byte[] bytes = null;
        // An IOException while opening or reading is caught and leaves bytes null, so callers must
        // treat null as a failed download; only a failure in close propagates.
        try {
             is = url.openStream();
             bytes = IOUtils.toByteArray(is);
        } catch (IOException e) {
          
        } finally {
            if (is!=null) {
                is.close();
            }
        }
        return bytes;
    }

  
    /**
     * Sends the bytes as the body of an HTTP PUT and returns true only for status 200. Any other
     * status is printed to stderr and gives false, as do I/O errors and thread interruption, which
     * are caught and printed.
     */
    public static boolean uploadToUrl(URL url, byte[] b) throws IOException {
    	
    try {
    	InputStream in = new ByteArrayInputStream(b);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        // Fixed-length mode sends a Content-Length of b.length and streams the body without
        // buffering it; it must be set before getOutputStream is called.
        conn.setFixedLengthStreamingMode(b.length);
        conn.setRequestMethod("PUT");
        OutputStream out = conn.getOutputStream();
        byte buf[] = new byte[1024];
        int count;
        int total = 0;
        long fileSize = b.length;
        // Copies in 1024-byte chunks and checks the interrupt flag between chunks, so a cancelled
        // thread stops mid-upload; Thread.interrupted also clears the flag.
        while ((count = in.read(buf)) != -1) {
            if(Thread.interrupted()) {
                throw new InterruptedException();
            }
            out.write(buf, 0, count);
            total += count;
            new Double(new Double(total).doubleValue() / new Double(fileSize).doubleValue()*100d).intValue();

        }
        System.out.println();
        // The output must be closed before getResponseCode, which completes the request and reads
        // the server's reply.
        out.close();
        in.close();
        int responseCode = conn.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            return true;
        } else {
            System.err.println(responseCode);
        }
        
    }
    catch (IOException e) {
        e.printStackTrace();
    } catch (InterruptedException e) {
            
        e.printStackTrace();
    }
     
     return false;
   }
    
    
	
}
