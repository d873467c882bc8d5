/*
 * Keeps one shared websocket connection for the process, with retries, periodic liveness pings and
 * listener callbacks. Builder.buildSingleton creates the instance. startWebSocket replaces the
 * listeners and calls checkConnection, which either pings an open socket or schedules a
 * ConnectToSocketTask on a Timer, with a delay that grows with the try counter. A successful
 * connect lands in onCompleted, which stores the socket, registers this object for its text and
 * close events and sends the auth token. onStringAvailable answers TOKEN_ACCEPTED with an
 * add-channel request, and a reply under REQUEST_ADD_CHANNEL_COMM resets the counter and starts
 * the ping loop. The timers, the try counter and the pending-ping flag are shared by all these
 * paths.
 */
package com.torvalin.cvs_communication.socket.singleton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvalin.cvs_communication.CvsWebEnvironment;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.R;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.AddChannelRequest;
import com.torvalin.cvs_utils.CvsUtils;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import timber.log.Timber;

public class SocketSingleton implements AsyncHttpClient.WebSocketConnectCallback, WebSocket.StringCallback, CompletedCallback {
    /**
     * Codes passed to SocketListener.onConnectionError; getErrorMessage turns each into a string
     * resource, and any other value gets the unknown-error text.
     */
    public static final int ERROR_UNKNOWN_ERROR = 0;
    public static final int ERROR_EXCEPTION_AUTHENTICATION = 1;
    public static final int ERROR_NETWORK = 2;

    /**
     * Set only by a successful connect and never nulled by stopWebSocket, so isConnected must also
     * check isOpen.
     */
    private WebSocket webSocket;
    /**
     * Replaced by buildSingleton, which first stops the previous instance's socket and all of its
     * timers.
     */
    private static SocketSingleton mInstance;
    /**
     * When non-null, overrides environment in getEnvironment; passing null to setEnvironment or
     * getInstance(environment) brings back the builder's environment.
     */
    private CvsWebEnvironment customEnvironment;
    /**
     * True while a PING waits for PONG; a checkConnection call on an open socket in this state
     * goes to the reconnect timer instead of pinging again.
     */
    private boolean mCheckingConnection = false;
    private Timer mReconnectTimer;
    private TimerTask mReconnectSocketTask;
    private boolean mTimerHasStarted = false;
    /**
     * Reconnect try counter that drives getTimerPeriod; set to 0 by login confirmation or a
     * needCheck call, and to 1 by stopTimers.
     */
    private int mTimerNumOfTry = 0;
    private final List<SocketListenerLifecycleObserver> socketListeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Guards compound operations such as check-then-add and iterate-and-remove, which the
     * synchronized list alone does not make atomic.
     */
    private static final Object SOCKET_LISTENERS_LOCK = new Object();
    private Context mContext;
    private boolean mInit = false;
    /**
     * Lowered once per SSLHandshakeException. From 1, the first handshake failure brings it to 0
     * and sets skipUnknownErrorShow, so that failure raises no unknown-error callback. A second
     * lowers it to -1 and clears the flag. Other exceptions leave the flag as it is.
     */
    private Integer sslExceptionRepeatLimit = 1;
    private boolean skipUnknownErrorShow = false;
    /**
     * Once mTimerNumOfTry exceeds this, startReconnectTimer stops the reconnect timers; the
     * builder leaves it 0 unless set.
     */
    private final int maxConnectRetries;
    /**
     * Upper bound in milliseconds on a reconnect delay; 0 if not set on the builder, which makes
     * every attempt immediate.
     */
    private final int maxConnectRetryDelay;
    private CvsWebEnvironment environment;
    /**
     * Sent in an AddChannelRequest after TOKEN_ACCEPTED; null means that request is never sent.
     */
    private String mChannelList;
    private Timer mCheckConnectionTimer;
    private TimerTask mCheckConnectionTask;

    private static final AtomicInteger REQUEST_ID_GENERATOR = new AtomicInteger(1);

    /**
     * Id-prefixed server reply: "42;OK" gives id 42 and message "OK". matches() needs the whole
     * string to fit, and . does not cross line breaks.
     */
    private static final Pattern METHOD_RESPONSE = Pattern.compile("(\\d+);(.*)");
    private static final Pattern RESPONSE_OK_MESSAGE = Pattern.compile("OK|\\{\\s*\"data\":.*\\}"); // OK | {"data": ...}

    public static int nextRequestID() {
        return nextRequestID(0);
    }

    /**
     * Ids cycle 1..100 before the offset: a counter value of 100 is returned and the counter is
     * reset to 1, so the next call returns 1. The sum that equals the add-channel id is skipped by
     * recursing to the next value.
     */
    public static int nextRequestID(int requestIDOffset) {
        final int reqID = REQUEST_ID_GENERATOR.getAndIncrement();
        if (reqID >= 100) REQUEST_ID_GENERATOR.set(1);
        if (reqID + requestIDOffset == AddChannelRequest.REQUEST_ADD_CHANNEL_COMM) return nextRequestID(requestIDOffset); // answered as the login confirmation
        return reqID + requestIDOffset;
    }

    public CvsWebEnvironment getEnvironment() {
        if (customEnvironment != null)
            return customEnvironment;
        return environment;
    }

    public void setEnvironment(final CvsWebEnvironment customEnvironment) {
        this.customEnvironment = customEnvironment;
    }

    private SocketSingleton(Builder builder) {
        this.environment = builder.environment;
        this.mContext = builder.context;
        this.mChannelList = builder.channelList;
        this.maxConnectRetries = builder.maxConnectRetries;
        this.maxConnectRetryDelay = builder.maxConnectRetryDelay;
    }

    /**
     * Throws until Builder.buildSingleton has run once.
     */
    public static SocketSingleton getInstance() {
        if (mInstance == null)
            throw new IllegalStateException("SocketSingleton has not been initialized. Use SocketSingleton.Builder");

        return mInstance;
    }

    /**
     * Sets the override on the shared instance, so it changes the environment for every caller,
     * not only this one.
     */
    public static SocketSingleton getInstance(CvsWebEnvironment environment) {
        SocketSingleton instance = getInstance();
        instance.customEnvironment = environment;
        return instance;
    }

    public static class Builder {
        private CvsWebEnvironment environment;
        private Context context;
        private int maxConnectRetries;
        private int maxConnectRetryDelay;
        private String channelList;

        public Builder() {
        }

        public Builder setEnvironment(CvsWebEnvironment environment) {
            this.environment = environment;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMaxConnectRetries(int maxConnectRetries) {
            this.maxConnectRetries = maxConnectRetries;
            return this;
        }

        public Builder setMaxConnectRetryDelay(int maxConnectRetryDelay) {
            this.maxConnectRetryDelay = maxConnectRetryDelay;
            return this;
        }

        public Builder setChannelList(String channelList) {
            this.channelList = channelList;
            return this;
        }

        /**
         * Environment and context are required. Listeners of a previous instance are not carried
         * over to the new one.
         */
        public void buildSingleton() {
            if (environment == null || context == null)
                throw new IllegalArgumentException("socket environment and context must be defined");

            if (mInstance != null)
                mInstance.stopWebSocket(true);

            mInstance = new SocketSingleton(this);
        }
    }

    /**
     * Null listeners are ignored, and a listener already held (same reference) is not added twice.
     * With a null owner the entry is never removed automatically.
     */
    public void addSocketListener(final SocketListener listener, final LifecycleOwner owner) {
        logDebug("addSocketListener()");
        if (listener != null) {
            synchronized (SOCKET_LISTENERS_LOCK) {
                boolean exists = false;
                List<SocketListenerLifecycleObserver> weakCopy = new ArrayList<>(socketListeners);
                for (SocketListenerLifecycleObserver l : weakCopy)
                    if (l.socketListener == listener) {
                        exists = true;
                    }

                if (!exists)
                    socketListeners.add(new SocketListenerLifecycleObserver(listener, owner));
            }
        }
    }

    /**
     * Removes every entry wrapping this listener, compared by reference.
     */
    public void removeSocketListener(final SocketListener listener) {
        logDebug("removeSocketListener()");
        if (listener != null) {
            synchronized (SOCKET_LISTENERS_LOCK) {
                Iterator<SocketListenerLifecycleObserver> iterator = socketListeners.iterator();
                while (iterator.hasNext())
                    if (iterator.next().socketListener == listener)
                        iterator.remove();
            }
        }
    }

    /**
     * Closes any current socket and stops all timers, then sets mInit so reconnectSocket may act
     * later. It makes the given listener the only one and starts a check that resets the try
     * counter.
     */
    public void startWebSocket(String host, SocketListener listener, LifecycleOwner owner) {
        logDebug("startWebSocket()");
        stopWebSocket(true);
        mInit = true;
        synchronized (SOCKET_LISTENERS_LOCK) {
            socketListeners.clear();
            socketListeners.add(new SocketListenerLifecycleObserver(listener, owner));
        }
        checkConnection(true);
    }

    /**
     * With stopTimers false, only the pending ping is dropped and the socket closed, so scheduled
     * retries and checks go on. A late PONG is ignored once the ping listener is dropped.
     * Exceptions are logged, not thrown.
     */
    public void stopWebSocket(boolean stopTimers) {
        logDebug("stopWebSocket() stopTimers: " + stopTimers);

        try {
            if (stopTimers)
                stopAllTimers();
            mPingListener = null;
            if (webSocket != null)
                webSocket.close();
            mCheckingConnection = false;
        } catch (Exception e) {
            logError("stopWebSocket() catch exception: ", e);
        }
    }

    /**
     * Acts only after startWebSocket and while a non-empty auth token is stored.
     */
    public void reconnectSocket() {
        logDebug("reconnectSocket()");
        if (mInit && !PrefUtils.getTokenAuthData(mContext).equals("")) {
            checkConnection(true);
        }
    }

    /**
     * Returns true whenever the socket is open, even for an empty message, which is then neither
     * sent nor reported to listeners. Returns false when not connected.
     */
    public boolean sendToSocket(String msg) {
        if (webSocket != null && isConnected()) {
            if (!TextUtils.isEmpty(msg)) {
                webSocket.send(msg);
                notifyDataSend(msg);
                logDebug(String.format("sendToSocket: %s", msg));
            }
            return true;
        }

        logError("sendToSocket error SOCKET IS NULL; msg: " + msg, null);
        return false;
    }

    @Override
    public void onCompleted(Exception ex, WebSocket ws) {
        if (ex != null) {
            logError("onCompleted(Exception ex, WebSocket ws)", ex);
            stopWebSocket(false);

            if (!CvsUtils.Network.isDataNetworkAvailable(mContext)) {
                notifyConnectionError(ERROR_NETWORK);
                notifySocketDisconnect();
            } else {
                // Exact class comparison, so subclasses of SSLHandshakeException do not count
                // toward the limit.
                if (ex.getClass().equals(SSLHandshakeException.class)) {
                    sslExceptionRepeatLimit--;
                    skipUnknownErrorShow = sslExceptionRepeatLimit == 0;
                }

                if (!skipUnknownErrorShow)
                    notifyConnectionError(ERROR_UNKNOWN_ERROR);
            }


            checkConnection(false);
        } else {
            logDebug("onCompleted(Exception ex, WebSocket ws) success");
            webSocket = ws;
            webSocket.setStringCallback(this);
            webSocket.setClosedCallback(this);
            webSocket.setEndCallback(this);
            String msg = "AUTH_TOKEN=" + PrefUtils.getTokenAuthData(mContext);
            sendToSocket(msg);
        }
    }

    @Override
    public void onCompleted(Exception ex) {
        logError("onCompleted(Exception ex)", ex);

        notifySocketDisconnect();
        stopWebSocket(false);
        if (ex != null)
            checkConnection(false);
    }

    /**
     * Each notify method works on a snapshot, so a listener that removes itself during the
     * callback does not disturb the loop. Callbacks run on the thread that raised the event.
     */
    private void notifyConnectionError(int error) {
        List<SocketListenerLifecycleObserver> weakCopy = safeCopyOfSocketListeners();
        for (SocketListenerLifecycleObserver l : weakCopy)
            l.socketListener.onConnectionError(error);
    }

    private void notifyConnectionSuccess() {
        List<SocketListenerLifecycleObserver> weakCopy = safeCopyOfSocketListeners();
        for (SocketListenerLifecycleObserver l : weakCopy)
            l.socketListener.onConnectionSuccess();
    }

    private void notifySocketDisconnect() {
        List<SocketListenerLifecycleObserver> weakCopy = safeCopyOfSocketListeners();
        for (SocketListenerLifecycleObserver l : weakCopy)
            l.socketListener.onDisconnect();
    }

    private void notifyDataSend(String msg) {
        List<SocketListenerLifecycleObserver> weakCopy = safeCopyOfSocketListeners();
        for (SocketListenerLifecycleObserver l : weakCopy)
            l.socketListener.onDataSend(msg);
    }

    private void notifyDataReceived(int requestID, String data) {
        List<SocketListenerLifecycleObserver> weakCopy = safeCopyOfSocketListeners();
        for (SocketListenerLifecycleObserver l : weakCopy)
            l.socketListener.onDataReceived(requestID, data);
    }

    private List<SocketListenerLifecycleObserver> safeCopyOfSocketListeners() {
        synchronized (SOCKET_LISTENERS_LOCK) {
            return new ArrayList<>(socketListeners);
        }
    }

    @Override
    public void onStringAvailable(String s) {
        logDebug(String.format("onStringAvailable: %s", s));
        if (CvsUtils.Strings.isEmptyOrEqNull(s))
            return;

        // Handle different responses
        if ("TOKEN_ACCEPTED".equalsIgnoreCase(s))
        {
            logDebug("onStringAvailable() TOKEN_ACCEPTED");
            if (mChannelList != null) {
                // The add-channel request goes out only once the token is accepted; an id-prefixed
                // reply under REQUEST_ADD_CHANNEL_COMM is taken below as the login confirmation.
                sendToSocket(GsonUtils.toJson(new AddChannelRequest(StaticObject.mGUID, new AddChannelRequest.Params(mChannelList))));
            }
        } else if (s.equalsIgnoreCase("EXCEPTION_AUTHENTICATION")) {
            logError("onStringAvailable() EXCEPTION_AUTHENTICATION", null);
            // Stops all timers so that a rejected token does not start a retry loop.
            stopWebSocket(true);
            notifyConnectionError(ERROR_EXCEPTION_AUTHENTICATION);
        } else if (s.equalsIgnoreCase("PONG")) {
            if (mPingListener != null) {
                mPingListener.success();
                // Cleared so that one PONG completes exactly one ping.
                mPingListener = null;
            }
        } else {

            Matcher m = METHOD_RESPONSE.matcher(s);
            if (!m.matches()) {
                logDebug( String.format("unhandled response: %s", s));
                return;
            }

            // A digit run outside int range, such as "99999999999;x", makes parseInt throw here.
            final int requestID = Integer.parseInt(m.group(1));
            final String message = m.group(2);

            // The same authentication error, sent in id-prefixed form, such as
            // "7;EXCEPTION_AUTHENTICATION", is handled like the bare one.
            if ("EXCEPTION_AUTHENTICATION".equalsIgnoreCase(message)) {
                logDebug("onStringAvailable() EXCEPTION_AUTHENTICATION");
                stopWebSocket(true);
                notifyConnectionError(ERROR_EXCEPTION_AUTHENTICATION);
            } else if (requestID == AddChannelRequest.REQUEST_ADD_CHANNEL_COMM) { // logged-in confirmation
                // Login confirmed: the retry counter restarts. checkConnection(false) then pings
                // and, on PONG, schedules the next check 5000 ms later, starting the periodic loop
                // before listeners hear of success.
                mTimerNumOfTry = 0;
                checkConnection(false);
                notifyConnectionSuccess();
            } else {
                notifyDataReceived(requestID, message);
            }
        }
    }

    /**
     * Null gives false. "OK" and {"data": 1} give true; "ok" or "OK " give false, since the match
     * is case-sensitive and covers the whole string.
     */
    public boolean isResponseSuccess(final String response) {
        if (response == null)
            return false;

        final Matcher matcher = RESPONSE_OK_MESSAGE.matcher(response);
        return matcher.matches();
    }

    /**
     * The single pending ping; a new pingServer call overwrites it.
     */
    private OnPingListener mPingListener;

    public interface OnPingListener {
        void success();

        void error();
    }

    /**
     * Does nothing while a check or reconnect task is scheduled but has not yet run. On an open
     * socket it pings, and on PONG it schedules a CheckConnection after 1 ms when needCheck is
     * set, or 5000 ms otherwise. A failed ping or a closed socket goes to the reconnect timer. A
     * call while a PONG is still awaited counts as a stalled check and also goes there. needCheck
     * resets the try counter so the backoff starts again.
     */
    public void checkConnection(final boolean needCheck) {
        if ((mCheckConnectionTask != null && !((CheckConnection) mCheckConnectionTask).isDone())
                || (mReconnectSocketTask != null && !((ConnectToSocketTask) mReconnectSocketTask).isDone())) {
            logDebug("checkConnection() connection task already running");
        } else {
            logDebug(String.format("checkConnection(%s)", needCheck));
            if (isConnected()) {
                logDebug(String.format("checkConnection;isConnected = true, mCheckingConnection = %s", mCheckingConnection));
                if (mCheckingConnection) {
                    if (needCheck)
                        mTimerNumOfTry = 0;
                    logDebug("checkConnection isConnected(): true, checkingConnection: true");
                    startReconnectTimer();
                } else {
                    mCheckingConnection = true;
                    getInstance().pingServer(new OnPingListener() {
                        @Override
                        public void success() {
                            mCheckingConnection = false;
                            // A cancelled Timer cannot take new tasks and a TimerTask cannot be
                            // scheduled twice, so both are always created fresh.
                            if (mCheckConnectionTimer == null)
                                mCheckConnectionTimer = new Timer();
                            else {
                                try {
                                    mCheckConnectionTimer.cancel();
                                } catch (Exception e) {
                                    logError("checkConnection mCheckTimer.cancel()", e);
                                }
                                mCheckConnectionTimer = new Timer();
                            }

                            if (mCheckConnectionTask == null) {
                                mCheckConnectionTask = new CheckConnection();
                            } else {
                                try {
                                    mCheckConnectionTask.cancel();
                                } catch (Exception e) {
                                    logError("checkConnection checkConnectionTask.cancel()", e);
                                }
                                mCheckConnectionTask = new CheckConnection();
                            }
                            mCheckConnectionTimer.schedule(mCheckConnectionTask, needCheck ? 1 : 5000);
                        }

                        @Override
                        public void error() {
                            mCheckingConnection = false;
                            if (needCheck)
                                mTimerNumOfTry = 0;
                            logError("checkConnection pingServer error", null);
                            startReconnectTimer();
                        }
                    });
                }
            } else {
                if (needCheck)
                    mTimerNumOfTry = 0;
                logError("checkConnection isConnected(): false", null);
                startReconnectTimer();
            }
        }
    }

    /**
     * The listener is stored before PING is sent so the PONG handler can find it. Without a
     * connection, error is called at once.
     */
    private void pingServer(OnPingListener listener) {
        mPingListener = listener;
        if (isConnected()) {
            sendToSocket("PING");
        } else {
            if (mPingListener != null)
                listener.error();
        }
    }

    public boolean isConnected() {
        if (webSocket != null && webSocket.isOpen()) {
            logDebug("isConnected() == true");
            return true;
        } else {
            logDebug("isConnected() == false");
            return false;
        }
    }

    /**
     * Tries 0 and 1 get no delay. From try 2 on the delay is (n-1) times a random value from
     * getRandom(3000, 7000). For example, try 3 with a random value of 4000 gives 8000 ms, before
     * startReconnectTimer adds 1 and applies the cap.
     */
    private int getTimerPeriod() {
        if (mTimerNumOfTry < 2) {
            return 0;
        } else {
            return (mTimerNumOfTry - 1) * CvsUtils.Number.getRandom(3000, 7000);
        }
    }

    /**
     * Links a listener to a lifecycle owner so that ON_DESTROY removes it. The entry is in the
     * list at once, while the observer is registered later on the main thread.
     */
    private class SocketListenerLifecycleObserver implements LifecycleObserver {
        private SocketListener socketListener;

        public SocketListenerLifecycleObserver(SocketListener listener, LifecycleOwner lifecycleOwner) {
            socketListener = listener;

            if (lifecycleOwner != null) {
                // Lifecycle owner can be added only from Main thread, since we can add from any thread using handler
                new Handler(Looper.getMainLooper()).post(() -> lifecycleOwner.getLifecycle().addObserver(this));
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onDestroy() {
            removeSocketListener(socketListener);
        }
    }

    /**
     * One-shot connect attempt. The url is taken from getEnvironment() when the task is made, so
     * an environment change applies to the next task.
     */
    class ConnectToSocketTask extends TimerTask {

        private String url;
        private boolean isDone = false;
        private boolean mCancel = false;

        public ConnectToSocketTask(String url){
            super();
            this.url = url;
        }

        /**
         * If the socket is already open, it only resends the auth token, which leads to a new
         * add-channel request on TOKEN_ACCEPTED. isDone is set before the async connect starts, so
         * the guards let new attempts through while the connect is pending; its result arrives in
         * onCompleted on the shared instance.
         */
        public void run() {
            if (webSocket != null && webSocket.isOpen()) {
                logDebug("ConnectToSocketTask.run; socket already connected -> don't reconnect");
                isDone = true;
                sendToSocket("AUTH_TOKEN=" + PrefUtils.getTokenAuthData(mContext));
                return;
            }

            logDebug(String.format("ConnectToSocketTask run; isDone[%s], mCancel[%s]", isDone, mCancel));
            if (!mCancel){
                isDone = true;
                if (url == null) return;
                AsyncHttpClient.getDefaultInstance().websocket(this.url, "", getInstance());
            }
        }

        public boolean isDone(){
            return isDone;
        }

        /**
         * Marks the task done and makes run skip connecting; it always returns false and does not
         * remove the task from its Timer.
         */
        public boolean cancelTask(){
            mCancel = true;
            isDone = true;
            return false;
        }
    }

    /**
     * Returns early while a scheduled attempt has not yet run. The delay is at least 1 ms and at
     * most maxConnectRetryDelay. With maxConnectRetries 3, attempts run at counts 0 to 3. At count
     * 4 the timers stop and the counter becomes 1, so a later call starts again with a 1 ms delay.
     */
    public void startReconnectTimer() {
        try {
            if (mReconnectSocketTask != null && !((ConnectToSocketTask) mReconnectSocketTask).isDone()) {
                logDebug("startReconnectTimer() is not done yet");
                return;
            }
            if (mTimerNumOfTry > maxConnectRetries) {
                logDebug("startReconnectTimer() mTimerNumOfTry > maxConnectRetries");
                stopTimers();
                return;
            }

            int period = getTimerPeriod();

            logDebug("startReconnectTimer(): " + period);
            period += 1;
            period = (period > maxConnectRetryDelay) ? maxConnectRetryDelay : period;
            if (mReconnectTimer == null) {
                mReconnectTimer = new Timer();
            } else {
                try {
                    mReconnectTimer.cancel();
                } catch (Exception e1) {
                    logError("setSocketReconnectReceiver startTimer mTimer.cancel()", e1);
                }
                mReconnectTimer = new Timer();
            }
            if (mReconnectSocketTask == null){
                mReconnectSocketTask = new ConnectToSocketTask(getEnvironment().getSocketUrl());
            } else{
                try {
                    mReconnectSocketTask.cancel();
                } catch (Exception e1) {
                    logError("setSocketReconnectReceiver startTimer mTimer.cancel()", e1);
                }
                mReconnectSocketTask = new ConnectToSocketTask(getEnvironment().getSocketUrl());
            }
            mReconnectTimer.schedule(mReconnectSocketTask, period);
            mTimerHasStarted = true;
            // Counted after scheduling, so the next call uses a delay one step longer.
            mTimerNumOfTry++;
        } catch (Exception e) {
            logError("setSocketReconnectReceiver startTimer", e);
        }
    }

    /**
     * Stops only the reconnect timer and task; the periodic check timer keeps running.
     */
    private void stopTimers() {
        logDebug("stopTimers");
        try {
            mTimerNumOfTry = 1;
            mTimerHasStarted = false;
            if (mReconnectTimer != null) {
                try {
                    mReconnectTimer.cancel();
                } catch (Exception e1) {
                    logError("setSocketReconnectReceiver stopTimer mTimer.cancel()", e1);
                }
            }
            if(mReconnectSocketTask != null) {
                try {
                    mReconnectSocketTask.cancel();
                } catch (Exception e1) {
                    logError("setSocketReconnectReceiver stopTimer mTimer.cancel()", e1);
                }
            }
            mReconnectTimer = null;
            mReconnectSocketTask = null;
        } catch (Exception e) {
            logError("setSocketReconnectReceiver stopTimer", e);
        }
    }

    /**
     * Stops both the reconnect and the periodic check scheduling, as needed on an auth failure or
     * a full stop.
     */
    public void stopAllTimers() {
        logDebug("stopAllTimers");
        stopTimers();

        if (mCheckConnectionTimer != null) {
            try {
                mCheckConnectionTimer.cancel();
            } catch (Exception e) {
                logError("onPause mCheckTimer mTimer.cancel()", e);
            }
        }

        if (mCheckConnectionTask != null) {
            try {
                mCheckConnectionTask.cancel();
            } catch (Exception e1) {
                logError("setSocketReconnectReceiver stopTimer mTimer.cancel()", e1);
            }
        }

        mCheckConnectionTimer = null;
        mCheckConnectionTask = null;
    }

    /**
     * Needs the context from the builder to read the string resources.
     */
    public String getErrorMessage(int error) {
        String errorMsg;
        switch (error) {
            case ERROR_EXCEPTION_AUTHENTICATION:
                errorMsg = mContext.getResources().getString(R.string.websocket_error_wrong_token);
                break;
            case ERROR_NETWORK:
                errorMsg = mContext.getResources().getString(R.string.websocket_error_no_network);
                break;
            case ERROR_UNKNOWN_ERROR:
            default:
                errorMsg = mContext.getResources().getString(R.string.websocket_error_unknown);
                break;
        }
        return errorMsg;
    }

    /**
     * One-shot periodic check. Each run calls checkConnection(false), which schedules a fresh
     * instance on PONG; the loop ends when a ping fails or stopAllTimers runs.
     */
    class CheckConnection extends TimerTask{

        private boolean isDone = false;
        private boolean mCancel = false;


        @Override
        public void run() {
            logDebug(String.format("CheckConnection run; isDone[%s], mCancel[%s]", isDone, mCancel));
            if (!mCancel){
                // Set before calling checkConnection, because that method does nothing while this
                // task is not done.
                isDone = true;
                checkConnection(false);
            }
        }

        public boolean isDone(){
            return isDone;
        }

        public boolean cancelTask(){
            mCancel = true;
            isDone = true;
            return false;
        }
    }

    private void logDebug(String msg){
        Timber.d(msg);
    }

    /**
     * ex may be null, in which case Log.getStackTraceString gives an empty string and only the
     * message reaches Timber.
     */
    private void logError(String msg, Exception ex) {
        Timber.e(ex, msg);

        StaticObject.saveToLog(mContext, Log.getStackTraceString(ex));
    }

    /**
     * Callbacks run on the thread that raised the event, such as a Timer thread or the socket
     * callback thread, not on the main thread.
     */
    public interface SocketListener {
        void onConnectionSuccess();

        void onConnectionError(int error);

        void onDisconnect();

        void onReconnect();

        void onDataReceived(int requestID, String data);

        void onDataSend(String msg);
    }
}
