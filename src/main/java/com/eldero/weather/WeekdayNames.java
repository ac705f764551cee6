/*
 * Builds one map that translates in both directions between the index strings "0" to "6" and
 * weekday names. The index "0" maps to 星期一 and the index "6" to 星期日.
 */
package com.eldero.weather;

import java.util.HashMap;

public class WeekdayNames {
    
    public HashMap<String, String> buildWeekdayNames() {
        HashMap<String, String> weekdayNames = new HashMap<String, String>();
        weekdayNames.put("0", "星期一");
        weekdayNames.put("1", "星期二");
        weekdayNames.put("2", "星期三");
        weekdayNames.put("3", "星期四");
        weekdayNames.put("4", "星期五");
        weekdayNames.put("5", "星期六");
        weekdayNames.put("6", "星期日");

        // The reverse entries share the same map. Index keys and name keys never collide, so a
        // single get answers either direction.
        weekdayNames.put("星期一", "0");
        weekdayNames.put("星期二", "1");
        weekdayNames.put("星期三", "2");
        weekdayNames.put("星期四", "3");
        weekdayNames.put("星期五", "4");
        weekdayNames.put("星期六", "5");
        weekdayNames.put("星期日", "6");
        return weekdayNames;
    }
}
