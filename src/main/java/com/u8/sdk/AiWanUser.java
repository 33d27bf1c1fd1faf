/*
 * Acts as the U8 user plugin for AwSDK. The constructor initializes AiWanSDK with the global U8
 * SDK params and registers this object as the special interface. Login, switch, logout and role
 * reporting are delegated to the AiWanSDK singleton. The remaining hooks are empty or return fixed
 * answers.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.jxywl.sdk.AwSDK;
import com.u8.sdk.plugin.U8SpecialInterface;
import com.u8.sdk.utils.Arrays;

import java.util.Map;

public class AiWanUser extends U8UserAdapter implements ISpecialInterface {

	/**
	 * isSupportMethod checks a method name against this array.
	 */
	private String[] supportedMethods = new String[] { "login", "switchLogin", "logout", "submitExtraData", "queryAntiAddiction"};

	public AiWanUser(Activity context) {
		// AiWanSDK is initialized here, so it is ready before any login or logout call reaches it.
		AiWanSDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams());
		try {
			// A registration failure is only printed, and the constructor still completes.
			U8SpecialInterface.getInstance().setSpecialInterface(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
        Log.d("U8SDK", "aiwan sdk login called");
		AiWanSDK.getInstance().login();
	}

	@Override
	public void switchLogin() {
		// Switching accounts only logs out. U8 learns of it through the onLogout callback
		// registered in AiWanSDK.
		AiWanSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		AiWanSDK.getInstance().submitExtraData(extraData);
	}

	@Override
	public boolean isFromGameCenter(Activity activity) {
		return false;
	}

	@Override
	public void showGameCenter(Activity activity) {
	}

	public void  showPostDetail(Activity activity, String postId, String souceType) {
	}

	@Override
	public void performFeature(Activity activity, String featureId) {
	    // Only the feature id "aiwan", in any case, opens the community web dialog. All other ids
	    // are ignored.
	    if("aiwan".equalsIgnoreCase(featureId)){
			AwSDK.getInstance().showWebViewDialog("community");
		}
	}

	public void callSpecailFunc(Activity activity, String method, SDKParams toClassParams) {
		
	}

	public String getOtherChannel(Activity activity) {
		// Always returns "0".
		return "0";
	}

	@Override
	public void logout() {
        Log.d("U8SDK", "aiwan sdk logout called");
        AiWanSDK.getInstance().logout();
	}

	@Override
	public void queryAntiAddiction() {
		// Answers at once with result code 29 and "18" without asking AwSDK.
		U8SDK.getInstance().onResult(29, "18");
	}

	@Override
	public void customEvent(String key, Map<String, Object> valuesMap) {
		// Custom events are only logged and are not sent to AwSDK.
		Log.d("U8SDK", "sdk custom event called. key:" + key);
	}
}
