/*
 * Calls BaseProvider.batchInsert directly, with the parameter map keys that BasicMapper passes,
 * and compares the rendered SQL. The expected SQL is one multi-row INSERT with a MyBatis
 * placeholder per element and field. Table and column names are in underscore form. An empty list
 * renders nothing.
 */
package top.garlevik.framework.provider;

import com.baomidou.mybatisplus.annotation.TableName;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import top.garlevik.framework.annotation.BeanField;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BaseProviderTest {

    @TableName("member")
    static class Member {
        /**
         * Neither this static field nor the ignored note appears in the expected column list.
         */
        static int max;
        Long id;
        String userName;
        @BeanField(ignore = true)
        String note;
    }

    static class OrderItem {
        Long itemId;
    }

    String sql(List<?> collection, Class<?> clazz) throws Exception {
        // Runs of whitespace are collapsed, so the expected strings do not depend on the
        // provider's layout.
        return new BaseProvider().batchInsert(Map.of("collection", collection, "batchSize", 9, "clazz", clazz)).replaceAll("\\s+", " ");
    }

    @Test
    void batchInsertRendersOneInsertWithParameterRows() throws Exception {
        assertEquals("INSERT INTO `member` (id, user_name) VALUES (#{collection[0].id}, #{collection[0].userName}), "
                + "(#{collection[1].id}, #{collection[1].userName})", sql(List.of(new Member(), new Member()), Member.class));
        assertEquals("INSERT INTO `order_item` (item_id) VALUES (#{collection[0].itemId})", sql(List.of(new OrderItem()), OrderItem.class));
        assertEquals("", sql(List.of(), OrderItem.class));
    }

}
