/*
 * Checked exception that keeps a cause, thrown by ReflectionUtil.getAnnotationValue.
 */
package top.garlevik.framework.exception;

/**
 * 框架内部的受检异常
 **/
public class GarlevikFrameworkException extends Exception {

    public GarlevikFrameworkException(String message, Throwable cause) {
        super(message, cause);
    }

}
