/*
 * Picks one message table by system language and reads its messages by field name. getInstance
 * builds the table once and keeps it. getValue depends on that table, so getInstance must run
 * before any lookup.
 */
package com.bradaza.gcframework.config;

import android.os.Build;
import android.os.LocaleList;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 描述：失败码和日志提示消息配置
 */
public abstract class CodeMsgConfig {

    /**
     * 单例模式
     */
    private static CodeMsgConfig INST;

    /**
     * 获取单例，按系统语言选择中文或英文配置
     *
     * @return CodeMsgConfig 单例
     */
    public synchronized static final CodeMsgConfig getInstance() {
        if (INST == null) {
            Locale systemLocale = Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
            // getLanguage gives only the language part, so zh-CN and zh-TW both select the Chinese
            // table, while en-US or ja fall to English.
            if ("zh".equals(systemLocale.getLanguage())) {
                INST = new GCCodeMsgConfigChinese();
            } else {
                INST = new GCCodeMsgConfigEnglish();
            }
        }
        return INST;
    }

    /**
     * 通过反射按字段名读取当前语言配置中的消息，失败时返回空字符串
     */
    public static String getValue(String key){
        try{
            // getDeclaredField searches only the concrete table class, not CodeMsgConfig. An
            // unknown key, a null key, a non-String field or a null INST all land in the catch and
            // yield an empty string.
            Field field = INST.getClass().getDeclaredField(key);
            field.setAccessible(true);
            return (String) field.get(INST);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
