/*
 * Sends a DeveloperNotifyMessage to a remote servlet by Java-serializing it into a gzip stream
 * that is written as the body of a URL connection. The target address is one static value shared
 * by deliverNotify and the instance getter and setter, so a change made through any Messenger
 * affects every later delivery.
 */
package com.garrevex.server.developernotifier;

import com.garrevex.server.developernotifier.objects.Attachment;
import com.garrevex.server.developernotifier.objects.DeveloperNotifyMessage;
import com.garrevex.server.developernotifier.objects.NotifyCategory;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPOutputStream;

public class Messenger {
	private static String deliveryAddress = "https://notifier.example/services/DeveloperNotifierServer/DeveloperNotifierServlet";
	
	public static void deliverNotify(DeveloperNotifyMessage m) throws IOException{
		URL url = new URL(deliveryAddress);
		URLConnection connection = url.openConnection();
		
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		
		connection.connect();
		System.out.println("meh");
		ObjectOutputStream objectOutputStream=null;
		try{						
			// finish writes the remaining compressed data and the gzip trailer before the response
			// is requested, so the whole body is written before the request completes.
			GZIPOutputStream gz = new GZIPOutputStream(connection.getOutputStream());
			objectOutputStream = new ObjectOutputStream(gz);
			objectOutputStream.writeObject(m);
			gz.finish();
			// reading the response makes the request go through
			connection.getInputStream();
			System.out.println("kjører");
		}finally{
			// This is null when stream setup failed, and then nothing is closed; closing the
			// object stream also closes the gzip and connection streams beneath it.
			if(objectOutputStream!=null){
				System.out.println("closer");
				objectOutputStream.flush();
				objectOutputStream.close();
			}
		}
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		Messenger.deliveryAddress = deliveryAddress;
	}


	public static void main(String[] args) throws IOException {
		deliverNotify(new DeveloperNotifyMessage("hehe,dette er en flere vedleggstest",new Attachment("test fil.txt",("Dette er et testøøææåå" +"vedlegg").getBytes()), new Attachment("Funka det.txt", "Jepp!".getBytes())));
		deliverNotify(new DeveloperNotifyMessage("hehe,dette er en urgent test",NotifyCategory.URGENT));
		
	}
	
}
