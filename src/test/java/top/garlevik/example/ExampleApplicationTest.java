/*
 * Integration tests that drive the example service, mapper, Redis service and repository inside a
 * Spring Boot context. The ElasticsearchStub server is started in the @DynamicPropertySource
 * method, so its URL is registered before the context connects to it. The table is emptied before
 * each test and the garlevik-test: keys are removed after each, so one test's data never reaches
 * another.
 */
package top.garlevik.example;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.util.Streamable;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.ElasticsearchStub;
import top.garlevik.framework.service.BaseRedisService;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 示例程序的测试，Elasticsearch 替身在 Spring 上下文之前启动
 */
@SpringBootTest
class ExampleApplicationTest {

    /**
     * This is the prefix of every Redis key the tests write, and clearKeys deletes by it.
     */
    static final String KEY = "garlevik-test:";

    @Autowired
    UserInfoService users;

    @Autowired
    UserInfoMapper mapper;

    @Autowired
    BaseRedisService redis;

    @Autowired
    StringRedisTemplate template;

    @Autowired
    UserInfoRepository documents;

    @DynamicPropertySource
    static void elasticsearch(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 asks for any free port, and the actual one is read back from the bound address.
        int port = ElasticsearchStub.start(0).getAddress().getPort();
        registry.add("spring.elasticsearch.uris", () -> "http://localhost:" + port);
    }

    @BeforeEach
    void clearTable() {
        // A null wrapper adds no condition, so every row is deleted.
        mapper.delete(null);
    }

    @AfterEach
    void clearKeys() {
        redis.batchDelete(KEY + "*");
    }

    List<UserInfo> people(int n) {
        return IntStream.range(0, n).mapToObj(i -> new UserInfo("user" + i, 20 + i)).toList();
    }

    @Test
    void batchInsertThenReadColumnsOrderAndPage() {
        assertEquals(3, users.batchInsert(people(3)));
        // Only userName is selected, and the rows are sorted by age descending, so user2 (age 22)
        // comes first.
        List<UserInfo> rows = users.getByColumns("[\"userName\"]", null, "{\"age\": \"desc\"}");
        assertEquals(List.of("user2", "user1", "user0"), rows.stream().map(UserInfo::getUserName).toList());
        assertNull(rows.get(0).getAge());
        // Page 2 of size 2 over ages 20, 21 and 22 holds only age 22, while the total still counts
        // all 3.
        var page = users.listByPage(new Page<>(2, 2), new QueryWrapper<UserInfo>().orderByAsc("age"), UserInfo.class);
        assertEquals(3, page.getTotal());
        assertEquals(22, page.getRecords().get(0).getAge());
        assertEquals(1, page.getRecords().size());
    }

    @Test
    void batchesRunInGroupsAndEmptyBatchDoesNothing() {
        // Five rows in groups of 2 run three inserts of 2, 2 and 1 rows, whose counts sum to 5.
        assertEquals(5, users.batchInsert(people(5), 2));
        List<UserInfo> stored = users.getByColumns();
        stored.forEach(user -> user.setAge(50));
        assertEquals(5, users.batchUpdate(stored, 2));
        // The example bean's non-null age of 50 is the only condition.
        assertEquals(5, users.getCount(new UserInfo(null, 50)));
        assertEquals(0, users.batchInsert(List.of(), 2));
    }

    @Test
    void batchDeleteByColumnsMatchesEveryListedColumn() {
        users.batchInsert(List.of(new UserInfo("ann", 1), new UserInfo("ann", 2), new UserInfo("bo", 1)));
        // Both columns must match, so only ann/1 is deleted, and ann/2 and bo/1 stay.
        assertEquals(1, users.batchDeleteByColumns(new UserInfo("ann", 1), "[userName, age]"));
        assertEquals(2, users.getCount(new UserInfo()));
    }

    @Test
    void insertReKeyAnswersTheGeneratedKey() {
        UserInfo user = new UserInfo("key", 7);
        Object id = users.insertReKey(user);
        // The returned key is the one that the insert wrote back into the bean.
        assertEquals(user.getId(), id);
        assertEquals("key", users.getById((Long) id, "[userName]").getUserName());
        // Any property name can be read back, and here age's value 7 is returned.
        assertEquals(7, users.insertReKey(new UserInfo("prop", 7), "age"));
    }

    @Test
    void stringsAndHashesAreStoredWithTimeoutsListedAndDeleted() {
        redis.setString(KEY + "s", "1", 100L);
        redis.setHash(KEY + "h", Map.of("n", 2), 100L);
        // The 100-second timeouts have only just been set, so more than 90 seconds remain.
        assertTrue(template.getExpire(KEY + "s") > 90 && template.getExpire(KEY + "h") > 90);
        assertEquals("1", redis.getString(KEY + "s"));
        // The Integer 2 was stored as the string "2".
        assertEquals("2", redis.getHashValue(KEY + "h", "n"));
        // listString and listHash filter by type, so the same pattern yields only the string key
        // or only the hash key.
        assertEquals(Map.of(KEY + "s", "1"), redis.listString(KEY + "*"));
        assertEquals(Map.of(KEY + "h", Map.of("n", "2")), redis.listHash(KEY + "*"));
        assertTrue(redis.batchDelete(KEY + "*"));
        assertTrue(template.keys(KEY + "*").isEmpty());
    }

    @Test
    void listsArePagedInKeyOrder() {
        for (String key : new String[] {"c", "a", "b"}) {
            redis.setString(KEY + key, key);
        }
        // Keys are sorted before paging, whatever order they were written in, so page 2 of size 2
        // over a, b, c is c alone.
        assertEquals(Map.of(KEY + "c", "c"), redis.listString(KEY + "*", 2, 2));
    }

    @Test
    void incrementsNeedAPositiveDelta() {
        // Non-positive deltas return false and create no keys, which the next line checks.
        assertFalse(redis.setIncrement(KEY + "s", 0L));
        assertFalse(redis.setDecrementInHash(KEY + "h", "n", -1L));
        assertTrue(template.keys(KEY + "*").isEmpty());
        assertTrue(redis.setDecrement(KEY + "s", 2L));
        assertTrue(redis.setIncrementInHash(KEY + "h", "n", 3L));
        // Decrementing a missing key starts from 0, so a decrement of 2 gives -2.
        assertEquals("-2", redis.getString(KEY + "s"));
        assertEquals("3", redis.getHashValue(KEY + "h", "n"));
    }

    @Test
    void savedDocumentsAreFoundCountedAndDeleted() {
        users.batchInsert(people(2));
        List<UserInfo> stored = users.getByColumns();
        stored.forEach(documents::save);
        // Documents are compared through toString, which covers id, userName and age.
        assertEquals(stored.get(1).toString(), documents.findById(stored.get(1).getId()).orElseThrow().toString());
        assertEquals(stored.toString(), Streamable.of(documents.findAll()).toList().toString());
        assertEquals(2, documents.count());
        documents.deleteById(stored.get(0).getId());
        assertTrue(documents.findById(stored.get(0).getId()).isEmpty());
    }

}
