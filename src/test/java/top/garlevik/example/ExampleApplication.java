package top.garlevik.example;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例程序：调用方的 Spring Boot 应用，扫描 top.garlevik.framework 与自身的包
 */
@SpringBootApplication(scanBasePackages = {"top.garlevik.framework", "top.garlevik.example"})
public class ExampleApplication {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            UserInfoService users = context.getBean(UserInfoService.class);
            System.out.println("inserted: " + users.batchInsert(List.of(new UserInfo("alice", 30), new UserInfo("bob", 25), new UserInfo("carol", 35))));
            System.out.println("by age desc: " + users.getByColumns("[userName, age]", null, "{\"age\": \"desc\"}"));
            System.out.println("page 2: " + users.listByPage(new Page<>(2, 2), new QueryWrapper<UserInfo>().orderByAsc("age"), UserInfo.class).getRecords());
            System.out.println("count: " + users.getCount(new UserInfo()));
            System.out.println("deleted: " + users.batchDeleteByIds(users.getByColumns("[id]").stream().map(UserInfo::getId).toList()));
        }
    }

}
