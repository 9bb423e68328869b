// Stand-in for the platform's ManagedObjectsListener: registers an MBean service for each object
// of a bundle's managed object, and unregisters them when the bundle goes.
package ru.alrevia.esb.platform.base.management.core.utils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.DynamicMBean;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public abstract class ManagedObjectsListener<T, M, I, S extends I> {
    protected final BundleContext bundleContext;

    private final Class<I> serviceInterface;

    private final Map<String, ServiceRegistration<?>> registrations = new ConcurrentHashMap<>();

    protected ManagedObjectsListener(BundleContext bundleContext, Class<I> serviceInterface) {
        this.bundleContext = bundleContext;
        this.serviceInterface = serviceInterface;
    }

    protected abstract Iterator<M> getIterator(T managedObject);

    protected abstract String getKeyValue(M object);

    protected abstract S createService(M managedObject);

    protected abstract String getJmxObjectName(M managedObject);

    public void added(T managedObject) {
        for (Iterator<M> it = getIterator(managedObject); it.hasNext(); ) {
            M object = it.next();
            S service = createService(object);
            if (service == null) {
                continue;
            }
            Hashtable<String, Object> properties = new Hashtable<>();
            properties.put("jmx.objectname", getJmxObjectName(object));
            registrations.put(getKeyValue(object), bundleContext.registerService(
                    new String[] {serviceInterface.getName(), DynamicMBean.class.getName()}, service, properties));
        }
    }

    public void removed(T managedObject) {
        for (Iterator<M> it = getIterator(managedObject); it.hasNext(); ) {
            ServiceRegistration<?> registration = registrations.remove(getKeyValue(it.next()));
            if (registration != null) {
                registration.unregister();
            }
        }
    }
}
