/*
 * Holds one shared, lazily created set of pay account values. GetInstance builds it on the first
 * call and returns that same object afterwards.
 */
package com.tencent.pay;

public class MidasPayInfo 
{
	private static MidasPayInfo m_Instance = null;
	protected String offerId = "YOUR_OFFER_ID";
	
	public String userId = "";        // 用户id，与openKey对应
	public String userKey = "";
	public String pf = "";
	public String pfKey = "";
	public int platFrom = 0;
	public int nLevel = 1;

	public static MidasPayInfo GetInstance()
	{
		if ( m_Instance == null)
		{
			m_Instance = new MidasPayInfo();
		}

		return m_Instance;
	}

}
