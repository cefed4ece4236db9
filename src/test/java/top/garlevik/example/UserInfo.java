/*
 * Holds userName and age, plus the id inherited from ElasticSearchBean, which MyBatis-Plus takes
 * as the key and Elasticsearch as the document id. The no-arg constructor leaves all fields null,
 * so new UserInfo() is an example bean with no conditions. toString prints all three fields, and
 * the tests compare documents by it.
 */
package top.garlevik.example;

import org.springframework.data.elasticsearch.annotations.Document;

import top.garlevik.framework.bean.ElasticSearchBean;

/**
 * 示例实体，对应 user_info 表，也作为 Elasticsearch 文档
 */
@Document(indexName = "user_info")
public class UserInfo extends ElasticSearchBean {

    private String userName;

    private Integer age;

    public UserInfo() {
    }

    public UserInfo(String userName, Integer age) {
        this.userName = userName;
        this.age = age;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    @Override
    public String toString() {
        return String.format("UserInfo(id=%s, userName=%s, age=%s)", getId(), userName, age);
    }

}
