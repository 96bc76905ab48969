/*
 * Declares an empty interface with no methods, which implementing types carry only as a marker
 * type.
 */
package com.calnelor.ultraman.transfer.common.event;

public interface DdlDeployEvent {
}
