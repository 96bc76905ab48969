/*
 * Tests MetadataI18nContextHolder, a static store of locales and i18n texts per tenant, with
 * DEFAULT_KEY as the fallback tenant. Each test starts from the same init call, because the
 * holder's state is static and would otherwise leak between tests. The tests check several
 * behaviours. update replaces both the raw maps and the derived lookups. Repeated locale pairs
 * collapse, and blank or unknown tenants read the default. Texts come back as locale → key → value
 * maps. Only backend and CUSTOM resources are kept. Bad or partial content degrades to empty
 * results.
 */
package com.calnelor.ultraman.transfer.common.context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaAppI18nLocale;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaAppI18nResource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.calnelor.ultraman.transfer.common.context.MetadataI18nContextHolder.DEFAULT_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MetadataI18nContextHolderTest {

    /**
     * Two texts under the key "hello", one for zh-CN and one for en-US; several tests use this as
     * the "greet" resource.
     */
    private static final String GREET = "[" + text("hello", "你好", "zh", "CN") + "," + text("hello", "Hello", "en", "US") + "]";

    @BeforeEach
    void initDefaultAndT1() {
        // The default locale list repeats zh-CN on purpose, to test collapsing; t1 has its own
        // locales and a resource whose code is "other", not "greet".
        MetadataI18nContextHolder.init(
                ImmutableMap.of(DEFAULT_KEY, Lists.newArrayList(locale("zh", "CN"), locale("zh", "CN"), locale("en", "US")),
                        "t1", Lists.newArrayList(locale("en", "US"))),
                ImmutableMap.of(DEFAULT_KEY, Lists.newArrayList(resource("CUSTOM", "greet", GREET)),
                        "t1", Lists.newArrayList(resource("CUSTOM", "other", "[" + text("bye", "Bye", "en", "US") + "]"))));
    }

    @Test
    void updateReplacesRawAndDerivedData() {
        // The raw map keeps all three entries, including the repeat; the collapse to two happens
        // only in i18nLocales.
        assertEquals(3, MetadataI18nContextHolder.getRawI18nLocaleMap().get(DEFAULT_KEY).size());
        assertEquals("other", MetadataI18nContextHolder.getRawI18nResourceMap().get("t1").get(0).getResourceCode());

        // The update omits t1 entirely, so the t1 entries set by init must disappear rather than
        // be merged.
        MetadataI18nContextHolder.update(ImmutableMap.of(DEFAULT_KEY, Lists.newArrayList(locale("zh", "CN"))),
                ImmutableMap.of(DEFAULT_KEY, Lists.newArrayList(resource("CUSTOM", "greet", GREET))));

        assertFalse(MetadataI18nContextHolder.getRawI18nLocaleMap().containsKey("t1"));
        assertFalse(MetadataI18nContextHolder.getRawI18nResourceMap().containsKey("t1"));
        // Once t1 is gone, both its locales and its texts fall back to the default tenant's data.
        assertEquals(Lists.newArrayList(locale("zh", "CN")), MetadataI18nContextHolder.i18nLocales("t1"));
        assertEquals("你好", MetadataI18nContextHolder.getTenantI18nResourceMap("greet", "t1").get("zh-CN").get("hello"));
    }

    @Test
    void listsLocalesPerTenantWithRepeatedPairsCollapsedAndDefaultAsFallback() {
        List<SchemaAppI18nLocale> defaults = Lists.newArrayList(locale("zh", "CN"), locale("en", "US"));
        assertEquals(defaults, MetadataI18nContextHolder.i18nLocales());
        // A blank tenant id is treated like no tenant and reads the default list.
        assertEquals(defaults, MetadataI18nContextHolder.i18nLocales(" "));
        assertEquals(Lists.newArrayList(locale("en", "US")), MetadataI18nContextHolder.i18nLocales("t1"));
        assertEquals(defaults, MetadataI18nContextHolder.i18nLocales("t2"));

        // An empty region is kept as given, and a null resource map is accepted by init.
        MetadataI18nContextHolder.init(ImmutableMap.of(DEFAULT_KEY, Lists.newArrayList(locale("en", ""))), null);
        assertEquals(Lists.newArrayList(locale("en", "")), MetadataI18nContextHolder.i18nLocales());
    }

    @Test
    void readsTextsByCodeLocaleAndLanguageRegion() {
        // The locale key joins language and region with a hyphen: "zh" and "CN" give "zh-CN".
        String zhCn = MetadataI18nContextHolder.buildI18nLocale("zh", "CN");
        assertEquals("zh-CN", zhCn);
        assertEquals(ImmutableMap.of("zh-CN", ImmutableMap.of("hello", "你好"), "en-US", ImmutableMap.of("hello", "Hello")),
                MetadataI18nContextHolder.getI18nResourceMap("greet"));
        assertEquals(ImmutableMap.of("hello", "你好"), MetadataI18nContextHolder.getLocaleI18nResourceMap("greet", zhCn));
        // The language/region overload resolves to the same "en-US" key as the single-string form.
        assertEquals(ImmutableMap.of("hello", "Hello"), MetadataI18nContextHolder.getLocaleI18nResourceMap("greet", "en", "US"));
        // The argument order is code, locale, tenant; the two-argument form at 280 is code,
        // tenant.
        assertEquals(ImmutableMap.of("bye", "Bye"), MetadataI18nContextHolder.getTenantI18nResourceMap("other", "en-US", "t1"));
        assertEquals(ImmutableMap.of("bye", "Bye"), MetadataI18nContextHolder.getTenantLocaleI18nResourceMap("other", "en", "US", "t1"));
        // A locale with no texts yields an empty map, not null.
        assertTrue(MetadataI18nContextHolder.getLocaleI18nResourceMap("greet", "fr", "FR").isEmpty());
    }

    @Test
    void tenantWithoutEntryReadsDefaultAndEntryWithoutCodeReadsEmpty() {
        // t2 has no entry of its own, so it reads exactly the default tenant's texts.
        assertEquals(MetadataI18nContextHolder.getI18nResourceMap("greet"), MetadataI18nContextHolder.getTenantI18nResourceMap("greet", "t2"));
        // t1 does have an entry, so a code missing from it stays empty and does not fall back to
        // the default.
        assertTrue(MetadataI18nContextHolder.getTenantI18nResourceMap("greet", "t1").isEmpty());
    }

    @Test
    void keepsOnlyBackendResourcesKeyedBySdkTypeOrCustomCode() {
        String hi = "[" + text("hi", "Hi", "en", "US") + "]";
        // Covers one SDK type, a CUSTOM resource, a CUSTOM resource with a blank code, and PAGE,
        // which is outside SDK_TYPES_PLUS_CUSTOM.
        MetadataI18nContextHolder.init(null, ImmutableMap.of(DEFAULT_KEY, Lists.newArrayList(
                resource("BO", "order", hi), resource("CUSTOM", "greet", hi), resource("CUSTOM", " ", hi), resource("PAGE", "home", hi))));

        ImmutableMap<String, ImmutableMap<String, String>> expected = ImmutableMap.of("en-US", ImmutableMap.of("hi", "Hi"));
        // Non-CUSTOM backend resources are looked up by type name ("BO"), not by their resource
        // code ("order").
        assertEquals(expected, MetadataI18nContextHolder.getI18nResourceMap("BO"));
        assertEquals(expected, MetadataI18nContextHolder.getI18nResourceMap("greet"));
        assertTrue(MetadataI18nContextHolder.getI18nResourceMap("order").isEmpty());
        // A CUSTOM resource with a blank code is dropped, and PAGE is dropped under both its type
        // and its code.
        assertTrue(MetadataI18nContextHolder.getI18nResourceMap(" ").isEmpty());
        assertTrue(MetadataI18nContextHolder.getI18nResourceMap("PAGE").isEmpty());
        assertTrue(MetadataI18nContextHolder.getI18nResourceMap("home").isEmpty());
    }

    @Test
    void readsNullValueAsEmptyRepeatedKeyAsLaterAndUnparseableContentAsNoLocales() {
        // "blank" lacks resourceValue, "twice" repeats key k, and "broken" is not JSON; init must
        // still complete.
        MetadataI18nContextHolder.init(null, ImmutableMap.of(DEFAULT_KEY, Lists.newArrayList(
                resource("CUSTOM", "blank", "[{\"resourceKey\":\"k\",\"languageCode\":\"en\",\"regionCode\":\"US\"}]"),
                resource("CUSTOM", "twice", "[" + text("k", "a", "en", "US") + "," + text("k", "b", "en", "US") + "]"),
                resource("CUSTOM", "broken", "not json"))));

        // The missing value reads as an empty string; for the repeated key, the later entry "b"
        // wins over "a".
        assertEquals(ImmutableMap.of("k", ""), MetadataI18nContextHolder.getLocaleI18nResourceMap("blank", "en-US"));
        assertEquals(ImmutableMap.of("k", "b"), MetadataI18nContextHolder.getLocaleI18nResourceMap("twice", "en-US"));
        // Unparseable content produces no locales for that code instead of failing the whole init.
        assertTrue(MetadataI18nContextHolder.getI18nResourceMap("broken").isEmpty());
    }

    private static SchemaAppI18nLocale locale(String languageCode, String regionCode) {
        SchemaAppI18nLocale locale = new SchemaAppI18nLocale();
        locale.setLanguageCode(languageCode);
        locale.setRegionCode(regionCode);
        return locale;
    }

    private static SchemaAppI18nResource resource(String type, String resourceCode, String resourceContent) {
        SchemaAppI18nResource resource = new SchemaAppI18nResource();
        resource.setType(type);
        resource.setResourceCode(resourceCode);
        resource.setResourceContent(resourceContent);
        return resource;
    }

    /**
     * Values are inserted into the JSON unescaped, so arguments must not contain quotes or
     * backslashes.
     */
    private static String text(String key, String value, String languageCode, String regionCode) {
        return String.format("{\"resourceKey\":\"%s\",\"resourceValue\":\"%s\",\"languageCode\":\"%s\",\"regionCode\":\"%s\"}",
                key, value, languageCode, regionCode);
    }
}
