package com.talbeza.netad;

/**
 * Listener interface for an OutOfMemoryError while an Ad is fetched.
 *
 */
public interface OutOfMemoryErrorListener {
	/**
	 * Inform the Ad request ran out of memory.
	 */
	public void onOutOfMemoryError();
}
