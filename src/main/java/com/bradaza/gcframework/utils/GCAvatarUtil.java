/*
 * Lets the player choose an avatar picture. AvatarBuilder gathers the settings. setCallback
 * attaches a headless PickerFragment that holds the builder and the callback, then shows the
 * choice dialog. The fragment's onActivityResult decodes the returned picture and hands it to
 * builder.save. finish then removes the fragment and passes the path, or null, to the callback.
 * save reads the builder fields only when a picture arrives, so setters called after setCallback
 * still affect the saved image. The dialog texts, however, are already fixed by then.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The avatar picker. The builder's settings take effect in the order they are called, and setting
 * the callback starts the picker: a dialog offers camera, album or cancel; the picture taken or
 * picked is cropped to the aspect (centred), scaled to the output size, optionally cut to a circle
 * on the background colour, and saved as a PNG under the temp path, whose file path reaches the
 * callback. A cancel anywhere gives a null path.
 */
public class GCAvatarUtil {

    public interface CallBack {
        void callback(String imgPath);
    }

    public static class AvatarBuilder {

        private final FragmentActivity activity;
        /**
         * By default there is no circle, no crop and a background of 0, which is transparent.
         * tempPath must be set before a picture comes back: a null path makes save throw, and the
         * callback then gets null.
         */
        private boolean circle;
        private int backgroundColor;
        private String tempPath;
        private boolean cropEnabled;
        /**
         * The aspect defaults to square and the output to 256 by 256. Both aspect values are
         * divisors in save, so a zero one throws there and the callback gets null.
         */
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 256;
        private int outputY = 256;
        /**
         * These texts are read only when setCallback builds the dialog, so setMessages must come
         * before it.
         */
        private String cameraText = "Camera";
        private String albumText = "Album";
        private String cancelText = "Cancel";

        public AvatarBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public AvatarBuilder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public AvatarBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public AvatarBuilder setTempPath(String tempPath) {
            this.tempPath = tempPath;
            return this;
        }

        public AvatarBuilder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public AvatarBuilder setAspect(int x, int y) {
            this.aspectX = x;
            this.aspectY = y;
            return this;
        }

        public AvatarBuilder setOutputSize(int x, int y) {
            this.outputX = x;
            this.outputY = y;
            return this;
        }

        public AvatarBuilder setMessages(String camera, String album, String cancel) {
            this.cameraText = camera;
            this.albumText = album;
            this.cancelText = cancel;
            return this;
        }

        public AvatarBuilder setCallback(final CallBack callBack) {
            final PickerFragment fragment = new PickerFragment();
            fragment.builder = this;
            fragment.callBack = callBack;
            // commitNow attaches the fragment at once, so it is already added when a button starts
            // an activity through it and the result returns to its onActivityResult.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, PickerFragment.TAG).commitNow();
            // A non-cancelable dialog makes the player press one of the three buttons. Those
            // buttons and onActivityResult are the only paths that reach finish and the callback.
            new AlertDialog.Builder(activity)
                    .setPositiveButton(cameraText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no output URI, the camera app returns only a small thumbnail
                            // under the "data" extra, which onActivityResult reads.
                            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PickerFragment.REQUEST_CAMERA);
                        }
                    })
                    .setNeutralButton(albumText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The album result is a content URI, which onActivityResult opens
                            // through the content resolver.
                            Intent pick = new Intent(Intent.ACTION_PICK);
                            pick.setType("image/*");
                            fragment.startActivityForResult(pick, PickerFragment.REQUEST_ALBUM);
                        }
                    })
                    .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.finish(null);
                        }
                    })
                    .setCancelable(false)
                    .show();
            return this;
        }

        String save(Bitmap source) throws Exception {
            // With cropping off, the source is saved as it is, with no scaling, circle or
            // background.
            Bitmap result = source;
            if (cropEnabled) {
                int width = source.getWidth();
                // The code takes the largest centred area of the aspect that fits inside the
                // source. For a 400x300 source at 1:1: height = min(300, 400) = 300, width = 300,
                // so the area is (50, 0, 350, 300). Integer division can trim a pixel.
                int height = Math.min(source.getHeight(), width * aspectY / aspectX);
                width = height * aspectX / aspectY;
                Rect from = new Rect((source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                        (source.getWidth() + width) / 2, (source.getHeight() + height) / 2);
                result = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // The background is painted first, so it shows outside the circle and under any
                // transparent source pixels.
                canvas.drawColor(backgroundColor);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                if (circle) {
                    Bitmap round = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
                    Canvas roundCanvas = new Canvas(round);
                    // The oval is drawn before the transfer mode is set. SRC_IN then keeps source
                    // pixels only where the oval is opaque, and the anti-alias flag softens the
                    // edge.
                    roundCanvas.drawOval(new RectF(0, 0, outputX, outputY), paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    roundCanvas.drawBitmap(source, from, new Rect(0, 0, outputX, outputY), paint);
                    canvas.drawBitmap(round, 0, 0, null);
                } else {
                    canvas.drawBitmap(source, from, new Rect(0, 0, outputX, outputY), paint);
                }
            }
            File dir = new File(tempPath);
            // A folder that can't be made throws here. onActivityResult catches this and reports a
            // null path.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("no temp folder " + tempPath);
            }
            // The timestamp gives every save a new file, and earlier files are left in place.
            File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        }
    }

    /**
     * Receives the camera or album result for the builder.
     */
    public static class PickerFragment extends Fragment {

        static final String TAG = "GCAvatarUtil";
        static final int REQUEST_CAMERA = 0x4701;
        static final int REQUEST_ALBUM = 0x4702;
        AvatarBuilder builder;
        CallBack callBack;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled activity or an empty result ends with a null path.
            if (resultCode != Activity.RESULT_OK || data == null) {
                finish(null);
                return;
            }
            try {
                Bitmap picture = null;
                if (requestCode == REQUEST_CAMERA) {
                    Bundle extras = data.getExtras();
                    picture = extras == null ? null : (Bitmap) extras.get("data");
                } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                    // decodeStream gives null for data that isn't an image, and that also ends in
                    // a null path.
                    try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                        picture = BitmapFactory.decodeStream(in);
                    }
                }
                // An unknown request code leaves picture null, so the callback gets null.
                finish(picture == null ? null : builder.save(picture));
            } catch (Exception e) {
                GCLogUtil.error(e);
                finish(null);
            }
        }

        void finish(String path) {
            // The isAdded check lets finish run even when the fragment was already removed.
            // commitAllowingStateLoss lets the removal go through after the activity has saved its
            // state.
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callBack != null) {
                callBack.callback(path);
            }
        }
    }
}
