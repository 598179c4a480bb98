/*
 * Opens the user center on each channel access object held in the global config map, passing the
 * current activity context to each one. When the map is null or empty, no channel is called;
 * instead the channel config error message is formatted with StatusCodes.code6018 and logged under
 * that code.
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
import java.util.Iterator;
import java.util.Map;

public class GCUserCenterController extends GCBaseController {

	/** GC渠道基类列表 */
    Map<String,GCChannelBaseAccess> gcChannelBaseList=new HashMap<String,GCChannelBaseAccess>();
    
    String channelName=null;
    
	/**
	 * Replaces the field's initial empty map with the config's map, so a null from the config
	 * leaves the field null, which the null check in userCenter covers.
	 */
	public GCUserCenterController(){
		gcChannelBaseList=GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
	}
	
	/**
	 * 打开用户中心
	 */
	public void userCenter() {
		// A null map and an empty map are both treated as a missing channel configuration.
		if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
			Iterator<GCChannelBaseAccess> gcbIt = gcChannelBaseList.values().iterator();
			while (gcbIt.hasNext()) {
				GCChannelBaseAccess channel=gcbIt.next();
				channel.userCenter(GCGlobalConfig.getInstance().getActivityContext());
			}
		} else {
			final String message=MessageFormatter.format(StatusCodes.code6018, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
			LogUtil.log(StatusCodes.code6018,message);
		}
	}

}
