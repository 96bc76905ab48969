package com.calnelor.ultraman.transfer.common.constant;

/**
 * transfer 错误码类
 */
public class TransferMessageErrorCode {

    /**
     * 应用未找到错误码
     */
    public static final String APP_NOT_FOUND_CODE = "app_not_found";

    /**
     * 环境尚未有发布数据错误码
     */
    public static final String ENV_HAS_NOT_DEPLOYED_CODE = "env_has_not_deployed";

}
