/*
 * Spring Data Elasticsearch repository for ElasticSearchBean subtypes with Long ids, adding no
 * methods of its own.
 */
package top.garlevik.framework.mapper;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

import top.garlevik.framework.bean.ElasticSearchBean;

public interface ElasticSearchBasicMapper<T extends ElasticSearchBean> extends ElasticsearchRepository<T, Long> {

}
