/*
 * Builds a radio control panel entirely in code: a volume strip with a seek bar and a speaker
 * button, a channel button, timer, favorite and more buttons each with a text label, a
 * play/pause/help group, and a round saved-channel button. Every size and margin comes from the
 * width and height given to the constructor, so the panel scales with the space its host assigns.
 * Taps and user drags of the seek bar are forwarded to MainControlDelegate. The host pushes state
 * back through updateSeekbar and displayPlayPause. The view keeps its own favorite flag and flips
 * it before telling the delegate.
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
import com.synerex.radio.delegate.MainControlDelegate;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

public class MainControlChannelView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private int width, height;
    /**
     * Small fixed ids serve two purposes: RelativeLayout rules refer to siblings by id, and
     * onClick dispatches on them. A view's id must be set before another view's rule reads it
     * through getId.
     */
    private final int RELATIVELAYOUT_VOLUME_ID = 1, BUTTON_CHANNEL_ID = 2,
            BUTTON_TIMER_ID = 3, BUTTON_MORE_ID = 4, BUTTON_FAVORITE_ID = 5,
            SEEKBAR_VOLUME_ID = 6, BUTTON_PLAY_ID = 7, BUTTON_HELP_ID = 8,
            BUTTON_SHOW_CLOCK = 9, BUTTON_VOLUME_ID = 10, BUTTON_PAUSE_ID = 11;
    private Button btnChannel, btnTimer, btnMore, btnFavorite,
            btnPlay, btnPause, btnHelp, btnSavedChannel;
    private TextView tvTimer, tvMore, tvFavorite;
    private SeekBar sbVolume;
    private Button btnVolume;
    /**
     * Favorite state shown by btnFavorite. It starts false and flips on each favorite tap before
     * the delegate is called.
     */
    private boolean bCheckFavorite;
    private MainControlDelegate delegate;

    /**
     * width and height are stored before initUI runs, because every LayoutParams in initUI is
     * computed from them. With zero values, every derived size and margin is zero.
     */
    public MainControlChannelView(Context context, int width, int height, MainControlDelegate delegate) {
        super(context);
        this.mContext = context;
        this.width = width;
        this.height = height;
        this.delegate = delegate;
        initUI();
    }

    public SeekBar getSbVolume() {
        return sbVolume;
    }

    public Button getBtnFavorite() {
        return btnFavorite;
    }

    /**
     * Sizes use integer arithmetic that multiplies before dividing. For example, with width 720
     * and height 1280, the volume strip is 576 by 160 and sits 10 px from the top and right. The
     * channel button is 180 square. The side buttons are 120 square, each 20 px from the right
     * edge.
     */
    private void initUI() {
        setBackgroundResource(R.drawable.bg_control);
        // volume
        RelativeLayout rlVolume = new RelativeLayout(mContext);
        rlVolume.setId(RELATIVELAYOUT_VOLUME_ID);
        rlVolume.setBackgroundResource(R.drawable.bg_volume);
        // The channel button gets no position rules, so it sits at the panel's top-left corner,
        // while this strip is pushed to the right edge.
        LayoutParams lpRlVolume = new LayoutParams(width * 4 / 5, height / 8);
        lpRlVolume.addRule(ALIGN_PARENT_RIGHT);
        lpRlVolume.topMargin = width / 72;
        lpRlVolume.rightMargin = width / 72;
        rlVolume.setLayoutParams(lpRlVolume);
        this.addView(rlVolume);
        // seekbar volume
        sbVolume = new SeekBar(mContext);
        sbVolume.setId(SEEKBAR_VOLUME_ID);
        Drawable drawableSeekBarThumb = mContext.getResources().getDrawable(R.drawable.ballslider);
        sbVolume.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_progress));
        // The padding is in raw pixels, not scaled by width. It keeps the thumb drawable from
        // being clipped at either end of the track.
        sbVolume.setPadding(25, 0, 25, 0);
        sbVolume.setThumb(drawableSeekBarThumb);
        sbVolume.setSecondaryProgress(0);
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the delegate. Calls to setProgress from updateSeekbar also
                // trigger this callback, but fromUser is false then, so host updates do not echo
                // back as volume changes.
                if (fromUser) {
                    delegate.onchangeVolume(progress);
                }
            }
        });
        // At width 720 and height 1280, the bar is 432 wide and 106 tall, right-aligned inside the
        // 576-wide strip. The 106 px square volume button is placed to its left.
        LayoutParams lpSbVolume = new LayoutParams(width * 3 / 5, height / 12);
        lpSbVolume.addRule(ALIGN_PARENT_RIGHT);
        lpSbVolume.addRule(CENTER_VERTICAL);
        sbVolume.setLayoutParams(lpSbVolume);
        rlVolume.addView(sbVolume);
        // Button Volume
        btnVolume = new Button(mContext);
        btnVolume.setId(BUTTON_VOLUME_ID);
        btnVolume.setBackgroundDrawable(Utils.getState(mContext,
                1, R.drawable.volume_land_press,
                R.drawable.volume_land));
        LayoutParams lpBtnVolume = new LayoutParams(height / 12, height / 12);
        lpBtnVolume.addRule(CENTER_VERTICAL);
        lpBtnVolume.addRule(RelativeLayout.LEFT_OF, sbVolume.getId());
        btnVolume.setLayoutParams(lpBtnVolume);
        rlVolume.addView(btnVolume);
        btnVolume.setOnClickListener(this);
        // button tab
        btnChannel = new Button(mContext);
        btnChannel.setId(BUTTON_CHANNEL_ID);
        btnChannel.setBackgroundDrawable(Utils.getState(mContext, 1, R.drawable.btn_channel_selected, R.drawable.btn_channel_unselected));
        LayoutParams lpBtnChannel = new LayoutParams(width / 4, width / 4);
        btnChannel.setLayoutParams(lpBtnChannel);
        this.addView(btnChannel);
        btnChannel.setOnClickListener(this);
        // timer
        btnTimer = new Button(mContext);
        btnTimer.setId(BUTTON_TIMER_ID);
        btnTimer.setBackgroundDrawable(Utils.getState(mContext,
                1,
                R.drawable.btn_control_timer_selected,
                R.drawable.btn_control_timer_unselected));
        // The timer, favorite and more buttons form a right-aligned column. Each is placed BELOW
        // the previous one (timer below the volume strip), so inserting a button means rewiring
        // the next BELOW rule.
        LayoutParams lpbtnTimer = new LayoutParams(width / 6, width / 6);
        lpbtnTimer.addRule(ALIGN_PARENT_RIGHT);
        lpbtnTimer.addRule(BELOW, rlVolume.getId());
        lpbtnTimer.rightMargin = width / 36;
        btnTimer.setLayoutParams(lpbtnTimer);
        this.addView(btnTimer);
        tvTimer = new TextView(mContext);
        tvTimer.setShadowLayer(1, 0, 2, Color.parseColor("#888888"));
        tvTimer.setTypeface(Global.tfRobotoBold);
        tvTimer.setText(mContext.getString(R.string.textTimer));
        tvTimer.setTextColor(Color.parseColor("#000000"));
        tvTimer.setGravity(Gravity.CENTER_VERTICAL);
        tvTimer.setTextSize(Utils.pixelsToSp(mContext, height / 22));
        // Width wraps the text, but the height equals the button side of width/6, so
        // CENTER_VERTICAL lines the label up with the middle of the button on its right.
        LayoutParams lpTvTimer = new LayoutParams(LayoutParams.WRAP_CONTENT, width / 6);
        lpTvTimer.addRule(BELOW, rlVolume.getId());
        lpTvTimer.addRule(LEFT_OF, btnTimer.getId());
        tvTimer.setLayoutParams(lpTvTimer);
        this.addView(tvTimer);
        // Favorite
        btnFavorite = new Button(mContext);
        btnFavorite.setId(BUTTON_FAVORITE_ID);
        btnFavorite.setBackgroundDrawable(Utils.getState(mContext,
                1,
                R.drawable.btn_control_favorite_selected,
                R.drawable.btn_control_favorite_unselected));
        LayoutParams lpbtnFavorite = new LayoutParams(width / 6, width / 6);
        lpbtnFavorite.addRule(ALIGN_PARENT_RIGHT);
        lpbtnFavorite.addRule(BELOW, btnTimer.getId());
        lpbtnFavorite.rightMargin = width / 36;
        btnFavorite.setLayoutParams(lpbtnFavorite);
        this.addView(btnFavorite);
        btnFavorite.setOnClickListener(this);
        tvFavorite = new TextView(mContext);
        tvFavorite.setShadowLayer(1, 0, 2, Color.parseColor("#888888"));
        tvFavorite.setTypeface(Global.tfRobotoBold);
        tvFavorite.setText(mContext.getString(R.string.textAddFavorite));
        tvFavorite.setTextColor(Color.parseColor("#000000"));
        tvFavorite.setGravity(Gravity.CENTER_VERTICAL);
        tvFavorite.setTextSize(Utils.pixelsToSp(mContext, height / 22));
        LayoutParams lptvFavorite = new LayoutParams(LayoutParams.WRAP_CONTENT, width / 6);
        lptvFavorite.addRule(BELOW, btnTimer.getId());
        lptvFavorite.addRule(LEFT_OF, btnFavorite.getId());
        tvFavorite.setLayoutParams(lptvFavorite);
        this.addView(tvFavorite);
        // More
        btnMore = new Button(mContext);
        btnMore.setId(BUTTON_MORE_ID);
        btnMore.setBackgroundDrawable(Utils.getState(mContext,
                1,
                R.drawable.btn_control_more_selected,
                R.drawable.btn_control_more_unselected));
        LayoutParams lpbtnMore = new LayoutParams(width / 6, width / 6);
        lpbtnMore.addRule(ALIGN_PARENT_RIGHT);
        lpbtnMore.addRule(BELOW, btnFavorite.getId());
        lpbtnMore.rightMargin = width / 36;
        btnMore.setLayoutParams(lpbtnMore);
        this.addView(btnMore);
        btnMore.setOnClickListener(this);
        tvMore = new TextView(mContext);
        tvMore.setTypeface(Global.tfRobotoBold);
        tvMore.setShadowLayer(1, 0, 2, Color.parseColor("#888888"));
        tvMore.setText(mContext.getString(R.string.textMore));
        tvMore.setTextColor(Color.parseColor("#000000"));
        tvMore.setGravity(Gravity.CENTER_VERTICAL);
        tvMore.setTextSize(Utils.pixelsToSp(mContext, height / 22));
        LayoutParams lptvMore = new LayoutParams(LayoutParams.WRAP_CONTENT, width / 6);
        lptvMore.addRule(BELOW, btnFavorite.getId());
        lptvMore.addRule(LEFT_OF, btnMore.getId());
        tvMore.setLayoutParams(lptvMore);
        this.addView(tvMore);
        // play record
        RelativeLayout rlPlayRec = new RelativeLayout(mContext);
        rlPlayRec.setBackgroundResource(R.drawable.bg_play_rec);
        LayoutParams lpRlPlayRec = new LayoutParams(width / 2, width / 2);
        lpRlPlayRec.addRule(BELOW, rlVolume.getId());
        lpRlPlayRec.topMargin = width / 18;
        lpRlPlayRec.leftMargin = width / 18;
        rlPlayRec.setLayoutParams(lpRlPlayRec);
        this.addView(rlPlayRec);

        // Registering the timer listener here instead of beside the timer button has no effect on
        // behavior, since listeners are only used after layout.
        btnTimer.setOnClickListener(this);
        // play
        btnPlay = new Button(mContext);
        btnPlay.setId(BUTTON_PLAY_ID);
        btnPlay.setBackgroundDrawable(
                Utils.getState(mContext, 1, R.drawable.btn_play, R.drawable.btn_play));
        LayoutParams lpBtnPlay = new LayoutParams(width / 4, width / 4);
        lpBtnPlay.addRule(ALIGN_PARENT_BOTTOM);
        lpBtnPlay.leftMargin = width / 22;
        // The bottom margin is computed in floating point then truncated, for example 720 / 10.5 =
        // 68.57 becomes 68.
        lpBtnPlay.bottomMargin = (int) (width / 10.5);
        btnPlay.setLayoutParams(lpBtnPlay);
        rlPlayRec.addView(btnPlay);
        btnPlay.setOnClickListener(this);
        //pause
        btnPause = new Button(mContext);
        btnPause.setId(BUTTON_PLAY_ID);
        btnPause.setBackgroundDrawable(
                Utils.getState(mContext, 1, R.drawable.btn_pause, R.drawable.btn_pause));
        // The pause button copies the play button's size and margins, so both occupy the same
        // spot. displayPlayPause keeps only one of them visible.
        LayoutParams lpbtnPause = new LayoutParams(width / 4, width / 4);
        lpbtnPause.addRule(ALIGN_PARENT_BOTTOM);
        lpbtnPause.leftMargin = width / 22;
        lpbtnPause.bottomMargin = (int) (width / 10.5);
        btnPause.setLayoutParams(lpbtnPause);
        rlPlayRec.addView(btnPause);
        btnPause.setOnClickListener(this);
        // help
        btnHelp = new Button(mContext);
        btnHelp.setId(BUTTON_HELP_ID);
        btnHelp.setBackgroundDrawable(Utils.getState(mContext, 1, R.drawable.ic_help, R.drawable.ic_help));
        // With width 720, the help button is 102 square, 34 px from the right of the play group
        // and 60 px from its top.
        LayoutParams lpbtnHelp = new LayoutParams(width / 7, width / 7);
        lpbtnHelp.addRule(ALIGN_PARENT_RIGHT);
        lpbtnHelp.rightMargin = width / 21;
        lpbtnHelp.topMargin = width / 12;
        btnHelp.setLayoutParams(lpbtnHelp);
        rlPlayRec.addView(btnHelp);
        btnHelp.setOnClickListener(this);
        // rl ballon
        RelativeLayout rlBallon = new RelativeLayout(mContext);
        rlBallon.setBackgroundResource(R.drawable.bg_ballon);
        // This container is positioned only by margins from the panel's top-left, not by rules. At
        // width 720 it is a 144 square at left 288 and top 324, overlapping other areas of the
        // panel.
        LayoutParams lpRlBallon = new LayoutParams(width / 5, width / 5);
        lpRlBallon.leftMargin = width * 2 / 5;
        lpRlBallon.topMargin = width * 9 / 20;
        rlBallon.setLayoutParams(lpRlBallon);
        this.addView(rlBallon);
        // ball saved channel
        btnSavedChannel = new Button(mContext);
        btnSavedChannel.setId(BUTTON_SHOW_CLOCK);
        btnSavedChannel.setBackgroundDrawable(Utils.getState(mContext, 1,
                R.drawable.btn_saved_channel, R.drawable.btn_saved_channel));
        LayoutParams lpBtnSavedChannel = new LayoutParams(width / 5, width / 5);
        btnSavedChannel.setLayoutParams(lpBtnSavedChannel);
        rlBallon.addView(btnSavedChannel);
        btnSavedChannel.setOnClickListener(this);

    }

    /**
     * The max is set before the progress because SeekBar clamps progress to the current max. For
     * example, going from max 15 to total 30 with progress 20 would otherwise leave the bar at 15.
     * A progress of 0 switches the speaker button to the mute drawables, and any other value
     * restores the normal ones.
     */
    public void updateSeekbar(int total, int progress) {
        sbVolume.setMax(total);
        sbVolume.setProgress(progress);
        if (progress == 0) {
            btnVolume.setBackgroundDrawable(Utils.getState(mContext,
                    1,
                    R.drawable.volume_mute_land_press,
                    R.drawable.volume_mute_land));
        } else {
            btnVolume.setBackgroundDrawable(Utils.getState(mContext,
                    1,
                    R.drawable.volume_land_press,
                    R.drawable.volume_land));
        }
    }

    /**
     * true shows pause and hides play, false does the reverse. GONE is used so the hidden button
     * takes no taps in the shared spot.
     */
    public void displayPlayPause(boolean isPlay) {
        if (isPlay) {
            btnPause.setVisibility(VISIBLE);
            btnPlay.setVisibility(GONE);
        } else {
            btnPlay.setVisibility(VISIBLE);
            btnPause.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap on any of these buttons copies Global.idleTimeout into Global.timeIdle before
        // dispatching.
        Global.timeIdle = Global.idleTimeout;
        switch (v.getId()) {
            case BUTTON_CHANNEL_ID:
                delegate.onclickChannel();
                break;

            case BUTTON_TIMER_ID:
                delegate.onclickTimer();
                break;

            case BUTTON_MORE_ID:
                delegate.onclickMore();
                break;

            case BUTTON_FAVORITE_ID:
                // The flag is flipped and the button redrawn before the delegate runs, so the
                // delegate can read the new value through isbCheckFavorite.
                bCheckFavorite = !bCheckFavorite;
                switchBtnFavorite();
                delegate.onclickFavorite();
                break;

            case BUTTON_PLAY_ID:
                // Taps on both the play and the pause buttons end up calling onclickPlay.
                delegate.onclickPlay();
                break;

            case BUTTON_HELP_ID:
                delegate.onclickShowHelp();
                break;

            case BUTTON_PAUSE_ID:
                delegate.onclickPlay();
                break;

            case BUTTON_SHOW_CLOCK:
                delegate.onclickBtnShowClock();
                break;

            case BUTTON_VOLUME_ID:
                // The delegate is told only whether the bar currently reads zero. Any non-zero
                // position passes false. The speaker icon changes later, when the host calls
                // updateSeekbar.
                if (sbVolume.getProgress() == 0) {
                    delegate.onswitchVolumn(true);
                } else delegate.onswitchVolumn(false);
                break;
        }
    }

    /**
     * setBackgroundResource replaces the two-state drawable from initUI with a single image. After
     * the first tap, the favorite button shows a fixed picture that follows the flag.
     */
    private void switchBtnFavorite() {
        if (!bCheckFavorite) {
            btnFavorite.setBackgroundResource(R.drawable.btn_control_favorite_unselected);
        } else {
            btnFavorite.setBackgroundResource(R.drawable.btn_control_favorite_selected);
        }
    }

    public boolean isbCheckFavorite() {
        return bCheckFavorite;
    }

    /**
     * Stores the flag only; the button image is not redrawn here. The next favorite tap inverts
     * this stored value first, then draws the image that matches the result.
     */
    public void setbCheckFavorite(boolean bCheckFavorite) {
        this.bCheckFavorite = bCheckFavorite;
    }
}
