/*
 * Slot whose ad view is inflated from layoutId and then filled from the ad, field by field.
 */
package com.zalrazo.root.nativead;

public final class TemplateAdSlot extends AdSlot {
    public int layoutId;
    public int[] viewIds;
    public int[] viewTypes;
    public int adChoicesViewId = -1;

    public TemplateAdSlot(String facebookPlacementId) {
        super(facebookPlacementId);
    }
}
