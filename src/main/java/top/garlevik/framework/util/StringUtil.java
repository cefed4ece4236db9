/*
 * Converts camel-case property names to lower-case underscore column names.
 */
package top.garlevik.framework.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 驼峰转下划线，例如 UserInfo 转为 user_info
     */
    public static String camelHumpToUnderline(String str) {
        // A run of capitals gets no underscores inside it: URLValue gives urlvalue.
        return str.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

}
