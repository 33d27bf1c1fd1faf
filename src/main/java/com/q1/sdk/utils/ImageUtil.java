package com.q1.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.q1.common.util.FileIOUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传图片的本地文件：相册或相机的图片复制到 cacheDir/images，超过大小限制时压缩。
 */
public class ImageUtil {
    private static volatile ImageUtil sInstance;

    /**
     * From Android 10 the camera picture is read back through imageUri (mode 1), before that from
     * the camera's own file (mode 2).
     */
    public boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Where the camera writes its picture; set by createImageUri before the camera starts.
     */
    public Uri imageUri;
    private File mCameraFile;

    private ImageUtil() {
    }

    public static ImageUtil getIntance() {
        if (sInstance == null) {
            synchronized (ImageUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImageUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * A new camera file under cacheDir/images, shared through the FileProvider
     * "<package>.fileprovider"; the Uri is kept in imageUri.
     */
    public Uri createImageUri(Context context) {
        mCameraFile = new File(imageDir(context), "camera_" + System.currentTimeMillis() + ".jpg");
        imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", mCameraFile);
        return imageUri;
    }

    /**
     * Mode 1 copies the picture behind uri to cacheDir/images, mode 2 takes the camera's file.
     * A picture over the size limit given to uploadImage (KB, 0 = none) is re-encoded as JPEG at
     * falling quality. The loading view shows from here until the upload result dismisses it.
     * Returns the local path, or "" when the picture can't be read or stays over the limit.
     */
    public String getFile(Uri uri, int mode) {
        ObjectPoolController.getViewManager().showLoading();
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        try {
            File file;
            if (mode == 2) {
                file = mCameraFile;
            } else {
                String name = uri.getLastPathSegment();
                String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
                file = new File(imageDir(context), "upload_" + System.currentTimeMillis() + ext);
                InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                        : context.getContentResolver().openInputStream(uri);
                boolean copied = FileIOUtils.writeIS(file, in);
                ObjectUtils.closeQuietly(in);
                if (!copied) {
                    file = null;
                }
            }
            if (file == null || !file.exists()) {
                Q1LogUtils.e("getFile: no picture for " + uri);
                return "";
            }
            long limit = ReportSpUtils.getLimitMemorySize() * 1024L;
            if (limit > 0 && file.length() > limit) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                File jpeg = new File(imageDir(context), "upload_" + System.currentTimeMillis() + "_s.jpg");
                for (int quality = 90; bitmap != null && quality > 0; quality -= 10) {
                    OutputStream out = new FileOutputStream(jpeg);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    out.close();
                    if (jpeg.length() <= limit) {
                        return jpeg.getPath();
                    }
                }
                Q1LogUtils.e("getFile: picture over the limit of " + limit + " bytes");
                return "";
            }
            return file.getPath();
        } catch (Exception e) {
            Q1LogUtils.e("getFile failed: " + e.getMessage());
            return "";
        }
    }

    private static File imageDir(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
