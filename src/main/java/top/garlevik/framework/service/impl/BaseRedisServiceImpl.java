/*
 * Implements string and hash operations over Redis through StringRedisTemplate, so every stored
 * value and hash field is text, and every timeout is in seconds. All the listing and bulk-delete
 * methods go through the private scan helper. It walks the matching keys with SCAN, sorts them,
 * cuts out one page and applies a per-key action, either a read or a delete. It returns the
 * results keyed by key name in sorted order.
 */
package top.garlevik.framework.service.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

import top.garlevik.framework.service.BaseRedisService;

/**
 * BaseRedisService 的实现，基于 StringRedisTemplate
 */
@Service
public class BaseRedisServiceImpl implements BaseRedisService {

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Override
    public Boolean setString(String key, String value) {
        redisTemplate.opsForValue().set(key, value);
        return true;
    }

    @Override
    public Boolean setString(String key, String value, Long timeout) {
        redisTemplate.opsForValue().set(key, value, timeout, TimeUnit.SECONDS);
        return true;
    }

    @Override
    public Boolean setIncrement(String key, Long delta) {
        // A zero or negative delta returns false before Redis is called, because &&
        // short-circuits. INCRBY creates a missing key from 0, so the key then holds the delta.
        return delta > 0 && redisTemplate.opsForValue().increment(key, delta) != null;
    }

    @Override
    public Boolean setDecrement(String key, Long delta) {
        return delta > 0 && redisTemplate.opsForValue().decrement(key, delta) != null;
    }

    @Override
    public String getString(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public Map<String, String> listString(String matchStr, Integer pageNo, Integer pageSize) {
        return scan(matchStr, DataType.STRING, pageNo, pageSize, this::getString);
    }

    @Override
    public Map<String, String> listString(String matchStr) {
        return listString(matchStr, 1, Integer.MAX_VALUE);
    }

    @Override
    public Boolean setHash(String key, Map<String, Object> hash) {
        hash.forEach((hashKey, hashValue) -> setHashValue(key, hashKey, hashValue));
        return true;
    }

    @Override
    public Boolean setHash(String key, Map<String, Object> hash, Long timeout) {
        // The hash is written field by field first, so the timeout covers the whole key. An empty
        // map writes no field and so creates no key, and EXPIRE on a missing key gives false.
        return setHash(key, hash) && redisTemplate.expire(key, timeout, TimeUnit.SECONDS);
    }

    @Override
    public Boolean setHashValue(String key, String hashKey, Object hashValue) {
        // String.valueOf stores every value as text: an Integer 2 is read back as "2", and null as
        // "null".
        redisTemplate.opsForHash().put(key, hashKey, String.valueOf(hashValue));
        return true;
    }

    @Override
    public Map<String, Object> getHash(String key) {
        // The raw cast exposes the template's Object-typed entries as Map<String, Object>. With
        // StringRedisTemplate, both the keys and the values are strings.
        return (Map) redisTemplate.opsForHash().entries(key);
    }

    @Override
    public Object getHashValue(String key, String hashKey) {
        return redisTemplate.opsForHash().get(key, hashKey);
    }

    @Override
    public Map<String, Map<String, Object>> listHash(String matchStr) {
        return listHash(matchStr, 1L, Long.MAX_VALUE);
    }

    @Override
    public Map<String, Map<String, Object>> listHash(String matchStr, Long pageNo, Long pageSize) {
        return scan(matchStr, DataType.HASH, pageNo, pageSize, this::getHash);
    }

    @Override
    public Boolean setIncrementInHash(String key, String hashKey, Long delta) {
        return delta > 0 && redisTemplate.opsForHash().increment(key, hashKey, delta) != null;
    }

    @Override
    public Boolean setDecrementInHash(String key, String hashKey, Long delta) {
        // The decrement is an HINCRBY with the negated delta, and a missing field starts from 0.
        // For example, delta 3 on an absent field leaves -3.
        return delta > 0 && redisTemplate.opsForHash().increment(key, hashKey, -delta) != null;
    }

    @Override
    public Boolean delete(String key) {
        return redisTemplate.delete(key);
    }

    @Override
    public Boolean batchDelete(String keyPattern) {
        // pageNo 1 with pageSize Long.MAX_VALUE gives a skip of 0 and takes every matching key.
        // The result is true when at least one key was scanned and passed to delete, and false
        // when no key matched. The per-key delete results in the map are not looked at.
        return !scan(keyPattern, DataType.NONE, 1, Long.MAX_VALUE, redisTemplate::delete).isEmpty();
    }

    /**
     * The action runs once per key on the page, so reading a page costs one extra command per key.
     */
    private <V> Map<String, V> scan(String pattern, DataType type, long pageNo, long pageSize, Function<String, V> action) {
        Map<String, V> result = new LinkedHashMap<>();
        // try-with-resources closes the SCAN cursor, which holds a Redis connection until it is
        // closed.
        try (Cursor<String> cursor = redisTemplate.scan(ScanOptions.scanOptions().match(pattern).type(type).build())) {
            // SCAN may return a key more than once, hence distinct. Its order is unspecified, so
            // the keys are sorted to make pages stable. Every matching key is pulled and sorted
            // before the page is cut. Example: keys a, b, c with pageNo 2 and pageSize 2 skip
            // (2-1)*2 = 2 and yield only c. pageNo must be at least 1, because pageNo 0 gives a
            // negative skip, and Stream.skip then throws IllegalArgumentException.
            cursor.stream().distinct().sorted().skip((pageNo - 1) * pageSize).limit(pageSize).forEach(key -> result.put(key, action.apply(key)));
        }
        return result;
    }

}
