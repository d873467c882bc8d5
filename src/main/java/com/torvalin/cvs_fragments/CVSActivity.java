/*
 * Base activity offering an optional fullscreen mode, back-press routing into nested fragments, a
 * fragment replace helper and a runtime-permission loop. onBackPressed walks the visible fragments
 * from the top, descends to the innermost visible child through getLastChildFragment, lets a
 * BackPressListener consume the event, and otherwise pops that child's back stack or falls back to
 * the default behaviour. forceRequestAppPermissions collects each manifest permission that is
 * neither granted nor in ignoredPermissions and requests them, and can first try to grant them
 * through a root shell. onRequestPermissionsResult asks again while the system would still show a
 * rationale, and adds permissions denied without one to ignoredPermissions so they are not
 * requested again.
 */
package com.torvalin.cvs_fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvalin.cvs_utils.CvsUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

import timber.log.Timber;

public class CVSActivity extends AppCompatActivity {

    /**
     * Tags requests made here so that onRequestPermissionsResult skips results for other request
     * codes.
     */
    private static final int PERMISSIONS_REQ_CODE = 4242;

    /**
     * Read only in onCreate, so it must be set before onCreate runs.
     */
    private boolean useFullscreen = false;

    /**
     * Permissions that are never requested again; the set grows from caller arguments and from
     * denials without a rationale, and nothing here clears it.
     */
    private final Set<String> ignoredPermissions = new HashSet<>();

    public void setUseFullscreen(boolean useFullscreen) {
        this.useFullscreen = useFullscreen;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useFullscreen) {
            enableFullscreen();
        }
    }


    private void enableFullscreen() {
        View decorView = getWindow().getDecorView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean isBackHandled = false;

        // If there are no fragments, fall back to the default behaviour
        if (CollectionUtils.isEmpty(fragments)) {
            super.onBackPressed();
            return;
        }

        // Walks from the end of the manager's list toward the start, so the most recently added
        // visible fragment is tried first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment currentFragment = fragments.get(i);

            if (currentFragment != null && currentFragment.isVisible()) {
                // Descends through child fragment managers to the innermost visible fragment,
                // which then gets the first chance at the event.
                Fragment lastFragment = getLastChildFragment(currentFragment);

                if (lastFragment != null) {
                    currentFragment = lastFragment;
                }

                if (currentFragment instanceof BackPressListener) {
                    // The result is ORed in, so once any listener returns true, the default
                    // handling below is skipped for the rest of the walk.
                    isBackHandled |= (((BackPressListener) currentFragment).onBackPressed());
                }
                if (!isBackHandled) {
                    if (lastFragment == null) {
                        super.onBackPressed();
                    } else {
                        // Pops the back stack that owns the innermost fragment if it has entries;
                        // otherwise the activity handles back in the normal way.
                        if (currentFragment.getParentFragmentManager().getBackStackEntryCount() > 0) {
                            currentFragment.getParentFragmentManager().popBackStack();
                        } else {
                            super.onBackPressed();
                        }
                    }
                    // An unhandled back press is settled by the first visible fragment reached, so
                    // fragments further down the list are not consulted.
                    break;
                }
            }
            // Reached only when the walk ends without a break and nothing consumed the event, for
            // example when no fragment was visible.
            if (i == 0 && !isBackHandled) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Recursively finds the deepest visible fragment under the given one. When the child back
     * stack is empty, it looks for an attached child that leads further down and otherwise returns
     * the fragment itself. When the stack has entries, it follows the top entry, found by using
     * its name as a tag (the scheme displayFragment uses) or else taken as the last child, and
     * stops at the current level if that fragment is not visible.
     */
    protected final Fragment getLastChildFragment(Fragment fragment) {
        FragmentManager fm = fragment.getChildFragmentManager();
        int backStackCount = fm.getBackStackEntryCount();
        if (backStackCount == 0) {
            if (!CollectionUtils.isEmpty(fm.getFragments())) {
                for (Fragment future : fm.getFragments()) {
                    Fragment lastChildNavigationFragment = getLastChildFragment(future);
                    // A child that resolves to itself has nothing deeper, so the search moves on
                    // to the next child.
                    if (lastChildNavigationFragment != future) {
                        return lastChildNavigationFragment;
                    }
                }
            }
            return fragment;
        }

        String fragmentTag = fm.getBackStackEntryAt(backStackCount - 1).getName();
        Fragment f = fm.findFragmentByTag(fragmentTag);

        if (f == null) {
            List<Fragment> fragments = fm.getFragments();
            f = fragments.get(fragments.size() - 1);
        }

        if (!f.isVisible()) {
            return fragment;
        }

        return getLastChildFragment(f);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up navigation goes through the same back routing as the back button.
        onBackPressed();
        return true;
    }

    public void displayFragment(int viewID, Fragment fragment, Bundle args, boolean addToBackStack) {
        displayFragment(viewID, fragment, args, addToBackStack, R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void displayFragment(int viewID, Fragment fragment, Bundle args, boolean addToBackStack, int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation) {
        // A null fragment is ignored without an error.
        if (fragment == null)
            return;

        if (args != null)
            fragment.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation);
        // The class name serves as both the tag and the back-stack entry name;
        // getLastChildFragment depends on that to look up the top entry.
        ft.replace(viewID, fragment, fragment.getClass().getName());
        if (addToBackStack)
            ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    public boolean forceRequestAppPermissions(String... permissionsToIgnore) {
        return forceRequestAppPermissions(false, permissionsToIgnore);
    }


    /**
     * Returns true when nothing is left to request, or below API level M where permissions are
     * granted at install time. Returns false when a request was started or when reading the
     * package info failed.
     */
    public boolean forceRequestAppPermissions(boolean applyPermissionsIfRootedDevice, String... permissionsToIgnore) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Ignored names build up across calls; a later call that leaves a name out does not remove
        // it.
        ignoredPermissions.addAll(Arrays.asList(permissionsToIgnore));
        List<String> permissionsToAskFor = new ArrayList<>();

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (!ArrayUtils.isEmpty(packageInfo.requestedPermissions)) {
                for (String perm : packageInfo.requestedPermissions) {
                    // Example: if the manifest lists two permissions and one is already granted,
                    // only the other is added here, unless it is in the ignored set.
                    if (!CvsUtils.Permissions.isPermissionGranted(this, perm) && !ignoredPermissions.contains(perm)) {
                        permissionsToAskFor.add(perm);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }

        if (!CollectionUtils.isEmpty(permissionsToAskFor)) {
            if (applyPermissionsIfRootedDevice) {
                // Each root grant starts a shell and waits for it, so this work runs on a separate
                // thread; anything the shell could not grant is then requested in the normal way.
                Executors.newSingleThreadExecutor().execute(() -> {
                    Iterator<String> it = permissionsToAskFor.iterator();
                    while (it.hasNext()) {
                        String permission = it.next();
                        if (applyPermissionForRootedDevice(permission)) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while the list being walked is
                            // pruned.
                            it.remove();
                        }
                    }

                    if (!CollectionUtils.isEmpty(permissionsToAskFor)) {
                        ActivityCompat.requestPermissions(CVSActivity.this, permissionsToAskFor.toArray(new String[permissionsToAskFor.size()]), PERMISSIONS_REQ_CODE);
                    }
                });
            } else {
                ActivityCompat.requestPermissions(CVSActivity.this, permissionsToAskFor.toArray(new String[permissionsToAskFor.size()]), PERMISSIONS_REQ_CODE);
            }
            // Also false on the root path, because the background grants finish only after this
            // method has returned.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Grants one permission through a su shell, using appops set for permissions that map to an
     * app op and pm grant for all others; success means the shell exited with 0. Returns false at
     * once on devices not judged to be rooted.
     */
    private boolean applyPermissionForRootedDevice(String permission) {
        if (!isDeviceRooted())
            return false;

        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            if (!TextUtils.isEmpty(getAppOperationForPermission(permission))) {
                os.writeBytes(String.format("appops set %s %s allow\n", getPackageName(), getAppOperationForPermission(permission)));
                os.flush();
            } else {
                os.writeBytes(String.format("pm grant %s %s\n", getPackageName(), permission));
            }
            os.flush();
            os.writeBytes("exit\n");
            os.flush();
            // Blocks until the shell exits after the exit command; any non-zero status counts as
            // not granted.
            int exitValue = process.waitFor();
            return (exitValue == 0);
        } catch (Exception e) {
            Timber.e(e);
            return false;
        } finally {
            // The process is destroyed in every case, whether the grant succeeded or threw.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skips other request codes and any result whose arrays are empty or of unequal length, as
        // happens when the request is interrupted.
        if (requestCode != PERMISSIONS_REQ_CODE || permissions.length == 0 || grantResults.length != permissions.length) {
            return;
        }

        for (int i = 0; i < permissions.length; ++i) {
            int permissionResult = grantResults[i];
            String permission = permissions[i];

            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                // When a rationale can be shown, the user can still be asked, so the whole request
                // is repeated and the method returns; later entries are handled by that new
                // result. Without one, the denial is treated as final and the permission is
                // ignored from then on.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    forceRequestAppPermissions();
                    return;
                } else {
                    ignoredPermissions.add(permission);
                }
            }
        }
    }

    /**
     * Counts as rooted when a non-emulator build has test-keys in its tags, when
     * /system/app/Superuser.apk exists (checked on emulators as well), or when a non-emulator has
     * /system/xbin/su.
     */
    public boolean isDeviceRooted() {

        boolean isEmulator = false;
        isEmulator = isDeviceEmulator(getApplicationContext());
        String buildTags = android.os.Build.TAGS;

        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        if (new File("/system/app/Superuser.apk").exists()) {
            return true;
        } else {
            File file = new File("/system/xbin/su");
            if (!isEmulator && file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the three permissions that are granted through app ops to their op names; any other
     * permission, or any call below API level M, gives an empty string, which sends
     * applyPermissionForRootedDevice to pm grant instead.
     */
    private String getAppOperationForPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }

        switch (permission) {
            case android.Manifest.permission.WRITE_SETTINGS:
                return "android:write_settings";
            case android.Manifest.permission.SYSTEM_ALERT_WINDOW:
                return "android:system_alert_window";
            case "android.permission.ACCESS_MOCK_LOCATION":
                return "android:mock_location";
            default:
                return "";
        }
    }


    /**
     * Checks whether the application is running on emulator
     */
    public boolean isDeviceEmulator(Context c) {
        // A missing ANDROID_ID also counts as an emulator, along with the sdk and google_sdk
        // product names.
        String androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "sdk".equals(Build.PRODUCT) ||
                "google_sdk".equals(Build.PRODUCT) ||
                androidId == null;
    }
}
