/*
 * Opens a questionnaire page in a WebDialog. showQuestionnaire checks init and the configured
 * question url, then packs the game, channel, role, user, server and platform ids into a Bundle.
 * encodeUrl turns those into a single requestBody parameter that is appended to the url. One
 * WebDialog is kept and reused while it is still showing.
 */
package com.bradaza.gcframework.controller;

import android.os.Bundle;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.helper.WebDialog;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p>Description: 问卷调查操作</p>
 **/
public class GCShowQuestionnaireController extends GCBaseController {
    
    /**
     * 问卷调查的url
     */
    private String url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getQuestionUrl();
    
    /**
     * Held across calls so that a dialog still on screen loads the new url instead of a second
     * dialog being opened over it.
     */
    private WebDialog gcDialog;
    
    /**
     * 拼接url
     */
    protected String encodeUrl(Bundle parameters) {
        // Only String values are encoded; a key put with a null value fails the instanceof check
        // and is left out. Pairs are joined with "&" in the Bundle's key-set order, e.g. gid "1"
        // and cid "2" give "gid=1&cid=2", before the whole text goes through Base64Encoder.encode.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : parameters.keySet()) {
            
            Object qpam = parameters.get(key);
            if (!(qpam instanceof String)) {
                continue;
            }
            
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            try {
                // Values are URL-encoded as UTF-8 before joining; keys are added as they are.
                sb.append(key + "=" + URLEncoder.encode(parameters.getString(key), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(key + "=" + URLEncoder.encode(parameters.getString(key)));
            }
            
        }
        return "requestBody=" + Base64Encoder.encode(sb.toString());
    }
    
    
    /**
     * 调用问卷调查接口
     * 使用的是WebDialog 用户展现
     */
    public void showQuestionnaire() {
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            /**
             * 如果未调用接口
             * 提示给用户
             */
            GCLogUtil.log("showQuestionnaire no init");
            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg), CodeMsgConfig
                    .getInstance().getValue(MessageKeys.initNoExecuteErrorMsg), false);
            return;
        }
        // A missing url is only logged as code4001, so the user sees nothing, unlike in the
        // missing-init case.
        if (null == url || url.equals("")) {
            /**
             * 如果url是null或""，记录错误
             */
            LogUtil.log(StatusCodes.code4001, "showQuestionnaire" + CodeMsgConfig.getInstance().getValue
                    (MessageKeys.urlNullMsg));
            return;
        }
        
        
        /**
         * 组装url的参数，之后调接口
         */
        Bundle params = new Bundle();
        params.putString("gid", GCGlobalConfig.getInstance().getGameId());
        params.putString("cid", GCGlobalConfig.getInstance().getChannelId());
        params.putString("roleId", GCGlobalGame.getInstance().getRoleId());
        params.putString("openId", GCGlobalUser.getInstance().getGcOpenid());
        params.putString("serverId", GCGlobalGame.getInstance().getGameServerId());
        params.putString("platform", FrameworkConfig.osName);
        
        
        /**
         *  判断参数是否超过0个
         */
        String requestUrl = url;
        // Six keys were just put, so this branch is taken on each call. The requestBody pair is
        // joined with "&" to a url that already contains "?", and with "?" otherwise.
        if (params.size() > 0) {
            /**
             * 如果超过，在url之后，把参数拼接上
             * requesturl?requestBody=value
             * 或者：
             * requesturl&requestBody=value
             */
            if (this.url.contains("?")) {
                requestUrl = this.url + "&" + encodeUrl(params);
            } else {
                requestUrl = this.url + "?" + encodeUrl(params);
            }
        }
        
        GCLogUtil.log("url:" + requestUrl);
        // A dismissed dialog is replaced by a new WebDialog on the current activity, while one
        // still showing just loads the new url. show is then called in both cases.
        if (gcDialog == null) {
            gcDialog = new WebDialog(GCGlobalConfig.getInstance().getActivityContext(), requestUrl);
        } else {
            if (gcDialog.isShowing()) {
                gcDialog.loadUrl(requestUrl);
            } else {
                gcDialog = new WebDialog(GCGlobalConfig.getInstance().getActivityContext(), requestUrl);
            }
        }
        gcDialog.show();
    }
}
