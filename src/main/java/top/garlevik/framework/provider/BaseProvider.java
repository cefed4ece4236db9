/*
 * Builds MyBatis SQL strings from a parameter map that holds a collection, a batchSize and the
 * entity clazz. batchInsert works out a backtick-quoted table name from the class. It then fills
 * an INSERT with column and value lists that ReflectionUtil builds from the collection.
 * batchUpdate only works out the table name and returns an empty string.
 */
package top.garlevik.framework.provider;

import com.baomidou.mybatisplus.annotation.TableName;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.Map;

import org.apache.ibatis.jdbc.SQL;
import org.springframework.util.ObjectUtils;

import top.garlevik.framework.exception.GarlevikFrameworkException;
import top.garlevik.framework.util.ReflectionUtil;
import top.garlevik.framework.util.StringUtil;

public class BaseProvider {

    public String batchInsert(Map<String, Object> map) throws GarlevikFrameworkException, IllegalAccessException {
        Collection<Object> collection = (Collection<Object>) map.get("collection");
        Integer batchSize = (Integer) map.get("batchSize");
        // The map must hold a non-null collection; an empty one returns an empty string before
        // clazz is read.
        if (collection.isEmpty()) {
            return "";
        }

        String tableName = getTableNameFromClazz(map);

        // 使用注解的模式
        SQL sql = new SQL() {
            {
                INSERT_INTO(tableName);
                VALUES(ReflectionUtil.batchInsertColumns(collection), ReflectionUtil.batchInsertValues(collection, batchSize));
            }
        };
        return sql.toString();
    }

    @Deprecated
    public String batchUpdate(Map<String, Object> map) throws GarlevikFrameworkException, IllegalAccessException {
        Collection<Object> collection = (Collection<Object>) map.get("collection");
        if (collection.isEmpty()) {
            return "";
        }

        getTableNameFromClazz(map);

        return "";
    }

    private String getTableNameFromClazz(Map<String, Object> map) throws GarlevikFrameworkException {
        Class clazz = (Class) map.get("clazz");
        // 处理表名
        Annotation tableNameAnnotation = clazz.getAnnotation(TableName.class);
        String tableName;
        // Without a TableName annotation, the name is the simple class name through
        // StringUtil.camelHumpToUnderline.
        if (ObjectUtils.isEmpty(tableNameAnnotation)) {
            tableName = String.format("`%s`", StringUtil.camelHumpToUnderline(clazz.getSimpleName()));
        } else {
            // The annotation's value is wrapped in backticks, so @TableName("order") gives
            // `order`, which MySQL reads as an identifier rather than a keyword.
            tableName = String.format("`%s`", ReflectionUtil.getAnnotationValue(tableNameAnnotation, "value"));
        }
        return tableName;
    }

}
