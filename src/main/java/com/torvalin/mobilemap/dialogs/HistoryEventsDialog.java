/*
 * Shows a full-width dialog at the bottom of the screen listing history events for one map marker
 * or a marker cluster. showDialog stores the cluster and item, builds and styles the window, wires
 * the close icon, then calls load. load turns the markers into HistoryEventsDataListItem rows and
 * hands them to the list view. For a cluster, events are sorted by type and a header row goes
 * before each new type; for a single item, one header and one event row are built. The dialog is
 * shown only when load returns true.
 */
package com.torvalin.mobilemap.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.listview.HistoryEventsListView;
import com.torvalin.mobilemap.map.clustering.MarkerClusterItem;
import com.torvalin.mobilemap.utils.DateUtils;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.traveldata.HistoryEventsDataListItem;
import com.google.maps.android.clustering.Cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryEventsDialog
{

    private final static String TAG = "HistoryEventsDialog";

    /**
     * Public and replaced on every showDialog call, so it refers to the most recent dialog.
     */
    public Dialog mDialog;
    private ImageView imgClose;

    // Data
    private Context mContext;
    /**
     * load takes the cluster path only when mCluster is set and mItem is null; otherwise it reads
     * mItem.
     */
    private Cluster< MarkerClusterItem > mCluster;
    private MarkerClusterItem mItem;

    // Controls
    private HistoryEventsListView mHistoryEventsListView;

    public void showDialog( Activity activity, Cluster< MarkerClusterItem > cluster, MarkerClusterItem item )
    {
        mContext = activity;
        mCluster = cluster;
        mItem = item;
        mDialog = new Dialog( activity );
        mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        mDialog.setContentView( R.layout.history_events_dialog );
        mDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        mDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only the fields assigned below change.
        lp.copyFrom( mDialog.getWindow().getAttributes() );
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, content height, pinned to the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        mDialog.getWindow().setAttributes( lp );
        // Replaces the soft input mode set earlier, because setSoftInputMode sets the mode rather
        // than adding to it.
        mDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.setOnDismissListener( new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss( DialogInterface dialog )
            {

            }
        } );
        imgClose = mDialog.findViewById( R.id.imgClose );
        imgClose.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                mDialog.dismiss();
            }
        } );

        // Must be found before load runs, because load writes the rows into this list view.
        mHistoryEventsListView = mDialog.findViewById( R.id.histroyEventsListView );

        // When load returns false, the dialog is dismissed without ever being shown.
        if( load() )
        {
            mDialog.show();
        }
        else
        {
            mDialog.dismiss();
        }
    }

    private boolean load()
    {
        List< HistoryEventsDataListItem > forCurrentLocationList = new ArrayList<>();
        // Cluster path: only markers with a non-null marker object become rows, and the rest are
        // skipped.
        if( mCluster != null && mItem == null )
        {
            // Sort
            List< HistoryEventsDataListItem > allItems = new ArrayList<>();
            for( MarkerClusterItem eventItem : mCluster.getItems() )
            {
                if( eventItem != null && eventItem.getMarkerObject() != null )
                {
                    HistoryEventsDataListItem item = new HistoryEventsDataListItem();
                    // type 1 marks an event row; header rows use type 0 and carry only typeData
                    // and imageRes.
                    item.type = 1;
                    item.typeData = eventItem.getMarkerObject().getType();
                    item.typeInfo = eventItem.getMarkerObject().getTypeInfo();
                    item.title = eventItem.getMarkerObject().getDescription();
                    item.subTitle = eventItem.getMarkerObject().getDist();
                    // The same datetime string is parsed with yyyy-MM-dd HH:mm twice: once
                    // formatted as dd.MM.yyyy for date, and once as HH:mm for time.
                    item.date = DateUtils.getFromattedStringFromDate( DateUtils.getDateFromString( eventItem.getMarkerObject().getDatetime(), "yyyy-MM-dd HH:mm" ), "dd.MM.yyyy" );
                    item.time = DateUtils.getFromattedStringFromDate( DateUtils.getDateFromString( eventItem.getMarkerObject().getDatetime(), "yyyy-MM-dd HH:mm" ), "HH:mm" );
                    item.imageRes = eventItem.getMarkerObject().getIconNoShadow();
                    allItems.add( item );
                }
            }
            // Sorting puts rows of equal type next to each other, which the header loop below
            // relies on.
            Collections.sort( allItems, new TypeDataComperator() );

            // Load
            String typeData = "";
            for( int iIndex = 0 ; iIndex < allItems.size() ; iIndex++ )
            {
                // The match ignores case, like the comparator. For example, sorted types "", atm,
                // ATM, bus produce: the "" row, header atm, the atm row, the ATM row, header bus,
                // the bus row.
                if( !allItems.get( iIndex ).typeData.equalsIgnoreCase( typeData ) )
                {
                    HistoryEventsDataListItem item = new HistoryEventsDataListItem();
                    item.type = 0;
                    item.typeData = allItems.get( iIndex ).typeData;
                    item.imageRes = allItems.get( iIndex ).imageRes;
                    forCurrentLocationList.add( item );
                    typeData = allItems.get( iIndex ).typeData;
                }
                forCurrentLocationList.add( allItems.get( iIndex ) );
            }
        }
        else
        {
            // Single-item path, also reached when mCluster is null. A marker without a datetime
            // returns false and no rows are loaded.
            if( mItem.getMarkerObject().getDatetime() == null )
            {
                return false;
            }
            HistoryEventsDataListItem item = new HistoryEventsDataListItem();
            item.type = 0;
            item.typeData = mItem.getMarkerObject().getType();
            item.imageRes = mItem.getMarkerObject().getIconNoShadow();
            forCurrentLocationList.add( item );

            HistoryEventsDataListItem eventItem = new HistoryEventsDataListItem();
            eventItem.type = 1;
            eventItem.typeData = mItem.getMarkerObject().getType();
            eventItem.title = mItem.getMarkerObject().getDescription();
            eventItem.subTitle = mItem.getMarkerObject().getDist();
            eventItem.date = DateUtils.getFromattedStringFromDate( DateUtils.getDateFromString( mItem.getMarkerObject().getDatetime(), "yyyy-MM-dd HH:mm" ), "dd.MM.yyyy" );
            eventItem.time = DateUtils.getFromattedStringFromDate( DateUtils.getDateFromString( mItem.getMarkerObject().getDatetime(), "yyyy-MM-dd HH:mm" ), "HH:mm" );
            eventItem.imageRes = mItem.getMarkerObject().getIconNoShadow();
            forCurrentLocationList.add( eventItem );
        }

        // Both paths end here. The list is empty when a cluster had no usable markers, and true is
        // still returned.
        mHistoryEventsListView.updateList( forCurrentLocationList );
        return true;
    }


    /**
     * Puts rows with null or empty typeData first, then orders the rest by typeData ignoring case;
     * for example, "Bus", "", "atm" sorts to "", "atm", "Bus".
     */
    public static class TypeDataComperator implements Comparator< HistoryEventsDataListItem >
    {
        @Override
        public int compare( HistoryEventsDataListItem o1, HistoryEventsDataListItem o2 )
        {
            // o1 has a type and o2 has none, so o1 sorts after o2.
            if( !StringUtils.isNullOrEmpty( o1.typeData ) && StringUtils.isNullOrEmpty( o2.typeData ) )
            {
                return 1;
            }
            if( StringUtils.isNullOrEmpty( o1.typeData ) && !StringUtils.isNullOrEmpty( o2.typeData ) )
            {
                return -1;
            }
            if( StringUtils.isNullOrEmpty( o1.typeData ) && StringUtils.isNullOrEmpty( o2.typeData ) )
            {
                return 0;
            }
            return o1.typeData.compareToIgnoreCase( o2.typeData );
        }
    }


}
