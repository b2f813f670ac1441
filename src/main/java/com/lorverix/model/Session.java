/*
 * A mutable bean filled from a sign-in reply. statusCode defaults to 0 and both texts to null, and
 * they stay so when only the status is set.
 */
package com.lorverix.model;

/**
 * Result of a sign-in: the HTTP status of the reply, and on success the session id and the
 * panel Url that every later call goes to.
 */
public class Session
{
	private int statusCode;
	private String SessionID;
	private String Url;

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public String getSessionID()
	{
		return SessionID;
	}

	public void setSessionID(String sessionID)
	{
		SessionID = sessionID;
	}

	public String getUrl()
	{
		return Url;
	}

	public void setUrl(String url)
	{
		Url = url;
	}
}
