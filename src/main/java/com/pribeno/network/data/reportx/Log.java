/*
 * Log batch with a source and a topic, plus entries that each have a numeric __time__, a readable
 * time string and content text.
 */
package com.pribeno.network.data.reportx;

import java.util.ArrayList;

public class Log {
    public static class LogContent {
        public long __time__; //time
        public String current_time;
        public String content;
    }

    public String __source__;//设备名称
    public String __topic__;//package name
    public ArrayList<LogContent> __logs__;//LogContent数组
}
