/*
 * Shows a temperature and a weather icon, both tinted with a colour supplied by the caller.
 * Nothing is inflated at construction. The first setData call picks the small or large layout from
 * its type argument and caches the two child views. Later calls only update text, tint, image and
 * visibility.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Weather;

public class WeatherView extends LinearLayout {
    private static final String TAG = "WeatherView";
    private Context mContext;
    private ImageView imgWeather;
    private TextView txtTemp;

    private Weather mWeather;
    private int mType;

    /**
     * Set on the first setData call so the layout is inflated only once. Later calls reuse the
     * cached child views.
     */
    private boolean mLoaded = false;

    public WeatherView(Context context) {
        super(context);
        init(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setData(Weather weather, int color, int type) {

        // Type is consulted only here. After the first call, a different type value does not
        // switch the layout.
        if (!mLoaded) {
            mLoaded = true;
            if (type == 0) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                inflater.inflate(R.layout.weather_view_small, this, true);
            } else {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                inflater.inflate(R.layout.weather_view_large, this, true);
            }

            imgWeather = findViewById(R.id.imgWeather);
            // The icon starts hidden and becomes visible only once a non-null drawable arrives.
            imgWeather.setVisibility(View.GONE);

            txtTemp = findViewById(R.id.txtTemp);
        }

        txtTemp.setTextColor(color);
        imgWeather.setColorFilter(color);
        if (weather != null) {
            if (!StringUtils.isNullOrEmpty(weather.getTemp())) {
                // The temperature string is parsed as a float and cast to int, which truncates
                // toward zero. For example, "21.7" becomes 21 and "-3.9" becomes -3, followed by a
                // space and the celsius string. Non-numeric text throws NumberFormatException,
                // which this method does not catch.
                txtTemp.setText(((int)Float.parseFloat(weather.getTemp())) + " " + getResources().getString(R.string.celsius));
                txtTemp.setVisibility(View.VISIBLE);
            } else  {
                txtTemp.setText("");
                txtTemp.setVisibility(View.GONE);
            }

            Drawable drawable = weather.getWeatherIconDrawable();
            if (drawable != null) {
                imgWeather.setImageDrawable(drawable);
                imgWeather.setVisibility(View.VISIBLE);
            } else {
                // Passing the null drawable clears any icon left from an earlier call.
                imgWeather.setImageDrawable(drawable);
                imgWeather.setVisibility(View.GONE);
            }
        } else {
            // With no weather object, the text field shows the no-info string and the icon is
            // hidden.
            txtTemp.setText(getResources().getString(R.string.no_weather_info));
            imgWeather.setVisibility(View.GONE);
        }

        // Stores the latest inputs. mType holds the newest type argument, even though the layout
        // came from the first call's type.
        mWeather = weather;
        mType = type;
    }


}
