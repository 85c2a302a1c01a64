package app.location;

/** A city the app serves: its id and name, and whether city-specific features are switched on. */
public class CityInfo {

    public final int id;
    public final String name;
    public final boolean switchOn;

    public CityInfo(int id, String name) {
        this(id, name, false);
    }

    public CityInfo(int id, String name, boolean switchOn) {
        this.id = id;
        this.name = name == null ? "" : name;
        this.switchOn = switchOn;
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }
}
