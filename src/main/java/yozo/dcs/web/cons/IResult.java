package yozo.dcs.web.cons;

/**
 * 返回数据接口
 */
public interface IResult<T> {

    /**
     * 返回是否成功
     */
    boolean isSuccess();

    /**
     * 返回提示信息
     */
    String getMessage();

    /**
     * 返回数据
     */
    T getData();
}
