/*
 * Turns one address between JSON and fields: parse reads a JSON object string into a new
 * AddressItem, and toJson writes the fields back under the same snake_case keys.
 */
package ce.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One saved address of the student (stored as JSON in the address store). */
public class AddressItem {

    public long id;
    public String contactName;
    public String phone;
    public int cityId;
    public String cityName;
    public int districtId;
    public String districtName;
    public String address;
    public double latitude;
    public double longitude;
    public boolean isDefault;

    /** The address the JSON holds, or null if it is no address. */
    public static AddressItem parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // Text that is not a JSON object throws JSONException here, which becomes null; a
            // valid object always yields an item, even with none of the known keys.
            JSONObject o = new JSONObject(json);
            AddressItem item = new AddressItem();
            item.id = o.optLong("id");
            // A missing key gives 0, false or an empty string rather than null, so parsed strings
            // are never null.
            item.contactName = o.optString("contact_name");
            item.phone = o.optString("phone");
            item.cityId = o.optInt("city_id");
            item.cityName = o.optString("city_name");
            item.districtId = o.optInt("district_id");
            item.districtName = o.optString("district_name");
            item.address = o.optString("address");
            item.latitude = o.optDouble("latitude", 0);
            item.longitude = o.optDouble("longitude", 0);
            item.isDefault = o.optBoolean("is_default");
            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null string field is left out and
            // parses back as an empty string.
            o.put("id", id).put("contact_name", contactName).put("phone", phone)
                    .put("city_id", cityId).put("city_name", cityName)
                    .put("district_id", districtId).put("district_name", districtName)
                    .put("address", address).put("latitude", latitude).put("longitude", longitude)
                    .put("is_default", isDefault);
        } catch (JSONException e) {
            // only finite numbers are put
        }
        return o;
    }
}
