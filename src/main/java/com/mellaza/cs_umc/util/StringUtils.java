/*
 * Static helpers for the app's text handling: null-safe string tests, number parsing and
 * formatting, date strings in several fixed layouts, styled spans, and ride cost text. Date
 * methods build a new SimpleDateFormat on each call, so they use the device's default time zone
 * and locale and share no formatter between threads. getDateFromString is the common parser for
 * the time-difference methods, and it returns null rather than throwing on bad input. The only
 * shared state is the last waiting cost: getWaitingCost writes it and getTotalCost reads it, so
 * those two must be called in that order.
 */
package com.mellaza.cs_umc.util;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;

import com.mellaza.cs_umc.BuildConfig;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Various String manipulation methods
 * 
 */
public final class StringUtils
{
	public static final String			EMPTY_STR = "";
	private static final float			costForMIN = 2.0f;
	/**
	 * Last result of getWaitingCost, kept across calls. It starts at 0.0, so getTotalCost adds
	 * nothing until getWaitingCost has run.
	 */
	private static double				mWaitingCost;

	/**
	 * Throwing here stops even reflective construction of this holder of static methods.
	 */
	private StringUtils()
	{
		throw new AssertionError();
	}

	/**
	 * Checks for empty string
	 * 
	 * @param value
	 * @return true if string is empty, otherwise false.
	 */
	public static boolean isEmpty(final CharSequence value)
	{
		final String temp = value == null ? null : value.toString();
		// Whitespace-only text counts as empty, because trim drops every leading and trailing char
		// up to U+0020. So "  " gives true.
		return temp == null || temp.isEmpty() || temp.trim().isEmpty();
	}

	public static boolean isNotEmpty(final CharSequence value)
	{
		return ! isEmpty(value);
	}

	/**
	 * Two nulls compare equal, and a null against any string gives false.
	 */
	public static boolean equals(final String str1, final String str2)
	{
		return str1 == null ? str2 == null : str1.equals(str2);
	}
	
	public static boolean equalsIgnoreCase(final String str1, final String str2)
	{
		return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
	}

	/**
	 * Both sides are lower-cased with the default locale before the substring test. A null on
	 * either side gives false, and startWithIgnoreCase follows the same rules.
	 */
	public static boolean containsIgnoreCase(final String str1, final String str2)
	{
		return str1 != null && str2 != null && str1.toLowerCase().contains(str2.toLowerCase());
	}
	
	public static boolean startWithIgnoreCase(final String str1, final String str2)
	{
		return str1 != null && str2 != null && str1.toLowerCase().startsWith(str2.toLowerCase());
	}

	/**
	 * Null, empty or blank text gives 0. Other non-numeric text still makes parseFloat throw
	 * NumberFormatException.
	 */
	public static float stringToFloat(String str){
		return isEmpty(str)? 0 : Float.parseFloat(str);
	}

	/**
	 * Unlike stringToFloat, there is no empty check here, so null or blank input throws
	 * NumberFormatException.
	 */
	public static int stringToInt(String str){
		return Integer.parseInt(str);
	}

	/**
	 * Null throws NullPointerException and non-numeric text throws NumberFormatException.
	 */
	public static Double stringToDouble(String str){
		return Double.parseDouble(str);
	}

	public static String formatDouble(double dblValue){

		// Always four decimal places in the default locale, e.g. 2.5 gives "2.5000". Some locales
		// use a comma as the separator.
		return String.format("%.4f", dblValue);
	}

	public static String formatRating(double dblValue){

		// Rounds half-up to one place, e.g. 3.75 gives "3.8".
		return String.format("%.1f", dblValue);
	}
	
	/**
	 * Converts the first character of each word to title case and the rest to lower case
	 * 
	 * @param str
	 *            String to be converted to title case.
	 * @return string with each word in title case
	 */
	public static String toTitleCase(final String str)
	{

		if (str == null)
		{
			return null;
		}

		// space records whether the previous char was whitespace. It starts true, so the first
		// non-blank char is capitalised. The length never changes, so "hELLO  wORLD" gives "Hello
		// World" with both spaces kept.
		boolean space = true;
		final StringBuilder builder = new StringBuilder(str);
		final int len = builder.length();

		for (int i = 0; i < len; ++ i)
		{
			final char c = builder.charAt(i);
			if (space)
			{
				if (! Character.isWhitespace(c))
				{
					// Convert to title case and switch out of whitespace mode.
					builder.setCharAt(i, Character.toTitleCase(c));
					space = false;
				}
			}
			else if (Character.isWhitespace(c))
			{
				space = true;
			}
			else
			{
				// Every later char in a word is lower-cased, so capitals inside a word are lost:
				// "aBC" becomes "Abc".
				builder.setCharAt(i, Character.toLowerCase(c));
			}
		}

		return builder.toString();
	}

	/**
	 * Null gives false. Otherwise the whole text must match Android's built-in email pattern; text
	 * that merely contains an address fails.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null)
			return false;
		else
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Same rule as isValidEmail, using Android's phone pattern.
	 */
	public static final boolean isValidPhone(CharSequence target) {
		if (target == null)
			return false;
		else
			return Patterns.PHONE.matcher(target).matches();
	}

	public static String getCurrentDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(new Date());
	}

	public static String getCurrentDateTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	public static String getCurrentDateTime(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * Compares text, not dates. In the zero-padded yyyy/MM/dd layout, string order equals date
	 * order, so the result is true when date is today or earlier. A date in another layout, e.g.
	 * with dashes, compares by char codes instead.
	 */
	public static boolean compareDate(String date){

		String currDate = getCurrentDate();
		int value = currDate.compareTo(date);

		return value >= 0;

    }

	/**
	 * Accepts an ISO-style value by turning the T separator into a space. parse only needs a
	 * matching prefix, so trailing seconds or zone text are ignored. The output is reordered to
	 * day, month and two-digit year, with 24-hour time.
	 */
	public static String getTimeFromString(String dateTime){
		dateTime = dateTime.replace("T", " ");
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm");
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date sDate = null;
		try {
			sDate = parser.parse(dateTime);
		} catch (ParseException e1) {
			e1.printStackTrace();
			// Text in another layout is shown as it came.
			return dateTime;
		}

		return formatter.format(sDate);

	}

	/**
	 * Returns null instead of throwing when the text doesn't match yyyy-MM-dd HH:mm:ss, so callers
	 * must check the result.
	 */
	public static Date getDateFromString(String dateTime){

		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date startedDate = null;

		try {

			startedDate = parser.parse(dateTime);

		} catch (ParseException e) {

			e.printStackTrace();

		}

		return startedDate;
	}

	public static String getMapFormatDate(String dateTime){

		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startedDate = null;

		// 12-hour time with its marker, e.g. 14:05 gives "02:05 PM".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm a");

		try {
			startedDate = parser.parse(dateTime);
		} catch (ParseException e) {

			e.printStackTrace();
			// Text in another layout is shown as it came.
			return dateTime;

		}
		return formatter.format(startedDate);
	}

	/**
	 * Message lists only the non-zero parts. Hours are not capped, while minutes and seconds wrap
	 * at 60. For 3,725,000 ms it gives "1 hours 2 minutes 5 seconds " with a trailing space, and
	 * equal times give an empty string.
	 */
	public static String getTimeDifference(String dateTime, String compareTo){
		String Message="";
		try {

			Date d2 = getDateFromString(dateTime);

			// Parse the string
			Date d1 = getDateFromString(compareTo);

			//in milliseconds
			long diff = d1.getTime() - d2.getTime();

			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000);

			if (diffHours != 0) {
				Message += diffHours + " hours ";
			}
			if (diffMinutes != 0) {
				Message += diffMinutes + " minutes ";
			}
			if (diffSeconds != 0) {
				Message += diffSeconds + " seconds ";
			}

		}catch (NullPointerException ignored){

		}

		// If either date failed to parse, getTime threw a NullPointerException that was swallowed,
		// so an empty message comes back.
		return Message;
	}

	/**
	 * Whole minutes from dateTime to now, truncated toward zero. A time 90 seconds ago gives 1,
	 * and a future time gives a negative count.
	 */
	public static long getTimeDiff(String dateTime){

		Date d2 = getDateFromString(dateTime);
		// An unparsable date counts as no time passed.
		if (d2 == null) {
			return 0;
		}
		// Parse the string
		Date d1 = getDateFromString(getCurrentDateTime());

		//in milliseconds
		long diff = d1.getTime() - d2.getTime();

		// Now went through the same string layout, so both values have whole-second precision
		// before the subtraction.
		long diffMinutes = diff / (60 * 1000) ;
		return diffMinutes;
	}

	public static String getMapDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	/**
	 * The day number alone picks the suffix: 11, 12 and 13 take th, while 1, 21 and 31 take st, 22
	 * takes nd and 23 takes rd. Every pattern ends with a space, so the result has a trailing one.
	 */
	public static String getFormatDate(Date date){
		SimpleDateFormat formatDate = new SimpleDateFormat("d");

		String date1 = formatDate.format(date);
		if(date1.endsWith("1") && !date1.endsWith("11"))
			formatDate = new SimpleDateFormat("EEEE, d'st' MMMM " );
		else if(date1.endsWith("2") && !date1.endsWith("12"))
			formatDate = new SimpleDateFormat("EEEE, d'nd' MMMM " );
		else if(date1.endsWith("3") && !date1.endsWith("13"))
			formatDate = new SimpleDateFormat("EEEE, d'rd' MMMM " );
		else
			formatDate = new SimpleDateFormat("EEEE, d'th' MMMM " );
		return formatDate.format(date);
	}

	/**
	 * Applies a size scale and a colour over the same [start, end) range; propotion 1.5 draws
	 * those chars at 150%. The range must lie within text, or setSpan throws
	 * IndexOutOfBoundsException.
	 */
	public static SpannableString formatString(String text, int start, int end, float propotion, int color){

		final SpannableString str = new SpannableString(text);

		str.setSpan(new RelativeSizeSpan(propotion), start, end, 0);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		str.setSpan(colorSpan, start, end, 0);

		return str;

	}

	public static SpannableString getLogoName(String text, int color){

		final SpannableString str = new SpannableString(text);

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		// Colours only the chars at index 1 and 2. Text shorter than 3 chars makes setSpan throw.
		str.setSpan(colorSpan, 1, 3, 0);

		return str;

	}

	/**
	 * "9.5" becomes "9:30", and then ":30" seconds are added. A fixed date is prepended and
	 * dropped again by taking the second whitespace token, so "9:30:30" is parsed and "09:30 AM"
	 * is returned in an English locale. A parse failure gives an empty string.
	 */
	public static String getFormatTime(String date){

		String time = "2013-02-27 " + date.replace(".", ":").replace(":5", ":30");
		time = time + ":30";
		StringTokenizer st = new StringTokenizer(time);
		String onlyTime = st.nextToken();
		onlyTime = st.nextToken();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss");
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a");
		Date sDate = null;
		try {
			sDate = simpleDateFormat.parse(onlyTime);
			onlyTime = simpleDateFormat1.format(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
			onlyTime = "";
		}

		return onlyTime;

	}

	public static String getImageUrl(String value){

		// The build-config host prefix is joined with no separator, so value must carry any needed
		// slash.
		return BuildConfig.IMAGE_REST_HOST + value;

	}

	public static String textToTitleCase(String phrase) {

		// Words are split on single spaces only, which drops trailing spaces; empty words, from
		// leading or repeated spaces, stay as spaces.
		String[] words = phrase.split(" ");

		StringBuilder title = new StringBuilder();

		if (0 < words.length && 0 < words[0].length())
			title.append(Character.toUpperCase(words[0].charAt(0)) + words[0].subSequence(1, words[0].length()).toString().toLowerCase());
		for (int i = 1; i < words.length; i++) {

			title.append(" ");
			if (0 < words[i].length())
				title.append(Character.toUpperCase(words[i].charAt(0)) + words[i].subSequence(1, words[i].length()).toString().toLowerCase());

		}
		return title.toString();
	}

	public static String getFormatPrice(String price){
		return "Rs " + price;
	}

	/**
	 * Charges perMinute per 60 units of diffTime: perMinute 120 and diffTime 15 give 2 x 15 = 30,
	 * returned as "30.0000". The raw result is also kept in mWaitingCost for getTotalCost.
	 */
	public static String getWaitingCost(long diffTime, double waitingTime, double perMinute){

		double minuteCost = perMinute/60;
		mWaitingCost = minuteCost*diffTime;

		return formatDouble(mWaitingCost);
	}

	/**
	 * totalTime is added as an amount to the last stored waiting cost. With 100 and a stored 30,
	 * the result is "Rs 130.00".
	 */
	public static String getTotalCost(double totalTime){

		double totalCost = totalTime + mWaitingCost;
		DecimalFormat form = new DecimalFormat("#0.00");

		return getFormatPrice(form.format(totalCost));
	}


	/**
	 * Spaces become '+' so place names fit the query. The result is a navigation intent URI with
	 * dest as its query and an avoid option appended.
	 */
	public static String getNavigationUrl(String origin, String dest){
		origin = origin.replace(" ", "+");
		dest = dest.replace(" ", "+");

		String naviUrl = "google.navigation:q=";
		naviUrl += dest + "&avoid=tf";
					
		L.debug("-----getNavigationUrl------", naviUrl);
		return naviUrl;
	}

	/**
	 * Reads the default zone ID through a fresh Calendar and logs it before returning it.
	 */
	public static String getTimeZone() {
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();
		L.debug("Time zone", "=" + tz.getID());
		return tz.getID();
	}

	/**
	 * Raw font-tag markup; its colours appear only if the caller renders it as HTML.
	 */
	public static String getDropOffText(){
		return "<font color=#969696>Enter </font> "+
				"<font color=#e53e2c>Drop of</font>"+
				"<font color=#969696> Location</font>";
	}

	public static String getDummyImageUrl(){

		return "http://www.wallpaperup.com/uploads/wallpapers/2017/07/01/1093203/big_thumb_d4a2d8acb439d447488899eeaa3ede30.jpg";

	}

}
