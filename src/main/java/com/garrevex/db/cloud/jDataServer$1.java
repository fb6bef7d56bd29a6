/*
 * Background thread that runs a fixed ten-row query through jDataServer, then prints how many
 * milliseconds have passed since the supplied start date.
 */
package com.garrevex.db.cloud;

import java.util.Date;

final class jDataServer$1 extends Thread {
	
	final Date startTime;


	jDataServer$1(Date date) {
		super();
		startTime = date;
	}

	@Override
	public void run() {
		System.out.println("Starting ");
		try {
			jDataServer.getSqlFromRemoteServer("select * from varer limit 10", true);
			System.out.println("Tid: "+(new Date().getTime()-startTime.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
