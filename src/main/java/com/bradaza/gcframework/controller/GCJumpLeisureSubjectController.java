/*
 * Forwards a request to open a special topic to every channel access object in the global channel
 * map, passing the current activity. When the map is null or empty, it logs status code 6000 with
 * the channel configuration error message instead.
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
 * Desc: 逻辑控制层-打开专题
 * 1.开放渠道跳转专题的能力
 * 2.接受SDK外部调用，通过中介者去触发渠道操作完成跳转专题的行为
 */
public class GCJumpLeisureSubjectController extends GCBaseController {
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();
    String channelName = null;

    public GCJumpLeisureSubjectController() {
        // Replaces the empty initial map with the map held by the global config, which may be
        // null; jumpLeisureSubject checks for that.
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    public void jumpLeisureSubject() {
        if (null != gcChannelBaseList && gcChannelBaseList.size() > 0) {
            //由中介者触发渠道进行启动专题
            for (GCChannelBaseAccess baseAccess : gcChannelBaseList.values()) {
                // Every channel receives the call one after another, in the map's iteration order,
                // always with the same activity.
                baseAccess.jumpLeisureSubject(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            LogUtil.log(StatusCodes.code6000, MessageFormatter.format(StatusCodes.code6000, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg)));
        }
    }

}
