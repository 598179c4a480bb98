package com.bradaza.gclibs.gcson.stream;

import java.io.IOException;

public final class MalformedJsonException extends IOException {
  private static final long serialVersionUID = 1L;

  /**
   * 创建一个带有给定消息和cause的新实例。
   */
  public MalformedJsonException(String message, Throwable cause) {
    super(message);
    // initCause can be called only once, so a later initCause on this exception throws
    // IllegalStateException.
    initCause(cause);
  }

  /**
   * 创建带有给定cause的新实例。
   */
  public MalformedJsonException(Throwable cause) {
    initCause(cause);
  }

  /**
   * 创建一个带有给定消息的新实例。
   */
  public MalformedJsonException(String message) {
    super(message);
  }
}
