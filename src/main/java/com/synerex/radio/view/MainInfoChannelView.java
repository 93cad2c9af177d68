/*
 * Builds, in code, a fixed-size panel whose upper two thirds show a channel title, a description
 * and a hidden playback seek bar, and whose lower third shows a clock, a sleep time with an on/off
 * timer toggle, and record controls. initUI creates every child once, and outside code fills in
 * their contents through the getters. A user drag on the seek bar records a fraction that goes to
 * the delegate when the touch ends. The timer toggle flips the shared Global.isSetTimer flag and
 * repaints itself.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.synerex.radio.data.Global;
import com.synerex.radio.delegate.MainInfoDelegate;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

public class MainInfoChannelView extends RelativeLayout implements View.OnClickListener {
	private Context mContext;
	private int width, height;
	private MainInfoDelegate delegate;
	/**
	 * Last seek position chosen by the user, as a fraction of the bar's maximum. Only user drags
	 * change it, so the value sent on release ignores progress set from code.
	 */
	private float percent;
	/**
	 * Channel content
	 */
	private final int RL_CHANNEL_INFO_ID = 1;
	/**
	 * These ids anchor RelativeLayout rules and drive the switch in onClick. Being final fields
	 * with constant initialisers, they are compile-time constants, which case labels require.
	 */
	private final int BUTTON_REC_ID = 2;
	private final int BUTTON_TIMER_ID = 3;
	private final int TV_TITLE_ID = 4;
	private final int TV_DES_ID = 5;
	private Button btnRec, btnTimer;
	private TextView tvChannelTitle, tvChannelDescription, tvEngineStatus, tvTimeSleep, tvTime, tvTimeRec, tvRec;
	private RelativeLayout rlTime, rlSeekBar;
	private TextView tvCurrent, tvTotal;
	private SeekBar sbTime;

	/**
	 * @return the tvCurrent
	 */
	public TextView getTvCurrent() {
		return tvCurrent;
	}

	/**
	 * @return the tvTotal
	 */
	public TextView getTvTotal() {
		return tvTotal;
	}

	/**
	 * @return the rlSeekBar
	 */
	public RelativeLayout getRlSeekBar() {
		return rlSeekBar;
	}

	/**
	 * @return the sbTime
	 */
	public SeekBar getSbTime() {
		return sbTime;
	}

	/**
	 * @return the tvEngineStatus
	 */
	public TextView getTvEngineStatus() {
		return tvEngineStatus;
	}

	/**
	 * @return the tvTimeSleep
	 */
	public TextView getTvTimeSleep() {
		return tvTimeSleep;
	}

	/**
	 * @return the tvTime
	 */
	public TextView getTvTime() {
		return tvTime;
	}

	/**
	 * @return the btnRec
	 */
	public Button getBtnRec() {
		return btnRec;
	}

	/**
	 * @return the btnTimer
	 */
	public Button getBtnTimer() {
		return btnTimer;
	}

	/**
	 * @return the tvChannelTitle
	 */
	public TextView getTvChannelTitle() {
		return tvChannelTitle;
	}

	/**
	 * @return the tvChannelDescription
	 */
	public TextView getTvChannelDescription() {
		return tvChannelDescription;
	}

	/**
	 * Contructor
	 * 
	 * @param context
	 * @param w
	 * @param h
	 */
	public MainInfoChannelView(Context context, int w, int h, MainInfoDelegate mainInfoDelegate) {
		super(context);
		mContext = context;
		width = w;
		height = h;
		delegate = mainInfoDelegate;
		percent = 0;
		initUI();
		// Formats the sleep time as HH:MM:00 from Global.hourInDay and Global.minute, zero-padding
		// single digits: hour 7 and minute 5 give "07:05:00", while 14 and 30 give "14:30:00".
		// This must run after initUI because tvTimeSleep has to exist, and it replaces the
		// "--:--:--" placeholder set there.
		String hour = "";
		if (Global.hourInDay < 10)
			hour = "0" + Global.hourInDay;
		else
			hour += Global.hourInDay;
		String minute = "";
		if (Global.minute < 10)
			minute = "0" + Global.minute;
		else
			minute += Global.minute;
		tvTimeSleep.setText(hour + ":" + minute + ":" + "00");
	}

	/**
	 * Initalize UI
	 */
	private void initUI() {
		// Every child size below is a fraction of width and height, so the panel must be given its
		// final pixel size at construction.
		LayoutParams lpMainInfoChannelView = new LayoutParams(width, height);
		lpMainInfoChannelView.addRule(ALIGN_PARENT_TOP);
		setLayoutParams(lpMainInfoChannelView);
		setBackgroundResource(R.drawable.bg_channelinfo);

		/*
		 * Channel content
		 */
		int ciW = width;
		// The channel block takes two thirds of the height and the time block the remaining third;
		// with height 300 that is 200 and 100 pixels.
		int ciH = height * 2 / 3;
		RelativeLayout rlChannelInfo = new RelativeLayout(mContext);
		rlChannelInfo.setId(RL_CHANNEL_INFO_ID);
		LayoutParams lpRlChannelInfo = new LayoutParams(ciW, ciH);
		rlChannelInfo.setLayoutParams(lpRlChannelInfo);
		addView(rlChannelInfo);

		tvChannelTitle = new TextView(mContext);
		tvChannelTitle.setId(TV_TITLE_ID);
		tvChannelTitle.setSingleLine(false);
		tvChannelTitle.setLines(1);
		tvChannelTitle.setTypeface(Global.tfRobotoBold);
		tvChannelTitle.setTextColor(Color.parseColor("#0099cc"));
		tvChannelTitle.setTextSize(Utils.pixelsToSp(mContext, height / 7));
		tvChannelTitle.setGravity(Gravity.CENTER);
		LayoutParams lpTvChannelTitle = new LayoutParams(width, Global.adv_height);
		tvChannelTitle.setLayoutParams(lpTvChannelTitle);
		rlChannelInfo.addView(tvChannelTitle);

		tvChannelDescription = new TextView(mContext);
		tvChannelDescription.setId(TV_DES_ID);
		tvChannelDescription.setTypeface(Global.tfRoboto);
		tvChannelDescription.setPadding(width / 16, 0, width / 16, 0);
		tvChannelDescription.setSingleLine(false);
		tvChannelDescription.setLines(1);
		tvChannelDescription.setTextColor(Color.parseColor("#33b5e5"));
		tvChannelDescription.setTextSize(Utils.pixelsToSp(mContext, height / 9));
		tvChannelDescription.setGravity(Gravity.CENTER);
		// The title's height is the fixed Global.adv_height, so the description and seek bar rows
		// each get half of what remains: with ciH 200 and adv_height 80, each row gets (200 - 80)
		// / 2 = 60.
		LayoutParams lptvChannelDescription = new LayoutParams(width, (ciH - Global.adv_height) / 2);
		lptvChannelDescription.addRule(RelativeLayout.BELOW, TV_TITLE_ID);
		tvChannelDescription.setLayoutParams(lptvChannelDescription);
		rlChannelInfo.addView(tvChannelDescription);

		rlSeekBar = new RelativeLayout(mContext);
		// The seek bar row matches the description row's height and sits at the block's bottom, so
		// the two rows stack below the title without overlap. It starts GONE.
		LayoutParams lpRlSeek = new LayoutParams(width, (ciH - Global.adv_height) / 2);
		lpRlSeek.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlSeekBar.setLayoutParams(lpRlSeek);
		rlChannelInfo.addView(rlSeekBar);
		rlSeekBar.setVisibility(View.GONE);

		sbTime = new SeekBar(mContext);
		Drawable thumb = mContext.getResources().getDrawable(R.drawable.ballslider);
		sbTime.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_progress));
		sbTime.setPadding(25, 0, 25, 0);
		sbTime.setThumb(thumb);
		sbTime.setSecondaryProgress(0);
		sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Hands the delegate the fraction from the last user drag once the finger lifts,
				// so seeking happens once per gesture and not on every progress step.
				delegate.onseekTo(percent);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// percent changes only on user input, but the current-time label is refreshed on
				// every change, including progress set from code, from the raw progress value.
				if (fromUser)
					percent = (float) progress / (float) seekBar.getMax();
				tvCurrent.setText(Utils.parseTime(progress));
			}
		});
		// The bar takes 7/10 of the width, centred, and the current and total labels take 3/20
		// each at the edges, so together they span the full width: with width 400 that is 280 + 60
		// + 60.
		LayoutParams lpsbTime = new LayoutParams(width * 7 / 10, LayoutParams.WRAP_CONTENT);
		lpsbTime.addRule(RelativeLayout.CENTER_IN_PARENT);
		sbTime.setLayoutParams(lpsbTime);
		rlSeekBar.addView(sbTime);

		tvCurrent = new TextView(mContext);
		tvCurrent.setTypeface(Global.tfRobotoBold);
		tvCurrent.setText("00:00");
		tvCurrent.setPadding(width / 36, 0, 0, 0);
		tvCurrent.setTextSize(Utils.pixelsToSp(mContext, height / 12));
		tvCurrent.setTextColor(Color.parseColor("#ffffff"));
		tvCurrent.setGravity(Gravity.CENTER);
		LayoutParams lptvCurrent = new LayoutParams(width * 3 / 20, (ciH - Global.adv_height) / 2);
		lptvCurrent.addRule(ALIGN_PARENT_LEFT);
		tvCurrent.setLayoutParams(lptvCurrent);
		rlSeekBar.addView(tvCurrent);

		tvTotal = new TextView(mContext);
		tvTotal.setPadding(0, 0, width / 36, 0);
		tvTotal.setTypeface(Global.tfRobotoBold);
		tvTotal.setText("00:00");
		tvTotal.setTextSize(Utils.pixelsToSp(mContext, height / 12));
		tvTotal.setTextColor(Color.parseColor("#ffffff"));
		tvTotal.setGravity(Gravity.CENTER);
		LayoutParams lptvTotal = new LayoutParams(width * 3 / 20, (ciH - Global.adv_height) / 2);
		lptvTotal.addRule(ALIGN_PARENT_RIGHT);
		tvTotal.setLayoutParams(lptvTotal);
		rlSeekBar.addView(tvTotal);

		/*
		 * Time content
		 */
		rlTime = new RelativeLayout(mContext);
		LayoutParams lpRlTime = new LayoutParams(width, height / 3);
		lpRlTime.addRule(RelativeLayout.BELOW, rlChannelInfo.getId());
		rlTime.setLayoutParams(lpRlTime);
		addView(rlTime);

		tvTime = new TextView(mContext);
		tvTime.setTypeface(Global.tfRobotoBold);
		tvTime.setTextSize(Utils.pixelsToSp(mContext, height / 6));
		tvTime.setTextColor(Color.parseColor("#ffffff"));
		tvTime.setGravity(Gravity.CENTER);
		LayoutParams lptvTime = new LayoutParams(width / 2, height / 3);
		lptvTime.addRule(CENTER_IN_PARENT);
		tvTime.setLayoutParams(lptvTime);
		rlTime.addView(tvTime);

		tvEngineStatus = new TextView(mContext);
		tvEngineStatus.setTypeface(Global.tfRoboto);
		tvEngineStatus.setTextSize(Utils.pixelsToSp(mContext, height / 9));
		tvEngineStatus.setTextColor(Color.parseColor("#ffffff"));
		tvEngineStatus.setGravity(Gravity.CENTER);
		// tvEngineStatus shares tvTime's centred slot; it starts GONE, so the clock is what shows
		// at first.
		LayoutParams lptvEngineStatus = new LayoutParams(width / 2, height / 3);
		lptvEngineStatus.addRule(CENTER_IN_PARENT);
		tvEngineStatus.setLayoutParams(lptvEngineStatus);
		rlTime.addView(tvEngineStatus);
		tvEngineStatus.setVisibility(View.GONE);

		tvTimeRec = new TextView(mContext);
		tvTimeRec.setTypeface(Global.tfRoboto);
		tvTimeRec.setTextColor(Color.parseColor("#bf1e2e"));
		tvTimeRec.setTextSize(Utils.pixelsToSp(mContext, height / 9));
		tvTimeRec.setText("02:13:25");
		tvTimeRec.setGravity(Gravity.CENTER);
		// The record-time and sleep-time labels each take a quarter of the width and half the time
		// block's height, at the left and right edges respectively.
		LayoutParams lptvTimeRec = new LayoutParams(width / 4, height / 6);
		lptvTimeRec.addRule(ALIGN_PARENT_LEFT);
		tvTimeRec.setLayoutParams(lptvTimeRec);
		rlTime.addView(tvTimeRec);
		tvTimeRec.setVisibility(View.GONE);

		tvTimeSleep = new TextView(mContext);
		tvTimeSleep.setTypeface(Global.tfRoboto);
		tvTimeSleep.setTextColor(Color.parseColor("#ffffff"));
		tvTimeSleep.setTextSize(Utils.pixelsToSp(mContext, height / 9));
		tvTimeSleep.setText("--:--:--");
		tvTimeSleep.setGravity(Gravity.CENTER);
		LayoutParams lptvTimeSleep = new LayoutParams(width / 4, height / 6);
		lptvTimeSleep.addRule(ALIGN_PARENT_RIGHT);
		tvTimeSleep.setLayoutParams(lptvTimeSleep);
		rlTime.addView(tvTimeSleep);

		btnRec = new Button(mContext);
		btnRec.setId(BUTTON_REC_ID);
		btnRec.setVisibility(View.GONE);
		btnRec.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_star_normal));
		// The record button is a square of width/12, inset width/72 from the bottom-left corner;
		// with width 720 that is a 60-pixel square inset 10 pixels. It starts GONE until
		// restoreScreen shows it.
		LayoutParams lpbtnRec = new LayoutParams(width / 12, width / 12);
		lpbtnRec.addRule(ALIGN_PARENT_BOTTOM);
		lpbtnRec.bottomMargin = width / 72;
		lpbtnRec.leftMargin = width / 72;
		btnRec.setLayoutParams(lpbtnRec);
		rlTime.addView(btnRec);
		btnRec.setOnClickListener(this);

		tvRec = new TextView(mContext);
		tvRec.setTypeface(Global.tfRoboto);
		tvRec.setTextColor(Color.parseColor("#bf1e2e"));
		tvRec.setTextSize(Utils.pixelsToSp(mContext, height / 9));
		tvRec.setText(mContext.getString(R.string.textRec));
		tvRec.setGravity(Gravity.CENTER);
		LayoutParams lptvRec = new LayoutParams(width / 8, height / 6);
		lptvRec.addRule(ALIGN_PARENT_BOTTOM);
		// RIGHT_OF resolves through btnRec's id, so btnRec must keep the id set just after it was
		// created.
		lptvRec.addRule(RelativeLayout.RIGHT_OF, btnRec.getId());
		tvRec.setLayoutParams(lptvRec);
		rlTime.addView(tvRec);
		tvRec.setVisibility(View.GONE);

		btnTimer = new Button(mContext);
		btnTimer.setId(BUTTON_TIMER_ID);
		if (Global.isSetTimer)
			btnTimer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.on));
		else
			btnTimer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.off));

		// The width uses integer division, and the height divides that by 2.27 and truncates: with
		// width 700 the button is 100 by 44 pixels, with width/18 and width/54 margins from the
		// bottom-right corner.
		LayoutParams lpbtnTimer = new LayoutParams(width / 7, (int) (width / 7 / 2.27));
		lpbtnTimer.addRule(ALIGN_PARENT_BOTTOM);
		lpbtnTimer.addRule(ALIGN_PARENT_RIGHT);
		lpbtnTimer.rightMargin = width / 18;
		lpbtnTimer.bottomMargin = width / 54;
		btnTimer.setLayoutParams(lpbtnTimer);
		rlTime.addView(btnTimer);
		btnTimer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case BUTTON_TIMER_ID:
			// The shared flag is flipped before repainting so that switchBtnTimer reads the new
			// state; any other code reading Global.isSetTimer sees the change as well.
			Global.isSetTimer = !Global.isSetTimer;
			switchBtnTimer();
			break;

		default:
			break;
		}
	}

	/**
	 * Repaints from Global.isSetTimer without changing it. Off shows the off drawable and greys
	 * the sleep label to #646464; on shows the on drawable with white text. Code that changes the
	 * flag elsewhere can call this to bring the view back in line.
	 */
	public void switchBtnTimer() {
		if (!Global.isSetTimer) {
			btnTimer.setBackgroundResource(R.drawable.off);
			tvTimeSleep.setTextColor(Color.parseColor("#646464"));
		} else {
			btnTimer.setBackgroundResource(R.drawable.on);
			tvTimeSleep.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	/**
	 * Show idle screen
	 */
	public void showIdleScreen() {
		// Drops the background and hides the sleep time and both buttons, leaving the clock and
		// the channel block in view.
		setBackgroundColor(Color.TRANSPARENT);
		tvTimeSleep.setVisibility(View.GONE);
		btnRec.setVisibility(View.GONE);
		btnTimer.setVisibility(View.GONE);
	}

	/**
	 * Restore screen
	 */
	public void restoreScreen() {
		// Undoes showIdleScreen and also makes tvTime visible.
		setBackgroundResource(R.drawable.bg_channelinfo);
		tvTime.setVisibility(View.VISIBLE);
		tvTimeSleep.setVisibility(View.VISIBLE);
		btnRec.setVisibility(View.VISIBLE);
		btnTimer.setVisibility(View.VISIBLE);
	}
}
