/*
 * Shows a single picture whose URI string is passed in the arguments under PICTURE_URI_EXTRA.
 */
package com.torvalin.cvs_fragments.checklist;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torvalin.cvs_fragments.CVSFragment;
import com.torvalin.cvs_fragments.databinding.PicPreviewBinding;

public class PicPreviewFragment extends CVSFragment {
    public static final String PICTURE_URI_EXTRA = "com.torvalin.mobilefcc.PICTURE_URI";

    private PicPreviewBinding binding;
    private String picUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URI is read once here, so the arguments have to be set before the fragment is
        // created; a null arguments bundle throws at this call.
        picUri = getArguments().getString(PICTURE_URI_EXTRA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        binding = PicPreviewBinding.inflate(inflater, container, false);
        binding.previewHolder.setImageURI(Uri.parse(picUri));
        return binding.getRoot();
    }
}
