package top.garlevik.framework.constant;

/**
 * 错误码定义
 *
 * 由 异常场景类型码（一个字母）和 错误顺序码（四位数字）组成，例如 A0001
 */
public enum ApiCode {

    /**
     * 00000（成功码）表示一切 ok
     */
    CODE_00000("00000", "一切OK"),

    /**
     * A0001表示用户端错误
     */
    CODE_A0001("A0001", "用户端错误"),

    /**
     * A0100表示用户注册错误
     */
    CODE_A0100("A0100", "用户注册错误"),

    /**
     * A0132表示用户邮箱验证码错误
     */
    CODE_A0132("A0132", "邮件校验码错误"),

    /**
     * A0301表示用户未授权
     */
    CODE_A0301("A0301", "用户未授权"),

    /**
     * A0440表示用户操作异常
     */
    CODE_A0440("A0440", "用户操作异常"),

    /**
     * A0700表示用户上传文件异常
     */
    CODE_A0700("A0700", "用户上传文件异常"),

    /**
     * A0701表示用户上传文件类型不匹配
     */
    CODE_A0701("A0701", "用户上传文件类型不匹配"),

    /**
     * A0700表示用户上传文件太大
     */
    CODE_A0702("A0700", "用户上传文件太大"),

    /**
     * A0700表示用户上传图片太大
     */
    CODE_A0703("A0700", "用户上传图片太大"),

    /**
     * A0700表示用户上传视频太大
     */
    CODE_A0704("A0700", "用户上传视频太大"),

    /**
     * A0700表示用户上传压缩文件太大
     */
    CODE_A0705("A0700", "用户上传压缩文件太大"),

    /**
     * A0400表示用户请求参数错误
     */
    CODE_A0400("A0400", "用户请求参数错误"),

    /**
     * A0201表示用户账户不存在
     */
    CODE_A0201("A0201", "用户账户不存在"),

    /**
     * A0202表示用户账户被冻结
     */
    CODE_A0202("A0202", "用户账户被冻结"),

    /**
     * A0210表示用户密码错误
     */
    CODE_A0210("A0210", "用户密码错误"),

    /**
     * A0230表示登录已过期
     */
    CODE_A0230("A0230", "登录已过期"),

    /**
     * B0001表示系统执行出错
     */
    CODE_B0001("B0001", "系统执行出错"),

    /**
     * B0100表示系统执行超时
     */
    CODE_B0100("B0100", "系统执行超时"),

    /**
     * C0250表示数据库服务超时
     */
    CODE_C0250("C0250", "数据库服务超时"),

    /**
     * C0300表示数据库服务出错
     */
    CODE_C0300("C0300", "数据库服务出错"),

    /**
     * C0001表示调用第三方服务出错
     */
    CODE_C0001("C0001", "调用第三方服务出错"),

    /**
     * C0130表示缓存服务出错
     */
    CODE_C0130("C0130", "缓存服务出错"),

    /**
     * C0503表示邮件提醒服务失败
     */
    CODE_C0503("C0503", "邮件提醒服务失败");

    private String code;

    private String description;

    /**
     * Several constants share code A0700 but differ in description, so code() alone does not
     * identify the constant.
     */
    ApiCode(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Returns the code string, for example "A0001" for CODE_A0001.
     */
    public String code() {
        return this.code;
    }

    /**
     * Returns the readable message for the code.
     */
    public String description() {
        return this.description;
    }

}
