/*
 * Produces device identifiers. getDeviceId returns the Android ID, or an IdGenerator value when
 * that ID is null or equals the listed constant. getOrCreateId prefixes that ID, persists it to
 * files so later runs reuse it, and caches it in a static field for the life of the process.
 * getImei supplies the prefix below API 29. The code reads the activity context from
 * GCGlobalConfig, and only getImei checks it for null.
 */
package com.bradaza.gcframework.helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.AndroidIdUtil;
import com.bradaza.gcframework.utils.FileStore;
import com.bradaza.gcframework.utils.GCFileUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.IdGenerator;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.PhoneInfo;

import java.io.File;

public class DeviceIdUtil {

    /**
     * Empty means not yet computed; once getOrCreateId sets it, the same value is returned without
     * touching the files again.
     */
    private static String cachedId = "";

    /**
     * 获得设备唯一ID
     *
     * @return
     */
    public static String getDeviceId() {
        String androidId = AndroidIdUtil.getAndroidId();

        // generate() must run before IdGenerator.getId() reads the value it produced.
        if ("9774d56d682e549c".equals(androidId) || androidId == null) {
            IdGenerator.getInstance(GCGlobalConfig.getInstance().getActivityContext()).generate();
            androidId = IdGenerator.getId();
        }
        return  androidId;
    }

    /**
     * 获取唯一标识符
     * @return
     */
    public static String getOrCreateId(){
        if("".equals(cachedId)){
            //判断是否有读写申请权限
            int permission = ContextCompat.checkSelfPermission(GCGlobalConfig.getInstance().getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String externalPermissionFilePath = "";
            String dataFilePath = "";
            File file = GCGlobalConfig.getInstance().getActivityContext().getFilesDir();
            GCLogUtil.debug("Build.VERSION.SDK_INT",Build.VERSION.SDK_INT);
            // 0 is PackageManager.PERMISSION_GRANTED; without write permission the external path
            // stays empty and only the internal file is used.
            if (permission == 0){
//                    主储存路径
                externalPermissionFilePath = FrameworkConfig.dataRootDir + FrameworkConfig.dataDirName + "/" + FrameworkConfig.dataFileExt;
                dataFilePath = file.toString() + FrameworkConfig.dataDirName + "/" + FrameworkConfig.dataFileExt;
            }else {
                dataFilePath = file.toString() + FrameworkConfig.dataDirName + "/" + FrameworkConfig.dataFileExt;
            }
            // From API 29 only the file under getFilesDir() is read or written.
            if (Build.VERSION.SDK_INT >= 29){
                if ( GCFileUtil.isFileExists(dataFilePath)){
//                    内储存
                    cachedId = FileStore.readFile(dataFilePath);
                }else {
                    // New IDs here always carry the prefix 0, e.g. "0_" plus the Android ID.
                    cachedId = 0 + "_" + getDeviceId();
                    if ( GCFileUtil.createOrExistsFile(dataFilePath) ){
//                        内储存
                        FileStore.writeFile(dataFilePath, cachedId);
                    }


                }

            }else {
                // Below API 29 the external file is preferred over the internal one, and a new ID
                // is written to both so either can restore it.
                if (GCFileUtil.isFileExists(externalPermissionFilePath)){
//                    主储存
                    cachedId = FileStore.readFile(externalPermissionFilePath);
                }else if ( GCFileUtil.isFileExists(dataFilePath) ){
                    //内储存
                    cachedId = FileStore.readFile(dataFilePath);
                }else{
                    // With no IMEI, getImei returns "0", so the ID has the same "0_" shape as on
                    // API 29 and above.
                    cachedId = getImei() + "_" + getDeviceId();
//                    主存储写入
                    if ( GCFileUtil.createOrExistsFile(externalPermissionFilePath) ){
                        FileStore.writeFile(externalPermissionFilePath, cachedId);
                    }
//                    内存储写入
                    if ( GCFileUtil.createOrExistsFile(dataFilePath) ) {
                        FileStore.writeFile(dataFilePath, cachedId);
                    }
                }
            }



            GCLogUtil.debug(cachedId);
        }

        return cachedId;
    }

    /**
     * 获取IMEI
     * @return
     */
    public static String getImei(){
        // Returns "0" when there is no activity context, READ_PHONE_STATE is not granted, or
        // PhoneInfo reports null.
        if (GCGlobalConfig.getInstance().getActivityContext() == null) {
            return "0";
        }
        String imeiStr = "0";
        int permission = ContextCompat.checkSelfPermission(GCGlobalConfig.getInstance().getActivityContext(), Manifest.permission.READ_PHONE_STATE);
        if (permission == PackageManager.PERMISSION_GRANTED){
            if (PhoneInfo.getImei() != null){
                imeiStr = PhoneInfo.getImei();
            }
        }
        return imeiStr;
    }
}
