/*
 * Converts SDK result objects into the JSON text sent to Unity, and parses Unity's JSON text into
 * SDK button and message objects. Each *2String method builds one JSONObject (or a JSONArray for
 * notices) through chained put calls and returns its text. Every method catches JSONException,
 * prints the stack trace and returns what it had built before the failure, so bad input yields
 * partial or empty results instead of an exception. The parsers read fields with optString, so
 * absent keys become empty strings. Only ParseMsgForm requires a key, "type".
 */
package com.tencent.msdkwrap;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.PersonInfo;
import com.tencent.msdk.api.RelationRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.weixin.BtnBase;
import com.tencent.msdk.weixin.MsgBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Turns SDK results into the JSON text that Unity receives, and Unity's JSON text into SDK objects.
 * JSON keys are the SDK fields' own names.
 */
public class JsonUtil {
	/**
	 * Returns null for a null ret.
	 */
	public static String WakeupRet2String(WakeupRet ret) {
		if (ret == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("flag", ret.flag).put("platform", ret.platform).put("open_id", ret.open_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String LoginRet2String(LoginRet ret) {
		JSONObject json = new JSONObject();
		try {
			JSONArray tokens = new JSONArray();
			// Each TokenRet becomes one {type, value} object in list order, so an empty token list
			// gives "token":[].
			for (TokenRet token : ret.token) {
				tokens.put(new JSONObject().put("type", token.type).put("value", token.value));
			}
			// put returns the same JSONObject, so the chain fills one object. With org.json a null
			// value such as pf removes the key instead of writing null.
			json.put("flag", ret.flag).put("platform", ret.platform).put("open_id", ret.open_id)
					.put("pf", ret.pf).put("pf_key", ret.pf_key).put("token", tokens);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String ShareRet2String(ShareRet ret) {
		JSONObject json = new JSONObject();
		try {
			json.put("flag", ret.flag).put("platform", ret.platform).put("extInfo", ret.extInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String RelationRet2String(RelationRet ret) {
		JSONObject json = new JSONObject();
		try {
			JSONArray persons = new JSONArray();
			// Only openId and nickName go into each entry. MSDKWrapperTest reads persons[0].openId
			// from this text.
			for (PersonInfo person : ret.persons) {
				persons.put(new JSONObject().put("openId", person.openId).put("nickName", person.nickName));
			}
			json.put("flag", ret.flag).put("platform", ret.platform).put("persons", persons);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * The result is a bare array with no flag or platform. An empty vector gives "[]", which
	 * MSDKWrapperTest expects from GetNoticeData for a scene with no notices.
	 */
	public static String Vector_Notice2String(Vector<NoticeInfo> notices) {
		JSONArray array = new JSONArray();
		try {
			for (NoticeInfo notice : notices) {
				array.put(new JSONObject().put("msg_id", notice.msg_id).put("msg_scene", notice.msg_scene)
						.put("msg_title", notice.msg_title).put("msg_content", notice.msg_content));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	/**
	 * JSON array text to a list of strings; text that does not parse gives an empty list.
	 */
	public static ArrayList<String> String2Array(String json) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			// Text that is not an array leaves the list empty. MSDKWrapperTest passes
			// ["a:80","b:81"] to TestSpeed, and the SDK logs [a:80, b:81].
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static BtnBase ParseBtnForm(String json) {
		BtnBase btn = new BtnBase();
		try {
			// Unparsable text returns a BtnBase with its default fields, never null, unlike
			// ParseMsgForm.
			JSONObject obj = new JSONObject(json);
			btn.name = obj.optString("name");
			btn.url = obj.optString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return btn;
	}

	/**
	 * The message kind comes from "type", one of MessageType's codes; another code, or text that
	 * does not parse, gives null.
	 */
	public static MsgBase ParseMsgForm(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// getInt throws when "type" is absent, so the catch returns null. MSDKWrapperTest
			// sends type 2 and gets MsgBase$Link, and sends type 3 and gets MsgBase$Video.
			switch (obj.getInt("type")) {
			case MessageType.text:
				MsgBase.Text text = new MsgBase.Text();
				text.content = obj.optString("content");
				return text;
			case MessageType.image:
				MsgBase.Image image = new MsgBase.Image();
				image.pictureUrl = obj.optString("pictureUrl");
				return image;
			case MessageType.link:
				MsgBase.Link link = new MsgBase.Link();
				link.targetUrl = obj.optString("targetUrl");
				link.pictureUrl = obj.optString("pictureUrl");
				return link;
			case MessageType.video:
				MsgBase.Video video = new MsgBase.Video();
				video.mediaUrl = obj.optString("mediaUrl");
				video.pictureUrl = obj.optString("pictureUrl");
				return video;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
