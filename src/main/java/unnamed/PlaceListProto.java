/*
 * Holds two lists of longs, placeIds and markIds, and two message lists, places and bookmarks,
 * each starting from an empty list given by LiteMessage. Static helpers change a message in place:
 * before a write, a list whose isModifiable() is false is swapped for the result of mutableCopyOf
 * or mutableMessagesCopyOf, and the write goes to the field. Clear helpers assign a fresh empty
 * list instead of emptying the old one.
 */
package unnamed;

import java.util.List;

public final class PlaceListProto extends LiteMessage<PlaceListProto, PlaceListBuilder> implements LiteMessageView {

    static final PlaceListProto DEFAULT_INSTANCE = new PlaceListProto();

    LongList placeIds = LiteMessage.emptyLongList();
    LongList markIds = LiteMessage.emptyLongList();
    MessageList<PlaceEntry> places = LiteMessage.emptyMessageList();
    MessageList<BookmarkEntry> bookmarks = LiteMessage.emptyMessageList();

    static {
        LiteMessage.registerDefaultInstance(PlaceListProto.class, DEFAULT_INSTANCE);
    }

    private PlaceListProto() {
    }


    /**
     * Replaces the list rather than clearing it, so a list obtained earlier from getPlaceIdsList
     * keeps its elements.
     */
    static void clearPlaceIds(PlaceListProto proto) {
        proto.placeIds = LiteMessage.emptyLongList();
    }


    static void removePlaces(PlaceListProto proto, int index) {
        proto.ensurePlacesIsMutable();
        // Runs after ensurePlacesIsMutable so the removal never targets a list reporting itself
        // unmodifiable.
        proto.places.remove(index);
    }


    static void addAllPlaceIds(PlaceListProto proto, Iterable values) {
        LongList placeIds = proto.placeIds;
        if (!placeIds.isModifiable()) {
            proto.placeIds = LiteMessage.mutableCopyOf(placeIds);
        }
        // Reads proto.placeIds again instead of the local, so the values go to the replacement
        // list whenever a swap was made above.
        AbstractLiteMessage.addAll(values, proto.placeIds);
    }


    static void clearMarkIds(PlaceListProto proto) {
        proto.markIds = LiteMessage.emptyLongList();
    }


    static void removeBookmarks(PlaceListProto proto, int index) {
        proto.ensureBookmarksIsMutable();
        proto.bookmarks.remove(index);
    }


    static void addAllMarkIds(PlaceListProto proto, Iterable values) {
        LongList markIds = proto.markIds;
        if (!markIds.isModifiable()) {
            proto.markIds = LiteMessage.mutableCopyOf(markIds);
        }
        AbstractLiteMessage.addAll(values, proto.markIds);
    }


    static void addAllPlaces(PlaceListProto proto, Iterable values) {
        proto.ensurePlacesIsMutable();
        AbstractLiteMessage.addAll(values, proto.places);
    }


    static void addAllBookmarks(PlaceListProto proto, Iterable values) {
        proto.ensureBookmarksIsMutable();
        AbstractLiteMessage.addAll(values, proto.bookmarks);
    }


    public static PlaceListBuilder newBuilder() {
        // Builders start from the shared default instance through createBuilder.
        return DEFAULT_INSTANCE.createBuilder();
    }


    public static PlaceListProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    /**
     * Swaps only when isModifiable() is false, so an already modifiable list is kept as is and
     * earlier additions stay.
     */
    final void ensurePlacesIsMutable() {
        MessageList<PlaceEntry> places = this.places;
        if (!places.isModifiable()) {
            this.places = LiteMessage.mutableMessagesCopyOf(places);
        }
    }


    final void ensureBookmarksIsMutable() {
        MessageList<BookmarkEntry> bookmarks = this.bookmarks;
        if (!bookmarks.isModifiable()) {
            this.bookmarks = LiteMessage.mutableMessagesCopyOf(bookmarks);
        }
    }


    @Override
    protected final Object dynamicMethod(int method, Object arg, Object arg2) {
        // Same offset-by-one dispatch as LoginRequestProto: 3 yields message info, 4 a new empty
        // PlaceListProto, 5 a builder, 6 the shared default, 1 byte 1, the rest null.
        switch (method - 1) {
            case 0 :
                return (byte) 1;
            case 2 :
                Object[] fields = new Object[]{
                    "",
                    "",
                    "",
                    PlaceEntry.class,
                    "",
                    BookmarkEntry.class,
                    };
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3 :
                return new PlaceListProto();
            case 4 :
                return new PlaceListBuilder(null);
            case 5 :
                return DEFAULT_INSTANCE;
            default :
                return null;
        }
    }


    /**
     * Reads whichever list the field holds now, so indexes shift after removals made through
     * removePlaces.
     */
    public final PlaceEntry getPlaces(int index) {
        return places.get(index);
    }


    public final BookmarkEntry getBookmarks(int index) {
        return bookmarks.get(index);
    }


    public final int getPlacesCount() {
        return places.size();
    }


    public final int getMarkIdsCount() {
        return markIds.size();
    }


    public final int getBookmarksCount() {
        return bookmarks.size();
    }


    public final int getPlaceIdsCount() {
        return placeIds.size();
    }


    /**
     * Returns the field itself, so it shows later in-place additions until a clear or swap
     * replaces the field.
     */
    public final List<PlaceEntry> getPlacesList() {
        return places;
    }


    public final List<Long> getMarkIdsList() {
        return markIds;
    }


    public final List<BookmarkEntry> getBookmarksList() {
        return bookmarks;
    }


    public final List<Long> getPlaceIdsList() {
        return placeIds;
    }

}
