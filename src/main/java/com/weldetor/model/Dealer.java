/*
 * Holds one dealer record as plain fields with getters and setters: a Long id and fourteen String
 * values. Nothing is checked or converted, so each setter stores exactly what it is given, null
 * included, and each getter returns it unchanged.
 */
package com.weldetor.model;

public class Dealer {

	/**
	 * A boxed Long lets a dealer that has not been stored yet carry a null id.
	 */
	private Long id;
	private String village_name;
	private String dealer_name;
	private String address;
	private String proprietor;
	private String phone;
	private String mobile;
	private String licence;
	private String tin;
	private String banker;
	private String ssn;
	/**
	 * deposit is kept as text, so any sum or comparison on it needs parsing by the caller.
	 */
	private String deposit;
	private String repname;
	private String picture1;
	private String picture2;

	/**
	 * Leaves every field null, id included.
	 */
	public Dealer() {
	}

	public Dealer(Long id) {
		this.id = id;
	}

	/**
	 * Arguments follow field order from id to picture2, 15 in all. Since all but id are String,
	 * swapping two of them still compiles and puts values in the wrong fields.
	 */
	public Dealer(Long id, String village_name, String dealer_name,
			String address, String proprietor, String phone, String mobile,
			String licence, String tin, String banker, String ssn,
			String deposit, String repname, String picture1, String picture2) {
		this.id = id;
		this.village_name = village_name;
		this.dealer_name = dealer_name;
		this.address = address;
		this.proprietor = proprietor;
		this.phone = phone;
		this.mobile = mobile;
		this.licence = licence;
		this.tin = tin;
		this.banker = banker;
		this.ssn = ssn;
		this.deposit = deposit;
		this.repname = repname;
		this.picture1 = picture1;
		this.picture2 = picture2;
	}

	public String getAddress() {
		return address;
	}

	public String getBanker() {
		return banker;
	}

	public String getDealer_name() {
		return dealer_name;
	}

	public String getDeposit() {
		return deposit;
	}

	public Long getId() {
		return id;
	}

	public String getLicence() {
		return licence;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return phone;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getPicture2() {
		return picture2;
	}

	public String getProprietor() {
		return proprietor;
	}

	public String getRepname() {
		return repname;
	}

	public String getSsn() {
		return ssn;
	}

	public String getTin() {
		return tin;
	}

	public String getVillage_name() {
		return village_name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBanker(String banker) {
		this.banker = banker;
	}

	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLicence(String licence) {
		this.licence = licence;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	public void setProprietor(String proprietor) {
		this.proprietor = proprietor;
	}

	public void setRepname(String repname) {
		this.repname = repname;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public void setTin(String tin) {
		this.tin = tin;
	}

	/**
	 * Setting a field changes only this object, and nothing in this class writes to the database.
	 */
	public void setVillage_name(String village_name) {
		this.village_name = village_name;
	}

}
