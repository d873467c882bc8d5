/*
 * Shows a full-screen picker over the groups from GroupsSingelton, where each group holds
 * VehicleItems with a selected flag, and returns the chosen vehicle ids through ClickListener.
 * showDialog first wires the views. setSelected then seeds the flags from the incoming id list,
 * and loadData flattens the groups into a grouped list and a filtered search list and refreshes
 * the count. In MULTI_SELECT mode a tap toggles flags through selectAllVehicles and reloads, and
 * the confirm button collects the ids. In any other mode, tapping a vehicle makes it the only
 * selection and returns at once. Typing in the search box swaps which of the two lists is visible.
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
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.AbstractActivity;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupItem;
import com.torvalin.mobilemap.dialogs.vehiclegroups.GroupVehicleListItem;
import com.torvalin.mobilemap.dialogs.vehiclegroups.VehicleItem;
import com.torvalin.mobilemap.listview.VehiclesGroupsDialogListView;
import com.torvalin.mobilemap.listview.VehiclesSearchGroupsDialogListView;
import com.torvalin.mobilemap.staticobject.GroupsSingelton;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VehicleGroupsDialog
{
    public Dialog mDialog;
    private Context mContext;

    /**
     * The flags on these groups' VehicleItems are the working selection; confirm, the count text
     * and both lists all read them.
     */
    private List<GroupItem> mGroupItems;

    private TextView txtNumSelected;
    private TextView txtConfirm;
    private TextView txtClear;

    private EditText editSearch;

    private LinearLayout llSelected;
    private LinearLayout mainLayout;

    private ImageView imgClose;
    private ImageView imgSearch;

    private VehiclesGroupsDialogListView mVehiclesGroupsDialogListView;
    private VehiclesSearchGroupsDialogListView mVehiclesSearchGroupsDialogListView;
    private ClickListener mListener;

    /**
     * Any type other than MULTI_SELECT behaves as single-pick in the tap handlers, but only
     * SINGLE_SELECT hides the count bar and the confirm button.
     */
    public static int MULTI_SELECT = 0;
    public static int SINGLE_SELECT = 1;

    /**
     * The caller's list: setSelected reads it as the starting selection, and confirm clears and
     * refills this same object before handing it back.
     */
    private List<String> mSelectedItems;

    /**
     * loadData matches row titles against this text ignoring case; an empty string matches every
     * non-empty title.
     */
    private String mSearch = "";

    private int mType = MULTI_SELECT;

    private TextView txtTitle;

    private final static String TAG = "VehicleGroupsDialog";

    public interface ClickListener
    {
        void selected(List<String> items);
    }

    /**
     * list must be non-null whenever there are groups, because setSelected calls contains on it.
     * context must also be an AbstractActivity, because setupUI's touch handler casts mContext to
     * one.
     */
    public void showDialog(Activity context, String title, int type, List<String> list, ClickListener listener)
    {
        mContext = context;
        mListener = listener;
        mType = type;
        mSelectedItems = list;

        GroupsSingelton groupsSingelton = GroupsSingelton.getInstance();
        mGroupItems = groupsSingelton.getGroups();

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.vehicle_groups_dialog);

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Copies the current window attributes and overrides them to fill the whole screen from
        // the top with the dialog animation.
        LayoutParams wmlp = new LayoutParams();
        wmlp.copyFrom(mDialog.getWindow().getAttributes());
        wmlp.width = LayoutParams.MATCH_PARENT;
        wmlp.height = LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.TOP;
        wmlp.windowAnimations = R.style.DialogAnimation;
        mDialog.getWindow().setAttributes(wmlp);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
            }
        });

        txtTitle = (TextView) mDialog.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        txtNumSelected = (TextView) mDialog.findViewById(R.id.txtNumSelected);

        txtClear = (TextView) mDialog.findViewById(R.id.txtClear);
        txtClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears the flag on every vehicle in every group, then rebuilds both lists and
                // the count so the rows show the cleared state.
                unselectAllVehicles();
                loadData();
            }
        });

        txtConfirm = (TextView) mDialog.findViewById(R.id.txtConfirm);
        txtConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Collects the id of every selected VehicleItem in group order. If the same
                // vehicle is selected in several groups, its id is added once per group.
                if(mSelectedItems == null)
                {
                    mSelectedItems = new ArrayList<>();
                }

                // Clearing the list in place means the listener receives the caller's own list
                // object, now holding only the confirmed ids.
                mSelectedItems.clear();

                if(mGroupItems != null)
                {
                    for(int i = 0; i < mGroupItems.size(); i++)
                    {
                        for(int j = 0; j < mGroupItems.get(i).vehicleList.size(); j++)
                        {
                            VehicleItem vehicleItem = mGroupItems.get(i).vehicleList.get(j);

                            if(vehicleItem.selected)
                            {
                                mSelectedItems.add(vehicleItem.vehicle.getId());
                            }
                        }
                    }
                }

                if (mListener != null)
                {
                    mListener.selected(mSelectedItems);
                }

                mDialog.dismiss();
            }
        });

        imgClose = (ImageView) mDialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismisses without calling the listener, so the caller's list keeps its original
                // contents.
                mDialog.dismiss();
            }
        });

        imgSearch = (ImageView) mDialog.findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // setText fires the text watcher below, which also switches back to the grouped
                // list and restores the search icon.
                editSearch.setText("");

                mSearch = "";
                loadData();
            }
        });

        editSearch = (EditText) mDialog.findViewById(R.id.editSearch);
        editSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // mSearch is updated before loadData so the search list is filtered by the new
                // text. Empty text shows the grouped list with the search icon; any text shows the
                // search list with the close icon, whose tap clears the box.
                mSearch = editSearch.getText().toString();

                if (StringUtils.isNullOrEmpty(editSearch.getText().toString()))
                {
                    imgSearch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.search));
                }
                else
                {
                    imgSearch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.close));
                }

                if (StringUtils.isNullOrEmpty(editSearch.getText().toString()))
                {
                    mVehiclesGroupsDialogListView.setVisibility(View.VISIBLE);
                    mVehiclesSearchGroupsDialogListView.setVisibility(View.GONE);
                }
                else
                {
                    mVehiclesGroupsDialogListView.setVisibility(View.GONE);
                    mVehiclesSearchGroupsDialogListView.setVisibility(View.VISIBLE);
                }

                loadData();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        mVehiclesGroupsDialogListView = (VehiclesGroupsDialogListView) mDialog.findViewById(R.id.vehiclesList);
        mVehiclesGroupsDialogListView.setVisibility(View.VISIBLE);
        mVehiclesGroupsDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Single-pick: a vehicle row becomes the only selection across all groups. A
                // header row (vehicle null) changes nothing, but the branch below still returns
                // whatever is already selected.
                if(mType != MULTI_SELECT)
                {
                    GroupVehicleListItem tappedItem = (GroupVehicleListItem) mVehiclesGroupsDialogListView.getItemAtPosition(position);

                    if(tappedItem.vehicle != null)
                    {
                        unselectAllVehicles();
                        selectAllVehicles(tappedItem.vehicle, true);
                    }
                }

                if(mType == MULTI_SELECT)
                {
                    GroupVehicleListItem groupVehicleListItem = (GroupVehicleListItem) mVehiclesGroupsDialogListView.getItemAtPosition(position);

                    // A header row toggles its whole group to the opposite of the header's shown
                    // flag. Each vehicle goes through selectAllVehicles, so its copies in other
                    // groups follow. Example: header shown unselected, group holds A and B, so A
                    // and B become selected everywhere they appear.
                    if(groupVehicleListItem.vehicle == null)
                    {
                        for(int i = 0; i < mGroupItems.size(); i++)
                        {
                            if(mGroupItems.get(i).id == groupVehicleListItem.groupId)
                            {
                                for(int j = 0; j < mGroupItems.get(i).vehicleList.size(); j++)
                                {
                                    selectAllVehicles(mGroupItems.get(i).vehicleList.get(j).vehicle, !groupVehicleListItem.selected);
                                }

                                break;
                            }
                        }
                    }
                    else
                    {
                        // A vehicle row flips from the state it was drawn with, in every group
                        // that holds the same id.
                        selectAllVehicles(groupVehicleListItem.vehicle, !groupVehicleListItem.selected);
                    }

                    // Rebuilds both lists and the count so the new flags show up immediately.
                    loadData();
                }
                else
                {
                    // Single-pick returns right away, with the same id collection as confirm.
                    if(mSelectedItems == null)
                    {
                        mSelectedItems = new ArrayList<>();
                    }

                    mSelectedItems.clear();

                    if(mGroupItems != null)
                    {
                        for(int i = 0; i < mGroupItems.size(); i++)
                        {
                            for(int j = 0; j < mGroupItems.get(i).vehicleList.size(); j++)
                            {
                                VehicleItem vehicleItem = mGroupItems.get(i).vehicleList.get(j);

                                if(vehicleItem.selected)
                                {
                                    mSelectedItems.add(vehicleItem.vehicle.getId());
                                }
                            }
                        }
                    }

                    if (mListener != null)
                    {
                        mListener.selected(mSelectedItems);
                    }

                    mDialog.dismiss();
                }
            }
        });

        mVehiclesSearchGroupsDialogListView = (VehiclesSearchGroupsDialogListView) mDialog.findViewById(R.id.searchVehiclesList);
        mVehiclesSearchGroupsDialogListView.setVisibility(View.GONE);
        mVehiclesSearchGroupsDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Same handling as the grouped list, but rows are read from the search list, whose
            // positions differ because it holds only matching, de-duplicated titles.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if(mType != MULTI_SELECT)
                {
                    GroupVehicleListItem tappedItem = (GroupVehicleListItem) mVehiclesSearchGroupsDialogListView.getItemAtPosition(position);

                    if(tappedItem.vehicle != null)
                    {
                        unselectAllVehicles();
                        selectAllVehicles(tappedItem.vehicle, true);
                    }
                }

                if(mType == MULTI_SELECT)
                {
                    GroupVehicleListItem groupVehicleListItem = (GroupVehicleListItem) mVehiclesSearchGroupsDialogListView.getItemAtPosition(position);

                    if(groupVehicleListItem.vehicle == null)
                    {
                        for(int i = 0; i < mGroupItems.size(); i++)
                        {
                            if(mGroupItems.get(i).id == groupVehicleListItem.groupId)
                            {
                                for(int j = 0; j < mGroupItems.get(i).vehicleList.size(); j++)
                                {
                                    selectAllVehicles(mGroupItems.get(i).vehicleList.get(j).vehicle, !groupVehicleListItem.selected);
                                }

                                break;
                            }
                        }
                    }
                    else
                    {
                        selectAllVehicles(groupVehicleListItem.vehicle, !groupVehicleListItem.selected);
                    }

                    loadData();
                }
                else
                {
                    if(mSelectedItems == null)
                    {
                        mSelectedItems = new ArrayList<>();
                    }

                    mSelectedItems.clear();

                    if(mGroupItems != null)
                    {
                        for(int i = 0; i < mGroupItems.size(); i++)
                        {
                            for(int j = 0; j < mGroupItems.get(i).vehicleList.size(); j++)
                            {
                                VehicleItem vehicleItem = mGroupItems.get(i).vehicleList.get(j);

                                if(vehicleItem.selected)
                                {
                                    mSelectedItems.add(vehicleItem.vehicle.getId());
                                }
                            }
                        }
                    }

                    if (mListener != null)
                    {
                        mListener.selected(mSelectedItems);
                    }

                    mDialog.dismiss();
                }
            }
        });

        llSelected = (LinearLayout) mDialog.findViewById(R.id.llSelected);

        // Single-pick has no confirm step, so the count bar and the confirm button are hidden;
        // other types keep the count bar visible.
        if(mType == SINGLE_SELECT)
        {
            llSelected.setVisibility(View.GONE);
            txtConfirm.setVisibility(View.INVISIBLE);
        }
        else
        {
            llSelected.setVisibility(View.VISIBLE);
        }

        // setSelected must run before loadData so that the first rows are built with the caller's
        // starting selection.
        setSelected();
        loadData();

        mainLayout = (LinearLayout) mDialog.findViewById(R.id.mainLayout);

        // Hooks the whole layout so that touching anywhere outside the search box hides the
        // keyboard.
        setupUI(mainLayout);

        mDialog.show();
    }

    /**
     * Counts distinct descriptions of selected vehicles across all groups. Zero uses the plural
     * string, light text and an unpressed clear button; one uses the singular string; more than
     * one uses the plural string, and both of these highlight the clear button. Example: "Van 2"
     * selected in two groups plus "Car 7" shows 2.
     */
    private void setSelectedNumText()
    {
        if (mGroupItems == null)
        {
            return;
        }

        List<String> allSelectedVehiclesList = new ArrayList<>();

        for (int i = 0; i < mGroupItems.size(); i++)
        {
            GroupItem groupItem = mGroupItems.get(i);

            if (groupItem.vehicleList != null)
            {
                for (int j = 0; j < groupItem.vehicleList.size(); j++)
                {
                    Vehicle v = groupItem.vehicleList.get(j).vehicle;

                    if (v != null && groupItem.vehicleList.get(j).selected)
                    {
                        allSelectedVehiclesList.add(groupItem.vehicleList.get(j).vehicle.getDescription());
                    }
                }
            }
        }

        // A vehicle can belong to several groups, so count distinct descriptions
        HashSet<String> hashSet = new HashSet<>(allSelectedVehiclesList);
        String[] array = hashSet.toArray(new String[0]);

        if (array != null)
        {
            if(array.length == 0)
            {
                txtNumSelected.setText(mContext.getResources().getString(R.string.selected_vehicles, "0"));
                txtNumSelected.setTextColor(mContext.getResources ().getColor(R.color.colorTextLight));

                txtClear.setBackgroundResource(R.drawable.light_circle_text_unselected);
                txtClear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_close, 0, 0, 0);
                txtClear.setPressed(false);
            }
            else if(array.length == 1)
            {
                txtNumSelected.setText(mContext.getResources().getString(R.string.selected_vehicle, "" + array.length));
                txtNumSelected.setTextColor(mContext.getResources ().getColor(R.color.colorPrimary));

                txtClear.setBackgroundResource(R.drawable.primary_circle_text_selected2);
                txtClear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_close, 0, 0, 0);
                txtClear.setPressed(true);
            }
            else
            {
                txtNumSelected.setText(mContext.getResources().getString(R.string.selected_vehicles, "" + array.length));
                txtNumSelected.setTextColor(mContext.getResources ().getColor(R.color.colorPrimary));

                txtClear.setBackgroundResource(R.drawable.primary_circle_text_selected2);
                txtClear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_close, 0, 0, 0);
                txtClear.setPressed(true);
            }
        }
        else
        {
            txtNumSelected.setText(mContext.getResources().getString(R.string.selected_vehicles, "0"));

            txtClear.setBackgroundResource(R.drawable.light_circle_text_unselected);
            txtClear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_close, 0, 0, 0);
            txtClear.setPressed(false);
        }
    }

    /**
     * Finds every entry in every group whose vehicle id matches vehicle's id, ignoring case, and
     * sets it, so one call keeps all copies of a vehicle in step. vehicle must be non-null.
     */
    private void selectAllVehicles(Vehicle vehicle, boolean selected)
    {
        if(mGroupItems != null)
        {
            for(int i = 0; i < mGroupItems.size(); i++)
            {
                GroupItem groupItem = mGroupItems.get(i);

                for (int j = 0; j < groupItem.vehicleList.size(); j++)
                {
                    if(groupItem.vehicleList.get(j).vehicle.getId().equalsIgnoreCase(vehicle.getId()))
                    {
                        groupItem.setSelectedVehicle(groupItem.vehicleList.get(j).vehicle, selected);
                    }
                }
            }
        }
    }

    /**
     * Sets every vehicle in every group to unselected; group header flags are only changed through
     * setSelectedVehicle.
     */
    private void unselectAllVehicles()
    {
        if(mGroupItems != null)
        {
            for(int i = 0; i < mGroupItems.size(); i++)
            {
                GroupItem groupItem = mGroupItems.get(i);

                for (int j = 0; j < groupItem.vehicleList.size(); j++)
                {
                    groupItem.setSelectedVehicle(groupItem.vehicleList.get(j).vehicle, false);
                }
            }
        }
    }

    /**
     * Walks the view tree recursively and attaches a touch listener to each view that is not an
     * EditText. The listener returns false so the touch still reaches the view's own handling.
     */
    public void setupUI(View view)
    {
        if (!(view instanceof EditText))
        {
            view.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    hideSoftKeyboard((AbstractActivity) mContext);
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /**
     * The dialog has its own window, so the keyboard is hidden through the dialog's focused view
     * and then through the activity's focused view. Clearing the search box focus stops it from
     * reopening the keyboard.
     */
    public void hideSoftKeyboard(Activity activity)
    {
        View view = mDialog.getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view1 = activity.getCurrentFocus();

        if (view1 != null)
        {
            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }

        editSearch.clearFocus();
    }

    /**
     * Marks each vehicle selected exactly when its id is in mSelectedItems. Only the first group's
     * flag is then set: true if every vehicle in every group is selected, false otherwise.
     * Example: three vehicles and two matching ids give nonSelected true, so group 0 is
     * unselected. There must be at least one group, and mSelectedItems must be non-null.
     */
    public void setSelected()
    {
        boolean nonSelected = false;

        if (mGroupItems == null)
        {
            return;
        }

        for (int i = 0; i < mGroupItems.size(); i++)
        {
            List<VehicleItem> vehicleItemList = mGroupItems.get(i).vehicleList;

            if (vehicleItemList != null)
            {
                for (int j = 0; j < vehicleItemList.size(); j++)
                {
                    VehicleItem vehicleItem = vehicleItemList.get(j);

                    if (mSelectedItems.contains(vehicleItemList.get(j).vehicle.getId()))
                    {
                        mGroupItems.get(i).setSelectedVehicle(vehicleItem.vehicle, true);
                    }
                    else
                    {
                        mGroupItems.get(i).setSelectedVehicle(vehicleItem.vehicle, false);
                        nonSelected = true;
                    }
                }
            }
        }

        if (nonSelected)
        {
            mGroupItems.get(0).selected = false;
        }
        else
        {
            mGroupItems.get(0).selected = true;
        }
    }

    /**
     * Rebuilds both lists from scratch. The grouped list holds, for each group with at least one
     * vehicle, a header row (vehicle id -1, no icon, null vehicle) followed by one row per
     * vehicle. The search list keeps headers and vehicles whose title contains mSearch ignoring
     * case, skipping empty titles.
     */
    private void loadData()
    {
        if (mGroupItems != null)
        {
            List<String> headerList = new ArrayList<>();
            List<GroupVehicleListItem> groupVehicleListItems = new ArrayList<>();

            List<GroupVehicleListItem> searchGroupVehicleListItems = new ArrayList<>();

            for (int i = 0; i < mGroupItems.size(); i++)
            {
                GroupItem groupItem = mGroupItems.get(i);
                boolean headerAdded = false;

                List<VehicleItem> vehicleItemList = mGroupItems.get(i).vehicleList;

                if (vehicleItemList != null)
                {
                    for (int j = 0; j < vehicleItemList.size(); j++)
                    {
                        VehicleItem vehicleItem = vehicleItemList.get(j);

                        if(!headerAdded)
                        {
                            GroupVehicleListItem header = new GroupVehicleListItem(
                                    groupItem.id,
                                    -1,
                                    groupItem.title,
                                    "",
                                    groupItem.selected,
                                    null);

                            groupVehicleListItems.add(header);

                            // headerList holds every title already added, headers and vehicles
                            // alike, so a title shows once in search results. A vehicle in several
                            // groups appears only under its first group, and a vehicle named like
                            // an earlier group is skipped.
                            if (!headerList.contains(header.title) && !StringUtils.isNullOrEmpty(header.title) && header.title.toUpperCase().contains(mSearch.toUpperCase()))
                            {
                                headerList.add(header.title);
                                searchGroupVehicleListItems.add(header);
                            }

                            headerAdded = true;
                        }

                        // Icon resource name for the row, built from the vehicle's type name with
                        // a fixed prefix.
                        String drawableString = "popup_" + vehicleItem.vehicle.getIconNameByType();

                        GroupVehicleListItem groupVehicleListItem = new GroupVehicleListItem(
                                groupItem.id,
                                vehicleItem.id,
                                vehicleItem.vehicle.getDescription(),
                                drawableString,
                                vehicleItem.selected,
                                vehicleItemList.get(j).vehicle);

                        groupVehicleListItems.add(groupVehicleListItem);

                        if (!headerList.contains(groupVehicleListItem.title) && !StringUtils.isNullOrEmpty(groupVehicleListItem.title) && groupVehicleListItem.title.toUpperCase().contains(mSearch.toUpperCase()))
                        {
                            headerList.add(groupVehicleListItem.title);
                            searchGroupVehicleListItems.add(groupVehicleListItem);
                        }
                    }
                }
            }

            // Both views get the fresh lists on every call; the count text is refreshed afterwards
            // from the same flags.
            mVehiclesGroupsDialogListView.updateList(groupVehicleListItems);
            mVehiclesSearchGroupsDialogListView.updateList(searchGroupVehicleListItems);

        }

        setSelectedNumText();
    }
}
