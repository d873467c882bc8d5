/*
 * Lets the user edit a documentation item's comment and photos on a working copy, then either
 * apply the copy to the original or throw it away. onCreate gets the original from the subclass
 * and either builds a fresh copy or restores a saved one, and the layout binds to that copy. A
 * photo capture writes to a temp file whose path is kept in imageFilePath across the camera round
 * trip. onActivityResult then recompresses that file on a background thread and appends its path
 * to the copy's list. Confirming deletes files the user removed and applies the copy, while
 * discarding deletes only files added during the edit; the host activity can also trigger confirm
 * or capture through a shared ViewModel.
 */
package com.torvalin.cvs_fragments.checklist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.torvalin.cvs_fragments.ActionLiveData;
import com.torvalin.cvs_fragments.CVSFragment;
import com.torvalin.cvs_fragments.R;
import com.torvalin.cvs_fragments.databinding.PhotoDocumentationBinding;
import com.torvalin.cvs_utils.CvsUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

/**
 * Add photo images and/or text comments to an item of a documentation.
 */
public abstract class APhotoDocumentationFragment extends CVSFragment {
    /**
     * Argument key for a boolean that, when present, overrides the subclass default from
     * isTakePictureEnabled().
     */
    public static final String TAKE_PICTURE_ENABLED_EXTRA = "com.torvalin.cvs_fragments.checklist.TAKE_PICTURE_ENABLED";
    /**
     * Saved-state key for the edited copy, so unconfirmed edits survive fragment recreation.
     */
    public static final String EDITED_DOCUMENTATION_INFO_EXTRA = "com.torvalin.cvs_fragments.checklist.EDITED_DOCUMENTATION_INFO";
    /**
     * Argument key for a Parcelable Intent launched in place of the system capture intent.
     */
    public static final String CUSTOM_CAMERA_INTENT_EXTRA = "com.torvalin.cvs_fragments.checklist.CUSTOM_CAMERA_INTENT";
    /**
     * The take picture button is disabled when the copy's list holds exactly this many paths.
     */
    private static final int MAX_PHOTOS = 3;
    /**
     * Request code matched in onActivityResult to recognise the capture result.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    /**
     * Saved-state key for imageFilePath, because the fragment may be recreated while the camera
     * activity is in front.
     */
    private static final String IMAGE_FILE_PATH_EXTRA = "com.torvalin.cvs_fragments.checklist.IMAGE_FILE_PATH";
    protected PhotoDocumentationBinding binding;
    /**
     * Starts from the subclass default and may be replaced by the argument read in onCreate.
     */
    protected boolean isTakePictureEnabled = isTakePictureEnabled();
    // Information from the entity to be documented (e.g., a check list item)
    private DocumentationInfo documentationInfo;
    // Current editable version of the above object, in case we discard changes
    private DocumentationInfo documentationInfoCopy;
    /**
     * Absolute path of the file most recently created for a capture; set in createImageFile and
     * read in onActivityResult.
     */
    private String imageFilePath;
    // the camera/scan intent created by the host activity, to be used instead of the native camera app
    private Intent customCameraIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customCameraIntent = getArguments().getParcelable(CUSTOM_CAMERA_INTENT_EXTRA);
            isTakePictureEnabled = getArguments().getBoolean(TAKE_PICTURE_ENABLED_EXTRA, isTakePictureEnabled());
        }
        // The original is fetched from the subclass on every creation and never saved; only the
        // edited copy is restored.
        documentationInfo = getPrefilledDocumentationInfo();
        if (savedInstanceState != null) {
            documentationInfoCopy = savedInstanceState.getParcelable(EDITED_DOCUMENTATION_INFO_EXTRA);
            imageFilePath = savedInstanceState.getString(IMAGE_FILE_PATH_EXTRA);
            // Saved state without a copy falls back to a fresh copy of the original, as on first
            // creation.
            if (documentationInfoCopy == null) {
                documentationInfoCopy = DocumentationInfo.from(documentationInfo);
            }
        } else {
            documentationInfoCopy = DocumentationInfo.from(documentationInfo);
        }
        // Scoped to the host activity, so the activity and this fragment get the same ViewModel
        // instance; observed with this fragment as lifecycle owner.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getHostActivity());
        viewModelProvider.get(PhotoDocumentationEventViewModel.class).photoDocAction.observe(this, action -> {
            if (action == null) {
                return;
            }
            switch (action) {
                case ON_CLICK_CONFIRM:
                    // The handlers ignore their View argument, so null is passed when the action
                    // comes from the activity.
                    onConfirmClick(null);
                    break;
                case ON_CLICK_TAKE_PICTURE:
                    onTakePictureClick(null);
                    break;
            }
        });
    }

    @Override
    public void onPauseFragment() {
        CvsUtils.Keyboard.hideKeyboardForField(binding.explanationInput);
        super.onPauseFragment();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path is needed so the capture result can still find its file after
        // recreation.
        outState.putParcelable(EDITED_DOCUMENTATION_INFO_EXTRA, documentationInfoCopy);
        outState.putString(IMAGE_FILE_PATH_EXTRA, imageFilePath);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhotoDocumentationBinding.inflate(inflater, container, false);
        // The layout edits the copy, so the original stays unchanged until onConfirmChanges
        // applies the copy.
        binding.setDocumentationInfo(documentationInfoCopy);
        binding.setHandler(this);
        // The null check on the icon view lets layouts without that view inflate without failing.
        if (documentationInfo != null && binding.faultLevelIcon != null) {
            binding.faultLevelIcon.setImageResource(documentationInfo.getIcon());
        }
        // depending on the documentation mode, the confirmation button needs to be hidden so that we don't see it
        binding.confirmBtn.setVisibility(showConfirmationButton()
                ? View.VISIBLE
                : View.INVISIBLE);
        // in some situations hide the take picture button
        // it should always be hidden if taking pictures is not enabled
        binding.takePicBtn.setVisibility(showTakePictureButton() && isTakePictureEnabled
                ? View.VISIBLE
                : View.INVISIBLE);
        // hide the gallery if taking pictures is not enabled
        binding.picGalery.setVisibility(isTakePictureEnabled
                ? View.VISIBLE
                : View.INVISIBLE);
        // Recomputes the button's enabled state for a copy that may already be full after
        // restoration.
        enforceMaxPhotosNumberRestriction();
        adaptSoftInputModeForOrientation();
        return binding.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        // Equality covers every field, and treats null and empty photo lists as equal; with no
        // change, false lets normal back handling proceed.
        if (documentationInfoCopy.equals(documentationInfo)) {
            return false;
        }
        // Returning true below consumes the back press while the user chooses between discarding
        // and confirming.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.checklist_discard_changes)
                .setMessage(R.string.checklist_discard_changes_are_you_sure)
                .setCancelable(true)
                .setNegativeButton(R.string.checklist_discard_changes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onDiscardChanges();
                    }
                })
                .setPositiveButton(R.string.checklist_confirm_changes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onConfirmChanges();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling only closes the dialog, so the screen stays open with the
                        // edits intact.
                        dialog.dismiss();
                    }
                })
                .show();
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        // The adapter receives the copy's live list, so later adds and removes show up after
        // notifyDataSetChanged.
        binding.picGalery.setAdapter(new VehicleFaultInfoPicPreviewAdapter(documentationInfoCopy.getPhotoDirs(), this));
        binding.picGalery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the last photo yields null; with two photos, position 2 gives 2
                // - 1 >= 2, which is false, so null is passed.
                String pictureDir = documentationInfoCopy.getPhotoDirs().size() - 1 >= position
                        ? documentationInfoCopy.getPhotoDirs().get(position)
                        : null;
                onPictureClick(position, pictureDir, view);
            }
        });
    }

    /**
     * Depending on the device orientation, we need to change the window's soft input mode,
     * so that when the keyboard opens and overlaps part of the screen, we scroll to the explanation
     * for instance.
     */
    protected void adaptSoftInputModeForOrientation() {
        // Exceptions here, such as a fragment with no attached activity, are logged instead of
        // propagated.
        try {
            if (isInLandscapeMode()) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Method triggered when clicking a picture item from the gallery.
     * Override this method in order to add more control here.
     * By default, this is the method that opens the picture preview fragment.
     */
    protected void onPictureClick(int position, String photoDir, View view) {
        // An empty cell starts a capture only when the button is hidden but capture is enabled, so
        // the gallery stands in for the button.
        if (TextUtils.isEmpty(photoDir)) {
            if (!showTakePictureButton() && isTakePictureEnabled) {
                onTakePictureClick(null);
            }
            return;
        }
        Bundle picPreviewFragmentArgs = new Bundle();
        // The photo path is passed under this key to the preview fragment.
        picPreviewFragmentArgs.putString("com.torvalin.mobilefcc.PICTURE_URI", photoDir);
        PicPreviewFragment picPreviewFragment = new PicPreviewFragment();
        picPreviewFragment.setArguments(picPreviewFragmentArgs);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The preview is added over the placeholder in the child manager and put on the back
        // stack, so a back press pops it.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.photo_documentation_fragment_placeholder, picPreviewFragment)
                .addToBackStack(PicPreviewFragment.class.getName())
                .commit();
    }

    /**
     * Method triggered when clicking the camera button.
     * It launches the camera intent and if the user takes a picture, we save it to the photo gallery.
     * If no {@link #customCameraIntent} was provided, then the system default camera app will be
     * opened.
     */
    public void onTakePictureClick(View view) {
        Intent intent;
        // Copying the custom intent keeps the stored one free of the EXTRA_OUTPUT added below, so
        // each launch starts clean.
        if (customCameraIntent != null) {
            intent = new Intent(customCameraIntent);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // If no activity can handle the intent, the click does nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File imageFile = null;
            try {
                // An output Uri already in the intent only decides the target directory; a new
                // file is still created inside it.
                imageFile = createImageFile((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            } catch (IOException e) {
                Timber.e(e);
            }
            // If file creation failed, the camera is not launched.
            if (imageFile != null) {
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The result arrives in onActivityResult under REQUEST_CAPTURE_IMAGE.
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    /**
     * Method triggered when clicking on the delete photo button from the photo preview fragment.
     * The photo will be removed from the gallery and deleted from the device.
     */
    public void onDeletePicClick(final int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_picture)
                .setMessage(R.string.delete_picture_are_you_sure)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes from the copy only; position must be within the list's range.
                        final String itemToRemove = documentationInfoCopy.getPhotoDirs().remove(position);
                        // Files present in the original stay on disk until confirm
                        // (deleteOldPictures), so a discard can still keep them; files added in
                        // this edit are deleted at once.
                        if (!documentationInfo.getPhotoDirs().contains(itemToRemove)) {
                            final File imgFile = new File(itemToRemove);
                            final boolean deleteSuccess = imgFile.delete();
                            if (deleteSuccess) {
                                ((VehicleFaultInfoPicPreviewAdapter) binding.picGalery.getAdapter()).notifyDataSetChanged();
                                enforceMaxPhotosNumberRestriction();
                            } else {
                                // On a failed delete the user is told through a snackbar.
                                Snackbar.make(binding.getRoot(), R.string.delete_picture_failed, Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            ((VehicleFaultInfoPicPreviewAdapter) binding.picGalery.getAdapter()).notifyDataSetChanged();
                            enforceMaxPhotosNumberRestriction();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private File createImageFile(Uri outputUri) throws IOException {
        // The default target is the app's external Pictures directory.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (outputUri != null) {
            // The output Uri's path is treated as a directory; if it names an existing file, that
            // file's parent directory is used.
            storageDir = new File(outputUri.getPath());
            if (storageDir.isFile()) {
                storageDir = storageDir.getParentFile();
            }
        }
        // createTempFile appends generated characters after this timestamp prefix, so two captures
        // in the same second get distinct names.
        String imageFileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Kept in the field so onActivityResult knows which file the camera wrote.
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Disables the take picture button once the maximum number of photos is reached.
     */
    private void enforceMaxPhotosNumberRestriction() {
        if (!CollectionUtils.isEmpty(documentationInfoCopy.getPhotoDirs()) && documentationInfoCopy.getPhotoDirs().size() == MAX_PHOTOS) {
            binding.takePicBtn.setEnabled(false);
        } else {
            binding.takePicBtn.setEnabled(true);
        }
    }

    /**
     * Reached from the layout handler and from the ON_CLICK_CONFIRM event.
     */
    public void onConfirmClick(View view) {
        onConfirmChanges();
    }

    /**
     * Save changes and close the current screen.
     */
    protected void onConfirmChanges() {
        // Must run before apply: afterwards both lists are equal and no removed photo would be
        // found to delete.
        deleteOldPictures();
        // apply copies every field and builds a new list, so later changes to the copy do not
        // reach the original.
        documentationInfo.apply(documentationInfoCopy);
        onConfirmChanges(documentationInfo);
    }

    /**
     * Discard any changes and close the current screen.
     */
    protected void onDiscardChanges() {
        // The original is left untouched, and only files added during this edit are removed.
        discardNewPictures();
        onDiscardChanges(documentationInfo);
    }

    /**
     * Delete old images if they have been deleted in the UI.
     */
    protected void deleteOldPictures() {
        if (CollectionUtils.isEmpty(documentationInfo.getPhotoDirs())) {
            return;
        }
        for (String photoDir : documentationInfo.getPhotoDirs()) {
            // With original [a, b] and copy [b, c], only a is deleted; c stays because it is now
            // part of the item.
            if (!documentationInfoCopy.getPhotoDirs().contains(photoDir)) {
                File imgFile = new File(photoDir);
                boolean deleteSuccess = imgFile.delete();
            }
        }
    }

    /**
     * Remove new images if changes were discarded.
     */
    protected void discardNewPictures() {
        if (CollectionUtils.isEmpty(documentationInfoCopy.getPhotoDirs())) {
            return;
        }
        // When the original has no photos, every path in the copy counts as new.
        Collection<String> newImagesDirs = documentationInfoCopy.getPhotoDirs();
        if (!CollectionUtils.isEmpty(documentationInfo.getPhotoDirs())) {
            // removeAll returns a new collection of the copy's paths absent from the original;
            // copy [b, c] against original [a, b] gives [c].
            newImagesDirs = CollectionUtils.removeAll(documentationInfoCopy.getPhotoDirs(), documentationInfo.getPhotoDirs());
        }
        if (!CollectionUtils.isEmpty(newImagesDirs)) {
            for (String imgDir : newImagesDirs) {
                File imgFile = new File(imgDir);
                boolean deleteSuccess = imgFile.delete();
            }
        }
    }

    /**
     * Hook called on the UI thread after a new path has been added to the copy; does nothing by
     * default.
     */
    protected void onPictureTaken(String photoUri) {
    }

    /**
     * Whether or not the confirmation button will be displayed or not.
     * When the confirmation button is visible, clicking it will persist the item
     * as modified.
     */
    protected abstract boolean showConfirmationButton();

    /**
     * Whether or not the take picture button will be displayed or not.
     * When the take picture button is visible, it will launch the camera and
     * allow to take a picture which will be added to the photo gallery.
     */
    protected abstract boolean showTakePictureButton();

    /**
     * Verifies if a host activity allows taking pictures to be associated with
     * this item.
     *
     * @return true if this is possible, false otherwise
     */
    protected abstract boolean isTakePictureEnabled();

    /**
     * Initialize the documentation info which is used to hold all the temporary changes
     * we are making for a certain documentation item.
     */
    protected abstract DocumentationInfo getPrefilledDocumentationInfo();

    /**
     * Method to persist the new changes made.
     *
     * @param documentationInfo the documentation info with the changes applied to it
     */
    protected abstract void onConfirmChanges(DocumentationInfo documentationInfo);

    /**
     * Method to discard changes.
     *
     * @param documentationInfo the original (unmodified) documentation info
     */
    protected abstract void onDiscardChanges(DocumentationInfo documentationInfo);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture is processed; any other result is ignored.
        if (requestCode == REQUEST_CAPTURE_IMAGE && Activity.RESULT_OK == resultCode) {
            processTakenPicture(imageFilePath);
        }
    }

    private void processTakenPicture(String imageFilePath) {
        // Decoding and re-encoding the image run off the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The spinner is shown through the UI thread because adapter changes must happen
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((VehicleFaultInfoPicPreviewAdapter) binding.picGalery.getAdapter()).setProgressSpinner(true);
                    }
                });
                // Decodes the captured file and overwrites it in place as JPEG at quality 70 to
                // shrink it.
                Bitmap bitmapImg = BitmapFactory.decodeFile(imageFilePath);
                try (FileOutputStream out = new FileOutputStream(imageFilePath)) {
                    bitmapImg.compress(Bitmap.CompressFormat.JPEG, 70, out);
                } catch (Exception e) {
                    Timber.e(e);
                } finally {
                    // Being in finally, the path is appended whether or not recompression
                    // succeeded.
                    runOnUiThread(() -> {
                        // The list is changed on the UI thread, where the adapter reads it and
                        // where the button state is then updated.
                        documentationInfoCopy.getPhotoDirs().add(imageFilePath);
                        enforceMaxPhotosNumberRestriction();
                        ((VehicleFaultInfoPicPreviewAdapter) binding.picGalery.getAdapter()).notifyDataSetChanged();
                        ((VehicleFaultInfoPicPreviewAdapter) binding.picGalery.getAdapter()).setProgressSpinner(false);
                        onPictureTaken(imageFilePath);
                    });
                }
            }
        });
    }

    /**
     * The model class to be used to hold documentation information.
     */
    public static class DocumentationInfo implements Parcelable {
        /**
         * Rebuilds instances from a Parcel, used when the copy is restored from saved state.
         */
        public static final Creator<DocumentationInfo> CREATOR = new Creator<DocumentationInfo>() {
            @Override
            public DocumentationInfo createFromParcel(Parcel in) {
                return new DocumentationInfo(in);
            }

            @Override
            public DocumentationInfo[] newArray(int size) {
                return new DocumentationInfo[size];
            }
        };
        /**
         * Compared in equals and the only field used for hashCode.
         */
        private String id;
        // Documentation comment added by the user
        private String comment;
        /**
         * Absolute file paths of the photos; callers read it through getPhotoDirs, which never
         * returns null.
         */
        private List<String> photoDirs = new ArrayList<>();
        private String topExtraDetails;
        private String title;
        private String subTitle;
        // Hint shown if the input is empty
        private String inputHint;
        // Icon indicating the fault level of a documented item
        @DrawableRes
        private int icon;

        public DocumentationInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other breaks restoration.
         */
        protected DocumentationInfo(Parcel in) {
            id = in.readString();
            comment = in.readString();
            photoDirs = in.createStringArrayList();
            topExtraDetails = in.readString();
            title = in.readString();
            subTitle = in.readString();
            inputHint = in.readString();
            icon = in.readInt();
        }

        private DocumentationInfo(DocumentationInfo original) {
            // Reuses apply, so copying shares its list duplication and null handling.
            apply(original);
        }

        /**
         * Private, but the outer fragment calls it on confirm to move the copy's values into the
         * original.
         */
        private void apply(DocumentationInfo original) {
            this.id = original.id;
            this.comment = original.comment;
            // A new list keeps copy and original independent; a null source list becomes an empty
            // one.
            this.photoDirs = original.photoDirs != null
                    ? new ArrayList<>(original.photoDirs)
                    : new ArrayList<>();
            this.topExtraDetails = original.topExtraDetails;
            this.title = original.title;
            this.subTitle = original.subTitle;
            this.inputHint = original.inputHint;
            this.icon = original.icon;
        }

        /**
         * Copy constructor.
         */
        public static DocumentationInfo from(DocumentationInfo other) {
            if (other == null) {
                // A null source gives null, so a null prefilled original also leaves the copy
                // null.
                return null;
            }
            return new DocumentationInfo(other);
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<String> getPhotoDirs() {
            // A null list, for example from setPhotoDirs(null), is replaced lazily, so callers
            // always get a list they can change.
            if (photoDirs == null) {
                photoDirs = new ArrayList<>();
            }
            return photoDirs;
        }

        public void setPhotoDirs(List<String> photoDirs) {
            // Stores the caller's list itself, so later changes the caller makes to that list also
            // change this object.
            this.photoDirs = photoDirs;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopExtraDetails() {
            return topExtraDetails;
        }

        public void setTopExtraDetails(String topExtraDetails) {
            this.topExtraDetails = topExtraDetails;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getInputHint() {
            return inputHint;
        }

        public void setInputHint(String inputHint) {
            this.inputHint = inputHint;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DocumentationInfo that = (DocumentationInfo) o;
            // Two null or empty photo lists match; otherwise the lists must be equal element by
            // element, in order.
            if (icon == that.icon
                    && Objects.equals(id, that.id)
                    && Objects.equals(comment, that.comment)
                    && (CollectionUtils.isEmpty(photoDirs) && CollectionUtils.isEmpty(that.photoDirs)
                    || Objects.deepEquals(photoDirs, that.photoDirs))
                    && Objects.equals(topExtraDetails, that.topExtraDetails)
                    && Objects.equals(title, that.title)
                    && Objects.equals(inputHint, that.inputHint)
                    && Objects.equals(subTitle, that.subTitle)
            ) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses only id; objects equal under equals share an id, so their hashes agree.
            return Objects.hash(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must stay aligned with the Parcel constructor's reads.
            dest.writeString(id);
            dest.writeString(comment);
            dest.writeStringList(photoDirs);
            dest.writeString(topExtraDetails);
            dest.writeString(title);
            dest.writeString(subTitle);
            dest.writeString(inputHint);
            dest.writeInt(icon);
        }

    }

    /**
     * Lets the host activity drive this fragment's confirm and capture actions; the fragment
     * observes it in onCreate.
     */
    public static class PhotoDocumentationEventViewModel extends ViewModel {
        private final ActionLiveData<PhotoDocAction> photoDocAction = new ActionLiveData<>();

        public void sendEvent(PhotoDocAction action) {
            // postValue queues the action instead of setting it directly, and the observer in
            // onCreate then runs the matching handler.
            photoDocAction.postValue(action);
        }

        public PhotoDocAction getPhotoDocAction() {
            // Returns the last posted action, or null if none has been set.
            return photoDocAction.getValue();
        }

        public enum PhotoDocAction {
            ON_CLICK_CONFIRM,
            ON_CLICK_TAKE_PICTURE,
        }
    }
}
