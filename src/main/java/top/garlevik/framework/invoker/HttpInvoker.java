/*
 * Public class HttpInvoker declares no fields or methods.
 */
package top.garlevik.framework.invoker;

public class HttpInvoker {
}
