package com.tencent.tmgp.gods;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.msdk.api.PersonInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdkwrap.MSDKWrapper;
import com.tencent.pay.MidasPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A run of the game: Android (here Robolectric) starts the launcher activity, woken from QQ for an
 * account, then this makes a few of the calls that Unity's C# makes. UnityPlayer prints each
 * message that Unity receives. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		// The device has QQ installed, and the platform service knows one game friend.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		PersonInfo friend = new PersonInfo();
		friend.openId = "friend-openid";
		friend.nickName = "Ada";
		WGPlatform.friends.add(friend);

		Intent launch = new Intent(Intent.ACTION_MAIN).putExtra(WGPlatform.EXTRA_PLATFORM, 2)
				.putExtra(WGPlatform.EXTRA_OPENID, "woken-openid");
		UnityPlayerNativeActivity activity = Robolectric
				.buildActivity(UnityPlayerNativeActivity.class, launch).setup().get();
		System.out.println("Screen " + activity.m_mamiCommon.m_width + "x" + activity.m_mamiCommon.m_height
				+ ", QQAppID " + MSDKWrapper.QQAppID());

		// Unity's C#
		MSDKWrapper.CSharpAddCallback();
		MSDKWrapper.LoginQQ();
		System.out.println("GetLoginRecord " + MSDKWrapper.GetLoginRecord());
		MSDKWrapper.GetFriendList_QQ();
		MSDKWrapper.ShareStructMsg_QQ(0, "Gods", "Come and play", "http://game.invalid/", "", 0);
		MidasPay pay = new MidasPay(activity, "{\"gamePf\":\"_gods\"}");
		pay.OpenPay("{\"payType\":3,\"payNum\":\"60\",\"zoneId\":\"1\"}");
	}
}
