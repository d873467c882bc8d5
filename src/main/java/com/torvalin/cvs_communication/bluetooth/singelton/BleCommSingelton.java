/*
 * Wraps an RxAndroidBle client as one process-wide instance that scans for BLE devices, connects
 * to a device by MAC address and writes byte packets to a characteristic over that connection.
 * Builder.buildSingleton must run before getInstance, which otherwise throws. sendStatus drives a
 * timed chain: connect, wait 100 ms, write a 7-byte unlock packet taken from the device name, wait
 * 100 ms, write a 7-byte user packet, wait 100 ms, then report and trigger a disconnect. A shared
 * mConnecting flag makes overlapping sendStatus calls report busy, and each listener callback in
 * that chain clears it. The chosen device and a replayed, shared connection observable are held in
 * fields so later writes reuse the open connection.
 */
package com.torvalin.cvs_communication.bluetooth.singelton;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.R;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.bluetooth.ScanExceptionHandler;
import com.torvalin.cvs_communication.bluetooth.models.BleDeviceCustom;
import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleException;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Formatter;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BleCommSingelton {


    //region VARIABLES
    private static final String TAG = BleCommSingelton.class.getSimpleName();
    /**
     * Set only by Builder.buildSingleton; each build replaces it with a new instance that holds a
     * new RxBleClient.
     */
    private static BleCommSingelton mInstance;
    private BTConnectListener mConnectListener;
    private BTScanListener mScanListener;
    private BTWriteListener mWriteListener;
    private BTListener mListener;
    private Context mContext;


    private RxBleClient mRxBleClient;
    protected Disposable scanDisposable;
    /**
     * Built by prepareConnectionObservable; ReplayingShare keeps a single upstream connection and
     * hands the latest RxBleConnection to later subscribers such as writeCharacteristic, so a
     * write does not open a second connection.
     */
    private Observable<RxBleConnection> mConnectionObservable;
    private BTSendStatusListener mSendStatusListener;
    /**
     * Guards sendStatus against starting a second connect-and-write chain while one is running;
     * cleared by the chain's callbacks or by clearConnectingStatus.
     */
    private boolean mConnecting = false;

    protected List<ScanResult> data = new ArrayList<>();
    protected RxBleDevice mRxBleDevice;

    private Disposable mConnectionDisposable;
    /**
     * Emitting on this subject completes the connection stream through takeUntil, which closes the
     * GATT connection. It is never completed itself, so it serves every later connection too.
     */
    private PublishSubject<Boolean> mDisconnectTriggerSubject = PublishSubject.create();
    private Disposable stateDisposable;
    /**
     * Holds the connection and write subscriptions so destroy can dispose them together; once
     * disposed, anything added later is disposed at once, so no connection or write started after
     * destroy runs.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private static final int SCAN_REQUEST_CODE = 42;
    private static final Comparator<ScanResult> SORTING_COMPARATOR = (o1, o2) -> o1.getBleDevice().getMacAddress().compareTo(o2.getBleDevice().getMacAddress());

    /**
     * Takes the context and optional listener from the Builder and creates the BLE client from
     * that context.
     */
    private BleCommSingelton(Builder builder) {
        mContext = builder.context;
        mListener = builder.btListener;

        mRxBleClient = RxBleClient.create(mContext);
        // verbose logging
        RxBleClient.setLogLevel(2);

        // Installs a process-wide RxJava handler, replaced on every build. Undeliverable errors
        // caused by a BleException (for example a disconnect after the subscriber is gone) are
        // only logged; any other undeliverable error is rethrown as a RuntimeException.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (throwable instanceof UndeliverableException && throwable.getCause() instanceof BleException) {
                Timber.v(throwable, "Suppressed UndeliverableException");
                return; // ignore BleExceptions since we do not have subscriber
            }
            throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
        });


    }

    /**
     * Returns the instance made by the last buildSingleton call; throws IllegalStateException
     * before the first one.
     */
    public static BleCommSingelton getInstance() {

        if (mInstance == null) {
            throw new IllegalStateException("BTSingleton has not been initialized. Use BTSingleton.Builder");
        }
        return mInstance;
    }

    public void setBTListener(BTListener btListener) {
        mListener = btListener;
    }







    /**
     * Asks the system to show the enable-Bluetooth dialog; the result arrives in the activity's
     * onActivityResult with request code 1.
     */
    public void turnOn(Activity activity) {
        Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(turnOn, 1);
    }

    /**
     * Only resolves the device object for this MAC; no connection is opened here. getBleDevice and
     * prepareConnectionObservable read the field this sets.
     */
    public void connectWithMac(String mac) {
        mRxBleDevice = mRxBleClient.getBleDevice(mac);

    }

    /**
     * The device must be set before prepareConnectionObservable runs, since that reads
     * getBleDevice. The listener is one-shot: success, failure and completion each clear it after
     * notifying it.
     */
    public void establishConnection(String mac, BTConnectListener listener) {
        mConnectListener = listener;
        connectWithMac(mac);
        mConnectionObservable = prepareConnectionObservable();

        // Delivers connection state changes on the main thread to onConnectionStateChange.
        stateDisposable = getInstance().getBleDevice().observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConnectionStateChange);

        // Callbacks run on the main thread. Clearing the listener after success means that the
        // later completion caused by triggerDisconnect notifies nobody, so onConnectFinished
        // reaches a listener only when the stream ends before a connection was made.
        this.mConnectionDisposable = mConnectionObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connection -> {
                    Log.e(TAG, "Hey, connection has been established!");
                    if (mConnectListener != null)
                        mConnectListener.onConnectSuccess();
                    mConnectListener = null;
                        }
                , this::onConnectionFailure,
                this::onConnectionFinished);

        // Added so destroy disposes this connection along with pending writes.
        mCompositeDisposable.add(this.mConnectionDisposable);


    }

    /**
     * Reached on connection errors, including the 5 second timeout; the listener gets the
     * throwable's toString as its message.
     */
    private void onConnectionFailure(final Throwable throwable) {


        StaticObject.saveToLog(mContext, TAG, "onConnectionFailure " + throwable);
        if (mConnectListener != null) {
            mConnectListener.onConnectFailure("" + throwable);
        }
        mConnectListener = null;
    }

    /**
     * Reached when the disconnect trigger completes the stream; it notifies only a listener still
     * waiting, i.e. one that never saw a success.
     */
    private void onConnectionFinished() {
        StaticObject.saveToLog(mContext, TAG, "Connection finished: ");
        if (mConnectListener != null) {
            mConnectListener.onConnectFinished();
        }
        mConnectListener = null;
    }

    private void onConnectionStateChange(final RxBleConnection.RxBleConnectionState newState) {
    }

    /**
     * autoConnect is false, so the device is connected directly and the attempt fails after 5
     * seconds. takeUntil ends the stream when the disconnect subject emits, and ReplayingShare
     * shares and replays the single connection.
     */
    private Observable<RxBleConnection> prepareConnectionObservable() {
        return getInstance().getBleDevice()
                .establishConnection(false, new Timeout(5, TimeUnit.SECONDS))
                .takeUntil(mDisconnectTriggerSubject)
                .compose(ReplayingShare.instance());
    }

    /**
     * Returns false when no device has been chosen yet; only the CONNECTED state counts, so a
     * connection still being set up reads as not connected.
     */
    public boolean isConnected() {
        if (getInstance().getBleDevice() == null) {
            return false;
        }
        if (getInstance().getBleDevice().getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED) {
            return true;
        }
        return false;
    }


    /**
     * Emitting first lets the stream complete normally and reach onConnectionFinished; the dispose
     * afterwards stops the subscription even if it had not yet completed.
     */
    public void triggerDisconnect() {
        mDisconnectTriggerSubject.onNext(true);
        if (mConnectionDisposable != null)
            mConnectionDisposable.dispose();
    }

    /**
     * Replaces the scan listener and stops any running scan first. The empty filter matches every
     * advertiser and CALLBACK_TYPE_ALL_MATCHES reports each advertisement, so one device appears
     * many times. doFinally clears scanDisposable when the scan ends or fails.
     */
    public void scanAll(BTScanListener listener) {
        mScanListener = listener;
        data = new ArrayList<>();
        disposeScan();
        scanDisposable = mRxBleClient.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .build()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::disposeScan)
                .subscribe(this::onScanSuccess, this::onScanFailure);
    }

    /**
     * The parameter shadows the field, hence this. The uuid must be in standard UUID text form;
     * otherwise ParcelUuid.fromString throws after the previous scan is already stopped and before
     * a new one starts.
     */
    public void scanUUID(String uuid, BTScanListener mScanListener) {
        this.mScanListener = mScanListener;
        data = new ArrayList<>();
        disposeScan();
        scanDisposable = mRxBleClient.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString(uuid))
                        .build()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::disposeScan)
                .subscribe(this::onScanSuccess, this::onScanFailure);
    }

    public void stopScan() {
        disposeScan();
    }

    /**
     * Safe to call repeatedly: a null disposable is skipped and the field always ends null.
     */
    void disposeScan() {
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        scanDisposable = null;
    }

    /**
     * Forwards each result on the main thread; results are not kept in this class.
     */
    protected void onScanSuccess(final ScanResult scanResult) {

        if (mScanListener != null) {
            mScanListener.onScanSuccess(scanResult);
        }

    }

    /**
     * BleScanException errors are turned into text by ScanExceptionHandler; any other error, or a
     * null text, falls back to the generic unknown-error string. The listener is cleared so it is
     * notified of a failure only once.
     */
    private void onScanFailure(final Throwable throwable) {

        String message = null;
        if (throwable instanceof BleScanException) {
            message = ScanExceptionHandler.getStringFromException(mContext, (BleScanException) throwable);
            StaticObject.saveToLog(mContext, TAG, "onScanFailure: " + (ScanExceptionHandler.getStringFromException(mContext, (BleScanException) throwable)));
        }


        if (message == null) {
            message = mContext.getResources().getString(R.string.bluetooth_error_unknown);
        }
        if (mScanListener != null) {
            mScanListener.onScanFailure(message);
            scanDisposable.dispose();
        }
        mScanListener = null;
    }

    public RxBleDevice getBleDevice() {
        return mRxBleDevice;
    }

    public RxBleClient getBleClient() {
        return mRxBleClient;
    }


    //region COMM CHANNEL

    private String byteToHex(byte[] num) {
        // Prints two lowercase hex digits per byte; negative bytes print as their unsigned value,
        // so {0x01, -1} becomes "01ff". Used only for full logging of written data.
        Formatter formatter = new Formatter();
        for (byte b : num) {
            formatter.format("%02x", b);
        }
        String ret = formatter.toString();
        formatter.close();
        return (ret);

    }

    /**
     * Null data is logged and dropped without calling the listener. mWriteListener is a single
     * field, so a new write replaces the listener of one still pending. When connected, the cached
     * connection is taken once via firstOrError and the bytes are written to uuid_write; otherwise
     * the listener fails immediately.
     */
    public void writeCharacteristic(byte[] data, final UUID uuid_write, BTWriteListener listener) {

        if (data == null) {
            StaticObject.saveToLog(mContext, TAG, "writeCharacteristic: no data");
            return;
        }
        if (StaticObject.fullLog)
            StaticObject.saveToLog(mContext, TAG, "Write Characteristic " + byteToHex(data));

        mWriteListener = listener;

        if (isConnected()) {
            this.mCompositeDisposable.add(mConnectionObservable
                    .firstOrError()
                    .flatMap(rxBleConnection -> rxBleConnection.writeCharacteristic(uuid_write, data))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(character -> onWriteSuccess(), this::onWriteFailure));
        } else {
            StaticObject.saveToLog(mContext, TAG, "writeCharacteristic: Device not connected");

            if (mWriteListener != null) {
                mWriteListener.onWriteFailure("writeCharacteristic: Device not connected");
            }


        }


    }

    /**
     * Reports the throwable's toString to the current write listener.
     */
    private void onWriteFailure(Throwable throwable) {
        StaticObject.saveToLog(mContext, TAG, "onWriteFailure: " + throwable);
        if (mWriteListener != null)
            mWriteListener.onWriteFailure("" + throwable);
    }

    /**
     * Notifies the listener stored by the latest writeCharacteristic call.
     */
    private void onWriteSuccess() {
        if (StaticObject.fullLog) StaticObject.saveToLog(mContext, TAG, "onWriteSuccess");
        if (mWriteListener != null)
            mWriteListener.onWriteSuccess();


    }

    /**
     * Disconnects first, then stops scanning and disposes all subscriptions. Any exception is
     * swallowed, such as the one raised when no connection was ever made and mConnectionDisposable
     * is still null.
     */
    public void destroy() {
        try {

            this.triggerDisconnect();
            disposeScan();
            this.mCompositeDisposable.dispose();
            mConnectionDisposable.dispose();
        } catch (Exception e) {
        }
    }


    /**
     * The lock covers only checking and setting mConnecting; the chain's callbacks run later on
     * the main thread outside it. lastBleDeviceCustom is set before the busy check, so it names
     * the latest request even when that request is rejected as busy.
     */
    public void sendStatus(BleDeviceCustom bleDeviceCustom, BTSendStatusListener listener) {
        synchronized (this) {
            lastBleDeviceCustom = bleDeviceCustom;
            StaticObject.saveToLog(mContext, TAG, "Check if busy [" + bleDeviceCustom.mNumOfTry + "]: " + bleDeviceCustom.mMacAddress);
            if (mConnecting) {
                StaticObject.saveToLog(mContext, TAG, "Device " + bleDeviceCustom.mMacAddress + " connecting postpone (busy)");
                if (listener != null) {
                    listener.onBusy();
                }
            } else {

                mSendStatusListener = listener;
                mConnecting = true;
                StaticObject.saveToLog(mContext, TAG, "Connecting to [" + bleDeviceCustom.mNumOfTry + "]: " + bleDeviceCustom.mMacAddress);
                // Each step below runs only after the previous one reports success; every failure
                // clears mConnecting, notifies the status listener and triggers a disconnect.
                BleCommSingelton.getInstance().establishConnection(bleDeviceCustom.mMacAddress, new BTConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        StaticObject.saveToLog(mContext, TAG, "Connected: " + getBleDevice().getName());
                        //Authenticate


                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    // Runs 100 ms after the connection is reported; the Handler
                                    // uses the main looper because connection callbacks are
                                    // observed on the main thread.
                                    public void run() {
                                        writeUnlockData(getBleDevice().getName(), new BTWriteListener() {
                                            @Override
                                            public void onWriteSuccess() {
                                                StaticObject.saveToLog(mContext, TAG, "Authenticate: " + getBleDevice().getName());
                                                new android.os.Handler().postDelayed(
                                                        new Runnable() {
                                                            public void run() {
                                                                // The driver id must be present; Integer.parseInt
                                                                // throws NumberFormatException inside this runnable
                                                                // if it is not numeric.
                                                                if (StaticObject.GPSDriverID != null && !StaticObject.GPSDriverID.equals("")) {
                                                                    // The RSSI comes from the device's last scan result
                                                                    // and the user type from preferences.
                                                                    writeUserData(Integer.parseInt(StaticObject.GPSDriverID), bleDeviceCustom.mLastRssi, PrefUtils.getUserType(mContext), new BTWriteListener() {
                                                                        @Override
                                                                        public void onWriteSuccess() {
                                                                            StaticObject.saveToLog(mContext, TAG, "SentData: " + getBleDevice().getName());
                                                                            new android.os.Handler().postDelayed(
                                                                                    new Runnable() {
                                                                                        public void run() {

                                                                                            // Success is reported before the disconnect is
                                                                                            // triggered, 100 ms after the user packet was
                                                                                            // written.
                                                                                            StaticObject.saveToLog(mContext, TAG, "Disconnected: " + getBleDevice().getName());
                                                                                            mConnecting = false;
                                                                                            if (mSendStatusListener != null)
                                                                                                mSendStatusListener.onSuccess();
                                                                                            getInstance().triggerDisconnect();
                                                                                        }
                                                                                    },
                                                                                    100);
                                                                        }

                                                                        @Override
                                                                        public void onWriteFailure(String err) {
                                                                            mConnecting = false;
                                                                            if (mSendStatusListener != null)
                                                                                mSendStatusListener.onFailure(err);
                                                                            getInstance().triggerDisconnect();
                                                                        }
                                                                    });
                                                                } else {
                                                                    mConnecting = false;
                                                                    if (mSendStatusListener != null)
                                                                        mSendStatusListener.onFailure("Wrong id!");
                                                                    getInstance().triggerDisconnect();
                                                                }


                                                            }
                                                        },
                                                        100);
                                            }

                                            @Override
                                            public void onWriteFailure(String err) {
                                                mConnecting = false;
                                                if (mSendStatusListener != null)
                                                    mSendStatusListener.onFailure(err);
                                                getInstance().triggerDisconnect();
                                            }
                                        });
                                    }
                                },
                                100);

                    }

                    @Override
                    public void onConnectFailure(String err) {
                        mConnecting = false;
                        if (mSendStatusListener != null)
                            mSendStatusListener.onFailure(err);
                        getInstance().triggerDisconnect();
                    }

                    // Only reached when the connection stream ended before any success, so it
                    // reports failure with an empty message.
                    @Override
                    public void onConnectFinished() {
                        mConnecting = false;
                        if (mSendStatusListener != null)
                            mSendStatusListener.onFailure("");
                        getInstance().triggerDisconnect();
                    }


                });
            }


        }

    }

    /**
     * The device name must contain "_" and its second part must be exactly six characters. For
     * "ABC_123456" the packet is {0x01, '1', '2', '3', '4', '5', '6'}. split with -1 keeps
     * trailing empty parts, so "ABC_" yields "" and fails the length check; "A_123456_X" still
     * uses "123456".
     */
    private void writeUnlockData(final String share_name, BTWriteListener listener) {
        if (share_name == null || share_name.equals("")) {
            StaticObject.saveToLog(mContext, TAG, "Wrong device name!");
            if (listener != null) listener.onWriteFailure("Wrong device name!");
        } else

        if (share_name.contains("_")) {

            String pin =  share_name.split("_", -1)[1];
            if (pin != null && !pin.equals("") && pin.length() == 6) {

                byte[] b;
                b = new byte[7];
                byte[] arr;
                // getBytes uses the default charset, so a six-character part with non-ASCII
                // characters gives more than six bytes and only the first six are copied.
                arr = pin.getBytes();


                b[0] = 0x01;

                b[1] = arr[0];
                b[2] = arr[1];
                b[3] = arr[2];
                b[4] = arr[3];
                b[5] = arr[4];
                b[6] = arr[5];

                getInstance().writeCharacteristic(b, UUID.fromString(BluetoothSingleton.Write_UUID), listener);
            } else {
                StaticObject.saveToLog(mContext, TAG, "Wrong device name!");
                if (listener != null) listener.onWriteFailure("Wrong device name!");
            }
        } else {
            StaticObject.saveToLog(mContext, TAG, "Wrong device name!");
            if (listener != null) listener.onWriteFailure("Wrong device name!");

        }


    }

    /**
     * An id of -1 is rejected. Layout: byte 0 is 0x05, bytes 1 to 4 are the id in little-endian
     * order, byte 5 is the user type and byte 6 the RSSI, each cut to its low 8 bits. For id 1000
     * and RSSI -70 the bytes are 05 E8 03 00 00 type BA.
     */
    private void writeUserData(final int iddriver, final int rssi, final int bttype, BTWriteListener listener) {
        try {



            if (iddriver == -1) {
                StaticObject.saveToLog(mContext, TAG, "Wrong id!");
                if (listener != null) listener.onWriteFailure("Wrong id!");
            } else {

                byte[] data1;
                data1 = new byte[7];
                byte[] arr;

                arr = intToLittleEndian(iddriver);

                data1[0] = 0x05;

                data1[1] = arr[0];
                data1[2] = arr[1];
                data1[3] = arr[2];
                data1[4] = arr[3];

                data1[5] = (byte) bttype;
                data1[6] = (byte) rssi; //calculate from scan

                getInstance().writeCharacteristic(data1, UUID.fromString(BluetoothSingleton.Write_UUID), listener);
            }
        } catch (Exception e) {
            StaticObject.saveToLog(mContext, TAG, "Wrong id!");
            if (listener != null) listener.onWriteFailure("Wrong id!");

        }


    }

    //endregion

    private static byte[] intToLittleEndian(int numero) {
        // Low byte first: 258 becomes {0x02, 0x01, 0x00, 0x00}.
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(numero);
        return bb.array();
    }

    /**
     * Clears the busy flag only when the given MAC equals the MAC of the latest sendStatus
     * request; null devices or MACs leave it unchanged.
     */
    public void clearConnectingStatus(BleDeviceCustom bleDeviceCustom) {
        if (bleDeviceCustom != null && bleDeviceCustom .mMacAddress != null) {
            if (lastBleDeviceCustom != null &&  lastBleDeviceCustom .mMacAddress != null) {
                if (bleDeviceCustom .mMacAddress.equals(lastBleDeviceCustom .mMacAddress))
                    mConnecting = false;
            }
        }
    }

    private BleDeviceCustom lastBleDeviceCustom=null;
    /**
     * onBusy fires only when another sendStatus chain is running; onFailure receives an empty
     * message when the connection ended without succeeding.
     */
    public interface BTSendStatusListener {
        void onSuccess();
        void onFailure(String s);
        void onBusy();
    }
    /**
     * The stored listener is cleared after its first callback, so each establishConnection call
     * notifies it at most once.
     */
    public interface BTConnectListener {
        void onConnectSuccess();
        void onConnectFailure(String s);

        void onConnectFinished();
    }
    public interface BTWriteListener {
        void onWriteSuccess();
        void onWriteFailure(String s);
    }
    public interface BTListener {
        void onNotify(int count, String data);
        void onDisconnect();
        void onReconnect();
        void onConnectionError(int resOperation);
        void onConnectionSuccess();
    }

    /**
     * Callbacks arrive on the main thread; onScanFailure is followed by no further calls to the
     * same listener.
     */
    public interface BTScanListener {
        void onScanSuccess(ScanResult scanResult);
        void onScanFailure(String s);
    }



    //endregion
    public static class Builder {
        /**
         * Required; buildSingleton throws if it is missing.
         */
        private Context context;

        private BTListener btListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        public Builder setBTListener(BTListener btListener) {
            this.btListener = btListener;
            return this;
        }


        /**
         * The listener is optional. Each call creates a new instance and client and reinstalls the
         * RxJava error handler; fetch the result with getInstance.
         */
        public void buildSingleton() {
            if (context == null) {
                throw new IllegalArgumentException("Context must be defined");
            }
            mInstance = new BleCommSingelton(this);
        }
    }
}
