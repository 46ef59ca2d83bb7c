package com.brinovio.ljdcggg;

//支付服务的替身 (stand-in for the payment service, which can't be had here): it answers unpaid;
//only a test's own call to setYifu makes it answer paid.
public class ZhifuFuwu {
    private static boolean yifu = false;

    public static boolean zhifu() {
        return yifu;
    }

    public static void setYifu(boolean b) {
        yifu = b;
    }
}
