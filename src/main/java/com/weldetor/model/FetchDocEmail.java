/*
 * Holds a single doctor email string, which stays null until its setter is called.
 */
package com.weldetor.model;

public class FetchDocEmail
{

	String doctor_email;

	public String getDoctor_email() {
		return doctor_email;
	}

	public void setDoctor_email(String doctor_email) {
		this.doctor_email = doctor_email;
	}
}
