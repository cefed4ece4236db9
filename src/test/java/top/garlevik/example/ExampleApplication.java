/*
 * Starts the Spring context, which try-with-resources closes at the end, and runs a fixed demo. It
 * empties the user table through the generic service, inserts three users, and prints them sorted,
 * paged and counted. It then writes, lists and deletes example keys in Redis. Finally it saves two
 * stored users as Elasticsearch documents, reads and counts them, deletes one and lists the rest.
 */
package top.garlevik.example;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.util.Streamable;

import top.garlevik.framework.service.BaseRedisService;

/**
 * 示例程序：调用方的 Spring Boot 应用，扫描 top.garlevik.framework 与自身的包
 */
@SpringBootApplication(scanBasePackages = {"top.garlevik.framework", "top.garlevik.example"})
public class ExampleApplication {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            UserInfoService users = context.getBean(UserInfoService.class);
            // Clears the table by reading only the ids and deleting them, so every run starts from
            // the same three rows.
            users.batchDeleteByIds(users.getByColumns("[id]").stream().map(UserInfo::getId).toList());
            users.batchInsert(List.of(new UserInfo("alice", 30), new UserInfo("bob", 25), new UserInfo("carol", 35)));
            // Only userName and age are selected, so id prints as null, and the rows come ordered
            // by age descending: carol, alice, bob.
            System.out.println("by age: " + users.getByColumns("[userName, age]", null, "{\"age\": \"desc\"}"));
            // Page 2 of size 2 over three rows holds one record.
            System.out.println("page 2: " + users.listByPage(new Page<>(2, 2), null, UserInfo.class).getRecords());
            System.out.println("count: " + users.getCount(new UserInfo()));
            BaseRedisService redis = context.getBean(BaseRedisService.class);
            redis.setString("example:greeting", "hello");
            redis.setHash("example:user", Map.of("name", "alice", "age", 30));
            System.out.println("strings: " + redis.listString("example:*") + ", hash: " + redis.getHash("example:user"));
            redis.batchDelete("example:*");
            UserInfoRepository documents = context.getBean(UserInfoRepository.class);
            List<UserInfo> stored = users.getByColumns();
            // The documents reuse the database ids. get(0) and get(1) need at least two rows,
            // which the inserts above provide.
            documents.save(stored.get(0));
            documents.save(stored.get(1));
            System.out.println("found: " + documents.findById(stored.get(1).getId()).orElseThrow() + ", count: " + documents.count());
            documents.deleteById(stored.get(0).getId());
            System.out.println("after delete: " + Streamable.of(documents.findAll()).toList());
        }
    }

}
