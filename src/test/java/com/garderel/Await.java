/*
 * Polls a condition every 100 ms and fails the calling test by assertion once 20 seconds pass
 * without it returning true.
 */
package com.garderel;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

/**
 * save / del / addTokenizer 在后台线程执行: 等待结果出现, 最多 20 秒
 */
public final class Await {

    private Await(){}

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while(!condition.call()){
            assertTrue("timed out waiting for the background job", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }
}
