/*
 * Unchecked exception that carries a string code alongside its message; both constructors keep the
 * message in their own field, which getMessage returns.
 */
package top.garlevik.framework.exception;

import top.garlevik.framework.constant.ApiCode;

/**
 * 自定义异常
 **/
public class ApiException extends RuntimeException {

    private final String code;

    private final String message;

    public ApiException(String code, String message) {
        super(message);
        this.message = message;
        this.code = code;
    }

    public ApiException(ApiCode apiCode, String message) {
        super(message);
        this.message = message;
        // The code comes from the ApiCode's code(), so a null apiCode throws NullPointerException
        // here.
        this.code = apiCode.code();
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public String getCode() {
        return this.code;
    }

}
