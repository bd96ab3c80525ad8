/*
 * Formats, truncates and shifts dates with SimpleDateFormat in Locale.CHINA, and shows
 * DatePickerDialogs that report the picked day either as text in a TextView or through
 * OnDateResult.
 */
package com.quarobex.corelib.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式与日期选择
 */
public class DateUtils {
    public static String FORMAT_TYPE_4 = "yyyy-MM-dd";
    public static String FORMAT_TYPE_9 = "yyyy/MM/dd";
    public static String FORMAT_TYPE_14 = "yyyy/MM/dd";
    public static String FORMAT_TYPE_16 = "HH:mm";

    public interface OnDateResult {
        void onResult(String date);
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * 按格式取当前日期（格式之外的部分被舍去，如只保留到日）
     */
    public static Date getCurrentDateToDate(String format) {
        // Formatting then parsing drops every field the pattern lacks: with FORMAT_TYPE_4 the
        // result is today at midnight, and with FORMAT_TYPE_16 only hour and minute survive, on
        // the epoch day.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            return sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            // A parse failure returns the untruncated current time instead of throwing.
            return new Date();
        }
    }

    /**
     * date 之后 days 天（负数为之前）的日期，按 format 输出
     */
    public static String afterDay(int days, Date date, String format) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH carries into month and year, e.g. day 30 of a 31-day month plus 3
        // gives day 2 of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 日期选择，选中的日期按 FORMAT_TYPE_9 写入 tv；maxToday 为 true 时不能选今天以后的日期
     */
    public static void showDatePickerDialog(Context context, int themeResId, TextView tv, Calendar calendar, boolean maxToday) {
        DatePickerDialog dialog = new DatePickerDialog(context, themeResId, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance(Locale.CHINA);
            // The picker's month is zero-based like Calendar.MONTH, so it is passed on unchanged;
            // the time of day left in picked is never formatted.
            picked.set(year, month, dayOfMonth);
            tv.setText(new SimpleDateFormat(FORMAT_TYPE_9, Locale.CHINA).format(picked.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (maxToday) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }

    /**
     * 日期选择，选中的日期以 separator 分隔年月日（如 2024/05/01）交给 result
     */
    public void showDatePickerDialogWithResult(Context context, String separator, OnDateResult result) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The picker month is zero-based, hence month + 1, and %02d pads, so month index 4 and day
        // 7 become "05" and "07".
        new DatePickerDialog(context, (view, year, month, dayOfMonth) ->
                result.onResult(String.format(Locale.CHINA, "%d%s%02d%s%02d", year, separator, month + 1, separator, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
