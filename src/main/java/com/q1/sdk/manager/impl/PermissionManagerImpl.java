/*
 * Bridges runtime permission requests and activity results to one InnerPermissionCallback, and
 * also handles image picker results by uploading the chosen file. requestPermissions drops
 * permissions already held, then either opens notification settings or calls
 * ActivityCompat.requestPermissions. The host must forward onRequestPermissionsResult and
 * onActivityResult here so the outcome reaches the stored callback. Results are sorted into
 * granted, denied and permanently denied lists before the matching callback methods run. Image
 * results from request codes 1111 and 1112 are turned into a file path and uploaded, with the
 * outcome sent to CallbackManager and the loading view dismissed.
 */
package com.q1.sdk.manager.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.CallbackManager;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.constant.ReportConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.helper.ParamsHelper;
import com.q1.sdk.manager.PermissionManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.ImageUtil;
import com.q1.sdk.utils.NotificationUtils;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ReportSpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManagerImpl implements PermissionManager {

    public static final String TAG = "PermissionManager";

    /**
     * Set by each requestPermissions call and never cleared, so only the most recent caller gets
     * results; the on* helpers below return silently while it is null.
     */
    private InnerPermissionCallback mPermissionCallback;

    /**
     * Sorts each result by index: granted, or for a denial, denied when the rationale can still be
     * shown and permanently denied when it cannot; grantResults needs an entry for every
     * permission index. Example: [CAMERA, STORAGE] with [GRANTED, DENIED] and a rationale of true
     * for STORAGE gives onPermissionDenied([STORAGE]) only, because the granted list is passed on
     * only when every entry was granted.
     */
    private void handleRequestPermissionsResults(String[] permissions, int[] grantResults) {
        Activity activity = Q1Sdk.sharedInstance().getActivity();
        
        List<String> permanentlyDeniedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        List<String> grantedPermissions = new ArrayList<>();

        int count = permissions.length;
        for (int i = 0; i < count; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                //权限没有被授权，检查用户是否禁止了这个权限
                //返回true、意味着用户没有勾选“禁止后不再询问”，该结果对应权限没有被授权的情况也包含在onPermissionDenied()方法中
                if (shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedPermissions.add(permission);
                } else {
                    permanentlyDeniedPermissions.add(permission);
                }
            }
        }

        // Empty arrays mean the request was interrupted or cancelled: reported as denied.
        if (count > 0 && count == grantedPermissions.size()) {
            onPermissionGranted(permissions);
        } else {
            // 拒绝权限
            if (permanentlyDeniedPermissions.size() > 0) {
                onPermissionDeniedPermanently(permanentlyDeniedPermissions);
            }

            if (deniedPermissions.size() > 0 || count == 0) {
                onPermissionDenied(deniedPermissions);
            }
        }
    }

    /**
     * Notification access is judged by NotificationUtils instead of the runtime permission check,
     * and a PUSH_USER_ALLOW event is tracked each time it is found enabled. An exception in that
     * branch is only logged, so the permission then goes through the normal checks below.
     */
    private boolean hasPermission(Context context, String permission) {
        try {
            //通知栏权限的判断需要进行兼容
            if(permission.equals(Manifest.permission.ACCESS_NOTIFICATION_POLICY)){
                if(NotificationUtils.isNotifyEnabled(context)){
                    String params = GsonUtils.toJson(ParamsHelper.createParams(ReportConstants.UUID, Q1Utils.uuid()));
                    Reporter.getInstance().trackThinking(ReportConstants.PUSH_USER_ALLOW, params);
                    return true;
                } else{
                    return false;
                }
            }
        } catch (Exception e) {
            Q1LogUtils.d(e.getMessage());
        }

        // Before Android 6.0 permissions are granted at install time, so any other permission
        // counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Q1LogUtils.w("hasPermissions: API version < M, returning true by default");
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void onPermissionDenied(List<String> deniedPermissions) {
        if (mPermissionCallback == null) {
            return;
        }

        mPermissionCallback.onPermissionDenied(deniedPermissions);
    }

    private void onPermissionDeniedPermanently(List<String> permanentlyDeniedPermissions) {
        if (mPermissionCallback == null) {
            return;
        }

        mPermissionCallback.onPermissionDeniedPermanently(permanentlyDeniedPermissions);
    }

    private void onPermissionGranted(String[] permissions) {
        if (mPermissionCallback == null) {
            return;
        }

        mPermissionCallback.onPermissionGranted(Arrays.asList(permissions));
    }

    private boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Uploads the file at url with the game, channel, world and actor values from ReportSpUtils,
     * and dismisses the loading view on each outcome. Failures report -1 for no network or an
     * exception, or the code passed to onFailure. A server code of 200 is reported to the caller
     * as 0, any other server code is passed through with a failure message, and a null entity
     * produces no result callback.
     */
    private void uploadImage( final String url)  {
        try{
            Log.e(" uploadImage",url);
            // Without network the caller gets a failure and the loading view is dismissed.
            if (!NetWorkHelper.getNetworkStatus()) {
                CallbackManager.getInstance().onUpLoadImageResult(-1, "网络不可用", null);
                ObjectPoolController.getViewManager().dismissLoading();
                return;
            }
            HttpHelper.uploadImage(ReportSpUtils.getGameId(), ReportSpUtils.getChannelId(), ReportSpUtils.getWorld(), ReportSpUtils.getActorId(), ReportSpUtils.getActorName(), url, new InnerCallback<UploadEntity>() {
                @Override
                public void onFailure(int code, String msg) {
                    Log.e("upload onFailure" ,msg);
                    CallbackManager.getInstance().onUpLoadImageResult(code, msg, null);
                    ObjectPoolController.getViewManager().dismissLoading();

                }

                @Override
                public void onSuccess(UploadEntity entity, String msg) {
                    Log.e("upload onSuccess" ,msg);
                    ObjectPoolController.getViewManager().dismissLoading();
                    if(entity!=null){
                        if(entity.getCode()==200){
                            CallbackManager.getInstance().onUpLoadImageResult(0, msg, entity.getResult());
                        }else {
                            CallbackManager.getInstance().onUpLoadImageResult(entity.getCode(), "图片上传失败", entity.getResult());
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            CallbackManager.getInstance().onUpLoadImageResult(-1, "图片上传失败", null);
            ObjectPoolController.getViewManager().dismissLoading();
        }
    }

    @Override
    public boolean hasPermission(String[] permissions) {
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1LogUtils.e("onActivityResult"+"resultCode:"+resultCode+",requestCode："+requestCode);

        if(requestCode == CommConstants.REQUEST_CODE_NOTIFICATION_PERMISSION){
            if (NotificationUtils.isNotifyEnabled(Q1Sdk.sharedInstance().getApplication())) {
                onPermissionGranted(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
                String params = GsonUtils.toJson(ParamsHelper.createParams(ReportConstants.UUID, Q1Utils.uuid()));
                Reporter.getInstance().trackThinking(ReportConstants.PUSH_USER_ALLOW, params);
            } else {
                List<String> deniedPermissions = new ArrayList<>();
                deniedPermissions.add(Manifest.permission.ACCESS_NOTIFICATION_POLICY);
                onPermissionDenied(deniedPermissions);
                String params = GsonUtils.toJson(ParamsHelper.createParams(ReportConstants.UUID, Q1Utils.uuid()));
                Reporter.getInstance().trackThinking(ReportConstants.PUSH_USER_DENY, params);
            }
        }
        // Image results are handled only on RESULT_OK. Code 1112 reads the returned Intent's Uri,
        // and a null Intent uploads nothing; 1111 reads the imageUri held by ImageUtil. Exceptions
        // here are only logged and send no upload result, unlike failures inside uploadImage.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1112) {
                try {
                    ObjectPoolController.getViewManager().dismissImageDialog();
                    // 图库
                    if (data != null) {
                        Log.e("image url:",""+data.getData());
                        String url = ImageUtil.getIntance().getFile(data.getData(),1);
                        Log.e(" url:",url);
                        uploadImage(url);
                    }
                } catch (Exception e) {
                    Log.e("chose Exception" , e.getMessage());
                }
            } else if (requestCode == 1111) {
                // 照相
                try {
                    ObjectPoolController.getViewManager().dismissImageDialog();
                    // The Android Q flag only chooses which getFile mode, 1 or 2, turns imageUri
                    // into a path.
                    if (ImageUtil.getIntance().isAndroidQ) {
                        // Android 10 使用图片uri加载
                        String url = ImageUtil.getIntance().getFile(ImageUtil.getIntance().imageUri,1);
                        uploadImage(url);
                    } else {
                        String url = ImageUtil.getIntance().getFile(ImageUtil.getIntance().imageUri,2);
                        uploadImage(url);
                    }

                } catch (Exception e) {
                    Log.e("take image exception" ,e.getMessage());
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CommConstants.REQUEST_CODE_PERMISSION) {
            return;
        }
        handleRequestPermissionsResults(permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        mPermissionCallback = callback;

        // 如果没有权限，则申请权限
        List<String> requestPermissions = new ArrayList<>();

        Activity activity = Q1Sdk.sharedInstance().getActivity();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                requestPermissions.add(permission);
            }
        }

        if (requestPermissions.size() == 0) {
            callback.onPermissionGranted(null);
            return;
        }

        requestPermissionsInternal(activity, requestPermissions.toArray(new String[requestPermissions.size()]));
    }


    /**
     * If the array holds ACCESS_NOTIFICATION_POLICY, notification settings are opened and nothing
     * else in the array is requested in this call, so that outcome is not delivered through
     * onRequestPermissionsResult. Other requests use REQUEST_CODE_PERMISSION, the only code
     * onRequestPermissionsResult accepts.
     */
    public void requestPermissionsInternal(Activity activity, String[] permissions) {
        for (String permission : permissions){
            if(permission.equals(Manifest.permission.ACCESS_NOTIFICATION_POLICY)
            ){
                NotificationUtils.goToSetNotification(activity);
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, permissions, CommConstants.REQUEST_CODE_PERMISSION);
    }

}
