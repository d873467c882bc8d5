/*
 * Provides a top bar with a title, an optional subtitle, a connection banner, and back and menu
 * icons whose visibility follows one of five modes. setMode stores the mode and shows or hides the
 * icons. onClick later reads that stored mode to decide whether the right icon reports a menu tap
 * or a share tap. Clicks reach the ClickListener as one of the CLICKED_ codes. init starts in NONE
 * mode with the subtitle and both icons hidden.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.StringUtils;

//-----------------------------------------------------------------------------
// class TopNavigationView
//-----------------------------------------------------------------------------
public class TopNavigationView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "TopNavigationView";

    /**
     * Mode values accepted by setMode; they decide which of imgBack and imgMenu are visible and
     * which icon imgMenu shows.
     */
    public final static int NONE = 0;
    public final static int BACK = 1;
    public final static int MENU = 2;
    public final static int BACK_MENU = 3;
    public final static int BACK_SHARE = 4;

    /**
     * Codes passed to ClickListener.itemClicked form a separate set from the mode values, so
     * CLICKED_TITLE and NONE both being 0 does not link them.
     */
    public final static int CLICKED_BACK = 1;
    public final static int CLICKED_MENU = 2;
    public final static int CLICKED_SHARE = 3;
    public final static int CLICKED_TITLE = 0;

    private Context mContext;

    private TextView txtTitle;
    private TextView txtSubTitle;
    private TextView txtConnection;
    private ImageView imgBack;
    private ImageView imgMenu;

    private int mMode = 0;

    public ClickListener mListener = null;

    public interface ClickListener {
        void itemClicked(int item);
    }

    public TopNavigationView(Context context) {
        super(context);
        init(context);
    }

    public TopNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopNavigationView(Context context,
                             AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {

        // Inflating with this view as root attaches the layout's views to the bar, which the
        // findViewById calls below rely on.
        inflate(getContext(), R.layout.top_navigation_view, this);
        mContext = context;

        txtTitle    = findViewById(R.id.txtTitle);
        txtTitle.setVisibility(VISIBLE);

        txtSubTitle    = findViewById(R.id.txtSubTitle);
        txtSubTitle.setVisibility(GONE);

        imgBack  = findViewById(R.id.imgBack);
        imgBack.setVisibility(GONE);
        // This view handles the clicks of both icons itself and tells them apart by id in onClick.
        imgBack.setOnClickListener(this);

        imgMenu  = findViewById(R.id.imgMenu);
        imgMenu.setVisibility(GONE);
        imgMenu.setOnClickListener(this);

        txtConnection = findViewById(R.id.txtConnection);
        setConnectionStatus(false);
        setMode(NONE);
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * Both states leave the banner GONE; only the text and the background color change, green for
     * a working connection and red otherwise.
     */
    public void setConnectionStatus(boolean status) {
        if(status) {
            txtConnection.setVisibility(GONE);
            txtConnection.setText(getResources().getText(R.string.ok_connection));
            txtConnection.setBackgroundColor(getResources().getColor(R.color.colorGreen));
        } else {
            txtConnection.setVisibility(GONE);
            txtConnection.setText(getResources().getText(R.string.no_connection));
            txtConnection.setBackgroundColor(getResources().getColor(R.color.colorRed));
        }
    }

    public void setTitle(String str) {
        // A null or empty title keeps the previous text, whereas setSubTitle hides the subtitle in
        // that case.
        if (!StringUtils.isNullOrEmpty(str))
            txtTitle.setText(str);
    }

    public void setSubTitle(String str) {
        if (!StringUtils.isNullOrEmpty(str)) {
            txtSubTitle.setText(str);
            txtSubTitle.setVisibility(VISIBLE);
        } else {
            txtSubTitle.setVisibility(GONE);
        }
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // The mode is stored even when it matches no case below, and then icon visibility stays as
        // it was.
        mMode = mode;
        switch(mMode) {
            case BACK_SHARE:
                imgMenu.setVisibility(VISIBLE);
                imgMenu.setImageDrawable(getResources().getDrawable(R.drawable.share));
                imgBack.setVisibility(VISIBLE);
                break;
            case BACK_MENU:
                imgMenu.setVisibility(VISIBLE);
                imgMenu.setImageDrawable(getResources().getDrawable(R.drawable.menu_icon));
                imgBack.setVisibility(VISIBLE);
                break;
            case BACK:
                imgMenu.setVisibility(GONE);
                imgBack.setVisibility(VISIBLE);
                break;
            // MENU sets no drawable, so imgMenu keeps whichever image it currently holds, for
            // example the share icon after BACK_SHARE.
            case MENU:
                imgMenu.setVisibility(VISIBLE);
                imgBack.setVisibility(GONE);
                break;
            case NONE:
                imgMenu.setVisibility(GONE);
                imgBack.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.imgBack:
                if(mListener != null) {
                    mListener.itemClicked(CLICKED_BACK);
                }
                break;
            case R.id.imgMenu:
                if(mListener != null) {
                    // The right icon reports CLICKED_MENU in MENU and BACK_MENU, and CLICKED_SHARE
                    // in every other mode, such as BACK_SHARE.
                    mListener.itemClicked(mMode == BACK_MENU || mMode == MENU ? CLICKED_MENU : CLICKED_SHARE);
                }
                break;
            case R.id.txtTitle:
                if(mListener != null) {
                    mListener.itemClicked(CLICKED_TITLE);
                }
                break;
        }
    }
}
