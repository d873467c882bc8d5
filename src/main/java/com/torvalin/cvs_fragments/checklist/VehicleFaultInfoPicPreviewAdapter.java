/*
 * Feeds a list of photo thumbnails, built from URI strings in photosDir, to an AdapterView, always
 * with at least three cells. Cells without a photo show a placeholder background and no delete
 * button. A tap on delete passes the cell's position to the fragment. setProgressSpinner marks the
 * next empty cell so it shows a spinner until a photo fills that slot.
 */
package com.torvalin.cvs_fragments.checklist;

import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.databinding.FaultInfoPicItemBinding;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class VehicleFaultInfoPicPreviewAdapter extends BaseAdapter {

    private List<String> photosDir;
    /**
     * Spinner flags keyed by cell position; getView clears a flag whenever it does not show the
     * spinner.
     */
    private final SparseBooleanArray progressSpinnerStates = new SparseBooleanArray();
    private APhotoDocumentationFragment photoDocumentationFragment;

    public VehicleFaultInfoPicPreviewAdapter(List<String> photosDir,
            APhotoDocumentationFragment photoDocumentationFragment) {
        this.photosDir = photosDir;
        this.photoDocumentationFragment = photoDocumentationFragment;
    }

    @Override
    public int getCount() {
        // At least three cells: with one photo, the count is 3, and positions 1 and 2 are empty
        // placeholders.
        return photosDir != null ? Math.max(photosDir.size(), 3) : 3;
    }

    @Override
    public Object getItem(int position) {
        return photosDir.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            FaultInfoPicItemBinding binding = FaultInfoPicItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            binding.deletePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position the recycled view is currently bound to
                    photoDocumentationFragment.onDeletePicClick((Integer) v.getTag());
                }
            });

            holder = new ViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, so a recycled view's delete button reports the position it shows
        // now.
        holder.binding.deletePic.setTag(position);

        ImageView preview = holder.binding.smallPicPreview;
        // A position past the end of the list counts as an empty slot, with no URI.
        Uri photoUri = photosDir != null && photosDir.size() - 1 >= position
                ? Uri.parse(photosDir.get(position)) : null;

        if (photoUri != null) {
            preview.setImageURI(photoUri);
            holder.binding.deletePic.setVisibility(View.VISIBLE);
        } else {
            preview.setImageBitmap(null);
            holder.binding.deletePic.setVisibility(View.GONE);
        }

        // The spinner shows only while the slot is flagged and still empty; once a photo fills it,
        // the else branch clears the flag.
        if(progressSpinnerStates.get(position) && photoUri == null) {
            holder.binding.progressCircular.setVisibility(View.VISIBLE);
            holder.binding.smallPicPreview.setBackground(null);
        } else {
            holder.binding.progressCircular.setVisibility(View.INVISIBLE);
            progressSpinnerStates.put(position, false);
            holder.binding.smallPicPreview.setBackgroundResource(R.drawable.take_picture_placeholder_bg);
        }

        return convertView;
    }

    protected void setProgressSpinner(boolean show) {
        // The index after the last photo is the next empty slot; for example, with 2 photos the
        // spinner goes on position 2, and with none it goes on position 0.
        int lastIndex = CollectionUtils.isEmpty(photosDir) ? 0 : photosDir.size();
        progressSpinnerStates.put(lastIndex, show);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private final FaultInfoPicItemBinding binding;

        private ViewHolder(FaultInfoPicItemBinding binding) {
            this.binding = binding;
        }
    }
}
