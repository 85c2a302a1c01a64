package app.service;

/**
 * A service found by its route name, seen as the type it was asked for; null when no service
 * stands under that name or it is not of that type.
 */
public class Service2<T> {

    public final String name;
    public final T service;

    public Service2(String name, T service) {
        this.name = name;
        this.service = service;
    }
}
