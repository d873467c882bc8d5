/*
 * Drives a dialog at the bottom of the screen where the user picks a map type and toggles traffic
 * and business locations. showDialog copies the caller's current choices into fields, builds the
 * window, finds each view and attaches click handlers, then calls load to paint that state before
 * showing. Each card click or toggle updates the fields and views and reports the full state to
 * ItemClickedListener at once. Dismissing the dialog reports the final state once more.
 * setSelected, setTraffic and setBusinessLocations are the only methods that restyle views, and
 * they need showDialog to have looked the views up first.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.SystemUtils;

public class MapTypeDialog
{

    private final static String TAG = "MapTypeDialog";

    /**
     * Map type codes passed to and from the listener. Only the first three have a card, and
     * setSelected has no case for TYPE_TERRAIN.
     */
    public final static int TYPE_MAP = 0;
    public final static int TYPE_SATELLITE = 1;
    public final static int TYPE_HYBRID = 2;
    public final static int TYPE_TERRAIN = 3;


    // Interface
    public interface ItemClickedListener
    {
        /**
         * Each call carries the complete state, so the receiver can apply it without remembering
         * earlier calls.
         */
        void itemClicked( int mapType, boolean trafficSelected, boolean businessLocationsSelected );
    }

    // Controls
    public Dialog mDialog;
    private ImageView imgClose;
    private CardView mCardDefault;
    private CardView mCardSatellite;
    private CardView mCardHybrid;
    private TextView txtMap;
    private TextView txtSetallite;
    private TextView txtHybrid;
    private TextView txtTraffic;
    private TextView txtBusinessLocations;
    private ImageView imgTraffic;
    private ImageView imgBusinessLocations;

    // Data
    private Context mContext;
    private ItemClickedListener mListener;
    /**
     * Public, and kept in step with the highlighted card by setSelected.
     */
    public int mMapType = TYPE_MAP;
    private boolean mTrafficSelected = false;
    private boolean mBusinessLocationsSelected = false;

    /**
     * Replaces any earlier dialog reference; the arguments become the starting state that load
     * paints.
     */
    public void showDialog( Activity activity, int mapType, boolean trafficSelected, boolean businessLocationsSelected, ItemClickedListener listener )
    {
        mContext = activity;
        mListener = listener;
        mMapType = mapType;
        mTrafficSelected = trafficSelected;
        mBusinessLocationsSelected = businessLocationsSelected;
        mDialog = new Dialog( activity );
        mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        mDialog.setContentView( R.layout.map_type_dialog );
        mDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        mDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom( mDialog.getWindow().getAttributes() );
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        mDialog.getWindow().setAttributes( lp );
        mDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Runs for the close icon and any other dismissal, passing whatever state the clicks left,
        // so the listener may get the same values it already received from the last click.
        mDialog.setOnDismissListener( new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss( DialogInterface dialog )
            {
                if( mListener != null )
                {
                    mListener.itemClicked( mMapType, mTrafficSelected, mBusinessLocationsSelected );
                }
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
        mCardDefault = mDialog.findViewById( R.id.cardDefault );
        mCardDefault.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The new type is passed explicitly because mMapType only changes in setSelected,
                // which runs after the listener.
                if( mListener != null )
                {
                    mListener.itemClicked( TYPE_MAP, mTrafficSelected, mBusinessLocationsSelected );
                }
                setSelected( TYPE_MAP );
            }
        } );
        mCardSatellite = mDialog.findViewById( R.id.cardSatellite );
        mCardSatellite.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                if( mListener != null )
                {
                    mListener.itemClicked( TYPE_SATELLITE, mTrafficSelected, mBusinessLocationsSelected );
                }
                setSelected( TYPE_SATELLITE );
            }
        } );
        mCardHybrid = mDialog.findViewById( R.id.cardHybrid );
        mCardHybrid.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                if( mListener != null )
                {
                    mListener.itemClicked( TYPE_HYBRID, mTrafficSelected, mBusinessLocationsSelected );
                }
                setSelected( TYPE_HYBRID );
            }
        } );

        txtMap = mDialog.findViewById( R.id.txtMap );
        txtSetallite = mDialog.findViewById( R.id.txtSetallite );
        txtHybrid = mDialog.findViewById( R.id.txtHybrid );
        txtTraffic = mDialog.findViewById( R.id.txtTraffic );
        txtBusinessLocations = mDialog.findViewById( R.id.txtBusinessLocations );

        imgTraffic = mDialog.findViewById( R.id.imgTraffic );
        imgTraffic.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Flips the state through setTraffic before notifying, so the listener sees the
                // new value.
                if( mTrafficSelected )
                {
                    setTraffic( false );
                }
                else
                {
                    setTraffic( true );
                }

                if( mListener != null )
                {
                    mListener.itemClicked( mMapType, mTrafficSelected, mBusinessLocationsSelected );
                }
            }
        } );

        imgBusinessLocations = mDialog.findViewById( R.id.imgBusinessLocations );
        imgBusinessLocations.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Same order as the traffic toggle: update the state first, then notify.
                if( mBusinessLocationsSelected )
                {
                    setBusinessLocations( false );
                }
                else
                {
                    setBusinessLocations( true );
                }

                if( mListener != null )
                {
                    mListener.itemClicked( mMapType, mTrafficSelected, mBusinessLocationsSelected );
                }
            }
        } );
        // Must run after every findViewById above, because the set methods call methods on these
        // views.
        load();
        mDialog.show();
    }

    /**
     * Sets the field, icon and label colour together, so the toggle's look always matches
     * mTrafficSelected.
     */
    private void setTraffic( boolean trafficSelected )
    {
        if( trafficSelected )
        {
            mTrafficSelected = true;
            imgTraffic.setImageDrawable( mContext.getResources().getDrawable( R.drawable.traffic_selected ) );
            txtTraffic.setTextColor( mContext.getResources().getColor( R.color.colorPrimary ) );
        }
        else
        {
            mTrafficSelected = false;
            imgTraffic.setImageDrawable( mContext.getResources().getDrawable( R.drawable.traffic ) );
            txtTraffic.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
        }
    }

    /**
     * Same pattern as setTraffic, for the business locations toggle.
     */
    private void setBusinessLocations( boolean businessLocationsSelected )
    {
        if( businessLocationsSelected )
        {
            mBusinessLocationsSelected = true;
            imgBusinessLocations.setImageDrawable( mContext.getResources().getDrawable( R.drawable.business_locations_selected ) );
            txtBusinessLocations.setTextColor( mContext.getResources().getColor( R.color.colorPrimary ) );
        }
        else
        {
            mBusinessLocationsSelected = false;
            imgBusinessLocations.setImageDrawable( mContext.getResources().getDrawable( R.drawable.business_locations ) );
            txtBusinessLocations.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
        }
    }

    /**
     * Paints the starting state from the fields that showDialog copied from its arguments.
     */
    private void load()
    {
        setSelected( mMapType );
        setTraffic( mTrafficSelected );
        setBusinessLocations( mBusinessLocationsSelected );
    }


    /**
     * Removes the highlight from all three cards, then highlights only the chosen one. For a type
     * with no case, such as TYPE_TERRAIN, the padding is cleared but the label colours stay as
     * they were.
     */
    private void setSelected( int mapType )
    {
        mMapType = mapType;
        // Zero padding on every card first, so a previously selected card loses its 2 dp inset.
        mCardDefault.setContentPadding( 0, 0, 0, 0 );
        mCardSatellite.setContentPadding( 0, 0, 0, 0 );
        mCardHybrid.setContentPadding( 0, 0, 0, 0 );
        switch( mMapType )
        {
            case TYPE_MAP:
            {
                // All three labels turn light, then the selected label is set to colorPrimary; the
                // later call overrides the earlier one for that view.
                txtMap.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtSetallite.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtHybrid.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtMap.setTextColor( mContext.getResources().getColor( R.color.colorPrimary ) );
                // 2 dp is converted using the application-wide context MobileMapApplication.sCntx
                // rather than mContext, and the result is cast to int.
                mCardDefault.setContentPadding(
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ) );
                break;
            }
            case TYPE_SATELLITE:
            {
                txtMap.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtSetallite.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtHybrid.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtSetallite.setTextColor( mContext.getResources().getColor( R.color.colorPrimary ) );
                mCardSatellite.setContentPadding(
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ) );
                break;
            }
            case TYPE_HYBRID:
            {
                txtMap.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtSetallite.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtHybrid.setTextColor( mContext.getResources().getColor( R.color.colorTextLight ) );
                txtHybrid.setTextColor( mContext.getResources().getColor( R.color.colorPrimary ) );
                mCardHybrid.setContentPadding(
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ),
                        ( int ) SystemUtils.convertDpToPixel( MobileMapApplication.sCntx, 2 ) );
                break;
            }
        }
    }


}
