/*
 * Offers two image sources and starts each with startActivityForResult on the activity passed in,
 * so that activity receives the picture. The album path asks for any image in external media; the
 * camera path first passes the permission check, then gives the camera a FileProvider Uri from
 * ImageUtil to write into. Only the cancel button closes the dialog itself.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.R;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.utils.ImageUtil;
import com.q1.sdk.utils.Q1LogUtils;

/**
 * 选择上传图片：相册 (requestCode 1112) 或拍照 (1111，先申请相机权限)。结果经 onActivityResult 回到
 * PermissionManagerImpl，它在收到图片时关闭此弹框；取消选择时弹框保留。
 */
public class ImageDialog extends Dialog {
    /**
     * The codes come back in onActivityResult and tell which source a result belongs to; the code
     * that handles them must use the same values.
     */
    private static final int REQUEST_CODE_CAMERA = 1111;
    private static final int REQUEST_CODE_ALBUM = 1112;

    public ImageDialog(final Activity activity) {
        super(activity);
        // Called before setContentView, since the window feature has to be set before any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_image_dialog);
        findViewById(R.id.q1_image_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        });
        findViewById(R.id.q1_image_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app declares CAMERA, so Android lets the camera app start only once it is granted.
                Q1PlatformSDK.requestCameraPermissionIfNeed(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(String permission) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // createImageUri also keeps the target file and Uri in the ImageUtil
                        // singleton, which is how the picture is found afterwards, as a capture
                        // with EXTRA_OUTPUT may return no data in its result intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtil.getIntance().createImageUri(activity));
                        // The grant flags let the camera app write to and read the FileProvider
                        // Uri, which it could not reach otherwise.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                        // Only a log line is written; the dialog stays open, so the user can still
                        // choose the album.
                        Q1LogUtils.e("camera not started, " + permission + " denied");
                    }

                    @Override
                    public void onPermissionDeniedPermanently(String permission) {
                        // A permanent denial is handled like an ordinary one.
                        onPermissionDenied(permission);
                    }
                });
            }
        });
        findViewById(R.id.q1_image_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
