/*
 * Holds one user's profile as plain strings: name, credentials, device model, birth date, address,
 * email, logged-in flag, time stamp and media ID. An object is built empty, from thirteen
 * positional arguments, or from a thirteen-element array. The constructors copy values as given,
 * while every setter replaces a value that OPGUtility.isNullOrEmpty rejects with the placeholder
 * OPGConstants.NO_USER_FIELD_DATA. toString masks the password and leaves out the media ID.
 */
package com.lorverix.user;

import android.util.Log;

import com.lorverix.exceptions.InvalidUserException;
import com.lorverix.util.OPGConstants;
import com.lorverix.util.OPGUtility;

public class OPGUser {

	/**
	 * Every field starts null and stays null until it is assigned, since no constructor
	 * substitutes the placeholder.
	 */
	private String firstName = null;
	private String lastName = null;
	private String userName = null;
	private String password = null;
	private String mobileModel = null;
	private String dob = null;
	private String maritalStatus = null;
	private String address1 = null;
	private String address2 = null;
	private String postalCode = null;
	private String email = null;
	private String isLogged = null;
	private String timeStamp = null;
	/**
	 * No constructor sets mediaID, so it stays null until setMediaID is called.
	 */
	private String mediaID = null;

	public OPGUser() {
	}

	/**
	 * Arguments are stored unchanged, so a null or empty value passed here is kept and not
	 * replaced by "-".
	 */
	public OPGUser(String fName, String lName, String userName, String password,
			String mobileModel, String dob, String mStatus, String addr1,
			String addr2, String postalCode, String email, String isLogged,
			String timeStamp) {

		this.firstName = fName;
		this.lastName = lName;
		this.userName = userName;
		this.password = password;
		this.mobileModel = mobileModel;
		this.dob = dob;
		this.maritalStatus = mStatus;
		this.address1 = addr1;
		this.address2 = addr2;
		this.postalCode = postalCode;
		this.email = email;
		this.isLogged = isLogged;
		this.timeStamp = timeStamp;
	}

	/**
	 * Reads indexes 0 to 12 in the same order as the positional constructor, and any elements
	 * after index 12 are ignored.
	 */
	public OPGUser(String fields[]) throws InvalidUserException {
		try {
			this.firstName  = fields[0];
			this.lastName   = fields[1];
			this.userName   = fields[2];
			this.password   = fields[3];
			this.mobileModel= fields[4];
			this.dob        = fields[5];
			this.maritalStatus = fields[6];
			this.address1 = fields[7];
			this.address2 = fields[8];
			this.postalCode = fields[9];
			this.email      = fields[10];
			this.isLogged   = fields[11];
			this.timeStamp  = fields[12];
		} catch(Exception e) {
			InvalidUserException iue = new InvalidUserException();
			iue.message = e.getMessage();
		
			throw iue;
		}}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getUserName() {
		// Logs the user name at debug level on every call.
		Log.d("getUserName", "this.userName " + this.userName);
		return this.userName;
	}

	public String getPassword() {
		// Logs only that the password was read, not its value.
		Log.d("getUserName", "this.password requested");
		return this.password;
	}

	public String getMobileModel() {
		return this.mobileModel;
	}

	public String getDob() {
		return this.dob;
	}

	public String getMaritalStatus() {
		return this.maritalStatus;
	}

	public String getAddress1() {
		return this.address1;
	}

	public String getAddress2() {
		return this.address2;
	}

	public String getPostalCode() {
		return this.postalCode;
	}

	public String getEmail() {
		return this.email;
	}

	/**
	 * Returns the same field as getIsLogged.
	 */
	public String getisLogged() {
		return this.isLogged;
	}

	public String getTimeStamp() {
		return this.timeStamp;
	}

	public String getIsLogged() {
		return this.isLogged;
	}

	public String getMediaId() {
		return this.mediaID;
	}

	/**
	 * Example: when isNullOrEmpty returns true for the argument, getIsLogged() afterwards returns
	 * "-" and not the argument. Every setter below follows the same rule.
	 */
	public void setIsLogged(String isLogged) {
		if (true == OPGUtility.isNullOrEmpty(isLogged))
			this.isLogged = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.isLogged = isLogged;

	}

	public void setFirstName(String fName) {
		if (true == OPGUtility.isNullOrEmpty(fName))
			this.firstName = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.firstName = fName;
	}

	public void setLastName(String lName) {
		if (true == OPGUtility.isNullOrEmpty(lName))
			this.lastName = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.lastName = lName;
	}

	public void setUserName(String userName) {
		if (true == OPGUtility.isNullOrEmpty(userName))
			this.userName = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.userName = userName;
	}

	public void setPassword(String password) {
		if (true == OPGUtility.isNullOrEmpty(password))
			this.password = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.password = password;
	}

	public void setMobileModel(String mobileModel) {
		if (true == OPGUtility.isNullOrEmpty(mobileModel))
			this.mobileModel = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.mobileModel = mobileModel;
	}

	public void setDob(String dob) {
		if (true == OPGUtility.isNullOrEmpty(dob))
			this.dob = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.dob = dob;
	}

	public void setMaritalStatus(String mStatus) {
		if (true == OPGUtility.isNullOrEmpty(mStatus))
			this.maritalStatus = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.maritalStatus = mStatus;
	}

	public void setAddress1(String addr1) {
		if (true == OPGUtility.isNullOrEmpty(addr1))
			this.address1 = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.address1 = addr1;
	}

	public void setAddress2(String addr2) {
		if (true == OPGUtility.isNullOrEmpty(addr2))
			this.address2 = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.address2 = addr2;
	}

	public void setPostalCode(String postalCode) {
		if (true == OPGUtility.isNullOrEmpty(postalCode))
			this.postalCode = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.postalCode = postalCode;
	}

	public void setEmail(String email) {
		if (true == OPGUtility.isNullOrEmpty(email))
			this.email = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.email = email;
	}

	public void setTimeStamp(String timeStamp) {
		if (true == OPGUtility.isNullOrEmpty(timeStamp))
			this.timeStamp = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.timeStamp = timeStamp;

	}

	public void setMediaID(String mediaID) {
		if (true == OPGUtility.isNullOrEmpty(mediaID))
			this.mediaID = OPGConstants.NO_USER_FIELD_DATA;
		else
			this.mediaID = mediaID;
	}

	/**
	 * The password always prints as "****", and mediaID is not included.
	 */
	@Override
	public String toString() {
		return 	  "User [firstName=" + firstName
				+ ", lastName=" + lastName
				+ ", userName=" + userName
				+ ", password=" + "****"
				+ ", mobileModel=" + mobileModel
				+ ", dob=" + dob
				+ ", maritalStatus=" + maritalStatus
				+ ", address1=" + address1
				+ ", address2=" + address2
				+ ", postalCode=" + postalCode
				+ ", email=" + email + ", isLogged=" + isLogged
				+ ", timeStamp=" + timeStamp + "]";
	}
}
