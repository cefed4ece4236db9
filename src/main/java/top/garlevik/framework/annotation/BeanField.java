/*
 * Runtime-retained annotation for entity fields or types that carries an optional name string and
 * an ignore flag, defaulting to empty and false.
 */
package top.garlevik.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对象属性注解，用在实体类中的对象字段，用于标记字段的其他属性
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface BeanField {

    String value() default "";

    boolean ignore() default false;

}
