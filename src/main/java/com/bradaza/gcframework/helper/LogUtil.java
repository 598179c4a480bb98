/*
 * Both overloads end in log(int, String), which builds a GCParamCrashBean from the level, message,
 * game and session ids and device and network details. It serializes the bean with JsonHelper into
 * a GCDbCrashLogBean. It then queues an insert of that row on DbActionThread and asks
 * LogSenderThread to send the crash type.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.bean.db.GCDbCrashLogBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.bean.params.GCParamCrashBean;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.logsend.DbActionThread;
import com.bradaza.gcframework.logsend.LogSenderThread;
import com.bradaza.gcframework.utils.AndroidIdUtil;
import com.bradaza.gcframework.utils.DensityUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.IpUtil;
import com.bradaza.gcframework.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reports an error to the platform: the report is stored as a crash log row and uploaded to the
 * crash address by the log pipeline. Before the game's activity is known it is only logged.
 */
public class LogUtil {

    /**
     * Reports with StatusCodes.codeOne as the level.
     */
    public static void log(String message) {
        log(StatusCodes.codeOne, message);
    }

    public static void log(int level, String message) {
        GCLogUtil.error(FrameworkConfig.frameworkTag, level, message);
        // The local error line is written before this check, so it appears even when no report is
        // built.
        if (GCGlobalConfig.getInstance().getActivityContext() == null) {
            return;
        }
        try {
            GCParamCrashBean report = new GCParamCrashBean();
            report.setCode(level);
            report.setCrashLog(message);
            // Locale.US keeps the date digits and separators fixed whatever the device locale.
            report.setCrashDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            report.setGameId(GCGlobalConfig.getInstance().getGameId());
            report.setChannelId(GCGlobalConfig.getInstance().getChannelId());
            report.setDeviceId(DeviceIdUtil.getDeviceId());
            report.setGcSdk_Lite_Version(FrameworkConfig.sdkVersion);
            report.setPlatType(FrameworkConfig.sdkPlatformId);
            report.setGcSessionId(GCGlobalConfig.getInstance().getGcSessionId());
            report.setGameVersion(GCGlobalGame.getInstance().getGameVersion());
            report.setBrandType(AndroidIdUtil.getBrand());
            report.setManufacturer(AndroidIdUtil.getManufacturer());
            report.setOsVersion(AndroidIdUtil.getOsVersion());
            report.setResolution(DensityUtil.getResolution());
            report.setNetenvir(IpUtil.getNetworkType());
            report.setTelecomoper(IpUtil.getTelecomOperator());
            report.setOptime_client(TimeUtil.getCurrentTime());

            GCDbCrashLogBean crashLogBean = new GCDbCrashLogBean();
            crashLogBean.setData(JsonHelper.getInstance().toJson(report));
            GCDbThreadBean threadBean = new GCDbThreadBean();
            threadBean.setActionType(FrameworkConfig.SQL_INSERT);
            threadBean.setGcDbBaseBean(crashLogBean);
            // The insert is queued before the sender is asked to upload crash logs, so the row is
            // already waiting when that request is made.
            DbActionThread.getInstance().enqueue(threadBean);
            LogSenderThread.getInstance().submit(FrameworkConfig.CRASH_TYPE);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        }
    }
}
