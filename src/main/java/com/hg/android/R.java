package com.hg.android;

public final class R {
    private R() {}
    
    public static final class string {
    	public static final int T_AD_CONTINUE = 0x7f100001;
    	public static final int T_AD_MESSAGE = 0x7f100002;
    	public static final int T_AD_PURCHASE = 0x7f100003;
    	public static final int T_AD_WARNING = 0x7f100004;
    
    	public static final int T_APACHE_LICENSE = 0x7f10000d;
    	public static final int T_CROSS_PROMO_HEADER = 0x7f100010;
    	public static final int T_CROSS_PROMO_LATER = 0x7f100011;
    	public static final int T_CROSS_PROMO_NO = 0x7f100012;
    	public static final int T_CROSS_PROMO_TEXT = 0x7f100013;
    	public static final int T_CROSS_PROMO_YES = 0x7f100014;
    	public static final int T_FB_LIKE_HEADER = 0x7f100015;
    	public static final int T_FB_LIKE_TEXT = 0x7f100016;
    	public static final int T_FLURRY_ANALYTICS_DISCLAIMER = 0x7f100017;
		public static final int T_GOOGLE_ANALYTICS_DISCLAIMER = 0x7f100018;
    	public static final int T_GOOGLE_ANALYTICS_NO = 0x7f100019;
    	public static final int T_GOOGLE_ANALYTICS_TEXT = 0x7f10001a;
    	public static final int T_GOOGLE_ANALYTICS_TITLE = 0x7f10001b;
    	public static final int T_GOOGLE_ANALYTICS_YES = 0x7f10001c;
    	public static final int T_INAPP_BUY = 0x7f10001d;
    	public static final int T_INAPP_BUY_SHORT = 0x7f10001e;
    	public static final int T_INAPP_OK = 0x7f10001f;
    	public static final int T_INAPP_PURCHASE_POPUP = 0x7f100020;
    	public static final int T_INAPP_THANKS = 0x7f100021;
    	public static final int T_INFO_LEGAL_NOTICE = 0x7f10002c;
    	public static final int T_INNAPP_REMOVE_ADS = 0x7f100032;
    	public static final int T_INTERSTITIAL_COUNTDOWN = 0x7f100033;
    	public static final int T_MORE_GAMES = 0x7f100036;
    	public static final int T_MORE_GAMES_ASCII = 0x7f100037;
    	public static final int T_PRIVACY_POLICY = 0x7f100039;
    	public static final int T_RATING_HEADER = 0x7f10003a;
    	public static final int T_RATING_LATER = 0x7f10003b;
    	public static final int T_RATING_NO = 0x7f10003c;
    	public static final int T_RATING_TEXT = 0x7f10003d;
    	public static final int T_RATING_YES = 0x7f10003e;
    	public static final int T_REMOVE_ADS_NO = 0x7f10003f;
    	public static final int T_REMOVE_ADS_QUESTION = 0x7f100040;
    	public static final int T_REMOVE_ADS_YES_FREE = 0x7f100041;
    	public static final int T_REMOVE_ADS_YES_PAY = 0x7f100042;
    	public static final int T_SPONSORPAY_DISCLAIMER = 0x7f100043;

    	private string() {}
    }
}
