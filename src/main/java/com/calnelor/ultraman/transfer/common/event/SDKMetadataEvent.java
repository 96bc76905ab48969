/*
 * Carries one metadata deployment as a Lombok data object: app and environment identifiers,
 * version, message type, team details and one list per kind of schema to deploy. Lombok supplies
 * accessors, equals/hashCode/toString, an empty constructor and a constructor taking all twenty
 * fields, beside the hand-written fifteen-argument one.
 */
package com.calnelor.ultraman.transfer.common.event;

import com.google.common.collect.Lists;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaAction;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaApiAuthTemplate;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaAppEvent;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaBo;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaDict;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaFlow;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaForm;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaPage;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaPageSetting;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaSdkSetting;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaTenant;
import com.calnelor.ultraman.transfer.domain.enums.MessageType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SDKMetadataEvent implements MetadataDeployEvent {

    private Long appId;

    private Long envId;

    private String appCode;

    // 实质上标记的是数据库标识码
    private String appCodeForDB;

    private String version;

    private List<SchemaBo> entities;

    private List<SchemaDict> dicts;

    private List<SchemaFlow> flows;

    private List<SchemaAction> actions;

    private List<SchemaAppEvent> appEvents;

    private List<SchemaSdkSetting> sdkSettings;

    private List<SchemaPage> pages;

    private List<SchemaForm> forms;

    private List<SchemaPageSetting> pageSettings;

    private MessageType messageType;

    /**
     * teamId and teamCode stay null after the fifteen-argument constructor, so they must be set by
     * setter or the all-arguments constructor.
     */
    private Long teamId;

    private String teamCode;

    /**
     * Null after the no-argument constructor but an empty list after the fifteen-argument one, so
     * readers may see either.
     */
    private List<SchemaTenant> tenants;

    /**
     * Primitive, so it defaults to false on both the no-argument and fifteen-argument paths; only
     * a setter or the all-arguments constructor makes it true.
     */
    private boolean firstDeploy;

    private List<SchemaApiAuthTemplate> authTemplates;

    /**
     * 租户与授权模板初始化为空列表，非首次部署
     */
    public SDKMetadataEvent(Long appId, Long envId, String appCode, String appCodeForDB, String version,
        List<SchemaBo> entities, List<SchemaDict> dicts, List<SchemaFlow> flows,
        List<SchemaAction> actions, List<SchemaAppEvent> appEvents, List<SchemaSdkSetting> sdkSettings,
        List<SchemaPage> pages, List<SchemaForm> forms, List<SchemaPageSetting> pageSettings,
        MessageType messageType) {
        // Each list is stored as the caller's own reference, so later changes to it by the caller
        // show through this event.
        this.appId = appId;
        this.envId = envId;
        this.appCode = appCode;
        this.appCodeForDB = appCodeForDB;
        this.version = version;
        this.entities = entities;
        this.dicts = dicts;
        this.flows = flows;
        this.actions = actions;
        this.appEvents = appEvents;
        this.sdkSettings = sdkSettings;
        this.pages = pages;
        this.forms = forms;
        this.pageSettings = pageSettings;
        this.messageType = messageType;
        // A fresh mutable ArrayList lets callers add tenants through getTenants() without first
        // replacing a null.
        this.tenants = Lists.newArrayList();
        this.firstDeploy = false;
        this.authTemplates = Lists.newArrayList();
    }
}
