package top.garlevik.framework.service;

import java.util.Map;

/**
 * Redis缓存功能接口
 */
public interface BaseRedisService {

    /**
     * 设置String
     *
     * @param key
     * @param value
     * @return
     */
    Boolean setString(String key, String value);

    /**
     * 设置String，并设置key过期时间
     *
     * @param key
     * @param value
     * @param timeout
     * @return
     */
    Boolean setString(String key, String value, Long timeout);

    /**
     * 自增键值
     *
     * @param key
     * @param delta 增长的大小，必须大于0
     * @return
     */
    Boolean setIncrement(String key, Long delta);

    /**
     * 自减键值
     *
     * @param key
     * @param delta 减少的大小，必须大于0
     * @return
     */
    Boolean setDecrement(String key, Long delta);

    /**
     * 获取单个String
     *
     * @param key
     * @return
     */
    String getString(String key);

    /**
     * 获取全部的String值
     *
     * @param matchStr 匹配模式
     * @param pageNo   查寻页数
     * @param pageSize 查询大小
     * @return
     */
    Map<String, String> listString(String matchStr, Integer pageNo, Integer pageSize);

    /**
     * 获取全部的String值
     *
     * @param matchStr 匹配模式
     * @return
     */
    Map<String, String> listString(String matchStr);

    /**
     * 设置Hash
     *
     * @param key
     * @param hash
     * @return
     */
    Boolean setHash(String key, Map<String, Object> hash);

    /**
     * 设置整个Hash，并设置key过期时间
     *
     * @param key
     * @param hash
     * @param timeout
     * @return
     */
    Boolean setHash(String key, Map<String, Object> hash, Long timeout);

    /**
     * 设置Hash内的单个值
     *
     * @param key
     * @param hashKey
     * @param hashValue
     * @return
     */
    Boolean setHashValue(String key, String hashKey, Object hashValue);

    /**
     * 从Redis中获取整个hash
     *
     * @param key
     * @return
     */
    Map<String, Object> getHash(String key);

    /**
     * 从hash中获取单个值
     *
     * @param key
     * @param hashKey
     * @return
     */
    Object getHashValue(String key, String hashKey);

    /**
     * 获取全部的Hash值
     *
     * @param matchStr 匹配模式
     * @return
     */
    Map<String, Map<String, Object>> listHash(String matchStr);

    /**
     * 获取全部的Hash值
     *
     * @param matchStr 匹配模式
     * @param pageNo   查寻页数
     * @param pageSize 查询大小
     * @return
     */
    Map<String, Map<String, Object>> listHash(String matchStr, Long pageNo, Long pageSize);

    /**
     * 自增值
     *
     * @param key
     * @param hashKey
     * @param delta   增长的大小，必须大于0
     * @return
     */
    Boolean setIncrementInHash(String key, String hashKey, Long delta);

    /**
     * 自减值
     *
     * @param key
     * @param hashKey
     * @param delta   减少的大小，必须大于0
     * @return
     */
    Boolean setDecrementInHash(String key, String hashKey, Long delta);

    /**
     * 删除键
     *
     * @param key
     * @return
     */
    Boolean delete(String key);

    /**
     * 删除键
     *
     * @param keyPattern
     * @return
     */
    Boolean batchDelete(String keyPattern);

}
