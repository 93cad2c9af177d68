/*
 * Goes through the paid-upgrade paths reached from More > Upgrade: the redeem-code dialog checks
 * the code locally, formats it and sends it to the server, which refuses it; the Vietnamese
 * mobile-card form, shown only when Global.version_radio is 0, checks its fields and then reports
 * an unpaid card; cancelling the card information closes that form; and the redeem result codes
 * map to their messages. The form's private fields are read by reflection, and waitForAnswer waits
 * past the progress dialog for the server's reply.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.SettingObject;
import com.synerex.radio.utils.DataAsynctask;
import com.synerex.radio.view.MorePopup.SETTING_TYPE;
import com.synerex.radio.view.RedeemCodeView;
import com.synerex.radio.view.UpgradeView.UPGRADE_TYPE;
import com.synerex.usradio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class UpgradeTest extends AppTestBase {

	@Test
	public void aRedeemCodeIsCheckedThenRefusedByTheServer() throws Exception {
		ListView upgrade = openFromMore(launchMain(), SETTING_TYPE.UPGRADE);

		// An empty code is refused with the empty-field toast before any request.
		redeem(upgrade, "", "me@example.com");
		assertEquals(app.getString(R.string.textEmptyEdittext), ShadowToast.getTextOfLatestToast());

		// Eight characters are refused as invalid without asking the server.
		redeem(upgrade, "ABCD1234", "me@example.com");
		assertEquals(app.getString(R.string.textRedeemInvalid), ShadowToast.getTextOfLatestToast());

		RedeemCodeView form = redeem(upgrade, "ABCD1234EFGH5678IJKLX", "me@example.com");
		// 21 characters go in and the field keeps 20, grouped in fours with dashes, so the last X
		// is dropped.
		assertEquals("ABCD-1234-EFGH-5678-IJKL", form.getEdtRedeemCode().getText().toString());
		AlertDialog refused = waitForAnswer();
		assertEquals(app.getString(R.string.textTitleError), shadowOf(refused).getTitle());
		assertEquals(app.getString(R.string.textUpdateUnsuccess), shadowOf(refused).getMessage());
	}

	@Test
	public void theVietnameseMobileCardFormIsCheckedThenLeftUnpaid() throws Exception {
		MainActivity main = launchMain();
		Global.version_radio = 0;
		clickRow(openFromMore(main, SETTING_TYPE.UPGRADE), UPGRADE_TYPE.CARD);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.textInputMoney), shadowOf(info).getMessage());
		info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		// The field name is used exactly as declared, since it is read by reflection.
		Object card = ReflectionHelpers.getField(main, "mobileCardVIew");
		View pay = ReflectionHelpers.getField(card, "btnPayment");

		pay.performClick();
		assertEquals(app.getString(R.string.textEmptyEdittext), ShadowToast.getTextOfLatestToast());

		((EditText) ReflectionHelpers.getField(card, "edtMathe")).setText("123456789012");
		((EditText) ReflectionHelpers.getField(card, "edtSerial")).setText("SN0042");
		EditText email = ReflectionHelpers.getField(card, "edtEmail");
		// An address with no dot after the @ is refused as an invalid e-mail.
		email.setText("me@example");
		pay.performClick();
		assertEquals(app.getString(R.string.textInvalidEmail), ShadowToast.getTextOfLatestToast());

		email.setText("me@example.com");
		((View) ReflectionHelpers.getField(card, "rbMobiphone")).performClick();
		pay.performClick();
		// Paying closes the card form before the server's answer arrives.
		assertFalse(((PopupWindow) ReflectionHelpers.getField(card, "mPopupWindow")).isShowing());
		AlertDialog unpaid = waitForAnswer();
		assertEquals(app.getString(R.string.textTitleError), shadowOf(unpaid).getTitle());
		assertEquals("The VMS card was not accepted: no payment was made.", shadowOf(unpaid).getMessage());
	}

	@Test
	public void cancellingTheCardInformationClosesTheForm() throws Exception {
		MainActivity main = launchMain();
		Global.version_radio = 0;
		clickRow(openFromMore(main, SETTING_TYPE.UPGRADE), UPGRADE_TYPE.CARD);
		Object card = ReflectionHelpers.getField(main, "mobileCardVIew");
		assertTrue(((PopupWindow) ReflectionHelpers.getField(card, "mPopupWindow")).isShowing());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);

		assertFalse(((PopupWindow) ReflectionHelpers.getField(card, "mPopupWindow")).isShowing());
	}

	@Test
	public void aLockedKeyIsToldApartFromAUsedOne() throws Exception {
		MainActivity main = launchMain();

		// Calls the completion callback directly with result codes: 2 gives the key-used message
		// and 1 the key-locked message.
		main.oncompleteData(DataAsynctask.COMMAND.REGISTER_WITH_REDEEMCODE, 2);
		assertEquals(app.getString(R.string.textKeyUsed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		main.oncompleteData(DataAsynctask.COMMAND.REGISTER_WITH_REDEEMCODE, 1);
		assertEquals(app.getString(R.string.textKeyLocked), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static void clickRow(ListView list, UPGRADE_TYPE type) throws Exception {
		for (int i = 0; i < list.getCount(); i++) {
			// Clicks every row with the matching upgrade type, then idles 100 ms.
			if (((SettingObject) list.getItemAtPosition(i)).getUpgradeType() == type) {
				shadowOf(list).performItemClick(i);
			}
		}
		idle(100);
	}

	/** Opens the redeem-code dialog, types the code key by key and the e-mail, and presses OK. */
	private static RedeemCodeView redeem(ListView upgrade, String code, String email) throws Exception {
		clickRow(upgrade, UPGRADE_TYPE.REDEEM_CODE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		RedeemCodeView form = find(dialog.getWindow().getDecorView(), RedeemCodeView.class);
		// Each character is appended on its own, as typing would do, so the field's per-edit
		// formatting sees every key.
		for (char c : code.toCharArray()) {
			form.getEdtRedeemCode().append(String.valueOf(c));
		}
		form.getEdtEmail().setText(email);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		return form;
	}

	/** Waits for the server's answer: the dialog shown after the progress dialog. */
	private static AlertDialog waitForAnswer() throws Exception {
		// ProgressDialog is an AlertDialog too, so the wait goes on until the latest dialog is not
		// one and is showing; if that never happens, the latest dialog is returned after 10000 ms
		// anyway.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
