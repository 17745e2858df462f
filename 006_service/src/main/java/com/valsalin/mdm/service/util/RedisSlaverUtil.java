/*
 * Creates RedisReentrantLock instances for a lock id, always paired with the fixed SLAVER
 * constant.
 */
package com.valsalin.mdm.service.util;

import com.valsalin.framework.redis.lock.RedisReentrantLock;

/**
 * redis的slaver工具类
 */
public class RedisSlaverUtil {
    private static final String SLAVER = "";


    public static RedisReentrantLock getReentrantLock(String lockId) {
        return new RedisReentrantLock(lockId, SLAVER);
    }
}
