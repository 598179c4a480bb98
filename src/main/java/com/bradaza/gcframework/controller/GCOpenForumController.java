/*
 * Forwards an open-forum request to each channel access object in the global channel map, passing
 * the current activity. When the map is null or empty, it logs status code 6000 with the channel
 * configuration error message instead.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * controller层：-打开论坛操作
 */
public class GCOpenForumController extends GCBaseController {

    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();
    String channelName = null;

    public GCOpenForumController() {
        // Swaps the empty initial map for the global config's map, which openForum checks for null
        // before use.
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    public void openForum() {
        // A null map and an empty map both take the logging branch; otherwise each channel gets
        // openForum in turn.
        if (null != gcChannelBaseList && gcChannelBaseList.size() > 0) {
            for (GCChannelBaseAccess baseAccess : gcChannelBaseList.values()) {
                //由中介者触发渠道进行打开论坛
                baseAccess.openForum(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            LogUtil.log(StatusCodes.code6000, MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg)));
        }
    }
}
