/*
 * Reads and changes a player's avatar through the avatar service, and reports every result to a
 * GCInterfaceCallback on the activity's UI thread. getAvatar sends the public request parameters
 * plus the user, server and role to AvatarClient.queryAvatar. It turns the reply into a success
 * carrying the data array, or into a failure. setAvatar checks the SDK config, requests storage
 * and camera permission, and lets GCAvatarUtil pick and crop an image into the temp directory the
 * constructor prepares. setAvatarToServer uploads that file with OssUploader under a name built
 * from game, channel, user and role, then reports the returned URL through
 * AvatarClient.uploadAvatar.
 */
package com.bradaza.gcframework.controller;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.callback.GCOssUploadCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.network.AvatarClient;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.ConfigFlags;
import com.bradaza.gcframework.helper.GCPermissionHelper;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.helper.OssUploader;
import com.bradaza.gcframework.utils.GCAvatarUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.PlatformUtil;
import com.bradaza.gcframework.utils.TimeConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

public class GCAvatarController extends GCBaseController {
    private final static int REQUEST_CAMERA = 100;
    private final static int REQUEST_GALLERY = 101;
    private final static int REQUEST_CROP = 102;
    public static final int DEFAULT_CROP_OUTPUTX = 400;
    public static final int DEFAULT_CROP_OUTPUTY = 400;
    public static final int DEFAULT_CROP_ASPECTX = 1;
    public static final int DEFAULT_CROP_ASPECTY = 1;
    private int outputX;
    private int outputY;
    private int aspectX;
    private int aspectY;
    private File tempFile;
    private File CropTempFile;
    private File tempFileDir;
    /**
     * Directory for images picked and cropped by GCAvatarUtil; the constructor chooses it and
     * setAvatar hands it to the builder.
     */
    private String tempFilePath;
    private GCInterfaceCallback gcInterfaceCallback;

    /**
     * Chooses the temp directory once per controller. It uses the shared data root when write
     * access to external storage is granted and debug mode is off, and otherwise the app's private
     * files directory; both have FrameworkConfig.tempDirName appended.
     */
    GCAvatarController() {
        if (ContextCompat.checkSelfPermission(GCGlobalConfig.getInstance().getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && !FrameworkConfig.debugEnabled) {
            tempFilePath = FrameworkConfig.dataRootDir + FrameworkConfig.tempDirName;
        } else {
            tempFilePath = GCGlobalConfig.getInstance().getActivityContext().getFilesDir().toString() + FrameworkConfig.tempDirName;
        }

        // Creates the directory with any missing parents before the picker needs it; an existing
        // directory is left as is.
        tempFileDir = new File(tempFilePath);
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }
    }

    /**
     * Queries the avatars of the roles named in param. param must hold a roleIds entry readable as
     * a string: Gson's get returns null for a missing key, and getAsString on that throws before
     * any request is sent.
     */
    public void getAvatar(JsonObject param, GCInterfaceCallback interfaceCallback) {
        JsonObject jsonObject = super.makePublicParams();
        // Adds identity fields on top of the public parameters; platform is written again from the
        // same FrameworkConfig.osName, which replaces the existing member rather than adding a
        // second one.
        jsonObject.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        jsonObject.addProperty("gcUserName", GCGlobalUser.getInstance().getGcUserName());
        jsonObject.addProperty("platform", FrameworkConfig.osName);
        jsonObject.addProperty("serverId", GCGlobalGame.getInstance().getGameServerId());
        jsonObject.addProperty("roleId", param.get("roleIds").getAsString());
        AvatarClient.getInstance().queryAvatar(jsonObject, new GCDataCallbackInterface() {
            @Override
            public void onFailed(String errStr) {
                GCLogUtil.log(errStr);
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int code = StatusCodes.code6400;
                        CodeMsgConfig.getInstance();
                        String msgStr = CodeMsgConfig.getValue(MessageKeys.avatarGetErrorMsg) + errStr;
                        String retStr = MessageFormatter.format(code, msgStr);
                        interfaceCallback.onFailed(retStr);
                    }
                });
            }

            @Override
            public void onSuccess(String dataStr) {
                final JsonObject dataJson = JsonHelper.getInstance().fromJson(dataStr, JsonObject.class);
                // A positive errCode means the server refused, and its own code and msg are passed
                // through, so msg must be present. A zero, negative or absent errCode falls to the
                // data check; for example, errCode -1 with a data array is reported as a success
                // carrying code -1.
                if (dataJson.has("errCode") && dataJson.get("errCode").getAsInt() > 0) {
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String retStr = MessageFormatter.format(dataJson.get("errCode").getAsInt(), dataJson.get("msg").getAsString());
                            interfaceCallback.onFailed(retStr);
                        }
                    });
                } else {
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a JSON array under data counts as success, with the code
                            // defaulting to codeZero and the message to an empty string when the
                            // reply omits them. A missing data key, a JSON null or an object there
                            // ends in code6400.
                            if (dataJson.has("data") && dataJson.get("data").isJsonArray()) {
                                JsonArray array = dataJson.get("data").getAsJsonArray();
                                String msgStr = MessageFormatter.format(dataJson.has("errCode") ? dataJson.get("errCode").getAsInt() : StatusCodes.codeZero, dataJson.has("msg") ? dataJson.get("msg").getAsString() : "", array);
                                interfaceCallback.onSuccess(msgStr);
                            } else {
                                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int code = StatusCodes.code6400;
                                        CodeMsgConfig.getInstance();
                                        String msgStr = CodeMsgConfig.getValue(MessageKeys.avatarGetErrorMsg);
                                        String retStr = MessageFormatter.format(code, msgStr);
                                        interfaceCallback.onFailed(retStr);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Lets the player choose and crop a new avatar, then uploads it. A blocked upload, a denied
     * permission and an empty pick all end in onCancel with codeTwo; only a chosen image reaches
     * setAvatarToServer, which is the only path that calls onSuccess or onFailed.
     */
    public void setAvatar(final GCInterfaceCallback interfaceCallback) {
        try {
            // Uploading is refused when the SDK config bean is empty or its enableUploadAvatar
            // flag equals STATUS_DISABLED, and a toast tells the player why.
            if (JsonUtil.isEmpty(GCGlobalConfig.getInstance().getGCSdkConfigBean()) || FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableUploadAvatar())) {
                int code = StatusCodes.codeTwo;
                CodeMsgConfig.getInstance();
                String msgStr = CodeMsgConfig.getValue(MessageKeys.statusCancelMsg);
                String retStr = MessageFormatter.format(code, msgStr);
                interfaceCallback.onCancel(retStr);
                CodeMsgConfig.getInstance();
                PlatformUtil.showToast(CodeMsgConfig.getValue(MessageKeys.headPicForbiddenUpload));
                return;
            }
        } catch (Exception e) {
            LogUtil.log(MessageFormatter.stackTraceToString(e));
            int code = StatusCodes.codeTwo;
            CodeMsgConfig.getInstance();
            String msgStr = CodeMsgConfig.getValue(MessageKeys.statusCancelMsg);
            String retStr = MessageFormatter.format(code, msgStr);
            interfaceCallback.onCancel(retStr);
            return;
        }

        // Storage and camera permission groups requested before the picker opens.
        String[] permissions = new String[]{"android.permission-group.STORAGE", "android.permission-group.CAMERA"};

        GCPermissionHelper.requestPermissionsWithRationale(ConfigFlags.isDebugMode(), new GCPermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // Opens the picker on the current activity, which must be a FragmentActivity for
                // the cast to succeed. The image is cropped to a circle at a 1:1 aspect and a 256
                // by 256 output and written under tempFilePath; the three texts label the camera,
                // album and cancel choices.
                new GCAvatarUtil.AvatarBuilder((FragmentActivity) GCGlobalConfig.getInstance().getActivityContext())
                        .setCircle(true)
                        .setBackgroundColor(Color.BLACK)
                        .setTempPath(tempFilePath)
                        .setCropEnabled(true)
                        .setAspect(1, 1)
                        .setOutputSize(256, 256)
                        .setMessages(CodeMsgConfig.getInstance().getValue(MessageKeys.textOpenCameraMsg), CodeMsgConfig.getInstance().getValue(MessageKeys.textOpenAlbumMsg), CodeMsgConfig.getInstance().getValue(MessageKeys.statusCancelMsg))
                        .setCallback(new GCAvatarUtil.CallBack() {
                            @Override
                            public void callback(String imgPath) {
                                // A null path from the picker is reported as a cancel rather than
                                // a failure.
                                if (imgPath == null) {
                                    int code = StatusCodes.codeTwo;
                                    CodeMsgConfig.getInstance();
                                    String msgStr = CodeMsgConfig.getValue(MessageKeys.statusCancelMsg);
                                    String retStr = MessageFormatter.format(code, msgStr);
                                    interfaceCallback.onCancel(retStr);
                                } else {
                                    setAvatarToServer(imgPath, interfaceCallback);//向服务器传头像地址
                                }
                            }
                        });
            }
        }, new GCPermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                // Denial uses its own message key, headPicNoPermissionCancel, while the code stays
                // codeTwo, so only the text tells it apart from a plain cancel.
                int code = StatusCodes.codeTwo;
                CodeMsgConfig.getInstance();
                String msgStr = CodeMsgConfig.getValue(MessageKeys.headPicNoPermissionCancel);
                String retStr = MessageFormatter.format(code, msgStr);
                interfaceCallback.onCancel(retStr);
            }
        }, permissions);
    }

    /**
     * Uploads the cropped file, then records its URL on the game server. Role id, open id and
     * channel id must already be set, which is treated as being logged in; if any is null the call
     * fails with code6304 before any dialog or upload.
     */
    private void setAvatarToServer(String imgPath, final GCInterfaceCallback interfaceCallback) {
        if (GCGlobalGame.getInstance().getRoleId() == null || GCGlobalUser.getInstance().getGcOpenid() == null || GCGlobalConfig.getInstance().getChannelId() == null) {
            int code = StatusCodes.code6304;
            CodeMsgConfig.getInstance();
            String msgStr = CodeMsgConfig.getValue(MessageKeys.baseUserNoLoginErrorMsg);
            String retStr = MessageFormatter.format(code, msgStr);
            interfaceCallback.onFailed(retStr);
            return;
        }

        // A spinner the player cannot dismiss covers the whole upload. Each of the four result
        // paths below dismisses it; on success this happens only after the callback has run.
        final ProgressDialog mProgressDialog = new ProgressDialog(GCGlobalConfig.getInstance().getActivityContext());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(CodeMsgConfig.getInstance().getValue(MessageKeys.textUploadingMsg));
        mProgressDialog.show();

        // The object key has the form gameId/channelId/openId_roleId_time.jpg, where time is
        // currentTimeMillis divided by TimeConstants.SECOND; for game 12, channel 3, open id abc
        // and role r9 it reads 12/3/abc_r9_<time>.jpg.
        String objectName = GCGlobalConfig.getInstance().getGameId() + "/" + GCGlobalConfig.getInstance().getChannelId() + "/" + GCGlobalUser.getInstance().getGcOpenid() + "_" + GCGlobalGame.getInstance().getRoleId() + "_" + System.currentTimeMillis() / TimeConstants.SECOND + ".jpg";

        OssUploader.getInstance().upload(imgPath, objectName, new GCOssUploadCallback() {
            @Override
            public void onError(String errStr) {
                mProgressDialog.dismiss();
                LogUtil.log(StatusCodes.code4100, errStr);
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interfaceCallback.onFailed(errStr);
                    }
                });
            }

            @Override
            public void onSuccess(String uploadUrl) {
                // GCAvatarController.super reaches the base makePublicParams from inside the
                // anonymous callback. gameId and platform are rewritten from the same sources, so
                // their values stay unchanged. roleId here comes from global game state, not from
                // a caller's param as in getAvatar.
                JsonObject jsonObject = GCAvatarController.super.makePublicParams();
                jsonObject.addProperty("gameId", GCGlobalConfig.getInstance().getGameId());
                jsonObject.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
                jsonObject.addProperty("gcUserName", GCGlobalUser.getInstance().getGcUserName());
                jsonObject.addProperty("platform", FrameworkConfig.osName);
                jsonObject.addProperty("serverId", GCGlobalGame.getInstance().getGameServerId());
                jsonObject.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
                jsonObject.addProperty("fileUrl", uploadUrl);
                GCLogUtil.log(jsonObject);
                AvatarClient.getInstance().uploadAvatar(jsonObject, new GCDataCallbackInterface() {
                    @Override
                    public void onFailed(String errStr) {
                        mProgressDialog.dismiss();
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interfaceCallback.onFailed(errStr);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String dataStr) {
                        final JsonObject dataJson = JsonHelper.getInstance().fromJson(dataStr, JsonObject.class);
                        // The reply rule matches getAvatar: a positive errCode fails with the
                        // server's code and msg. Anything else counts as success, whatever data
                        // holds, and reports ossUploadSuccessMsg with codeZero.
                        if (dataJson.has("errCode") && dataJson.get("errCode").getAsInt() > 0) {
                            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    String msgStr = MessageFormatter.format(dataJson.get("errCode").getAsInt(), dataJson.get("msg").getAsString());
                                    interfaceCallback.onFailed(msgStr);
                                }
                            });
                        } else {
                            int code = StatusCodes.codeZero;
                            CodeMsgConfig.getInstance();
                            final String okMsg = MessageFormatter.format(code, CodeMsgConfig.getValue(MessageKeys.ossUploadSuccessMsg));
                            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    interfaceCallback.onSuccess(okMsg);
                                    mProgressDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        });

    }
}
