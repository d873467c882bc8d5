/*
 * Holds the session values and an in-memory log as static fields shared across the app.
 * initWithPersistedData copies stored session data from PrefUtils into these fields, and PrefUtils
 * calls it after each successful save. Each saveToLog overload timestamps a message, puts it at
 * the front of mLogList and appends it as a line to a file in the app's external files directory.
 * The list therefore reads newest first, while the file reads oldest first.
 */
package com.torvalin.cvs_communication;

import android.content.Context;

import com.torvalin.cvs_communication.bluetooth.models.BleDeviceCustom;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class StaticObject {
    private static String TAG = "StaticObject";
    public static boolean fullLog = false;
    public static String UserChatName = "";
    public static BleDeviceCustom mLatestBleDevice;

    private static String filePath = "log.txt";

    public static String LoginToken = "";
    public static String mGUID = "";
    public static String UserID = "-1";
    public static String ChatID = "-1";
    public static String GPSDriverID = "-1";
    public static String UserFirstLastName = "";
    public static Context mainActivityContext;
    /**
     * Grows by one entry per saveToLog call. Only clearLog empties it, and clearLog leaves the
     * file untouched.
     */
    public static List<String> mLogList = new ArrayList<String>();
    public static boolean Remember = true;

    public static void saveToLog(Context context, String msg) {
        Timber.d(msg);
        try {
            // An empty message is stored as a blank line without a timestamp. Any exception inside
            // the try is caught and dropped.
            if (!msg.equals("")) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                String time = simpleDateFormat.format(calendar.getTime());

                String txt = time + " - " + msg;

                mLogList.add(0, txt);
                writeStringAsFile(context, txt);
            } else {
                writeStringAsFile(context, "");
                mLogList.add(0, "");
            }
        } catch (Exception e) {
        }
    }

    public static void saveToLog(Context context, String tag, String msg) {
        Timber.tag(tag).d(msg);
        try {
            if (!msg.equals("")) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                String time = simpleDateFormat.format(calendar.getTime());

                // The time is formatted as day.month.year hours:minutes:seconds, followed by " -
                // ", the tag, a colon and the message.
                String txt = time + " - " + tag + ": " + msg;

                mLogList.add(0, txt);
                writeStringAsFile(context, txt);
            } else {
                writeStringAsFile(context, "");
                mLogList.add(0, "");
            }
        } catch (Exception e) {
        }
    }

    public static void clearLog() {
        mLogList.clear();
    }

    /**
     * Opens the file in append mode and closes it on each call, so every line is written out at
     * once. On an IOException the error is logged, and the line is missing from the file even
     * though saveToLog has already put it in mLogList.
     */
    public static void writeStringAsFile(Context ctx, final String fileContents) {
        try {
            File file = new File(ctx.getExternalFilesDir(null), filePath);
            BufferedWriter out = new BufferedWriter(new FileWriter(file, true));
            out.write(fileContents);
            out.newLine();
            out.close();
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /**
     * mGUID takes the stored access token. Remember is not reloaded here.
     */
    public static void initWithPersistedData(Context context) {
		mGUID = PrefUtils.getTokenAuthData(context);
		UserID = PrefUtils.getUserID(context);
		ChatID = PrefUtils.getChatID(context);
		GPSDriverID = PrefUtils.getDriverID(context);
        UserChatName = PrefUtils.getClientChatName(context);
        LoginToken = PrefUtils.getLoginTokenData(context);
        UserFirstLastName = PrefUtils.getClientFirstLastName(context);
	}

}
