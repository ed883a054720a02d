package unnamed;

import com.softproduct.mylbw.model.AnnotationPlace;

import java.util.List;

/**
 * The places of the annotations; a place that needs update is pending until the server's place
 * has been loaded.
 */
public class PlaceStore extends BaseDao<AnnotationPlace> {

    private final ColumnQuery<AnnotationPlace, String> pendingUuids;

    public PlaceStore(ServiceContext context) {
        super(context, AnnotationPlace.class);
        pendingUuids = columnQuery("SELECT uuid FROM {table} WHERE need_update=true");
    }

    public List<String> getPendingUuids() {
        return pendingUuids.execute();
    }

    /**
     * The stored place with that uuid, or a new one (not yet saved).
     */
    public AnnotationPlace findOrCreate(Object uuid) {
        AnnotationPlace place = findById(uuid);
        if (place == null) {
            place = new AnnotationPlace();
            place.setUuid((String) uuid);
        }
        return place;
    }
}
