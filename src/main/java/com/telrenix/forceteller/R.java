package com.telrenix.forceteller;

public final class R
{
  private R() {} 
  
  public static final class bool
  {
    public static int permit_screen_orientation = 2131034122;
  }
  
  public static final class color
  {
    public static int ic_launcher_background = 2131099907;
  }
  
  public static final class drawable {
    public static int ic_launcher_background = 2131231119;
    
    public static int ic_launcher_foreground = 2131231120;
    
    public static int ic_stat_onesignal_default = 2131231132;
    
    public static int launch_splash = 2131231178;
    
    public static int splash = 2131231243;
  }
  
  public static final class layout
  {
    public static int activity_main = 2131558428;
  }
  
  public static final class mipmap
  {
    public static int ic_launcher = 2131689472;
    
    public static int ic_launcher_background = 2131689473;
    
    public static int ic_launcher_foreground = 2131689474;
    
    public static int ic_launcher_monochrome = 2131689475;
  }
  
  public static final class string
  {
    public static int activity_name = 2131886108;
    
    public static int admob_interstitialad_unit_id = 2131886119;
    
    public static int admob_rewardad_unit_id = 2131886120;
    
    public static int adx_app_id = 2131886121;
    
    public static int adx_interstitialad_unit_id = 2131886122;
    
    public static int adx_rewardad_unit_id = 2131886123;
    
    public static int app_fullname = 2131886125;
    
    public static int app_name = 2131886126;
    
    public static int branch_api_key = 2131886140;
    
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886153;
    
    public static int custom_url_scheme = 2131886200;
    
    public static int default_web_client_id = 2131886205;
    
    public static int fabric_api_key = 2131886264;
    
    public static int fb_app_id = 2131886271;
    
    public static int fb_app_name = 2131886272;
    
    public static int fb_client_token = 2131886273;
    
    public static int fb_login_protocol_scheme = 2131886274;
    
    public static int fileprovider_authority = 2131886276;
    
    public static int firebase_database_url = 2131886277;
    
    public static int gcm_defaultSenderId = 2131886278;
    
    public static int google_ad_id = 2131886280;
    
    public static int google_api_key = 2131886281;
    
    public static int google_app_id = 2131886282;
    
    public static int google_auth_client_id = 2131886283;
    
    public static int google_crash_reporting_api_key = 2131886284;
    
    public static int google_storage_bucket = 2131886285;
    
    public static int igaworks_app_hash = 2131886298;
    
    public static int igaworks_app_key = 2131886299;
    
    public static int kakao_app_key = 2131886303;
    
    public static int kakao_scheme = 2131886304;
    
    public static int kakaolink_host = 2131886305;
    
    public static int launcher_name = 2131886306;
    
    public static int naver_app_id = 2131886343;
    
    public static int naver_app_name = 2131886344;
    
    public static int naver_app_secret = 2131886345;
    
    public static int package_name = 2131886375;
    
    public static int play_store_key = 2131886384;
    
    public static int project_id = 2131886387;
    
    public static int remote_splash_url = 2131886397;
    
    public static int tapjoy_api_key = 2131886416;
    
    public static int title_activity_main = 2131886418;
  }
  
  public static final class style
  {
    public static int AppTheme = 2131951635;
    
    public static int AppTheme_NoActionBar = 2131951636;
    
    public static int AppTheme_NoActionBarLaunch = 2131951637;
  }
  
  public static final class xml
  {
    public static int config = 2132082696;
    
    public static int file_paths = 2132082697;
  }
}
