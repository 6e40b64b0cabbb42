/*
 * Carries a success flag, a message and a payload of any type as an IResult. The private
 * constructor forces callers through the factories, and the no-argument failResult leaves both
 * message and data null.
 */
package yozo.dcs.web.cons;

/**
 * 返回数据
 */
public class DefaultResult<T> implements IResult<T> {

    private boolean success;

    private String message;

    private T data;

    private DefaultResult(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static <T> DefaultResult<T> successResult(String message, T data) {
        return new DefaultResult<T>(true, message, data);
    }

    public static <T> DefaultResult<T> failResult(String message, T data) {
        return new DefaultResult<T>(false, message, data);
    }

    public static <T> DefaultResult<T> failResult() {
        return new DefaultResult<T>(false, null, null);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }
}
