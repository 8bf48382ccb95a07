/*
 * Formats today's date, or a chosen date, into eleven static strings, then substitutes them and a
 * page number into template strings through $dateN$ and $numberN$ tokens. initDates runs when the
 * class loads and setDate overwrites the same fields, so replaceTokens reads whichever of the two
 * ran last. formatDate maps each numeric type to one pattern. Type 2 also moves the calendar back
 * one day, which is why the day fields and the month and year fields are computed from separate
 * calendars.
 */
package com.kp.epaperpdf.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * Each field holds the output of the formatDate type in the same position (dayOfMonth is type
     * 0, through fullYear as type 10), and it is the value of the $dateN$ token with that N.
     */
    public static String dayOfMonth;
    public static String dayOfMonthPadded;
    public static String yesterdayDay;
    public static String yesterdayDayPadded;
    public static String month;
    public static String monthPadded;
    public static String monthShort;
    public static String monthShortUpper;
    public static String monthShortLower;
    public static String shortYear;
    public static String fullYear;


    static {
        // Runs once on class load, so the fields already hold today's values before any caller
        // reads them.
        initDates();
    }

    /**
     * month is zero-based, as Calendar.set expects, and the time of day stays at the current time;
     * e.g. month 2 and day 5 give dayOfMonth "5", yesterdayDay "4", month "3" and monthPadded
     * "03".
     */
    public static void setDate(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        dayOfMonth = formatDate(0, calendar);
        dayOfMonthPadded = formatDate(1, calendar);
        // Type 2 shifts calendar back one day, so type 3 on the next line pads yesterday's day
        // rather than today's.
        yesterdayDay = formatDate(2, calendar);
        yesterdayDayPadded = formatDate(3, calendar);

        // A fresh calendar is needed because the first one now sits on the previous day; on the
        // 1st of a month that day falls in the prior month, and month and year must come from the
        // chosen date.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(year, month, day);

        DateUtils.month = formatDate(4, calendar2);
        monthPadded = formatDate(5, calendar2);
        monthShort = formatDate(6, calendar2);
        monthShortUpper = formatDate(7, calendar2);
        monthShortLower = formatDate(8, calendar2);
        shortYear = formatDate(9, calendar2);
        fullYear = formatDate(10, calendar2);
    }

    public static void initDates()
    {


        Calendar cal1 = Calendar.getInstance();
        dayOfMonth = formatDate(0, cal1);
        dayOfMonthPadded = formatDate(1, cal1);
        yesterdayDay = formatDate(2, cal1);
        yesterdayDayPadded = formatDate(3, cal1);

        // Separate from cal1 for the same reason as in setDate: cal1 was moved back a day by type
        // 2.
        Calendar cal2 = Calendar.getInstance();
        DateUtils.month = formatDate(4, cal2);
        DateUtils.monthPadded = formatDate(5, cal2);
        DateUtils.monthShort = formatDate(6, cal2);
        DateUtils.monthShortUpper = formatDate(7, cal2);
        DateUtils.monthShortLower = formatDate(8, cal2);
        DateUtils.shortYear = formatDate(9, cal2);
        DateUtils.fullYear = formatDate(10, cal2);
    }



    /**
     * Patterns use Locale.ENGLISH so month names stay English whatever the device locale. Types 7
     * and 8 return early with the case changed, e.g. "Mar" becomes "MAR" or "mar".
     */
    public static String formatDate(int type, Calendar calendar)
    {
        SimpleDateFormat formatter =null;
        switch (type){
            case 0:
                formatter = new SimpleDateFormat("d", Locale.ENGLISH);
                break;
            case 1:
                formatter = new SimpleDateFormat("dd", Locale.ENGLISH);
                break;
            case 2:
                // Mutates the caller's calendar, so every later type read from it sees the
                // previous day; on the 1st of a month this yields the last day of the previous
                // month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                formatter = new SimpleDateFormat("d", Locale.ENGLISH);
                break;
            case 3:
                formatter = new SimpleDateFormat("dd", Locale.ENGLISH);
                break;
            case 4:
                formatter = new SimpleDateFormat("M", Locale.ENGLISH);
                break;
            case 5:
                formatter = new SimpleDateFormat("MM", Locale.ENGLISH);
                break;
            case 6:
                formatter = new SimpleDateFormat("MMM", Locale.ENGLISH);
                break;
            case 7:
                return new SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.getTime()).toUpperCase();
            case 8:
                return new SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.getTime()).toLowerCase();
            case 9:
                formatter = new SimpleDateFormat("yy", Locale.ENGLISH);
                break;
            case 10:
                formatter = new SimpleDateFormat("yyyy", Locale.ENGLISH);
                break;
            default:
                break;
        }

        return formatter.format(calendar.getTime());
    }

    /**
     * Each token is replaced wherever it occurs. The $date1$ rule leaves $date10$ alone because
     * the closing $ differs. Any exception, such as a null input, gives an empty string.
     */
    public static String replaceTokens(int pageIndex, int paperId, String input){

        try
        {
            String outputString = input.replace("$date0$", DateUtils.dayOfMonth)
                    .replace("$date1$", DateUtils.dayOfMonthPadded)
                    .replace("$date2$", DateUtils.yesterdayDay)
                    .replace("$date3$", DateUtils.yesterdayDayPadded)
                    .replace("$date4$", DateUtils.month)
                    .replace("$date5$", DateUtils.monthPadded)
                    .replace("$date6$", DateUtils.monthShort)
                    .replace("$date7$", DateUtils.monthShortUpper)
                    .replace("$date8$", DateUtils.monthShortLower)
                    .replace("$date9$", DateUtils.shortYear)
                    .replace("$date10$", DateUtils.fullYear);

            String number1 = String.valueOf(pageIndex);
            // Zero-pads single digits only: 7 gives "07", while 12 stays "12".
            if(pageIndex<10){
                number1 = ("0"+pageIndex);
            }

            // above 1, $number2$ is the previous index
            String number2= "";
            // E.g. pageIndex 3 gives $number0$ "3", $number1$ "03", $number2$ "2"; pageIndex 1
            // gives "1", "01" and an empty $number2$.
            if(pageIndex>1) {
                number2 = String.valueOf(pageIndex - 1);
            }
            outputString = outputString.replace("$number0$", String.valueOf(pageIndex))
                                        .replace("$number1$", number1)
                                        .replace("$number2$", number2);
            return outputString;
        }catch (Exception e){
            return "";
        }
    }

}
