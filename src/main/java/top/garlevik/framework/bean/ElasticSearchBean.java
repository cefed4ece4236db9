package top.garlevik.framework.bean;

import org.springframework.data.annotation.Id;

/**
 * Elasticsearch 文档的基类，以 Long 类型的 id 作为文档主键
 */
public class ElasticSearchBean {

    /**
     * Spring Data maps this field to the document _id.
     */
    @Id
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
