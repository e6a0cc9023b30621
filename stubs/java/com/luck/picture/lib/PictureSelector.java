/*
 * Stand-in for PictureSelector (not served by any registry): instead of its own album screen it
 * hands on to the system's image picker (ACTION_PICK) or camera (MediaStore.ACTION_IMAGE_CAPTURE)
 * through the fragment's startActivityForResult. obtainMultipleResult reads what came back: a
 * content URI is copied into the app's cache, a file URI is used as it is, a camera thumbnail
 * (extra "data") is saved as a JPEG; then, as the request asked, the image is centre-cropped to
 * the aspect ratio and re-encoded as JPEG at the given quality, and that file is the compress
 * path. The settings of the last request are kept here for reading its result.
 */
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    private static final int MAX_EDGE = 1280;

    /** Settings of the last request sent; read back by obtainMultipleResult. */
    private static PictureSelectionModel lastRequest;

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(fragment, true);
    }

    static void remember(PictureSelectionModel request) {
        lastRequest = request;
    }

    /** The picked images of a result Intent; empty when nothing could be read. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = lastRequest;
        if (data == null || request == null) {
            return result;
        }
        Context context = request.context;
        List<File> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addFile(picked, readUri(context, clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            addFile(picked, readUri(context, data.getData()));
        } else {
            Parcelable thumbnail = data.getParcelableExtra("data");
            if (thumbnail instanceof Bitmap) {
                addFile(picked, writeJpeg(context, (Bitmap) thumbnail, 100, "camera"));
            }
        }
        int max = Math.max(1, request.maxSelectNum);
        for (File file : picked) {
            if (result.size() >= max) {
                break;
            }
            String compressPath = null;
            if (request.compress || request.enableCrop) {
                File out = reencode(context, file, request);
                compressPath = (out != null ? out : file).getAbsolutePath();
            }
            result.add(new LocalMedia(compressPath));
        }
        return result;
    }

    private static void addFile(List<File> files, File file) {
        if (file != null) {
            files.add(file);
        }
    }

    /** A file URI as it is; any other URI copied into the cache. */
    private static File readUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        File out = newCacheFile(context, "pick", "img");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    /** Decodes the file, crops it to the asked ratio and writes it as JPEG; null if undecodable. */
    private static File reencode(Context context, File file, PictureSelectionModel request) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(file, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_EDGE
                || bounds.outHeight / (options.inSampleSize * 2) >= MAX_EDGE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(file, options);
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        if (request.enableCrop && request.aspectX > 0 && request.aspectY > 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = w;
            int cropH = (int) ((long) w * request.aspectY / request.aspectX);
            if (cropH > h) {
                cropH = h;
                cropW = (int) ((long) h * request.aspectX / request.aspectY);
            }
            if (cropW > 0 && cropH > 0 && (cropW != w || cropH != h)) {
                bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            }
        }
        int quality = request.quality > 0 && request.quality <= 100 ? request.quality : 90;
        return writeJpeg(context, bitmap, quality, "compress");
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static File writeJpeg(Context context, Bitmap bitmap, int quality, String prefix) {
        File out = newCacheFile(context, prefix, "jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                return null;
            }
            return out;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + out, e);
            return null;
        } finally {
            closeQuietly(os);
        }
    }

    private static File newCacheFile(Context context, String prefix, String extension) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + dir);
        }
        return new File(dir, prefix + "_" + System.nanoTime() + "." + extension);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
