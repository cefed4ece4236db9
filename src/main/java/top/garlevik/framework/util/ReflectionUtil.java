package top.garlevik.framework.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringJoiner;

import org.springframework.util.ReflectionUtils;

import top.garlevik.framework.annotation.BeanField;
import top.garlevik.framework.exception.GarlevikFrameworkException;

/**
 * 反射工具
 */
public class ReflectionUtil {

    /**
     * 批量添加的列名，例如 user_name, create_time
     */
    public static String batchInsertColumns(Collection<?> collection) {
        StringJoiner columns = new StringJoiner(", ");
        insertFields(collection).forEach(field -> columns.add(StringUtil.camelHumpToUnderline(field.getName())));
        return columns.toString();
    }

    /**
     * 批量添加的值，每个元素一行 MyBatis 参数，行之间以 "), (" 连接
     */
    public static String batchInsertValues(Collection<?> collection, Integer batchSize) {
        List<Field> fields = insertFields(collection);
        StringJoiner rows = new StringJoiner("), (");
        for (int i = 0; i < collection.size(); i++) {
            StringJoiner row = new StringJoiner(", ");
            for (Field field : fields) {
                row.add(String.format("#{collection[%d].%s}", i, field.getName()));
            }
            rows.add(row.toString());
        }
        return rows.toString();
    }

    /**
     * 获取注解中名为 name 的属性值
     */
    public static Object getAnnotationValue(Annotation annotation, String name) throws GarlevikFrameworkException {
        try {
            return annotation.annotationType().getMethod(name).invoke(annotation);
        } catch (ReflectiveOperationException e) {
            throw new GarlevikFrameworkException("Cannot read " + name + " of " + annotation, e);
        }
    }

    private static List<Field> insertFields(Collection<?> collection) {
        List<Field> fields = new ArrayList<>();
        ReflectionUtils.doWithFields(collection.iterator().next().getClass(), fields::add, field -> !Modifier.isStatic(field.getModifiers())
                && !(field.isAnnotationPresent(BeanField.class) && field.getAnnotation(BeanField.class).ignore()));
        return fields;
    }

}
