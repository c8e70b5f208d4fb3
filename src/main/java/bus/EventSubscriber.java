/*
 * The callback that EventBus.post calls for each event whose data matches.
 */
package bus;

public interface EventSubscriber<T> {
    void onEvent(BusEvent<T> event);
}
