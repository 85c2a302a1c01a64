/*
 * Lazily created in-memory cache of the current user's addresses, refilled from AddressStore
 * through its runTask helper. AddressStore.initInstance must have run first, or loadFromDb throws
 * NullPointerException.
 */
package ce.db;

import ce.model.AddressItem;
import app.session.AppSession;
import ce.base.Callback;

import java.util.ArrayList;

public class DataCache {
    public static DataCache instance;

    public ArrayList<AddressItem> items;
    public AddressStore addressDao;

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    /**
     * Resets the session, then empties the list while keeping the same list object.
     */
    public void clearCache() {
        AppSession.current().reset();
        if (items != null) {
            items.clear();
        }
    }

    public void loadFromDb() {
        addressDao = AddressStore.getInstance();
        Object[] logArgs = {"DataCache", "load data from db  --->"};
        addressDao.runTask(new Callback<Boolean>(null) {
            @Override
            public Boolean call() {
                if (items == null) {
                    items = addressDao.listAddresses();
                } else {
                    // Refilling in place, rather than replacing items, keeps references handed out
                    // earlier pointing at current data.
                    items.clear();
                    items.addAll(addressDao.listAddresses());
                }
                return true;
            }
        });
    }
}
