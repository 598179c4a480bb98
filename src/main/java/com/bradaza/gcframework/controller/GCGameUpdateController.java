/*
 * Forwards a game-update request to every channel instance held in the global config. Each channel
 * gets the activity and a callback that relays its cancel, failure or success code unchanged to
 * the caller, so with several channels the caller's callback can fire once per channel. When the
 * map is null or empty, only a code6000 message is logged and the caller's callback is never
 * invoked.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 更新接口
public class GCGameUpdateController {

    /**
     * SDK配置文件中的渠道实例map
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();

    /**
     * 渠道名称
     */
    String channelName = null;

    public GCGameUpdateController() {
        // The channel map is read once at construction, and gameUpdate uses this field rather than
        // asking the global config again.
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    public void gameUpdate(final GCInterfaceCallback gcInterfaceCallback) {
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator iterator = gcChannelBaseList.values().iterator();
            while (iterator.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = (GCChannelBaseAccess) iterator.next();
                // A new relay callback is created for each channel, but all of them forward to the
                // same caller callback.
                gcChannelBaseAccess.gameUpdate(GCGlobalConfig.getInstance().getActivityContext(), new GCChannelCallback() {

                    @Override
                    public void onCancel(String pCode) {
                        // 取消
                        gcInterfaceCallback.onCancel(pCode);
                    }

                    @Override
                    public void onFailed(String pCode) {
                        // 失败
                        gcInterfaceCallback.onFailed(pCode);
                    }

                    @Override
                    public void onSuccess(String pCode) {
                        // 成功
                        gcInterfaceCallback.onSuccess(pCode);
                    }
                });
            }
        } else {
            String meg = MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
            LogUtil.log(StatusCodes.code6000, meg);
        }
    }

}
