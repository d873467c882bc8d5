/*
 * Presents a searchable, full-screen list of alias items for a report control and hands the tapped
 * item back to the caller. showDialog stores the items, the prior selection and the listener,
 * wires the header controls and the search field, and then calls loadData. loadData rebuilds the
 * row views from mItems, filtered by mSearch, and marks rows whose key appears in mSelectedItems.
 * Typing in the search field updates mSearch and reloads the list. Tapping a row replaces the
 * selection with that single item, calls the listener and dismisses. setupUI and hideSoftKeyboard
 * close the keyboard when the user touches anything that is not an edit field.
 */
package com.torvalin.mobilemap.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.AbstractActivity;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.views.ReportDataAliasDialogItemView;
import com.torvalin.mobilemap.web_socket.models.reports.ReportDataAliasItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemControl;

import java.util.ArrayList;
import java.util.List;

public class ReportDataAliasDialog {
    private static final String TAG = "ReportDataAliasDialog";

    /**
     * These are the mode values for showDialog's paramType: SINGLE_SELECT hides the selected strip
     * and the confirm control, and any other value shows the strip.
     */
    public static int SINGLE_SELECT = 1;
    public static int MULTI_SELECT = 0;

    /**
     * Holds the current search text; an empty value means loadData shows every item.
     */
    private String mSearch = "";
    private int mType = MULTI_SELECT;

    private Context mContext;
    public Dialog mDialog;

    /**
     * Keys in this list decide which rows show as selected; after a row tap it points to a new
     * one-item list rather than the list passed in.
     */
    private List<ReportDataAliasItem> mSelectedItems;
    private List<ReportDataAliasItem> mItems;
    private ReportItemControl mReportItemControl;

    private LinearLayout mainLayout;
    private LinearLayout llSelected;
    private LinearLayout llData;

    private TextView txtNumSelected;
    private TextView txtClear;
    private TextView txtConfirm;
    private TextView txtTitle;

    private ImageView imgClose;
    private ImageView imgSearch;

    private EditText editSearch;

    public void showDialog(Activity paramActivity,
                           ReportItemControl paramReportItemControl,
                           int paramType,
                           List<ReportDataAliasItem> paramItems,
                           List<ReportDataAliasItem> paramSelectedItems,
                           ClickListener paramListener) {

        mContext = paramActivity;
        mListener = paramListener;
        mType = paramType;
        mSelectedItems = paramSelectedItems;
        mItems = paramItems;
        mReportItemControl = paramReportItemControl;

        mDialog = new Dialog(paramActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.report_data_alias_dialog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog fills the whole screen and is anchored to the top.
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.gravity = Gravity.TOP;
        mLayoutParams.windowAnimations = R.style.DialogAnimation;

        mDialog.getWindow().setAttributes(mLayoutParams);

        // This call replaces the whole soft input mode, including the hidden state set above.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface paramDialog) {
            }
        });

        llData = (LinearLayout)mDialog.findViewById(R.id.llData);

        txtTitle = (TextView)mDialog.findViewById(R.id.txtTitle);
        // getPopupTitle and getPlaceholder supply the header text and the search hint, so
        // paramReportItemControl must not be null.
        txtTitle.setText(mReportItemControl.getPopupTitle());

        txtNumSelected = (TextView)mDialog.findViewById(R.id.txtNumSelected);

        txtClear = (TextView)mDialog.findViewById(R.id.txtClear);
        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the rows from the current mSearch and mSelectedItems.
                loadData();
            }
        });

        txtConfirm = (TextView)mDialog.findViewById(R.id.txtConfirm);
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgClose = (ImageView)mDialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        imgSearch = (ImageView)mDialog.findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying both the field and mSearch removes the filter, so loadData shows the
                // full list again.
                editSearch.setText("");
                mSearch = "";
                loadData();
            }
        });

        editSearch = (EditText)mDialog.findViewById(R.id.editSearch);
        editSearch.setHint(mReportItemControl.getPlaceholder());
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence paramCharSequence, int paramStart, int paramBefore, int paramCount) {

            }

            @Override
            public void onTextChanged(CharSequence paramCharSequence, int paramStart, int paramBefore, int paramCount) {
                // The text is read back from the field; at this point it holds the same new text
                // as paramCharSequence.
                mSearch = editSearch.getText().toString();

                // While text is present the icon shows close, and the same image's click handler
                // then clears the search.
                if(StringUtils.isNullOrEmpty(editSearch.getText().toString())) {
                    imgSearch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search));
                } else {
                    imgSearch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.close));
                }

                loadData();
            }

            @Override
            public void afterTextChanged(Editable paramEditable) {

            }
        });

        llSelected = (LinearLayout)mDialog.findViewById(R.id.llSelected);
        // INVISIBLE keeps the confirm control's space in the header, whereas GONE removes the
        // selected strip from the layout entirely.
        if(mType == SINGLE_SELECT) {
            llSelected.setVisibility(View.GONE);
            txtConfirm.setVisibility(View.INVISIBLE);
        } else {
            llSelected.setVisibility(View.VISIBLE);
        }

        // Rows are built before setupUI runs, so this first set of row views also receives the
        // keyboard-hiding touch listener.
        loadData();

        mainLayout = (LinearLayout) mDialog.findViewById(R.id.mainLayout);
        setupUI(mainLayout);

        mDialog.show();
    }

    /**
     * Hides the soft keyboard when any view other than an edit field is touched.
     */
    public void setupUI(View view) {
        // Edit fields are skipped so that tapping one can still bring up the keyboard.
        if (!(view instanceof EditText)) {
            // This replaces any touch listener the view already had; returning false lets the view
            // go on handling the touch as usual.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // The cast requires the Activity passed to showDialog to be an
                    // AbstractActivity.
                    hideSoftKeyboard((AbstractActivity)mContext);
                    return false;
                }
            });
        }

        // Recursing into every child extends the listener to views nested at any depth of the
        // layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        // The dialog window and the activity window track focus separately, so the focused view of
        // each is checked before hiding the keyboard.
        View view = mDialog.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View view1 = activity.getCurrentFocus();
        if (view1 != null) {
            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        // Removing focus from the search field means it no longer holds the cursor once the
        // keyboard is closed.
        editSearch.clearFocus();
    }

    private void loadData() {
        // When there are no items, nothing is rebuilt and the previous rows stay on screen.
        if(mItems == null) return;

        // Old rows are removed so that each call rebuilds the list from scratch.
        llData.removeAllViews();

        // showIcon becomes true if any item has an icon source, and the same flag is passed to
        // every row, so rows are laid out alike even when only some of them have icons.
        boolean showIcon = false;
        for(int i = 0; i < mItems.size(); i++) {
            ReportDataAliasItem item = mItems.get(i);
            if(!StringUtils.isNullOrEmpty(item.getIconSrc())) {
                showIcon = true;
                break;
            }
        }

        for(int i = 0; i < mItems.size(); i++) {
            final ReportDataAliasItem item = mItems.get(i);

            // Items are matched by a case-insensitive substring of their value; for example,
            // search "ab" matches "Cabin". When the search is non-empty, items with a null or
            // empty value are left out.
            if(StringUtils.isNullOrEmpty(mSearch) ||
                    (!StringUtils.isNullOrEmpty(mSearch)
                            && !StringUtils.isNullOrEmpty(item.getValue()) &&
                            item.getValue().toUpperCase().contains(mSearch.toUpperCase()))) {
                ReportDataAliasDialogItemView itemView = new ReportDataAliasDialogItemView(mContext);
                boolean selected = false;
                if(mSelectedItems != null) {
                    for(int j = 0; j < mSelectedItems.size(); j++) {
                        // Keys are compared ignoring case, so a selected key "k1" marks the row
                        // whose key is "K1".
                        if(mSelectedItems.get(j).getKey().equalsIgnoreCase(mItems.get(i).getKey())) {
                            selected = true;
                            break;
                        }
                    }
                }
                itemView.setData(item, showIcon, selected, new ReportDataAliasDialogItemView.ClickListener() {
                    @Override
                    public void itemClicked() {
                        // A tap always produces exactly one selected item, whatever mType is.
                        mSelectedItems = new ArrayList<>();
                        mSelectedItems.add(item);
                        if(mListener != null) mListener.selected(mSelectedItems);
                        mDialog.dismiss();
                    }
                });

                llData.addView(itemView);
            }

        }
    }

    /**
     * Set in showDialog and may be null, in which case tapping a row only dismisses the dialog.
     */
    private ClickListener mListener;

    public interface ClickListener {
        void selected(List<ReportDataAliasItem> paramSelectedItems);
    }
}
