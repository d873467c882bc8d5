/*
 * Fragment that captures a handwritten signature together with the signer's name. The layout hosts
 * a custom view that records touch strokes into one Path; the clear button resets it and the
 * confirm button runs onConfirmClick. That method requires both a name and a drawing, renders the
 * view onto a white bitmap and writes it as PNG into the app's external Pictures folder. Only if
 * the write succeeds are the name and file passed to the registered listener.
 */
package com.torvalin.cvs_fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torvalin.cvs_fragments.databinding.FragmentSignatureBinding;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Captures a signature with the signer's name. The signature is saved as a PNG file and handed,
 * with the name, to the {@link Listener} (the app uploads it and sends it as a digital signature).
 */
public class CaptureSignatureFragment extends CVSFragment {

    /**
     * Receives the trimmed name and the PNG file already written and closed.
     */
    public interface Listener {
        void onSignatureCaptured(String name, File signatureFile);
    }

    protected FragmentSignatureBinding binding;
    private Signature signature;
    /**
     * Optional; without it a signature is still saved to disk but no one is notified.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignatureBinding.inflate(inflater, container, false);
        // Exposes this fragment to the layout's binding expressions as the handler variable.
        binding.setHandler(this);

        // A new view is created on each inflation, so a recreated view starts with an empty path.
        signature = new Signature(getContext());
        binding.captureSignatureCanvas.addView(signature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.captureSignatureClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature.clear();
            }
        });
        binding.captureSignatureGetsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });
        return binding.getRoot();
    }

    public void onConfirmClick(View view) {
        // Trimming makes whitespace-only names empty, so they are rejected below.
        String name = binding.captureSignatureName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Snackbar.make(binding.getRoot(), R.string.signature_name_missing, Snackbar.LENGTH_LONG).show();
            return;
        }
        // Checked after the name, so each click shows one snackbar naming the first missing input.
        if (signature.isEmpty()) {
            Snackbar.make(binding.getRoot(), R.string.signature_missing, Snackbar.LENGTH_LONG).show();
            return;
        }
        // The name has one-second resolution, so two confirms within the same second write the
        // same file and the second overwrites the first.
        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "SIGN_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png");
        // try-with-resources closes the stream even when compress throws; any exception is logged
        // and the listener is not called.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            signature.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Timber.e(e);
            return;
        }
        if (listener != null) listener.onSignatureCaptured(name, file);
    }

    /**
     * The view the signature is drawn on.
     */
    private static class Signature extends View {
        /**
         * Stroke style for all lines; the single Path holds every stroke since the last clear.
         */
        private final Paint paint = new Paint();
        private final Path path = new Path();

        Signature(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(5f);
        }

        boolean isEmpty() {
            return path.isEmpty();
        }

        /**
         * Resetting the path makes isEmpty true again, and invalidate redraws the blank view.
         */
        void clear() {
            path.reset();
            invalidate();
        }

        /**
         * Sized to the view's current width and height, so the view must be laid out. RGB_565 has
         * no alpha, hence the white fill before the strokes are drawn.
         */
        Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each gesture starts a new subpath at the down point and adds straight lines to each
            // move point and the up point. Other actions, such as cancel, are not consumed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    return false;
            }
            invalidate();
            // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
