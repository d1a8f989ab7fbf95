package com.talbeza.netad;

/**
 * Listener interface for refreshing Ad. 
 *
 */
public interface AdListener {
	/**
	 * Inform Ad request failed.
	 */
	public void onFailedToReceiveRefreshedAd();
	
	/**
	 * Inform Ad request success and Ad data received.
	 *
	 * @param ad the Ad that has been received.
	 */
	public void onReceiveRefreshedAd(Ad ad);
	
	/**
	 * Inform Ad request finished success or failed.
	 *
	 * @param ad the Ad that has been received.
	 */
	public void onFinishRefreshedAd(Ad ad);
}
