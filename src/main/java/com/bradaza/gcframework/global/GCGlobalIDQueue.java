package com.bradaza.gcframework.global;

import java.util.ArrayList;
import java.util.List;

/**
 * 将发送到服务端的全局变量ID 送入此队列 防止在发送包含本地数据库中数据成功后 由于异常问题 未及时从本地删除
 */
public class GCGlobalIDQueue {

  /**
   * Ids currently claimed for sending. An id stays until removed after its row is deleted. Lookups
   * are linear in list size.
   */
  private static List<Long> crashId = new ArrayList<>();
  private static List<Long> dataId = new ArrayList<>();

  /**
   * The argument is a Long, so remove(Object) removes by value rather than by index.
   */
  public static synchronized void removeCrashId(Long id) {
    // 防止线程安全 所以使用同步锁
    crashId.remove(id);
  }

  public static synchronized void removeDataId(Long id) {
    // 防止线程安全 所以使用同步锁
    dataId.remove(id);
  }

  /**
   * 判断发送过来的本地数据ID 返回结果为false 时 才真正执行数据发送流程
   */
  public static synchronized boolean compareCrashId(Long id) {
    // 判断是否已经存在当前id
    if (crashId.contains(id)) {
      // Already claimed by an earlier caller, so this caller must not send it.
      return true;
    } else {
      // 将ID加入到队列
      crashId.add(id);
      return false;
    }
  }

  /**
   * 判断发送过来的本地数据ID 返回结果为false 时 才真正执行数据发送流程
   */
  public static synchronized boolean compareDataId(Long id) {
    // 判断是否已经存在当前id
    if (dataId.contains(id)) {
      return true;
    } else {
      // 将ID加入到队列
      dataId.add(id);
      return false;
    }
  }
}
