/*
 * Connects a Unity game to the Midas payment SDK. The game passes JSON text, this class builds SDK
 * pay or network requests from it, and it sends the results back to Unity as messages. The
 * constructor parses the JSON, fills the account fields from the MSDK login record through
 * setParams, then initializes the SDK. OpenPay re-parses new JSON and OpenService picks one of the
 * request builders by payType. Every builder reads the shared account fields that setParams last
 * wrote, and this object is the SDK's pay callback. While the login record's flag is 5001,
 * setParams and initMidasPay repost themselves every two seconds on the main thread instead of
 * running.
 */
package com.tencent.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.msdkwrap.AppInfo;
import com.tencent.tmgp.gods.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MidasPay implements IAPMidasPayCallBack
{
	/**
	 * Chooses the SDK environment in initMidasPay: true gives "release" and false gives "test".
	 */
	public static boolean IsRelease = false;
	/**
	 * Passed to APMidasPayAPI.setLogEnable after init.
	 */
	public static boolean IsLogEnable = false;
	/**
	 * Last JSON that parsed successfully. A failed parse leaves the previous object in place. Null
	 * means the constructor's JSON never parsed, and that blocks OpenPay and getMpInfo.
	 */
	private JSONObject inputData;
	/**
	 * Overwritten from IsRelease in every initMidasPay call that is not delayed, so this initial
	 * value does not reach the SDK.
	 */
	private String env = "release";
	private String offerId = "";
	private String userId = "";
	private String userKey = "";
	private String sessionId = "";
	private String sessionType = "";
	private String zoneId = "";
	private String pf = "";
	private String pfKey = "";
	private String acctType = "";
	/**
	 * Suffix appended to the login pf, read from the gamePf key in initMidasPay.
	 */
	private String gamePfStr = "";
	/**
	 * Unity object that receives marketing-info replies. It and methodNameStr are set together by
	 * getMpInfo.
	 */
	private String classNameStr = "";
	private String methodNameStr = "";
	/**
	 * Icon drawable for the pay screen, chosen per payType by OpenService before it calls a
	 * builder.
	 */
	private int resId = 0;
	public Activity m_MainActivity = null;
	/**
	 * Filled in place by WGGetLoginRecord in setParams. DelayRunnable reads ret.flag without a
	 * null check, so setParams must run before any DelayRunnable call.
	 */
	public LoginRet ret;
	// 登录态未就绪时延迟重试，返回是否已延迟
	boolean DelayRunnable(Runnable ra, int t)
	{
	    boolean isWaitingForLogin = false;
        // Only flag 5001 causes a delay, and any other value lets the caller proceed at once. The
        // record is not re-read here, so initMidasPay's retries can proceed only after a setParams
        // retry has refreshed ret.
        if ( ret.flag == 5001 )
        {
            isWaitingForLogin = true;
            // Created lazily on the main looper, so retried runnables run on the UI thread.
            if (sHandler == null)
              sHandler = new Handler(Looper.getMainLooper());
            sHandler.postDelayed(ra, t);
        }
        return isWaitingForLogin;
	}

	private String jsonKey_gamePf = "gamePf";
	private String jsonKey_payNum = "payNum";
	private String jsonKey_zoneId = "zoneId";
	private String jsonKey_payType = "payType";
	private String jsonKey_serviceCode = "serviceCode";
	private String jsonKey_serviceName = "serviceName";
	private String jsonKey_serviceType = "serviceType";
	private String jsonKey_productId = "productId";
	private String jsonKey_unit = "unit";


	private String jsonKey_discountType = "discountType";
	private String jsonKey_discountUrl = "discountUrl";
	private String jsonKey_goodsTokenUrl = "goodsTokenUrl";
	private String jsonKey_acctType = "acctType";
	private String jsonKey_tokenType = "tokenType";

	

	public void initMidasPay()
	{
		// Read before the login check, so every retry reads gamePf again. A missing key gives an
		// empty suffix.
		gamePfStr = inputData == null ? "" : GetJsonStrByKey(jsonKey_gamePf);
	    boolean isWaitingForLogin = DelayRunnable(new Runnable() {
            @Override
            public void run() {
            	initMidasPay();
            }}, 2000);
        if(!isWaitingForLogin){
            APMidasGameRequest request = new APMidasGameRequest();
            // Uses AppInfo.OfferId directly rather than the offerId field, and leaves zoneId and
            // acctType unset for init.
            request.offerId = AppInfo.OfferId;
            request.openId = userId;
            request.openKey = userKey;
            request.sessionId = sessionId;
            request.sessionType = sessionType;
            request.pf = pf;
            request.pfKey = pfKey;
            Logger.d("MidasPay.initMidasPay","APMidasPayAPI.init");
            if (IsRelease)
            {
            	env = "release";
            }
            else
            {
            	env = "test";
            }
            Logger.d("MidasPay.initMidasPay","APMidasPayAPI.setEnv");
            // The environment is set before init is called, and setLogEnable follows init.
            APMidasPayAPI.setEnv(env);
            APMidasPayAPI.init(m_MainActivity, request);
            Logger.d("MidasPay.initMidasPay","APMidasPayAPI.setLogEnable");
            APMidasPayAPI.setLogEnable(IsLogEnable);

            String plugin =  APMidasPayAPI.getMidasPluginVersion();
            String core =  APMidasPayAPI.getMidasCoreVersion(m_MainActivity);
            Logger.d("Midas Plugin Version " + plugin);
            Logger.d("Midas Core Version " + core);
        }
	}
	/**
	 * Order matters: setParams creates ret, which initMidasPay's DelayRunnable reads. gamePfStr is
	 * still empty when setParams first runs here, so this first pf has no gamePf suffix until
	 * setParams runs again.
	 */
	public MidasPay(Activity mainActivity, String jsonData)
	{
		 Logger.d("MidasPay","MidasPay Instantiate");
		 m_MainActivity = mainActivity;
		 GetInputData(jsonData);
		 setParams();
		 initMidasPay();
	}
	
	public void OpenPay(String jsonData)
	{
		// Requires the constructor's JSON to have parsed. If the new JSON fails to parse, the old
		// inputData is used for this request.
		if (inputData != null)
		{
			GetInputData(jsonData);
			if (m_MainActivity != null)
			{
				// If the login is still waiting, OpenService runs right away with the old field
				// values while the refresh is retried later.
				setParams();
				OpenService();
			}
			else
			{
				Logger.d("MidasPay.OpenPay", "m_MainActivity is null");
			}
		}

	}

	private void GetInputData (String jsonData)
	{
		try
	    {
	      // On a parse failure inputData is left unchanged, not cleared.
	      inputData = new JSONObject(jsonData);
	      Logger.d("MidasPay.GetInputData", "支付传入Json信息  " + inputData.toString());
		}
		catch (JSONException e)
		{
			Logger.d("MidasPay.GetInputData ", "json数据解释错误");
			e.printStackTrace();
		}
	}

	private String GetJsonStrByKey(String jsonKey)
	{
		
		String jsonData = "";
		try
		{
			// getString also turns non-string values into text. A missing key is logged and gives
			// an empty string.
			jsonData = inputData.getString(jsonKey);
		}
		catch (JSONException e)
		{
			Logger.d("MidasPay.GetJsonDataByKey ", jsonKey + " json数据获取错误");
			e.printStackTrace();
		}
		return jsonData;
	}
	private int GetJsonIntByKey(String jsonKey)
	{
		
		int jsonData = 0;
		try
		{
			// A missing or non-numeric value gives 0. OpenService turns a 0 tokenType into 1, and
			// a 0 payType starts no payment.
			jsonData = inputData.getInt(jsonKey);
		}
		catch (JSONException e)
		{
			Logger.d("MidasPay.GetJsonDataByKey ", jsonKey + " json数据获取错误");
			e.printStackTrace();
		}
		return jsonData;
	}


    public void gamePay(int payType, String payNum, String unit)
    {
    	// Always the coin icon, whatever resId OpenService chose before.
    	resId = R.drawable.sample_yuanbao;
      //游戏币/Q币消耗
      APMidasGameRequest request = new APMidasGameRequest();
      request.offerId = offerId;             // 申请的应用id
      request.openId = userId;               // 用户id,跟openKey一一对应
      request.openKey = userKey;             // 用于校验用户身份,跟openId一一对应
      request.sessionId = sessionId;         // 会话id
      request.sessionType = sessionType;     // 传入的sessionType
      request.zoneId = zoneId;            // 分区id
      request.pf = pf;                       // pf值
      request.pfKey = pfKey;                 // pfKey
      request.acctType = acctType;             // 用户账户类型
      request.saveValue = payNum;              // 购买数量
      request.resId = resId;                   // 游戏币图标
      
      // payType 4 lets the user change the amount and 8 fixes it. payType 3 keeps the request's
      // own default.
      if( payType == 4 ) {
          request.isCanChange = true;    //  是否允许用户修改购买面额
      }else if( payType == 8 ) {
          request.isCanChange = false;    //  固定该面额，不允许用户修改
      }
      // 列表显示设置
      request.extendInfo.unit = unit;                  // 单位
      request.extendInfo.isShowListOtherNum = true;    // 是否在列表界面显示其他面额按钮
      request.extendInfo.isShowNum = true;             // 是否显示数量
      // The SDK reports the result to this object through MidasPayCallBack or MidasPayNeedLogin.
      APMidasPayAPI.launchPay(m_MainActivity, request, this);
    }

    public void gameGoods(int payType, String payNum, String discountType, String discountUrl, String goodsTokenUrl, int tokenType)
    {
        //道具购买
        APMidasGoodsRequest request = new APMidasGoodsRequest();
        request.offerId = offerId;                 // 申请的应用id
        request.openId = userId;                   // 用户id,跟openKey一一对应
        request.openKey = userKey;                 // 用于校验用户身份,跟openId一一对应
        request.sessionId = sessionId;             // 会话id
        request.sessionType = sessionType;         // 传入的sessionType
        request.zoneId = zoneId;                   // 分区id
        request.pf = pf;                           // pf值
        request.pfKey = pfKey;                     // pfKey
        request.acctType = acctType;                 // 用户账户类型
        request.tokenType = tokenType;               // tokenId类型
        request.goodsTokenUrl = goodsTokenUrl;       // 获取tokenId的支付后台串
        request.saveValue = payNum;
        // Maps payType to a channel flag: 5 gives 1, 6 gives 2, 9 gives 3, and any other value
        // gives 0. For example, payType 6 gives 6 - 4 = 2, the WeChat branch with the discount
        // cleared.
        int nPayFlag = 0;
        if ( payType ==5 || payType == 6 )
        {
          nPayFlag = payType - 4;
        }
        else if (payType == 9)
        {
          nPayFlag = 3;
        }
        // Flags 1 and 0 add nothing beyond the common fields.
        if (nPayFlag == 1)
        {
        }
        else if (nPayFlag == 2)
        {
          //微信道具
          request.isCanChange = false;    // 固定该面额，不允许用户修改
          request.mpInfo.discountType = "";
          request.mpInfo.discountUrl = "";
          request.mpInfo.payChannel = "wechat";
        }
        else if (nPayFlag == 3)
        {
          // An empty discount type becomes "InGame". The discount URL is passed on as given.
          discountType = "".equals(discountType) ? "InGame" : discountType;
          request.mpInfo.discountType = discountType;
          request.mpInfo.discountUrl = discountUrl;
          request.mpInfo.payChannel = "wechat";
        }
        
        APMidasPayAPI.launchPay(m_MainActivity, request, this);
    }

    public void monthPay(int payType,String payNum ,String serverCode,String serverName, int serviceType)
    {
        //月代扣支付
        APMidasMonthRequest request = new APMidasMonthRequest();
        request.offerId = offerId;                 // 申请的应用id
        request.openId = userId;                   // 用户id,跟openKey一一对应
        request.openKey = userKey;                 // 用于校验用户身份,跟openId一一对应
        request.sessionId = sessionId;             // 会话id
        request.sessionType = sessionType;         // 传入的sessionType
        request.zoneId = zoneId;                   // 分区id
        request.pf = pf;                           // pf值
        request.pfKey = pfKey;                     // pfKey
        request.acctType = acctType;                 // 用户账户类型
        request.saveValue = payNum;               // 购买数量
        // payType 2 lets the user change the amount, 7 fixes it, and 1 keeps the default.
        if (payType ==2 )
        {
          request.isCanChange = true;    // 是否允许用户修改购买面额
        }
        else if ( payType ==7 )
        {
          request.isCanChange = false;    // 固定该面额，不允许用户修改
        }
        // Takes the icon OpenService set. When called directly it uses the last value assigned to
        // resId, which is 0 before any pay.
        request.resId = resId;                   // 游戏币/道具图标

        request.serviceCode = serverCode;                  // 包月支付服务代码
        request.serviceName = serverName;                  // 包月支付服务名
        request.serviceType = serviceType;                 // 包月服务类型
        APMidasPayAPI.launchPay(m_MainActivity, request, this);
    }

    public void subscribePay(String serverCode, String serverName, String productId)
    {
        //连续包月绑定
        APMidasSubscribeRequest request = new APMidasSubscribeRequest();
        request.offerId = offerId;                 // 申请的应用id
        request.openId = userId;                   // 用户id,跟openKey一一对应
        request.openKey = userKey;                 // 用于校验用户身份,跟openId一一对应
        request.sessionId = sessionId;             // 会话id
        request.sessionType = sessionType;         // 传入的sessionType
        request.zoneId = zoneId;                   // 分区id
        request.pf = pf;                           // pf值
        request.pfKey = pfKey;                     // pfKey
        request.acctType = acctType;                 // 用户账户类型
        // Quantity is always one and cannot be changed, whatever payNum the JSON held.
        request.saveValue = "1";               // 购买数量
        request.isCanChange = false;             // 不允许用户修改购买面额
        request.resId = R.drawable.sample_yuanbao;                   // 游戏币/道具图标

        request.serviceCode = serverCode;                  // 包月支付服务代码
        request.serviceName = serverName;                  // 包月支付服务名
        request.productId = productId;                     // 商品id
        APMidasPayAPI.launchPay(m_MainActivity, request, this);
    }

    public void groupBuyPay()
    {
        //团购礼券
    	APMidasGoodsRequest request = new APMidasGoodsRequest();
        request.offerId = offerId;                 // 申请的应用id
        request.openId = userId;                   // 用户id,跟openKey一一对应
        request.openKey = userKey;                 // 用于校验用户身份,跟openId一一对应
        request.sessionId = sessionId;             // 会话id
        request.sessionType = sessionType;         // 传入的sessionType
        request.zoneId = zoneId;                   // 分区id
        request.pf = pf;                           // pf值
        request.pfKey = pfKey;                     // pfKey
        // No amount and no acctType are set. Only mallType distinguishes this from vmallPay.
        request.saveValue = "";              
        request.resId = resId;                   

        request.mallType = 1;             // 团购礼券
        APMidasPayAPI.launchPay(m_MainActivity, request, this);
    }

    public void vmallPay()
    {
    	 //虚拟商城
      APMidasGoodsRequest request = new APMidasGoodsRequest();
      request.offerId = offerId;                 // 申请的应用id
      request.openId = userId;                   // 用户id,跟openKey一一对应
      request.openKey = userKey;                 // 用于校验用户身份,跟openId一一对应
      request.sessionId = sessionId;             // 会话id
      request.sessionType = sessionType;         // 传入的sessionType
      request.zoneId = zoneId;                   // 分区id
      request.pf = pf;                           // pf值
      request.pfKey = pfKey;                     // pfKey
      request.saveValue = "";                
      // Unlike groupBuyPay, this request sets no resId.
      request.mallType = 2;               // 虚拟商城
      APMidasPayAPI.launchPay(m_MainActivity, request, this);
    }
    
    public void getMp()
    {
    	// Refreshes the account fields first, which resets zoneId to "1". A non-empty zoneId in
    	// the JSON then replaces it.
    	setParams();
    	String zoneIdStr = GetJsonStrByKey(jsonKey_zoneId);
    	zoneId = "".equals(zoneIdStr) ? zoneId : zoneIdStr;
    	
        APMidasNetRequest request = new APMidasNetRequest();
        request.offerId = offerId;                  // 申请的应用id
        request.openId = userId;                    // 用户id,跟openKey一一对应
        request.openKey = userKey;                  // 用于校验用户身份,跟openId一一对应
        request.sessionId = sessionId;              // 会话id
        request.sessionType = sessionType;          // 传入的sessionType
        request.zoneId = zoneId;                    // 分区id
        request.pf = pf;                            // pf值
        request.pfKey = pfKey;                      // pfKey
        request.reqType = APMidasNetRequest.NET_REQ_MP; // 拉取营销信息
        Logger.d("OpenService", "request.offerId = " +request.offerId
        		+ " request.openId =  " + request.openId
        		+ " request.sessionId = " + request.sessionId + " request.sessionType = " + request.sessionType
        		+ " request.zoneId = " + request.zoneId + " request.pf = " + request.pf +
        		" request.reqType = "+ request.reqType);
        // Each callback forwards to MpInfoToJson: status 1 for finish, 2 for stop and 3 for error.
        // The error also passes its time value as ecode.
        APMidasPayAPI.launchNet(m_MainActivity, request, new IAPMidasNetCallBack() {
            @Override
            public void MidasNetStop(String s) {
                Log.d("IAPMidasNetCallBack", "MidasNetStop");
                // Sends the literal text "MidasNetStop" instead of SDK data.
                MpInfoToJson("MidasNetStop",2,0);
            }

            @Override
            public void MidasNetFinish(String s, String result) {
                Log.d("IAPMidasNetCallBack", "MidasNetFinish:<" + s + ">" + result);
                MpInfoToJson(result,1,0);
  
            }

            @Override
            public void MidasNetError(String s, int time, String result) {
                Log.d("IAPMidasNetCallBack", "MidasNetError:" + time + ":" + result);
                MpInfoToJson(result,3,time);
            }
        });
    }
    private void OpenService()
    {

    	// Missing keys come back as "" or 0, so every key in the JSON is optional here.
    	int payType = GetJsonIntByKey(jsonKey_payType);
		int tokenType = GetJsonIntByKey(jsonKey_tokenType);
		String zoneIdStr = GetJsonStrByKey(jsonKey_zoneId);
		String payNum = GetJsonStrByKey(jsonKey_payNum);
		String serviceCode = GetJsonStrByKey(jsonKey_serviceCode);
		String serviceName = GetJsonStrByKey(jsonKey_serviceName);
		int serviceType = GetJsonIntByKey(jsonKey_serviceType);
		String productId = GetJsonStrByKey(jsonKey_productId);
		String unit = GetJsonStrByKey(jsonKey_unit);

		String discountType = GetJsonStrByKey(jsonKey_discountType);
		String discountUrl = GetJsonStrByKey(jsonKey_discountUrl);
		String goodsTokenUrl = GetJsonStrByKey(jsonKey_goodsTokenUrl);
		acctType = GetJsonStrByKey(jsonKey_acctType);

	 	// Defaults: an empty acctType becomes "common", a tokenType of 0 becomes 1, and an empty
	 	// zoneId keeps the value setParams left, which is "1" after a successful refresh.
	 	acctType = "".equals(acctType) ? "common" : acctType;
	 	tokenType = tokenType == 0 ? 1 : tokenType;
	  	zoneId = !"".equals(zoneIdStr) ? zoneIdStr: zoneId;
        Logger.d("OpenService", "payType = " + payType + " payNumStr =  " +  payNum + " zoneIdStr = " + zoneIdStr
		+ " zoneId = "+ zoneId + " serviceCode = " + serviceCode + " serviceName = " + serviceName
		+ " productId = " + productId + " unit = " + unit + " discountType = " + discountType
		+ " discountUrl = "+ discountUrl + " goodsTokenUrl = "+ goodsTokenUrl + 
		" acctType = " + acctType + " tokenType = " + tokenType);

		// payTypes 1, 2 and 7 go to monthPay and 3, 4 and 8 to gamePay, both with the coin icon.
		// 5, 6 and 9 go to gameGoods with the goods icon, and 10 goes to subscribePay. Any other
		// payType, including 0 from a missing key, starts nothing, so no pay callback reaches
		// Unity.
		switch (payType)
		{
			case 1 : 
			case 2 : 
			case 7 :
				resId = R.drawable.sample_yuanbao;
				monthPay(payType,payNum ,serviceCode, serviceName, serviceType);
        		break;
        	case 3 : 
        	case 4 : 
        	case 8 :
        		resId = R.drawable.sample_yuanbao;
				gamePay(payType, payNum, unit);
        		break;
        	case 5 : 
        	case 6 : 
        	case 9 :
        		resId = R.drawable.sample_xxjzgw;
				gameGoods(payType, payNum, discountType, discountUrl, goodsTokenUrl, tokenType);
        		break;
        	case 10 : 
				subscribePay(serviceCode, serviceName, productId);
        		break;

			default: 
		}
    }
    /**
     * Shared by every instance and created on the first delay.
     */
    public static Handler sHandler = null;

    private void setParams()
    {
    	// The LoginRet is created only once and then refilled in place on each call.
    	if (ret == null)
    		ret = new LoginRet();
    	WGPlatform.WGGetLoginRecord(ret);
        Logger.d("setParams ret.flag" + ret.flag);
        // While the flag is 5001, the method reschedules itself after 2000 ms and leaves every
        // account field as it was.
        boolean isWaitingForLogin = DelayRunnable(new Runnable() {
            @Override
            public void run() {
            	setParams();
            }}, 2000);

        if(!isWaitingForLogin){
            userId = ret.open_id;
            offerId = AppInfo.OfferId;
            // Token types 2 and 3 both supply userKey. If both are present, the one later in the
            // list wins.
            for (TokenRet tr : ret.token) {
                switch (tr.type) {
                    case 2:
                        userKey = tr.value;
                        break;
                    case 3:
                        userKey = tr.value;
                        break;
                };
            }
            int platform = ret.platform;
            // Only QQ and Weixin set session values. For other platforms, sessionId and
            // sessionType keep their previous contents, which are empty at first.
            if (platform == EPlatform.ePlatform_QQ.ordinal()) {
                Logger.d("platform is QQ");
                sessionId = "openid";
                sessionType = "kp_actoken";
            } else if (platform == EPlatform.ePlatform_Weixin.ordinal()) {
                Logger.d("platform is Weixin");
                sessionId = "hy_gameid";
                sessionType = "wc_actoken";
            }

            // Each successful refresh resets zoneId to "1" and acctType to "common", so the
            // overrides in OpenService and getMp must be applied after this call.
            zoneId = "1";
            // Login pf plus the gamePf suffix. For example, pf "abc" with gamePf "_x" gives
            // "abc_x".
            pf = ret.pf + gamePfStr;
            pfKey = ret.pf_key;
            acctType = "common";

            Logger.d("use id" + userId);
            Logger.d("getpf " + pf);
            Logger.d("MidasPay.setParams", "platform = " +platform+ "use id"+ userId + " pf =" + pf);

        }
    }

    /**
     * Stores the Unity target before calling getMp, so the asynchronous reply goes to it. Does
     * nothing if no JSON has ever parsed.
     */
    public void getMpInfo(String gameObjectStr,String methodNameStr,String getInfoId)
	{
    	if (inputData != null)
		{
    		classNameStr = gameObjectStr;
    		this.methodNameStr = methodNameStr;
			getMp();
		}
	}
    /**
     * Sends to the target getMpInfo stored last. Before any getMpInfo call, both names are empty.
     */
    public void MpInfoToJson(String jsonData,int status,int ecode)
    {
    	Logger.d("MidasPay.getMpInfo", "拉取营销信息  " + jsonData);
    	// Sends the raw result string unchanged. status and ecode are not part of the message.
    	UnityPlayer.UnitySendMessage(classNameStr, methodNameStr, jsonData);
    }

    /**
     * Passes no response and code 100, which PayCallBackInfoToJson turns into resultType 4 with
     * error "return null".
     */
    public void MidasPayNeedLogin()
    {
        APLog.i("MidasPayCallBack", "NeedLogin");
        PayCallBackInfoToJson(null,100);
    }

    public void MidasPayCallBack(APMidasResponse payResponseInfo) {
        // 支付完成回调
        APLog.i("MidasPayCallBack", "resultCode:" + payResponseInfo.resultCode);
        APLog.i("MidasPayCallBack", "resultMsg:" + payResponseInfo.resultMsg);
        APLog.i("MidasPayCallBack", "realSaveNum:" + payResponseInfo.realSaveNum);
        // 支付渠道
        APLog.i("MidasPayCallBack", "payChannel:" + payResponseInfo.payChannel);
        // 用户支付结果
        APLog.i("MidasPayCallBack", "payState:" + payResponseInfo.payState);
        // 用户购买的商品发货结果
        APLog.i("MidasPayCallBack", "provideState:" + payResponseInfo.provideState);
        // Code 0 marks a normal SDK response. Only code 100 changes the result type.
        PayCallBackInfoToJson(payResponseInfo,0);
    }
    public void PayCallBackInfoToJson(APMidasResponse payResponseInfo,int codeInt)
    {
    	// These defaults are what Unity receives when the response is null: zeros, empty strings,
    	// and an error text set below.
    	int resultType = 0;
    	int resultCode = 0;
    	int resultInerCode = 0;
    	int realSaveNum = 0;
    	int payChannel = 0;
    	int payState = 0;
    	int provideState = 0;
    	String resultMsg = "";
    	String extendInfo = "";
    	String payReserve1 = "";
    	String payReserve2 = "";
    	String payReserve3 = "";
    	String error = "";
    	if (payResponseInfo != null) 
         {
             // resultType copies resultCode only for -1, 0, 2 and 3. Any other code, for example
             // 1, leaves resultType at 0 while resultCode still carries 1.
             switch (payResponseInfo.resultCode)
             {
             case -1:
                 resultType = -1;
                 break;
             case 0:
                 resultType = 0;
                 break;
             case 2:
                 resultType = 2;
                 break;
             case 3:
                 resultType = 3;
                 break;
             }

             resultCode = payResponseInfo.resultCode;
             resultInerCode = payResponseInfo.resultInerCode;
             realSaveNum = payResponseInfo.realSaveNum;
             payChannel = payResponseInfo.payChannel;
             payState = payResponseInfo.payState;
             provideState = payResponseInfo.provideState;
             // Null strings become empty, so every key is present in the JSON.
             resultMsg = payResponseInfo.resultMsg != null ? payResponseInfo.resultMsg:"";
             extendInfo = payResponseInfo.extendInfo != null ? payResponseInfo.extendInfo:"";
             payReserve1 = payResponseInfo.payReserve1 != null ? payResponseInfo.payReserve1:"";
             payReserve2 = payResponseInfo.payReserve2 != null ? payResponseInfo.payReserve2:"";
             payReserve3 = payResponseInfo.payReserve3 != null ? payResponseInfo.payReserve3:"";


         }
         else
         {
             error = "return null";
         }
         
      	// Checked after the response is read, so code 100 overrides the result type the response
      	// gave.
      	if (codeInt == 100)
     	{
      		resultType = 4;
     	}
     	
   	
        JSONObject jsonObj = new JSONObject();
        // A failed put is logged, and the partly built object is still sent.
        try
        {
      	  jsonObj.put("resultType", resultType);
      	  jsonObj.put("resultCode", resultCode);
      	  jsonObj.put("resultInerCode", resultInerCode);
      	  jsonObj.put("realSaveNum", realSaveNum);
      	  jsonObj.put("payChannel", payChannel);
      	  jsonObj.put("payState", payState);
      	  jsonObj.put("provideState", provideState);
      	  jsonObj.put("resultMsg", resultMsg);
      	  jsonObj.put("extendInfo", extendInfo);
      	  jsonObj.put("payReserve1", payReserve1);
      	  jsonObj.put("payReserve2", payReserve2);
      	  jsonObj.put("payReserve3", payReserve3);
          jsonObj.put("error", error);
          jsonObj.put("loginStateErrorCode", codeInt);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        String jsonData = jsonObj.toString();

        Logger.d("MidasPay.PayCallBackInfoToJson", "支付回调信息  " + jsonData);
     	// Goes to a fixed Unity object and method, unlike the marketing replies, whose target
     	// getMpInfo sets.
     	UnityPlayer.UnitySendMessage("MidasMessage", "messageSendFromMidas", jsonData);
    }
    

}
