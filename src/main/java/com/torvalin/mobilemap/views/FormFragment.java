/*
 * Inflates the info-window form layout and keeps references to its description and driver text
 * views and its path and info buttons. Both buttons share one listener that only shows a short
 * toast with a fixed text.
 */
package com.torvalin.mobilemap.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvalin.mobilemap.R;

public class FormFragment extends Fragment {

    private TextView txtDescription;
    private TextView txtDriverName;

    private ImageButton btnPath;
    private ImageButton btnInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.info_window_form_fragment, container, false);

        txtDescription = v.findViewById(R.id.txtDescription);
        txtDriverName = v.findViewById(R.id.txtDriverName);

        btnPath = v.findViewById(R.id.btnPath);
        btnInfo = v.findViewById(R.id.btnInfo);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener ocl = new View.OnClickListener(){
            private  final String txt = "Well I don't have any...";
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),txt, Toast.LENGTH_SHORT).show();
            }
        };
        // Buttons are looked up again on the created view rather than through the fields; both
        // lookups resolve to the same inflated children.
        view.findViewById(R.id.btnPath).setOnClickListener(ocl);
        view.findViewById(R.id.btnInfo).setOnClickListener(ocl);
    }
}
