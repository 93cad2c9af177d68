/*
 * Builds the main radio screen as a RelativeLayout that stacks a channel info view, a channel
 * control view and a channel list view, and overlays an ad container and a hidden analog clock.
 * The constructor stores the sizes and collaborators before calling initUI, which divides the
 * given height among the three views. showIdleScreen swaps in a random idle background and may
 * show the clock, and restoreScreen undoes both. The channel list popup is created on first
 * request and then reused.
 */
package com.synerex.vietradio.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.utils.bitmap.ImageUtils;
import com.synerex.radio.view.AnalogClock1;
import com.synerex.radio.view.ListChannelPopup;
import com.synerex.radio.view.MainControlChannelView;
import com.synerex.radio.view.MainInfoChannelView;
import com.synerex.radio.view.MainListChannelView;
import com.synerex.usradio.R;

import java.util.ArrayList;
import java.util.Random;

public class Main extends RelativeLayout
{
  private View analogClock;
  private RelativeLayout rlAds;
  private MainActivity mainActivity;
  private ImageUtils imageUtils;
  private MainInfoChannelView mainInfoChannelView;
  private ListChannelPopup listChannelPopup;
  private MainListChannelView mainListChannelView;
  private MainControlChannelView mainControlChannelView;
  private Context mContext;
  private int width;
  private int height;
  /**
   * Idle backgrounds; showIdleScreen picks one of these nine by index.
   */
  private int[] arrBgIdle =
      { R.drawable.idle_bgr1, R.drawable.idle_bgr2, R.drawable.idle_bgr3,
          R.drawable.idle_bgr4, R.drawable.idle_bgr5, R.drawable.idle_bgr6,
          R.drawable.idle_bgr7, R.drawable.idle_bgr8, R.drawable.idle_bgr9 };
  /**
   * The three view ids only need to differ from each other inside this layout, because the control
   * view's BELOW rule looks up the info view by its id.
   */
  private final int MAININFOCHANNELVIEW_ID = 1;
  private final int MAINCONTROLCHANNELVIEW_ID = 2;
  private final int MAINLISTCHANNELVIEW_ID = 3;

  public Main(Context context, int w, int h, MainActivity mainActivity,
      ImageUtils imageUtils)
  {
    super(context);
    mContext = context;
    width = w;
    height = h;
    this.imageUtils = imageUtils;
    this.mainActivity = mainActivity;
    initUI();
  }

  public View getAnalogClock()
  {
    return analogClock;
  }

  public RelativeLayout getRlAds()
  {
    return rlAds;
  }

  public MainInfoChannelView getMainInfoChannelView()
  {
    return mainInfoChannelView;
  }

  public ListChannelPopup getListChannelPopup()
  {
    return listChannelPopup;
  }

  public MainListChannelView getMainListChannelView()
  {
    return mainListChannelView;
  }

  public MainControlChannelView getMainControlChannelView()
  {
    return mainControlChannelView;
  }

  private void initUI()
  {

    // The root is sized from Global.screenWidth and Global.screenHeight, while the children use
    // the w and h passed to the constructor.
    LayoutParams lpMain = new LayoutParams(Global.screenWidth,
        Global.screenHeight);
    setLayoutParams(lpMain);
    setBackgroundResource(R.drawable.bg_main);

    // The info view takes 2/7 of the height. With h = 1400 it gets 400, the control view gets 1000
    // - 175 = 825, and the list view gets 175, which adds up to 1400.
    mainInfoChannelView = new MainInfoChannelView(mContext, width,
        height * 2 / 7, mainActivity);
    // The id must be set before the control view's BELOW rule reads getId().
    mainInfoChannelView.setId(MAININFOCHANNELVIEW_ID);
    addView(mainInfoChannelView);

    mainControlChannelView = new MainControlChannelView(mContext, width, height
        * 5 / 7 - height / 8, mainActivity);
    mainControlChannelView.setId(MAINCONTROLCHANNELVIEW_ID);
    LayoutParams lpMainControlChannelView = new LayoutParams(width, height * 5
        / 7 - height / 8);
    lpMainControlChannelView.addRule(RelativeLayout.BELOW,
        mainInfoChannelView.getId());
    mainControlChannelView.setLayoutParams(lpMainControlChannelView);
    addView(mainControlChannelView);

    mainListChannelView = new MainListChannelView(mContext, width, height / 8,
        imageUtils, mainActivity);
    mainListChannelView.setId(MAINLISTCHANNELVIEW_ID);
    addView(mainListChannelView);

    // The ad container and the clock are added after the channel views, so they are drawn on top
    // of them.
    rlAds = new RelativeLayout(mContext);
    rlAds.setBackgroundColor(Color.TRANSPARENT);
    LayoutParams lpRlAds = new LayoutParams(Global.adv_width, Global.adv_height);
    lpRlAds.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    lpRlAds.addRule(RelativeLayout.CENTER_HORIZONTAL);
    rlAds.setLayoutParams(lpRlAds);
    addView(rlAds);

    // The clock is a centred square two thirds of the width, for example 480 when the width is
    // 720. It starts GONE until showIdleScreen runs.
    analogClock = new AnalogClock1(mContext, null, 0, width * 2 / 3);

    LayoutParams lpAc1 = new LayoutParams(width * 2 / 3, width * 2 / 3);
    lpAc1.addRule(RelativeLayout.CENTER_IN_PARENT);
    analogClock.setLayoutParams(lpAc1);
    addView(analogClock);
    analogClock.setVisibility(View.GONE);
  }

  public void showListChannel(ArrayList<Channel> arrChanels,
      ImageUtils imageUtils)
  {
    // The popup is built only on the first call. Later calls reuse it, so the arrChanels and
    // imageUtils passed then are ignored.
    if (listChannelPopup == null)
      listChannelPopup = new ListChannelPopup(mContext, width, height, this,
          arrChanels, mainActivity, imageUtils);
    listChannelPopup.show();
  }

  public void showIdleScreen()
  {
    // A new Random is created on each call and given the bounds 0 and arrBgIdle.length - 1, which
    // is 8.
    setBackgroundResource(arrBgIdle[Utils.getRandomNumber(0,
        arrBgIdle.length - 1, new Random())]);
    // Global.enableAnalogClock is read on every call, so changing it takes effect at the next idle
    // screen.
    if (Global.enableAnalogClock)
    {
      analogClock.setVisibility(View.VISIBLE);
    }
    else
    {
      analogClock.setVisibility(View.GONE);
    }
  }

  public void restoreScreen()
  {
    // Reverses showIdleScreen by restoring the main background and hiding the clock.
    setBackgroundResource(R.drawable.bg_main);
    analogClock.setVisibility(View.GONE);
  }
}
