// Stand-in for the platform SDK's notice record.
package com.tencent.msdk.notice;

public class NoticeInfo {
	public String msg_id = "";
	public String msg_scene = "";
	public String msg_title = "";
	public String msg_content = "";
}
