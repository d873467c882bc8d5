/*
 * Shows a live log stream from LogsViewModel in a scrolling text view. A switch starts and stops
 * reading, and each string the model emits is appended before the scroller jumps to the bottom.
 * Typing in the filter field stores the text in filterText. A long press on the log text copies
 * all of it to the clipboard. Reading is stopped again when the fragment is destroyed.
 */
package com.torvalin.mobilemap.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torvalin.cvs_fragments.CVSFragment;
import com.torvalin.mobilemap.databinding.LogsLayoutBinding;

public class LogsFragment extends CVSFragment implements Observer<String> {
    private LogsLayoutBinding binding;
    private LogsViewModel model;
    private String filterText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the model survives the fragment's configuration changes.
        model = new ViewModelProvider(this).get(LogsViewModel.class);
    }
    @Override
    public void onDestroy() {
        // Stops the model's reading before the fragment goes away, whether or not the switch was
        // on.
        stopLogging();
        super.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned root.
        binding = LogsLayoutBinding.inflate(inflater);
        binding.onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    startLogging();
                else
                    stopLogging();
            }
        });
        binding.logFilterInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                applyLogFilter(s.toString());
            }
        });
        binding.logsTxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("mobileMAP logs",
                                binding.logsTxt.getText()));
                Toast.makeText(getActivity(),"Logs copied to clipboard",
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        return binding.getRoot();
    }
    private void applyLogFilter(String text) {
        this.filterText = text;
    }
    private void startLogging() {
        // The fragment is both lifecycle owner and observer, so updates arrive while it is at
        // least started, and the observer is removed when it is destroyed.
        model.getLogs(null).observe(this, this);
    }
    private void stopLogging() {
        model.stopReading();
    }
    @Override
    public void onChanged(String s) {
        // Appends rather than replaces, so the view accumulates everything received since it was
        // created.
        binding.logsTxt.append(s);
        binding.logsScroller.fullScroll(View.FOCUS_DOWN);
    }
}
