/*
 * Holds one RSS feed preset: its URL, a description, whether item dates are shown and whether they
 * are shown with the time. toString returns the description, so anything that renders the preset
 * through toString displays that text.
 */
package com.garrevex.olfi.view.forms.desktop.RSS;

public class Preset {

		private String url=null;
		private boolean displayDate = false;
		private boolean displayDateAsTime = false;
		private String description = null;
		
		
		public Preset(){
			super();
			
		}
		
		
		public Preset(String url, boolean useDate, boolean showTime, String description){
			setUrl(url);
			setDisplayDate(useDate);
			setDisplayDateAsTime(showTime);
			setDescription(description);
		}
		
		/**
		 * Leaves both date flags false, so a feed from this preset shows titles only.
		 */
		public Preset(String url, String description){
			setUrl(url);
			setDescription(description);
		}
		
		
		public boolean isDisplayDate() {
			return displayDate;
		}


		public void setDisplayDate(boolean displayDate) {
			this.displayDate = displayDate;
		}


		public boolean isDisplayDateAsTime() {
			return displayDateAsTime;
		}


		public void setDisplayDateAsTime(boolean displayDateAsTime) {
			this.displayDateAsTime = displayDateAsTime;
		}


		public String getUrl() {
			return url;
		}


		public void setUrl(String url) {
			this.url = url;
		}


		public String getDescription() {
			return description;
		}


		public void setDescription(String description) {
			this.description = description;
		}


		public String toString(){
			return description;
		}
}
