/*
 * Holds one tracked vehicle as Gson fills it from server JSON, with nearly every value kept as a
 * raw string, and derives display values from those strings. getVehicleStatus classifies the
 * vehicle as disconnected, idling, parked or moving from the age of the last update, the report
 * interval, the idling flags and the speed. It caches that class for ten seconds and tells the
 * registered listener when it changes. The icon getters join that status with the type code into
 * drawable resource names, and the alarm bits are matched against DIN definitions held in
 * VehiclesSingelton. getDrivenUDS keeps a running driving time across calls and stamps
 * tduLastRefresh, which is guarded by its own lock.
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.staticobject.ServerTimeSingelton;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.utils.DateUtils;
import com.torvalin.mobilemap.utils.DrawableUtils;
import com.torvalin.mobilemap.utils.L;
import com.torvalin.mobilemap.utils.StringUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

import static com.torvalin.mobilemap.utils.StringUtils.isNullOrEmpty;

public class Vehicle {

	/**
	 * Status codes that getVehicleStatus returns and that the icon getters turn into resource name
	 * prefixes.
	 */
	public static final int STATUS_DISCONNECTED = 0;
	public static final int STATUS_PARKED = 1;
	public static final int STATUS_ALARM = 2;
	public static final int STATUS_MOVING = 3;
	public static final int STATUS_IDLING = 4;

	/**
	 * Speed below which a connected, non-idling vehicle counts as parked: a speed of 6.9 gives
	 * PARKED and 7.0 gives MOVING.
	 */
	private static final double MAX_SPEED = 7.0;
	/**
	 * Lowest numeric type code that isValidVehicleType accepts.
	 */
	private static final int MIN_VEH_TYPE = 0;
	/**
	 * Driver status codes parsed from driverStatusUDS. getDrivenUDS adds elapsed time only for
	 * DRIVING and may reset the total for RESTING, and the icon getters map the four codes below
	 * 255 to drawables.
	 */
	public static final int DRIVER_STATUS_RESTING = 0;
	public static final int DRIVER_STATUS_AVAILABLE = 1;
	public static final int DRIVER_STATUS_WORKING = 2;
	public static final int DRIVER_STATUS_DRIVING = 3;
	public static final int DRIVER_STATUS_UNAVAILABLE = 255;

	@SerializedName("eta")
	@Expose
	private Eta eta;

	@SerializedName("trailer")
	@Expose
	private String trailer;


	@SerializedName("memo")
	@Expose
	private String memo;

	@SerializedName("lastRefresh")
	@Expose
	private String lastRefresh;

	@SerializedName("lastUpdate")
	@Expose
	private String lastUpdate;

	@SerializedName("repeat")
	@Expose
	private String repeat;

	@SerializedName("type")
	@Expose
	private String type;

	@SerializedName("reportTime")
	@Expose
	private String reportTime;

	@SerializedName("id")
	@Expose
	private String id;

	@SerializedName("fmsDateTime")
	@Expose
	private String fmsDateTime;

	@SerializedName("isRented")
	@Expose
	private String isRented;

	@SerializedName("driven")
	@Expose
	private String driven;

	@SerializedName("description")
	@Expose
	private String description;

	@SerializedName("alt")
	@Expose
	private String alt;

	@SerializedName("drivername")
	@Expose
	private String drivername;

	@SerializedName("driverId")
	@Expose
	private String driverId;

	@SerializedName("weather")
	@Expose
	private Weather weather;

	/**
	 * The keys "driverStatus" and "DriverStatus" differ only in case and fill separate fields; the
	 * timing and icon logic reads only this one.
	 */
	@SerializedName("driverStatus")
	@Expose
	private String driverStatusUDS;

	@SerializedName("DriverStatus")
	@Expose
	private String DriverStatusVlistRefresh;

	@SerializedName("timeDriven")
	@Expose
	private String timeDriven;

	/**
	 * Driving time in whole minutes as text; getDrivenUDS parses it and writes its accumulated
	 * total back here.
	 */
	@SerializedName("timeDrivenUDS")
	@Expose
	private String timeDrivenUDS;

	@SerializedName("lat")
	@Expose
	private String lat;

	@SerializedName("tmsVehicleID")
	@Expose
	private String tmsVehicleID;

	@SerializedName("lon")
	@Expose
	private String lon;

	@SerializedName("iconSrc")
	@Expose
	private String iconSrc;

	@SerializedName("lastDrive")
	@Expose
	private String lastDrive;

	@SerializedName("drivertel")
	@Expose
	private String drivertel;

	@SerializedName("speed")
	@Expose
	private String speed;

	@SerializedName("alarmDatetime")
	@Expose
	private String alarmDatetime;

	@SerializedName("alarms")
	@Expose
	private String alarms;

	@SerializedName("country")
	@Expose
	private String country;

	@SerializedName("canTotal")
	@Expose
	private String canTotal;

	@SerializedName("alarmClockActive")
	@Expose
	private String alarmClockActive;

	@SerializedName("fuellevel")
	@Expose
	private Fuellevel fuellevel;

	@SerializedName("navigationObject")
	@Expose
	private NavigationObject navigationObject;

	@SerializedName("trailerId")
	@Expose
	private String trailerId;

	@SerializedName("isIdling")
	@Expose
	private String isIdling;

	/**
	 * Kept as a raw JsonElement because its "temps" member may be a single object or an array;
	 * getTempItems parses it on demand.
	 */
	@SerializedName("temp")
	@Expose
	private JsonElement temp;

	@SerializedName("hasSonda")
	@Expose
	private String hasSonda;

	@SerializedName("mver")
	@Expose
	private String mver;

	@SerializedName("fmscounter")
	@Expose
	private String fmscounter;

	@SerializedName("heading")
	@Expose
	private String heading;

	@SerializedName("totaldist")
	@Expose
	private String totaldist;

	@SerializedName("chatClientID")
	@Expose
	private String chatClientID;

	@SerializedName("numOfSearch")
	@Expose
	private int numOfSearch;

	/**
	 * When set, getDrivenUDS measures elapsed time from this instead of parsing lastRefresh; the
	 * getter and setter go through tduLastRefreshLock.
	 */
	@SerializedName("tdu_lastRefresh")
	@Expose
	private Date tduLastRefresh;

	/**
	 * Text of the temp JSON last parsed by getTempItems. It starts empty, so the first non-empty
	 * temp always forces a parse.
	 */
	@Expose
	@SerializedName("prevTemps")
	private String prevTemps = "";

	/**
	 * -1 means no FMS state has been set; engine 1 together with movement 0 makes isIdling true.
	 */
	private int fmsEngineStateInt = -1;
	private int fmsMovementStateInt = -1;
	/**
	 * Sensor items parsed from the temp JSON, reused while that JSON text stays equal to
	 * prevTemps.
	 */
	private List<TempItem> tempItems = null;

	private static final String TAG = Vehicle.class.getSimpleName();
	private boolean firstDistFlag = true;
	/**
	 * Called by callDataChanged, and by getVehicleStatus when the computed status differs from the
	 * previous one.
	 */
	public OnDataChangedReceivedListener mListener = null;
	/**
	 * Wall-clock millis of the last full status computation; -1 until the first one, which keeps
	 * the ten-second cache from being used.
	 */
	private long mVehicleStatusTime = -1;
	private int mVehicleStatus = STATUS_DISCONNECTED;
	public int mSort = 0;
	/**
	 * Status of the previous computation, -1 before the first. No status code equals -1, so the
	 * first non-private computation always notifies the listener.
	 */
	private int mPrevStatus = -1;
	/**
	 * Running driving total in millis, seeded from timeDrivenUDS on the first getDrivenUDS call;
	 * -1 means not yet seeded.
	 */
	private long timeDrivenUDSMillis = -1L;
	private final Object tduLastRefreshLock = new Object();


	public Eta getEta() {
		return eta;
	}

	public void setEta(Eta eta) {
		this.eta = eta;
	}

	public String getTrailer() {
		return trailer;
	}

	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getLastRefresh() {
		return lastRefresh;
	}

	public void setLastRefresh(String lastRefresh) {
		this.lastRefresh = lastRefresh;
	}
	/**
	 * Both accessors read and write lastRefresh, not the lastUpdate field. getVehicleStatus uses
	 * this value as the time of the last report.
	 */
	public String getLastUpdate() {
		return lastRefresh;
	}

	public void setLastUpdate(String last_update) {
		this.setLastRefresh(last_update);
	}

	public String getRepeat() {
		return repeat;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFmsDateTime() {
		return fmsDateTime;
	}

	public void setFmsDateTime(String fmsDateTime) {
		this.fmsDateTime = fmsDateTime;
	}

	public String getIsRented() {
		return isRented;
	}

	public void setIsRented(String isRented) {
		this.isRented = isRented;
	}

	public String getDriven() {
		return driven;
	}

	public void setDriven(String driven) {
		this.driven = driven;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getDrivername() {
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public Weather getWeather() {
		return weather;
	}

	public void setWeather(Weather weather) {
		this.weather = weather;
	}

	public String getDriverStatusUDS() {
		return driverStatusUDS;
	}

	public void setDriverStatusUDS(String driverStatusUDS) {
		this.driverStatusUDS = driverStatusUDS;
	}

	public String getDriverStatusVlistRefresh() {
		return DriverStatusVlistRefresh;
	}

	public void setDriverStatusVlistRefresh(String DriverStatusVlistRefresh) {
		this.DriverStatusVlistRefresh = DriverStatusVlistRefresh;
	}

	public String getTimeDriven() {
		return timeDriven;
	}

	public void setTimeDriven(String timeDriven) {
		this.timeDriven = timeDriven;
	}

	public String getTimeDrivenUDS() {
		return timeDrivenUDS;
	}

	public void setTimeDrivenUDS(String timeDrivenUDS) {
		this.timeDrivenUDS = timeDrivenUDS;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getTmsVehicleID() {
		return tmsVehicleID;
	}

	public void setTmsVehicleID(String tmsVehicleID) {
		this.tmsVehicleID = tmsVehicleID;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getIconSrc() {
		return iconSrc;
	}

	public void setIconSrc(String iconSrc) {
		this.iconSrc = iconSrc;
	}

	public String getLastDrive() {
		return lastDrive;
	}

	public void setLastDrive(String lastDrive) {
		this.lastDrive = lastDrive;
	}

	public String getDrivertel() {
		return drivertel;
	}

	public void setDrivertel(String drivertel) {
		this.drivertel = drivertel;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getAlarmDatetime() {
		return alarmDatetime;
	}

	public void setAlarmDatetime(String alarmDatetime) {
		this.alarmDatetime = alarmDatetime;
	}

	public String getAlarms() {
		return alarms;
	}

	/**
	 * A changed value, null included via Objects.equals, forces a status recompute because
	 * isPrivate reads the alarm bits; that recompute may notify the listener. An equal value is
	 * only stored.
	 */
	public void setAlarms(String alarms) {
		if (!Objects.equals(this.alarms, alarms)) {
			this.alarms = alarms;
			getVehicleStatus(true);
		} else {
			this.alarms = alarms;
		}
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCanTotal() {
		return canTotal;
	}

	public void setCanTotal(String canTotal) {
		this.canTotal = canTotal;
	}

	public String getAlarmClockActive() {
		return alarmClockActive;
	}

	public void setAlarmClockActive(String alarmClockActive) {
		this.alarmClockActive = alarmClockActive;
	}

	public Fuellevel getFuellevel() {
		return fuellevel;
	}

	public void setFuellevel(Fuellevel fuellevel) {
		this.fuellevel = fuellevel;
	}

	public NavigationObject getNavigationObject() {
		return navigationObject;
	}

	public void setNavigationObject(NavigationObject navigationObject) {
		this.navigationObject = navigationObject;
	}

	public String getTrailerId() {
		return trailerId;
	}

	public void setTrailerId(String trailerId) {
		this.trailerId = trailerId;
	}

	public boolean isIdling() {
		// True when the server flag is "1", or when FMS reports engine 1 and movement 0; for
		// example, flag "0" with engine 1 and movement 0 still counts as idling.
		return "1".equals(isIdling) || (fmsEngineStateInt == 1 && fmsMovementStateInt == 0);
	}

	public void setIsIdling(boolean isIdling) {
		this.isIdling = isIdling ? "1" : "0";
	}

	public String getIsIdling() {
		return isIdling;
	}

	public void setIsIdling(String isIdling) {
		this.isIdling = isIdling;
	}

	public int getFmsEngineStateInt() {
		// While isIdling holds, this reports engine 1 whatever was stored, so the server flag
		// alone makes the FMS pair read as idling.
		return isIdling() ? 1 : fmsEngineStateInt;
	}

	public void setFmsEngineStateInt(int fmsEngineStateInt) {
		this.fmsEngineStateInt = fmsEngineStateInt;
	}

	public int getFmsMovementStateInt() {
		// While isIdling holds, this reports movement 0 whatever was stored.
		return isIdling() ? 0: fmsMovementStateInt;
	}

	public void setFmsMovementStateInt(int fmsMovementStateInt) {
		this.fmsMovementStateInt = fmsMovementStateInt;
	}

	public JsonElement getTemp() {
		return temp;
	}

	/**
	 * Returns "desc: value°C " for each sensor item with a non-empty description, all joined in
	 * order. An item with description T1 and value 4 gives "T1: 4°C ". It reparses only when the
	 * temp JSON text differs from prevTemps. Any exception, including a null temp, is logged and
	 * ends in the text built so far, which is usually empty.
	 */
	public String getTempItems() {
		String temps = "";
		try {
			String newTemps = getTemp().toString();
			if (!isNullOrEmpty(newTemps)) {
				if (prevTemps.equals(newTemps) && tempItems != null) {
					for (int z=0; z<tempItems.size(); z++) {
						if (!isNullOrEmpty(tempItems.get(z).getSensorDesc())) {
							temps += tempItems.get(z).getSensorDesc() + ": "
									+ tempItems.get(z).getValue() + "°C ";
						}
					}
				} else {
					// prevTemps is updated before the parse, so a later call with the same text
					// takes the cached branch even if this parse threw.
					prevTemps = newTemps;

					JSONObject job = new JSONObject(newTemps);
					// A single "temps" object is wrapped in a one-element list. An array is
					// converted as a whole. Any other shape leaves tempItems as it was.
					if (job.opt("temps") instanceof JSONObject) {
						tempItems = new ArrayList<>();
						TempItem tempItem = GsonUtils.fromJson(job.optString("temps"), TempItem.class);
						tempItems.add(tempItem);
					} else if (job.opt("temps") instanceof JSONArray) {
						tempItems = new ArrayList<>(Arrays.asList(GsonUtils.fromJson(job.optString("temps"), TempItem[].class)));
					}

					for (int z = 0; z < tempItems.size(); z++) {
						if (!isNullOrEmpty(tempItems.get(z).getSensorDesc())) {
							temps += tempItems.get(z).getSensorDesc() + ": " + tempItems.get(z).getValue() + "°C ";
						}
					}
				}
			}

		} catch (Exception e) {
			Timber.e(e);
		}

		return temps;
	}

	public void setTemp(JsonElement temp) {
		this.temp = temp;
	}

	public String getHasSonda() {
		return hasSonda;
	}

	public void setHasSonda(String hasSonda) {
		this.hasSonda = hasSonda;
	}

	public String getMver() {
		return mver;
	}

	public void setMver(String mver) {
		this.mver = mver;
	}

	public String getFmscounter() {
		return fmscounter;
	}

	public void setFmscounter(String fmscounter) {
		this.fmscounter = fmscounter;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getTotalDist() {
		return totaldist;
	}

	public void setTotalDist(String distance) {
		this.totaldist = distance;
	}

	public String getChatClientID() {
		return chatClientID;
	}

	public void setChatClientID(String clientID) {
		this.chatClientID = clientID;
	}

	public int getNumOfSearch() {
		return numOfSearch;
	}

	public void setNumOfSearch(int numOfSearch) {
		this.numOfSearch = numOfSearch;
	}

	/**
	 * The lock makes a read see a value written under the same lock by setTduLastRefresh or
	 * getDrivenUDS.
	 */
	public Date getTduLastRefresh() {
		synchronized (tduLastRefreshLock) {
			return tduLastRefresh;
		}
	}

	public void setTduLastRefresh(Date tduLastRefresh) {
		Timber.d("setTduLastRefresh: %s, %s", this.description, tduLastRefresh);
		synchronized (tduLastRefreshLock) {
			this.tduLastRefresh = tduLastRefresh;
		}
	}

	@Override
	public String toString() {
		// Debug text of most JSON-backed fields. navigationObject, the status, the sort value and
		// the listener are not included.
		return "ClassPojo [eta = " + eta + ", trailer = " + trailer + ", memo = " + memo
				+ ", lastRefresh = " + lastRefresh + ", repeat = " + repeat + ", type = " + type
				+ ", reportTime = " + reportTime + ", id = " + id + ", fmsDateTime = "
				+ fmsDateTime + ", isRented = " + isRented + ", driven = " + driven
				+ ", description = " + description + ", alt = " + alt + ", drivername = "
				+ drivername + ", driverId = " + driverId + ", weather = " + weather
				+ ", driverStatus = " + driverStatusUDS + ", timeDriven = " + timeDriven
				+ ", timeDrivenUDS = " + timeDrivenUDS + ", lat = " + lat + ", tmsVehicleID = " + tmsVehicleID
				+
				", lon = " + lon
				+ ", iconSrc = " + iconSrc + ", lastDrive = " + lastDrive + ", drivertel = "
				+ drivertel + ", speed = " + speed + ", alarmDatetime = " + alarmDatetime
				+ ", alarms = " + alarms + ", country = " + country + ", canTotal = " + canTotal
				+ ", alarmClockActive = " + alarmClockActive
				+ ", fuellevel = " + fuellevel + ", trailerId = " + trailerId
				+ ", temp = " + temp + ", hasSonda = " + hasSonda + ", mver = " + mver +
				", fmscounter = " + fmscounter + ", heading = " + heading + ", totaldist = " + totaldist +
				", chatClientID = " + chatClientID
				+ "]";
	}

	public void setSort(int sort) {
		// mSort is public, so it can also be changed without this setter.
		mSort = sort;
	}

	public int getSort() {
		return mSort;
	}

	public void setListener(OnDataChangedReceivedListener listener) {
		mListener = listener;
	}

	/**
	 * Logs at error level through L and then notifies the listener; without a listener only the
	 * log is written.
	 */
	public void callDataChanged() {
		L.e(TAG, "callDataChanged on " + getId() + ", " + getDescription());
		if (mListener != null) {
			mListener.onDataChanged(this);
		}
	}

	/**
	 * Returns the cached status without notifying when force is false, a status has been computed
	 * before and the last computation was at most 10 000 ms ago. Otherwise it recomputes from the
	 * private flag, the last update age, the idling flag and the speed, and notifies the listener
	 * only when the class changed. The private branch returns before mPrevStatus is updated and
	 * never notifies.
	 */
	public int getVehicleStatus(boolean force) {
		if (!force && mPrevStatus != -1 && mVehicleStatusTime != -1
				&& System.currentTimeMillis() - mVehicleStatusTime <= 10 * 1000) {
			mPrevStatus = mVehicleStatus;
			return mVehicleStatus;
		}

		// The timestamp is taken before the private check, so a private vehicle also renews the
		// ten-second cache window.
		mVehicleStatusTime = System.currentTimeMillis();

		if (isPrivate()) {
			mVehicleStatus = STATUS_DISCONNECTED;
			return mVehicleStatus;
		}

		if (StringUtils.isNullOrEmpty(getLastUpdate())) {
			mVehicleStatus = STATUS_DISCONNECTED;
		} else {
			Date currentServerTime = new Date();
			// The parsed last update is shifted by the server time difference so it can be
			// compared with the device clock.
			Date lastUpdateDateTime = new Date(DateUtils.getDateTime(getLastUpdate()).getTime()
					+ ServerTimeSingelton.getInstance().getServerTimeDiff());
			long timeFrom = Math.abs((currentServerTime.getTime()
					- lastUpdateDateTime.getTime()) / 1000);
			// reportTime is in seconds and allows 10 s of grace: with reportTime "60", an update
			// 75 s old gives 75 > 70 and DISCONNECTED, while one 65 s old goes on to the idling
			// and speed checks.
			if (timeFrom > Integer.parseInt(getReportTime()) + 10) {
				mVehicleStatus = STATUS_DISCONNECTED;
			} else if (isIdling()) {
				mVehicleStatus = STATUS_IDLING;
			} else if (getSpeedFloat() < MAX_SPEED) {
				mVehicleStatus = STATUS_PARKED;
			} else {
				mVehicleStatus = STATUS_MOVING;
			}
		}

		if (mPrevStatus != mVehicleStatus) {
			if (mListener != null) {
				mListener.onDataChanged(this);
			}
		}

		mPrevStatus = mVehicleStatus;
		return mVehicleStatus;
	}

	/**
	 * Builds "map_<status>_<type icon>" from the cached status; for example, MOVING with type "1"
	 * gives map_moving_car. The drawable is then looked up by that name through the application
	 * context.
	 */
	public Drawable getMapIconDrawableForList() {
		String res_name = "map_disconnected";
		switch (getVehicleStatus(false)) {
			case Vehicle.STATUS_DISCONNECTED:
				res_name = "map_disconnected";
				break;
			case Vehicle.STATUS_PARKED:
				res_name = "map_parked";
				break;
			case Vehicle.STATUS_ALARM:
				res_name = "map_alarm";
				break;
			case Vehicle.STATUS_MOVING:
				res_name = "map_moving";
				break;
			case Vehicle.STATUS_IDLING:
				res_name = "map_idling";
				break;
			default:
				break;
		}
		res_name = res_name + "_" + getIconNameByType();
		return DrawableUtils.getDrawableResourceByName(MobileMapApplication.sCntx, res_name);
	}

	/**
	 * Same lookup as the map icon but without the "map_" prefix; for example, PARKED with a null
	 * type gives parked_truck.
	 */
	public Drawable getListIconDrawableForList() {
		String res_name = "disconnected";
		switch (getVehicleStatus(false)) {
			case Vehicle.STATUS_DISCONNECTED:
				res_name = "disconnected";
				break;
			case Vehicle.STATUS_PARKED:
				res_name = "parked";
				break;
			case Vehicle.STATUS_ALARM:
				res_name = "alarm";
				break;
			case Vehicle.STATUS_MOVING:
				res_name = "moving";
				break;
			case Vehicle.STATUS_IDLING:
				res_name = "idling";
				break;
			default:
				break;
		}
		res_name = res_name + "_" + getIconNameByType();
		return DrawableUtils.getDrawableResourceByName(MobileMapApplication.sCntx, res_name);
	}

	/**
	 * Same name as getMapIconDrawableForList, but returns the resource id instead of the drawable.
	 */
	public int getMapIconResForList() {
		String res_name = "map_disconnected";
		switch (getVehicleStatus(false)) {
			case Vehicle.STATUS_DISCONNECTED:
				res_name = "map_disconnected";
				break;
			case Vehicle.STATUS_PARKED:
				res_name = "map_parked";
				break;
			case Vehicle.STATUS_ALARM:
				res_name = "map_alarm";
				break;
			case Vehicle.STATUS_MOVING:
				res_name = "map_moving";
				break;
			case Vehicle.STATUS_IDLING:
				res_name = "map_idling";
				break;
			default:
				break;
		}
		res_name = res_name + "_" + getIconNameByType();
		return DrawableUtils.getResResourceByName(MobileMapApplication.sCntx, res_name);
	}

	/**
	 * Same name as getListIconDrawableForList, but returns the resource id.
	 */
	public int getListIconResForList() {
		String res_name = "disconnected";
		switch (getVehicleStatus(false)) {
			case Vehicle.STATUS_DISCONNECTED:
				res_name = "disconnected";
				break;
			case Vehicle.STATUS_PARKED:
				res_name = "parked";
				break;
			case Vehicle.STATUS_ALARM:
				res_name = "alarm";
				break;
			case Vehicle.STATUS_MOVING:
				res_name = "moving";
				break;
			case Vehicle.STATUS_IDLING:
				res_name = "idling";
				break;
			default:
				break;
		}
		res_name = res_name + "_" + getIconNameByType();
		return DrawableUtils.getResResourceByName(MobileMapApplication.sCntx, res_name);
	}

	public String getIconNameByType() {
		return getIconNameByType(type);
	}

	/**
	 * Codes are matched as exact strings. Null is treated as "0", and "0" or any unmatched text,
	 * such as "01" or "99", gives truck. Codes "11" and "13" both give trailer.
	 */
	public static String getIconNameByType(String vehicleType) {
		String name = "truck";
		switch (vehicleType == null ? "0" : vehicleType) {
			case "1":
				name = "car";
				break;
			case "2":
				name = "boat";
				break;
			case "3":
				name = "bike";
				break;
			case "4":
				name = "armored";
				break;
			case "5":
				name = "bus";
				break;
			case "6":
				name = "reefer";
				break;
			case "7":
				name = "machinery1";
				break;
			case "8":
				name = "machinery2";
				break;
			case "9":
				name = "motorcycle";
				break;
			case "10":
				name = "person";
				break;
			case "11":
			case "13":
				name = "trailer";
				break;
			case "12":
				name = "van";
				break;
			case "14":
				name = "tractorunit";
				break;
			case "15":
				name = "trucktipper";
				break;
			case "16":
				name = "trucksemitrailer";
				break;
			case "17":
				name = "trucktrailer";
				break;
			case "18":
				name = "trucksemitrailerreefer";
				break;
			case "19":
				name = "reefertrailerreefer";
				break;
			case "20":
				name = "trucktankadr";
				break;
			case "21":
				name = "trucktank";
				break;
			case "22":
				name = "semitrailer";
				break;
			case "23":
				name = "trailertipper";
				break;
			case "24":
				name = "semitrailerreefer";
				break;
			case "25":
				name = "trailerreefer";
				break;
			case "26":
				name = "trailertankadr";
				break;
			case "27":
				name = "trailertank";
				break;
			case "28":
				name = "cartransporter";
				break;
			case "29":
				name = "cartransporterlohr";
				break;
			case "30":
				name = "train";
				break;
			case "31":
				name = "garbageskiploader";
				break;
			case "32":
				name = "garbagehookloader";
				break;
			case "33":
				name = "garbagebintipper";
				break;
			case "34":
				name = "streetsweeper";
				break;
			case "35":
				name = "shippingcontainer";
				break;
			case "36":
				name = "assets";
				break;
			case "37":
				name = "concretemixer";
				break;
			case "38":
				name = "excavator";
				break;
			case "39":
				name = "concretemixerwithpump";
				break;
			case "40":
				name = "concretepump";
				break;
			case "41":
				name = "asphaltpaver";
				break;
			case "42":
				name = "loader";
				break;
			case "43":
				name = "motorgrader";
				break;
			case "44":
				name = "roller";
				break;
			case "45":
				name = "tractor";
				break;
			case "46":
				name = "walkingfloorsemitrailer";
				break;
			case "47":
				name = "truckwithwalkingfloorsemitrailer";
				break;
			case "48":
				name = "loggingtruckwithcrane";
				break;
			case "49":
				name = "loggingtrailer";
				break;
			case "50":
				name = "loggingtruckwithtrailer";
				break;
			case "51":
				name = "truckwithcrane";
				break;
			case "0":
			default:
				break;
		}
		return name;
	}

	public boolean isValidVehicleType() {
		return isValidVehicleType(type);
	}

	/**
	 * NumberFormat parses only the leading number in the default locale. "5" is valid and "-1" is
	 * below MIN_VEH_TYPE. "abc" throws a ParseException and is reported invalid, and "12abc" is
	 * valid as 12. A valid code can still have no icon of its own in getIconNameByType.
	 */
	public static boolean isValidVehicleType(String vehType) {
		// just verify the type is not empty and >= MIN_VEH_TYPE
		if (TextUtils.isEmpty(vehType))
			return false;

		try {
			return NumberFormat.getInstance().parse(vehType).intValue() >= MIN_VEH_TYPE;
		} catch (Exception ignored) {
		}
		return false;
	}

	/**
	 * DISCONNECTED, PARKED and IDLING show the time since lastDrive, shifted by the server time
	 * difference. Every other status, ALARM included, shows the rounded speed followed by the km/h
	 * string.
	 */
	public String getSpeedHmhOrStopTime() {
		switch (getVehicleStatus(false)) {
			case Vehicle.STATUS_DISCONNECTED:
			case Vehicle.STATUS_PARKED:
			case Vehicle.STATUS_IDLING:
				Date d = DateUtils.getDateTime(getLastDrive());
				d.setTime(d.getTime() + ServerTimeSingelton.getInstance().getServerTimeDiff());
				return DateUtils.getTimeMinFromDate(MobileMapApplication.sCntx, d);
			default:
		}

		return getSpeedRounded(1).toString() + " "
				+ MobileMapApplication.sCntx.getResources().getString(R.string.kmh);
	}

	/**
	 * Empty text, "0" and negative values all give 0. Text that is not a number makes
	 * Float.valueOf throw NumberFormatException to the caller.
	 */
	public float getSpeedFloat() {
		float spd = isNullOrEmpty(getSpeed()) ? 0 : Float.valueOf(getSpeed());
		if (isNullOrEmpty(getSpeed()) || getSpeed().equals("0") || spd <= 0.0) {
			spd = 0;
		}

		return spd;
	}

	/**
	 * Rounds to a whole number, half up: "12.5" gives 13 and "12.4" gives 12. Empty, "0" and
	 * negative speeds give zero.
	 */
	public BigDecimal getSpeedRounded(int scale) {
		float spd = isNullOrEmpty(getSpeed()) ? 0 : Float.valueOf(getSpeed());
		if (isNullOrEmpty(getSpeed()) || getSpeed().equals("0") || spd <= 0.0) {
			return new BigDecimal(0.0);
		}

		return new BigDecimal(spd).setScale(0, BigDecimal.ROUND_HALF_UP);
	}

	public Double getDrivenDouble() {
		// driven is divided by 1000, so "15300" gives 15.3.
		return Double.parseDouble(getDriven()) / 1000.0;
	}


	/**
	 * Returns "DDP HH:mm" for the driving time, carried forward from the last reference time. A
	 * DRIVING status adds the elapsed time, and a RESTING status of more than 11 whole hours
	 * resets the total. The result is written back to timeDrivenUDS, and tduLastRefresh is stamped
	 * so the next call counts only the time since this one. For example, a seed of 120 min with
	 * DRIVING and 30 min elapsed gives 150 min and "DDP 02:30".
	 */
	public String getDrivenUDS() {

		if ((lastRefresh == null && tduLastRefresh == null) ||
				StringUtils.isNullOrEmpty(getTimeDrivenUDS()))
			return "";

		// calculate difference in milliseconds between last update and now.
		Timber.d("getDrivenUDS [%s] [%s] [%s] [%s]", getDescription(), tduLastRefresh, getTimeDrivenUDS(), lastRefresh);
		Date currentDateTime = new Date();
		// tduLastRefresh takes precedence, so lastRefresh is used only before the first stamp.
		Date lastRefreshDateTime = tduLastRefresh != null ? tduLastRefresh : DateUtils.getDateTime(lastRefresh);
		Timber.d("[%s] lastRefreshDateTime: %s", getDescription(), lastRefreshDateTime);

		long refreshTimeDiffMillis = currentDateTime.getTime() - lastRefreshDateTime.getTime();

		int timeDrivenUDSMinutes = Integer.parseInt(getTimeDrivenUDS());
		// Seeding happens once. A timeDrivenUDS value set later is parsed only for logging and
		// does not replace the running total.
		if (timeDrivenUDSMillis == -1) {
			timeDrivenUDSMillis = TimeUnit.MINUTES.toMillis(timeDrivenUDSMinutes);
		}

		Timber.d("[%s] timeDrivenUDSMinutes: %s, refreshTimeDiffMinutes: %s, driverStatus: %s", getDescription(), timeDrivenUDSMinutes, TimeUnit.MILLISECONDS.toMinutes(refreshTimeDiffMillis), driverStatusUDS);

		if (Integer.parseInt(driverStatusUDS) == DRIVER_STATUS_DRIVING) {
			timeDrivenUDSMillis += refreshTimeDiffMillis;
		} else if ((Integer.parseInt(driverStatusUDS) == DRIVER_STATUS_RESTING)) {
			// toHours truncates: 11 h 59 min gives 11 and keeps the total, so at least 12 hours of
			// rest are needed to reset it.
			if (TimeUnit.MILLISECONDS.toHours(refreshTimeDiffMillis) > 11) {
				// more than 11 hours of rest
				timeDrivenUDSMillis = 0;
			}
		}

		Timber.d("[%s] timeDrivenUDSMinutes after: %s", getDescription(), TimeUnit.MILLISECONDS.toMinutes(timeDrivenUDSMillis));
		timeDrivenUDS = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(timeDrivenUDSMillis));
		// Without a days token the hours keep counting past 24 and are padded to two digits, so
		// 1500 minutes gives "25:00".
		String udsTime = DurationFormatUtils.formatDuration(timeDrivenUDSMillis, "HH:mm", true);
		synchronized (tduLastRefreshLock) {
			tduLastRefresh = new Date();
		}
		Timber.d("[%s] udsTime: %s", getDescription(), udsTime);

		return "DDP " + udsTime;
	}

	/**
	 * For privateDIN n greater than 1, bit n-1 of the alarms integer marks private use. With n = 3
	 * the mask is 4, and alarms "5" (binary 101) gives 4 & 5 = 4, so the vehicle is private. A
	 * privateDIN of 1 or less never marks it private, and null alarms count as 0.
	 */
	public boolean isPrivate() {
		if (VehiclesSingelton.getInstance().getPrivateDIN() == null) {
			return false;
		}

		int privateDIN = VehiclesSingelton.getInstance().getPrivateDIN();
		if (privateDIN > 1) {
			int bitmask = (int) Math.pow(2, privateDIN - 1);
			if((bitmask & Integer.parseInt(alarms == null ? "0" : alarms)) > 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * For each DIN, in ascending order of its numeric id suffix, adds the true description when
	 * alarm bit id-1 is set and the false description otherwise, then joins them with spaces. With
	 * DINs A_1 and A_2 and alarms "2", id 1 gives its false text and id 2 gives its true text.
	 */
	public String getSensors() {
		List<Din> dins = VehiclesSingelton.getInstance().getDinList();

		if (CollectionUtils.isEmpty(dins)) return "";

		Map<Integer, Din> dinsMap = mapByDinID(dins);

		if (dinsMap == null || dinsMap.isEmpty() ) return "";


		List<String> descList = new ArrayList<>(dinsMap.size());

		for (Map.Entry<Integer, Din> entry : dinsMap.entrySet()){
			int bitmask = (int) Math.pow(2, (entry.getKey() - 1));
			int alarmDinFlag = Integer.parseInt(alarms == null ? "0" : alarms);
			int alarmIndex = entry.getKey();

			if((alarmDinFlag & bitmask) == bitmask){
				descList.add(dinsMap.get(alarmIndex).getTrueDesc());
			}else {
				descList.add(dinsMap.get(alarmIndex).getFalseDesc());
			}
		}

		return TextUtils.join(" ", descList);
	}

	/**
	 * Keys each DIN by the number after the underscore. Ids that do not split into exactly two
	 * parts, or whose suffix is not an int, are logged and skipped. A later DIN with the same
	 * number replaces an earlier one, and the TreeMap keeps the keys ascending.
	 */
	private Map<Integer, Din> mapByDinID(final List<Din> dinsMap){
		if(dinsMap == null) return null;

		Map<Integer, Din> result = new TreeMap <>();

		for (Din din : dinsMap){
			// expected id format: "<prefix>_<number>"
			String[] strParts = org.apache.commons.lang3.StringUtils.split(din.getId(), '_');
			Integer id = null;
			if (strParts != null && strParts.length == 2) {
				final int num = NumberUtils.toInt(strParts[1], -1);

				if (num != -1) {
					id = num;
				}
			}

			if (id != null) {
				result.put(id, din);
			} else {
				Timber.e("Unexpected dinID format [%s] -> ignoring DIN", din.getId());
			}
		}

		return result;
	}

	/**
	 * Picks the DIN by list position privateDIN-1, not by id suffix as getSensors does. With
	 * privateDIN 3 it reads the third list entry, and the list must hold at least privateDIN
	 * entries. The entry's true or false description is returned according to isPrivate.
	 */
	public String getVehStatus() {
		if (VehiclesSingelton.getInstance().getPrivateDIN() == null) {
			return "";
		}

		int privateDIN_Int = VehiclesSingelton.getInstance().getPrivateDIN();
		boolean isPrivate = false;
		List<Din> dinList = VehiclesSingelton.getInstance().getDinList();

		if (privateDIN_Int > 1 && dinList != null && dinList.size() >= privateDIN_Int) {
			isPrivate = isPrivate();

			if (dinList.get(privateDIN_Int - 1) != null) {
				return isPrivate ? dinList.get(privateDIN_Int - 1).getTrueDesc() : dinList.get(privateDIN_Int - 1).getFalseDesc();
			}
		}

		return "";
	}

	/**
	 * Formats remaining distance and duration as "<km> HH:MMh". destDist is divided by 1000 and
	 * labelled km, and destDur is in seconds: 5430 gives 1 h and 30 min, so "01:30h". Unparsable
	 * values become 0 and are treated like empty ones. Values that are zero or empty are left out,
	 * and when both are left out the result is empty. When only one is present, the separating
	 * space remains at the start or end.
	 */
	public String getArrivalKmHours() {
		String s = "";
		if (getNavigationObject() == null) {
			return s;
		}

		Double destDist;
		try {
			destDist = isNullOrEmpty(getNavigationObject().getDestDist()) ? null :
					Double.parseDouble(getNavigationObject().getDestDist());
		} catch (Exception e) {
			destDist = 0.0D;
		}

		Integer destDur;
		try {
			destDur = isNullOrEmpty(getNavigationObject().getDestDur()) ? null :
					Integer.parseInt(getNavigationObject().getDestDur());
		} catch (Exception e) {
			destDur = 0;
		}

		boolean skipped = true;

		String destTime = "";
		if (destDur != null && destDur > 0) {
			skipped = false;
			int durHours = destDur / 3600;
			int durMinutes = ((destDur % 3600) / 60);

			destTime = String.format("%02d:%02dh", durHours, durMinutes);
		}

		String destDistTxt = "";

		if (destDist != null && destDist > 0) {
			skipped = false;
			destDistTxt = StringUtils.getFormatedNumber(destDist / 1000, 2, true) + MobileMapApplication.sCntx.getResources().getString(R.string.km);
		}


		if (!skipped) {
			s = destDistTxt + " " + destTime;
		}

		return s;
	}

	public Double getTimeDrivenDouble() {
		// Empty text and "0" give 0.0; other non-numeric text makes parseDouble throw.
		if (isNullOrEmpty(getTimeDriven()) || getTimeDriven().equals("0")) {
			return Double.parseDouble("0.0");
		}

		return Double.parseDouble(getTimeDriven());
	}

	/**
	 * timeDriven is a fraction of a day: "0.5625" times 24 gives 13.5 h and "13:30", with minutes
	 * truncated. driven is divided by 1000 and labelled km. When both values are empty or "0", a
	 * fixed zero text is returned. When only the time is missing, its " 00:00" keeps a leading
	 * space, so two spaces follow the distance.
	 */
	public String getDrivenKmOrHour() {
		String driveTime = null;
		boolean skipTime = false;

		if (isNullOrEmpty(getTimeDriven()) || getTimeDriven().equals("0")) {
			driveTime = " 00:00";
			skipTime = true;
		} else {
			Double d = Double.parseDouble(getTimeDriven()) * 24;
			int hours = d.intValue();
			d = d - hours;
			int minutes = (int) (d * 60);
			driveTime = (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes;
		}

		String destDistTxt = "";
		boolean skipDist = false;
		if (isNullOrEmpty(getDriven()) || getDriven().equals("0")) {
			destDistTxt = "0,00";
			skipDist = true;
		} else {
			destDistTxt = StringUtils.getFormatedNumber(
					StringUtils.getBigDecimalFromString(getDriven(), 2).divide(BigDecimal.valueOf(1000)), 2, true) +
					MobileMapApplication
					.sCntx.getResources().getString(R.string.km);
		}

		if (!skipTime || !skipDist) {
			return destDistTxt + " " + driveTime;
		} else {
			return "0,00" + MobileMapApplication.sCntx.getResources().getString(R.string.km) + " 00:00";
		}
	}

	public String getFmsKm() {
		// fmscounter is divided by 1000 and labelled km; the result is empty when
		// getBigDecimalFromString yields null.
		BigDecimal bd = StringUtils.getBigDecimalFromString(getFmscounter(), 2);
		if (bd != null) {
			return StringUtils.getFormatedNumber(bd.divide(BigDecimal.valueOf(1000)),
					2, true) + " " +
					MobileMapApplication.sCntx.getResources().getString(R.string.km);
		}
		return "";
	}

	/**
	 * Returns -1 when there is no driver name or the status is not one of the four mapped codes,
	 * 255 for example. With a driver name set, a status that is not a number makes parseInt throw.
	 */
	public int getDriverStatusIconSmall() {
		if (!StringUtils.isNullOrEmpty(getDrivername())) {
			switch (Integer.parseInt(getDriverStatusUDS())) {
				case DRIVER_STATUS_AVAILABLE:
					return R.drawable.available_small;

				case DRIVER_STATUS_WORKING:
					return R.drawable.work_small;

				case DRIVER_STATUS_RESTING:
					return R.drawable.rest_small;

				case DRIVER_STATUS_DRIVING:
					return R.drawable.driving_small;

				default:
			}
		}

		return -1;
	}

	/**
	 * Large-icon counterpart of getDriverStatusIconSmall, with the same -1 and parsing rules.
	 */
	public int getDriverStatusIconLarge() {
		if (!StringUtils.isNullOrEmpty(getDrivername())) {
			switch (Integer.parseInt(getDriverStatusUDS())) {
				case DRIVER_STATUS_AVAILABLE:
					return R.drawable.available_large;

				case DRIVER_STATUS_WORKING:
					return R.drawable.work_large;

				case DRIVER_STATUS_RESTING:
					return R.drawable.rest_large;

				case DRIVER_STATUS_DRIVING:
					return R.drawable.driving_large;
				default:
			}
		}

		return -1;
	}

	/**
	 * Receives the vehicle whenever callDataChanged runs or getVehicleStatus sees its status class
	 * change.
	 */
	public interface OnDataChangedReceivedListener {
		void onDataChanged(Vehicle vehicle);
	}

	/**
	 * Only stored and returned by these accessors; nothing else in this class reads it.
	 */
	public void setFirstDistFlag(boolean firstDistFlag) {
		this.firstDistFlag = firstDistFlag;
	}

	public boolean getFirstDistFlag() {
		return firstDistFlag;
	}
}
