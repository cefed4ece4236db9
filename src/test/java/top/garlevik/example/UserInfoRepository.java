package top.garlevik.example;

import top.garlevik.framework.mapper.ElasticSearchBasicMapper;

/**
 * 示例 Elasticsearch Repository
 */
public interface UserInfoRepository extends ElasticSearchBasicMapper<UserInfo> {
}
