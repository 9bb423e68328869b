/*
 * Builds management beans for runtime objects typed with the service capability namespace or with
 * a type under it. createMBean wraps each runtime object in a ServiceMBeanImpl and attaches it to
 * the single injected ServicesMBeanImpl. createMBeans exposes only that container, so every
 * per-service bean shares one parent. The factory can produce nothing until the container
 * reference is bound.
 */
package ru.alrevia.platform.core.management.service.impl;

import java.util.Collections;
import java.util.List;

import javax.management.NotCompliantMBeanException;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;
import org.osgi.service.component.annotations.ReferencePolicy;
import org.osgi.service.component.annotations.ReferencePolicyOption;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.alrevia.platform.core.management.object.AlreviaRuntimeItemMBean;
import ru.alrevia.platform.core.management.object.AlreviaRuntimeObjectMBean;
import ru.alrevia.platform.core.management.object.AlreviaRuntimeObjectMBeanFactory;
import ru.alrevia.platform.core.management.object.MBeanFactory;
import ru.alrevia.platform.core.management.object.factory.AbstractMBeanFactory;
import ru.alrevia.platform.core.management.service.ServiceMBean;
import ru.alrevia.platform.objects.runtime.AlreviaRuntimeObject;

@MBeanFactory(
        id = "service-factory",
        supportedTypes = {
                ServiceMBean.CAPABILITY_NAMESPACE,
                ServiceMBean.CAPABILITY_NAMESPACE + ".*"
        }
)
@Component(service = AlreviaRuntimeObjectMBeanFactory.class, immediate = true)
public class ServiceMBeanFactory extends AbstractMBeanFactory {
    private static final Logger log = LoggerFactory.getLogger(ServiceMBeanFactory.class);

    // Mandatory and static means the factory is not activated until a ServicesMBeanImpl exists,
    // and it is deactivated and reactivated if that service goes away. Reluctant means it keeps
    // the bound instance rather than switching to a newer one.
    @Reference(
            cardinality = ReferenceCardinality.MANDATORY,
            policy = ReferencePolicy.STATIC,
            policyOption = ReferencePolicyOption.RELUCTANT
    )
    ServicesMBeanImpl servicesMBean;

    public ServiceMBeanFactory() {
    }

    @Override
    public <T extends AlreviaRuntimeObjectMBean> T createMBean(AlreviaRuntimeObject alreviaRuntimeObject) {
        try {
            ServiceMBeanImpl serviceMBean = new ServiceMBeanImpl(alreviaRuntimeObject);
            // Linking to the shared container gives every service bean created here the same
            // parent bean.
            serviceMBean.setParentMBean(servicesMBean);
            // The cast is unchecked, so a caller expecting a type that ServiceMBeanImpl does not
            // implement fails at its own assignment.
            return (T) serviceMBean;
        } catch (NotCompliantMBeanException e) {
            log.error("Error creating ProfileMBeanImpl for [" + alreviaRuntimeObject.getObjectFullId() + "]", e);
        }
        // Reached only when the bean could not be built; the caller gets null and has to handle
        // it.
        return null;
    }

    @Override
    public List<? extends AlreviaRuntimeItemMBean> createMBeans() {
        // Only the container is returned here; per-service beans come from createMBean one object
        // at a time.
        return Collections.singletonList(servicesMBean);
    }
}
