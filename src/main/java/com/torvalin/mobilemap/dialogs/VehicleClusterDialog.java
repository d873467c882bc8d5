/*
 * Shows a dialog pinned to the bottom of the screen that lists the given vehicles sorted by name,
 * and reports the user's choice through ItemClickedListener. showDialog builds the window and
 * wires the close icon and the list rows. It then calls load, which sorts the list and fills the
 * view, and only then shows the dialog. Closing reports null, and tapping a row reports the
 * vehicle at that position in mVehicleList.
 */
package com.torvalin.mobilemap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.listview.ClusterDialogListView;
import com.torvalin.mobilemap.utils.ComperatorUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.Collections;
import java.util.List;

public class VehicleClusterDialog
{
    public Dialog mDialog;
    private Context mContext;

    /**
     * The caller's own list object; load sorts it in place, so the caller sees the new order, and
     * the row click handler indexes into it by position.
     */
    private List<Vehicle> mVehicleList;

    private ClusterDialogListView mClusterDialogListView;

    private ItemClickedListener mListener;

    private ImageView imgClose;

    public int mClicked;

    private final static String TAG = "VehicleClusterDialog";

    public interface ItemClickedListener
    {
        void itemClicked(Vehicle vehicle);
    }

    public void showDialog(final Context context, List<Vehicle> vehicles, ItemClickedListener listener)
    {
        mContext = context;
        mListener = listener;

        mVehicleList = vehicles;

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.vehicle_cluster_dialog);

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Starts from the window's current attributes and overrides only size, gravity and
        // animation: full width, height fitted to the list, anchored at the bottom.
        LayoutParams wmlp = new LayoutParams();
        wmlp.copyFrom(mDialog.getWindow().getAttributes());
        wmlp.width = LayoutParams.MATCH_PARENT;
        wmlp.height = LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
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

        imgClose = (ImageView) mDialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mListener != null)
                {
                    // Null tells the listener the dialog was closed without a pick, so it can tell
                    // that apart from a real selection.
                    mListener.itemClicked(null);
                }

                mDialog.dismiss();
            }
        });

        mClusterDialogListView = (ClusterDialogListView) mDialog.findViewById(R.id.vehiclesList);
        mClusterDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes mVehicleList after load sorted it, so a row maps to the
                // vehicle at the same sorted index.
                mDialog.dismiss();

                if(mListener != null)
                {
                    mListener.itemClicked(mVehicleList.get(position));
                }
            }
        });

        // Must run after mClusterDialogListView is looked up, because load pushes the sorted list
        // into that view.
        load();

        mDialog.show();
    }

    private void load()
    {
        // Sorts in place with the name comparator before the list is shown.
        Collections.sort(mVehicleList, new ComperatorUtils.VehicleNameComperator());

        mClusterDialogListView.updateList(mVehicleList);
    }
}
