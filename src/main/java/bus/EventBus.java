/*
 * Keeps one process-wide map from each subscriber to the data class it wants, and hands each
 * posted event to the subscribers whose class matches its data. register and unregister change the
 * map under the instance lock. post copies the map under the same lock, then calls onEvent outside
 * it, on the posting thread, in registration order.
 */
package bus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: a posted event reaches every subscriber registered for its data's class.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    /**
     * Each subscriber holds one type at a time. Registering it again replaces its type but keeps
     * its first position, because LinkedHashMap keeps the order in which keys were first inserted.
     */
    private final Map<EventSubscriber<?>, Class<?>> subscribers = new LinkedHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(EventSubscriber<T> subscriber, Class<T> type) {
        subscribers.put(subscriber, type);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    @SuppressWarnings("unchecked")
    public <T> void post(BusEvent<T> event) {
        List<Map.Entry<EventSubscriber<?>, Class<?>>> entries;
        synchronized (this) {
            // A subscriber can register or unregister from inside onEvent without breaking this
            // loop, since the loop walks a copy. Changes made during a post take effect from the
            // next post.
            entries = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<EventSubscriber<?>, Class<?>> entry : entries) {
            // isInstance also matches subclasses of the registered class. Null data matches no
            // class, so an event with null data reaches nobody.
            if (entry.getValue().isInstance(event.getData())) {
                ((EventSubscriber<T>) entry.getKey()).onEvent(event);
            }
        }
    }
}
