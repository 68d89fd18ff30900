// Stand-in for the TinyBus event bus (de.halfbit:tinybus), which no registry serves: one bus per
// application context; post hands the event at once to every registered receiver's @Subscribe
// method whose parameter takes it.
package de.halfbit.tinybus;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds each bus's receivers in a list guarded by the bus's lock; post delivers from a copy of
 * that list, so a receiver may register or unregister mid-delivery, and a subscriber's exception
 * stops delivery to the rest.
 */
public class TinyBus implements Bus {
    private static final Map<Context, TinyBus> BUSES = new WeakHashMap<>();
    private final List<Object> mReceivers = new ArrayList<>();

    public static synchronized TinyBus from(Context context) {
        TinyBus bus = BUSES.get(context);
        if (bus == null) {
            bus = new TinyBus();
            BUSES.put(context, bus);
        }
        return bus;
    }

    @Override
    public synchronized void register(Object receiver) {
        if (mReceivers.contains(receiver)) {
            throw new IllegalArgumentException("Receiver is already registered: " + receiver);
        }
        mReceivers.add(receiver);
    }

    @Override
    public synchronized void unregister(Object receiver) {
        if (!mReceivers.remove(receiver)) {
            throw new IllegalArgumentException("Receiver is not registered: " + receiver);
        }
    }

    @Override
    public void post(Object event) {
        List<Object> receivers;
        synchronized (this) {
            receivers = new ArrayList<>(mReceivers);
        }
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.isAnnotationPresent(Subscribe.class) && parameters.length == 1
                        && parameters[0].isInstance(event)) {
                    try {
                        method.invoke(receiver, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
