/*
 * Builds a full-size list of upgrade options and routes taps on them. The constructor lays out a
 * ListView and fills it with a redeem-code row. When Global.version_radio is 0 it also adds a card
 * row ahead of that one, then attaches a click listener. Tapping the card row hands control
 * straight to the PaymentDelegate. Tapping the redeem-code row opens a dialog through
 * DialogManager, whose positive button calls back into this view, which unpacks the code and email
 * and passes them to the same PaymentDelegate.
 */
package com.synerex.radio.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.synerex.radio.adapter.MoreAdapter;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.SettingObject;
import com.synerex.radio.delegate.DialogDelegate;
import com.synerex.radio.delegate.PaymentDelegate;
import com.synerex.radio.utils.DialogManager;
import com.synerex.radio.utils.DialogManager.DIALOG;
import com.synerex.usradio.R;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class UpgradeView extends RelativeLayout implements DialogDelegate {

    /**
     * Tags each row so the click listener picks an action from the row's own data rather than from
     * its position, which shifts when the card row is left out.
     */
    public enum UPGRADE_TYPE {
        CARD, REDEEM_CODE
    }

    private Context mContext;
    private PaymentDelegate delegate;

    private int width, height;

    private DialogManager dialogManager;

    // presentation
    private ListView lvUpgrade;

    private ArrayList<SettingObject> arrUpgrade;
    private MoreAdapter upgradeAdapter;

    public UpgradeView(Context c, int width, int height,
            PaymentDelegate delegate) {
        super(c);
        this.mContext = c;
        this.width = width;
        this.height = height;
        this.delegate = delegate;
        // The manager gets this view as its DialogDelegate, so dialog button presses come back to
        // the onclick methods below.
        dialogManager = new DialogManager(mContext, this);

        // initUI must run before the lines below, because it creates lvUpgrade, which the adapter
        // and listener calls dereference.
        initUI();

        arrUpgrade = new ArrayList<SettingObject>();
        // The card row is added only when Global.version_radio is 0, so the list holds one or two
        // rows and the redeem-code row is always last.
        if (Global.version_radio == 0) {
            arrUpgrade.add(new SettingObject(UPGRADE_TYPE.CARD,
                    R.drawable.ic_card, mContext
                            .getString(R.string.textUpgradeCard),
                    R.drawable.ic_ab_next_holo_dark));
        }
        arrUpgrade.add(new SettingObject(UPGRADE_TYPE.REDEEM_CODE,
                R.drawable.ic_redeemcode,
                mContext.getString(R.string.textUpgradeRedeemCode),
                R.drawable.ic_ab_next_holo_dark));

        // Passes height / 8 to the adapter; for a height of 800 px that is 100.
        upgradeAdapter = new MoreAdapter(mContext, arrUpgrade, width, height / 8);
        lvUpgrade.setAdapter(upgradeAdapter);
        lvUpgrade.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
                SettingObject obj = (SettingObject) parent
                        .getItemAtPosition(position);
                switch (obj.getUpgradeType()) {
                case CARD:
                    delegate.onshowUpgradeMobileCard();
                    break;
                case REDEEM_CODE:
                    // No payload is passed in; the entered values come back through
                    // onclickPositiveButton(DIALOG, Object).
                    dialogManager.createDialog(DIALOG.REDEEM_CODE, null).show();
                    break;
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("NewApi")
    private void initUI() {
        LayoutParams lpUpgrade = new LayoutParams(width, height);
        setLayoutParams(lpUpgrade);

        // list upgrade
        lvUpgrade = new ListView(mContext);
        // A transparent background and cache hint let the parent's background show through,
        // including while the list scrolls.
        lvUpgrade.setBackgroundColor(Color.TRANSPARENT);
        lvUpgrade.setCacheColorHint(Color.TRANSPARENT);
        // Keeps focus off row children so taps reach the list's item-click listener.
        lvUpgrade.setItemsCanFocus(false);
        lvUpgrade.setDivider(mContext.getResources().getDrawable(
                R.drawable.list_divider_holo_dark));
        LayoutParams lplvUpgrade = new LayoutParams(width, height);
        lvUpgrade.setLayoutParams(lplvUpgrade);
        this.addView(lvUpgrade);
    }

    @Override
    public void onclickPositiveButton(DIALOG type) {
        // No dialog type is acted on here; the redeem-code result arrives through the overload
        // that carries a payload.
        switch (type) {
        }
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

    @SuppressWarnings("unchecked")
    @Override
    public void onclickPositiveButton(DIALOG type, Object obj) {
        switch (type) {
        case REDEEM_CODE:
            // The payload must be a list of strings with the code at index 0 and the email at
            // index 1; fewer than two entries throws IndexOutOfBoundsException, and a null payload
            // throws NullPointerException at the first get.
            ArrayList<String> alString = (ArrayList<String>) obj;
            String code = alString.get(0);
            String email = alString.get(1);

            delegate.onupgradeRedeemCode(code, email);
            break;
        }
    }
}
