package com.pelvaro.wi.authservice;

/**
 * Per the contract, a bad endpoint surfaces only when an ASClient operation runs, never at
 * creation.
 */
public interface ASClientFactory 
{
    /**
	 * Returns an instance of ASClient that can perform certain CPM
	 * WS operations. If an invalid URL is passed as an argument,
	 * this method will not fail. Rather, an exception will be thrown
	 * whenever operations are attempted on the object.
	 * @param endPoint The URL that points to the CPM web service.
	 * @return An ASClient instance.
	 */
	public ASClient getASClient(String endPoint);
}
