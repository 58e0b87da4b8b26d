package com.valvavia.android.util.log;

/**
 * 模板日志工具
 */
public class MouldLogUtil {
}
