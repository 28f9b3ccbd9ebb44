package com.raldador.lib.net;

/**
 * HTTP请求结果的回调。
 */
public interface GLibHttpCallback {

  /**
   * 处理服务器访问错误回应
   */
  public void onError(String msg);
  /**
   * 处理服务器返回的消息
   */
  public void onFinished(String msg);
  
}
