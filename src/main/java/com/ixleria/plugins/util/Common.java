/*
 * Holds shared constants, a static lock and three mutable endpoint URLs; ADS_URL and PRODUCT_URL
 * carry the same value, and none of the URLs are final.
 */
package com.ixleria.plugins.util;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 公共类
 */
public class Common {
	
    public static final int UITIMEOUT = 0x01;
    
    /**
     * 增加加锁功能
     */
    public static final ReentrantLock GAMELISTELOCKS = new ReentrantLock();
    
    public static String ADS_URL = "http://manager.example/goods/goodsinfo?";
    
    public static String PRODUCT_URL = "http://manager.example/goods/goodsinfo?";

    public static String EXCHANGECODE_URL = "http://manager.example/goods/use_exchange_code?";

	
}
