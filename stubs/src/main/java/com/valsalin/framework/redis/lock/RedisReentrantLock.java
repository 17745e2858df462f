/*
 * Stand-in for the maker's framework class com.valsalin.framework.redis.lock.RedisReentrantLock (not to be had):
 * a lock reentrant per thread, kept in the Redis hash "lock:<lockId>" (owner token -> hold count) with a lease; the
 * key is apart from lockId itself because callers also cache data under that key. unlock() of a lock this object
 * does not hold does nothing. The second argument names a Redis source; there is only one here.
 */
package com.valsalin.framework.redis.lock;

import com.valsalin.framework.redis.RedisHelper;
import org.springframework.data.redis.core.script.DefaultRedisScript;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class RedisReentrantLock {

    private static final String PROCESS = UUID.randomUUID().toString();

    private static final String LEASE_MS = String.valueOf(TimeUnit.MINUTES.toMillis(30));

    private static final DefaultRedisScript<Long> ACQUIRE = new DefaultRedisScript<>(
            "if redis.call('exists', KEYS[1]) == 0 or redis.call('hexists', KEYS[1], ARGV[1]) == 1 then "
                    + "redis.call('hincrby', KEYS[1], ARGV[1], 1) redis.call('pexpire', KEYS[1], ARGV[2]) return 1 end return 0",
            Long.class);

    private static final DefaultRedisScript<Long> RELEASE = new DefaultRedisScript<>(
            "if redis.call('hexists', KEYS[1], ARGV[1]) == 0 then return 0 end "
                    + "if redis.call('hincrby', KEYS[1], ARGV[1], -1) <= 0 then redis.call('del', KEYS[1]) end return 1",
            Long.class);

    private final List<String> key;

    private int holdCount;

    private String owner;

    public RedisReentrantLock(String lockId, String slaver) {
        this.key = List.of("lock:" + lockId);
    }

    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        String token = PROCESS + ":" + Thread.currentThread().getId();
        long deadline = System.currentTimeMillis() + unit.toMillis(time);
        while (!Long.valueOf(1).equals(RedisHelper.getRedisTemplate().execute(ACQUIRE, key, token, LEASE_MS))) {
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            Thread.sleep(50);
        }
        owner = token;
        holdCount++;
        return true;
    }

    public void unlock() {
        if (holdCount > 0) {
            holdCount--;
            RedisHelper.getRedisTemplate().execute(RELEASE, key, owner);
        }
    }
}
