/*
 * Holds the billing SDK's process-wide state in static fields: app and merchant credentials,
 * channel and SP codes, flags, and cached device identifiers. setContext must run before anything
 * that reads the Context, such as initScreen, readImsi, readImei, getDataFilePath and the package
 * lookups. tryLock and unlock let one session hold the SDK at a time, and unlock wipes the
 * settings through resetConfig. initScreen turns screen metrics into sizes stored on UiScale.
 * buildTransactionId combines the stored ids, the device identifiers and a time code into a
 * transaction ID.
 */
package mm.sms.purchasesdk.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.ui.UiScale;

public class SdkConfig
{
  public static int screenWidth;
  public static int screenHeight;
  public static float screenDensity;
  private static Context mContext;
  private static boolean initialized = false;
  /**
   * Token of the caller that last won tryLock; it is -1 while nobody holds the lock.
   */
  public static int lockToken = -1;
  public static Boolean debugEnabled = Boolean.valueOf(false);
  private static Boolean sdkEnabled = Boolean.valueOf(true);
  private static String appId = "";
  private static String appKey = "";
  private static int sdkType = 1;
  private static String channelId = "";
  private static String sdkVersion = "1.2.0";
  private static Boolean smsReady = Boolean.valueOf(false);
  private static String serviceCode = "15985";
  private static int timeoutSeconds = 60;
  private static Boolean testMode = Boolean.valueOf(false);
  private static String spCode = null;
  private static String orderPrefix = "";
  private static String merchantId = "";
  private static boolean paused = false;
  private static String merchantCode = "3005421073";
  private static boolean networkEnabled = true;
  private static String imsi = "";
  private static String imei = "";
  private static String userId = "";
  private static String extraInfo = "";
  public static boolean useTestEnv = false;
  private static Boolean configLoaded = Boolean.valueOf(false);
  public static String osSdkVersion = android.os.Build.VERSION.SDK;
  public static String deviceModel = android.os.Build.MODEL;
  private static int statusCode = -1;
  
  public static String getSdkVersion()
  {
    return sdkVersion;
  }
  
  public static String getCurrentTime()
  {
    // Produces a 14-digit local timestamp, from year down to seconds, with no separators.
    SimpleDateFormat ss = new SimpleDateFormat("yyyyMMddHHmmss");
    Date d = new Date(System.currentTimeMillis());
    String s = ss.format(d);
    Logger.debug("MMBillingSDk", "str time =  " + s);
    return s;
  }
  
  public static String getOrderPrefix()
  {
    return orderPrefix;
  }
  
  public static int getSdkType()
  {
    return sdkType;
  }
  
  public static DisplayMetrics getDisplayMetrics()
  {
    new DisplayMetrics();
    return getContext().getResources().getDisplayMetrics();
  }
  
  public static Boolean isTestMode()
  {
    return testMode;
  }
  
  public static String getWarningMessage()
  {
    return "尊敬的用户，欢迎使用中国移动手机话费支付，您的支付请求将通过短信加密方式发送给中国移动支付系统。支付成功后，您可登陆mm.10086.cn或拨打10086查询购买记录。 ";
  }
  
  /**
   * Builds the digits least significant first and then reverses them. For 100, 100 % 36 = 28 gives
   * 'S', then 100 / 36 = 2 gives '2', so "S2" reverses to "2S" (2*36 + 28 = 100). Zero yields "0".
   */
  public static String encodeBase36(long t10)
  {
    Logger.debug("MMBillingSDk", "t10=  " + t10);
    String s = "";
    String tt = t10 + s;
    Logger.debug("MMBillingSDk", "tt=  " + tt);
    long l = t10;
    s = s + toBase36Digit(l % 36L);
    if (l >= 36L) {
      while (l / 36L > 0L)
      {
        l /= 36L;
        s = s + toBase36Digit(l % 36L);
      }
    }
    StringBuffer am = new StringBuffer(s);
    String reresult = am.reverse().toString();
    Logger.debug("MMBillingSDk", "result=  " + s);
    Logger.debug("MMBillingSDk", "reresult=  " + am);
    Logger.debug("MMBillingSDk", "result.length()=  " + s.length());
    // reverse() changed am in place, so this returns the same reversed text as reresult.
    return am.toString();
  }
  
  public static void setAppCredentials(String id, String key)
  {
    appId = id;
    appKey = key;
  }
  
  /**
   * Only the first caller since the last unlock gets true and has its token recorded; later calls
   * get false and leave lockToken alone. The method is synchronized on the class, like unlock, so
   * two threads cannot both win.
   */
  public static synchronized boolean tryLock(int token)
  {
    boolean ret = false;
    if (!initialized)
    {
      initialized = true;
      lockToken = token;
      ret = true;
    }
    return ret;
  }
  
  public static Boolean isSmsReady()
  {
    return smsReady;
  }
  
  /**
   * Maps 0-9 to their decimal text and 10-35 to 'A'-'Z', since 55 + 10 = 65 is 'A'. Callers pass
   * values already reduced mod 36.
   */
  public static String toBase36Digit(long t)
  {
    if (t < 10L) {
      return t + "";
    }
    return String.valueOf((char)(int)(55L + t));
  }
  
  public static String setMerchantId(String id)
  {
    merchantId = id;
    return id;
  }
  
  public static void setSdkType(int type)
  {
    sdkType = type;
  }
  
  public static void setTestMode(Boolean mode)
  {
    testMode = mode;
  }
  
  public static void setNetworkEnabled(boolean enabled)
  {
    networkEnabled = enabled;
  }
  
  public static Boolean isSdkEnabled()
  {
    return sdkEnabled;
  }
  
  public static String removeSymbols(String userId)
  {
    // Strips ASCII letters and the listed ASCII and full-width punctuation, keeping digits and any
    // character outside the class. buildTransactionId relies on this before calling
    // Long.parseLong.
    userId = userId.replaceAll("[a-zA-Z`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "");
    return userId;
  }
  
  public static void setStatusCode(int statusCode)
  {
    SdkConfig.statusCode = statusCode;
  }
  
  public static void setSmsReady(Boolean ready)
  {
    smsReady = ready;
  }
  
  public static boolean isNetworkEnabled()
  {
    return networkEnabled;
  }
  
  public static void setSdkEnabled(Boolean enabled)
  {
    sdkEnabled = enabled;
  }
  
  public static void setSpCode(String code)
  {
    // A blank or whitespace-only code is stored as null, so getSpCode returns null rather than an
    // empty string.
    if (code.trim().length() == 0) {
      spCode = null;
    } else {
      spCode = code;
    }
  }
  
  public static int getTimeoutSeconds()
  {
    return timeoutSeconds;
  }
  
  public static void setMerchantCode(String code)
  {
    merchantCode = code;
  }
  
  public static int getStatusCode()
  {
    return statusCode;
  }
  
  public static void setUserId(String userid)
  {
    userId = userid;
  }
  
  public static void setExtraInfo(String info)
  {
    extraInfo = info;
  }
  
  public static Context getContext()
  {
    return mContext;
  }
  
  public static String getPackageName()
  {
    PackageInfo pi = null;
    try
    {
      // Looks up this app's own package through the stored Context.
      pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
    }
    catch (android.content.pm.PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return pi.packageName;
  }
  
  public static void setChannelId(String id)
  {
    channelId = id;
  }
  
  public static void setOrderPrefix(String suffix)
  {
    orderPrefix = suffix;
  }
  
  public static String getSpCode()
  {
    return spCode;
  }
  
  public static String getAppId()
  {
    return appId;
  }
  
  public static String getAppKey()
  {
    return appKey;
  }
  
  /**
   * Clears the context and the session ids, and restores the UiScale defaults through reset.
   * smsReady becomes true here, although its field starts as false.
   */
  public static void resetConfig()
  {
    mContext = null;
    channelId = "";
    sdkType = 1;
    merchantId = "";
    smsReady = Boolean.valueOf(true);
    configLoaded = Boolean.valueOf(false);
    reset();
  }
  
  public static String getMerchantId()
  {
    return merchantId;
  }
  
  public static void initScreen()
  {
    // Restores the UiScale base values first, because the spacing fields below are scaled in place
    // and would compound across repeated calls.
    reset();
    UiScale.init();
    
    DisplayMetrics dm = new DisplayMetrics();
    // Depends on setContext having run, since getContext returns the static field directly.
    WindowManager WM = (WindowManager)getContext().getSystemService("window");
    Display dis = WM.getDefaultDisplay();
    
    dis.getMetrics(dm);
    
    screenDensity = dm.density;
    screenHeight = dm.heightPixels;
    screenWidth = dm.widthPixels;
    
    UiScale.screenWidth = screenWidth;
    
    // Low-density screens start from a 5px edge margin instead of 10 before the percentage scaling
    // below.
    if (screenDensity < 1.0F) {
      UiScale.edgeMargin = 5;
    }
    // orientation 2 is landscape: scale against an 800px-wide baseline
    if (mContext.getResources().getConfiguration().orientation == 2)
    {
      // Example at 1280x720: heightScale = 720 / 480 = 1.5, dialogHeight = 39 * 720 / 100 = 280.8,
      // truncated to 280, and scalePercent = 1280 * 100 / 800 = 160 in integer math. itemSpacing
      // 10 therefore becomes 16.
      UiScale.heightScale = (screenHeight / 480.0F);
      UiScale.dialogHeightPercent = 39.0F;
      UiScale.dialogHeight = ((int)(UiScale.dialogHeightPercent * screenHeight / 100.0F));
      
      UiScale.contentHeightPercent = 31.0F;
      UiScale.contentHeight = ((int)(UiScale.contentHeightPercent * screenHeight / 100.0F));
      
      UiScale.scalePercent = (screenWidth * 100 / 800);
      
      UiScale.itemSpacing = ((int)(UiScale.scalePercent * UiScale.itemSpacing / 100.0F));
      UiScale.rowSpacing = ((int)(UiScale.scalePercent * UiScale.rowSpacing / 100.0F));
      
      UiScale.edgeMargin = ((int)(UiScale.scalePercent * UiScale.edgeMargin / 100.0F));
      UiScale.sectionSpacing = ((int)(UiScale.scalePercent * UiScale.sectionSpacing / 100.0F));
      
      UiScale.landscape = true;
      // Text sizes are scaled only when the density is exactly 1.0; other densities keep the sizes
      // set by reset.
      if (screenDensity == 1.0F)
      {
        UiScale.titleTextSize *= UiScale.heightScale;
        UiScale.bodyTextSize = (UiScale.bodyTextSize * UiScale.scalePercent / 100.0F);
        
        UiScale.buttonTextSize *= UiScale.heightScale;
      }
    }
    else
    {
      // Portrait scales against an 800px height. At 720x1280, heightScale = 1.6, dialogHeight = 42
      // * 1280 / 100 = 537.6, truncated to 537, and scalePercent = 160.
      UiScale.heightScale = (screenHeight / 800.0F);
      UiScale.dialogHeightPercent = 42.0F;
      UiScale.dialogHeight = ((int)(UiScale.dialogHeightPercent * screenHeight / 100.0F));
      
      UiScale.contentHeightPercent = 35.0F;
      UiScale.contentHeight = ((int)(UiScale.contentHeightPercent * screenHeight / 100.0F));
      
      UiScale.scalePercent = (screenHeight * 100 / 800);
      UiScale.itemSpacing = ((int)(UiScale.scalePercent * UiScale.itemSpacing / 100.0F));
      UiScale.rowSpacing = ((int)(UiScale.scalePercent * UiScale.rowSpacing / 100.0F));
      UiScale.edgeMargin = ((int)(UiScale.scalePercent * UiScale.edgeMargin / 100.0F));
      UiScale.sectionSpacing = ((int)(UiScale.scalePercent * UiScale.sectionSpacing / 100.0F));
      if (screenDensity == 1.0F)
      {
        UiScale.titleTextSize *= UiScale.heightScale;
        UiScale.bodyTextSize = (UiScale.bodyTextSize * UiScale.scalePercent / 100.0F);
        
        UiScale.buttonTextSize *= UiScale.heightScale;
      }
      UiScale.landscape = false;
    }
  }
  
  public static String getMerchantCode()
  {
    return merchantCode;
  }
  
  public static String readImsi()
  {
    // Reads the subscriber id and caches it in the static imsi field. When the platform returns
    // null or empty, it falls back to the fixed string, so callers get a non-empty value.
    TelephonyManager mTelephonyMgr = (TelephonyManager)mContext.getSystemService("phone");
    
    imsi = mTelephonyMgr.getSubscriberId();
    if ((imsi == null) || (imsi.equals(""))) {
      imsi = "10086";
    }
    Logger.log(0, "MMBillingSDk", "Imsi-->" + imsi);
    return imsi;
  }
  
  public static String readImei()
  {
    TelephonyManager mTelephonyMgr = (TelephonyManager)mContext.getSystemService("phone");
    // Same pattern as readImsi, except the raw value is logged before the fallback is applied.
    imei = mTelephonyMgr.getDeviceId();
    Logger.log(0, "MMBillingSDk", "mImei-->" + imei);
    if ((imei == null) || (imei.equals(""))) {
      imei = "10086";
    }
    return imei;
  }
  
  public static String getUserId()
  {
    // In test mode the stored userId is overwritten with a fixed value, so it stays replaced even
    // after test mode is switched off.
    if (isTestMode().booleanValue()) {
      userId = "99999999";
    }
    return userId;
  }
  
  public static String getAppIdForEnv()
  {
    // Chooses between two fixed app ids based on the public useTestEnv flag.
    return useTestEnv ? "1252013612878427" : "1065842410";
  }
  
  /**
   * initScreen scales from these values, so any field it scales in place must be restored here, or
   * repeated calls would compound.
   */
  private static void reset()
  {
    UiScale.itemSpacing = 10;
    UiScale.rowSpacing = 10;
    UiScale.edgeMargin = 10;
    UiScale.sectionSpacing = 20;
    
    UiScale.dialogHeightPercent = 1.0F;
    UiScale.heightScale = 1.0F;
    UiScale.defaultTextSize = 16.0F;
    UiScale.bodyTextSize = 15.0F;
    UiScale.buttonTextSize = 16.0F;
    UiScale.titleTextSize = 18.0F;
  }
  
  public static String buildTransactionId()
  {
    // The order prefix is refreshed from the current elapsed-time code before it is read back, and
    // readImei and readImsi refresh the cached device ids. Each id must reduce to digits after
    // removeSymbols, or Long.parseLong throws NumberFormatException. An empty merchantId, its
    // default, fails the same way.
    String id = getUserId();
    setOrderPrefix(getElapsedTimeCode());
    return IdentifyApp.generateTransactionID(getOrderPrefix(), encodeBase36(Long.parseLong(removeSymbols(id))), encodeBase36(Long.parseLong(removeSymbols(getMerchantCode()))), encodeBase36(Long.parseLong(removeSymbols(getMerchantId()))), encodeBase36(Long.parseLong(removeSymbols(readImei()))), encodeBase36(Long.parseLong(removeSymbols(readImsi()))), getAppKey());
  }
  
  public static void setContext(Context ctx)
  {
    mContext = ctx;
  }
  
  public static String getChannelId()
  {
    return channelId;
  }
  
  public static String getServiceCode()
  {
    return serviceCode;
  }
  
  /**
   * Releases the tryLock session and also clears the context, so setContext must be called again
   * before any Context-dependent method.
   */
  public static synchronized void unlock()
  {
    initialized = false;
    lockToken = -1;
    resetConfig();
  }
  
  public static String getDefaultSuffix()
  {
    return "";
  }
  
  public static String getDataFilePath()
  {
    PackageManager pm = mContext.getPackageManager();
    
    String dataDir = null;
    try
    {
      dataDir = pm.getApplicationInfo(mContext.getPackageName(), 0).dataDir;
    }
    catch (android.content.pm.PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    // Creates a single Files directory under the app's data dir when it is absent, using mkdir,
    // and returns the path of mobile.so inside it. The file itself is not created.
    String filename = dataDir + "/Files";
    File file = new File(filename);
    if (!file.exists()) {
      file.mkdir();
    }
    filename = filename + "/mobile.so";
    
    return filename;
  }
  
  public static String getPayChannel()
  {
    return "SMS";
  }
  
  public static String getElapsedTimeCode()
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    // Computes the seconds elapsed since a fixed local-time epoch parsed from the literal, encoded
    // in base 36. If parsing fails, endDate stays at the current time and the code comes out near
    // "0".
    Date endDate = new Date();
    try
    {
      endDate = sdf.parse("2011-01-01 0:0:0");
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    Date nowDate = new Date();
    
    long time = nowDate.getTime() - endDate.getTime();
    long second = time / 1000L;
    
    return encodeBase36(second);
  }
  
  public static String getVersionName()
  {
    PackageInfo pi = null;
    try
    {
      // Reads versionName from this app's own package info.
      pi = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
    }
    catch (android.content.pm.PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return pi.versionName;
  }
}
