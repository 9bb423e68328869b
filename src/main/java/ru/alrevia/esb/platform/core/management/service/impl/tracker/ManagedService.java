package ru.alrevia.esb.platform.core.management.service.impl.tracker;

import ru.alrevia.esb.platform.base.management.core.utils.ManagedObject;

/**
 * One named service capability of a tracked bundle.
 */
public class ManagedService extends ManagedObject {
    private String name;

    public ManagedService name(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
