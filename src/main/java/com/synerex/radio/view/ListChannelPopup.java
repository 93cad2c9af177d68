/*
 * Builds, in code, a popup window that lists radio channels under four footer tabs: favorites, all
 * radio, shows and custom channels. Each tab puts a ChannelAdapter or CategoryAdapter over a
 * Global list into one shared ListView, and the viewType field records which list is showing. Item
 * clicks, search typing and the back button all branch on viewType. Choosing a channel hides the
 * popup and hands the channel to the PopupChannelDelegate, while choosing a show category opens a
 * nested RADIO_VOD list. Custom channels are deleted by long click, through a DialogManager
 * confirmation that calls back into onclickPositiveButton.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.synerex.radio.adapter.CategoryAdapter;
import com.synerex.radio.adapter.ChannelAdapter;
import com.synerex.radio.data.Category;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Global;
import com.synerex.radio.delegate.DialogDelegate;
import com.synerex.radio.delegate.PopupChannelDelegate;
import com.synerex.radio.utils.AnimationManager;
import com.synerex.radio.utils.DialogManager;
import com.synerex.radio.utils.DialogManager.DIALOG;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.utils.bitmap.ImageUtils;
import com.synerex.usradio.R;

import java.util.ArrayList;

public class ListChannelPopup implements OnClickListener, DialogDelegate {

	/**
	 * RADIO_VOD is the nested list of one show category. No tab selects it; it is reached only by
	 * clicking a row in the VOD list.
	 */
	public static enum VIEW {
		FAVORITE, RADIO, CUSTOM, VOD, RADIO_VOD
	}
	
	/**
	 * Ids given to the views built in initUI. The tab ids are matched in the checked-change
	 * listener and the button ids are matched in onClick.
	 */
	private final int RL_HEADER_ID			= 1;
	private final int TV_TITLE_ID			= 2;
	private final int RG_ID					= 2;
	private final int RB_FAVORITY_ID		= 3;
	private final int RB_RADIO_ID			= 4;
	private final int RB_CUSTOM_ID			= 5;
	private final int BTN_BACK_ID			= 6;
	private final int BTN_SEARCH_ID			= 7;
	private final int BTN_CLOSESEARCH_ID	= 8;
	private final int EDT_SEARCH_ID			= 9;
	private final int RB_VOD_ID				= 10;
	private final int BTN_ADDCHANNEL_ID		= 9;

	private Context mContext;
	private PopupWindow mPopupWindow;
	private int width;
	private int height;
	private View parent;
	private PopupChannelDelegate delegate;
	private DialogManager dialogManager;
	private RelativeLayout rlContent;
	private ListView lvChannel;
	private ChannelAdapter favoriteAdapter;
	private ChannelAdapter searchResultAdapter;
	private ChannelAdapter radioShowAdapter;
	private ChannelAdapter externAdapter;
	private CategoryAdapter categoryAdapter;
	private TextView tvTitle;
	private RadioGroup radioGroup;
	private RadioButton rbFavorite;
	private RadioButton rbRadio;
	private ChannelAdapter allRadioAdapter;
	private ChannelAdapter vodAdapter;
	private ArrayList<Channel> arrChannels;
	private ImageUtils imageUtils;
	private Button btnBack;
	private Button btnSearch;
	private Button btnCloseSearch;
	private EditText edtSearch;
	private RelativeLayout rlSearch;
	private RadioButton rbCustom;
	private RadioButton rbVod;
	private Button btnAddChannel;
	
	/**
	 * Current list mode. It starts as RADIO and decides how item clicks, search text and the back
	 * button act.
	 */
	private VIEW viewType;
 
	/**
	 * Width and height are the popup size in pixels, and every row is height/9 tall. The
	 * constructor builds the views, creates one adapter per Global list and attaches the list, tab
	 * and search listeners. The PopupWindow itself is made later, on the first call to show.
	 */
	public ListChannelPopup(Context context, int width, int height, View parent, ArrayList<Channel> list,  PopupChannelDelegate delegate, ImageUtils imageUtils) {

		mContext = context;
		this.width = width;
		this.height = height;
		this.parent = parent;
		this.delegate = delegate;

		this.arrChannels = list;

		// Set before initUI so the mode already matches the radio tab that initUI checks.
		setViewType(VIEW.RADIO);

		this.imageUtils = imageUtils;

		dialogManager = new DialogManager(context, this);

		// initUI checks the radio tab before the checked-change listener below is attached, so
		// that first check switches no adapter; the radio adapter is set directly once the
		// adapters exist.
		initUI();
		tvTitle.setText(mContext.getString(R.string.textRadio).toUpperCase());

		if (allRadioAdapter == null) {
			// Rows are height/9 tall, for example 100 px in a 900 px popup, the same height as the
			// footer tab bar.
			allRadioAdapter = new ChannelAdapter(context, Global.arrAllRadioChannel, this.width, this.height/9, imageUtils, ListChannelPopup.VIEW.RADIO);
		}

		if (favoriteAdapter == null) {
			favoriteAdapter = new ChannelAdapter(context, Global.arrFavoriteRadioChannel, this.width, this.height/9, imageUtils, ListChannelPopup.VIEW.FAVORITE);
		}

		if (vodAdapter == null) {
			vodAdapter = new ChannelAdapter(context, Global.arrShowRadioChannel, this.width, this.height/9, imageUtils, VIEW.VOD);
		}

		if (externAdapter == null) {
			externAdapter = new ChannelAdapter(context, Global.arrExternRadioChannel, this.width, this.height/9, imageUtils, VIEW.CUSTOM);
		}

		if (categoryAdapter == null) {
			categoryAdapter = new CategoryAdapter(context, Global.arrCategoryRadio, this.width, this.height/9, imageUtils);
		}

		lvChannel.setAdapter(allRadioAdapter);

		// Outside the show tab a row is a Channel and ends the popup. In the show tab a row is a
		// Category and opens a deeper list instead.
		lvChannel.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				hideKeyboard();

				if (getViewType() != ListChannelPopup.VIEW.VOD) {
					Channel channel = (Channel)adapter.getItemAtPosition(position);
					// The popup and the keyboard are closed before the chosen channel is handed to
					// the delegate.
					hide();
					Utils.hideKeyboard(mContext, edtSearch);
					ListChannelPopup.this.delegate.onclickItem(channel);
				}
				else {
					// In the show tab a click opens the channels of the selected category
					setViewType(ListChannelPopup.VIEW.RADIO_VOD);
					Category cat = (Category)adapter.getItemAtPosition(position);

					// A fresh adapter over this category's channels replaces the list. The back
					// button later puts the category adapter back.
					ArrayList<Channel> arrChannels = Utils.getChannelInShow(cat);

					radioShowAdapter = null;
					if (radioShowAdapter == null) {

						radioShowAdapter = new ChannelAdapter(mContext, arrChannels, ListChannelPopup.this.width, height/9, imageUtils, 
								VIEW.RADIO_VOD);
						lvChannel.setAdapter(radioShowAdapter);
					}

				}
			}
		});

		// Each branch acts only when the chosen tab differs from the current mode. Every branch
		// sets the adapter, title, header button and long-click listener together, so these never
		// disagree.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case RB_FAVORITY_ID:
					if (getViewType() != ListChannelPopup.VIEW.FAVORITE) {
						// Binds the adapter to the list the global field holds now before showing
						// it.
						favoriteAdapter.setArrChannels(Global.arrFavoriteRadioChannel);
						favoriteAdapter.notifyDataSetChanged();
						lvChannel.setAdapter(favoriteAdapter);
						// The add and search buttons share the header's right slot, so each tab
						// makes exactly one of them visible: add for custom, search for the rest.
						btnAddChannel.setVisibility(View.GONE);
						btnSearch.setVisibility(View.VISIBLE);
						setViewType(ListChannelPopup.VIEW.FAVORITE);
						tvTitle.setText(mContext.getString(R.string.textFavorite).toUpperCase());
						// Clearing the long-click listener keeps channel deletion limited to the
						// custom tab.
						lvChannel.setOnItemLongClickListener(null);
					}
					break;
				case RB_RADIO_ID:
					if (getViewType() != ListChannelPopup.VIEW.RADIO) {
						allRadioAdapter.notifyDataSetChanged();
						btnAddChannel.setVisibility(View.GONE);
						btnSearch.setVisibility(View.VISIBLE);
						lvChannel.setAdapter(allRadioAdapter);
						setViewType(VIEW.RADIO);
						tvTitle.setText(mContext.getString(R.string.textRadio).toUpperCase());
						lvChannel.setOnItemLongClickListener(null);
					}
					break;
				case RB_CUSTOM_ID:
					if (getViewType() != ListChannelPopup.VIEW.CUSTOM) {

						// A new adapter is built each time this tab is entered, so it shows the
						// current contents of the global custom list.
						externAdapter = new ChannelAdapter(mContext, Global.arrExternRadioChannel, ListChannelPopup.this.width, height/9, imageUtils, VIEW.CUSTOM);
						lvChannel.setAdapter(externAdapter);
						tvTitle.setText(mContext.getString(R.string.textCustom).toUpperCase());
						btnAddChannel.setVisibility(View.VISIBLE);
						btnSearch.setVisibility(View.GONE);
						setViewType(VIEW.CUSTOM);
						lvChannel.setOnItemLongClickListener(new OnItemLongClickListener() {

							public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos,
									long id) {

								// The row may be a search result, so the channel's position in the
								// global list is sent as a string in the dialog data and parsed back
								// in onclickPositiveButton. The long click is consumed, so no item
								// click follows it.
								Channel channel = (Channel) adapterView.getItemAtPosition(pos);
								dialogManager.createDialog(DIALOG.DELETE_CUSTOM_CHANNEL, new String[] {
										channel.getSymbol(), String.valueOf(Global.arrExternRadioChannel.indexOf(channel))}).show();

								return true;
							}
						});
					}
					break;

				// Shows the category list; a row click there switches to RADIO_VOD for that
				// category.
				case RB_VOD_ID:
					if (getViewType() != ListChannelPopup.VIEW.VOD) {
						categoryAdapter.notifyDataSetChanged();
						btnAddChannel.setVisibility(View.GONE);
						btnSearch.setVisibility(View.VISIBLE);
						lvChannel.setAdapter(categoryAdapter);
						tvTitle.setText(mContext.getString(R.string.textShow).toUpperCase());
						setViewType(VIEW.VOD);
						lvChannel.setOnItemLongClickListener(null);
					}
					break;

				default:
					break;
				}

			}
		});

		try {

			edtSearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Each keystroke builds a new result adapter from the full list of the current
					// tab, or of the show category opened last. The VOD category list has no case
					// here, so it is never filtered.
					switch (getViewType()) {
					case FAVORITE:


						// Utils.doMySearch filters the full favorite list and the result gets a
						// new adapter. Once the box is empty, the full favorite adapter is put
						// back in place of the empty-query result.
						ArrayList<Channel> arrC = Utils.doMySearch(s.toString(), Global.arrFavoriteRadioChannel);

						searchResultAdapter = null;
						searchResultAdapter = new ChannelAdapter(mContext, arrC, ListChannelPopup.this.width,
								height/9, imageUtils, VIEW.FAVORITE);
						lvChannel.setAdapter(searchResultAdapter);

						if (s.length() == 0) {
							lvChannel.setAdapter(favoriteAdapter);
						}

						break;

					case RADIO:
						// Same pattern over all radio channels, with allRadioAdapter restored on
						// empty text.
						ArrayList<Channel> arrC2 = Utils.doMySearch(s.toString(), Global.arrAllRadioChannel);

						searchResultAdapter = null;
						searchResultAdapter = new ChannelAdapter(mContext, arrC2, ListChannelPopup.this.width,
								height/9, imageUtils, VIEW.RADIO);
						lvChannel.setAdapter(searchResultAdapter);

						if (s.length() == 0) {
							lvChannel.setAdapter(allRadioAdapter);
						}
						break;

					case CUSTOM:

						// Filters the global custom list, and externAdapter is restored on empty
						// text.
						ArrayList<Channel> arrC3 = Utils.doMySearch(s.toString(), Global.arrExternRadioChannel);

						searchResultAdapter = null;
						searchResultAdapter = new ChannelAdapter(mContext, arrC3, ListChannelPopup.this.width,
								height/9, imageUtils, VIEW.RADIO);
						lvChannel.setAdapter(searchResultAdapter);

						if (s.length() == 0) {
							lvChannel.setAdapter(externAdapter);
						}


						break;

					case RADIO_VOD:


						// Filters the channels of the category opened last, read from
						// radioShowAdapter, which is set only after a category row has been
						// clicked.
						ArrayList<Channel> arrC4 = Utils.doMySearch(s.toString(), radioShowAdapter.getArrChannels());

						searchResultAdapter = null;
						searchResultAdapter = new ChannelAdapter(mContext, arrC4, ListChannelPopup.this.width,
								height/9, imageUtils, VIEW.RADIO_VOD);
						lvChannel.setAdapter(searchResultAdapter);


						if (s.length() == 0) {
							lvChannel.setAdapter(radioShowAdapter);
						}
						break;

					default:
						break;
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DialogManager getDialogManager() {
		return dialogManager;
	}

	/**
	 * Null until the first call to show.
	 */
	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

	public ListView getLvChannel() {
		return lvChannel;
	}

	public ChannelAdapter getFavoriteAdapter() {
		return favoriteAdapter;
	}

	public RelativeLayout getRlContent() {
		return rlContent;
	}

	/**
	 * Builds the whole view tree once; the null check on rlContent makes later calls do nothing.
	 * For a 900 px tall popup the header is 90 px (height/10), the footer 100 px (height/9) and
	 * the list 710 px between them.
	 */
	private void initUI() {

		if (rlContent == null) {

			rlContent = new RelativeLayout(mContext);
			LayoutParams lpContent = new LayoutParams(width, height);
			rlContent.setLayoutParams(lpContent);


			RelativeLayout rlHeader = new RelativeLayout(mContext);
			rlHeader.setId(RL_HEADER_ID);
			rlHeader.setBackgroundResource(R.drawable.background_tab_bar);
			LayoutParams lpRlHeader = new LayoutParams(width, height/10);
			rlHeader.setLayoutParams(lpRlHeader);
			rlContent.addView(rlHeader);


			btnBack = new Button(mContext);
			btnBack.setId(BTN_BACK_ID);
			btnBack.setBackgroundDrawable(Utils.getState(mContext, 1, R.drawable.back_add_channel_press, R.drawable.back_add_channel));
			// Header buttons are height/10 wide and three quarters of that tall, for example 90 by
			// 67 px at height 900, the int cast dropping the .5.
			LayoutParams lpbtnBack = new LayoutParams(height/10, (int)(0.75*height/10));
			lpbtnBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpbtnBack.addRule(RelativeLayout.CENTER_VERTICAL);
			btnBack.setLayoutParams(lpbtnBack);
			rlHeader.addView(btnBack);
			btnBack.setOnClickListener(this);


			tvTitle = new TextView(mContext);
			tvTitle.setId(TV_TITLE_ID);
			tvTitle.setTypeface(Global.tfRobotoBold);
			tvTitle.setTextColor(Color.parseColor("#0099cc"));
			tvTitle.setGravity(Gravity.CENTER);
			tvTitle.setTextSize(Utils.pixelsToSp(mContext, height/28));
			// Width minus height/5 leaves room for the two height/10 buttons at the left and right
			// edges.
			LayoutParams lpTvTitle = new LayoutParams(width-height/5, height/10);
			lpTvTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(lpTvTitle);
			rlHeader.addView(tvTitle);

			//Button search
			btnSearch =  new Button(mContext);
			btnSearch.setId(BTN_SEARCH_ID);
			btnSearch.setBackgroundDrawable(Utils.getState(mContext, 1, R.drawable.search_channel_press, R.drawable.search_channel));
			LayoutParams lpBtnSearch = new LayoutParams(height/10, (int)(0.75*height/10));
			lpBtnSearch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpBtnSearch.addRule(RelativeLayout.CENTER_VERTICAL);
			btnSearch.setLayoutParams(lpBtnSearch);
			rlHeader.addView(btnSearch);
			btnSearch.setOnClickListener(ListChannelPopup.this);

			// Placed in the same right-aligned spot as the search button and hidden until the
			// custom tab is chosen.
			btnAddChannel = new Button(mContext);
			btnAddChannel.setId(BTN_ADDCHANNEL_ID);
			btnAddChannel.setBackgroundDrawable(Utils.getState(mContext, 1, R.drawable.add_channel_selected, R.drawable.add_channel));
			LayoutParams lpbtnAddChannel = new LayoutParams(height/10, (int)(0.75*height/10));
			lpbtnAddChannel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpbtnAddChannel.addRule(RelativeLayout.CENTER_VERTICAL);
			btnAddChannel.setLayoutParams(lpbtnAddChannel);
			rlHeader.addView(btnAddChannel);
			btnAddChannel.setOnClickListener(this);
			btnAddChannel.setVisibility(View.GONE);

			// The search bar covers the header from the right, width minus height/10, so the back
			// button stays uncovered. It stays hidden until the search button is pressed.
			rlSearch = new RelativeLayout(mContext);
			rlSearch.setBackgroundResource(R.drawable.background_tab_bar);
			LayoutParams lpRlSearch = new LayoutParams(width-height/10, height/10);
			lpRlSearch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlSearch.setLayoutParams(lpRlSearch);
			rlHeader.addView(rlSearch);
			rlSearch.setVisibility(View.GONE);

			btnCloseSearch = new Button(mContext);
			btnCloseSearch.setId(BTN_CLOSESEARCH_ID);
			btnCloseSearch.setBackgroundDrawable(Utils.getState(mContext, 1, R.drawable.back_search_channel_press, R.drawable.back_search_channel));
			LayoutParams lpBtnCloseSearch = new LayoutParams(height/10, (int)(0.75*height/10));
			lpBtnCloseSearch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpBtnCloseSearch.addRule(RelativeLayout.CENTER_VERTICAL);
			btnCloseSearch.setLayoutParams(lpBtnCloseSearch);
			rlSearch.addView(btnCloseSearch);
			btnCloseSearch.setOnClickListener(this);

			edtSearch = new EditText(mContext);
			edtSearch.setId(EDT_SEARCH_ID);
			edtSearch.setGravity(Gravity.CENTER_VERTICAL);
			edtSearch.setTextColor(Color.WHITE);
			edtSearch.setTypeface(Global.tfContent);
			edtSearch.setHorizontallyScrolling(true);
			edtSearch.setTextSize(Utils.pixelsToSp(mContext, height/34));
			edtSearch.setBackgroundDrawable(Utils.getState(mContext, 2, R.drawable.textfield_activated_holo_dark, R.drawable.textfield_default_holo_dark));
			// Width minus height/5 inside a bar of width minus height/10 leaves height/10 at the
			// right for the close button.
			LayoutParams lpEdtSearch = new LayoutParams(width-height/5, height/12);
			lpEdtSearch.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			edtSearch.setLayoutParams(lpEdtSearch);
			rlSearch.addView(edtSearch);


			lvChannel = new ListView(mContext);
			lvChannel.setBackgroundResource(R.drawable.background_list);
			lvChannel.setCacheColorHint(Color.TRANSPARENT);
			lvChannel.setItemsCanFocus(false);
			lvChannel.setDivider(mContext.getResources().getDrawable(R.drawable.seperator_list));
			// The list's height takes away the header and footer so it fits between them. The
			// BELOW rule relies on the header having been given an id.
			LayoutParams lpLvChannel = new LayoutParams(width, height-height/10-height/9);
			lpLvChannel.addRule(RelativeLayout.BELOW, rlHeader.getId());
			lvChannel.setLayoutParams(lpLvChannel);
			rlContent.addView(lvChannel);


			RelativeLayout rlFooter = new RelativeLayout(mContext);
			rlFooter.setBackgroundResource(R.drawable.background_tab_bar);
			LayoutParams lpRlFooter = new LayoutParams(width, height/9);
			lpRlFooter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlFooter.setLayoutParams(lpRlFooter);
			rlContent.addView(rlFooter);


			radioGroup = new RadioGroup(mContext);
			radioGroup.setId(RG_ID);
			radioGroup.setGravity(Gravity.CENTER);
			radioGroup.setOrientation(LinearLayout.HORIZONTAL);
			int groupW = width;
			int groupH = height/9;
			LayoutParams lpradioGroup = new LayoutParams(groupW, groupH);
			lpradioGroup.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlFooter.addView(radioGroup, lpradioGroup);

			rbFavorite = new RadioButton(mContext);
			rbFavorite.setId(RB_FAVORITY_ID);
			rbFavorite.setBackgroundDrawable(Utils.getState(mContext, 0, R.drawable.fav_btn_active, R.drawable.fav_btn));
			// An empty BitmapDrawable as the button drawable removes the radio circle, so only the
			// state backgrounds mark the selected tab.
			rbFavorite.setButtonDrawable(new BitmapDrawable());
			// Four tabs, each a quarter of the popup width.
			LayoutParams lprbFavorite = new LayoutParams(groupW/4, groupH);
			radioGroup.addView(rbFavorite, lprbFavorite);

			rbRadio = new RadioButton(mContext);
			rbRadio.setId(RB_RADIO_ID);
			rbRadio.setBackgroundDrawable(Utils.getState(mContext, 0, R.drawable.all_channel_active, R.drawable.all_channel));
			rbRadio.setButtonDrawable(new BitmapDrawable());
			LayoutParams lprbRadio = new LayoutParams(groupW/4, groupH);
			radioGroup.addView(rbRadio, lprbRadio);

			rbVod = new RadioButton(mContext);
			rbVod.setId(RB_VOD_ID);
			rbVod.setBackgroundDrawable(Utils.getState(mContext, 0, R.drawable.btn_show_active, R.drawable.btn_show));
			rbVod.setButtonDrawable(new BitmapDrawable());
			LayoutParams lprbVod= new LayoutParams(groupW/4, groupH);
			radioGroup.addView(rbVod, lprbVod);

			rbCustom = new RadioButton(mContext);
			rbCustom.setId(RB_CUSTOM_ID);
			rbCustom.setBackgroundDrawable(Utils.getState(mContext, 0, R.drawable.btn_custom_active, R.drawable.btn_custom));
			rbCustom.setButtonDrawable(new BitmapDrawable());
			LayoutParams lprbCustom = new LayoutParams(groupW/4, groupH);
			radioGroup.addView(rbCustom, lprbCustom);

			radioGroup.check(RB_RADIO_ID);
		}
	}

	/**
	 * The PopupWindow is created and configured on the first call only and reused after that. A
	 * background drawable together with outside touchable lets a touch outside the window dismiss
	 * it.
	 */
	public void show() {
		if (mPopupWindow == null) {  
			mPopupWindow = new PopupWindow(mContext);
			mPopupWindow.setContentView(rlContent);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setWidth(width);
			mPopupWindow.setHeight(height); 
			mPopupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					// Runs on any dismissal, whether from hide, a row click or a touch outside,
					// and tells the delegate the popup is gone.
					delegate.onhidePopup();
				}
			});
		}

		// Redraws the four adapters so changes made to the global lists since the last showing
		// appear.
		allRadioAdapter.notifyDataSetChanged();
		favoriteAdapter.notifyDataSetChanged();
		externAdapter.notifyDataSetChanged();
		vodAdapter.notifyDataSetChanged();

		mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		// Anchored to the top of the parent's window at offset 0,0.
		mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
		// The search bar starts closed on each showing.
		rlSearch.setVisibility(View.GONE);

	}

	/**
	 * Does nothing if the popup was never created or is already dismissed.
	 */
	public void hide() {
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
	}

	public VIEW getViewType() {
		return viewType;
	}

	public void setViewType(VIEW viewType) {
		this.viewType = viewType;
	}

	public ArrayList<Channel> getArrChannels() {
		return arrChannels;
	}

	public void setArrChannels(ArrayList<Channel> arrChannels) {
		this.arrChannels = arrChannels;
	}

	private void hideKeyboard() {

		Utils.hideKeyboard(mContext, edtSearch);
	}

	/**
	 * toggleSoftInput flips the keyboard state rather than forcing it open; SHOW_IMPLICIT marks
	 * the request as not explicit.
	 */
	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);    
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// From a nested show list, back returns to the category list and mode VOD. In any other
		// mode it closes the popup.
		case BTN_BACK_ID:
			hideKeyboard();
			if(getViewType() == VIEW.RADIO_VOD) {
				lvChannel.setAdapter(categoryAdapter);
				setViewType(VIEW.VOD);
			}
			else {
				hide();
			}

			break; 

		// Slides the search bar in, gives the edit field focus and opens the keyboard so typing
		// starts at once.
		case BTN_SEARCH_ID:
			rlSearch.setAnimation(AnimationManager.pushRightIn(mContext));
			rlSearch.setVisibility(View.VISIBLE);
			edtSearch.requestFocus();
			showKeyboard();
			break;

		case BTN_CLOSESEARCH_ID:
			// Slides the search bar out and closes the keyboard; the list shown is left as it is.
			rlSearch.setAnimation(AnimationManager.pushRightOut(mContext));
			rlSearch.setVisibility(View.GONE);
			hideKeyboard();

			break;

		case BTN_ADDCHANNEL_ID:
			// Adding a channel is left to the delegate; this class only shows the button in the
			// custom tab.
			delegate.onclickAddChannel();
			break;
		default:
			break;
		}
	}

	/**
	 * obj is the index string placed in the dialog data by the long click. A parse failure or an
	 * out-of-range index, such as -1 from indexOf, is caught and printed and leaves the list
	 * unchanged. After a removal a new adapter over the global custom list replaces whatever the
	 * list view showed, including a search result.
	 */
	@Override
	public void onclickPositiveButton(DIALOG type, Object obj) {

		switch (type) {
		case DELETE_CUSTOM_CHANNEL:
			String pos = (String)obj;
			try {
				int indexDelete = Integer.parseInt(pos);
				Global.arrExternRadioChannel.remove(indexDelete);

				externAdapter = new ChannelAdapter(mContext, Global.arrExternRadioChannel, width, height/9, imageUtils, VIEW.CUSTOM);
				lvChannel.setAdapter(externAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * The other dialog callbacks need no action in this popup.
	 */
	@Override
	public void onclickPositiveButton(DIALOG type) {

	}

	@Override
	public void onclickNeutralButton(DIALOG type) {

	}

	@Override
	public void onclickNegativeButton(DIALOG type) {

	}

	@Override
	public void onclickSetPickerButton(DIALOG type, int hourInDay, int minute) {

	}

}
