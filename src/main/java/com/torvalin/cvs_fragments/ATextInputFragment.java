/*
 * Shows a single text field with a title, a hint, an optional icon and a confirm button, all
 * configured from the fragment's arguments. ArgsBuilder assembles that arguments Bundle under the
 * public EXTRA keys, and onCreateView reads the same keys back, with defaults for any key that is
 * missing. Tapping confirm passes the field's current text to the subclass's onConfirmClick.
 */
package com.torvalin.cvs_fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvalin.cvs_fragments.databinding.FragmentTextInputBinding;

@SuppressWarnings("RedundantSuppression")
public abstract class ATextInputFragment extends CVSFragment {




    /**
     * Keys shared by ArgsBuilder.build and onCreateView; both sides must use the same names.
     */
    public static final String INPUT_TITLE_EXTRA = "com.torvalin.cvs_fragments.INPUT_TITLE";
    public static final String INPUT_HINT_EXTRA = "com.torvalin.cvs_fragments.INPUT_HINT";
    public static final String INPUT_ICON_EXTRA = "com.torvalin.cvs_fragments.INPUT_ICON";
    public static final String INPUT_TYPE_EXTRA = "com.torvalin.cvs_fragments.INPUT_TYPE";
    public static final String CONFIRM_BUTTON_TEXT_EXTRA = "com.torvalin.cvs_fragments.CONFIRM_BUTTON_TEXT";


    protected FragmentTextInputBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentTextInputBinding.inflate(inflater, container, false);

        // Arguments are required: if none were set, getArguments returns null and the reads below
        // throw.
        Bundle args = getArguments();
        String inputTitle = args.getString(INPUT_TITLE_EXTRA, "");
        String inputHint = args.getString(INPUT_HINT_EXTRA, "");
        // A missing icon defaults to -1, and the check below sets a resource only for positive
        // values, so both -1 and ArgsBuilder's default of 0 leave the layout's own icon in place.
        int inputIcon = args.getInt(INPUT_ICON_EXTRA, -1);
        // A missing type falls back to plain text.
        int inputType = args.getInt(INPUT_TYPE_EXTRA, InputType.TYPE_CLASS_TEXT);
        String confirmButtonText = args.getString(CONFIRM_BUTTON_TEXT_EXTRA, "");

        binding.inputText.setInputType(inputType);
        binding.inputTitle.setText(inputTitle);
        binding.inputText.setHint(inputHint);
        binding.confirmBtn.setText(confirmButtonText);
        if (inputIcon > 0) {
            binding.inputIcon.setImageResource(inputIcon);
        }
        binding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the callback gets whatever the user has
                // typed by then.
                onConfirmClick(binding.inputText.getText().toString());
            }
        });

        return binding.getRoot();
    }

    public abstract void onConfirmClick(String inputText);


    public static ArgsBuilder argsBuilder() {
        return new ArgsBuilder();
    }


    /**
     * Fluent builder; each setter returns this so calls can be chained before build.
     */
    public static class ArgsBuilder {
        private String inputTitle;
        private String inputHint;
        private int inputIcon;
        /**
         * Defaults to plain text, which matches the fallback in onCreateView.
         */
        private int inputType = InputType.TYPE_CLASS_TEXT;
        private String confirmButtonText;

        public ArgsBuilder setInputTitle(String inputTitle) {
            this.inputTitle = inputTitle;
            return this;
        }

        public ArgsBuilder setInputHint(String inputHint) {
            this.inputHint = inputHint;
            return this;
        }

        public ArgsBuilder setInputIcon(int inputIcon) {
            this.inputIcon = inputIcon;
            return this;
        }

        public ArgsBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public ArgsBuilder setConfirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
            return this;
        }


        /**
         * Writes every field, including unset ones: a null string is stored as null, and
         * onCreateView's getString then returns its empty-string default; an unset icon is stored
         * as 0.
         */
        public Bundle build() {
            Bundle args = new Bundle();
            args.putString(INPUT_TITLE_EXTRA, inputTitle);
            args.putString(INPUT_HINT_EXTRA, inputHint);
            args.putInt(INPUT_ICON_EXTRA, inputIcon);
            args.putInt(INPUT_TYPE_EXTRA, inputType);
            args.putString(CONFIRM_BUTTON_TEXT_EXTRA, confirmButtonText);
            return args;
        }

    }
}
