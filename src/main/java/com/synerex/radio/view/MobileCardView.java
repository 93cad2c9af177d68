/*
 * Builds a payment popup in code: a header with a back button and title, then a scrolling form
 * with a number field, a serial field, an email field, a three-way radio group, and a payment
 * button. Every size comes from the width and height passed in, and the form's rows are stacked by
 * RelativeLayout rules that refer to fixed numeric view ids. The constructor builds the views
 * once, and show() wraps them in a PopupWindow that it creates on first use and reuses after that.
 * The radio group keeps a card code string current. The payment button checks the three fields and
 * passes them with that code to the PaymentDelegate, then closes the popup.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.synerex.radio.data.Global;
import com.synerex.radio.delegate.PaymentDelegate;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for both of its buttons, and onClick tells them apart by view id.
 */
public class MobileCardView implements View.OnClickListener
{
    /**
     * Stays null until the first show(), so hide() must check for null before it dismisses.
     */
    private PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * The anchor view that showAtLocation uses to find the window the popup is centred in.
     */
    private View parent;
    /**
     * Pixel sizes for the whole popup; every child size, margin and text size is a fraction of
     * these two.
     */
    private int width, height;
    /**
     * Holds the code sent to the delegate and is kept in step with the checked radio button; it
     * starts as "VIETTEL" to match the button checked in initUI.
     */
    private String typeCard;
    
    //resource id
    private final int RL_HEADER_ID = 1;
    /**
     * These ids are compile-time constants, so they can serve as switch case labels, and the BELOW
     * and RIGHT_OF rules refer to them; each must be unique within rlContent for the layout rules
     * and the click dispatch to resolve.
     */
    private final int BTN_BACK_ID = 2;
    private final int V_DIVIDER_ID = 3;
    private final int RG_CARD_ID = 4;
    private final int RB_VT_ID = 5;
    private final int RB_VN_ID = 6;
    private final int RB_MP_ID = 7;
    private final int TV_CHONMANG_ID = 8;
    private final int TV_MATHE_ID = 9;
    private final int TV_SERIAL_ID = 10;
    private final int EDT_MATHE_ID = 11;
    private final int EDT_SERIAL_ID = 12;
    private final int TV_EMAIL_ID = 13;
    private final int EDT_EMAIL_ID = 14;
    private final int BTN_PAYMENT_ID = 15;
    
    private RelativeLayout rlContent;
    private TextView tvTitle;
    private Button btnBack;
    private RadioGroup rgCard;
    private RadioButton rbViettel, rbVinaphone, rbMobiphone;
    private EditText edtMathe, edtSerial, edtEmail;
    private Button btnPayment;
    /**
     * Receives the validated form values; it is never checked for null, so a null delegate would
     * throw on the first valid payment.
     */
    private PaymentDelegate delegate;
    
    public MobileCardView(Context context, int w, int h, View parentview, PaymentDelegate pdelegate)
    {
        mContext = context;
        width = w;
        height = h;
        parent = parentview;
        delegate = pdelegate;
        // Must run first, because tvTitle and rgCard are null until initUI creates them.
        initUI();
        tvTitle.setText(context.getString(R.string.textUseMobileCard));
        // Set by hand because initUI checks the first button before the listener below is
        // attached, so that first check never reaches the listener.
        typeCard = "VIETTEL";
        rgCard.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
               // An id not listed here, such as -1 after the group is cleared, leaves typeCard at
               // its last value.
               switch(checkedId)
               {
                   case RB_VT_ID:
                   {
                       typeCard = "VIETTEL";
                       break;
                   }
                   case RB_VN_ID:
                   {
                       typeCard = "VNP";
                       break;
                   }
                   case RB_MP_ID:
                   {
                       typeCard = "VMS";
                       break;
                   }
               }
            }
        });
    }

    private void initUI()
    {
        // The null guard means a second call builds nothing, which keeps the id-linked views from
        // being added twice.
        if(rlContent == null)
        {
            rlContent = new RelativeLayout(mContext);
            LayoutParams lparams = new LayoutParams(width, height);
            rlContent.setLayoutParams(lparams);
            rlContent.setBackgroundResource(R.drawable.dialog_full_holo_dark);
            
            RelativeLayout rlHeader = new RelativeLayout(mContext);
            rlHeader.setId(RL_HEADER_ID);
            // The header takes one ninth of the height; for a 720x1080 popup that is 120 px.
            LayoutParams lpRLh = new LayoutParams(width, height/9);
            rlHeader.setLayoutParams(lpRLh);
            rlContent.addView(rlHeader);
            
            btnBack = new Button(mContext);
            btnBack.setId(BTN_BACK_ID);
            btnBack.setBackgroundDrawable(Utils.getState(mContext, 1, R.drawable.ic_ab_back_holo_dark, R.drawable.ic_ab_back_holo_dark));
            // A square as tall as the header, 120x120 in that example, so the title takes the
            // remaining width - height/9, or 600 px.
            LayoutParams lparamsBtnBack = new LayoutParams(height/9, height/9);
            btnBack.setLayoutParams(lparamsBtnBack);
            rlHeader.addView(btnBack);
            btnBack.setOnClickListener(this);
            
            tvTitle = new TextView(mContext);
            tvTitle.setTypeface(Global.tfRobotoBold);
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            tvTitle.setTextSize(Utils.pixelsToSp(mContext, height/22));
            LayoutParams lparamsTv = new LayoutParams(width-height/9, height/9);
            lparamsTv.addRule(RelativeLayout.RIGHT_OF, btnBack.getId());
            tvTitle.setLayoutParams(lparamsTv);
            rlHeader.addView(tvTitle);
            
            View vDivider = new View(mContext);
            vDivider.setId(V_DIVIDER_ID);
            vDivider.setBackgroundResource(R.drawable.numberpicker_selection_divider);
            // A fixed 3 px line under the header; the scroll view's height subtracts these 3 px
            // along with the header.
            LayoutParams lpVHeaded = new LayoutParams(width, 3);
            lpVHeaded.addRule(RelativeLayout.BELOW, rlHeader.getId());
            vDivider.setLayoutParams(lpVHeaded);
            rlContent.addView(vDivider);
            
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.setVerticalScrollBarEnabled(false);
            // Fills what is left, so header, divider and scroll area add up to the full height:
            // 1080 - 120 - 3 = 957 px.
            LayoutParams lpScrollview = new LayoutParams(width, height-height/9-3);
            lpScrollview.addRule(RelativeLayout.BELOW, V_DIVIDER_ID);
            scrollView.setLayoutParams(lpScrollview);
            rlContent.addView(scrollView);
            
            RelativeLayout rlBody = new RelativeLayout(mContext);
            // Given the same height as its ScrollView, so the body only scrolls if its contents
            // are taller than 957 px in the example.
            LayoutParams lparamsRlBody = new LayoutParams(width, height-height/9-3);
            rlBody.setLayoutParams(lparamsRlBody);
            scrollView.addView(rlBody);
            
            //TextView Ma the
            TextView tvMaThe = new TextView(mContext);
            tvMaThe.setId(TV_MATHE_ID);
            tvMaThe.setTypeface(Global.tfRobotoBold);
            tvMaThe.setText(mContext.getString(R.string.textMathe));
            tvMaThe.setTextColor(Color.parseColor("#ffffff"));
            tvMaThe.setGravity(Gravity.CENTER_VERTICAL);
            tvMaThe.setTextSize(Utils.pixelsToSp(mContext, height/28));
            // Every form row is width - width/9 wide and centred, which is 640 px for width 720
            // and leaves 40 px on each side.
            LayoutParams lptvMath = new LayoutParams(width-width/9, LayoutParams.WRAP_CONTENT);
            // width/18 is 40 px for width 720, the gap above the first row.
            lptvMath.topMargin = width/18;
            lptvMath.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvMaThe.setLayoutParams(lptvMath);
            rlBody.addView(tvMaThe);
            
            edtMathe = new EditText(mContext);
            edtMathe.setId(EDT_MATHE_ID);
            // Opens a numeric keyboard; the serial field below takes plain text instead.
            edtMathe.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtMathe.setGravity(Gravity.CENTER_VERTICAL);
            edtMathe.setTextColor(Color.WHITE);
            edtMathe.setTypeface(Global.tfRoboto);
            edtMathe.setHorizontallyScrolling(true);
            // The text size is height/28 pixels with integer division (38 for a height of 1080),
            // converted to sp by Utils.pixelsToSp.
            edtMathe.setTextSize(Utils.pixelsToSp(mContext, height/28));
            edtMathe.setBackgroundDrawable(Utils.getState(mContext, 2, R.drawable.textfield_activated_holo_dark, R.drawable.textfield_default_holo_dark));
            LayoutParams lpedtMathe = new LayoutParams(width-width/9, height/12);
            lpedtMathe.addRule(RelativeLayout.BELOW,TV_MATHE_ID);
            lpedtMathe.addRule(RelativeLayout.CENTER_HORIZONTAL);
            edtMathe.setLayoutParams(lpedtMathe);
            rlBody.addView(edtMathe);
            
            //TextView serial
            TextView tvSerial = new TextView(mContext);
            tvSerial.setId(TV_SERIAL_ID);
            tvSerial.setTypeface(Global.tfRobotoBold);
            tvSerial.setText(mContext.getString(R.string.textSerial));
            tvSerial.setTextColor(Color.parseColor("#ffffff"));
            tvSerial.setGravity(Gravity.CENTER_VERTICAL);
            tvSerial.setTextSize(Utils.pixelsToSp(mContext, height/28));
            LayoutParams lptvSerial = new LayoutParams(width-width/9, LayoutParams.WRAP_CONTENT);
            // Each row is placed BELOW the id of the row before it, so the chain runs tvMaThe,
            // edtMathe, tvSerial, edtSerial, tvEmail, edtEmail, tvChonMang, rgCard, btnPayment;
            // removing an id or a rule collapses the rows under it to the top.
            lptvSerial.addRule(RelativeLayout.BELOW, EDT_MATHE_ID);
            lptvSerial.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvSerial.setLayoutParams(lptvSerial);
            rlBody.addView(tvSerial);
            
            edtSerial = new EditText(mContext);
            edtSerial.setId(EDT_SERIAL_ID);
            edtSerial.setInputType(InputType.TYPE_CLASS_TEXT);
            edtSerial.setGravity(Gravity.CENTER_VERTICAL);
            edtSerial.setTextColor(Color.WHITE);
            edtSerial.setTypeface(Global.tfRoboto);
            edtSerial.setHorizontallyScrolling(true);
            edtSerial.setTextSize(Utils.pixelsToSp(mContext, height/28));
            edtSerial.setBackgroundDrawable(Utils.getState(mContext, 2, R.drawable.textfield_activated_holo_dark, R.drawable.textfield_default_holo_dark));
            LayoutParams lpedtSerial = new LayoutParams(width-width/9, height/12);
            lpedtSerial.addRule(RelativeLayout.BELOW, TV_SERIAL_ID);
            lpedtSerial.addRule(RelativeLayout.CENTER_HORIZONTAL);
            edtSerial.setLayoutParams(lpedtSerial);
            rlBody.addView(edtSerial);
            
            //textview email
            TextView tvEmail = new TextView(mContext);
            tvEmail.setId(TV_EMAIL_ID);
            tvEmail.setTypeface(Global.tfRobotoBold);
            tvEmail.setText(mContext.getString(R.string.textEmail));
            tvEmail.setTextColor(Color.parseColor("#ffffff"));
            tvEmail.setGravity(Gravity.CENTER_VERTICAL);
            tvEmail.setTextSize(Utils.pixelsToSp(mContext, height/28));
            LayoutParams lptvEmail = new LayoutParams(width-width/9, LayoutParams.WRAP_CONTENT);
            lptvEmail.addRule(RelativeLayout.BELOW, EDT_SERIAL_ID);
            lptvEmail.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvEmail.setLayoutParams(lptvEmail);
            rlBody.addView(tvEmail);
            
            edtEmail = new EditText(mContext);
            edtEmail.setId(EDT_EMAIL_ID);
            edtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            edtEmail.setGravity(Gravity.CENTER_VERTICAL);
            edtEmail.setTextColor(Color.WHITE);
            edtEmail.setTypeface(Global.tfRoboto);
            edtEmail.setHorizontallyScrolling(true);
            edtEmail.setTextSize(Utils.pixelsToSp(mContext, height/28));
            edtEmail.setBackgroundDrawable(Utils.getState(mContext, 2, R.drawable.textfield_activated_holo_dark, R.drawable.textfield_default_holo_dark));
            LayoutParams lpedtEmail = new LayoutParams(width-width/9, height/12);
            lpedtEmail.addRule(RelativeLayout.BELOW, TV_EMAIL_ID);
            lpedtEmail.addRule(RelativeLayout.CENTER_HORIZONTAL);
            edtEmail.setLayoutParams(lpedtEmail);
            rlBody.addView(edtEmail);
            
            //TextView ChonMang
            TextView tvChonMang = new TextView(mContext);
            tvChonMang.setId(TV_CHONMANG_ID);
            tvChonMang.setTypeface(Global.tfRobotoBold);
            tvChonMang.setText(mContext.getString(R.string.textChonMang));
            tvChonMang.setTextColor(Color.parseColor("#ffffff"));
            tvChonMang.setGravity(Gravity.CENTER_VERTICAL);
            tvChonMang.setTextSize(Utils.pixelsToSp(mContext, height/28));
            // This label has a fixed height of height/10, unlike the other labels, which wrap
            // their content.
            LayoutParams lptvChomMang = new LayoutParams(width-width/9, height/10);
            lptvChomMang.addRule(RelativeLayout.BELOW, edtEmail.getId());
            lptvChomMang.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvChonMang.setLayoutParams(lptvChomMang);
            rlBody.addView(tvChonMang);
            
            //radiogroup chon the
            rgCard = new RadioGroup(mContext);
            rgCard.setId(RG_CARD_ID);
            rgCard.setGravity(Gravity.CENTER);
            rgCard.setOrientation(RadioGroup.VERTICAL);
            LayoutParams rgParams = new LayoutParams(width-width/9, LayoutParams.WRAP_CONTENT);
            rgParams.addRule(RelativeLayout.BELOW, TV_CHONMANG_ID);
            rgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The LayoutParams go to addView here instead of through setLayoutParams; the effect
            // is the same.
            rlBody.addView(rgCard, rgParams);
            
            rbViettel = new RadioButton(mContext);
            rbViettel.setId(RB_VT_ID);
            rbViettel.setText("Viettel");
            rbViettel.setTypeface(Global.tfRoboto);
            rbViettel.setTextColor(Color.parseColor("#ffffff"));
            rbViettel.setTextSize(Utils.pixelsToSp(mContext, height/28));
            rbViettel.setButtonDrawable(Utils.getState(mContext, 0, R.drawable.btn_check_on_holo_dark, R.drawable.btn_check_off_normal_holo_dark));
            LayoutParams lprbVT = new LayoutParams(width-width/9, LayoutParams.WRAP_CONTENT);
            rgCard.addView(rbViettel, lprbVT);
            
            rbVinaphone = new RadioButton(mContext);
            rbVinaphone.setId(RB_VN_ID);
            rbVinaphone.setText("Vinaphone");
            rbVinaphone.setTypeface(Global.tfRoboto);
            rbVinaphone.setTextColor(Color.parseColor("#ffffff"));
            rbVinaphone.setTextSize(Utils.pixelsToSp(mContext, height/28));
            rbVinaphone.setButtonDrawable(Utils.getState(mContext, 0, R.drawable.btn_check_on_holo_dark, R.drawable.btn_check_off_normal_holo_dark));
            LayoutParams lprbVN = new LayoutParams(width-width/9, LayoutParams.WRAP_CONTENT);
            rgCard.addView(rbVinaphone, lprbVN);
            
            rbMobiphone = new RadioButton(mContext);
            rbMobiphone.setId(RB_MP_ID);
            rbMobiphone.setText("Mobifone");
            rbMobiphone.setTypeface(Global.tfRoboto);
            rbMobiphone.setTextColor(Color.parseColor("#ffffff"));
            rbMobiphone.setTextSize(Utils.pixelsToSp(mContext, height/28));
            rbMobiphone.setButtonDrawable(Utils.getState(mContext, 0, R.drawable.btn_check_on_holo_dark, R.drawable.btn_check_off_normal_holo_dark));
            LayoutParams lprbMP = new LayoutParams(width-width/9, LayoutParams.WRAP_CONTENT);
            rgCard.addView(rbMobiphone, lprbMP);
            
            // Runs before the constructor attaches the change listener, so only the explicit
            // typeCard assignment records this default.
            rgCard.check(rbViettel.getId());
            
            btnPayment = new Button(mContext);
            btnPayment.setId(BTN_PAYMENT_ID);
            btnPayment.setBackgroundDrawable(Utils.getState(mContext, 1, R.drawable.btn_default_pressed_holo_dark, R.drawable.btn_default_normal_holo_dark));
            btnPayment.setTypeface(Global.tfRobotoBold);
            btnPayment.setTextColor(Color.parseColor("#ffffff"));
            btnPayment.setTextSize(Utils.pixelsToSp(mContext, height/26));
            btnPayment.setText(mContext.getString(R.string.textPayment));
            LayoutParams lpBtnPayment = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpBtnPayment.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpBtnPayment.addRule(RelativeLayout.BELOW, rgCard.getId());
            // Adds the same width/18 gap above the button that the first label has above it.
            lpBtnPayment.topMargin = width/18;
            btnPayment.setLayoutParams(lpBtnPayment);
            rlBody.addView(btnPayment);
            btnPayment.setOnClickListener(this);
        }
    }
    
    public void show()
    {
        // The popup is built once, and later calls reuse it with the same rlContent, so text typed
        // earlier is still there when it reopens.
        if (mPopupWindow == null) 
        {
            mPopupWindow = new PopupWindow(mContext);    
            mPopupWindow.setContentView(rlContent);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // Sets a background drawable alongside the outside-touchable and focusable flags, so
            // the popup can respond to touches outside it and to key input such as the back key.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(height);
        }
        // Set again on every call, so the slide animation applies to each showing.
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Offsets of 0 with Gravity.CENTER centre the popup in the window that contains parent.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
    
    public void hide()
    {
        // Makes a call before the first show, or after the popup has closed, do nothing.
        if(mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case BTN_BACK_ID:
                hide();
                break;
            case BTN_PAYMENT_ID:
            {
                // getText() on an EditText does not return null, so the comparisons below only
                // have to rule out empty strings.
                String maThe = edtMathe.getText().toString();
                String serial = edtSerial.getText().toString();
                String email = edtEmail.getText().toString();
                // equalsIgnoreCase("") is true only for the empty string, so a field holding only
                // spaces counts as filled; the empty-field message takes priority over the email
                // check.
                if(!maThe.equalsIgnoreCase("") && !serial.equalsIgnoreCase("") && !email.equalsIgnoreCase(""))
                {
                    Pattern emailPattern = Pattern.compile(".+@.+\\.[a-z]+");
		    Matcher emailMatcher = emailPattern.matcher(email);
                    if(emailMatcher.matches())
                    {
                        // The delegate is called before hide(), and the fields are not cleared, so
                        // the same values are still shown if the popup is opened again.
                        delegate.onpaymentWithMobileCard(typeCard, maThe, serial, email);
                        hide();
                    }
                    else
                    {
                        // On a rejected email the popup stays open with everything the user typed,
                        // so it can be corrected.
                        Toast.makeText(mContext, mContext.getString(R.string.textInvalidEmail), Toast.LENGTH_SHORT).show();
                    } 
                }
                else
                {
                    Toast.makeText(mContext, mContext.getString(R.string.textEmptyEdittext), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
