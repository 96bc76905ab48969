package com.calnelor.ultraman.transfer.common.event;

/**
 * 元数据部署事件标记接口
 */
public interface MetadataDeployEvent {
}
