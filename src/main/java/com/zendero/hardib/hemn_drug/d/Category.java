/*
 * Immutable value holder for one category entry; every field is set once by the constructor and
 * never changed afterwards.
 */
package com.zendero.hardib.hemn_drug.d;

public final class Category {
    public final String caption;
    public final String category;
    public final String categoryName;
    private final long createdAt;
    public final boolean enabled;
    public final String imageUrl;
    private final String objectId;
    private final long position;
    private final long updatedAt;

    /**
     * Arguments map by position: the first fills categoryName, the second category, and the two
     * timestamps come just before position at the end.
     */
    public Category(String categaryName, String categary, String imageUrl, String captionTxt, String objectId, boolean enabled, long createdAt, long updatedAt, long position) {
        this.categoryName = categaryName;
        this.category = categary;
        this.imageUrl = imageUrl;
        this.caption = captionTxt;
        this.objectId = objectId;
        this.enabled = enabled;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.position = position;
    }
}
