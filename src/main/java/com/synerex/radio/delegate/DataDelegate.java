package com.synerex.radio.delegate;

import com.synerex.radio.utils.DataAsynctask;

/**
 * Receives the result of a DataAsynctask, on the UI thread, with the command that produced it.
 */
public interface DataDelegate {

	/**
	 * data is untyped, so cast it according to type.
	 */
	void oncompleteData(DataAsynctask.COMMAND type, Object data);
}
