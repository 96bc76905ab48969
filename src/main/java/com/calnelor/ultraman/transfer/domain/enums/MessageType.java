package com.calnelor.ultraman.transfer.domain.enums;

/**
 * 消息类型
 */
public enum MessageType {

    /**
     * 部署
     */
    DEPLOY

}
