package app.model;

import app.module.ModuleType;

/**
 * One entry of the learning center's module grid. The badge's type picks how it shows: a String
 * shows as text, an Integer as a count, null shows no badge.
 */
public final class ModuleItem<T> {

    private final ModuleType type;
    public final ModuleInfo info;
    public T badge;

    public ModuleItem(ModuleType type, ModuleInfo info, T badge) {
        this.type = type;
        this.info = info;
        this.badge = badge;
    }

    public ModuleType type() {
        return type;
    }
}
