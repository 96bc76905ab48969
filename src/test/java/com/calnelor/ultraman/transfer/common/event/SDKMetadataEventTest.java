/*
 * Checks that the fifteen-argument SDKMetadataEvent constructor stores the ids, codes, version,
 * entity list and message type. It also checks that the event is a MetadataDeployEvent, that
 * firstDeploy is false, and that the tenant and auth-template lists start empty but can be added
 * to.
 */
package com.calnelor.ultraman.transfer.common.event;

import com.google.common.collect.Lists;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaApiAuthTemplate;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaBo;
import com.calnelor.ultraman.metadata.jsonschema.pojo.SchemaTenant;
import com.calnelor.ultraman.transfer.domain.enums.MessageType;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SDKMetadataEventTest {

    @Test
    void fifteenArgsEventCarriesItsValuesAndStartsWithEmptyLists() {
        List<SchemaBo> entities = Lists.newArrayList(new SchemaBo());
        // Every argument between the entity list and the message type is null, so only the values
        // asserted below are supplied.
        SDKMetadataEvent event = new SDKMetadataEvent(1L, 2L, "app", "app_db", "1.0", entities,
                null, null, null, null, null, null, null, null, MessageType.DEPLOY);

        assertTrue(event instanceof MetadataDeployEvent);
        assertEquals(1L, event.getAppId());
        assertEquals(2L, event.getEnvId());
        assertEquals("app", event.getAppCode());
        assertEquals("app_db", event.getAppCodeForDB());
        assertEquals("1.0", event.getVersion());
        // assertSame requires that the caller's list is kept by reference, not copied.
        assertSame(entities, event.getEntities());
        assertEquals(MessageType.DEPLOY, event.getMessageType());
        // This constructor takes no firstDeploy argument, so the flag stays false.
        assertFalse(event.isFirstDeploy());

        assertTrue(event.getTenants().isEmpty());
        assertTrue(event.getAuthTemplates().isEmpty());
        // Adding elements must succeed, so the empty lists have to be mutable, not shared
        // immutable empties.
        event.getTenants().add(new SchemaTenant());
        event.getAuthTemplates().add(new SchemaApiAuthTemplate());
        assertEquals(1, event.getTenants().size());
        assertEquals(1, event.getAuthTemplates().size());
    }
}
