package plugin.adsdk.service.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of get-app.php: the ad units configured for the app.
 */
public class ListModel {
    @SerializedName("data")
    public List<CommonModel> data;
}
