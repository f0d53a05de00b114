/*
 * Mutable holder for one location record: latitude, longitude, repname, tr_date and tr_time, all
 * kept as strings.
 */
package com.weldetor.utils;

public class RepLoc {

	/**
	 * Every field stays null until its setter runs, and the setters store values without parsing
	 * or checks.
	 */
	private String latitude;
	private String longitude;
	private String repname;
	private String tr_date;
	private String tr_time;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getRepname() {
		return repname;
	}

	public String getTr_date() {
		return tr_date;
	}

	public String getTr_time() {
		return tr_time;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setRepname(String repname) {
		this.repname = repname;
	}

	public void setTr_date(String tr_date) {
		this.tr_date = tr_date;
	}

	public void setTr_time(String tr_time) {
		this.tr_time = tr_time;
	}

	
}
