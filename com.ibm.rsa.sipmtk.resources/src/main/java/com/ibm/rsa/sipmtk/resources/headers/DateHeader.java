package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <h1>Date Header</h1>
 * <p>DateHeader represents the Date header. The header has the following syntax:<br>
 * <pre>
 * Date  = "Date" HCOLON SIP-date
 * SIP-date = rfc1123-date
 * rfc1123-date = wkday "," SP date1 SP time SP "GMT"
 * date1        = 2DIGIT SP month SP 4DIGIT ; day month year ( for example, 02 Jun 1982)
 * time         = 2DIGIT ":" 2DIGIT ":" 2DIGIT ; 00:00:00 - 23:59:59
 * wkday        = "Mon" / "Tue" / "Wed" "Thu" / "Fri" / "Sat" / "Sun"
 * month        = "Jan" / "Feb" / "Mar" / "Apr" "May" / "Jun" / "Jul" / "Aug" / "Sep" / "Oct" / "Nov" / "Dec"
 * </pre>
 * and SP and HCOLON meaning a space resp. a whitespace of arbitrary length. 
 * See RFC 3261 for syntax details.</p>
 */
public class DateHeader extends Header {
	/**
	 * Contains the date of the date header.
	 */
	private Date date;

	
	/**
	 * A new header starts with the current time.
	 */
	public DateHeader() {
		date = new Date();
	}


	public Date getDate() {
		return date;
	}


	public void setDate(Date date) {
		this.date = date;
	}


	/**
	 * Expects a whole header line including name and colon, e.g. "Date: Mon, 02 Jun 1982 00:00:00
	 * GMT", not just the date.
	 */
	public void setDate(String exp) throws InvalidHeaderExpression {
		parse(exp);
	}


	public Object clone() {
		DateHeader dh = new DateHeader();
		
		dh.name = name;
		// Date is mutable, so the copy gets its own instance.
		dh.date = (Date)date.clone();
		
		return dh;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_date_header);
		}
		
		name = exp.substring(0, pos);
		String val = exp.substring(pos + 1).trim();
		
		SimpleDateFormat formatter = getRFC1123Formatter();
		// Reset first so that a failed RFC 1123 parse leaves null and triggers the fallback below.
		// A value that neither format reads keeps the previous date.
		Date previous = date;
		date = null;

		try {
			date = formatter.parse(val);
		} catch (ParseException pe) {			
		}

		if (date == null) {
			// Fallback to the default-locale date format; only a failure here is reported.
			DateFormat df = DateFormat.getDateInstance();
			
			try {				
				date = df.parse(val);
				
			} catch (ParseException pe) {
				date = previous;
				throw new InvalidHeaderExpression(pe.getMessage());
			}
		}
	}


	public String getValue() {
		SimpleDateFormat formatter = getRFC1123Formatter();
		
		return formatter.format(date);
	}

	
	/**
	 * Uses a {@link SimpleDateFormat} object to format the date according to IETF RFC 1123.
	 * @return a formatter for RFC 1123 encodings
	 */
	private static SimpleDateFormat getRFC1123Formatter() {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. Day
		// and month names are English whatever the default locale, as RFC 1123 requires.
		SimpleDateFormat dateFormatter =
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
		
        // GMT time zone so that "z" prints "GMT", as the header syntax requires.
        TimeZone tz = TimeZone.getTimeZone("GMT");
        
		dateFormatter.setTimeZone(tz);
		return dateFormatter;
	}


	public String getFullName() {
		return "Date";
	}
}
