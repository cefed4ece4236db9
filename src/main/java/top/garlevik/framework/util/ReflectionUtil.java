/*
 * Builds the pieces of a multi-row INSERT from the fields of a collection's elements, and reads
 * annotation attributes by name. Both batchInsertColumns and batchInsertValues take their fields
 * from insertFields. The column list and each row of placeholders therefore come in the same field
 * order and stay aligned.
 */
package top.garlevik.framework.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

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
        return insertFields(collection).stream().map(field -> StringUtil.camelHumpToUnderline(field.getName())).collect(Collectors.joining(", "));
    }

    /**
     * 批量添加的值，每个元素一行 MyBatis 参数，行之间以 "), (" 连接
     */
    public static String batchInsertValues(Collection<?> collection, Integer batchSize) {
        List<Field> fields = insertFields(collection);
        // Example: two elements with fields id and userName give #{collection[0].id},
        // #{collection[0].userName}), (#{collection[1].id}, #{collection[1].userName}. The
        // outermost parentheses are not included.
        return IntStream.range(0, collection.size()).mapToObj(i -> fields.stream().map(field -> "#{collection[" + i + "]." + field.getName() + "}")
                .collect(Collectors.joining(", "))).collect(Collectors.joining("), ("));
    }

    /**
     * 获取注解中名为 name 的属性值
     */
    public static Object getAnnotationValue(Annotation annotation, String name) throws GarlevikFrameworkException {
        try {
            // A missing attribute name, or a failing invoke, comes out wrapped in
            // GarlevikFrameworkException.
            return annotation.annotationType().getMethod(name).invoke(annotation);
        } catch (ReflectiveOperationException e) {
            throw new GarlevikFrameworkException("Cannot read " + name + " of " + annotation, e);
        }
    }

    private static List<Field> insertFields(Collection<?> collection) {
        List<Field> fields = new ArrayList<>();
        // Only the first element's class is inspected, so every element must have its fields. An
        // empty collection makes next() throw NoSuchElementException. doWithFields also walks
        // superclasses, so an inherited id is included. Static fields and @BeanField(ignore =
        // true) fields are skipped.
        ReflectionUtils.doWithFields(collection.iterator().next().getClass(), fields::add, field -> !Modifier.isStatic(field.getModifiers())
                && !(field.isAnnotationPresent(BeanField.class) && field.getAnnotation(BeanField.class).ignore()));
        return fields;
    }

}
