/*
 * Shows a white bottom sheet of details for one media item: name, folder, date, size, resolution,
 * camera, EXIF values and, for videos, duration. onCreateView fills each row from mediaItem and
 * filePath, which the caller sets beforehand. A row whose value is blank, "null" or "Unknown" is
 * hidden through setUnknownAndHide. For images, EXIF is read from a content Uri into ExifData,
 * which feeds buildImageInfo, the camera row and buildExifText. Other items take their resolution
 * from buildResolution or from decoding only the bitmap bounds of filePath.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.util.FileTypes;

import app.draw.FileSortComparator;
import app.exif.ExifData;
import app.gallery.adapter.VideoGridAdapter;
import app.gallery.model.MediaItem;
import app.util.ContentFileProvider;
import app.util.ExifUtils;
import app.util.ExifTags;
import app.util.UiUtils;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class DetailsDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Must be set before the view is built. When it is null, no row is bound and dismiss() is called
     * instead.
     */
    public MediaItem mediaItem = null;
    /**
     * Each container pairs with the TextView of the same row below. setUnknownAndHide hides the
     * container, so the whole row disappears.
     */
    public LinearLayout nameLayout, pathLayout, dateLayout, sizeLayout, resolutionLayout, cameraLayout, exifLayout, durationLayout;

    public MaterialButton closeButton;

    public TextView nameView;
    public TextView pathView;
    public TextView dateView;
    public TextView sizeView;
    public TextView resolutionView;
    public TextView cameraView;
    public TextView exifView;
    public TextView durationView;

    /**
     * Used for the name and folder rows and for the bounds decode. It is set separately from
     * mediaItem.dataPath, which the EXIF read uses.
     */
    public String filePath;

    /**
     * Commits with state loss allowed and swallows any exception, so a failed show leaves no sheet
     * and no error.
     */
    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives megapixels to two decimals. For example, 4032 x 3024 = 12,192,768 pixels gives
     * "12.19MP", and 800 x 600 gives "0.48MP". Non-numeric input throws NumberFormatException.
     */
    public static String formatMegapixels(String widthStr, String heightStr) {
        BigInteger totalPixels = BigInteger.valueOf(Long.parseLong(widthStr))
                .multiply(BigInteger.valueOf(Long.parseLong(heightStr)));

        BigDecimal megaPixels = new BigDecimal(totalPixels).divide(BigDecimal.valueOf(1_000_000), 2, RoundingMode.HALF_EVEN);
        return megaPixels.toString() + "MP";
    }

    /**
     * The literal "null" is checked because callers build strings by concatenation. A null Long
     * timestamp turns into "null" and so hides the date row instead of failing.
     */
    public static boolean isEmptyOrUnknown(String fornat) {
        boolean r = true;
        if (fornat == null || fornat.trim().isEmpty() || fornat.equalsIgnoreCase("null") || fornat.equalsIgnoreCase("Unknown")) {
            r = true;
        }else{
            r = false;
        }
        return r;
    }

    @Override
    public final void onCreate(Bundle mediaGridBundle) {
        super.onCreate(mediaGridBundle);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Registered before inflation so the sheet opens fully expanded.
        getDialog().setOnShowListener(new ExpandOnShowListener());
        View root = inflater.inflate(R.layout.bs_dialog_details, container, false);
        try {
            ((Activity) requireContext()).getLayoutInflater();

            if (mediaItem != null) {
                closeButton = (MaterialButton) root.findViewById(R.id.mBtnClose);

                nameView = (TextView) root.findViewById(R.id.mTvName);
                pathView = (TextView) root.findViewById(R.id.mTvFilePath);
                dateView = (TextView) root.findViewById(R.id.mTvDate);
                sizeView = (TextView) root.findViewById(R.id.mTvSize);
                resolutionView = (TextView) root.findViewById(R.id.mTvResolution);
                cameraView = (TextView) root.findViewById(R.id.mTvCamera);
                exifView = (TextView) root.findViewById(R.id.mTvExif);
                durationView = (TextView) root.findViewById(R.id.mTvDuration);


                nameLayout = (LinearLayout) root.findViewById(R.id.mLLName);
                pathLayout = (LinearLayout) root.findViewById(R.id.mLLPath);
                dateLayout = (LinearLayout) root.findViewById(R.id.mLLDate);
                sizeLayout = (LinearLayout) root.findViewById(R.id.mLLSize);
                resolutionLayout = (LinearLayout) root.findViewById(R.id.mLLResolution);
                cameraLayout = (LinearLayout) root.findViewById(R.id.mLLCamera);
                exifLayout = (LinearLayout) root.findViewById(R.id.mLLExif);
                durationLayout = (LinearLayout) root.findViewById(R.id.mLLDuration);



                // "3" is the value of MediaStore's MEDIA_TYPE_VIDEO. Only this type shows a
                // duration, and a zero or negative duration shows as 00:00.
                if (mediaItem.mediaType.equalsIgnoreCase("3")) {
                    durationLayout.setVisibility(View.VISIBLE);
                    long duration = mediaItem.duration;
                    if (duration <= 0) {
                        durationView.setText("00:00");
                    } else {
                        String formatted = VideoGridAdapter.formatDuration(duration);
                        durationView.setText(formatted);
                    }
                } else {
                    durationLayout.setVisibility(View.GONE);
                }


                if (!isEmptyOrUnknown(filePath)) {
                    File file = new File(filePath);
                    nameView.setText(file.getName() + "");
                    // getParent returns null for a path with no separator, and the concatenation
                    // then displays "null".
                    pathView.setText(file.getParent() + "");
                } else {
                    setUnknownAndHide(nameView, nameLayout);
                    setUnknownAndHide(pathView, pathLayout);
                }

                Long timeStamp = mediaItem.getTimestamp();
                // A null timestamp becomes "null" and takes the else branch, so the unboxing below
                // never sees null. The pattern gives day/month/year followed by a 12-hour time
                // with an AM/PM marker in the default locale.
                if (!isEmptyOrUnknown(timeStamp + "")) {
                    timeStamp= FileSortComparator.toMillis(timeStamp);
                    Date date = new Date(timeStamp);
                    String strTimeStampF = new SimpleDateFormat("dd/MM/yyyy hh:mm aa")
                            .format(date);
                    dateView.setText(strTimeStampF + "");
                } else {
                    setUnknownAndHide(dateView, dateLayout);
                }


                if (!isEmptyOrUnknown(mediaItem.size + "")) {
                    sizeView.setText(ExifUtils.ExifFormatter.formatSize(requireContext(), mediaItem.size));
                } else {
                    setUnknownAndHide(sizeView, sizeLayout);
                }


                // Read before the EXIF branch. The non-EXIF branch decides from it whether to call
                // buildResolution or decode the bounds.
                String resolution = mediaItem.getResolutionText();
                boolean isImage = false;
                // A null MIME type leaves isImage false, so the item is treated as a non-image.
                String mimeType = FileTypes.getMimeType(requireContext(), mediaItem.getUri());
                if (mimeType != null) {
                    isImage = FileTypes.isImageMime(mimeType);
                }


                ExifData exifData = null;

                // The stream is closed in the finally block even if the ExifData constructor
                // throws. An IOException or SecurityException leaves exifData null and sends the
                // item down the non-EXIF branch.
                if (isImage) {
                    Context context = requireContext();
                    MediaItem mediaItem = this.mediaItem;
                    if (mediaItem != null) {
                        try {
                            Uri contentUri = ContentFileProvider.toContentUri(context, new File(mediaItem.dataPath));
                            InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
                            if (inputStream != null) {
                                try {
                                    exifData = new ExifData(inputStream);
                                } finally {
                                    inputStream.close();
                                }
                            }
                        } catch (IOException | SecurityException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // With EXIF present, the resolution row comes from EXIF tags, and the resolution
                // read above is ignored.
                if (exifData != null) {

                    String imageInfo = orUnknown(buildImageInfo(requireContext(), exifData, mediaItem));
                    if (!isEmptyOrUnknown(imageInfo)) {
                        resolutionView.setText(imageInfo);
                    } else {
                        setUnknownAndHide(resolutionView, resolutionLayout);
                    }


                    String camera = orUnknown(ExifUtils.getCameraModel(exifData));
                    if (!isEmptyOrUnknown(camera)) {
                        cameraView.setText(camera);
                    } else {
                        setUnknownAndHide(cameraView, cameraLayout);
                    }

                    // buildExifText returns a StringBuilder. An empty one becomes "", then
                    // "Unknown", and the row is hidden.
                    String exif = orUnknown(buildExifText(exifData) + "");
                    if (!isEmptyOrUnknown(exif)) {
                        exifView.setText(exif);
                    } else {
                        setUnknownAndHide(exifView, exifLayout);
                    }

                } else {
                    // Without EXIF, the camera and EXIF rows are always hidden.
                    setUnknownAndHide(cameraView, cameraLayout);
                    setUnknownAndHide(exifView, exifLayout);

                    // Non-blank text goes to buildResolution, which adds megapixels for type "1".
                    // Otherwise only the file header is decoded: inJustDecodeBounds fills outWidth
                    // and outHeight without allocating pixels.
                    if (!UiUtils.isNullOrBlank(resolution)) {
                        resolution = orUnknown(DetailsDialog.buildResolution(requireContext(), mediaItem));
                    } else {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            String imgFilePath = new File(filePath).getAbsolutePath();

                            BitmapFactory.decodeFile(imgFilePath, options);
                            int imageHeight = options.outHeight;
                            int imageWidth = options.outWidth;
                            // A failed decode leaves the sizes non-positive, so resolution stays
                            // blank and the row is hidden below.
                            if (imageWidth > 0 && imageHeight > 0) {
                                resolution = imageWidth + " x " + imageHeight;
                            }

                        } catch (Exception e) {
                            // This also catches a null filePath, since new File(null) throws.
                            setUnknownAndHide(resolutionView, resolutionLayout);
                            e.printStackTrace();
                        }
                    }

                    if (!isEmptyOrUnknown(resolution)) {
                        resolutionView.setText(resolution);
                    } else {
                        setUnknownAndHide(resolutionView, resolutionLayout);
                    }
                }


                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dismiss();
                    }
                });

            } else {
                // Without a mediaItem nothing is bound. The sheet is dismissed and the bare layout
                // is still returned.
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Sets the text even though the row is hidden, so the TextView never keeps stale content.
     */
    public final void setUnknownAndHide(TextView textView, LinearLayout layout) {
        textView.setText("Unknown");
        layout.setVisibility(View.GONE);
    }

    public final String orUnknown(String value) {
        return !UiUtils.isNullOrBlank(value) ? value : "Unknown";
    }

    /**
     * The local width holds ImageLength and height holds ImageWidth, so the result reads
     * ImageWidth x ImageLength. For example, ImageWidth 4032 and ImageLength 3024 give "4032 x
     * 3024   12.19MP".
     */
    public static String buildImageInfo(Context context, ExifData exifData, MediaItem mediaItem) {
        String width = String.valueOf(ExifTags.getTagValue(exifData, "ImageLength"));
        String height = String.valueOf(ExifTags.getTagValue(exifData, "ImageWidth"));
        // An absent tag gives null, which the caller turns into "Unknown" and hides.
        if (isEmptyOrUnknown(width) || isEmptyOrUnknown(height)) {
            return null;
        }
        String mp = DetailsDialog.formatMegapixels(width, height);
        return height + " x " + width + "   " + mp;
    }

    /**
     * For type "1" the text is split on "x" and both parts are passed to formatMegapixels, which
     * needs plain digits. "1920x1080" gives "1920x1080   2.07MP" (2,073,600 / 1,000,000 rounded).
     * Text without "x" takes its sizes from getDimensions instead, and any other type returns the
     * text unchanged.
     */
    public static String buildResolution(Context context, MediaItem mediaItem) {
        String text = "";
        if (mediaItem.mediaType.equalsIgnoreCase("1")) {

            String thumbnail = mediaItem.getResolutionText();

            String w, h;
            if (!UiUtils.isNullOrBlank(thumbnail) && thumbnail.contains("x")) {
                String[] parts = thumbnail.split("x");
                w = parts[1] + "";
                h = parts[0] + "";
            } else {
                int[] dimensions = mediaItem.getDimensions(context, mediaItem.getUri());
                w = dimensions[1] + "";
                h = dimensions[0] + "";
            }

            String mp = DetailsDialog.formatMegapixels(w, h);
            thumbnail = thumbnail + "   " + mp;
            text = thumbnail;
        } else {

            String thumbnail = mediaItem.getResolutionText();
            text = thumbnail;
        }
        return text;
    }

    /**
     * Joins the values with three spaces. When aperture, ISO and shutter are all present, a later
     * value starts a second line. Trace: without aperture, ISO and shutter give a count of 2,
     * focal length joins the first line and raises it to 3, and GPS then goes on a new line.
     */
    public final StringBuilder buildExifText(ExifData exifData) {
        StringBuilder sb = new StringBuilder();
        int exifLines = 0;
        String aperture = ExifUtils.getAperture(exifData);
        String iso = ExifUtils.getIso(exifData);
        String shutterSpeed = ExifUtils.getExposureTime(exifData);
        String focalLength = ExifUtils.getFocalLength(exifData);
        String gps = ExifUtils.getGpsLocation(exifData);

        if (!UiUtils.isNullOrBlank(aperture)) {
            sb.append(aperture);
            exifLines++;
        }
        if (!UiUtils.isNullOrBlank(iso)) {
            exifLines++;
            if (!UiUtils.isNullOrBlank(sb.toString())) {
                sb.append("   ");
            }
            sb.append(iso);
        }
        if (!UiUtils.isNullOrBlank(shutterSpeed)) {
            exifLines++;
            if (!UiUtils.isNullOrBlank(sb.toString())) {
                sb.append("   ");
            }
            sb.append(shutterSpeed);
        }
        // After three values the rest continues on a second line
        if (!UiUtils.isNullOrBlank(focalLength)) {
            if (exifLines == 3) {
                sb.append("\n");
            } else {
                if (!UiUtils.isNullOrBlank(sb.toString())) {
                    sb.append("   ");
                }
            }
            exifLines++;
            sb.append(focalLength);
        }
        if (!UiUtils.isNullOrBlank(gps)) {
            if (exifLines == 3) {
                sb.append("\n");
            } else {
                if (!UiUtils.isNullOrBlank(sb.toString())) {
                    sb.append("   ");
                }
            }
            // GPS does not raise exifLines, because nothing is appended after it.
            sb.append(gps);
        }

        return sb;
    }

    /**
     * The lifecycle overrides only delegate to the base class.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
