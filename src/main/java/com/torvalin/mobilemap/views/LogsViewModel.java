/*
 * Streams the device log into a LiveData for display. Each getLogs call clears the log buffer,
 * starts a logcat process and reads its output on a new single-thread executor, batching lines
 * into chunks of about cacheCapacity characters. Each chunk is handed to the main thread, which
 * sets it on logLiveData, so observers receive successive pieces rather than one growing text.
 * stopReading destroys the process so its output stream ends.
 */
package com.torvalin.mobilemap.views;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class LogsViewModel extends ViewModel {

    /**
     * Holds only the latest chunk, so an observer must append each value it receives to build the
     * full log.
     */
    private MutableLiveData<String> logLiveData = new MutableLiveData<>();
    private Process process;
    private final int cacheCapacity = 128;
    private boolean isReading = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * LiveData.setValue may only be called on the main thread, so the reader thread routes every
     * chunk through mainHandler.
     */
    private void postChunk(final String chunk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logLiveData.setValue(chunk);
            }
        });
    }

    MutableLiveData<String> getLogs(String tag) {
        readLogs(tag);
        return logLiveData;
    }

    void stopReading() {
        if(process != null) {
            process.destroy();
        }
    }

    private void readLogs(String tag) {
        try {
            Runtime.getRuntime().exec("logcat -c");
            // The stored process is the one stopReading destroys; a second getLogs call replaces
            // the reference without stopping the earlier one.
            process = Runtime.getRuntime().exec("logcat");
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        StringBuilder cacheLog = new StringBuilder(cacheCapacity);
                        String line;

                        while ((line = bufferedReader.readLine()) != null) {
                            // Flushes before the line would push the cache over capacity. Example:
                            // 100 cached characters plus a 40-character line gives 140 > 128, so
                            // the 100 are posted, the cache is emptied, and the line plus its
                            // newline is appended.
                            if(cacheLog.length() + line.length() > cacheCapacity) {
                                // Full cache. Post cache logs to the UI.
                                postChunk(cacheLog.toString());
                                cacheLog.delete(0, cacheLog.length());
                            }
                            cacheLog.append(line);
                            cacheLog.append("\n");
                        }
                        // Posts whatever is left once readLine returns null at the end of the
                        // stream.
                        postChunk(cacheLog.toString());
                    }catch (Exception e) {
                        Timber.e(e);
                    }
                }
            });
        }catch (Exception e) {
            Timber.e(e);
        }
    }
}
