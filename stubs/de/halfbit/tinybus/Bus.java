// Stand-in for the TinyBus event bus (de.halfbit:tinybus), which no registry serves: the bus type.
package de.halfbit.tinybus;

public interface Bus {
    void register(Object receiver);

    void unregister(Object receiver);

    void post(Object event);
}
