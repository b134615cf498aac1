package assets;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a bundled asset file unchanged into a folder, under the same name. */
public final class AssetCopier {

    public static void copy(Context context, String assetName, String targetDir) {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(targetDir, assetName))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the caller's unzip finds no archive and a later tap retries.
            new File(targetDir, assetName).delete();
        }
    }
}
