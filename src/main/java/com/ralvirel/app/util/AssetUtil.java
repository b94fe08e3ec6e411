/*
 * Reads a packaged asset fully into memory in 4 KB chunks and decodes it as UTF-8 text.
 */
package com.ralvirel.app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

    /**
     * Reads a whole asset as UTF-8 text; a missing or unreadable asset gives "".
     */
    public String readAssetText(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens after all bytes are read, so multi-byte characters split across
            // chunks stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.logInfo("Exception: " + e.toString());
            return "";
        } finally {
            // The stream is closed in every case; a close error is ignored since the result is
            // already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
