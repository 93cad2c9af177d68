package com.synerex.radio.delegate;

import com.synerex.radio.utils.DialogManager.DIALOG;

/**
 * Button callbacks of the dialogs built by DialogManager; type tells which dialog sent them.
 */
public interface DialogDelegate {

	void onclickPositiveButton(DIALOG type);

	/**
	 * For dialogs that hand back a value; what data holds depends on which dialog sent it.
	 */
	void onclickPositiveButton(DIALOG type, Object data);

	void onclickNeutralButton(DIALOG type);

	void onclickNegativeButton(DIALOG type);

	void onclickSetPickerButton(DIALOG type, int hourInDay, int minute);
}
