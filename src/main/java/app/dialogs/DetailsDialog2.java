/*
 * Bottom sheet that shows one media file's details: its original name, parent folder, date and
 * size, plus the resolution, camera model and a summary of EXIF shooting values for images. The
 * caller sets mediaFile and filePath before showing it. onCreateView fills each row in turn and
 * hides any row whose value is missing. The name and path rows come from mediaFile's old name and
 * path, while EXIF is read from the file at filePath through a content URI. Missing values pass
 * through orUnknown and isBlankOrUnknown, so a single test decides whether a row stays visible.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import app.util.FileTypes;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.draw.FileSortComparator;
import app.exif.ExifData;
import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.util.ContentFileProvider;
import app.util.ExifTags;
import app.util.ExifUtils;
import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class DetailsDialog2 extends BottomSheetDialogFragment {
    public FolderModel album;
    public TextView cameraText;
    public LinearLayout cameraRow;
    public LinearLayout dateRow;
    public TextView dateText;
    public TextView exifText;
    public LinearLayout exifRow;
    public String filePath;
    public TextView filePathText;
    public LinearLayout pathRow;
    public MaterialButton closeButton;
    public TextView nameText;
    public TextView resolutionText;
    public LinearLayout nameRow;
    public LinearLayout resolutionRow;
    public TextView sizeText;
    public LinearLayout sizeRow;
    public FileModel mediaFile = null;

    /**
     * The literal texts "null" and "Unknown", in any case, also count as blank, because a value
     * built with "" + x reads "null" when x is null and orUnknown substitutes "Unknown".
     */
    public static boolean isBlankOrUnknown(String value) {
        return value == null || value.trim().isEmpty() || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("Unknown");
    }

    /**
     * The text is set even though the row is hidden, so a row made visible again shows "Unknown".
     */
    public final void showUnknown(TextView textView, LinearLayout linearLayout) {
        textView.setText("Unknown");
        linearLayout.setVisibility(View.GONE);
    }

    // Megapixels from the image height and width
    public static String formatResolution(String h, String w) {
        return DetailsDialog.formatMegapixels(h, w);
    }

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            // Errors during the commit are printed and the sheet stays hidden.
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        StringBuilder exifBuilder;
        // The dialog already exists when onCreateView runs, so this listener is registered before
        // the sheet appears and can open it fully expanded.
        getDialog().setOnShowListener(new DetailsShowListener());
        View rootView = layoutInflater.inflate(R.layout.bs_dialog_details, viewGroup, false);
        try {
            ((Activity) getContext()).getLayoutInflater();
            // With no mediaFile, the sheet dismisses itself and returns the inflated view
            // unfilled.
            if (this.mediaFile != null) {
                closeButton = (MaterialButton) rootView.findViewById(R.id.mBtnClose);
                nameText = (TextView) rootView.findViewById(R.id.mTvName);
                filePathText = (TextView) rootView.findViewById(R.id.mTvFilePath);
                dateText = (TextView) rootView.findViewById(R.id.mTvDate);
                sizeText = (TextView) rootView.findViewById(R.id.mTvSize);
                resolutionText = (TextView) rootView.findViewById(R.id.mTvResolution);
                cameraText = (TextView) rootView.findViewById(R.id.mTvCamera);
                exifText = (TextView) rootView.findViewById(R.id.mTvExif);
                nameRow = (LinearLayout) rootView.findViewById(R.id.mLLName);
                pathRow = (LinearLayout) rootView.findViewById(R.id.mLLPath);
                dateRow = (LinearLayout) rootView.findViewById(R.id.mLLDate);
                sizeRow = (LinearLayout) rootView.findViewById(R.id.mLLSize);
                resolutionRow = (LinearLayout) rootView.findViewById(R.id.mLLResolution);
                cameraRow = (LinearLayout) rootView.findViewById(R.id.mLLCamera);
                exifRow = (LinearLayout) rootView.findViewById(R.id.mLLExif);
                if (!isBlankOrUnknown(this.mediaFile.fileOldName)) {
                    nameText.setText("" + this.mediaFile.fileOldName);
                } else {
                    showUnknown(nameText, nameRow);
                }
                if (!isBlankOrUnknown(this.mediaFile.fileOldPath)) {
                    File file = new File(this.mediaFile.fileOldPath);
                    // Only the parent directory of the original path is shown; the name has its
                    // own row.
                    filePathText.setText("" + file.getParent());
                } else {
                    showUnknown(filePathText, pathRow);
                }
                Long created = Long.valueOf(this.mediaFile.created);
                if (!isBlankOrUnknown("" + created)) {
                    // The stored value goes through FileSortComparator.toMillis before formatting.
                    // The pattern gives a 12-hour clock with an AM/PM marker, in the default time
                    // zone.
                    Date date = new Date(FileSortComparator.toMillis(created));
                    String formattedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(date);
                    dateText.setText("" + formattedDate);
                } else {
                    showUnknown(dateText, dateRow);
                }
                if (!isBlankOrUnknown("" + this.mediaFile.fileSize)) {
                    // fileSize is parsed as a number. Non-numeric text throws
                    // NumberFormatException, which the outer catch prints, and the later rows and
                    // the close button are then left unset.
                    sizeText.setText(ExifUtils.ExifFormatter.formatSize(getContext(), Long.parseLong(this.mediaFile.fileSize)));
                } else {
                    showUnknown(sizeText, sizeRow);
                }
                getContext();
                ExifData data = null;
                // EXIF is read only for image MIME types. For other types data stays null, and the
                // resolution, camera and EXIF rows are all hidden.
                if (this.mediaFile.fileMime != null && FileTypes.isImageMime(this.mediaFile.fileMime)) {
                    Context context = getContext();
                    Uri uri = ContentFileProvider.toContentUri(getContext(), new File(this.filePath));
                    if (uri != null) {
                        // try-with-resources closes the stream. An IOException or
                        // SecurityException is printed and leaves data null, which hides the
                        // EXIF-based rows.
                        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                            if (stream != null) {
                                data = new ExifData(stream);
                            }
                        } catch (IOException | SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (data != null) {
                    String resolution = orUnknown(describeDimensions(getContext(), data, this.mediaFile));
                    if (!isBlankOrUnknown(resolution)) {
                        resolutionText.setText(resolution);
                    } else {
                        showUnknown(resolutionText, resolutionRow);
                    }
                    getContext();
                    String camera = orUnknown(ExifUtils.getCameraModel(data));
                    if (!isBlankOrUnknown(camera)) {
                        cameraText.setText(camera);
                    } else {
                        showUnknown(cameraText, cameraRow);
                    }
                    exifBuilder = buildExifText(data);
                    // An empty builder becomes "", which orUnknown turns into "Unknown", so the
                    // EXIF row hides when no value was found.
                    String exif = orUnknown("" + exifBuilder);
                    if (!isBlankOrUnknown(exif)) {
                        exifText.setText(exif);
                    } else {
                        showUnknown(exifText, exifRow);
                    }
                } else {
                    showUnknown(resolutionText, resolutionRow);
                    showUnknown(cameraText, cameraRow);
                    showUnknown(exifText, exifRow);
                }
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            } else {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Returns "width x height   NMP"; returns null when either tag is absent, so the row is hidden.
     */
    public final String describeDimensions(Context ctx, ExifData exif, FileModel medium) {
        // String.valueOf turns a null reference into "null", which isBlankOrUnknown rejects.
        // Example: a width of 4000 and a length of 3000 give "4000 x 3000   " followed by
        // formatResolution's text.
        String length = String.valueOf(ExifTags.getAttribute(exif, "ImageLength"));
        String width = String.valueOf(ExifTags.getAttribute(exif, "ImageWidth"));
        if (isBlankOrUnknown(length) || isBlankOrUnknown(width)) {
            return null;
        }
        return width+" x "+length+"   "+formatResolution(length,width);
    }

    public final String orUnknown(String str) {
        // Null or blank becomes "Unknown", which callers then test with isBlankOrUnknown so that
        // the row hides.
        return !UiUtils.isNullOrBlank(str) ? str : "Unknown";
    }

    /**
     * Joins aperture, ISO, exposure, focal length and GPS in that order, separated by three
     * spaces, and skips blank values. shown counts the values placed so far; when focal length or
     * GPS finds exactly 3 already placed, it starts a new line instead of adding a gap.
     */
    public final StringBuilder buildExifText(ExifData exif) {
        getContext();
        String aperture = ExifUtils.getAperture(exif);
        getContext();
        String iso = ExifUtils.getIso(exif);
        getContext();
        String exposure = ExifUtils.getExposureTime(exif);
        getContext();
        String focal = ExifUtils.getFocalLength(exif);
        getContext();
        String gps = ExifUtils.getGpsLocation(exif);

        int shown = 0;
        StringBuilder builder = new StringBuilder();
        if (!UiUtils.isNullOrBlank(aperture)) {
            shown++;
            builder.append(aperture);
        }

        // iso
        if (!UiUtils.isNullOrBlank(iso)) {
            shown++;
            if (!UiUtils.isNullOrBlank(builder.toString())) {
                builder.append("   ");
            }
            builder.append(iso);
        }

        // exposure
        if (!UiUtils.isNullOrBlank(exposure)) {
            shown++;
            if (!UiUtils.isNullOrBlank(builder.toString())) {
                builder.append("   ");
            }
            builder.append(exposure);
        }

        // focal
        if (!UiUtils.isNullOrBlank(focal)) {
            // Example: with all five values present the result is "A   I   E\nF   G". Focal sees
            // shown at 3 and breaks the line, then shown becomes 4, so GPS gets a gap. With focal
            // missing, GPS sees 3 and takes the break, giving "A   I   E\nG".
            if (shown == 3) {
                builder.append("\n");
            } else if (!UiUtils.isNullOrBlank(builder.toString())) {
                builder.append("   ");
            }
            shown++;
            builder.append(focal);
        }

        // gps
        if (!UiUtils.isNullOrBlank(gps)) {
            if (shown == 3) {
                builder.append("\n");
            } else if (!UiUtils.isNullOrBlank(builder.toString())) {
                builder.append("   ");
            }
            builder.append(gps);
        }
        return builder;
    }
}
