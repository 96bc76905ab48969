package com.calnelor.ultraman.transfer.common.context;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.ultraman.metadata.global.common.enums.AppI18nResourceType;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaAppI18nLocale;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaAppI18nResource;
import com.calnelor.ultraman.transfer.common.util.JsonUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

/**
 * 元数据国际化上下文工具类
 *
 */
public class MetadataI18nContextHolder {

    public static final String DEFAULT_KEY = "_default";

    /**
     * 国际化语言数据原始Map (key：env(租户Code或默认Key: _default(SaaS
     * 、singleRun本地跑缺省值)), value：国际化语言数据原始列表)
     */
    private static final ConcurrentHashMap<String, List<SchemaAppI18nLocale>> rawI18nLocaleMap = new ConcurrentHashMap<>();

    /**
     * 国际化资源数据原始Map
     */
    private static final ConcurrentHashMap<String, List<SchemaAppI18nResource>> rawI18nResourceMap = new ConcurrentHashMap<>();

    /**
     * 国际化语言数据Map (key: env(租户Code或默认Key: _default), value: 国际化语言数据列表)
     */
    private static final ConcurrentHashMap<String, ImmutableList<SchemaAppI18nLocale>> i18nLocaleMap = new ConcurrentHashMap<>();
    /**
     * 国际化资源map (key: env(租户Code或默认Key: _default),
     * value: 后端国际化资源map (key： 国际化资源类型(DYNAMIC.sdkType或CUSTOM.resourceCode), value: 国际化资源locale数据map (key：国际化语言locale, value: 国际化资源数据map (key: 国际化资源key, value: 国际化资源值)))
     */
    private static final ConcurrentHashMap<String, ImmutableMap<String, ImmutableMap<String, ImmutableMap<String, String>>>> backendI18nResourceMap = new ConcurrentHashMap<>();

    /**
     * 获取国际化语言数据列表
     *
     * @return
     */
    public static ImmutableList<SchemaAppI18nLocale> i18nLocales() {
        // This returns null until init has been given a _default entry.
        return i18nLocaleMap.get(DEFAULT_KEY);
    }

    /**
     * 获取租户国际化语言数据列表
     *
     * @param tenantCode 租户Code
     * @return
     */
    public static ImmutableList<SchemaAppI18nLocale> i18nLocales(String tenantCode) {
        // A blank tenantCode reads the _default entry. Like the resource lookups, a tenant with no
        // entry of its own falls back to _default, and with no _default entry the list is empty.
        return ImmutableList.copyOf(Optional.ofNullable(i18nLocaleMap.get(getTenantCodeOrDefaultKey(tenantCode))).orElse(i18nLocaleMap.getOrDefault(DEFAULT_KEY, ImmutableList.of())));
    }

    /**
     * 初始化国际化语言原始数据与国际化资源原始数据
     *
     * @param appI18nLocaleMap   国际化语言原始数据Map
     * @param appI18nResourceMap 国际化资源原始数据Map
     */
    public static synchronized void init(Map<String, List<SchemaAppI18nLocale>> appI18nLocaleMap, Map<String, List<SchemaAppI18nResource>> appI18nResourceMap) {
        // The raw and the derived maps are all cleared, so the new input replaces every old key.
        rawI18nLocaleMap.clear();
        rawI18nResourceMap.clear();
        i18nLocaleMap.clear();
        backendI18nResourceMap.clear();

        Optional.ofNullable(appI18nLocaleMap).ifPresent(m -> {
            rawI18nLocaleMap.putAll(appI18nLocaleMap);
            // Locales are rebuilt from the distinct "language-region" strings, so repeated pairs
            // collapse into one entry. For example, ("zh","CN") twice becomes "zh-CN" once, which
            // splits back to languageCode "zh" and regionCode "CN".
            m.forEach((key, value) -> i18nLocaleMap.put(key, ImmutableList.copyOf(value.stream().map(o -> buildI18nLocale(o.getLanguageCode(), o.getRegionCode())).distinct().map(locale -> {
                        String[] s = locale.split("-", -1);
                        SchemaAppI18nLocale appI18nLocale = new SchemaAppI18nLocale();
                        appI18nLocale.setLanguageCode(s[0]);
                        appI18nLocale.setRegionCode(s[1]);
                        return appI18nLocale;
                    }).collect(Collectors.toList()))
            ));
        });

        Optional.ofNullable(appI18nResourceMap).ifPresent(m -> {
            rawI18nResourceMap.putAll(appI18nResourceMap);
            m.forEach((key, value) -> backendI18nResourceMap.put(key, buildBackendI18nResourceMap(value)));
        });
    }

    /**
     * 更新国际化语言原始数据与国际化资源原始数据
     *
     * @param appI18nLocaleMap   国际化语言原始数据Map
     * @param appI18nResourceMap 国际化资源原始数据Map
     */
    public static synchronized void update(Map<String, List<SchemaAppI18nLocale>> appI18nLocaleMap, Map<String, List<SchemaAppI18nResource>> appI18nResourceMap) {
        // Update is a full replacement through init, not a merge, and it holds the same class
        // lock.
        init(appI18nLocaleMap, appI18nResourceMap);
    }

    /**
     * 获取国际化资源数据map
     *
     * @param resourceCode 资源Code
     * @return
     */
    public static ImmutableMap<String, ImmutableMap<String, String>> getI18nResourceMap(String resourceCode) {
        return getTenantI18nResourceMap(resourceCode, DEFAULT_KEY);
    }

    /**
     * 获取租户国际化资源数据map
     *
     * @param resourceCode 资源Code
     * @param tenantCode 租户Code
     * @return
     */
    public static ImmutableMap<String, ImmutableMap<String, String>> getTenantI18nResourceMap(String resourceCode, String tenantCode) {
        String key = getTenantCodeOrDefaultKey(tenantCode);
        // A tenant with no entry at all falls back to the whole _default map. A tenant that has an
        // entry but lacks this resourceCode gets an empty map, not the _default value.
        return Optional.ofNullable(Optional.ofNullable(backendI18nResourceMap.get(key)).orElse(backendI18nResourceMap.getOrDefault(DEFAULT_KEY, ImmutableMap.of())).get(resourceCode)).orElse(ImmutableMap.of());
    }

    /**
     * 获取国际化资源map
     *
     * @param resourceCode 资源Code
     * @param i18nLocale 国际化Locale
     * @return
     */
    public static ImmutableMap<String, String> getLocaleI18nResourceMap(String resourceCode, String i18nLocale) {
        return getTenantI18nResourceMap(resourceCode, i18nLocale, DEFAULT_KEY);
    }

    /**
     * 获取国际化资源map
     *
     * @param resourceCode 资源Code
     * @param i18nLocale 国际化Locale
     * @param tenantCode 租户Code
     * @return
     */
    public static ImmutableMap<String, String> getTenantI18nResourceMap(String resourceCode, String i18nLocale, String tenantCode) {
        return Optional.ofNullable(getTenantI18nResourceMap(resourceCode, tenantCode)).map(m -> m.get(i18nLocale)).orElse(ImmutableMap.of());
    }

    /**
     * 获取国际化资源map
     *
     * @param resourceCode 资源Code
     * @param languageCode 国际化语言代码
     * @param regionCode   国际化地区代码
     * @return
     */
    public static ImmutableMap<String, String> getLocaleI18nResourceMap(String resourceCode, String languageCode, String regionCode) {
        return getTenantLocaleI18nResourceMap(resourceCode, languageCode, regionCode, DEFAULT_KEY);
    }

    /**
     * 获取国际化资源map
     *
     * @param resourceCode 资源Code
     * @param languageCode 国际化语言代码
     * @param regionCode   国际化地区代码
     * @param tenantCode 租户Code
     * @return
     */
    public static ImmutableMap<String, String> getTenantLocaleI18nResourceMap(String resourceCode, String languageCode, String regionCode, String tenantCode) {
        return Optional.ofNullable(getTenantI18nResourceMap(resourceCode, tenantCode)).map(m -> m.get(buildI18nLocale(languageCode, regionCode))).orElse(ImmutableMap.of());
    }

    /**
     * Unparseable or null content yields an empty list instead of an exception, and null elements
     * are removed. A resource then maps to no locales.
     */
    private static List<I18nResource> parseI18nResource(String i18nResourceStr) {
        try {
            return Optional.ofNullable(JsonUtils.json2ObjectList(i18nResourceStr, I18nResource.class))
                    .map(l -> l.stream().filter(Objects::nonNull).collect(Collectors.toList())).orElse(Lists.newArrayList());
        } catch (Exception e) {
            return Lists.newArrayList();
        }
    }

    /**
     * 国际化资源数据
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public static class I18nResource {

        private String jsonPath;

        private String resourceKey;

        private String resourceValue;

        private String resourceDesc;

        private String resourceIcon;

        private String regionCode;

        private String languageCode;

    }

    public static String buildI18nLocale(String languageCode, String regionCode) {
        // This string is the locale key used in every resource map. For example, ("en","US") gives
        // "en-US", and a null part is formatted as "null".
        return String.format("%s-%s", languageCode, regionCode);
    }

    private static ImmutableMap<String, ImmutableMap<String, ImmutableMap<String, String>>> buildBackendI18nResourceMap(List<SchemaAppI18nResource> appI18nResources) {
        // backendI18nResourceMap: key：国际化资源类型(DYNAMIC.i18nType或CUSTOM.resourceCode), value：国际化资源locale数据map (key：国际化语言locale, value：国际化资源数据map (key: 国际化资源key, value: 国际化资源值))
        Map<String, ImmutableMap<String, ImmutableMap<String, String>>> result = Maps.newHashMap();
        Optional.ofNullable(appI18nResources).ifPresent(l -> {
            // Only SDK types plus CUSTOM count as backend resources. Resources of any other type
            // are ignored.
            List<String> backendI18nResourceTypeNames = AppI18nResourceType.SDK_TYPES_PLUS_CUSTOM.stream().map(AppI18nResourceType::name).collect(Collectors.toList());
            l.stream() // 只过滤出来后端国际化资源(处理DYNAMIC.i18nType与CUSTOM)
                    .filter(o -> backendI18nResourceTypeNames.contains(o.getType())).forEach(o -> {
                List<I18nResource> i18nResources = parseI18nResource(o.getResourceContent());
                List<String> i18nLocales = i18nResources.stream().map(o1 -> buildI18nLocale(o1.getLanguageCode(), o1.getRegionCode())).distinct().collect(Collectors.toList());
                // CUSTOM resources are keyed by their resourceCode and all other backend types by
                // the type name. Either way, this key is what callers pass as resourceCode.
                String key = AppI18nResourceType.CUSTOM.name().equals(o.getType()) ? o.getResourceCode() : o.getType(); // 区分DYNAMIC与CUSTOM的处理. 注: DYNAMIC: resourceCode必定为sdkType的name(全局唯一), 因此不需要处理
                // A blank key, such as a CUSTOM resource with no resourceCode, is dropped. A later
                // resource with the same key replaces an earlier one.
                if (StringUtils.isNotBlank(key)) {
                    result.put(key, buildI18nResourceMap(i18nLocales, i18nResources));
                }
            });
        });
        return ImmutableMap.copyOf(result);
    }

    private static ImmutableMap<String, ImmutableMap<String, String>> buildI18nResourceMap(List<String> i18nLocales, List<I18nResource> i18nResources) {
        Map<String, ImmutableMap<String, String>> result = Maps.newHashMap();
        i18nLocales.forEach(i18nLocale -> {
            // If two resources in one locale share a resourceKey, the later one wins. A null value is
            // stored as "" because both toMap and ImmutableMap reject null values.
            Map<String, String> i18nResourceMap = i18nResources.stream().filter(o -> i18nLocale.equals(buildI18nLocale(o.getLanguageCode(), o.getRegionCode())))
                    .collect(Collectors.toMap(I18nResource::getResourceKey, o -> Optional.ofNullable(o.getResourceValue()).orElse(""), (former, latter) -> latter));
            result.put(i18nLocale, ImmutableMap.copyOf(i18nResourceMap));
        });
        return ImmutableMap.copyOf(result);
    }

    /**
     * Both null and whitespace-only codes map to the shared _default entry.
     */
    private static String getTenantCodeOrDefaultKey(String tenantCode) {
        return StringUtils.isBlank(tenantCode) ? DEFAULT_KEY : tenantCode;
    }

    /**
     * 获取国际化语言数据原始Map
     *
     * @return
     */
    public static ConcurrentHashMap<String, List<SchemaAppI18nLocale>> getRawI18nLocaleMap() {
        // This is the live map itself, so changes made by callers change the holder's state.
        return rawI18nLocaleMap;
    }

    /**
     * 获取国际化资源数据原始Map
     *
     * @return
     */
    public static ConcurrentHashMap<String, List<SchemaAppI18nResource>> getRawI18nResourceMap() {
        return rawI18nResourceMap;
    }

}
