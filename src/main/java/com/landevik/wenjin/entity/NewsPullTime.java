/*
 * Holds one parsed pull time and turns an "HH:mm" string into today's epoch milliseconds.
 */
package com.landevik.wenjin.entity;

import java.util.Calendar;

/**
 * 推送新闻的拉取时刻（ownColumn/getTakeTime 的 data 列表项），taketime 形如 "08:00"。
 */
public class NewsPullTime {
    private String taketime;

    public String getTaketime() {
        return taketime;
    }

    /**
     * "HH:mm" → 今天（本地时区）该时刻的毫秒数。格式不对时抛 NumberFormatException 或
     * ArrayIndexOutOfBoundsException。
     */
    public static long timeStr2Long(String time) {
        // For example, " 08:30 " trims to "08:30", splits into "08" and "30", and sets hour 8 and
        // minute 30 on the current date with seconds and milliseconds zeroed. Anything after a
        // second colon is ignored.
        String[] parts = time.trim().split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        c.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
