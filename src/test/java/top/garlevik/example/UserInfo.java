package top.garlevik.example;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * 示例实体，对应 user_info 表
 */
public class UserInfo {

    @TableId(type = IdType.AUTO)
    private Long id;

    private String userName;

    private Integer age;

    public UserInfo() {
    }

    public UserInfo(String userName, Integer age) {
        this.userName = userName;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
        return String.format("UserInfo(id=%s, userName=%s, age=%s)", id, userName, age);
    }

}
