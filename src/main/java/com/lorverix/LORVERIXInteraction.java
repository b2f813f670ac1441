/*
 * Callback delivering a response code and response object to its implementer.
 */
package com.lorverix;

public interface LORVERIXInteraction{
	void onResponse(int responseCode,Object responseObject);
}
