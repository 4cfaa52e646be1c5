// Stands in for Forge's event bus: @SubscribeEvent methods and listeners, called for each event of their type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public final class IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    // A Class registers its static @SubscribeEvent methods, any other object its instance ones
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                method.setAccessible(true);
                this.listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(statics ? null : target, event);
                    } catch (ReflectiveOperationException exception) {
                        throw new IllegalStateException(exception.getCause());
                    }
                }));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        this.listeners.add(new Listener(type, event -> listener.accept((T) event)));
    }

    /**
     * Runs listeners in registration order, with no priorities, generic filters or cancellation as
     * Forge's bus has.
     */
    public void post(Object event) {
        for (Listener listener : List.copyOf(this.listeners)) {
            if (listener.type().isInstance(event)) {
                listener.handler().accept(event);
            }
        }
    }

    private record Listener(Class<?> type, Consumer<Object> handler) {
    }
}
