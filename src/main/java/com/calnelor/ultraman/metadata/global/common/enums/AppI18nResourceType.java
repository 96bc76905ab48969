package com.calnelor.ultraman.metadata.global.common.enums;

import com.google.common.collect.ImmutableList;

/**
 * 应用国际化资源类型
 */
public enum AppI18nResourceType {

    /**
     * 业务对象
     */
    BO,

    /**
     * 字典
     */
    DICT,

    /**
     * 流程
     */
    FLOW,

    /**
     * 动作
     */
    ACTION,

    /**
     * 应用事件
     */
    APP_EVENT,

    /**
     * 自定义资源
     */
    CUSTOM,

    /**
     * 页面(前端资源)
     */
    PAGE;

    /**
     * 后端SDK类型与CUSTOM
     */
    public static final ImmutableList<AppI18nResourceType> SDK_TYPES_PLUS_CUSTOM = ImmutableList.of(BO, DICT, FLOW, ACTION, APP_EVENT, CUSTOM);

}
