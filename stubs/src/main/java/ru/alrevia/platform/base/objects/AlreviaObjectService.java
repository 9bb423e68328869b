// Stand-in for the platform's AlreviaObjectService: looks up the runtime objects of the platform.
package ru.alrevia.platform.base.objects;

public interface AlreviaObjectService {

    /** The object of that runtime type with that id or name; IllegalArgumentException if none. */
    AlreviaObject findObject(String idOrName, String type);
}
