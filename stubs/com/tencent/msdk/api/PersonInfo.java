// Stand-in for the platform SDK's record of a player (self, a friend, a player nearby).
package com.tencent.msdk.api;

public class PersonInfo {
	public String openId = "";
	public String nickName = "";
}
