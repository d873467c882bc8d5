package com.torvalin.cvs_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.torvalin.cvs_communication.CvsWebEnvironment;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.net.ErrorResponse;
import com.torvalin.cvs_communication.net.NetSingleton;
import com.torvalin.cvs_communication.net.models.login.LoginResponse;
import com.torvalin.cvs_communication.socket.models.request.firebase.FirebaseTokenRemoveRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_communication.socket.singleton.firebase.FirebaseTokenSingleton;
import com.torvalin.cvs_login.databinding.FragmentLoginBinding;
import com.torvalin.cvs_utils.CvsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class LoginFragment extends Fragment {
    private static final String TAG = "LoginFragment";
    /** Extra name for the request of deleting the user auth data */
    public static final String DELETE_OLD_AUTH_DATA_EXTRA = "com.torvalin.cvs_login.DELETE_OLD_AUTH_DATA";
    /** Extra name for the request of showing the language-spinner or not */
    public static final String SHOW_LANGUAGE_EXTRA = "com.torvalin.cvs_login.SHOW_LANGUAGE";
    /** Extra name for the request of a language that will be pre-selected in the language-spinner */
    public static final String SELECTED_LANGUAGE_EXTRA = "com.torvalin.cvs_login.SELECTED_LANGUAGE";
    /** Extra name for the user defined supported languages */
    public static final String SUPPORTED_LANGUAGES_EXTRA = "com.torvalin.cvs_login.SUPPORTED_LANGUAGES";
    public static final String DEFAULT_LANGUAGE = "en";
    private String selectedLanguage;
    private boolean showLanguageSpinner;
    private boolean deleteOldAuthData;
    private FragmentLoginBinding binding;

    private final List<Locale> supportedLangsAsLocales = new ArrayList<>();
    /**
     * Keys are bare language codes as produced by removeLanguageCountry(). Values are the language
     * tags sent to the server.
     */
    private final Map<String, String> languageTagsForLanguages = new HashMap<String, String>() {{
       put("ar", "ar-AR");
       put("cs", "cs-CZ");
       put("de", "de-DE");
       put("en", "en-US");
       put("fr", "fr-FR");
       put("hr", "hr-HR");
       put("hu", "hu-HU");
       put("it", "it-IT");
       put("mk", "mk-MK");
       put("ro", "ro-RO");
       put("ru", "ru-RU");
       put("sl", "sl-SI");
       put("sk", "sk-SK");
       put("sr", "sr-Latn-CS");
       put("tr", "tr-TR");
    }};

    private OnLoginListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedLanguage = arguments.getString(SELECTED_LANGUAGE_EXTRA, null);
            showLanguageSpinner = arguments.getBoolean(SHOW_LANGUAGE_EXTRA, false);
            deleteOldAuthData = arguments.getBoolean(DELETE_OLD_AUTH_DATA_EXTRA, false);
            // get the user defined languages
            // remark: if user provides nothing or an empty list for the supported languages it's the same as not supporting any language at all
            List<String> userDefinedLanguages = arguments.getStringArrayList(SUPPORTED_LANGUAGES_EXTRA);
            // A null or empty list leaves supportedLangsAsLocales empty, so the spinner has no
            // entries and applyDisplayLanguage() falls back to "en".
            if (userDefinedLanguages != null && !userDefinedLanguages.isEmpty()) {
                // Each requested tag is resolved against the locales the runtime has date formats
                // for. Unmatched tags are logged and dropped, order is kept, and duplicates are
                // not removed.
                List<Locale> systemSupportedLocales = Arrays.asList(SimpleDateFormat.getAvailableLocales());
                for (String language : userDefinedLanguages) {
                    Locale l = getClosestMatchingLocaleForLanguage(systemSupportedLocales, language);
                    if (l != null) {
                        supportedLangsAsLocales.add(l);
                    } else {
                        // the user supports a language for which the system has no corresponding Locale
                        StaticObject.saveToLog(getActivity(), TAG, String.format("the language '%s' does not match any Locale and will be ignored", language));
                    }
                }
            }
        }
        if (savedInstanceState != null) {
            // A saved non-null value wins over the argument. A missing or null saved value keeps
            // the value read from the arguments.
            selectedLanguage = savedInstanceState.getString(SELECTED_LANGUAGE_EXTRA, selectedLanguage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be an AppCompatActivity for this cast.
        if ((getActivity() != null) && (((AppCompatActivity) getActivity()).getSupportActionBar() != null)) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        applyDisplayLanguage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the language here makes the next applyDisplayLanguage() in onResume resolve it
        // again from the stored app language or the device locale. If onSaveInstanceState runs
        // after this, it stores null, and onCreate then falls back to the value from the
        // arguments.
        selectedLanguage = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SELECTED_LANGUAGE_EXTRA, selectedLanguage);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment takes priority over the activity as listener. Whichever it is must
        // implement OnLoginListener, or the cast throws ClassCastException.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            listener = (OnLoginListener) parentFragment;
        } else {
            listener = (OnLoginListener) context;
       }
    }

    @Override
    public void onDetach() {
        // Cleared so that network callbacks arriving after detach do not reach the old host.
        listener = null;
        super.onDetach();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.e("On login create view");
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        binding.loginBtn.setOnClickListener(this::onLoginClick);
        // With deleteOldAuthData the form is shown at once. Otherwise the loading layout stays
        // until checkLogin() in onViewCreated decides.
        if (deleteOldAuthData) {
            clearAuthData();
            showLoginScreen();
        } else {
            showLoadingScreen();
        }
        // The adapter shares supportedLangsAsLocales, which is filled in onCreate and not changed
        // afterwards, so positions map straight to locales.
        binding.spinner.setAdapter(new ArrayAdapter<Locale>(getContext(),android.R.layout.simple_list_item_1, android.R.id.text1, supportedLangsAsLocales) {
            // Hooking up item views to resources and adding text when drop down list is displayed
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                Locale l = supportedLangsAsLocales.get(position);
                // Each language is shown in its own language, e.g. Locale "de" as "Deutsch".
                v.setText(StringUtils.capitalize(l.getDisplayName(l)));
                return v;
            }

            // Hooking up items in drop down list with resources
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return getView(position, convertView, parent);
            }
        });
        LanguageSelectListener listener = new LanguageSelectListener();
        binding.spinner.setOnTouchListener(listener);
        binding.spinner.setOnItemSelectedListener(listener);
        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        binding.spinner.setVisibility(showLanguageSpinner ? View.VISIBLE : View.INVISIBLE);
        binding.passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Go action logs in, calling onLoginClick with a null view. Returning false
            // leaves other actions to the default handling.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onLoginClick(null);
                return true;
            }
            return false;

        });
        return binding.getRoot();
    }

    private void applyDisplayLanguage() {
        // A non-null selectedLanguage (from the arguments, saved state or an earlier call) is used
        // as is. The stored app language is taken only when the spinner is shown and that language
        // is supported. Otherwise the device language is used if supported, else "en", even when
        // "en" is not in the supported list.
        if (selectedLanguage == null) {
            String appLang = LocaleManager.getStoredAppLanguage(getActivity(), null);
            if (showLanguageSpinner && appLang != null && (getClosestMatchingLocaleForLanguage(supportedLangsAsLocales, appLang) != null)) {
                selectedLanguage = appLang;
            } else {
                // get the displayLanguage from the device settings, if its unsupported, use the default
                selectedLanguage = DEFAULT_LANGUAGE;
                String deviceLang = CvsUtils.Locales.getSystemLocale().getLanguage();
                Locale l = getClosestMatchingLocaleForLanguage(supportedLangsAsLocales, deviceLang);
                if (l != null) {
                    selectedLanguage = l.getLanguage();
                }
            }
        }
        CvsUtils.Locales.applyNewApplicationLanguage(getActivity(), selectedLanguage);
        refreshLayoutTexts();
        // If no supported locale has this language, the spinner keeps its current item.
        selectLanguageInSpinner(selectedLanguage);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void onLanguageChanged(String language) {
        selectedLanguage = language;
        LocaleManager.setNewLocale(getActivity(), selectedLanguage);
        refreshLayoutTexts();
    }

    private void refreshLayoutTexts() {
        // Login view display texts
        binding.loginBtn.setText(getString(R.string.login_login));
        binding.usernameInput.setHint(getString(R.string.login_username));
        binding.passwordInput.setHint(getString(R.string.login_password));
        binding.loadingTxt.setText(R.string.login_loading);
        // Hiding the error here means a resume or a language change also clears any error shown.
        binding.txtError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyDisplayLanguage();
        checkLogin();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void selectLanguageInSpinner(String language) {
        int size = supportedLangsAsLocales.size();
        for (int i = 0; i < size; i++) {
            Locale l = supportedLangsAsLocales.get(i);
            // Compares only the language part, so "de" also matches Locale "de_DE". The loop does
            // not stop, so the last matching entry ends up selected.
            if (l.getLanguage().equalsIgnoreCase(language)) {
                binding.spinner.setSelection(i, false);
            }
        }
    }

    /** Check if we should hide the login page */
    private void checkLogin() {
        if (getActivity() == null) {
            return;
        }

        StaticObject.saveToLog(getContext(), TAG, "checkLogin TokenAuthData present: " + !CvsUtils.Strings.isEmptyOrEqNull(PrefUtils.getTokenAuthData(getActivity())) +
                ", LoginCookieData present: " + !CvsUtils.Strings.isEmptyOrEqNull(PrefUtils.getLoginTokenData(getActivity())));

        // The socket is stopped on every check, before any environment is set or any login request
        // is made.
        SocketSingleton.getInstance().stopWebSocket(true);

        // Both the token auth data and the login cookie must be stored. If either is missing or
        // empty, the user has to log in by hand.
        if (CvsUtils.Strings.isEmptyOrEqNull(PrefUtils.getTokenAuthData(getActivity())) || CvsUtils.Strings.isEmptyOrEqNull(PrefUtils.getLoginTokenData(getActivity()))) {
            showLoginScreen();
        } else {
            // Get default or saved environment
            CvsWebEnvironment defaultEnv = CvsWebEnvironment.getEnvironmentByAlias(PrefUtils.getWebEnvironmentAlias(getActivity()));
            // No stored alias, or one that names no known environment, falls back to
            // NetSingleton's current environment.
            if (defaultEnv == null) {
                defaultEnv = NetSingleton.getInstance().getEnvironment();
            }
            SocketSingleton.getInstance().setEnvironment(defaultEnv);

            // Check if user is still authenticated
            if (StaticObject.Remember) {
                StaticObject.saveToLog(getContext(), TAG, "checkLogin() Remember: true");

                String serverSuppLang = resolveServerLanguageTagFromSelectedLanguage();
                NetSingleton.getInstance(defaultEnv).userLoginRememberMeToken(getActivity(), serverSuppLang, new NetSingleton.RequestListener<LoginResponse>() {
                    @Override
                    public void responseOk(LoginResponse response) {
                        if (response == null || response.data == null || response.data.item == null) {
                            if (response != null && response.hasData()) {
                                StaticObject.saveToLog(getActivity(), TAG, "checkLogin() userLoginRememberMeToken responseOk: response null: " + response.data.item.denydesc + ", " + response.data.item.displayText + ", " + response.data.item.result);
                            } else {
                                StaticObject.saveToLog(getActivity(), TAG, "checkLogin() userLoginRememberMeToken responseOk: response null");
                            }
                            // Any response without a login item sends the user back to the form,
                            // with no error text.
                            showLoginScreen();
                        } else {
                            StaticObject.saveToLog(getContext(), TAG, "checkLogin() userLoginRememberMeToken responseOk");

                            saveLoginResponseToPref(response);
                            // Callback - done logging in
                            if (listener != null) {
                                // listener is null once the fragment is detached. A response
                                // arriving after that only saves the login data.
                                listener.onLogin(LoginType.REMEMBER_LOGIN, response, selectedLanguage, NetSingleton.getInstance().getEnvironment());
                            }
                        }
                    }

                    @Override
                    public void responseFail(VolleyError error, ErrorResponse response) {
                        if (response != null && response.data != null && response.data.item != null) {
                            StaticObject.saveToLog(getContext(), TAG, "checkLogin() userLoginRememberMeToken responseFail: " + response.data.item.denydesc + ", " + response.data.item.description + ", " + response.data.item.result);
                        } else {
                            StaticObject.saveToLog(getContext(), TAG, "checkLogin() userLoginRememberMeToken responseFail: response null");
                        }

                        // Back to the login form
                        showLoginScreen();
                    }
                });
            } else {
                StaticObject.saveToLog(getContext(), TAG, "checkLogin() Remember: false");
                // With remember-login off no request is sent. The persisted data is loaded and
                // NO_LOGIN is reported with a null response.
                StaticObject.initWithPersistedData(getActivity());

                // Callback - done logging in
                if (listener != null) {
                    listener.onLogin(LoginType.NO_LOGIN, null, selectedLanguage, NetSingleton.getInstance().getEnvironment());
                }
            }
        }
    }

    /** Perform login - triggered by the view */
    public void onLoginClick(View view) {
        // Checked in this order so that an empty form gets one combined message.
        if (CvsUtils.Strings.isEmptyOrEqNull(binding.passwordInput.getText().toString()) && CvsUtils.Strings.isEmptyOrEqNull(binding.usernameInput.getText().toString())) {
            showErrorText(getResources().getString(R.string.login_please_enter_username_password));
            return;
        } else if (CvsUtils.Strings.isEmptyOrEqNull(binding.usernameInput.getText().toString())) {
            showErrorText(getResources().getString(R.string.login_please_enter_username));
            return;
        } else if (CvsUtils.Strings.isEmptyOrEqNull(binding.passwordInput.getText().toString())) {
            showErrorText(getResources().getString(R.string.login_please_enter_password));
            return;
        }
        // clearAuthData() below must run before mGUID is replaced, because its token-removal
        // request is built with the current mGUID.
        StaticObject.saveToLog(getContext(), TAG, "onLoginClick() Email: " + binding.usernameInput.getText().toString());

		// Clear previous auth data
        clearAuthData();

        // Show loading screen
        showLoadingScreen();
        // Generate a new GUID
        StaticObject.mGUID = UUID.randomUUID().toString();

        // A manual login always turns remember-login on. The value is passed to authenticate() and
        // persisted by saveLoginResponseToPref().
        StaticObject.Remember = true;
        String username = binding.usernameInput.getText().toString();
        final String password = binding.passwordInput.getText().toString();

        // Log in using the default environment unless the special login format "username:alias" is used
        NetSingleton.getInstance().setCustomEnvironment(null);
        // The custom environment is reset before it is read, so envToLoginWith starts from the
        // environment NetSingleton reports with no custom one set.
        CvsWebEnvironment envToLoginWith = NetSingleton.getInstance().getEnvironment();

        // Check for special login format
        String[] parsedUsername = username.split(":");
        // Only a single colon is parsed: "user:test" logs in as "user" against the environment
        // with alias "test". "a:b:c" is sent unchanged and the default alias is stored. "user:"
        // also falls here, because split drops the trailing empty part.
        if (parsedUsername.length == 2) {
            username = parsedUsername[0];
            // Get custom environment (if available)
            CvsWebEnvironment customEnv = CvsWebEnvironment.getEnvironmentByAlias(parsedUsername[parsedUsername.length-1]);
            // An unknown alias is still stripped from the username. The login then uses the
            // default environment and leaves the stored alias as it was.
            if (customEnv != null) {
                // Save environment (this will load this environment for this or next logins)
                PrefUtils.setWebEnvironmentAlias(getContext(), customEnv.getAlias());
                envToLoginWith = customEnv;
            }
        } else {
            PrefUtils.setWebEnvironmentAlias(getContext(), envToLoginWith.getAlias());
        }
        // Points the socket at the same environment as the HTTP login.
        SocketSingleton.getInstance().setEnvironment(envToLoginWith);

        String serverSupportedLang = resolveServerLanguageTagFromSelectedLanguage();
        NetSingleton.getInstance(envToLoginWith).authenticate(getActivity(), username, password, StaticObject.Remember, serverSupportedLang, new NetSingleton.RequestListener<LoginResponse>() {
            @Override
            public void responseOk(LoginResponse response) {
                StaticObject.saveToLog(getActivity(), TAG, "onLoginClick() authenticate responseOk");
                // A response without a login item is treated as an unknown error.
                if (response == null || response.data == null || response.data.item == null) {
                    showLoginScreen();
                    showErrorText(getResources().getString(R.string.websocket_error_unknown));
                    return;
                }

				saveLoginResponseToPref(response);
                // Callback - done logging in
                if (listener != null) {
                    listener.onLogin(LoginType.AUTHENTICATION_LOGIN, response, selectedLanguage, NetSingleton.getInstance().getEnvironment());
                }
            }

            @Override
            public void responseFail(VolleyError error, ErrorResponse response) {
                if (response != null && response.data != null && response.data.item != null) {
                    StaticObject.saveToLog(getActivity(), TAG, "onLoginClick() authenticate responseFail" + response.data.item.denydesc + ", " + response.data.item.description + ", " + response.data.item.result);
                } else {
                    StaticObject.saveToLog(getActivity(), TAG, "onLoginClick() authenticate responseFail");
                }
                showLoginScreen();
                // Show errors
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's description is shown when it is non-empty. Otherwise the
                        // generic message is shown.
                        if (response != null && response.data != null && response.data.item != null && !CvsUtils.Strings.isEmptyOrEqNull(response.data.item.description)) {
                            showErrorText(response.data.item.description);
                        } else {
                            showErrorText(getResources().getString(R.string.websocket_error_unknown));
                        }
                    }
                });
            }
        });
    }

    /**
     * Gets the {@link Locale} which matches the specified {@code languageTag} most. An exact match - locale and identifier are equal -
     * has priority over a locale and the identifier only. If there is no match, {@code null} is returned.
     *
     * @param locales
     *              the available locales
     * @param languageTag
     *              an identifier string like "en", "en-US", ...
     * @return the matching locale
     */
    private Locale getClosestMatchingLocaleForLanguage(List<Locale> locales, String languageTag) {
        Locale ret = null;
        // A null or empty list, or an empty tag, gives null.
        if (locales != null && !locales.isEmpty() && !TextUtils.isEmpty(languageTag)) {
            String stripLang = removeLanguageCountry(languageTag);
            for (Locale l : locales) {
                String lTag = l.toString();
                // The exact check compares against Locale.toString(), which joins with an
                // underscore, e.g. "de_DE". An exact match ends the search, while language-only
                // matches keep scanning.
                if (lTag.equalsIgnoreCase(languageTag)) {
                    // exact match
                    ret = l;
                    break;
                } else if (TextUtils.isEmpty(l.getCountry()) && l.getLanguage().equalsIgnoreCase(stripLang)) {
                    // language-only match, the last one wins
                    ret = l;
                }
            }
        }
        return ret;
    }

    /**
     * Examples: "sr-Latn-CS" gives "sr" and "de_DE" gives "de". A string without a separator is
     * returned whole, and null stays null.
     */
    private String removeLanguageCountry(String fullLocaleLanguageTag) {
        if (fullLocaleLanguageTag == null) { return null; }
        // split takes a regexp, split at '-' or '_'
        return fullLocaleLanguageTag.split("[-_]")[0];
    }

    /**
     * Gets the server language tag from the selected language (which could be only the locale language part).<br>
     * Returns the tag of the server supported language or "en-US" if the language is not defined.
     */
    private String resolveServerLanguageTagFromSelectedLanguage() {
        // Examples: a selected "sr" gives "sr-Latn-CS", and "de_DE" gives "de-DE". A null
        // language, or one not in the map, gives "en-US", since HashMap.get(null) returns null
        // here.
        String tag = removeLanguageCountry(selectedLanguage);
        tag = languageTagsForLanguages.get(tag);
        if (TextUtils.isEmpty(tag)) {
            return languageTagsForLanguages.get(DEFAULT_LANGUAGE);
        } else {
            return tag;
        }
    }

    /** Clear auth data */
    private void clearAuthData() {
        StaticObject.saveToLog(getContext(), TAG, "clearAuthData()");

        // Unsubscribe firebase token
        FirebaseTokenRemoveRequest removeRequest = new FirebaseTokenRemoveRequest(StaticObject.mGUID,
                new FirebaseTokenRemoveRequest.Params(PrefUtils.getNotificationKey(getContext())));
        // Built from the current mGUID, so this must run before a new GUID is assigned.
        FirebaseTokenSingleton.getInstance().removeFirebaseToken(removeRequest, null, this);

        // Clear auth data
        PrefUtils.clearTokenAuthData(getContext());

        SocketSingleton.getInstance().stopWebSocket(true);
    }

    /**
     * Shows the error text.
     */
    private void showErrorText(final String text) {
        StaticObject.saveToLog(getContext(), TAG, "showErrorText() Text: " + text);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.txtError.setVisibility(View.VISIBLE);
                binding.txtError.setText(text);
            }
        });
    }

    /**
     * Shows the loading screen.
     */
    protected void showLoadingScreen() {
        StaticObject.saveToLog(getContext(), TAG, "showLoadingScreen()");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.loadingLayout.setVisibility(View.VISIBLE);
                binding.loginForm.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Show the login form.
     */
    protected void showLoginScreen() {
        StaticObject.saveToLog(getContext(), TAG, "showLoginScreen()");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.loadingLayout.setVisibility(View.GONE);
                binding.loginForm.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void runOnUiThread(Runnable r) {
        // Updates are dropped while detached. Called on the UI thread, Activity.runOnUiThread runs
        // the task at once, so calls from onCreateView take effect immediately.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(r);
    }

    protected void saveLoginResponseToPref(LoginResponse response) {
        // Callers check that response.data.item is non-null, while this method checks only the
        // response and the activity. Nothing is saved while detached.
        if (response != null && getActivity() != null) {
            StaticObject.UserID = response.data.item.userid;
            StaticObject.ChatID = response.data.item.chatid;
            StaticObject.GPSDriverID = response.data.item.GPSDriverID;
            StaticObject.UserChatName = response.data.item.ChatName;
            StaticObject.UserFirstLastName = response.data.item.UserFirstLastName;
            // The server's auth token replaces the GUID generated in onLoginClick.
            StaticObject.mGUID = response.data.item.authToken;

            //Save login cookie (overwrite) - new logins will yield new cookies
            if (response.data.item.loginCookie != null && !response.data.item.loginCookie.equals("")) {
                StaticObject.LoginToken = response.data.item.loginCookie;
            } else {
                StaticObject.LoginToken = PrefUtils.getLoginTokenData(getActivity());
            }

            // Store the in memory variables
            PrefUtils.setTokenAuthData(getActivity(), StaticObject.mGUID, StaticObject.LoginToken, StaticObject.UserID, StaticObject.ChatID,
                    StaticObject.Remember, StaticObject.UserChatName, StaticObject.UserFirstLastName, StaticObject.GPSDriverID);

            StaticObject.saveToLog(getContext(), TAG, "saveLoginResponseToPref: " +
                    "TokenAuthData present: " + !CvsUtils.Strings.isEmptyOrEqNull(PrefUtils.getTokenAuthData(getActivity())) + ", LoginCookieData present: " + !CvsUtils.Strings.isEmptyOrEqNull(PrefUtils.getLoginTokenData(getActivity())));
        }
    }

    public enum LoginType {
        /** Start the login because no old authentication data is available (username-password login) */
        AUTHENTICATION_LOGIN,
        /** Start the login with the stored authentication data (fast and automatic user-login) */
        REMEMBER_LOGIN,
        /** No login request happened, the persisted authentication data is used because remember-login is off */
        NO_LOGIN;
    }

    public static class Builder {

        private String selectedLanguage;
        private boolean showLanguageSpinner;
        private boolean deleteOldAuthData;
        private ArrayList<String> supportedLanguages;

        /**
         * Defaults: "en" is pre-selected and is the only supported language.
         */
        public Builder() {
            selectedLanguage = DEFAULT_LANGUAGE;
            showLanguageSpinner = false;
            deleteOldAuthData = false;
            supportedLanguages = new ArrayList<>(Collections.singletonList(DEFAULT_LANGUAGE));
        }

        /**
         * Sets the language which will be selected during display startup.
         * <br><br>
         * Default value is "en".
         *
         * @param language
         *              the language to pre select
         */
        public Builder setSelectedLanguage(String language) {
            selectedLanguage = language;
            return this;
        }

        /**
         * Sets the language selection visible or invisible.
         * <br><br>
         * Default is false which means that the language selection is hidden.
         *
         * @param showSpinner
         *              {@code true} to show the language selection spinner, {@code false} to hide it
         */
        public Builder showLanguageSpinner(boolean showSpinner) {
            showLanguageSpinner = showSpinner;
            return this;
        }

        /**
         * Sets the deletion of the old auth data.
         * <br><br>
         * Default is false which means that the old auth data will not be deleted.
         *
         * @param deleteOldAuthData
         *              {@code true} to delete the old auth data, {@code false} to do nothing
         */
        public Builder deleteOldAuthData(boolean deleteOldAuthData) {
            this.deleteOldAuthData = deleteOldAuthData;
            return this;
        }

        /**
         * Sets the supported languages for this login.
         * <br><br>
         * The supplied language tag identifiers must match a supported language that is found via the {@link Locale} class.
         * If a supplied String ({@code language}) does not match any {@link Locale} it will be ignored.
         * <br><br>
         * If no parameter is defined, the default list containing only "en" is kept.
         *
         * @param language
         *              the language tags to support
         */
        public Builder setSupportedLanguages(String... language) {
            // With no arguments the current list is kept, which is the default only if it was not
            // set before.
            if (language != null && language.length != 0) {
                this.supportedLanguages = new ArrayList<>(Arrays.asList(language));
            }
            return this;
        }

        public LoginFragment build() {
            Bundle args = new Bundle();
            args.putString(SELECTED_LANGUAGE_EXTRA, selectedLanguage);
            args.putBoolean(SHOW_LANGUAGE_EXTRA, showLanguageSpinner);
            args.putBoolean(DELETE_OLD_AUTH_DATA_EXTRA, deleteOldAuthData);
            args.putStringArrayList(SUPPORTED_LANGUAGES_EXTRA, supportedLanguages);
            LoginFragment fragment = new LoginFragment();
            fragment.setArguments(args);
            return fragment;
        }

    }

    public interface OnLoginListener {
        void onLogin(LoginType loginType, LoginResponse response, String language, CvsWebEnvironment cvsWebEnvironment);
    }

    /**
     * Tells user picks apart from programmatic ones. setSelection() in selectLanguageInSpinner()
     * and the spinner's initial selection also call onItemSelected, but only a selection that
     * follows a touch changes the language.
     */
    private class LanguageSelectListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
        private boolean userTouchDetected = false;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userTouchDetected = true;
            // Returning false leaves the touch to the spinner, so it still opens its drop-down.
            return false;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (userTouchDetected) {
                Locale locale = supportedLangsAsLocales.get(position);
                String lang = locale.getLanguage();
                onLanguageChanged(lang);
                // Reset so that later programmatic selections are ignored again until the next
                // touch.
                userTouchDetected = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // we don't care
        }
    }
}
