/*
 * Builds the app's dialogs from a DIALOG kind and reports every button press back to a
 * DialogDelegate, passing the same kind so one delegate can tell dialogs apart. createDialog picks
 * a themed or plain AlertDialog.Builder by API level, fills in the title, message or custom view
 * for the kind, and attaches listeners that call the delegate's positive, negative or neutral
 * methods. createPicerDialog does the same for the timer's time picker. Several kinds read and
 * write shared static state in Global (idle and connect timeouts, current language, the external
 * channel list) as soon as the user acts, before any button is pressed. ADD_CHANNEL and
 * REDEEM_CODE keep their form view in a field so the button listener reads the view of the most
 * recently built dialog.
 */
package com.synerex.radio.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.os.Build;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.TimePicker;
import android.widget.Toast;

import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.Url;
import com.synerex.radio.delegate.DialogDelegate;
import com.synerex.radio.utils.LanguageManager.Language;
import com.synerex.radio.view.RedeemCodeView;
import com.synerex.radio.view.ViewAddChannel;
import com.synerex.usradio.R;

import java.util.ArrayList;
import java.util.Random;

public class DialogManager {
	
	/**
	 * Form view of the most recently built ADD_CHANNEL dialog; replaced on every such build and
	 * null until the first one.
	 */
	private ViewAddChannel addChannel;
	/**
	 * Form view of the most recently built REDEEM_CODE dialog; its Accept listener reads the code
	 * and email from this field.
	 */
	private RedeemCodeView redeemCode;
	private Context mContext;
	/**
	 * Receives every button callback; only the two-argument constructor sets it.
	 */
	private DialogDelegate delegate;
	
	/**
	 * Returns null if no ADD_CHANNEL dialog has been built yet, otherwise the form from the latest
	 * build.
	 */
	public ViewAddChannel getAddChannel() {
		return addChannel;
	}
	
	/**
	 * Kinds of dialog; the same value is handed back in each delegate callback so the caller knows
	 * which dialog was answered.
	 */
	public enum DIALOG{
		DELETE_CUSTOM_CHANNEL,
		UNSUPPORT_DEVICE,
		CONFIRM_EXIT,
		KEY_LOCKED,
		INPUT_MONEY,
		NO_INTERNET_CONNECTION,
		KEY_USED,
		TIMER_PICKER,
		UPDATE_CHANNEL_SUCCESS,
		UPDATE_CHANNEL_UNSUCCESS,
		REPORT_ERROR,
		LANGUAGE,
		CONNEC_TIMEOUT,
		IDLE_TIMEOUT,
		ADD_CHANNEL,
		REDEEM_CODE,
		UPGRADE_PRO_SUCCESS,
		UPGRADE_PRO_ERROR
	}
	
	public DialogManager(Context context, DialogDelegate delegate){
		this.mContext = context;
		this.delegate = delegate;
	}
	
	/**
	 * Leaves delegate unset, so dialogs from this instance have no one to report their button
	 * presses to.
	 */
	public DialogManager(Context context){
		this.mContext = context;
	}
	
	/**
	 * Returns null for every type except TIMER_PICKER; the picker opens at Global.hourInDay and
	 * Global.minute in 24-hour mode and passes the chosen hour and minute to the delegate.
	 */
	public Dialog createPicerDialog(DIALOG type){
		TimePickerDialog dialogTimePicker = null;
		OnTimeSetListener timeSetLisetner = new OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				delegate.onclickSetPickerButton(DIALOG.TIMER_PICKER, hourOfDay, minute);
			}
		};
		if(type == DIALOG.TIMER_PICKER){
			// Theme_Holo_Panel exists only from HONEYCOMB on, so older levels get the
			// default-themed picker.
			if(Global.apiLevel>=Build.VERSION_CODES.HONEYCOMB){
				dialogTimePicker = new TimePickerDialog(mContext,
						android.R.style.Theme_Holo_Panel, timeSetLisetner,
						Global.hourInDay, Global.minute, true);
			}else{
				dialogTimePicker = new TimePickerDialog(mContext,
						timeSetLisetner, Global.hourInDay, Global.minute, true);
			}
			dialogTimePicker.setTitle(mContext.getString(R.string.textTimePicker));
			dialogTimePicker.setIcon(R.drawable.perm_group_device_alarms);
			// A tap outside the picker does not dismiss it, so the user must set a time or use the
			// picker's own cancel.
			dialogTimePicker.setCanceledOnTouchOutside(false);
		}
		return dialogTimePicker;
	}
	
	/**
	 * The meaning of obj depends on type: a String message for UPGRADE_PRO_ERROR (null selects the
	 * default text) and REPORT_ERROR, a CharSequence[] of labels for LANGUAGE, and a String[] of
	 * name then id for DELETE_CUSTOM_CHANNEL; other kinds ignore it. The returned dialog is
	 * created but not shown.
	 */
	public AlertDialog createDialog(DIALOG type, Object obj){
		AlertDialog.Builder dialogBuilder = null;
		
		//Create builder
		if(Global.apiLevel>=Build.VERSION_CODES.HONEYCOMB){
			dialogBuilder = new AlertDialog.Builder(mContext, android.R.style.Theme_Holo_Panel);
		}
		else{
			dialogBuilder = new AlertDialog.Builder(mContext);
		}
		
		switch (type) {
		
		case UPGRADE_PRO_SUCCESS:
			dialogBuilder.setTitle(mContext.getString(R.string.textCongratulations));
			dialogBuilder.setMessage(mContext.getString(R.string.textThankyou));
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textClose), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.UPGRADE_PRO_SUCCESS);
				}
			});
			break;
		case UPGRADE_PRO_ERROR:
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleError));
			// A null obj falls back to the generic update-failure text; any other value must be a
			// String or the cast throws.
			if(obj == null){
				dialogBuilder.setMessage(mContext.getString(R.string.textUpdateUnsuccess));
			}else{
				String sError = (String) obj;
				dialogBuilder.setMessage(sError);
			}
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textClose), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.UPGRADE_PRO_ERROR);
				}
			});
			break;
		case REDEEM_CODE:
			dialogBuilder.setTitle(mContext.getString(R.string.textUseRedeemCode));
			redeemCode = null;
			// A new form is made on each build so the dialog never shares a view with an earlier
			// one.
			redeemCode = new RedeemCodeView(mContext);
			dialogBuilder.setView(redeemCode);
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textAccept), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String code = redeemCode.getEdtRedeemCode().getText().toString();
					String email = redeemCode.getEdtEmail().getText().toString();
					// AlertDialog buttons close the dialog after the click, so on empty fields the
					// toast is the only feedback and the delegate is not called.
					if(code.equalsIgnoreCase("") || email.equalsIgnoreCase("")){
						Toast.makeText(mContext, mContext.getString(R.string.textEmptyEdittext), Toast.LENGTH_SHORT).show();
					}else{
						// Codes under 24 characters are rejected here; for example a 23-character
						// code shows the invalid toast, while a 24-character one is forwarded.
						if(code.length()<24){
							Toast.makeText(mContext, mContext.getString(R.string.textRedeemInvalid), Toast.LENGTH_SHORT).show();
						}else{
							// The delegate receives the list in a fixed order: index 0 is the
							// code, index 1 the email.
							ArrayList<String> alString = new ArrayList<String>();
							alString.add(code);
							alString.add(email);
							delegate.onclickPositiveButton(DIALOG.REDEEM_CODE, alString);
						}
					}
				}
			});
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textCancel), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.REDEEM_CODE);
				}
			});
			break;
		case ADD_CHANNEL:
			dialogBuilder.setTitle(mContext.getString(R.string.textAddChannel));
			addChannel = null;
			addChannel = new ViewAddChannel(mContext);
			dialogBuilder.setView(addChannel);
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textAccept), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String name = addChannel.getEdtChannelName().getText().toString();
					String des = addChannel.getEdtChannelDes().getText().toString();
					String url = addChannel.getEdtChannelUrl().getText().toString();
					// All three fields must be non-empty; otherwise a toast is shown and no
					// channel is created.
					if(name.equalsIgnoreCase("") || des.equalsIgnoreCase("") || url.equalsIgnoreCase("")){
						Toast.makeText(mContext, mContext.getString(R.string.textEmptyEdittext), Toast.LENGTH_SHORT).show();
					}else{
						// Builds the custom channel from the form: the name serves as both icon
						// name and symbol, it starts as available and not a favourite with zero
						// watchers, and it is flagged as external with type values 0 and 2.
						Channel c = new Channel();
						c.setAvailable(true);
						c.setChannelIconName(name);
						// The id comes from a fresh Random and can be any int, negative ones
						// included.
						c.setId(new Random().nextInt());
						c.setbFavourite(false);
						c.setShortDescription(des);
						c.setSymbol(name);
						c.setType_tv(0);
						c.setTypeChannel(2);
						c.setWatcher_counter(0L);
						c.setbExternChannel(true);
						ArrayList<Url> arrUrls = new ArrayList<Url>();
						// The typed URL becomes the channel's only Url entry, with an empty second
						// argument and 0 as the third.
						arrUrls.add(new Url(url, "", 0));
						c.setUrl(arrUrls);
						// The channel is appended to the shared Global list before the delegate is
						// told, so the callback already sees it.
						Global.arrExternRadioChannel.add(c);
						// The keyboard is hidden before the callback on both Accept and Cancel, so
						// it does not stay open after the dialog closes.
						addChannel.hideKeyboard();
						delegate.onclickPositiveButton(DIALOG.ADD_CHANNEL);
					}
				}
			});
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textCancel), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					addChannel.hideKeyboard();
					delegate.onclickNegativeButton(DIALOG.ADD_CHANNEL);
				}
			});
			break;
		// Body is a seek bar on the left at two thirds of the screen width and a value label
		// aligned right at one third, both screenWidth/10 high; on a 720 px wide screen that is
		// 480x72 and 240x72, with text sized from 36 px.
		case IDLE_TIMEOUT:
			dialogBuilder.setTitle(mContext.getString(R.string.textTimeout));	
			RelativeLayout rlBody = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams lpRlBody = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlBody.setLayoutParams(lpRlBody);
			
			final TextView tvRight = new TextView(mContext);
			tvRight.setGravity(Gravity.CENTER);
			tvRight.setTypeface(Global.tfRoboto);
			tvRight.setTextColor(Color.parseColor("#669900"));
			tvRight.setTextSize(Utils.pixelsToSp(mContext, Global.screenWidth/20));
			RelativeLayout.LayoutParams lpTvRight = new RelativeLayout.LayoutParams(Global.screenWidth/3, Global.screenWidth/10);
			lpTvRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvRight.setLayoutParams(lpTvRight);
			rlBody.addView(tvRight);
			
			final SeekBar sbLeft = new SeekBar(mContext);
			Drawable thumbSb = mContext.getResources().getDrawable(R.drawable.ballslider);
			sbLeft.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_progress));
			sbLeft.setPadding(25, 0, 25, 0);
			sbLeft.setThumb(thumbSb);
			// The slider covers 0 to 60 seconds and starts at the stored Global.idleTimeout.
			sbLeft.setMax(60);
			sbLeft.setProgress(Global.idleTimeout);
			sbLeft.setSecondaryProgress(0);
			sbLeft.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				// Only user drags update the label and Global.idleTimeout, and they do so at once,
				// so the new value stays in Global even if Cancel is then pressed; the buttons
				// only notify the delegate.
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(fromUser){
						tvRight.setText(progress + " secs");
						Global.idleTimeout = progress;
					}
				}
			});
			RelativeLayout.LayoutParams lpsbLeft = new RelativeLayout.LayoutParams(Global.screenWidth*2/3, Global.screenWidth/10);
			sbLeft.setLayoutParams(lpsbLeft);
			rlBody.addView(sbLeft);
			// The label is filled here because the setProgress call above is not from the user and
			// so does not update it through the listener.
			tvRight.setText(sbLeft.getProgress() +" secs");
			dialogBuilder.setView(rlBody);
			
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textAccept), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.IDLE_TIMEOUT);
				}
			});
			
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textCancel), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.IDLE_TIMEOUT);
				}
			});
			
			break;
		// Same layout and behaviour as IDLE_TIMEOUT, but the slider reads and writes
		// Global.connectTimeout.
		case CONNEC_TIMEOUT:
			dialogBuilder.setTitle(mContext.getString(R.string.textTimeout));	
			RelativeLayout rlContent = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams lpRlContent = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlContent.setLayoutParams(lpRlContent);
			
			final TextView tvTime = new TextView(mContext);
			tvTime.setGravity(Gravity.CENTER);
			tvTime.setTypeface(Global.tfRoboto);
			tvTime.setTextColor(Color.parseColor("#669900"));
			tvTime.setTextSize(Utils.pixelsToSp(mContext, Global.screenWidth/20));
			RelativeLayout.LayoutParams lpTvTime = new RelativeLayout.LayoutParams(Global.screenWidth/3, Global.screenWidth/10);
			lpTvTime.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvTime.setLayoutParams(lpTvTime);
			rlContent.addView(tvTime);
			
			final SeekBar sbTime = new SeekBar(mContext);
			Drawable thumb = mContext.getResources().getDrawable(R.drawable.ballslider);
			sbTime.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_progress));
			sbTime.setPadding(25, 0, 25, 0);
			sbTime.setThumb(thumb);
			sbTime.setMax(60);
			sbTime.setProgress(Global.connectTimeout);
			sbTime.setSecondaryProgress(0);
			sbTime.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(fromUser){
						tvTime.setText(progress + " secs");
						Global.connectTimeout = progress;
					}
				}
			});
			RelativeLayout.LayoutParams lpsbTime = new RelativeLayout.LayoutParams(Global.screenWidth*2/3, Global.screenWidth/10);
			sbTime.setLayoutParams(lpsbTime);
			rlContent.addView(sbTime);
			tvTime.setText(sbTime.getProgress() +" secs");
			dialogBuilder.setView(rlContent);
			
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textAccept), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.CONNEC_TIMEOUT);
				}
			});
			
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textCancel), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.CONNEC_TIMEOUT);
				}
			});
			
			break;
		// obj must be a CharSequence[] whose order matches the language types, because the checked
		// row is Global.currentLanguage.getType().
		case LANGUAGE:
			dialogBuilder.setTitle(mContext.getString(R.string.textPickLanguage));
			final CharSequence[] arrCs = (CharSequence[]) obj;
			dialogBuilder.setSingleChoiceItems(arrCs, Global.currentLanguage.getType(), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Row 0 selects English and row 1 Vietnamese; any other row keeps the current
					// language but still saves it below.
					switch (which) {
					case 0:
						Global.currentLanguage = Language.ENGLISH;
						break;
					case 1:
						Global.currentLanguage = Language.VIETNAMESE;
						break;
					default:
						break;
					}
					
					// Each tap on a row saves the choice under "language" right away, so Update
					// and Cancel only notify the delegate and do not undo or confirm it.
					SharedPreferences.Editor edit = Utils.getEditor(mContext);
					edit.putInt("language", Global.currentLanguage.getType());
					edit.commit();
				}
			});
			
			
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textUpdate), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.LANGUAGE);
				}
			});
			
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textCancel), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.LANGUAGE);
				}
			});
			break;
		case REPORT_ERROR:
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleError));
			// obj must be a String here; a null obj leaves the dialog with no message.
			String errorMessage = (String) obj;
			dialogBuilder.setMessage(errorMessage);
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textReport), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is dismissed before the delegate is told, so a callback that
					// opens a report screen finds it already closed.
					dialog.dismiss();
					delegate.onclickPositiveButton(DIALOG.REPORT_ERROR);
				}
			});
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textClose), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.REPORT_ERROR);
				}
			});
			break;
		case UPDATE_CHANNEL_UNSUCCESS:
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleError));
			dialogBuilder.setMessage(mContext.getString(R.string.textUpdateUnsuccess));
			// The only button is Close, yet it is placed in the positive slot and reported as a
			// positive click.
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textClose), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.UPDATE_CHANNEL_UNSUCCESS);
					
				}
			});
			
			break;
		case UPDATE_CHANNEL_SUCCESS:
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleSuccess));
			// With no new-channel note the dialog shows only its title and button.
			if(Global.noteNewChannel!=null){
				dialogBuilder.setMessage(Global.noteNewChannel);
			}
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textClose), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.UPDATE_CHANNEL_SUCCESS);					
				}
				
			});
			break;
		case KEY_USED:
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleError));
			dialogBuilder.setMessage(mContext.getString(R.string.textKeyUsed));
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textClose), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.KEY_USED);
				}
			});
			break;
		
		case DELETE_CUSTOM_CHANNEL:
			// obj must hold at least two entries: index 0 is the channel name shown in the prompt,
			// index 1 is the value passed to the delegate on Accept.
			final String[] arrParams = (String[]) obj;
			dialogBuilder.setTitle(mContext.getString(R.string.textConfirm));
			dialogBuilder.setMessage(mContext.getString(R.string.textDelete) + " "+ arrParams[0]+"?");
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textAccept), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.DELETE_CUSTOM_CHANNEL, arrParams[1]);
				}
			});
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textCancel), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.DELETE_CUSTOM_CHANNEL);
				}
			});
			
			break;
		case UNSUPPORT_DEVICE:
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleError));
			dialogBuilder.setMessage(mContext.getString(R.string.textUnsupport));
			// The button label here is a literal string, not a localized resource.
			dialogBuilder.setPositiveButton("Close", new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.UNSUPPORT_DEVICE);
				}
			});
			break;
		case CONFIRM_EXIT:
		{
			
			// Message text is built from two spans: a white "Like <app name>? " prompt followed by
			// the rate text in underlined blue.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
				
			SpannableString spanLikeUs = new SpannableString("Like " +mContext.getString(R.string.app_name) + "? ");
			spanLikeUs.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					spanLikeUs.length(), 0);
			
			spanBuilder.append(spanLikeUs);
			
			SpannableString spanString = new SpannableString(mContext.getString(R.string.textClickHereToRate));
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099cc")), 0,
					spanString.length(), 0);
			
			spanBuilder.append(spanString);
			TextView tvContent = new TextView(mContext);
			
			// SPANNABLE keeps the colour and underline spans on the text view.
			tvContent.setText(spanBuilder, BufferType.SPANNABLE);
			tvContent.setTypeface(Global.tfContent, Typeface.ITALIC);
			tvContent.setTextSize(Utils.pixelsToSp(mContext, 22));
			// Left padding is 14 dp and right and bottom padding are screenWidth/72, e.g. 10 px on
			// a 720 px wide screen.
			tvContent.setPadding(Utils.dpToPixels(mContext, 14), 0, Global.screenWidth/72, Global.screenWidth/72);
			RelativeLayout.LayoutParams lpTvContent = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvContent.setLayoutParams(lpTvContent);
			// Tapping the rate text is reported as a neutral click, since this dialog has no
			// neutral button of its own.
			tvContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onclickNeutralButton(DIALOG.CONFIRM_EXIT);
				}
			});
			
			dialogBuilder.setTitle(mContext.getString(R.string.textConfirm));
			dialogBuilder.setMessage(mContext.getString(R.string.textConfirmExit));
			// The dialog shows both the exit question and the rate text below it.
			dialogBuilder.setView(tvContent);
			// The positive slot carries the Cancel label and the negative slot the Exit label, so
			// the delegate must treat a positive click as staying and a negative click as leaving.
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textCancel), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.CONFIRM_EXIT);
				}
			});
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textExit), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.CONFIRM_EXIT);
				}
			});
		}
			break;
			
		case KEY_LOCKED:
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleError));
			dialogBuilder.setMessage(mContext.getString(R.string.textKeyLocked));
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textClose), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.KEY_LOCKED);
				}
			});
			break;
		case INPUT_MONEY:
			
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleInformation));
			dialogBuilder.setMessage(mContext.getString(R.string.textInputMoney));
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textAccept), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is dismissed before the delegate callback runs.
					dialog.dismiss();
					delegate.onclickPositiveButton(DIALOG.INPUT_MONEY);
				}
			});
			dialogBuilder.setNegativeButton(mContext.getString(R.string.textCancel), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.INPUT_MONEY);
				}
			});
			break;

		// Positive is Discard, neutral is "3G" and negative is "Wi-fi", so the delegate maps each
		// slot to the matching network choice.
		case NO_INTERNET_CONNECTION:
			
			dialogBuilder.setTitle(mContext.getString(R.string.textTitleError));
			dialogBuilder.setMessage(mContext.getString(R.string.textSetupNetwork));
			dialogBuilder.setPositiveButton(mContext.getString(R.string.textDiscard), new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickPositiveButton(DIALOG.NO_INTERNET_CONNECTION);
				}
			});
			
			dialogBuilder.setNeutralButton("3G", new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNeutralButton(DIALOG.NO_INTERNET_CONNECTION);
				}
			});
			
			dialogBuilder.setNegativeButton("Wi-fi", new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delegate.onclickNegativeButton(DIALOG.NO_INTERNET_CONNECTION);
				}
			});
			break;
		// TIMER_PICKER and any unhandled kind fall through here, giving a dialog with no title,
		// content or buttons.
		default:
			break;
		}
		
		// The dialog is only created; the caller decides when to show it.
		return dialogBuilder.create();
	}
	

}
