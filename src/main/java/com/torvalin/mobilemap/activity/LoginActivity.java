/*
 * Shows the login fragment and, once it reports a login, opens the web socket and waits for it to
 * connect. On connect it copies the user's ids and names from stored preferences into static
 * fields and registers its socket listener. It then loads settings, server time and vehicles one
 * after another through nested callbacks, starts the main screen and finishes itself. An
 * authentication error from the socket stops it, clears the stored token and shows a fresh login
 * fragment.
 */
package com.torvalin.mobilemap.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvalin.cvs_communication.CvsWebEnvironment;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.net.models.login.LoginResponse;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_fragments.CVSActivity;
import com.torvalin.cvs_login.LocaleManager;
import com.torvalin.cvs_login.LoginFragment;
import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.staticobject.GroupsSingelton;
import com.torvalin.mobilemap.staticobject.ServerTimeSingelton;
import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.staticobject.settings.SettingsSingelton;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.google.android.gms.common.util.CollectionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import timber.log.Timber;

/**
 * On this activity we are able to login with token, user/pass
 */

public class LoginActivity extends CVSActivity implements LoginFragment.OnLoginListener {

    private static final String TAG = "LoginActivity";
    private LoginFragment.LoginType mLoginConnectionType;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarGradiant(this);
        mContext = this;
        // Sets the application's flag so the next process start logs instead of reconnecting the
        // socket; onStart there resets it.
        MobileMapApplication.setFromBackground(true);
        // Passing false keeps an existing fragment, such as one restored after a configuration
        // change, instead of adding a second login screen.
        displayLogin(false);
    }

    public void displayFragment(final Fragment fragment, final Bundle bundle, final boolean addToBackStack) {
        displayFragment(R.id.fragment_placeholder, fragment, bundle, addToBackStack);
    }

    private void displayLogin(boolean forceOpen) {
        // The login fragment is added only when the fragment manager holds none, unless forceOpen
        // is true.
        if (CollectionUtils.isEmpty(getSupportFragmentManager().getFragments()) || forceOpen) {
            // Popping the whole back stack first means back cannot return to fragments shown
            // before a forced login.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Only English and Hungarian are offered, with no language spinner and no preselected
            // language, and old auth data is kept.
            Fragment loginFragment = new LoginFragment.Builder()
                    .setSupportedLanguages("en", "hu")
                    .setSelectedLanguage(null)
                    .showLanguageSpinner(false)
                    .deleteOldAuthData(false)
                    .build();

            // Not added to the back stack, so back leaves the activity rather than removing the
            // login fragment.
            displayFragment(loginFragment, null, false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Same as the AbstractActivity method of the same name, except that before Lollipop nothing is
     * changed.
     */
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.top_header);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    public void onLogin(LoginFragment.LoginType loginType, LoginResponse loginResponse, String selectedLanguage, CvsWebEnvironment serverUri) {
        // Logs the login type, language and subdomain; the message does not include the login
        // response.
        StaticObject.saveToLog(mContext, TAG, String.format("onLogin: connType = %s, lang = %s, env = %s", loginType.name(), selectedLanguage, serverUri.getSubdomain()));

        mLoginConnectionType = loginType;

        Timber.d("Context: %s", MobileMapApplication.sCntx);
        Timber.d("selectedLanguage: %s", selectedLanguage);

        // The chosen language is applied to the application context before the socket starts.
        LocaleManager.setNewLocale(MobileMapApplication.sCntx, selectedLanguage);

        // getInstance is given the server chosen at login. The socket authenticates with the token
        // stored in preferences, and success arrives in onConnectionSuccess below.
        SocketSingleton
                .getInstance(serverUri)
                .startWebSocket(PrefUtils.getTokenAuthData(mContext), socketListenerMap, this);
    }

    private void onLoginSuccess() {
        StaticObject.saveToLog(MobileMapApplication.sCntx, TAG, "onLoginSuccess()");

        // Copies the signed-in user's chat id, user id and names from preferences into
        // StaticObject's static fields on each successful connection.
        StaticObject.ChatID = PrefUtils.getChatID(MobileMapApplication.sCntx);
        StaticObject.UserID = PrefUtils.getUserID(MobileMapApplication.sCntx);
        StaticObject.UserChatName = PrefUtils.getClientChatName(MobileMapApplication.sCntx);
        StaticObject.UserFirstLastName = PrefUtils.getClientFirstLastName(MobileMapApplication.sCntx);

        MobileMapApplication.setCrashlyticsData(PrefUtils.getUserID(mContext), PrefUtils.getClientFirstLastName(mContext), PrefUtils.getEmailRegister(mContext));

        // Registers the same listener map with the socket singleton after connecting.
        SocketSingleton.getInstance().addSocketListener(socketListenerMap, this);

        // Settings must load before server time, and server time before vehicles, because each
        // request starts only inside the previous one's callback.
        SettingsSingelton.getInstance().getSettingsFromWeb(new SettingsSingelton.RequestListener() {
                                                               @Override
                                                               public void settingsLoaded() {
                                                                   ServerTimeSingelton.getInstance().getCurrServerTimeFromWeb(new ServerTimeSingelton.RequestListener() {
                                                                       @Override
                                                                       public void serverTimeLoaded() {
                                                                           VehiclesSingelton.getInstance().loadVehicle(new VehiclesSingelton.VehicleRequestListener() {
                                                                               @Override
                                                                               public void vehiclesLoaded(List<Vehicle> vehicleList) {
                                                                                   // Groups are requested with a null listener, so the
                                                                                   // main screen is started without waiting for them.
                                                                                   GroupsSingelton.getInstance().getGroupsFromWeb(null);
                                                                                   Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                                                   // Extras from the launching intent are passed on to
                                                                                   // the main screen, along with I_CAME_FROM set to
                                                                                   // LOGIN.
                                                                                   if (null != getIntent().getExtras()) {
                                                                                       intent.putExtras(getIntent().getExtras());
                                                                                   }
                                                                                   intent.putExtra("I_CAME_FROM", "LOGIN");
                                                                                   LoginActivity.this.startActivity(intent);
                                                                                   // Finishing removes the login screen from the task,
                                                                                   // so back from the main screen does not return here.
                                                                                   LoginActivity.this.finish();
                                                                               }
                                                                           });
                                                                       }
                                                                   });
                                                               }

                                                               @Override
                                                               public void error() {
                                                                   // A settings failure clears stored token data and
                                                                   // leaves the user on the login screen.
                                                                   PrefUtils.clearTokenAuthData(MobileMapApplication.sCntx); //disable token login
                                                                   runOnUiThread(new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                       }
                                                                   });
                                                               }
                                                           }
        );
    }

    private final SocketListenerMap socketListenerMap = new SocketListenerMap() {
        @Override
        public void onConnectionSuccess() {
            // Calls the base class before handling, then starts the post-login loading chain.
            super.onConnectionSuccess();
            StaticObject.saveToLog(MobileMapApplication.sCntx, TAG, "onConnectionSuccess()");
            onLoginSuccess();
        }

        @Override
        public void onDisconnect() {
            super.onDisconnect();
            StaticObject.saveToLog(MobileMapApplication.sCntx, TAG, "onDisconnect()");
        }

        @Override
        public void onConnectionError(int errorCode) {
            // Every connection error is logged, but only the authentication code changes the
            // screen; other codes get only this log line.
            StaticObject.saveToLog(MobileMapApplication.sCntx, TAG, "onConnectionError() ErrorCode: " + errorCode);

            // token error, fall back to the login screen
            if (errorCode == SocketSingleton.ERROR_EXCEPTION_AUTHENTICATION) {
                // Posted to the UI thread because displayLogin changes fragments.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SocketSingleton.getInstance().stopWebSocket(true);
                        PrefUtils.clearTokenAuthData(mContext); //disable token login
                        // forceOpen true replaces the fragment that is showing, since the manager
                        // is not empty at this point.
                        displayLogin(true);
                    }
                });
            }
        }
    };
}
