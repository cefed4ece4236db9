package top.garlevik.example;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

@SpringBootTest
class UserInfoServiceTest {

    @Autowired
    UserInfoService users;

    @Autowired
    UserInfoMapper mapper;

    @BeforeEach
    void clear() {
        mapper.delete(null);
    }

    private List<UserInfo> people(int n) {
        return java.util.stream.IntStream.range(0, n).mapToObj(i -> new UserInfo("user" + i, 20 + i)).toList();
    }

    @Test
    void batchInsertThenReadColumnsOrderAndPage() {
        assertEquals(3, users.batchInsert(people(3)));
        List<UserInfo> rows = users.getByColumns("[\"userName\"]", null, "{\"age\": \"desc\"}");
        assertEquals(List.of("user2", "user1", "user0"), rows.stream().map(UserInfo::getUserName).toList());
        assertNull(rows.get(0).getAge());
        IPage<UserInfo> page = users.listByPage(new Page<>(2, 2), new QueryWrapper<UserInfo>().orderByAsc("age"), UserInfo.class);
        assertEquals(3, page.getTotal());
        assertEquals(List.of(22), page.getRecords().stream().map(UserInfo::getAge).toList());
    }

    @Test
    void batchesRunInGroupsAndEmptyBatchDoesNothing() {
        List<UserInfo> rows = people(5);
        assertEquals(5, users.batchInsert(rows, 2));
        List<UserInfo> stored = users.getByColumns();
        stored.forEach(user -> user.setAge(50));
        assertEquals(5, users.batchUpdate(stored, 2));
        assertEquals(5, users.getCount(new UserInfo(null, 50)));
        assertEquals(0, users.batchInsert(List.of(), 2));
        assertEquals(0, users.batchUpdate(List.of()));
    }

    @Test
    void batchDeleteByColumnsMatchesEveryListedColumn() {
        users.batchInsert(List.of(new UserInfo("ann", 1), new UserInfo("ann", 2), new UserInfo("bo", 1)));
        assertEquals(1, users.batchDeleteByColumns(new UserInfo("ann", 1), "[userName, age]"));
        assertEquals(2, users.getCount(new UserInfo()));
    }

    @Test
    void insertReKeyAnswersTheGeneratedKey() {
        UserInfo user = new UserInfo("key", 7);
        Object id = users.insertReKey(user);
        assertEquals(user.getId(), id);
        assertEquals("key", users.getById((Long) id, "[userName]").getUserName());
        assertEquals(7, users.insertReKey(new UserInfo("prop", 7), "age"));
    }

}
