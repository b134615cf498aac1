/*
 * Reads image dimensions and formats Exif tags into display strings. getImageSize tries the Exif
 * width and length first on API 24 and later, then falls back to a bounds-only bitmap decode of a
 * freshly opened stream. Most getters fetch tags through ExifTags and return an empty string when
 * a needed tag is absent. ExifFormatter supplies size and coordinate formatting, with decimals in
 * the context's locale.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import app.util.FileTypes;

import app.exif.ExifData;
import app.text.FileNameUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class ExifUtils {
	public static int[] getImageSize(Context context, Uri uri) {
		// Stays {0, 0} when the stream cannot be opened or an IOException occurs before the decode
		// fills it.
		int[] intArray = { 0, 0 };
		InputStream inputStream = null;
		try {
			ContentResolver contentResolver = context.getContentResolver();
			inputStream = contentResolver.openInputStream(uri);
			String stringUsingFile = FileTypes.getMimeType(context, uri);
			// Prefer the Exif dimensions, otherwise decode only the bounds
			if (Build.VERSION.SDK_INT >= 24 && FileTypes.isImageMime(stringUsingFile) && inputStream != null) {
				ExifData exif = new ExifData(inputStream);
				if (exif.getValue("ImageWidth") != null && exif.getValue("ImageLength") != null) {
					int astronomic = (Integer) ExifTags.getTagValue(exif, "ImageWidth");
					int exp = (Integer) ExifTags.getTagValue(exif, "ImageLength");
					if (astronomic != 0 && exp != 0) {
						return new int[] {astronomic, exp};
					}
				}
				// The Exif read has consumed the stream, so it is closed and reopened from the
				// start before the bitmap decode.
				inputStream.close();
				inputStream = contentResolver.openInputStream(uri);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes only the header, filling outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, new Rect(0, 0, 0, 0), options);
			intArray[0] = options.outWidth;
			intArray[1] = options.outHeight;
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return intArray;
	}

	public static Locale getLocale(Context context) {
		// API 24 added the locale list, whose first entry is the primary locale; older releases
		// expose the single locale field.
		return Build.VERSION.SDK_INT >= 24 ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
	}

	public static final class ExifFormatter {
		public static final String[] units = new String[] {" Bytes", " KB", " MB", " GB"};

		public static String formatSize(Context context, long size) {
			float fSize = (float)size;
			int factor = 0;

			// Divides by 1000 per unit step; for example 1,500,000 becomes 1500, then 1.5 with
			// factor 2, giving "1.5 MB".
			for(; fSize > 1000.0F; ++factor) {
				fSize /= 1000.0F;
			}

			// Keeps the index within the four entries of units.
			if (factor >= 4) {
				factor = 0;
			}

			String unit = units[factor];
			return FileNameUtils.concat(String.format(getLocale(context), "%.1f", new Object[]{Float.valueOf(fSize)}), unit);
		}

		// Converts a "deg,min,sec" list of ratios into decimal degrees
		public static String parseCoordinate(String value, boolean bool) {
			float factor = 0.0F;
			// String.valueOf on a null tag yields the text "null", which callers pass in for a
			// missing coordinate.
			if (value.equals("null")) {
				return "";
			} else {
				String[] parts = value.split(",");

				for(int i = 0; i < parts.length; ++i) {
					String part = parts[i];
					Ratio ratio = Ratio.parse(part);
					int divisor = 1;

					// Part i is divided by 60 to the power i, so degrees, minutes and seconds add
					// up; "40/1,30/1,0/1" gives 40 + 30/60 + 0 = 40.5.
					for(int j = 0; j < i; ++j) {
						divisor *= 60;
					}

					ratio.denominator *= divisor;
					factor += (float)ratio.numerator / (float)ratio.denominator;
				}

				// A false flag negates the sum, so 40.5 becomes -40.5.
				if (!bool) {
					factor *= -1.0F;
				}

				return String.valueOf(factor);
			}
		}
	}

	
	public static String getAperture(ExifData exif) {
		Object f = ExifTags.getTagValue(exif, "FNumber");
		return (f != null ? "\u0192/" + f : "");
	}
	
	public static String getExposureTime(ExifData exif) { 
		String finalValue = String.valueOf(ExifTags.getTagValue(exif, "ExposureTime"));
		if(finalValue.equals("null")) 
			finalValue = "";
		else {
			// Takes the reciprocal of the exposure in seconds; 0.008 gives 125, shown as "1/125
			// sec".
			float speed = 1 / Float.valueOf(finalValue);
			try {
				finalValue = "1/" + Math.round(speed);
				finalValue += " sec";
			}catch(NumberFormatException nfe) {
			}
		}	
		return finalValue;
	}
	
	public static String getFocalLength(ExifData exif) {
		Object focalLength = ExifTags.getTagValue(exif, "FocalLength");
		String value = (focalLength != null ? String.valueOf(focalLength) : "");
		if (focalLength != null) {
			// A ratio such as "50/1" becomes "50.0 mm"; if Ratio.parse returns null, the raw tag
			// text is kept.
			Ratio ratio = Ratio.parse(value);
			if (ratio != null)
				value = ratio.numerator / (float) ratio.denominator + " mm";
		}
		return value;
	}
	
	public static String getIso(ExifData exif) {
		Object f = ExifTags.getTagValue(exif, "PhotographicSensitivity");
		return (f != null ? "ISO" + f : "");
	}
	
	public static String getGpsLocation(ExifData exif) {	
		Object latitude = ExifTags.getTagValue(exif, "GPSLatitude");
		Object longitude = ExifTags.getTagValue(exif, "GPSLongitude");
		if(latitude != null && longitude != null) {
			Object latRef = ExifTags.getTagValue(exif, "GPSLatitudeRef");
			// Only the exact reference "N" keeps latitude positive; any other reference makes
			// parseCoordinate negate it, and the same holds for "E" with longitude.
			boolean normalizedLatitude = latRef.equals("N") ? true : false;

			double lat = 
					Double.parseDouble(ExifFormatter.parseCoordinate(String.valueOf(latitude), normalizedLatitude));

			Object lngRef = ExifTags.getTagValue(exif, "GPSLongitudeRef");
			boolean normalizedLongitude = lngRef.equals("E") ? true : false;

			double lng = 
					Double.parseDouble(ExifFormatter.parseCoordinate(String.valueOf(longitude), normalizedLongitude));

			return lat+","+lng;
		}
		else
			return "";
	}
	
	public static String getCameraModel(ExifData exif) {
		Object make = ExifTags.getTagValue(exif, "Make");
		Object model = ExifTags.getTagValue(exif, "Model");
		
		if(make !=null && model != null) {
			return make + " " + model;
		}
		return "";
	}
}
