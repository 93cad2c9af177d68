/*
 * Builds a form of three labelled text fields for a channel's name, description and URL, stacked
 * top to bottom in a RelativeLayout. The constructor only stores the context and calls initUI.
 * initUI creates each label and field in order and chains them with BELOW rules, so each view sits
 * under the one created just before it. All sizes come from Global.screenWidth and
 * Global.screenHeight, which must be set before this view is built. Callers read the typed values
 * through the three getters and can dismiss the soft keyboard for all fields with hideKeyboard.
 */
package com.synerex.radio.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

public class ViewAddChannel extends RelativeLayout {

    private Context mContext;

    /**
     * Fixed ids for the six child views. RelativeLayout BELOW rules find siblings by id, so each
     * id must be set, and distinct within this layout, before another view's rule refers to it.
     */
    private final int TV_NAME_ID = 1, TV_DES_ID = 2, TV_URL_ID = 3,
            EDT_NAME_ID = 4, EDT_DES_ID = 5, EDT_URL_ID = 6;

    /**
     * Kept as fields, unlike the labels, because the getters and hideKeyboard need them after
     * layout.
     */
    private EditText edtChannelName, edtChannelDes, edtChannelUrl;

    /**
     * Returns the field itself, so callers read whatever text is in it at the time of the call.
     */
    public EditText getEdtChannelName() {
        return edtChannelName;
    }

    public EditText getEdtChannelDes() {
        return edtChannelDes;
    }

    public EditText getEdtChannelUrl() {
        return edtChannelUrl;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("NewApi")
    public ViewAddChannel(Context context) {
        super(context);
        mContext = context;

        initUI();
    }

    private void initUI() {
        // Layout
        LayoutParams lpAddChannel = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Fills the parent in both directions; each label and field takes only the height it
        // needs.
        setLayoutParams(lpAddChannel);

        // Title Channel Name
        TextView tvName = new TextView(mContext);
        tvName.setId(TV_NAME_ID);
        tvName.setText(mContext.getString(R.string.textChannelName));
        tvName.setTypeface(Global.tfRobotoBold);
        tvName.setTextColor(Color.parseColor("#ffffff"));
        tvName.setGravity(Gravity.CENTER_VERTICAL);
        // Converts a pixel height of screenHeight / 28 to sp; on a 1280 px screen, integer
        // division gives 45 px rather than 45.7 before conversion.
        tvName.setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight / 28));

        LayoutParams lpTvName = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Label margins are screenWidth / 36, for example 20 px on a 720 px wide screen; this
        // first label has no BELOW rule, so it sits at the top-left of the layout.
        lpTvName.leftMargin = Global.screenWidth / 36;
        lpTvName.topMargin = Global.screenWidth / 36;
        tvName.setLayoutParams(lpTvName);
        this.addView(tvName);

        // Edit Channel Name
        edtChannelName = new EditText(mContext);
        edtChannelName.setId(EDT_NAME_ID);
        edtChannelName.setInputType(InputType.TYPE_CLASS_TEXT);
        // Keeps input on a single line that scrolls sideways rather than wrapping.
        edtChannelName.setHorizontallyScrolling(true);
        edtChannelName.setPadding(Global.screenWidth / 36,
                Global.screenWidth / 36, Global.screenWidth / 36,
                Global.screenWidth / 36);
        edtChannelName.setBackgroundDrawable(Utils.getState(mContext, 2,
                R.drawable.textfield_activated_holo_dark,
                R.drawable.textfield_default_holo_dark));
        edtChannelName.setTextColor(Color.parseColor("#ffffff"));
        edtChannelName
                .setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight / 28));

        LayoutParams lpEdtName = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Placed under its label; setId on tvName already ran, so getId returns TV_NAME_ID here.
        lpEdtName.addRule(RelativeLayout.BELOW, tvName.getId());
        // Entered text shows in italic Roboto, while the labels use bold Roboto.
        edtChannelName.setTypeface(Global.tfRoboto, Typeface.ITALIC);
        edtChannelName.setLayoutParams(lpEdtName);
        this.addView(edtChannelName);

        // Title Channel Description
        TextView tvDes = new TextView(mContext);
        tvDes.setId(TV_DES_ID);
        tvDes.setText(mContext.getString(R.string.textChannelDes));
        tvDes.setTypeface(Global.tfRobotoBold);
        tvDes.setTextColor(Color.parseColor("#ffffff"));
        tvDes.setGravity(Gravity.CENTER_VERTICAL);
        tvDes.setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight / 28));

        LayoutParams lptvDes = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Chains onto the name field, which is why EDT_NAME_ID must be set before this rule;
        // without a valid anchor the rule cannot place this label below the field.
        lptvDes.addRule(RelativeLayout.BELOW, edtChannelName.getId());
        lptvDes.leftMargin = Global.screenWidth / 36;
        lptvDes.topMargin = Global.screenWidth / 36;
        tvDes.setLayoutParams(lptvDes);
        this.addView(tvDes);

        // Edit Channel Description
        edtChannelDes = new EditText(mContext);
        edtChannelDes.setId(EDT_DES_ID);
        edtChannelDes.setInputType(InputType.TYPE_CLASS_TEXT);
        edtChannelDes.setHorizontallyScrolling(true);
        edtChannelDes.setPadding(Global.screenWidth / 36,
                Global.screenWidth / 36, Global.screenWidth / 36,
                Global.screenWidth / 36);
        edtChannelDes.setBackgroundDrawable(Utils.getState(mContext, 2,
                R.drawable.textfield_activated_holo_dark,
                R.drawable.textfield_default_holo_dark));
        edtChannelDes.setTextColor(Color.parseColor("#ffffff"));
        edtChannelDes
                .setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight / 28));

        LayoutParams lpEdtDes = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lpEdtDes.addRule(RelativeLayout.BELOW, tvDes.getId());
        edtChannelDes.setTypeface(Global.tfRoboto, Typeface.ITALIC);
        edtChannelDes.setLayoutParams(lpEdtDes);
        this.addView(edtChannelDes);

        // Title Channel Url
        TextView tvUrl = new TextView(mContext);
        tvUrl.setId(TV_URL_ID);
        tvUrl.setText(mContext.getString(R.string.textChannelUrl));
        tvUrl.setTypeface(Global.tfRobotoBold);
        tvUrl.setTextColor(Color.parseColor("#ffffff"));
        tvUrl.setGravity(Gravity.CENTER_VERTICAL);
        tvUrl.setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight / 28));

        LayoutParams lptvUrl = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The same pattern repeats for the last pair: this label goes under the description field
        // and the URL field under this label, which completes the vertical chain of six views.
        lptvUrl.addRule(RelativeLayout.BELOW, edtChannelDes.getId());
        lptvUrl.leftMargin = Global.screenWidth / 36;
        lptvUrl.topMargin = Global.screenWidth / 36;
        tvUrl.setLayoutParams(lptvUrl);
        this.addView(tvUrl);

        // Edit Channel Url
        edtChannelUrl = new EditText(mContext);
        edtChannelUrl.setId(EDT_URL_ID);
        edtChannelUrl.setInputType(InputType.TYPE_CLASS_TEXT);
        edtChannelUrl.setHorizontallyScrolling(true);
        edtChannelUrl.setPadding(Global.screenWidth / 36,
                Global.screenWidth / 36, Global.screenWidth / 36,
                Global.screenWidth / 36);
        edtChannelUrl.setBackgroundDrawable(Utils.getState(mContext, 2,
                R.drawable.textfield_activated_holo_dark,
                R.drawable.textfield_default_holo_dark));
        edtChannelUrl.setTextColor(Color.parseColor("#ffffff"));
        edtChannelUrl
                .setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight / 28));

        LayoutParams lpEdtUrl = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lpEdtUrl.addRule(RelativeLayout.BELOW, tvUrl.getId());
        edtChannelUrl.setTypeface(Global.tfRoboto, Typeface.ITALIC);
        edtChannelUrl.setLayoutParams(lpEdtUrl);
        this.addView(edtChannelUrl);
    }

    /**
     * Calls Utils.hideKeyboard with each of the three fields in turn, so one call covers the whole
     * form.
     */
    public void hideKeyboard() {
        Utils.hideKeyboard(mContext, edtChannelDes);
        Utils.hideKeyboard(mContext, edtChannelName);
        Utils.hideKeyboard(mContext, edtChannelUrl);
    }
}
