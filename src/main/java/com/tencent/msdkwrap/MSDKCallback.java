/*
 * Acts as the SDK observer. Each notify method turns its result into JSON through JsonUtil and
 * sends it to Unity's "MSDKWrap" object under a method such as onLoginNotify. Login results also
 * set MSDKWrapper's static platform and loginRetInfo. Wakeups are held in MSDKWrapper.wakeupRet,
 * and isCSharpAddCallback decides whether to send them now or set isNeedSendWakeupNotify.
 */
package com.tencent.msdkwrap;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.RelationRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.unity3d.player.UnityPlayer;

/**
 * Forwards each SDK result to the Unity object "MSDKWrap" as JSON text.
 */
public class MSDKCallback implements WGPlatformObserver {
	@Override
	public void OnLoginNotify(LoginRet ret) {
		// These are set before Unity is told, so anything reacting to onLoginNotify already sees
		// the new platform and record.
		MSDKWrapper.platform = ret.platform;
		MSDKWrapper.loginRetInfo = LoginRetInfo.CreateFromLoginRet(ret);
		UnityPlayer.UnitySendMessage("MSDKWrap", "onLoginNotify", JsonUtil.LoginRet2String(ret));
	}

	@Override
	public void OnShareNotify(ShareRet ret) {
		UnityPlayer.UnitySendMessage("MSDKWrap", "onShareNotify", JsonUtil.ShareRet2String(ret));
	}

	// 唤醒在C#注册回调之前到达时先保存，由CSharpAddCallback补发
	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		// Stored in both branches, so GetWakeupRet can still read the latest wakeup after it was
		// sent.
		MSDKWrapper.wakeupRet = ret;
		if (MSDKWrapper.isCSharpAddCallback) {
			UnityPlayer.UnitySendMessage("MSDKWrap", "onWakeupNotify", JsonUtil.WakeupRet2String(ret));
		} else {
			MSDKWrapper.isNeedSendWakeupNotify = true;
		}
	}

	@Override
	public void OnRelationNotify(RelationRet ret) {
		UnityPlayer.UnitySendMessage("MSDKWrap", "onRelationNotify", JsonUtil.RelationRet2String(ret));
	}

	@Override
	public void OnLocationNotify(RelationRet ret) {
		// Location results reuse the relation format, so nearby players arrive as a persons array.
		UnityPlayer.UnitySendMessage("MSDKWrap", "onLocationNotify", JsonUtil.RelationRet2String(ret));
	}
}
