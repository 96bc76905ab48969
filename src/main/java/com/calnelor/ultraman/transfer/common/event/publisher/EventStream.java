/*
 * Generic interface that pairs offering events of type T with subscribing consumers of those
 * events.
 */
package com.calnelor.ultraman.transfer.common.event.publisher;

import java.util.function.Consumer;

public interface EventStream<T> {
    void offer(T event);
    /**
     * The super wildcard also accepts a Consumer of any supertype of T.
     */
    void subscribe(Consumer<? super T> next);
}
