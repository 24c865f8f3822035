// Stand-in for the platform SDK's result of account, friend and nearby-player queries.
package com.tencent.msdk.api;

import java.util.Vector;

public class RelationRet {
	public int flag;
	public int platform;
	public Vector<PersonInfo> persons = new Vector<PersonInfo>();
}
