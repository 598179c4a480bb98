/*
 * Shows a full-screen splash dialog that steps through the logo images listed in the global logo
 * config. show() decodes each asset into a queue with a parallel delay list, displays the first
 * bitmap and posts a SplashAdvanceTask. That task shares index, bitmaps, delays and splashImage
 * with this helper and reposts itself until the queue is empty, then calls the callback. The
 * sequence does not close the dialog; dismiss() does. A new show() resets index and replaces both
 * lists.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.TimeConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class GcSplashHelper {
    private Activity activity;
    private AlertDialog dialog;
    protected static GcSplashHelper instance;

    public static GcSplashHelper getInstance() {
        if (instance == null) {
            instance = new GcSplashHelper();
        }
        return instance;
    }

    /**
     * Set in createLayout and used to find the ImageView again through the dialog window.
     */
    private int viewId;
    ImageView splashImage;
    /**
     * Filled together in decodeBitmaps, so delays.get(i) is the display time of the i-th bitmap
     * polled from this queue.
     */
    Queue<Bitmap> bitmaps;
    List<Long> delays;

    public interface GcSplashCompleteCallback {
        void onFinished();
    }

    /**
     * Position of the image on screen; show() resets it to 0 and SplashAdvanceTask increments it
     * before reading delays.
     */
    int index = 0;

    /**
     * 使用不透明对话框实现闪屏效果
     *
     * @param activity 要显示闪屏的activity
     * @param callback 闪屏播放完成的回调
     */
    public void show(Activity activity, GcSplashCompleteCallback callback) {
        List<JsonObject> logoJsonObjectList = new ArrayList<>();
        JsonArray logoJsonArray = GCGlobalConfig.getInstance().getLogoArray();
        if (logoJsonArray != null) {
            for (int i = 0; i < logoJsonArray.size(); i++) {
                logoJsonObjectList.add(logoJsonArray.get(i).getAsJsonObject());
            }
        }
        // With no activity or one that is finishing, nothing is shown and the callback fires at
        // once.
        if (activity == null || activity.isFinishing()) {
            callback.onFinished();
        } else {
            index = 0;
            this.activity = activity;
            dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
            try {
                // If showing fails, the error is logged and the callback still fires so the caller
                // is not left waiting.
                dialog.show();
            } catch (Exception e){
                callback.onFinished();
                GCLogUtil.error(FrameworkConfig.frameworkTag,e);
                return;
            }

            // 不能通过back键取消
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);

            Window window = dialog.getWindow();

            View splashLayout = createLayout(activity);
            window.setContentView(splashLayout);
            // The lookup works only after setContentView above has installed the layout holding
            // viewId.
            splashImage = window.findViewById(viewId);

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            bitmaps = decodeBitmaps(activity, logoJsonObjectList, metrics.widthPixels, metrics.heightPixels);
            // Two logos with logoTime 2 and 3 show the first for 2 × TimeConstants.SECOND; the
            // task then shows the second for 3 × TimeConstants.SECOND and calls the callback.
            if (!bitmaps.isEmpty()) {
                splashImage.setImageBitmap(bitmaps.poll());
                // new Handler() binds to the calling thread's Looper, so show() must run on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(new SplashAdvanceTask(this, callback), delays.get(index));
            } else
                callback.onFinished();

        }
    }

    /**
     * 解码图片资源为bitmap
     *
     * @param context 解码时使用的上下文，通常为提供splash的activity
     * @return 解码成功后的bitmap列表
     */
    private Queue<Bitmap> decodeBitmaps(Context context, List<JsonObject> logoJsonObjects, int screenWidth, int screenHeight) {
        Queue<Bitmap> list = new LinkedList<>();
        delays = new ArrayList<>();
        for (int i = 0; i < logoJsonObjects.size(); i++) {
            // Each entry needs logoName, an asset path, and logoTime in whole seconds; a failing
            // entry is logged and skipped, and since its delay is added only after decoding
            // succeeds, both lists stay the same length.
            try (java.io.InputStream in = context.getAssets().open(logoJsonObjects.get(i).get("logoName").getAsString())) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);
                delays.add(Long.valueOf(logoJsonObjects.get(i).get("logoTime").getAsInt()) * TimeConstants.SECOND);
                list.add(bmp);
            } catch (IOException e) {
                GCLogUtil.error(FrameworkConfig.frameworkTag,e);
            } catch (Exception e) {
                GCLogUtil.error(FrameworkConfig.frameworkTag,e);
            }
        }
        return list;
    }

    /**
     * 关闭闪屏对话框
     */
    public void dismiss() {
        // Does nothing if show() never created a dialog.
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * 创建splash布局
     */
    private LinearLayout createLayout(Activity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams linearLayoutParams;
        linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearLayoutParams);

        ImageView image = new ImageView(activity);
        // generateViewId gives an id that does not clash with resource-generated ids.
        viewId = View.generateViewId();

        image.setId(viewId);
        image.setLayoutParams(linearLayoutParams);

        linearLayout.addView(image);

        return linearLayout;
    }

}
